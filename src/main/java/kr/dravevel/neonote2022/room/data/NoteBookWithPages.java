/*
 * Pairs a notebook row with its page, tag and voice-memo counts for selectable list items.
 */
package kr.dravevel.neonote2022.room.data;

import kr.dravevel.neonote2022.room.entity.NoteBooks;

public class NoteBookWithPages implements SelectableData{

    public NoteBooks noteBook;
    public int page_count;
    public int tag_count;
    public int voice_memo_count;


    /**
     * Equal only when the notebooks match under NoteBooks.equals and all three counts match.
     * noteBook must be non-null or this throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof NoteBookWithPages){
            NoteBookWithPages data = (NoteBookWithPages) obj;
            if(noteBook.equals(data.noteBook) == false){
                return false;
            }
            if(page_count != data.page_count){
                return false;
            }
            if(tag_count != data.tag_count){
                return false;
            }
            if(voice_memo_count != data.voice_memo_count)
                return false;
            return true;
        }else{
            return false;
        }
    }
}
