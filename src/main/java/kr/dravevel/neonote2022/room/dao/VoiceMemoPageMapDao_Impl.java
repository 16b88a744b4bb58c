/*
 * Reads and writes the voice_memo_page_map table, which links voice memo ids to page ids, through
 * a Room database. Each write (insert, delete, update and three bulk deletes) runs in its own
 * transaction that commits only if the statement returns without throwing. The bulk deletes reuse
 * prepared statements kept in fields, acquiring one before the transaction and releasing it in a
 * finally block. Each read binds a RoomSQLiteQuery, runs it through DBUtil.query and turns cursor
 * rows into VoiceMemoPageMap or VoiceMemoWithPage objects. Two of the reads join voice_memo, pages
 * and notebooks so that callers get one display row per page.
 */
package kr.dravevel.neonote2022.room.dao;

import android.database.Cursor;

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

import kr.dravevel.neonote2022.room.data.VoiceMemoWithPage;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;
import kr.dravevel.neonote2022.room.entity.VoiceMemoPageMap;

/**
 * Besides the database reference, an instance keeps only the adapters and shared statements built
 * in the constructor, and each call acquires and releases whatever it uses.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VoiceMemoPageMapDao_Impl implements VoiceMemoPageMapDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VoiceMemoPageMap> __insertionAdapterOfVoiceMemoPageMap;

  private final EntityDeletionOrUpdateAdapter<VoiceMemoPageMap> __deletionAdapterOfVoiceMemoPageMap;

  private final EntityDeletionOrUpdateAdapter<VoiceMemoPageMap> __updateAdapterOfVoiceMemoPageMap;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUnRegVoiceMemo;

  private final SharedSQLiteStatement __preparedStmtOfUnRegVoiceMemoByVoiceId;

  // Builds the adapters and shared statements against the given database; no SQL is compiled or
  // run until a method first uses one of them.
  public VoiceMemoPageMapDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVoiceMemoPageMap = new EntityInsertionAdapter<VoiceMemoPageMap>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an object whose id is 0 gets a key chosen by
        // SQLite, while a nonzero id is inserted as given and, under OR ABORT, throws if that id
        // already exists.
        return "INSERT OR ABORT INTO `voice_memo_page_map` (`id`,`voice_id`,`page_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceMemoPageMap value) {
        // Bind positions must follow the column order in createQuery: id, voice_id, page_id.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.voice_id);
        stmt.bindLong(3, value.page_id);
      }
    };
    this.__deletionAdapterOfVoiceMemoPageMap = new EntityDeletionOrUpdateAdapter<VoiceMemoPageMap>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the voice_id and page_id held by the object play no part in
        // which row is deleted.
        return "DELETE FROM `voice_memo_page_map` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceMemoPageMap value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfVoiceMemoPageMap = new EntityDeletionOrUpdateAdapter<VoiceMemoPageMap>(__db) {
      @Override
      public String createQuery() {
        // The first placeholder writes the id back onto itself and the fourth selects the row,
        // both from the same field, so an update can never move a row to a new id; an id with no
        // row changes nothing and raises no error.
        return "UPDATE OR ABORT `voice_memo_page_map` SET `id` = ?,`voice_id` = ?,`page_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceMemoPageMap value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.voice_id);
        stmt.bindLong(3, value.page_id);
        stmt.bindLong(4, value.id);
      }
    };
    // Each shared statement holds one compiled statement that is handed out by acquire and must be
    // handed back with release after use.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM voice_memo_page_map";
        return _query;
      }
    };
    this.__preparedStmtOfUnRegVoiceMemo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every link that points at the given page, whichever voice memo it belongs to.
        final String _query = "DELETE FROM voice_memo_page_map WHERE page_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUnRegVoiceMemoByVoiceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every link belonging to the given voice memo, across all pages.
        final String _query = "DELETE FROM voice_memo_page_map where voice_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final VoiceMemoPageMap obj) {
    // Stops a blocking call from running while the database is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new row; if OR ABORT throws, setTransactionSuccessful is skipped
      // and endTransaction rolls the insert back.
      long _result = __insertionAdapterOfVoiceMemoPageMap.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final VoiceMemoPageMap... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the arguments. All rows share one transaction, so if
      // the third insert throws, the first two are rolled back too. An empty argument array
      // returns an empty array.
      long[] _result = __insertionAdapterOfVoiceMemoPageMap.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VoiceMemoPageMap obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this object's id; the count of rows it removed is not returned
      // to the caller.
      __deletionAdapterOfVoiceMemoPageMap.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final VoiceMemoPageMap obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes all three columns of the row whose id matches obj.id.
      __updateAdapterOfVoiceMemoPageMap.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table in one statement; if it throws, endTransaction rolls it
      // back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void unRegVoiceMemo(final long page_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnRegVoiceMemo.acquire();
    int _argIndex = 1;
    // The query has one placeholder, so the page id is bound at index 1 before the transaction
    // begins.
    _stmt.bindLong(_argIndex, page_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnRegVoiceMemo.release(_stmt);
    }
  }

  @Override
  public void unRegVoiceMemoByVoiceId(final long voice_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnRegVoiceMemoByVoiceId.acquire();
    int _argIndex = 1;
    // Binds the voice memo id to the single placeholder in the WHERE clause.
    _stmt.bindLong(_argIndex, voice_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnRegVoiceMemoByVoiceId.release(_stmt);
    }
  }

  @Override
  public List<VoiceMemoPageMap> getVoiceMemoPageIds(final long voiceMemoId) {
    // Returns every link row for one voice memo, or an empty list when the memo has none.
    final String _sql = "SELECT * FROM voice_memo_page_map WHERE voice_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, voiceMemoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of returning wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      // Sizes the list to the row count so that adding items never has to grow it.
      final List<VoiceMemoPageMap> _result = new ArrayList<VoiceMemoPageMap>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VoiceMemoPageMap _item;
        _item = new VoiceMemoPageMap();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.voice_id = _cursor.getLong(_cursorIndexOfVoiceId);
        _item.page_id = _cursor.getLong(_cursorIndexOfPageId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VoiceMemoPageMap> getVoiceMemoAll() {
    // The explicit column aliases fix the column order, so the loop reads positions 0, 1 and 2
    // directly; reordering the SELECT list would need the same change to the getLong indices
    // below.
    final String _sql = "SELECT `voice_memo_page_map`.`id` AS `id`, `voice_memo_page_map`.`voice_id` AS `voice_id`, `voice_memo_page_map`.`page_id` AS `page_id` FROM voice_memo_page_map";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<VoiceMemoPageMap> _result = new ArrayList<VoiceMemoPageMap>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VoiceMemoPageMap _item;
        _item = new VoiceMemoPageMap();
        final long _tmpId;
        _tmpId = _cursor.getLong(0);
        _item.id = _tmpId;
        final long _tmpVoice_id;
        _tmpVoice_id = _cursor.getLong(1);
        _item.voice_id = _tmpVoice_id;
        final long _tmpPage_id;
        _tmpPage_id = _cursor.getLong(2);
        _item.page_id = _tmpPage_id;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VoiceMemoWithPage> getVoiceMemos(final long id) {
    // The inner subquery pairs each voice memo with each of its links, giving one row per
    // memo-page pair. The pages join adds page fields, and show_status = 1 drops pairs whose page
    // is hidden or missing, since a NULL there fails the test. The subqueries add the notebook
    // name and voice_memo_count, the number of links to that page. GROUP BY then leaves one row
    // per page_id. For example, if memo 5 links pages 10 and 11 and page 11 is hidden, one row
    // comes back for page 10, and its count includes every memo linked to page 10.
    final String _sql = "SELECT vpm.*, pages.is_favorite AS is_favorite, pages.notebook_id as notebook_id, pages.notebook_type as notebook_type, pages.page_number as page_number, pages.alias as alias, pages.server_uuid AS page_server_uuid, (SELECT notebooks.name FROM notebooks where pages.notebook_id = notebooks.id) as notebook_name, (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count, pages.date_edit AS date_modified FROM (SELECT * FROM voice_memo JOIN voice_memo_page_map ON voice_memo.id = voice_memo_page_map.voice_id) AS vpm LEFT OUTER JOIN pages ON vpm.page_id = pages.id WHERE pages.show_status = 1 AND vpm.voice_id = ? COLLATE NOCASE GROUP BY vpm.page_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolves every output column by name up front; columns from vpm.* fill the VoiceMemo and
      // the aliased columns fill the page fields.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_id");
      final int _cursorIndexOfNotebookType = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_type");
      final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
      final int _cursorIndexOfPageAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfPageServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "page_server_uuid");
      final int _cursorIndexOfNotebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_name");
      final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_memo_count");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final List<VoiceMemoWithPage> _result = new ArrayList<VoiceMemoWithPage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VoiceMemo _tmpVoiceMemo;
        // A VoiceMemo is built only when at least one of its seven columns is non-null; a row
        // where all of them are NULL leaves voiceMemo null rather than holding an empty object.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStart) && _cursor.isNull(_cursorIndexOfEnd) && _cursor.isNull(_cursorIndexOfServerUuid) && _cursor.isNull(_cursorIndexOfUpdate))) {
          _tmpVoiceMemo = new VoiceMemo();
          _tmpVoiceMemo.id = _cursor.getLong(_cursorIndexOfId);
          if (_cursor.isNull(_cursorIndexOfPath)) {
            _tmpVoiceMemo.path = null;
          } else {
            _tmpVoiceMemo.path = _cursor.getString(_cursorIndexOfPath);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpVoiceMemo.name = null;
          } else {
            _tmpVoiceMemo.name = _cursor.getString(_cursorIndexOfName);
          }
          // The time and update columns are read as longs without a null check, so a NULL in any
          // of them reads as 0 here.
          _tmpVoiceMemo.start_time = _cursor.getLong(_cursorIndexOfStart);
          _tmpVoiceMemo.end_time = _cursor.getLong(_cursorIndexOfEnd);
          if (_cursor.isNull(_cursorIndexOfServerUuid)) {
            _tmpVoiceMemo.server_uuid = null;
          } else {
            _tmpVoiceMemo.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
          }
          _tmpVoiceMemo.updated = _cursor.getLong(_cursorIndexOfUpdate);
        }  else  {
          _tmpVoiceMemo = null;
        }
        final VoiceMemoWithPage _item;
        _item = new VoiceMemoWithPage();
        _item.page_id = _cursor.getLong(_cursorIndexOfPageId);
        final boolean _tmpIs_favorite;
        final int _tmp;
        // is_favorite is stored as an integer; any nonzero value, such as 1, becomes true, and 0
        // becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpIs_favorite = _tmp != 0;
        _item.is_favorite = _tmpIs_favorite;
        _item.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _item.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        _item.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        if (_cursor.isNull(_cursorIndexOfPageAlias)) {
          _item.alias = null;
        } else {
          _item.alias = _cursor.getString(_cursorIndexOfPageAlias);
        }
        if (_cursor.isNull(_cursorIndexOfPageServerUuid)) {
          _item.page_server_uuid = null;
        } else {
          _item.page_server_uuid = _cursor.getString(_cursorIndexOfPageServerUuid);
        }
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item.notebook_name = null;
        } else {
          _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        // This is the count from the correlated subquery, taken per page before grouping, not the
        // number of rows this method returns.
        _item.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
        _item.date_modified = _cursor.getLong(_cursorIndexOfDateModified);
        // The page row is kept even when its voiceMemo is null.
        _item.voiceMemo = _tmpVoiceMemo;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VoiceMemoWithPage> getVoiceMemoByNoteId(final long notebookId) {
    // Same query as getVoiceMemos, except that rows are filtered by the page's notebook id instead
    // of the voice memo id. The result is one row per visible page in that notebook that has at
    // least one linked memo. When several memos link to the same page, the memo columns come from
    // one of that page's rows, chosen by SQLite under GROUP BY.
    final String _sql = "SELECT vpm.*, pages.is_favorite AS is_favorite, pages.notebook_id as notebook_id, pages.notebook_type as notebook_type, pages.page_number as page_number, pages.alias as alias, pages.server_uuid AS page_server_uuid, (SELECT notebooks.name FROM notebooks where pages.notebook_id = notebooks.id) as notebook_name, (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count, pages.date_edit AS date_modified FROM (SELECT * FROM voice_memo JOIN voice_memo_page_map ON voice_memo.id = voice_memo_page_map.voice_id) AS vpm LEFT OUTER JOIN pages ON vpm.page_id = pages.id WHERE pages.show_status = 1 AND pages.notebook_id = ? COLLATE NOCASE GROUP BY vpm.page_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the notebook id to the only placeholder, which is compared with pages.notebook_id.
    _statement.bindLong(_argIndex, notebookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_id");
      final int _cursorIndexOfNotebookType = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_type");
      final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
      final int _cursorIndexOfPageAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfPageServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "page_server_uuid");
      final int _cursorIndexOfNotebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_name");
      final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_memo_count");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final List<VoiceMemoWithPage> _result = new ArrayList<VoiceMemoWithPage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VoiceMemo _tmpVoiceMemo;
        // Applies the same rule as in getVoiceMemos: the memo is null only when all seven of its
        // columns are NULL.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStart) && _cursor.isNull(_cursorIndexOfEnd) && _cursor.isNull(_cursorIndexOfServerUuid) && _cursor.isNull(_cursorIndexOfUpdate))) {
          _tmpVoiceMemo = new VoiceMemo();
          _tmpVoiceMemo.id = _cursor.getLong(_cursorIndexOfId);
          if (_cursor.isNull(_cursorIndexOfPath)) {
            _tmpVoiceMemo.path = null;
          } else {
            _tmpVoiceMemo.path = _cursor.getString(_cursorIndexOfPath);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpVoiceMemo.name = null;
          } else {
            _tmpVoiceMemo.name = _cursor.getString(_cursorIndexOfName);
          }
          _tmpVoiceMemo.start_time = _cursor.getLong(_cursorIndexOfStart);
          _tmpVoiceMemo.end_time = _cursor.getLong(_cursorIndexOfEnd);
          if (_cursor.isNull(_cursorIndexOfServerUuid)) {
            _tmpVoiceMemo.server_uuid = null;
          } else {
            _tmpVoiceMemo.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
          }
          _tmpVoiceMemo.updated = _cursor.getLong(_cursorIndexOfUpdate);
        }  else  {
          _tmpVoiceMemo = null;
        }
        final VoiceMemoWithPage _item;
        _item = new VoiceMemoWithPage();
        // page_id comes from the link row in vpm, so it holds the same value as the pages.id that
        // the join matched.
        _item.page_id = _cursor.getLong(_cursorIndexOfPageId);
        final boolean _tmpIs_favorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpIs_favorite = _tmp != 0;
        _item.is_favorite = _tmpIs_favorite;
        _item.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _item.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        _item.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        if (_cursor.isNull(_cursorIndexOfPageAlias)) {
          _item.alias = null;
        } else {
          _item.alias = _cursor.getString(_cursorIndexOfPageAlias);
        }
        if (_cursor.isNull(_cursorIndexOfPageServerUuid)) {
          _item.page_server_uuid = null;
        } else {
          _item.page_server_uuid = _cursor.getString(_cursorIndexOfPageServerUuid);
        }
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item.notebook_name = null;
        } else {
          _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        // Counts the links to this page across all memos, so it can be larger than one even though
        // each page appears in only one row.
        _item.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
        _item.date_modified = _cursor.getLong(_cursorIndexOfDateModified);
        _item.voiceMemo = _tmpVoiceMemo;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no column in these queries needs a type converter; every value
  // is read directly as a long, int or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
