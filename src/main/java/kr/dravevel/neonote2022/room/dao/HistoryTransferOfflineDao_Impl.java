/*
 * Writes history_transfer_offline rows through Room using three adapters over one RoomDatabase.
 * Insert, delete and update each wrap a single adapter call in a transaction that commits only
 * when the call returns normally. No read queries exist here, and transferred_date is bound as a
 * plain long without any converter.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import kr.dravevel.neonote2022.room.entity.HistoryTransferOffline;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryTransferOfflineDao_Impl implements HistoryTransferOfflineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryTransferOffline> __insertionAdapterOfHistoryTransferOffline;

  private final EntityDeletionOrUpdateAdapter<HistoryTransferOffline> __deletionAdapterOfHistoryTransferOffline;

  private final EntityDeletionOrUpdateAdapter<HistoryTransferOffline> __updateAdapterOfHistoryTransferOffline;

  public HistoryTransferOfflineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryTransferOffline = new EntityInsertionAdapter<HistoryTransferOffline>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL so SQLite can assign the key; a clash on a non-zero id
        // aborts and throws.
        return "INSERT OR ABORT INTO `history_transfer_offline` (`id`,`transferred_date`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryTransferOffline value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.transferred_date);
      }
    };
    this.__deletionAdapterOfHistoryTransferOffline = new EntityDeletionOrUpdateAdapter<HistoryTransferOffline>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `history_transfer_offline` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryTransferOffline value) {
        // Only the key is bound, so the rest of the entity has no effect on which row goes.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfHistoryTransferOffline = new EntityDeletionOrUpdateAdapter<HistoryTransferOffline>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 and 3 both carry value.id, so only transferred_date actually changes.
        return "UPDATE OR ABORT `history_transfer_offline` SET `id` = ?,`transferred_date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryTransferOffline value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.transferred_date);
        stmt.bindLong(3, value.id);
      }
    };
  }

  @Override
  public long insert(final HistoryTransferOffline obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid. An exception skips setTransactionSuccessful, so endTransaction
      // rolls back.
      long _result = __insertionAdapterOfHistoryTransferOffline.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final HistoryTransferOffline... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single transaction covers every element, so the array is stored entirely or not at all.
      long[] _result = __insertionAdapterOfHistoryTransferOffline.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HistoryTransferOffline obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id only; a missing row is ignored.
      __deletionAdapterOfHistoryTransferOffline.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HistoryTransferOffline obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are located by id; no match means nothing is written and no error is raised.
      __updateAdapterOfHistoryTransferOffline.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No converter classes need to be supplied for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
