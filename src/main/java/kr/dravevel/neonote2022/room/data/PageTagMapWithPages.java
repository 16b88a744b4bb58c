/*
 * Holds one page-tag mapping row together with the list of Pages related to it.
 */
package kr.dravevel.neonote2022.room.data;

import java.util.List;

import kr.dravevel.neonote2022.room.entity.PageTagMap;
import kr.dravevel.neonote2022.room.entity.Pages;

public class PageTagMapWithPages {
    public PageTagMap tag;
    public List<Pages> pages;
}
