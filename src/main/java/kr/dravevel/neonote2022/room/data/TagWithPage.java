/*
 * Joins a tag with one page it marks and that page's notebook, number, alias, favourite flag,
 * voice-memo count, server uuid and owner and section codes.
 */
package kr.dravevel.neonote2022.room.data;

import kr.dravevel.neonote2022.room.entity.Tags;

public class TagWithPage {

    public Tags tag;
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
    public int owner;
    public int section;
}
