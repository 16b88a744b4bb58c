/*
 * Looks up and removes transcribed words by the page they belong to.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import kr.dravevel.neonote2022.room.entity.TranscribeWord;

@Dao
public interface TranscribeWordDao extends BaseDao<TranscribeWord>{
    @Query("SELECT * FROM transcribe_word where page_id = :pageId")
    List<TranscribeWord> getPageWords(long pageId);

    /**
     * Removes all of the page's words in one statement.
     */
    @Query("DELETE FROM transcribe_word where page_id = :pageId")
    void deletePageWord(long pageId);

}
