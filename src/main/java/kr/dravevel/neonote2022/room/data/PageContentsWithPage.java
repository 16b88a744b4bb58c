/*
 * Joins a PageContents row with its page number and the owning notebook's id, type, name, section,
 * owner and modification time.
 */
package kr.dravevel.neonote2022.room.data;

import kr.dravevel.neonote2022.room.entity.PageContents;

public class PageContentsWithPage {

    public PageContents pageContents;
    public int page_number;
    public long notebook_id;
    public int notebook_type;
    public String notebook_name;
    public int section;
    public int owner;
    public long date_modified;
}
