/*
 * Pairs a page id with the title of one tag attached to it.
 */
package kr.dravevel.neonote2022.room.data;

public class PageIdWithTagTitle {
    public long page_id;
    public String tag_title;
}
