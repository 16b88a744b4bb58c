/*
 * Declares Room queries for saved search keywords on top of the BaseDao insert, update and delete.
 * The two list queries are observable LiveData, ordered newest searched_date first.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import kr.dravevel.neonote2022.room.entity.HistorySearch;

@Dao
public interface HistorySearchDao extends BaseDao<HistorySearch> {

    @Query("DELETE FROM history_search")
    void deleteAll();

    /**
     * SQLite treats a negative limit_count as no limit.
     */
    @Query("SELECT * FROM history_search ORDER BY searched_date DESC LIMIT :limit_count")
    LiveData<List<HistorySearch>> getRecentHistorys(final int limit_count);

    @Query("SELECT * FROM history_search ORDER BY searched_date DESC")
    LiveData<List<HistorySearch>> getAllRecentHistorys();

    @Query("SELECT * FROM history_search WHERE keyword = :keyword")
    HistorySearch getHistorySearch(String keyword);
}
