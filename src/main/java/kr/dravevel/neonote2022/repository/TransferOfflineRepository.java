/*
 * Stores offline-transfer records and their history rows in Room. insertOrUpdate keeps one record
 * per history id, MAC address and notebook, and widens its time range on repeat transfers. The
 * other methods pass through to the DAOs, waiting on sExecutor for the blocking calls.
 */
package kr.dravevel.neonote2022.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.dao.HistoryTransferOfflineDao;
import kr.dravevel.neonote2022.room.dao.TransferOfflineDao;
import kr.dravevel.neonote2022.room.data.TransferOfflineWithHistory;
import kr.dravevel.neonote2022.room.entity.HistoryTransferOffline;
import kr.dravevel.neonote2022.room.entity.TransferOffline;

public class TransferOfflineRepository extends BaseRepository<TransferOffline> {
    private HistoryTransferOfflineDao historyTransferOfflineDao;

    private TransferOfflineDao transferOfflineDao;


    public TransferOfflineRepository(Context context) {
        NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(context);
        historyTransferOfflineDao = db.historyTransferOfflineDao();
        transferOfflineDao = db.transferOfflineDao();

        // The base class's generic methods act on transfer records, not on history rows.
        mBaseDao = transferOfflineDao;
    }

    public long insertHistoryTransferOffline(HistoryTransferOffline history) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() -> {
            return historyTransferOfflineDao.insert(history);
        }).get();
    }

    /**
     * Returns the id of the inserted or updated record. When a record matches, only its time range
     * changes, to the smaller min_time and the larger max_time of the two. Example: stored 100–200
     * and incoming 150–300 become 100–300. No other field of the incoming object is saved in that
     * case.
     */
    public long insertOrUpdate(TransferOffline offline) throws ExecutionException, InterruptedException {
        return sExecutor.submit(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                TransferOffline one = transferOfflineDao.getTransferOffline(offline.history_id, offline.mac_address, offline.notebook_id);

                if(one == null){
                    return transferOfflineDao.insert(offline);
                }else{
                   long min_time = one.min_time;
                   long max_time = one.max_time;

                   if(offline.min_time < min_time) min_time = offline.min_time;
                   if(offline.max_time > max_time) max_time = offline.max_time;

                   transferOfflineDao.updateTime(one.id, min_time, max_time);
                   return one.id;
                }
            }
        }).get();
    }

    public TransferOfflineWithHistory getTransferOfflineWithHistory(long idServer, String mac_address, long usingNbId) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() -> {
            return transferOfflineDao.getTransferOfflineWithHistory(idServer, mac_address, usingNbId);
        }).get();
    }

    /**
     * The LiveData is returned directly; Room runs the query off the main thread once it is
     * observed.
     */
    public LiveData<List<TransferOfflineWithHistory>> getTransferOfflineHistoryAll(){
        return transferOfflineDao.getTransferOfflineHistoryAll();
    }
}
