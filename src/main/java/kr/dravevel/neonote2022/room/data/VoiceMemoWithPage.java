/*
 * Joins a voice memo with its page and that page's notebook id, name and type, alias, number,
 * favourite flag and server uuid.
 */
package kr.dravevel.neonote2022.room.data;

import kr.dravevel.neonote2022.room.entity.VoiceMemo;

public class VoiceMemoWithPage {

    public VoiceMemo voiceMemo;
    public long page_id;
    public long notebook_id;
    public String notebook_name;
    public int notebook_type;
    public String alias;
    public int page_number;
    public long date_modified;
    public int voice_memo_count;
    public boolean is_favorite;
    public String page_server_uuid;
}
