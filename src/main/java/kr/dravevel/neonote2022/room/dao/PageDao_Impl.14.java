package kr.dravevel.neonote2022.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kr.dravevel.neonote2022.room.entity.Pages;

/**
 * Room data access for the pages table. Every query returns whole Pages rows or a single number,
 * and each cursor is closed on every exit path.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PageDao_Impl extends PageDao {
  // The database every query here runs against. It also supplies the invalidation tracker that
  // drives the LiveData query.
  private final RoomDatabase __db;

  @Override
  public List<Pages> getPagesIncludeStrokesByTime(final long notebookId, final long min_time,
      final long max_time) {
    // The stroke time filter sits in the ON clause, so a page with no matching stroke still yields
    // one joined row whose strokes.id is NULL. COUNT ignores NULLs, so HAVING COUNT(strokes.id) >
    // 0 keeps only pages with at least one stroke lying fully inside [min_time, max_time], both
    // ends inclusive. Newest edit comes first.
    final String _sql = "SELECT pages.* FROM pages LEFT OUTER JOIN strokes on (pages.id= strokes.page_id AND strokes.start_time >= ? AND strokes.end_time <= ?) where pages.notebook_id =? GROUP BY pages.id HAVING COUNT(strokes.id) > 0 ORDER BY pages.date_edit DESC";
    // The pooled statement must be given back with release() once the cursor is done, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bind order follows the placeholders: start_time bound, end_time bound, then notebook id.
    // Swapping them silently changes the filter.
    _statement.bindLong(_argIndex, min_time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, max_time);
    _argIndex = 3;
    _statement.bindLong(_argIndex, notebookId);
    // Blocking read. Room rejects it if it is called while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because the query selects pages.*. A missing column throws
      // instead of reading the wrong field.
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
      // The cursor count is only a capacity hint. An empty result gives an empty list, never null.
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
        // Any nonzero stored value reads as true.
        _item.is_favorite = _tmp != 0;
        // alias and server_uuid keep SQL NULL as Java null. The other fields are primitives and
        // always get a value.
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
      _statement.release();
    }
  }

  // Same page filter as getPagesIncludeStrokesByTime, but observable and sorted by page_number
  // ascending.
  @Override
  public LiveData<List<Pages>> getPagesLiveDataIncludeStrokesByTime(final long notebookId,
      final long min_time, final long max_time) {
    // Differs from the blocking variant only in ORDER BY. Keep the join and HAVING in step with
    // it.
    final String _sql = "SELECT pages.* FROM pages LEFT OUTER JOIN strokes on (pages.id= strokes.page_id AND strokes.start_time >= ? AND strokes.end_time <= ?) where pages.notebook_id =? GROUP BY pages.id HAVING COUNT(strokes.id) > 0 ORDER BY pages.page_number ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, min_time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, max_time);
    _argIndex = 3;
    _statement.bindLong(_argIndex, notebookId);
    // Both tables are observed because the result depends on strokes as well as pages. A change in
    // either reruns the callable and emits a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pages","strokes"}, false, new Callable<List<Pages>>() {
      @Override
      public List<Pages> call() throws Exception {
        // Runs each time the LiveData is active and the observed tables change. It reuses the same
        // bound statement, so the statement is not released here.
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
          final List<Pages> _result = new ArrayList<Pages>(_cursor.getCount());
          while(_cursor.moveToNext()) {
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
            _item.is_favorite = _tmp != 0;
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

      // The statement outlives any single query run. It goes back to the pool only when the
      // callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // COUNT(*) always yields one row, so the 0 fallback applies only if the cursor is unexpectedly
  // empty. An unknown notebook gives 0.
  @Override
  public int getPageCount(final long notebookId) {
    final String _sql = "SELECT COUNT(*) FROM pages WHERE notebook_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  // Returns 0 when no page has this id. A caller cannot tell that apart from a stored value of 0.
  @Override
  public long getLastModifiedDate(final long pageId) {
    final String _sql = "SELECT date_edit FROM pages WHERE pages.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // A null pageName binds NULL, and alias = NULL is never true in SQL, so the result is an empty
  // list rather than pages without an alias.
  @Override
  public List<Pages> getPageFromName(final long notebookId, final String pageName) {
    final String _sql = "SELECT * FROM pages where notebook_id = ? AND alias = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebookId);
    _argIndex = 2;
    if (pageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pageName);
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
        _item.is_favorite = _tmp != 0;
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
      _statement.release();
    }
  }

  // COLLATE NOCASE makes the alias comparison ignore ASCII letter case. For example, "page"
  // matches an alias "PAGE". Letters outside ASCII still compare exactly.
  @Override
  public List<Pages> getPageFromNameCaseSensitive(final long notebookId, final String pageName) {
    // The collation applies to the alias comparison only. The notebook id is still matched
    // exactly.
    final String _sql = "SELECT * FROM pages where notebook_id = ? AND alias = ? COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebookId);
    _argIndex = 2;
    // A null pageName matches nothing, as in getPageFromName.
    if (pageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pageName);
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
        _item.is_favorite = _tmp != 0;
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
      _statement.release();
    }
  }

  // Finds the highest three-digit suffix among aliases of the form name plus four characters,
  // across all notebooks. Example: name "Page", aliases "Page_003" and "Page_012" give 12. With no
  // match, or a null name, the result is 0.
  @Override
  public int getPageNameWithNumbering(final String name) {
    // The length check keeps only aliases exactly four characters longer than name. The last three
    // are cast to int, so non-numeric suffixes read as 0. LIKE here ignores ASCII case, and any
    // '%' or '_' inside name act as wildcards.
    final String _sql = "SELECT cast(substr(alias , length( alias )-2, 3) as int) as last_number FROM pages WHERE alias  like ? || '%' AND (length(?) = length(alias) - 4) order by cast(substr(alias , length( alias ) - 2, 3) as int) DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same name is bound twice: once for the LIKE prefix and once for the length comparison.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // LIMIT 1 with DESC order leaves at most one row, and that row holds the maximum.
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

  // Returns every page row. The query has no filter and no ordering.
  @Override
  public List<Pages> getNeedStatisticsPages() {
    // The columns are listed explicitly in a fixed order because they are read below by position,
    // 0 to 16. Reordering this list requires renumbering every getter.
    final String _sql = "SELECT `pages`.`id` AS `id`, `pages`.`page_number` AS `page_number`, `pages`.`ordering` AS `ordering`, `pages`.`show_status` AS `show_status`, `pages`.`date_created` AS `date_created`, `pages`.`date_copy` AS `date_copy`, `pages`.`date_edit` AS `date_edit`, `pages`.`date_di_update` AS `date_di_update`, `pages`.`date_autosave_update` AS `date_autosave_update`, `pages`.`date_autosave_google_update` AS `date_autosave_google_update`, `pages`.`date_last_statistics` AS `date_last_statistics`, `pages`.`notebook_type` AS `notebook_type`, `pages`.`notebook_id` AS `notebook_id`, `pages`.`ref_page_id` AS `ref_page_id`, `pages`.`is_favorite` AS `is_favorite`, `pages`.`alias` AS `alias`, `pages`.`server_uuid` AS `server_uuid` FROM pages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Pages> _result = new ArrayList<Pages>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Pages _item;
        _item = new Pages();
        _item.id = _cursor.getLong(0);
        _item.page_number = _cursor.getInt(1);
        _item.ordering = _cursor.getInt(2);
        _item.show_status = _cursor.getInt(3);
        _item.date_created = _cursor.getLong(4);
        _item.date_copy = _cursor.getLong(5);
        _item.date_edit = _cursor.getLong(6);
        _item.date_di_update = _cursor.getLong(7);
        _item.date_autosave_update = _cursor.getLong(8);
        _item.date_autosave_google_update = _cursor.getLong(9);
        _item.date_last_statistics = _cursor.getLong(10);
        _item.notebook_type = _cursor.getInt(11);
        _item.notebook_id = _cursor.getLong(12);
        _item.ref_page_id = _cursor.getLong(13);
        final int _tmp;
        // Position 14 is is_favorite. Nonzero means true.
        _tmp = _cursor.getInt(14);
        _item.is_favorite = _tmp != 0;
        // Positions 15 and 16 are alias and server_uuid, the only nullable columns.
        if (_cursor.isNull(15)) {
          _item.alias = null;
        } else {
          _item.alias = _cursor.getString(15);
        }
        if (_cursor.isNull(16)) {
          _item.server_uuid = null;
        } else {
          _item.server_uuid = _cursor.getString(16);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed. Every Pages field maps directly to a SQLite integer or text
  // column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
