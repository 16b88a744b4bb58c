/*
 * Room DAO for history_transfer_offline rows with only BaseDao operations.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.room.Dao;

import kr.dravevel.neonote2022.room.entity.HistoryTransferOffline;

@Dao
public interface HistoryTransferOfflineDao extends BaseDao<HistoryTransferOffline>{
}
