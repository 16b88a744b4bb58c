/*
 * Implements the TransferOfflineDao contract on a Room database for the transfer_offline table.
 * Writes go through three entity adapters or two shared prepared statements, and each write runs
 * in its own transaction. Reads either return one row straight away or return LiveData that reruns
 * its query whenever notebooks, transfer_offline or history_transfer_offline change. The joined
 * reads link each transfer_offline row to its history_transfer_offline row by history_id and fetch
 * the notebook's modified_date through a subquery, filling TransferOfflineWithHistory. Every
 * adapter and statement is built once in the constructor and shared by all calls on this instance.
 */
package kr.dravevel.neonote2022.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kr.dravevel.neonote2022.room.data.TransferOfflineWithHistory;
import kr.dravevel.neonote2022.room.entity.TransferOffline;

@SuppressWarnings("unchecked")
public final class TransferOfflineDao_Impl implements TransferOfflineDao {
  /**
   * Database that every adapter and statement is bound to; it also provides the transactions and
   * the invalidation tracker behind the LiveData queries.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TransferOffline> __insertionAdapterOfTransferOffline;

  /**
   * Deletes by primary key alone, so only the entity's id matters and its other fields are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<TransferOffline> __deletionAdapterOfTransferOffline;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<TransferOffline> __updateAdapterOfTransferOffline;

  /**
   * Shared statement behind updateTime; it is acquired before binding and released afterwards so
   * the compiled SQL can be reused across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TransferOfflineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The id is bound through nullif, so an id of 0 is stored as NULL rather than as a literal 0
    // key; OR ABORT makes a conflicting row fail the insert with an exception.
    this.__insertionAdapterOfTransferOffline = new EntityInsertionAdapter<TransferOffline>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `transfer_offline` (`id`,`history_id`,`mac_address`,`pen_name`,`notebook_id`,`min_time`,`max_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferOffline value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.history_id);
        if (value.mac_address == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mac_address);
        }
        if (value.pen_name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pen_name);
        }
        stmt.bindLong(5, value.notebook_id);
        stmt.bindLong(6, value.min_time);
        stmt.bindLong(7, value.max_time);
      }
    };
    this.__deletionAdapterOfTransferOffline = new EntityDeletionOrUpdateAdapter<TransferOffline>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `transfer_offline` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferOffline value) {
        // An id that matches no row deletes nothing and raises no error.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfTransferOffline = new EntityDeletionOrUpdateAdapter<TransferOffline>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `transfer_offline` SET `id` = ?,`history_id` = ?,`mac_address` = ?,`pen_name` = ?,`notebook_id` = ?,`min_time` = ?,`max_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferOffline value) {
        // Positions 1 to 7 carry the new values and position 8 reuses value.id for the WHERE
        // clause, so id is written back to itself and this adapter never moves a row to another
        // key.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.history_id);
        if (value.mac_address == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mac_address);
        }
        if (value.pen_name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pen_name);
        }
        stmt.bindLong(5, value.notebook_id);
        stmt.bindLong(6, value.min_time);
        stmt.bindLong(7, value.max_time);
        stmt.bindLong(8, value.id);
      }
    };
    this.__preparedStmtOfUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is min, max, id, which differs from the parameter order of updateTime
        // (id, min, max); the binds in updateTime follow this SQL order.
        final String _query = "UPDATE transfer_offline set min_time = ?, max_time=? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM transfer_offline";
        return _query;
      }
    };
  }

  @Override
  public long insert(final TransferOffline obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTransferOffline.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final TransferOffline... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfTransferOffline.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TransferOffline obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTransferOffline.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TransferOffline obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTransferOffline.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTime(final long id, final long min, final long max) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, min);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, max);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTime.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<TransferOfflineWithHistory>> getTransferOfflineHistoryAll() {
    final String _sql = "SELECT `transfer_offline`.`id` AS `id`, `transfer_offline`.`history_id` AS `history_id`, `transfer_offline`.`mac_address` AS `mac_address`, `transfer_offline`.`pen_name` AS `pen_name`, `transfer_offline`.`notebook_id` AS `notebook_id`, `transfer_offline`.`min_time` AS `min_time`, `transfer_offline`.`max_time` AS `max_time` ,history_transfer_offline.transferred_date , (SELECT modified_date from notebooks WHERE id = transfer_offline.notebook_id) AS notebook_modified_date FROM transfer_offline LEFT OUTER JOIN history_transfer_offline ON transfer_offline.history_id = history_transfer_offline.id  ORDER BY transferred_date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData runs the Callable when it becomes active and again after any write to the three
    // listed tables; false means the query is not wrapped in a transaction. The statement is
    // acquired once and reused on every rerun, and it is released only in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"notebooks","transfer_offline","history_transfer_offline"}, false, new Callable<List<TransferOfflineWithHistory>>() {
      @Override
      public List<TransferOfflineWithHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfHistoryId = 1;
          final int _cursorIndexOfMacAddress = 2;
          final int _cursorIndexOfPenName = 3;
          final int _cursorIndexOfNotebookId = 4;
          final int _cursorIndexOfMinTime = 5;
          final int _cursorIndexOfMaxTime = 6;
          final int _cursorIndexOfTransferredDate = 7;
          final int _cursorIndexOfNotebookModifiedDate = 8;
          final List<TransferOfflineWithHistory> _result = new ArrayList<TransferOfflineWithHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransferOfflineWithHistory _item;
            final TransferOffline _tmpTransferOffline;
            // The nested TransferOffline is left null only when all seven of its columns are NULL;
            // otherwise it is built, and any NULL numeric column reads as 0.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfHistoryId) && _cursor.isNull(_cursorIndexOfMacAddress) && _cursor.isNull(_cursorIndexOfPenName) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfMinTime) && _cursor.isNull(_cursorIndexOfMaxTime))) {
              _tmpTransferOffline = new TransferOffline();
              _tmpTransferOffline.id = _cursor.getLong(_cursorIndexOfId);
              _tmpTransferOffline.history_id = _cursor.getLong(_cursorIndexOfHistoryId);
              if (_cursor.isNull(_cursorIndexOfMacAddress)) {
                _tmpTransferOffline.mac_address = null;
              } else {
                _tmpTransferOffline.mac_address = _cursor.getString(_cursorIndexOfMacAddress);
              }
              if (_cursor.isNull(_cursorIndexOfPenName)) {
                _tmpTransferOffline.pen_name = null;
              } else {
                _tmpTransferOffline.pen_name = _cursor.getString(_cursorIndexOfPenName);
              }
              _tmpTransferOffline.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
              _tmpTransferOffline.min_time = _cursor.getLong(_cursorIndexOfMinTime);
              _tmpTransferOffline.max_time = _cursor.getLong(_cursorIndexOfMaxTime);
            } else {
              _tmpTransferOffline = null;
            }
            _item = new TransferOfflineWithHistory();
            _item.transferred_date = _cursor.getLong(_cursorIndexOfTransferredDate);
            // If the notebook subquery finds no notebook, notebook_modified_date is NULL and is
            // read as 0.
            _item.notebook_modified_date = _cursor.getLong(_cursorIndexOfNotebookModifiedDate);
            _item.transferOffline = _tmpTransferOffline;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<TransferOfflineWithHistory>> getTransferOfflineHistoryByDate(final long date) {
    final String _sql = "SELECT transfer_offline.* ,history_transfer_offline.transferred_date , (SELECT modified_date from notebooks WHERE id = transfer_offline.notebook_id) AS notebook_modified_date FROM transfer_offline LEFT OUTER JOIN history_transfer_offline ON transfer_offline.history_id = history_transfer_offline.id WHERE transferred_date > ? ORDER BY transferred_date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    return __db.getInvalidationTracker().createLiveData(new String[]{"notebooks","transfer_offline","history_transfer_offline"}, false, new Callable<List<TransferOfflineWithHistory>>() {
      @Override
      public List<TransferOfflineWithHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "history_id");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
          final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_id");
          final int _cursorIndexOfMinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "min_time");
          final int _cursorIndexOfMaxTime = CursorUtil.getColumnIndexOrThrow(_cursor, "max_time");
          final int _cursorIndexOfTransferredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "transferred_date");
          final int _cursorIndexOfNotebookModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_modified_date");
          final List<TransferOfflineWithHistory> _result = new ArrayList<TransferOfflineWithHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransferOfflineWithHistory _item;
            final TransferOffline _tmpTransferOffline;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfHistoryId) && _cursor.isNull(_cursorIndexOfMacAddress) && _cursor.isNull(_cursorIndexOfPenName) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfMinTime) && _cursor.isNull(_cursorIndexOfMaxTime))) {
              _tmpTransferOffline = new TransferOffline();
              _tmpTransferOffline.id = _cursor.getLong(_cursorIndexOfId);
              _tmpTransferOffline.history_id = _cursor.getLong(_cursorIndexOfHistoryId);
              if (_cursor.isNull(_cursorIndexOfMacAddress)) {
                _tmpTransferOffline.mac_address = null;
              } else {
                _tmpTransferOffline.mac_address = _cursor.getString(_cursorIndexOfMacAddress);
              }
              if (_cursor.isNull(_cursorIndexOfPenName)) {
                _tmpTransferOffline.pen_name = null;
              } else {
                _tmpTransferOffline.pen_name = _cursor.getString(_cursorIndexOfPenName);
              }
              _tmpTransferOffline.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
              _tmpTransferOffline.min_time = _cursor.getLong(_cursorIndexOfMinTime);
              _tmpTransferOffline.max_time = _cursor.getLong(_cursorIndexOfMaxTime);
            } else {
              _tmpTransferOffline = null;
            }
            _item = new TransferOfflineWithHistory();
            _item.transferred_date = _cursor.getLong(_cursorIndexOfTransferredDate);
            _item.notebook_modified_date = _cursor.getLong(_cursorIndexOfNotebookModifiedDate);
            _item.transferOffline = _tmpTransferOffline;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public TransferOffline getTransferOffline(final long history_id, final String macAddress,
      final long note_id) {
    final String _sql = "SELECT * FROM transfer_offline WHERE history_id = ? and mac_address = ? and notebook_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, history_id);
    _argIndex = 2;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, note_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "history_id");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
      final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_id");
      final int _cursorIndexOfMinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "min_time");
      final int _cursorIndexOfMaxTime = CursorUtil.getColumnIndexOrThrow(_cursor, "max_time");
      final TransferOffline _result;
      if(_cursor.moveToFirst()) {
        _result = new TransferOffline();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.history_id = _cursor.getLong(_cursorIndexOfHistoryId);
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _result.mac_address = null;
        } else {
          _result.mac_address = _cursor.getString(_cursorIndexOfMacAddress);
        }
        if (_cursor.isNull(_cursorIndexOfPenName)) {
          _result.pen_name = null;
        } else {
          _result.pen_name = _cursor.getString(_cursorIndexOfPenName);
        }
        _result.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _result.min_time = _cursor.getLong(_cursorIndexOfMinTime);
        _result.max_time = _cursor.getLong(_cursorIndexOfMaxTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TransferOfflineWithHistory getTransferOfflineWithHistory(final long history_id,
      final String macAddress, final long note_id) {
    final String _sql = "SELECT transfer_offline.* ,history_transfer_offline.transferred_date, (SELECT modified_date from notebooks WHERE id = transfer_offline.notebook_id) AS notebook_modified_date FROM transfer_offline LEFT OUTER JOIN history_transfer_offline ON transfer_offline.history_id = history_transfer_offline.id WHERE history_id = ? and mac_address = ? and notebook_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, history_id);
    _argIndex = 2;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, note_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "history_id");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
      final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_id");
      final int _cursorIndexOfMinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "min_time");
      final int _cursorIndexOfMaxTime = CursorUtil.getColumnIndexOrThrow(_cursor, "max_time");
      final int _cursorIndexOfTransferredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "transferred_date");
      final int _cursorIndexOfNotebookModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_modified_date");
      final TransferOfflineWithHistory _result;
      if(_cursor.moveToFirst()) {
        final TransferOffline _tmpTransferOffline;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfHistoryId) && _cursor.isNull(_cursorIndexOfMacAddress) && _cursor.isNull(_cursorIndexOfPenName) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfMinTime) && _cursor.isNull(_cursorIndexOfMaxTime))) {
          _tmpTransferOffline = new TransferOffline();
          _tmpTransferOffline.id = _cursor.getLong(_cursorIndexOfId);
          _tmpTransferOffline.history_id = _cursor.getLong(_cursorIndexOfHistoryId);
          if (_cursor.isNull(_cursorIndexOfMacAddress)) {
            _tmpTransferOffline.mac_address = null;
          } else {
            _tmpTransferOffline.mac_address = _cursor.getString(_cursorIndexOfMacAddress);
          }
          if (_cursor.isNull(_cursorIndexOfPenName)) {
            _tmpTransferOffline.pen_name = null;
          } else {
            _tmpTransferOffline.pen_name = _cursor.getString(_cursorIndexOfPenName);
          }
          _tmpTransferOffline.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
          _tmpTransferOffline.min_time = _cursor.getLong(_cursorIndexOfMinTime);
          _tmpTransferOffline.max_time = _cursor.getLong(_cursorIndexOfMaxTime);
        } else {
          _tmpTransferOffline = null;
        }
        _result = new TransferOfflineWithHistory();
        _result.transferred_date = _cursor.getLong(_cursorIndexOfTransferredDate);
        _result.notebook_modified_date = _cursor.getLong(_cursorIndexOfNotebookModifiedDate);
        _result.transferOffline = _tmpTransferOffline;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty list: every column is mapped directly as a long or a string, so no type converters are
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
