/*
 * A selectable tag with its page-tag mappings, each carrying the related pages.
 */
package kr.dravevel.neonote2022.room.data;

import java.util.List;

import kr.dravevel.neonote2022.room.entity.Tags;

public class TagWithPages implements SelectableData{

    public Tags tag;

    public List<PageTagMapWithPages> pages;
}
