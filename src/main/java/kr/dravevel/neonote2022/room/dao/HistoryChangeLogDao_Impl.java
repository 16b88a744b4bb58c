/*
 * Maps HistoryChangeLog objects to history_changelog rows and back with Room. The constructor
 * builds three statement adapters over one RoomDatabase. Insert, delete and update each begin a
 * transaction, pass the entity to the matching adapter, mark success and end the transaction, so
 * an exception rolls the write back. Dates cross as nullable longs through static
 * TimeStampConverter calls. getLastHistoryChangeLog reads without a transaction.
 */
package kr.dravevel.neonote2022.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import kr.dravevel.neonote2022.room.TypeConverter.TimeStampConverter;
import kr.dravevel.neonote2022.room.entity.HistoryChangeLog;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryChangeLogDao_Impl implements HistoryChangeLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryChangeLog> __insertionAdapterOfHistoryChangeLog;

  private final EntityDeletionOrUpdateAdapter<HistoryChangeLog> __deletionAdapterOfHistoryChangeLog;

  private final EntityDeletionOrUpdateAdapter<HistoryChangeLog> __updateAdapterOfHistoryChangeLog;

  public HistoryChangeLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryChangeLog = new EntityInsertionAdapter<HistoryChangeLog>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity that still has the default id lets
        // SQLite choose the key when id is an integer primary key. Any other id is stored as
        // given, and a clash aborts with an exception.
        return "INSERT OR ABORT INTO `history_changelog` (`id`,`last_changelog_uuid`,`synchronized_date`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryChangeLog value) {
        stmt.bindLong(1, value.id);
        if (value.last_changelog_uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.last_changelog_uuid);
        }

        // A null from the converter is bound as SQL NULL rather than unboxed, which would throw.
        final Long _tmp = TimeStampConverter.dateToTimestamp(value.synchronized_date);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfHistoryChangeLog = new EntityDeletionOrUpdateAdapter<HistoryChangeLog>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `history_changelog` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryChangeLog value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfHistoryChangeLog = new EntityDeletionOrUpdateAdapter<HistoryChangeLog>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 and 4 both carry value.id, so the key never changes; if no row has that id,
        // the table is left as it was.
        return "UPDATE OR ABORT `history_changelog` SET `id` = ?,`last_changelog_uuid` = ?,`synchronized_date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryChangeLog value) {
        stmt.bindLong(1, value.id);
        if (value.last_changelog_uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.last_changelog_uuid);
        }

        final Long _tmp = TimeStampConverter.dateToTimestamp(value.synchronized_date);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.id);
      }
    };
  }

  @Override
  public long insert(final HistoryChangeLog obj) {
    // endTransaction in finally commits only when setTransactionSuccessful was reached, so an
    // aborted insert leaves no row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfHistoryChangeLog.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final HistoryChangeLog... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole array, so a failure on the third element also discards
      // the first two. Ids come back in argument order.
      long[] _result = __insertionAdapterOfHistoryChangeLog.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HistoryChangeLog obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only value.id is bound; the other fields are ignored, and a missing row is not an error.
      __deletionAdapterOfHistoryChangeLog.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HistoryChangeLog obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHistoryChangeLog.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public HistoryChangeLog getLastHistoryChangeLog() {
    // SQLite sorts NULL below all numbers, so with DESC a row with no synchronized_date is
    // returned only when no row has one. An empty table yields null.
    final String _sql = "SELECT `history_changelog`.`id` AS `id`, `history_changelog`.`last_changelog_uuid` AS `last_changelog_uuid`, `history_changelog`.`synchronized_date` AS `synchronized_date` FROM history_changelog ORDER BY synchronized_date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Fixed positions are valid because the SELECT names its three columns in this order.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLastChangelogUuid = 1;
      final int _cursorIndexOfSynchronizedDate = 2;
      final HistoryChangeLog _result;
      if(_cursor.moveToFirst()) {
        _result = new HistoryChangeLog();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfLastChangelogUuid)) {
          _result.last_changelog_uuid = null;
        } else {
          _result.last_changelog_uuid = _cursor.getString(_cursorIndexOfLastChangelogUuid);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfSynchronizedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfSynchronizedDate);
        }
        _result.synchronized_date = TimeStampConverter.fromTimestamp(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The pooled query goes back to Room's pool only after the cursor closes, on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists no converter classes the database must supply; the TimeStampConverter calls here are
  // static.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
