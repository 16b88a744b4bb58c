/*
 * Declares the Room queries on the voice_memo table on top of the shared BaseDao writes. Lists
 * come back ordered by record_name or by id, either as LiveData that refreshes on table changes or
 * as a plain result. Page links are resolved through voice_memo_page, where that table's id column
 * holds the voice memo id.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import kr.dravevel.neonote2022.room.data.VoiceMemoWithPageCount;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;

@Dao
public interface VoiceMemoDao extends BaseDao<VoiceMemo> {
    @Query("Select * FROM voice_memo ORDER BY record_name")
    LiveData<List<VoiceMemo>> getVoiceMemoListLiveData();

    @Query("Select * FROM voice_memo WHERE notebook_id = :notebook_id ORDER BY record_name")
    LiveData<List<VoiceMemo>> getVoiceMemoListLiveData(long notebook_id);

    /**
     * Selects the memos linked to the given page, with voice_memo_page.id used as the memo id.
     */
    @Query("Select * FROM voice_memo WHERE id in (SELECT id from voice_memo_page WHERE page_id = :pageId)\n" +
            "ORDER BY id\n")
    List<VoiceMemo> getPageVoiceMemos(String pageId);

    @Query("Select * FROM voice_memo ORDER BY id\n")
    List<VoiceMemo> getAllRecord();

    @Query("Select count(*) FROM voice_memo WHERE notebook_id = :notebook_id")
    LiveData<Integer> getVoiceMemoListCountLiveData(long notebook_id);

    @Transaction
    @Query("SELECT * FROM voice_memo")
    LiveData<List<VoiceMemoWithPageCount>> getAllVoiceMemoWithPageCountLiveData();

    @Transaction
    @Query("SELECT * FROM voice_memo WHERE notebook_id = :notebook_id")
    LiveData<List<VoiceMemoWithPageCount>> getVoiceMemoWithPageCountListLiveData(long notebook_id);


    /**
     * Matches any id in the list; an empty list matches nothing.
     */
    @Query("Select * FROM voice_memo WHERE id in (:selectedItem) ORDER BY id\n")
    List<VoiceMemo> getVoiceMemos(@NonNull List<Long> selectedItem);

    @Query("UPDATE voice_memo SET record_name=:name WHERE id=:id")
    void updateRecordName(long id, String name);

    @Query("DELETE FROM voice_memo")
    void deleteAll();

    @Query("Select * FROM voice_memo WHERE id=:id")
    VoiceMemo getVoiceMemo(long id);

    /**
     * Returns one matching memo, or null when no record_name matches.
     */
    @Query("Select * FROM voice_memo WHERE record_name=:name")
    VoiceMemo getVoiceMemo(String name);

    /**
     * Counts names that contain name anywhere, so "rec" counts "rec", "rec 2" and "my rec"; a % or
     * _ inside name also acts as a wildcard.
     */
    @Query("Select count(*) FROM voice_memo WHERE record_name like '%' || :name || '%'")
    int getVoiceMemoNameWithNumbering(String name);

    @Query("Select * FROM voice_memo WHERE record_path=:path")
    VoiceMemo getVoiceMemoByPath(String path);

    @Query("DELETE FROM voice_memo WHERE id=:id")
    void deleteVoiceMemo(long id);
}
