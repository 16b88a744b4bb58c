/*
 * Maps VoiceMemo objects to and from rows of the voice_memo table through fixed SQL statements run
 * on one shared RoomDatabase. Each write method first checks that it is not inside a suspending
 * transaction, then opens a transaction, runs one statement and commits only if that statement
 * returns normally, so an exception rolls the change back. Reads come in two kinds: one-shot
 * methods that query on the calling thread and return a list or a single memo, and LiveData
 * methods whose query is rerun whenever a listed table changes. All reads copy each cursor row
 * into a new VoiceMemo the same way, optionally paired with a page count.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kr.dravevel.neonote2022.room.data.VoiceMemoWithPageCount;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;

/**
 * Data access for the voice_memo table. The declared record_name and record_path are the name and
 * path columns, and a memo belongs to a page through voice_memo_page_map, so the page-keyed
 * queries look the memo ids up there. getVoiceMemo(String) matches server_uuid, which is what
 * its callers pass.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VoiceMemoDao_Impl implements VoiceMemoDao {
  // The database every statement runs on; its invalidation tracker ties the writes here to the
  // LiveData queries below, which rerun after writes to the tables they watch.
  private final RoomDatabase __db;

  // Insert helper for the INSERT OR ABORT statement built in the constructor; it binds one
  // VoiceMemo per row and reports the new row ids.
  private final EntityInsertionAdapter<VoiceMemo> __insertionAdapterOfVoiceMemo;

  // Deletes by primary key only; the other fields of the memo passed in are ignored.
  private final EntityDeletionOrUpdateAdapter<VoiceMemo> __deletionAdapterOfVoiceMemo;

  // Rewrites every column of the row whose id equals the memo's id.
  private final EntityDeletionOrUpdateAdapter<VoiceMemo> __updateAdapterOfVoiceMemo;

  // Reusable rename statement; each call acquires it and releases it afterwards so the compiled
  // statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecordName;

  // Holder for the statement that empties the whole voice_memo table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Deletes one row by a bare id, so the caller needs no VoiceMemo object, unlike delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteVoiceMemo;

  // Only creates the adapters and statement holders; their SQL is compiled lazily when a method
  // first acquires them.
  public VoiceMemoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVoiceMemo = new EntityInsertionAdapter<VoiceMemo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a memo still at id 0 gets a key chosen by
        // SQLite when id is the integer primary key; OR ABORT makes a clash with an existing id
        // throw instead of replacing that row.
        return "INSERT OR ABORT INTO `voice_memo` (`id`,`name`,`path`,`start_time`,`end_time`,`updated`,`serverFileName`,`server_uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceMemo value) {
        // Parameters 1 to 8 follow the column order in the INSERT text; reordering one without the
        // other would store values in the wrong columns.
        stmt.bindLong(1, value.id);
        // String fields may be null and are bound as SQL NULL; the long fields are primitives and
        // always bind a number.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.path == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.path);
        }
        stmt.bindLong(4, value.start_time);
        stmt.bindLong(5, value.end_time);
        stmt.bindLong(6, value.updated);
        if (value.serverFileName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.serverFileName);
        }
        if (value.server_uuid == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.server_uuid);
        }
      }
    };
    // Used by delete(VoiceMemo); the adapter runs one DELETE per memo handed to it.
    this.__deletionAdapterOfVoiceMemo = new EntityDeletionOrUpdateAdapter<VoiceMemo>(__db) {
      @Override
      public String createQuery() {
        // Only id takes part in the match; when no row has that id nothing is deleted and no error
        // is raised.
        return "DELETE FROM `voice_memo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceMemo value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Used by update(VoiceMemo); it binds nine parameters, one more than the insert, because the
    // id is also needed for the WHERE clause.
    this.__updateAdapterOfVoiceMemo = new EntityDeletionOrUpdateAdapter<VoiceMemo>(__db) {
      @Override
      public String createQuery() {
        // Parameter 9 repeats the memo's own id, so the key is rewritten to the same value, and a
        // memo with no matching row changes nothing; OR ABORT makes a constraint failure throw.
        return "UPDATE OR ABORT `voice_memo` SET `id` = ?,`name` = ?,`path` = ?,`start_time` = ?,`end_time` = ?,`updated` = ?,`serverFileName` = ?,`server_uuid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceMemo value) {
        // Parameters 1 to 8 mirror the insert binding exactly; keep both in step with the column
        // list.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.path == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.path);
        }
        stmt.bindLong(4, value.start_time);
        stmt.bindLong(5, value.end_time);
        stmt.bindLong(6, value.updated);
        if (value.serverFileName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.serverFileName);
        }
        if (value.server_uuid == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.server_uuid);
        }
        // Feeds the WHERE clause; since it equals parameter 1, the row keeps its key.
        stmt.bindLong(9, value.id);
      }
    };
    // Holder for the rename statement that updateRecordName acquires and releases.
    this.__preparedStmtOfUpdateRecordName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only name, leaving path, times and server fields alone, so a rename does not
        // need the whole memo loaded first.
        final String _query = "UPDATE voice_memo SET name=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of voice_memo is removed.
        final String _query = "DELETE FROM voice_memo";
        return _query;
      }
    };
    // Holder for the delete-by-id statement that deleteVoiceMemo acquires and releases.
    this.__preparedStmtOfDeleteVoiceMemo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect on voice_memo as delete(VoiceMemo), but keyed by a bare id.
        final String _query = "DELETE FROM voice_memo WHERE id=?";
        return _query;
      }
    };
  }

  // Returns the row id SQLite assigned: a memo passed with id 0 after rows 1 to 11 exist typically
  // gets 12, while a memo with a nonzero id keeps it and that id comes back.
  @Override
  public long insert(final VoiceMemo obj) {
    // Room rejects blocking calls made from inside a suspending transaction; this check throws in
    // that case before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, so endTransaction in finally rolls the
      // insert back.
      final long _result = __insertionAdapterOfVoiceMemo.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all memos in one transaction and returns their ids in the same order; if any insert
  // aborts, none of them remain.
  @Override
  public long[] insert(final VoiceMemo... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfVoiceMemo.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VoiceMemo obj) {
    // Same guard and transaction pattern as insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this memo; the affected row count is discarded, so a missing
      // row goes unnoticed.
      __deletionAdapterOfVoiceMemo.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final VoiceMemo obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded, so updating a memo that no longer exists passes
      // silently.
      __updateAdapterOfVoiceMemo.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Renames by id; a null name is stored as SQL NULL, and an unknown id updates zero rows without
  // error.
  @Override
  public void updateRecordName(final long id, final String name) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens; release in finally hands
    // it back whether or not the update succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    // Parameter 2 is the WHERE id, matching the order of the placeholders in the UPDATE text.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement is free for the next caller even
      // when executeUpdateDelete threw.
      __preparedStmtOfUpdateRecordName.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No arguments to bind; the statement is simply executed inside a transaction and returned to
    // its holder.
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
  public void deleteVoiceMemo(final long id) {
    __db.assertNotSuspendingTransaction();
    // Acquired per call; bound id stays on the statement only until it is released in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVoiceMemo.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Zero rows affected is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVoiceMemo.release(_stmt);
    }
  }

  // Emits every memo sorted by name, and emits again whenever voice_memo changes.
  @Override
  public LiveData<List<VoiceMemo>> getVoiceMemoListLiveData() {
    // ORDER BY name places memos with a NULL name first, since SQLite sorts NULL before any text.
    final String _sql = "SELECT * FROM voice_memo ORDER BY name";
    // The query object is kept for the life of the LiveData and released only in finalize, because
    // the callable reruns it on each invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The array lists the tables whose changes trigger a rerun; false means the callable is not
    // marked as needing a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"voice_memo"}, false, new Callable<List<VoiceMemo>>() {
      @Override
      public List<VoiceMemo> call() throws Exception {
        // Runs when the LiveData is active and on each later invalidation, not on the thread that
        // called this method.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails with an exception if the result lacks a column this
          // mapping needs, instead of reading a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfServerFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverFileName");
          final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
          // getCount sizes the list to the exact row count, so it never has to grow.
          final List<VoiceMemo> _result = new ArrayList<VoiceMemo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VoiceMemo _item;
            _item = new VoiceMemo();
            // getLong on a NULL cell returns 0 on Android cursors, so a NULL id or time column
            // would read as 0 rather than failing.
            _item.id = _cursor.getLong(_cursorIndexOfId);
            // isNull is checked first so a NULL text column becomes a null field explicitly.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _item.path = null;
            } else {
              _item.path = _cursor.getString(_cursorIndexOfPath);
            }
            // The three time fields are primitive longs and are copied without a null check.
            _item.start_time = _cursor.getLong(_cursorIndexOfStartTime);
            _item.end_time = _cursor.getLong(_cursorIndexOfEndTime);
            _item.updated = _cursor.getLong(_cursorIndexOfUpdated);
            if (_cursor.isNull(_cursorIndexOfServerFileName)) {
              _item.serverFileName = null;
            } else {
              _item.serverFileName = _cursor.getString(_cursorIndexOfServerFileName);
            }
            if (_cursor.isNull(_cursorIndexOfServerUuid)) {
              _item.server_uuid = null;
            } else {
              _item.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
            }
            _result.add(_item);
          }
          // An empty table gives an empty list, never null.
          return _result;
        } finally {
          // Closed in finally so a mapping error does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is garbage collected; until then each rerun
        // reuses it with its bound arguments.
        _statement.release();
      }
    });
  }

  // Watches both voice_memo and voice_memo_page_map, so linking or unlinking a memo re-emits the
  // list as well as editing one.
  @Override
  public LiveData<List<VoiceMemo>> getVoiceMemoListLiveData(final long notebook_id) {
    // The callers pass a page id: the memos linked to that page.
    final String _sql = "SELECT * FROM voice_memo WHERE id IN (SELECT voice_id FROM voice_memo_page_map WHERE page_id = ?) ORDER BY name";
    // One bound argument: the id compared with page_id in the subquery.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here and fixed for the LiveData's life; watching another id takes a new
    // call.
    _statement.bindLong(_argIndex, notebook_id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"voice_memo","voice_memo_page_map"}, false, new Callable<List<VoiceMemo>>() {
      @Override
      public List<VoiceMemo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfServerFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverFileName");
          final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
          final List<VoiceMemo> _result = new ArrayList<VoiceMemo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VoiceMemo _item;
            _item = new VoiceMemo();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _item.path = null;
            } else {
              _item.path = _cursor.getString(_cursorIndexOfPath);
            }
            _item.start_time = _cursor.getLong(_cursorIndexOfStartTime);
            _item.end_time = _cursor.getLong(_cursorIndexOfEndTime);
            _item.updated = _cursor.getLong(_cursorIndexOfUpdated);
            if (_cursor.isNull(_cursorIndexOfServerFileName)) {
              _item.serverFileName = null;
            } else {
              _item.serverFileName = _cursor.getString(_cursorIndexOfServerFileName);
            }
            if (_cursor.isNull(_cursorIndexOfServerUuid)) {
              _item.server_uuid = null;
            } else {
              _item.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
            }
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

  // One-shot list of the memos linked to pageId, ordered by id; a null pageId is bound as NULL,
  // and page_id = NULL is never true, so the list comes back empty.
  @Override
  public List<VoiceMemo> getPageVoiceMemos(final String pageId) {
    final String _sql = "SELECT * FROM voice_memo WHERE id IN (SELECT voice_id FROM voice_memo_page_map WHERE page_id = ?) ORDER BY id";
    // Acquired per call and released in finally, unlike the LiveData queries that hold theirs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pageId);
    }
    // Same guard as the writes; the query below runs synchronously on the calling thread.
    __db.assertNotSuspendingTransaction();
    // Room's query path throws on the main thread unless the database was built to allow
    // main-thread queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfServerFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverFileName");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      // No linked memos gives an empty list, never null.
      final List<VoiceMemo> _result = new ArrayList<VoiceMemo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VoiceMemo _item;
        _item = new VoiceMemo();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _item.path = null;
        } else {
          _item.path = _cursor.getString(_cursorIndexOfPath);
        }
        _item.start_time = _cursor.getLong(_cursorIndexOfStartTime);
        _item.end_time = _cursor.getLong(_cursorIndexOfEndTime);
        _item.updated = _cursor.getLong(_cursorIndexOfUpdated);
        if (_cursor.isNull(_cursorIndexOfServerFileName)) {
          _item.serverFileName = null;
        } else {
          _item.serverFileName = _cursor.getString(_cursorIndexOfServerFileName);
        }
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _item.server_uuid = null;
        } else {
          _item.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, in both the normal and exception paths.
      _statement.release();
    }
  }

  // Every memo as a plain list, ordered by id, unlike the LiveData variant that sorts by name.
  @Override
  public List<VoiceMemo> getAllRecord() {
    final String _sql = "SELECT * FROM voice_memo ORDER BY id";
    // No arguments, so the pooled query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfServerFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverFileName");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      // An empty table yields an empty list.
      final List<VoiceMemo> _result = new ArrayList<VoiceMemo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VoiceMemo _item;
        _item = new VoiceMemo();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _item.path = null;
        } else {
          _item.path = _cursor.getString(_cursorIndexOfPath);
        }
        _item.start_time = _cursor.getLong(_cursorIndexOfStartTime);
        _item.end_time = _cursor.getLong(_cursorIndexOfEndTime);
        _item.updated = _cursor.getLong(_cursorIndexOfUpdated);
        if (_cursor.isNull(_cursorIndexOfServerFileName)) {
          _item.serverFileName = null;
        } else {
          _item.serverFileName = _cursor.getString(_cursorIndexOfServerFileName);
        }
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _item.server_uuid = null;
        } else {
          _item.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts memos linked to one page id, the same set getVoiceMemoListLiveData(long) lists, and
  // re-emits when either table changes.
  @Override
  public LiveData<Integer> getVoiceMemoListCountLiveData(final long notebook_id) {
    // id IN (...) counts each memo once even when the map links it to the page twice: map rows (4,
    // 7), (4, 7) and (5, 7) with page 7 give a count of 2.
    final String _sql = "SELECT count(*) FROM voice_memo WHERE id IN (SELECT voice_id FROM voice_memo_page_map WHERE page_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebook_id);
    // Both tables are watched because either a new memo or a new link can change the count.
    return __db.getInvalidationTracker().createLiveData(new String[]{"voice_memo","voice_memo_page_map"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always yields one non-null row, so in practice the value is a number, 0 when
          // nothing is linked; the null branches cover only a missing row.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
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

  // Every memo paired with its number of linked shown pages; re-emits when memos, links or pages
  // change, including a page's show_status changing.
  @Override
  public LiveData<List<VoiceMemoWithPageCount>> getAllVoiceMemoWithPageCountLiveData() {
    // pageCount counts the shown pages (show_status 1) linked to each memo.
    final String _sql = "SELECT voice_memo.*, (SELECT count(*) FROM voice_memo_page_map JOIN pages ON pages.id = voice_memo_page_map.page_id WHERE voice_memo_page_map.voice_id = voice_memo.id AND pages.show_status = 1) AS pageCount FROM voice_memo";
    // Example: memo 4 linked to pages 7, 8 and 9, where only 7 and 9 have show_status 1, gets
    // pageCount 2; a memo with no links gets 0, never NULL, because count over no rows is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Three tables are watched because the correlated subquery reads pages and the map as well as
    // voice_memo; true matches the callable opening its own transaction below.
    return __db.getInvalidationTracker().createLiveData(new String[]{"voice_memo_page_map","pages","voice_memo"}, true, new Callable<List<VoiceMemoWithPageCount>>() {
      @Override
      public List<VoiceMemoWithPageCount> call() throws Exception {
        // Reading inside a transaction makes the memo rows and every correlated count come from
        // one consistent state of the three tables.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfServerFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverFileName");
            final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
            // Each result wraps a fresh VoiceMemo plus its count; memos appear in whatever order
            // SQLite returns, since this query has no ORDER BY.
            final List<VoiceMemoWithPageCount> _result = new ArrayList<VoiceMemoWithPageCount>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              // The memo part is filled exactly as in the plain list queries.
              final VoiceMemo _tmpVoiceMemo;
              _tmpVoiceMemo = new VoiceMemo();
              _tmpVoiceMemo.id = _cursor.getLong(_cursorIndexOfId);
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpVoiceMemo.name = null;
              } else {
                _tmpVoiceMemo.name = _cursor.getString(_cursorIndexOfName);
              }
              if (_cursor.isNull(_cursorIndexOfPath)) {
                _tmpVoiceMemo.path = null;
              } else {
                _tmpVoiceMemo.path = _cursor.getString(_cursorIndexOfPath);
              }
              _tmpVoiceMemo.start_time = _cursor.getLong(_cursorIndexOfStartTime);
              _tmpVoiceMemo.end_time = _cursor.getLong(_cursorIndexOfEndTime);
              _tmpVoiceMemo.updated = _cursor.getLong(_cursorIndexOfUpdated);
              if (_cursor.isNull(_cursorIndexOfServerFileName)) {
                _tmpVoiceMemo.serverFileName = null;
              } else {
                _tmpVoiceMemo.serverFileName = _cursor.getString(_cursorIndexOfServerFileName);
              }
              if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                _tmpVoiceMemo.server_uuid = null;
              } else {
                _tmpVoiceMemo.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
              }
              final VoiceMemoWithPageCount _item;
              _item = new VoiceMemoWithPageCount();
              _item.voiceMemo = _tmpVoiceMemo;
              // The subquery always returns a number, so getInt needs no null check here.
              _item.pageCount = _cursor.getInt(_cursorIndexOfPageCount);
              _result.add(_item);
            }
            // Marked successful only after every row is mapped; for a read this changes no data,
            // but endTransaction must still run in finally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Only memos linked to the given page are returned, yet pageCount still counts every shown page
  // each memo is linked to: memo 4 linked to shown pages 7 and 8, queried with 7, appears with
  // pageCount 2.
  @Override
  public LiveData<List<VoiceMemoWithPageCount>> getVoiceMemoWithPageCountListLiveData(final long notebook_id) {
    // The outer filter ignores show_status, so memos linked to the given page appear even when
    // that page itself is not shown.
    final String _sql = "SELECT voice_memo.*, (SELECT count(*) FROM voice_memo_page_map JOIN pages ON pages.id = voice_memo_page_map.page_id WHERE voice_memo_page_map.voice_id = voice_memo.id AND pages.show_status = 1) AS pageCount FROM voice_memo WHERE voice_memo.id IN (SELECT voice_id FROM voice_memo_page_map WHERE page_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebook_id);
    // Same watched tables and transaction setting as the unfiltered variant.
    return __db.getInvalidationTracker().createLiveData(new String[]{"voice_memo_page_map","pages","voice_memo"}, true, new Callable<List<VoiceMemoWithPageCount>>() {
      @Override
      public List<VoiceMemoWithPageCount> call() throws Exception {
        // Same consistent-snapshot reason as the unfiltered variant.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfServerFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverFileName");
            final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
            final List<VoiceMemoWithPageCount> _result = new ArrayList<VoiceMemoWithPageCount>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final VoiceMemo _tmpVoiceMemo;
              _tmpVoiceMemo = new VoiceMemo();
              _tmpVoiceMemo.id = _cursor.getLong(_cursorIndexOfId);
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpVoiceMemo.name = null;
              } else {
                _tmpVoiceMemo.name = _cursor.getString(_cursorIndexOfName);
              }
              if (_cursor.isNull(_cursorIndexOfPath)) {
                _tmpVoiceMemo.path = null;
              } else {
                _tmpVoiceMemo.path = _cursor.getString(_cursorIndexOfPath);
              }
              _tmpVoiceMemo.start_time = _cursor.getLong(_cursorIndexOfStartTime);
              _tmpVoiceMemo.end_time = _cursor.getLong(_cursorIndexOfEndTime);
              _tmpVoiceMemo.updated = _cursor.getLong(_cursorIndexOfUpdated);
              if (_cursor.isNull(_cursorIndexOfServerFileName)) {
                _tmpVoiceMemo.serverFileName = null;
              } else {
                _tmpVoiceMemo.serverFileName = _cursor.getString(_cursorIndexOfServerFileName);
              }
              if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                _tmpVoiceMemo.server_uuid = null;
              } else {
                _tmpVoiceMemo.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
              }
              final VoiceMemoWithPageCount _item;
              _item = new VoiceMemoWithPageCount();
              _item.voiceMemo = _tmpVoiceMemo;
              // pageCount may be 0 here when none of the memo's linked pages, including the
              // queried one, has show_status 1.
              _item.pageCount = _cursor.getInt(_cursorIndexOfPageCount);
              _result.add(_item);
            }
            // Committing the read transaction only after mapping keeps the pattern identical to
            // the unfiltered variant.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up memos for a list of ids, sorted by id: for [9, 5] the SQL becomes "... id in (?,?)
  // ORDER BY id", 9 binds at 1 and 5 at 2, and memo 5 comes first.
  @Override
  public List<VoiceMemo> getVoiceMemos(final List<Long> selectedItem) {
    // The SQL is built per call because the number of placeholders depends on the list size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM voice_memo WHERE id in (");
    final int _inputSize = selectedItem.size();
    // Appends one ? per element, comma separated: three ids give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY id");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size since the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : selectedItem) {
      // A null element binds NULL, which matches no row; duplicate ids still return each memo
      // once, because IN tests membership.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfServerFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverFileName");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      // Ids with no row are simply absent, so the result may be shorter than the input list.
      final List<VoiceMemo> _result = new ArrayList<VoiceMemo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VoiceMemo _item;
        _item = new VoiceMemo();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _item.path = null;
        } else {
          _item.path = _cursor.getString(_cursorIndexOfPath);
        }
        _item.start_time = _cursor.getLong(_cursorIndexOfStartTime);
        _item.end_time = _cursor.getLong(_cursorIndexOfEndTime);
        _item.updated = _cursor.getLong(_cursorIndexOfUpdated);
        if (_cursor.isNull(_cursorIndexOfServerFileName)) {
          _item.serverFileName = null;
        } else {
          _item.serverFileName = _cursor.getString(_cursorIndexOfServerFileName);
        }
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _item.server_uuid = null;
        } else {
          _item.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Single memo by id, or null when no row has that id.
  @Override
  public VoiceMemo getVoiceMemo(final long id) {
    final String _sql = "SELECT * FROM voice_memo WHERE id=?";
    // One argument, the id for the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfServerFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverFileName");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final VoiceMemo _result;
      // moveToFirst is false when nothing matched; otherwise only the first row is read.
      if(_cursor.moveToFirst()) {
        _result = new VoiceMemo();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _result.path = null;
        } else {
          _result.path = _cursor.getString(_cursorIndexOfPath);
        }
        _result.start_time = _cursor.getLong(_cursorIndexOfStartTime);
        _result.end_time = _cursor.getLong(_cursorIndexOfEndTime);
        _result.updated = _cursor.getLong(_cursorIndexOfUpdated);
        if (_cursor.isNull(_cursorIndexOfServerFileName)) {
          _result.serverFileName = null;
        } else {
          _result.serverFileName = _cursor.getString(_cursorIndexOfServerFileName);
        }
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _result.server_uuid = null;
        } else {
          _result.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
      } else {
        // No row matched, so callers must handle null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // A null argument binds NULL, which = never matches, so the result is null; when several rows
  // share the value only the first one returned is mapped.
  @Override
  public VoiceMemo getVoiceMemo(final String name) {
    // Compared with equality, so the match is exact and case-sensitive.
    final String _sql = "SELECT * FROM voice_memo WHERE server_uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfServerFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverFileName");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final VoiceMemo _result;
      if(_cursor.moveToFirst()) {
        _result = new VoiceMemo();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _result.path = null;
        } else {
          _result.path = _cursor.getString(_cursorIndexOfPath);
        }
        _result.start_time = _cursor.getLong(_cursorIndexOfStartTime);
        _result.end_time = _cursor.getLong(_cursorIndexOfEndTime);
        _result.updated = _cursor.getLong(_cursorIndexOfUpdated);
        if (_cursor.isNull(_cursorIndexOfServerFileName)) {
          _result.serverFileName = null;
        } else {
          _result.serverFileName = _cursor.getString(_cursorIndexOfServerFileName);
        }
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _result.server_uuid = null;
        } else {
          _result.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts memos whose name contains the given text anywhere: with "Memo", rows named "Memo",
  // "Memo (1)" and "New Memo 2" give 3.
  @Override
  public int getVoiceMemoNameWithNumbering(final String name) {
    // SQLite's LIKE ignores case for ASCII letters, so "memo 3" also counts, and a % or _ inside
    // the argument acts as a wildcard rather than a literal.
    final String _sql = "SELECT count(*) FROM voice_memo WHERE name like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument makes the pattern NULL, LIKE then yields NULL for every row, and the count
    // is 0.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always produces one row; the 0 fallback covers a cursor with none.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Memo whose path equals the argument exactly, or null when there is none or the argument is
  // null.
  @Override
  public VoiceMemo getVoiceMemoByPath(final String path) {
    // No ORDER BY, so if several rows share a path, which one comes first is up to SQLite.
    final String _sql = "SELECT * FROM voice_memo WHERE path=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfServerFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverFileName");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final VoiceMemo _result;
      // Only the first matching row is mapped; any others are ignored.
      if(_cursor.moveToFirst()) {
        _result = new VoiceMemo();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _result.path = null;
        } else {
          _result.path = _cursor.getString(_cursorIndexOfPath);
        }
        _result.start_time = _cursor.getLong(_cursorIndexOfStartTime);
        _result.end_time = _cursor.getLong(_cursorIndexOfEndTime);
        _result.updated = _cursor.getLong(_cursorIndexOfUpdated);
        if (_cursor.isNull(_cursorIndexOfServerFileName)) {
          _result.serverFileName = null;
        } else {
          _result.serverFileName = _cursor.getString(_cursorIndexOfServerFileName);
        }
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _result.server_uuid = null;
        } else {
          _result.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // None of this DAO's columns need a type converter, so the list of required converters is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
