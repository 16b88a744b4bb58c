/*
 * Repository for search-history rows that sets the inherited mBaseDao to its own DAO, so base
 * writes go to the HistorySearch table. List queries return LiveData straight from the DAO. The
 * single-key lookup and deleteAll run on the shared pool, and the caller blocks until they finish.
 */
package kr.dravevel.neonote2022.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.dao.HistorySearchDao;
import kr.dravevel.neonote2022.room.entity.HistorySearch;

public class HistorySearchRepository extends BaseRepository<HistorySearch> {
    private HistorySearchDao historySearchDao;
    private LiveData<List<HistorySearch>> historySearchList;


    public HistorySearchRepository(Context application) {
        NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(application);
        historySearchDao = db.historySearchDao();
        mBaseDao = historySearchDao;
    }

    public LiveData<List<HistorySearch>> getHistorySearchList(int limit) {
        return historySearchDao.getRecentHistorys(limit);
    }

    public LiveData<List<HistorySearch>> getAllHistorySearchList() {
        return historySearchDao.getAllRecentHistorys();
    }

    /**
     * Blocks until the DAO answers and passes its result through as is; a DAO error arrives
     * wrapped in ExecutionException.
     */
    public HistorySearch getHistorySearch(String key) throws ExecutionException, InterruptedException {
        Future<HistorySearch> future = sExecutor.submit(() -> historySearchDao.getHistorySearch(key));
        return future.get();
    }

    public void deleteAll() throws ExecutionException, InterruptedException {
        Future<?> future = sExecutor.submit(() -> {
            historySearchDao.deleteAll();
        });
        // Waiting on the Future makes the deletion finish before this returns, unlike the queued
        // base delete.
        future.get();
    }
}
