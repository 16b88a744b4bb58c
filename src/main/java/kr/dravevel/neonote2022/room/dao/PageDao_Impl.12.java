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

import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.Pages;

/**
 * Room implementation of PageDao. Each query returns LiveData that re-runs its bound statement
 * whenever one of the tables named for that query changes while the LiveData has an active
 * observer.
 */
public final class PageDao_Impl extends PageDao {
  private final RoomDatabase __db;

  @Override
  public LiveData<List<PageWithStrokes>> getPagesByContents(final String keyword) {
    // The LIKE test on page_contents.contents rejects the NULL contents produced by the LEFT OUTER
    // JOIN, so pages without a page_contents row never appear. GROUP BY keeps one row per page
    // even when several page_contents rows match, and SQLite takes contents from one of them. Rows
    // are sorted newest date_edit first.
    final String _sql = "SELECT pages.*, page_contents.contents, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id LEFT OUTER JOIN page_contents ON pages.id = page_contents.page_id WHERE pages.show_status = 1 AND page_contents.contents LIKE '%' || ? || '%' COLLATE NOCASE GROUP BY pages.id ORDER BY pages.date_edit DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null keyword makes the pattern '%' || NULL || '%' evaluate to NULL, so no row matches and
    // the list is empty. For keyword "abc" the pattern is '%abc%'. A '%' or '_' inside the keyword
    // still acts as a wildcard, so "a_c" also matches "abc".
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // This list must name every table the SQL reads, including those read only by the count
    // subqueries. A table left out here would not trigger a re-query when it changes. The false
    // flag means the callable runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","pages","notebooks","page_contents"}, false, new Callable<List<PageWithStrokes>>() {
      @Override
      public List<PageWithStrokes> call() throws Exception {
        // call() runs again on every invalidation and reuses the same bound _statement, so the
        // statement must stay unreleased between runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // The finally block closes the cursor even when a column lookup below throws.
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
          // Each name must match a column or alias in the SQL. "book" is the alias for
          // notebooks.type, and renaming an alias without updating this lookup throws here.
          final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
          final int _cursorIndexOfNotebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_name");
          final int _cursorIndexOfTagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_count");
          final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_memo_count");
          // The list is presized to the row count, and an empty result gives an empty list, never
          // null.
          final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageWithStrokes _item;
            final Pages _item_1;
            // The embedded page is null only when every one of its columns is null
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
              _item_1 = new Pages();
              // A NULL column read through getLong or getInt yields 0, so a page row with some
              // NULL columns still produces a Pages object with zeros in those fields.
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
              // Any nonzero stored value counts as favorite. For example, 2 becomes true.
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
            } else {
              _item_1 = null;
            }
            _item = new PageWithStrokes();
            if (_cursor.isNull(_cursorIndexOfContents)) {
              _item.contents = null;
            } else {
              _item.contents = _cursor.getString(_cursorIndexOfContents);
            }
            // notebooks comes from an inner join, so these values come from the page's own
            // notebook.
            _item.section = _cursor.getInt(_cursorIndexOfSection);
            _item.owner = _cursor.getInt(_cursorIndexOfOwner);
            _item.book = _cursor.getInt(_cursorIndexOfBook);
            if (_cursor.isNull(_cursorIndexOfNotebookName)) {
              _item.notebook_name = null;
            } else {
              _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
            }
            // The counts come from correlated subqueries. A page with three page_tag_map rows gets
            // tag_count 3, and a page with none gets 0.
            _item.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
            _item.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
            _item.page = _item_1;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement goes back to RoomSQLiteQuery's pool only when the callable is
      // garbage-collected, which happens after the LiveData is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<PageWithStrokes>> getPageListInNotebook(final long notebookId) {
    // The comma join with ON works like an inner join, so a page whose notebook row is missing is
    // excluded. Because every row comes from one notebook, the CASE uses a single sort key for the
    // whole list. For type 0 it sorts by alias as text, so "10" comes before "2" and NULL aliases
    // come first. For any other type it sorts numerically by page_number.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (SELECT count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count, (SELECT count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages, notebooks ON pages.notebook_id = notebooks.id WHERE notebook_id = ? GROUP BY pages.id ORDER BY CASE WHEN notebooks.type = 0 THEN alias ELSE page_number END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebookId);
    // page_contents is not read here, so edits to it do not refresh this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","pages","notebooks"}, false, new Callable<List<PageWithStrokes>>() {
      @Override
      public List<PageWithStrokes> call() throws Exception {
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
          final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageWithStrokes _item;
            final Pages _item_1;
            // The embedded page is null only when every one of its columns is null
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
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
            } else {
              _item_1 = null;
            }
            // contents is not selected by this query and is never set on these items.
            _item = new PageWithStrokes();
            _item.section = _cursor.getInt(_cursorIndexOfSection);
            _item.owner = _cursor.getInt(_cursorIndexOfOwner);
            _item.book = _cursor.getInt(_cursorIndexOfBook);
            if (_cursor.isNull(_cursorIndexOfNotebookName)) {
              _item.notebook_name = null;
            } else {
              _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
            }
            // Both counts are 0 for a page with no mapped tags or voice memos.
            _item.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
            _item.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
            _item.page = _item_1;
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
  public LiveData<List<Pages>> getPageListInCustomLiveData(final List<Long> pageList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder is emitted per list element, so the SQL text depends on the list size. For
    // three ids the clause is "in (?,?,?)". An empty list gives "in ()", which SQLite accepts and
    // which matches nothing. pageList must not be null because size() is called on it.
    _stringBuilder.append("SELECT pages.* FROM pages WHERE pages.id in (");
    final int _inputSize = pageList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY pages.id ORDER BY pages.date_edit DESC");
    final String _sql = _stringBuilder.toString();
    // A list longer than SQLite's host-parameter limit fails when the statement is prepared.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The ids are bound now. Changing pageList after this call has no effect on the returned
    // LiveData. A null id is bound as NULL and never matches, and a duplicate id still yields only
    // one row.
    for (Long _item : pageList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only pages is observed, because this query reads no other table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pages"}, false, new Callable<List<Pages>>() {
      @Override
      public List<Pages> call() throws Exception {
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
            final Pages _item_1;
            // Unlike the joined queries, every row here yields a non-null Pages, since each row
            // comes straight from the pages table.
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
            // As above, any nonzero value means favorite.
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
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
