/*
 * Implements the search-history DAO with Room using three entity adapters for insert, delete and
 * update, a reusable DELETE statement for clearing the table, and three reads. Writes run inside a
 * database transaction that commits only when the adapter call returns normally. The two list
 * reads return LiveData that Room's invalidation tracker refreshes by re-running the query after
 * history_search changes, so their prepared statement stays alive until the callable is finalized.
 * getHistorySearch reads once on the calling thread.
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

import kr.dravevel.neonote2022.room.TypeConverter.TimeStampConverter;
import kr.dravevel.neonote2022.room.entity.HistorySearch;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistorySearchDao_Impl implements HistorySearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistorySearch> __insertionAdapterOfHistorySearch;

  private final EntityDeletionOrUpdateAdapter<HistorySearch> __deletionAdapterOfHistorySearch;

  private final EntityDeletionOrUpdateAdapter<HistorySearch> __updateAdapterOfHistorySearch;

  // One compiled DELETE statement, borrowed by deleteAll and handed back after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HistorySearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistorySearch = new EntityInsertionAdapter<HistorySearch>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 reaches the table as NULL; any other value is stored as the key. OR ABORT
        // turns a key clash into an exception.
        return "INSERT OR ABORT INTO `history_search` (`id`,`keyword`,`searched_date`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistorySearch value) {
        stmt.bindLong(1, value.id);
        if (value.keyword == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.keyword);
        }

        // A null keyword or converter result is written as NULL instead of being unboxed.
        final Long _tmp = TimeStampConverter.dateToTimestamp(value.searched_date);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfHistorySearch = new EntityDeletionOrUpdateAdapter<HistorySearch>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `history_search` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistorySearch value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfHistorySearch = new EntityDeletionOrUpdateAdapter<HistorySearch>(__db) {
      @Override
      public String createQuery() {
        // value.id fills both the new id and the WHERE, so an update edits fields but never moves
        // a row.
        return "UPDATE OR ABORT `history_search` SET `id` = ?,`keyword` = ?,`searched_date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistorySearch value) {
        stmt.bindLong(1, value.id);
        if (value.keyword == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.keyword);
        }

        final Long _tmp = TimeStampConverter.dateToTimestamp(value.searched_date);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM history_search";
        return _query;
      }
    };
  }

  @Override
  public long insert(final HistorySearch obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the SQLite rowid of the new row. If OR ABORT fires, the exception
      // leaves setTransactionSuccessful unreached and endTransaction rolls back.
      long _result = __insertionAdapterOfHistorySearch.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final HistorySearch... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole array, so a failure on the third item also discards the
      // first two. Ids come back in argument order.
      long[] _result = __insertionAdapterOfHistorySearch.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HistorySearch obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches on id alone; zero matching rows is not an error.
      __deletionAdapterOfHistorySearch.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HistorySearch obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHistorySearch.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released only in finally, after
    // endTransaction, so a failed delete still returns it to the pool.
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
  public LiveData<List<HistorySearch>> getRecentHistorys(final int limit_count) {
    final String _sql = "SELECT * FROM history_search ORDER BY searched_date DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here and reused by every re-run of the callable. A negative value such as -1
    // returns every row, and 0 returns an empty list.
    _statement.bindLong(_argIndex, limit_count);
    // The false argument runs each refresh outside a transaction. Room reruns the callable after
    // writes touch history_search while the LiveData is active.
    return __db.getInvalidationTracker().createLiveData(new String[]{"history_search"}, false, new Callable<List<HistorySearch>>() {
      @Override
      public List<HistorySearch> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * gives no fixed column order, so positions are looked up by name and a missing
          // column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
          final int _cursorIndexOfSearchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "searched_date");
          // Capacity is the row count; an empty table yields an empty list, never null.
          final List<HistorySearch> _result = new ArrayList<HistorySearch>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistorySearch _item;
            _item = new HistorySearch();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfKeyword)) {
              _item.keyword = null;
            } else {
              _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfSearchedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfSearchedDate);
            }
            _item.searched_date = TimeStampConverter.fromTimestamp(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement must outlive this method because every refresh reuses it. It returns to the
      // pool only when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<HistorySearch>> getAllRecentHistorys() {
    final String _sql = "SELECT `history_search`.`id` AS `id`, `history_search`.`keyword` AS `keyword`, `history_search`.`searched_date` AS `searched_date` FROM history_search ORDER BY searched_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"history_search"}, false, new Callable<List<HistorySearch>>() {
      @Override
      public List<HistorySearch> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions 0 to 2 are fixed because the SELECT lists id, keyword and searched_date
          // explicitly.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfKeyword = 1;
          final int _cursorIndexOfSearchedDate = 2;
          final List<HistorySearch> _result = new ArrayList<HistorySearch>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistorySearch _item;
            _item = new HistorySearch();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfKeyword)) {
              _item.keyword = null;
            } else {
              _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfSearchedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfSearchedDate);
            }
            _item.searched_date = TimeStampConverter.fromTimestamp(_tmp);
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
  public HistorySearch getHistorySearch(final String keyword) {
    final String _sql = "SELECT * FROM history_search WHERE keyword = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null keyword binds NULL, and keyword = NULL is never true in SQL, so the method then
    // returns null.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfSearchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "searched_date");
      final HistorySearch _result;
      // Only the first row is read; if several rows share the keyword, SQLite's scan order decides
      // which one is returned.
      if(_cursor.moveToFirst()) {
        _result = new HistorySearch();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfKeyword)) {
          _result.keyword = null;
        } else {
          _result.keyword = _cursor.getString(_cursorIndexOfKeyword);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfSearchedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfSearchedDate);
        }
        _result.searched_date = TimeStampConverter.fromTimestamp(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists no converter classes the database must supply; TimeStampConverter is called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
