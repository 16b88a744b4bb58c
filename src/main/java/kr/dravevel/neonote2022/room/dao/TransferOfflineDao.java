/*
 * Declares the Room access contract for offline-transfer records on top of BaseDao: the history
 * listings return LiveData, while the page, type and time lookups, bulk delete and time update
 * return plain values.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import kr.dravevel.neonote2022.room.data.TransferOfflineWithHistory;
import kr.dravevel.neonote2022.room.entity.TransferOffline;

public interface TransferOfflineDao extends BaseDao<TransferOffline>{
    LiveData<List<TransferOfflineWithHistory>> getTransferOfflineHistoryAll();

    LiveData<List<TransferOfflineWithHistory>> getTransferOfflineHistoryByDate(long date);

    TransferOfflineWithHistory getTransferOfflineWithHistory(long page_id, String type, long time);

    TransferOffline getTransferOffline(long page_id, String type, long time);

    void deleteAll();

    void updateTime(long id, long offline_start_time, long offline_end_time);
}
