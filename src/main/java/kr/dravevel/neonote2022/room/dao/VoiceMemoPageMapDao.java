/*
 * Declares Room queries on voice_memo_page, which maps voice memos (its id column) to pages
 * (page_id). The DAO can read the mapping rows, load memos together with their pages, and delete
 * links by memo, by page or all at once.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import kr.dravevel.neonote2022.room.data.VoiceMemoWithPage;
import kr.dravevel.neonote2022.room.entity.VoiceMemoPageMap;

@Dao
public interface VoiceMemoPageMapDao extends BaseDao<VoiceMemoPageMap> {
    @Query("SELECT * FROM voice_memo_page WHERE id = :voiceMemoId")
    List<VoiceMemoPageMap> getVoiceMemoPageIds(long voiceMemoId);

    @Transaction
    @Query("SELECT * FROM voice_memo WHERE id = :voiceMemoId")
    List<VoiceMemoWithPage> getVoiceMemos(long voiceMemoId);

    /**
     * Deletes every page link of the memo whose id is given.
     */
    @Query("DELETE FROM voice_memo_page WHERE id = :id")
    void unRegVoiceMemo(long id);

    /**
     * Despite the parameter name, this matches page_id and removes every memo link to that page.
     */
    @Query("DELETE FROM voice_memo_page WHERE page_id = :id")
    void unRegVoiceMemoByVoiceId(long id);

    @Query("SELECT * FROM voice_memo_page")
    List<VoiceMemoPageMap> getVoiceMemoAll();

    /**
     * A memo linked to several pages of the notebook would join once per page; DISTINCT collapses
     * those duplicates into one row.
     */
    @Transaction
    @Query("SELECT DISTINCT voice_memo.* FROM voice_memo inner join voice_memo_page on voice_memo_page.id = voice_memo.id inner join pages on pages.id = voice_memo_page.page_id WHERE pages.notebook_id = :noteId")
    List<VoiceMemoWithPage> getVoiceMemoByNoteId(long noteId);


    @Query("DELETE FROM voice_memo_page")
    void deleteAll();
}
