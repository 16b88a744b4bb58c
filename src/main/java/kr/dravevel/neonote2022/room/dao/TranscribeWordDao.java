package kr.dravevel.neonote2022.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import kr.dravevel.neonote2022.room.entity.TranscribeWord;

@Dao
public interface TranscribeWordDao extends BaseDao<TranscribeWord>{
    /**
     * Returns an empty list when the page has no words.
     */
    @Query("SELECT * FROM transcribeWord WHERE pageId = :pageId")
    List<TranscribeWord> getPageWords(long pageId);

    @Query("DELETE FROM transcribeWord WHERE pageId = :pageId")
    void deletePageWord(long pageId);

}
