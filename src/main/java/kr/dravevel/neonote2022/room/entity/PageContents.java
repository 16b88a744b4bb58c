/*
 * Stores text contents, word contents, original jiix and language for one page_id.
 */
package kr.dravevel.neonote2022.room.entity;

public class PageContents {

    public int id;

    public long page_id; //logical key

    public String contents;

    public String contents_word;

    public long modified_date;

    public String original_jiix;

    public String language;

}
