/*
 * Holds a tag with a page count plus a single page id and tag id.
 */
package kr.dravevel.neonote2022.room.data;

import kr.dravevel.neonote2022.room.entity.Tags;

public class TagWithPageCount {
    public Tags tag;
    public int page_count;

    public long page_id;
    public long tag_id;
}
