/*
 * Holds a page row with its notebook name, tag and voice-memo counts, text contents and the owner,
 * section and book codes, for selectable page lists.
 */
package kr.dravevel.neonote2022.room.data;

import android.text.TextUtils;

import kr.dravevel.neonote2022.room.entity.Pages;

public class PageWithStrokes implements SelectableData{

    public Pages page;
    public String notebook_name;
    public int tag_count;
    public int voice_memo_count;
    public String contents;
    public int owner;
    public int section;
    public int book;


    /**
     * Compares page, notebook_name, tag_count, voice_memo_count and contents, while owner, section
     * and book are ignored. TextUtils.equals treats two null strings as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof PageWithStrokes){
            PageWithStrokes data = (PageWithStrokes) obj;
            if(page.equals(data.page) == false){
                return false;
            }
            if(TextUtils.equals(notebook_name,data.notebook_name) == false ){
                return  false;
            }
            if(tag_count != data.tag_count){
                return false;
            }
            if(voice_memo_count != data.voice_memo_count){
                return false;
            }
            if(TextUtils.equals(contents,data.contents) == false ){
                return  false;
            }
            return true;
        }else{
            return false;
        }
    }
}
