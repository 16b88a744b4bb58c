package kr.dravevel.neonote2022.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kr.dravevel.neonote2022.room.entity.Pages;

/**
 * Page queries that read Pages rows from the database, by id, by server uuid,
 * by notebook and page number, and as a live list ordered by alias.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PageDao_Impl extends PageDao {
  private final RoomDatabase __db;

  @Override
  public LiveData<List<Pages>> getPagesOrderAlias(final long notebook_id) {
    // SQLite sorts NULL before any value in ascending order, so pages with no alias come first.
    // Ties between equal aliases have no fixed order.
    final String _sql = "SELECT * FROM pages WHERE notebook_id = ? ORDER BY alias";
    // The statement is acquired once and reused on every run of the callable below. It is released
    // only in finalize, not after each query, so it must stay bound for as long as the LiveData
    // can re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebook_id);
    // The callable runs again whenever the pages table is invalidated, so observers get a fresh
    // list after each write. The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"pages"}, false, new Callable<List<Pages>>() {
      @Override
      public List<Pages> call() throws Exception {
        // A new cursor is opened for each run and closed in the finally block below, while the
        // shared statement stays open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * is mapped by column name, so every column looked up here must exist in the
          // table. A missing one throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
          final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ordering");
          final int _cursorIndexOfShowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "show_status");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
          final int _cursorIndexOfDateCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "date_copy");
          final int _cursorIndexOfDateEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "date_edit");
          final int _cursorIndexOfDateDiUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_di_update");
          final int _cursorIndexOfDateAutosaveUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_autosave_update");
          final int _cursorIndexOfDateAutosaveGoogleUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_autosave_google_update");
          final int _cursorIndexOfDateLastStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "date_last_statistics");
          final int _cursorIndexOfNotebookType = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_type");
          final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_id");
          final int _cursorIndexOfRefPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_page_id");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
          // The list is presized to the row count, so an empty result gives an empty list, never
          // null.
          final List<Pages> _result = new ArrayList<Pages>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Pages _item;
            _item = new Pages();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
            _item.ordering = _cursor.getInt(_cursorIndexOfOrdering);
            _item.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
            _item.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
            _item.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
            _item.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
            _item.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
            _item.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
            _item.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
            _item.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
            _item.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
            _item.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
            _item.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            // The flag is stored as an integer and any nonzero value becomes true, for example 2 →
            // true and 0 → false.
            _item.is_favorite = _tmp != 0;
            // Only alias and server_uuid are checked for NULL, because they are the only
            // reference-typed fields. Every other column is read straight into a primitive field.
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _item.alias = null;
            } else {
              _item.alias = _cursor.getString(_cursorIndexOfAlias);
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

      // The shared statement goes back to the pool only when the callable itself is finalized,
      // because later invalidations still need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Pages getPage(final long id) {
    final String _sql = "SELECT * FROM pages WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Fails fast if this blocking read is called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ordering");
      final int _cursorIndexOfShowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "show_status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "date_copy");
      final int _cursorIndexOfDateEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "date_edit");
      final int _cursorIndexOfDateDiUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_di_update");
      final int _cursorIndexOfDateAutosaveUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_autosave_update");
      final int _cursorIndexOfDateAutosaveGoogleUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_autosave_google_update");
      final int _cursorIndexOfDateLastStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "date_last_statistics");
      final int _cursorIndexOfNotebookType = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_type");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_id");
      final int _cursorIndexOfRefPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_page_id");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final Pages _result;
      // Only the first row is mapped. If no row matches, the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        _result = new Pages();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        _result.ordering = _cursor.getInt(_cursorIndexOfOrdering);
        _result.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
        _result.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
        _result.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
        _result.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
        _result.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
        _result.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
        _result.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
        _result.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
        _result.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        _result.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _result.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _result.is_favorite = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _result.alias = null;
        } else {
          _result.alias = _cursor.getString(_cursorIndexOfAlias);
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
      // The statement is released only after the cursor is closed, and both happen even when
      // mapping throws.
      _statement.release();
    }
  }

  @Override
  public Pages getPage(final String server_uuid) {
    final String _sql = "SELECT * FROM pages WHERE server_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL. "server_uuid = NULL" never matches any row, so a null
    // server_uuid always yields a null result.
    if (server_uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, server_uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ordering");
      final int _cursorIndexOfShowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "show_status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "date_copy");
      final int _cursorIndexOfDateEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "date_edit");
      final int _cursorIndexOfDateDiUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_di_update");
      final int _cursorIndexOfDateAutosaveUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_autosave_update");
      final int _cursorIndexOfDateAutosaveGoogleUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_autosave_google_update");
      final int _cursorIndexOfDateLastStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "date_last_statistics");
      final int _cursorIndexOfNotebookType = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_type");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_id");
      final int _cursorIndexOfRefPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_page_id");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final Pages _result;
      // If several rows share a server_uuid, only the first row the query returns is used, and
      // that row is not fixed by any ORDER BY.
      if (_cursor.moveToFirst()) {
        _result = new Pages();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        _result.ordering = _cursor.getInt(_cursorIndexOfOrdering);
        _result.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
        _result.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
        _result.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
        _result.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
        _result.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
        _result.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
        _result.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
        _result.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
        _result.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        _result.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _result.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _result.is_favorite = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _result.alias = null;
        } else {
          _result.alias = _cursor.getString(_cursorIndexOfAlias);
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

  @Override
  public Pages getPage(final long notebook_id, final int page_number) {
    // Without an ORDER BY, limit 1 takes an unspecified row when one notebook has duplicate page
    // numbers.
    final String _sql = "SELECT * FROM pages WHERE notebook_id = ? AND page_number = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebook_id);
    // Bind indexes are 1-based and follow the order of the ? marks: notebook_id is 1 and
    // page_number is 2.
    _argIndex = 2;
    // The int page_number is widened to long for binding, which does not change its value.
    _statement.bindLong(_argIndex, page_number);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ordering");
      final int _cursorIndexOfShowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "show_status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "date_copy");
      final int _cursorIndexOfDateEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "date_edit");
      final int _cursorIndexOfDateDiUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_di_update");
      final int _cursorIndexOfDateAutosaveUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_autosave_update");
      final int _cursorIndexOfDateAutosaveGoogleUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_autosave_google_update");
      final int _cursorIndexOfDateLastStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "date_last_statistics");
      final int _cursorIndexOfNotebookType = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_type");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_id");
      final int _cursorIndexOfRefPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_page_id");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final Pages _result;
      if (_cursor.moveToFirst()) {
        _result = new Pages();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        _result.ordering = _cursor.getInt(_cursorIndexOfOrdering);
        _result.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
        _result.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
        _result.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
        _result.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
        _result.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
        _result.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
        _result.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
        _result.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
        _result.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        _result.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _result.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _result.is_favorite = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _result.alias = null;
        } else {
          _result.alias = _cursor.getString(_cursorIndexOfAlias);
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

  @Override
  public List<Pages> getPagesByServerUuid(final List<String> server_uuids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pages WHERE server_uuid IN (");
    // Calling size() throws if the list itself is null, before any query is built.
    final int _inputSize = server_uuids.size();
    // One placeholder is written per list entry, so the bound argument count always equals the
    // list size. For example, three uuids give "IN (?,?,?)" with arguments 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // An empty list gives "IN ()". SQLite treats this as matching nothing, so an empty list comes
    // back. A list longer than SQLite's host-parameter limit makes the query fail.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : server_uuids) {
      // Null entries bind SQL NULL, which IN never matches, so they add no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // Duplicate uuids in the input do not duplicate rows, because each table row is returned at
    // most once. The result order is not tied to the input order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ordering");
      final int _cursorIndexOfShowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "show_status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "date_copy");
      final int _cursorIndexOfDateEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "date_edit");
      final int _cursorIndexOfDateDiUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_di_update");
      final int _cursorIndexOfDateAutosaveUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_autosave_update");
      final int _cursorIndexOfDateAutosaveGoogleUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_autosave_google_update");
      final int _cursorIndexOfDateLastStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "date_last_statistics");
      final int _cursorIndexOfNotebookType = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_type");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_id");
      final int _cursorIndexOfRefPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_page_id");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      // The result size can differ from the input size: uuids with no matching row are absent, and
      // one uuid shared by several rows yields all of them.
      final List<Pages> _result = new ArrayList<Pages>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Pages _item_1;
        _item_1 = new Pages();
        _item_1.id = _cursor.getLong(_cursorIndexOfId);
        _item_1.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        _item_1.ordering = _cursor.getInt(_cursorIndexOfOrdering);
        _item_1.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
        _item_1.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
        _item_1.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
        _item_1.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
        _item_1.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
        _item_1.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
        _item_1.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
        _item_1.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
        _item_1.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        _item_1.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _item_1.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item_1.is_favorite = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _item_1.alias = null;
        } else {
          _item_1.alias = _cursor.getString(_cursorIndexOfAlias);
        }
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _item_1.server_uuid = null;
        } else {
          _item_1.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
