/*
 * Repository for change-log rows that also reaches the history change-log table of the same Room
 * database. The constructor sets the inherited mBaseDao to the change-log DAO, so the base insert,
 * update and delete act on ChangeLogTable. The methods declared here call their DAOs directly on
 * the calling thread rather than on the shared pool.
 */
package kr.dravevel.neonote2022.repository;

import android.content.Context;

import java.util.List;

import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.dao.ChangeLogDao;
import kr.dravevel.neonote2022.room.dao.HistoryChangeLogDao;
import kr.dravevel.neonote2022.room.data.ChangeLogWithData;
import kr.dravevel.neonote2022.room.entity.ChangeLogTable;
import kr.dravevel.neonote2022.room.entity.HistoryChangeLog;

public class ChangeLogRepository extends BaseRepository<ChangeLogTable> {
    private ChangeLogDao mChangeLogDao;
    private HistoryChangeLogDao mHistoryChangeLogDao;

    public ChangeLogRepository(Context application) {
        NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(application);
        mChangeLogDao = db.changeLogDao();
        mBaseDao = mChangeLogDao;
        mHistoryChangeLogDao = db.historyChangeLogDao();
    }

    public List<ChangeLogWithData> getAllChangeLog() {
        return mChangeLogDao.getAllChangeLog();
    }

    /**
     * Runs on the caller's thread and finishes before returning, unlike the base delete.
     */
    public void deleteAllChangeLog() {
        mChangeLogDao.deleteAll();
    }

    /**
     * Unlike the base insert, this does not go through the pool; the DAO's row id is returned
     * directly.
     */
    public long insertHistoryChangeLog(HistoryChangeLog log) {
        return mHistoryChangeLogDao.insert(log);
    }

    public HistoryChangeLog getLastHistoryChangeLog() {
        return mHistoryChangeLogDao.getLastHistoryChangeLog();
    }
}
