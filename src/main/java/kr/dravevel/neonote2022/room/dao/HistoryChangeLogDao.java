package kr.dravevel.neonote2022.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

import kr.dravevel.neonote2022.room.entity.HistoryChangeLog;

@Dao
public interface HistoryChangeLogDao extends BaseDao<HistoryChangeLog> {
    /**
     * Returns the newest entry by synchronized date, or null when the table is empty. When dates
     * tie, any one of the tied entries may be returned.
     */
    @Query("SELECT * FROM history_changelog ORDER BY synchronized_date DESC LIMIT 1")
    public HistoryChangeLog getLastHistoryChangeLog();
}
