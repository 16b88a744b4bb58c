package kr.dravevel.neonote2022.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.Pages;

/**
 * Runs the page queries for a notebook, joining each page with its notebook and adding tag and
 * voice memo counts. All three methods map the same result columns in the same way, so a column
 * change in one SQL string must be made in all three SQL strings and all three mapping blocks.
 */
public final class PageDao_Impl extends PageDao {
  private final RoomDatabase __db;

  @Override
  public LiveData<List<PageWithStrokes>> getAllPagesOrderByPageNum(final long notebookId) {
    // The counts come from correlated subqueries, not joins, so they do not multiply each other.
    // For example, a page with 3 tag rows and 2 voice memo rows gives one row with tag_count 3 and
    // voice_memo_count 2, not 6 joined rows. The aliases must match the names read from the cursor
    // below.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? GROUP BY pages.id ORDER BY page_number ASC";
    // The second argument is the number of bind arguments. It must equal the number of '?'
    // placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebookId);
    // The LiveData reruns the query after a write to any of these four tables. A table added to
    // the SQL must also be added here, or the list will not refresh when that table changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","pages","notebooks"}, false, new Callable<List<PageWithStrokes>>() {
      @Override
      public List<PageWithStrokes> call() throws Exception {
        // A fresh cursor is opened on each run, whether it is the first load or a rerun after
        // invalidation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // This throws if the SQL no longer returns a column with this exact name. Renaming a
          // column or an alias above fails here at run time, not at compile time.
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
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
          final int _cursorIndexOfNotebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_name");
          final int _cursorIndexOfTagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_count");
          final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_memo_count");
          // The list is sized to the row count. A notebook with no pages returns an empty list,
          // never null.
          final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Pages _tmpPage;
            // The page is left null only when every pages column is NULL. If even one column has a
            // value, a Pages object is built and any NULL numeric column is read as 0 by the
            // cursor.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid)) {
              _tmpPage = null;
            } else {
              _tmpPage = new Pages();
              _tmpPage.id = _cursor.getLong(_cursorIndexOfId);
              _tmpPage.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
              _tmpPage.ordering = _cursor.getInt(_cursorIndexOfOrdering);
              _tmpPage.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
              _tmpPage.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
              _tmpPage.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
              _tmpPage.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
              _tmpPage.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
              _tmpPage.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
              _tmpPage.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
              _tmpPage.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
              _tmpPage.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
              _tmpPage.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
              _tmpPage.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
              // Any non-zero stored value counts as a favorite, so 1 and 2 both give true and only
              // 0 gives false.
              _tmpPage.is_favorite = _tmp != 0;
              // A NULL alias or server_uuid stays null here. It is not turned into an empty
              // string.
              if (_cursor.isNull(_cursorIndexOfAlias)) {
                _tmpPage.alias = null;
              } else {
                _tmpPage.alias = _cursor.getString(_cursorIndexOfAlias);
              }
              if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                _tmpPage.server_uuid = null;
              } else {
                _tmpPage.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
              }
            }
            final PageWithStrokes _item = new PageWithStrokes();
            // These notebook columns are read as ints, so a NULL value becomes 0.
            _item.section = _cursor.getInt(_cursorIndexOfSection);
            _item.owner = _cursor.getInt(_cursorIndexOfOwner);
            _item.book = _cursor.getInt(_cursorIndexOfBook);
            // A NULL notebook name stays null.
            if (_cursor.isNull(_cursorIndexOfNotebookName)) {
              _item.notebook_name = null;
            } else {
              _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
            }
            // count(*) never yields NULL, so a page with no matching map rows gets 0.
            _item.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
            _item.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
            // The page may be null, as shown by the all-NULL check above. Callers must handle a
            // PageWithStrokes that has no page.
            _item.page = _tmpPage;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even when a column lookup throws. The statement
          // stays acquired for later reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is finalized, because every
        // invalidation runs the same bound statement again. Releasing it after the first run would
        // break every later refresh.
        _statement.release();
      }
    });
  }

  @Override
  public List<PageWithStrokes> getAllPageOrderByDatesNonLiveData(long notebookId) {
    // Same columns as the LiveData query, but ordered by most recent edit first. Pages with equal
    // date_edit values come back in no guaranteed order.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebookId);
    // Throws if called from inside a suspending transaction, because this query blocks the calling
    // thread until it finishes.
    __db.assertNotSuspendingTransaction();
    // Runs once on the caller's thread. This result does not refresh when the tables change.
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
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
      final int _cursorIndexOfNotebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_name");
      final int _cursorIndexOfTagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_count");
      final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_memo_count");
      // The list is sized to the row count. An empty notebook returns an empty list, never null.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Pages _tmpPage;
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid)) {
          _tmpPage = null;
        } else {
          _tmpPage = new Pages();
          _tmpPage.id = _cursor.getLong(_cursorIndexOfId);
          _tmpPage.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
          _tmpPage.ordering = _cursor.getInt(_cursorIndexOfOrdering);
          _tmpPage.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
          _tmpPage.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
          _tmpPage.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
          _tmpPage.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
          _tmpPage.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
          _tmpPage.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
          _tmpPage.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
          _tmpPage.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
          _tmpPage.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
          _tmpPage.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
          _tmpPage.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
          // Any non-zero stored value means favorite.
          _tmpPage.is_favorite = _tmp != 0;
          if (_cursor.isNull(_cursorIndexOfAlias)) {
            _tmpPage.alias = null;
          } else {
            _tmpPage.alias = _cursor.getString(_cursorIndexOfAlias);
          }
          if (_cursor.isNull(_cursorIndexOfServerUuid)) {
            _tmpPage.server_uuid = null;
          } else {
            _tmpPage.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
          }
        }
        final PageWithStrokes _item = new PageWithStrokes();
        _item.section = _cursor.getInt(_cursorIndexOfSection);
        _item.owner = _cursor.getInt(_cursorIndexOfOwner);
        _item.book = _cursor.getInt(_cursorIndexOfBook);
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item.notebook_name = null;
        } else {
          _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        _item.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
        _item.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
        // The page may be null when every pages column is NULL.
        _item.page = _tmpPage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is used only once here, so it is released right after the cursor is closed,
      // even if mapping threw.
      _statement.release();
    }
  }

  @Override
  public List<PageWithStrokes> getAllPageExceptEmptyPageOrderByDatesNonLiveData(long notebookId) {
    // Only pages with show_status equal to 1 are returned. Pages with any other value are left
    // out. Sorting is by date_edit, newest first.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? AND show_status = 1 GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebookId);
    // Throws if called from inside a suspending transaction, because this query blocks the calling
    // thread.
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
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
      final int _cursorIndexOfNotebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_name");
      final int _cursorIndexOfTagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_count");
      final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_memo_count");
      // Returns an empty list when no page matches the filter.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Pages _tmpPage;
        // The page is null only when all pages columns are NULL. Otherwise NULL numeric columns
        // become 0.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid)) {
          _tmpPage = null;
        } else {
          _tmpPage = new Pages();
          _tmpPage.id = _cursor.getLong(_cursorIndexOfId);
          _tmpPage.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
          _tmpPage.ordering = _cursor.getInt(_cursorIndexOfOrdering);
          _tmpPage.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
          _tmpPage.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
          _tmpPage.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
          _tmpPage.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
          _tmpPage.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
          _tmpPage.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
          _tmpPage.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
          _tmpPage.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
          _tmpPage.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
          _tmpPage.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
          _tmpPage.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
          // Any non-zero value means favorite.
          _tmpPage.is_favorite = _tmp != 0;
          if (_cursor.isNull(_cursorIndexOfAlias)) {
            _tmpPage.alias = null;
          } else {
            _tmpPage.alias = _cursor.getString(_cursorIndexOfAlias);
          }
          if (_cursor.isNull(_cursorIndexOfServerUuid)) {
            _tmpPage.server_uuid = null;
          } else {
            _tmpPage.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
          }
        }
        final PageWithStrokes _item = new PageWithStrokes();
        _item.section = _cursor.getInt(_cursorIndexOfSection);
        _item.owner = _cursor.getInt(_cursorIndexOfOwner);
        _item.book = _cursor.getInt(_cursorIndexOfBook);
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item.notebook_name = null;
        } else {
          _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        _item.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
        _item.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
        // The page may be null. Callers must check it before use.
        _item.page = _tmpPage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releases the one-shot statement after the cursor is closed, even when an exception was
      // thrown.
      _statement.release();
    }
  }
}
