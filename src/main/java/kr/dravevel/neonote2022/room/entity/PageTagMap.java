/*
 * Links one tag_id to one page_id, with the link's creation date.
 */
package kr.dravevel.neonote2022.room.entity;

import java.util.Date;

public class PageTagMap {

    public long id;

    public long tag_id;

    public long page_id;

    public Date created_date;

}
