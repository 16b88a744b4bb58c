package kr.dravevel.neonote2022.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.Pages;

/**
 * PageDao backed by a RoomDatabase. Each query returns PageWithStrokes rows that combine a page,
 * fields of its notebook, and counts of its tag and voice memo map rows. Every call blocks and
 * runs on the caller's thread.
 */
public final class PageDao_Impl extends PageDao {
  private final RoomDatabase __db;

  @Override
  public List<PageWithStrokes> getPageListInCustom(final List<Long> pageList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Each result row is one page joined to its notebook. tag_count and voice_memo_count are
    // correlated subqueries, so a page with no map rows gets 0 rather than being dropped. GROUP BY
    // pages.id keeps one row per page.
    _stringBuilder.append("SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.id in (");
    final int _inputSize = pageList.size();
    // Appends one "?" per list element, comma-separated. For example, three ids give "in (?,?,?)"
    // and _argCount 3. An empty list gives "in ()" with no arguments, which SQLite treats as
    // matching no row, so the result is empty. The list length is bounded by SQLite's limit on
    // host parameters.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY pages.id ORDER BY pages.date_edit DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Elements are bound in list order from index 1, matching the placeholders. A null element is
    // bound as NULL, and "id in (NULL)" never matches, so null entries add no rows. Duplicate ids
    // add no extra rows either, since IN only tests membership.
    for (Long _item : pageList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Throws if the calling thread is inside a suspending Room transaction, where a blocking query
    // like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    // false returns the cursor as is, without copying it into memory first. null passes no
    // cancellation signal, so the query cannot be cancelled midway.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, and a name missing from the
      // result set throws. The SQL takes pages.* and aliases every notebooks column it uses, so
      // "id", "notebook_id" and the rest resolve to pages columns. Selecting further notebooks
      // columns without an alias could add a second "id".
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
      // Sized from the row count, which GROUP BY keeps at one entry per page.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageWithStrokes _item_1;
        final Pages _tmpPage;
        // A Pages object is built only when at least one page column is non-null. If all seventeen
        // are NULL, page stays null while the notebook fields and counts are still filled in. With
        // the inner JOIN, every matched row comes from an existing pages row.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
          _tmpPage = new Pages();
          final long _tmpId;
          // Numeric page columns are read with primitive getters. Once the row has passed the
          // all-null check, a NULL in any one of them arrives as 0 instead of failing.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpPage.id = _tmpId;
          final int _tmpPage_number;
          _tmpPage_number = _cursor.getInt(_cursorIndexOfPageNumber);
          _tmpPage.page_number = _tmpPage_number;
          final int _tmpOrdering;
          _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
          _tmpPage.ordering = _tmpOrdering;
          final int _tmpShow_status;
          _tmpShow_status = _cursor.getInt(_cursorIndexOfShowStatus);
          _tmpPage.show_status = _tmpShow_status;
          final long _tmpDate_created;
          _tmpDate_created = _cursor.getLong(_cursorIndexOfDateCreated);
          _tmpPage.date_created = _tmpDate_created;
          final long _tmpDate_copy;
          _tmpDate_copy = _cursor.getLong(_cursorIndexOfDateCopy);
          _tmpPage.date_copy = _tmpDate_copy;
          final long _tmpDate_edit;
          _tmpDate_edit = _cursor.getLong(_cursorIndexOfDateEdit);
          _tmpPage.date_edit = _tmpDate_edit;
          final long _tmpDate_di_update;
          _tmpDate_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
          _tmpPage.date_di_update = _tmpDate_di_update;
          final long _tmpDate_autosave_update;
          _tmpDate_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
          _tmpPage.date_autosave_update = _tmpDate_autosave_update;
          final long _tmpDate_autosave_google_update;
          _tmpDate_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
          _tmpPage.date_autosave_google_update = _tmpDate_autosave_google_update;
          final long _tmpDate_last_statistics;
          _tmpDate_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
          _tmpPage.date_last_statistics = _tmpDate_last_statistics;
          final int _tmpNotebook_type;
          _tmpNotebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
          _tmpPage.notebook_type = _tmpNotebook_type;
          final long _tmpNotebook_id;
          _tmpNotebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
          _tmpPage.notebook_id = _tmpNotebook_id;
          final long _tmpRef_page_id;
          _tmpRef_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
          _tmpPage.ref_page_id = _tmpRef_page_id;
          final boolean _tmpIs_favorite;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
          // is_favorite is stored as an integer, so any non-zero value reads as true and NULL
          // reads as false.
          _tmpIs_favorite = _tmp != 0;
          _tmpPage.is_favorite = _tmpIs_favorite;
          // alias and server_uuid are nullable text. NULL is checked explicitly and kept as null
          // rather than read as a string.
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
        }  else  {
          _tmpPage = null;
        }
        _item_1 = new PageWithStrokes();
        // Notebook fields are read even when page is null. A NULL section, owner or type becomes
        // 0.
        _item_1.section = (int)(_cursor.getInt(_cursorIndexOfSection));
        _item_1.owner = (int)(_cursor.getInt(_cursorIndexOfOwner));
        _item_1.book = (int)(_cursor.getInt(_cursorIndexOfBook));
        // notebook_name may be NULL and stays null in that case.
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item_1.notebook_name = null;
        } else {
          _item_1.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        // COUNT(*) never yields NULL, so these are always 0 or more.
        _item_1.tag_count = (int)(_cursor.getInt(_cursorIndexOfTagCount));
        _item_1.voice_memo_count = (int)(_cursor.getInt(_cursorIndexOfVoiceMemoCount));
        _item_1.page = _tmpPage;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PageWithStrokes> getPagesInRange(final long start_time, final long end_time) {
    // Both bounds are inclusive, and only pages with show_status = 1 are returned. There is no
    // ORDER BY, so row order is not defined and callers that need an order must sort. If
    // start_time is greater than end_time, the result is empty.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE date_edit >= ? AND pages.date_edit <= ? and show_status = 1 GROUP BY pages.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Index 1 is the lower bound and index 2 the upper, in the order the placeholders appear.
    _statement.bindLong(_argIndex, start_time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end_time);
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
      // Sized from the row count, which GROUP BY keeps at one entry per page.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageWithStrokes _item;
        final Pages _tmpPage;
        // Same rule as the other queries: page is null only when every page column is NULL.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
          _tmpPage = new Pages();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpPage.id = _tmpId;
          final int _tmpPage_number;
          _tmpPage_number = _cursor.getInt(_cursorIndexOfPageNumber);
          _tmpPage.page_number = _tmpPage_number;
          final int _tmpOrdering;
          _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
          _tmpPage.ordering = _tmpOrdering;
          final int _tmpShow_status;
          _tmpShow_status = _cursor.getInt(_cursorIndexOfShowStatus);
          _tmpPage.show_status = _tmpShow_status;
          final long _tmpDate_created;
          _tmpDate_created = _cursor.getLong(_cursorIndexOfDateCreated);
          _tmpPage.date_created = _tmpDate_created;
          final long _tmpDate_copy;
          _tmpDate_copy = _cursor.getLong(_cursorIndexOfDateCopy);
          _tmpPage.date_copy = _tmpDate_copy;
          final long _tmpDate_edit;
          _tmpDate_edit = _cursor.getLong(_cursorIndexOfDateEdit);
          _tmpPage.date_edit = _tmpDate_edit;
          final long _tmpDate_di_update;
          _tmpDate_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
          _tmpPage.date_di_update = _tmpDate_di_update;
          final long _tmpDate_autosave_update;
          _tmpDate_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
          _tmpPage.date_autosave_update = _tmpDate_autosave_update;
          final long _tmpDate_autosave_google_update;
          _tmpDate_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
          _tmpPage.date_autosave_google_update = _tmpDate_autosave_google_update;
          final long _tmpDate_last_statistics;
          _tmpDate_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
          _tmpPage.date_last_statistics = _tmpDate_last_statistics;
          final int _tmpNotebook_type;
          _tmpNotebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
          _tmpPage.notebook_type = _tmpNotebook_type;
          final long _tmpNotebook_id;
          _tmpNotebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
          _tmpPage.notebook_id = _tmpNotebook_id;
          final long _tmpRef_page_id;
          _tmpRef_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
          _tmpPage.ref_page_id = _tmpRef_page_id;
          final boolean _tmpIs_favorite;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
          _tmpIs_favorite = _tmp != 0;
          _tmpPage.is_favorite = _tmpIs_favorite;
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
        }  else  {
          _tmpPage = null;
        }
        _item = new PageWithStrokes();
        _item.section = (int)(_cursor.getInt(_cursorIndexOfSection));
        _item.owner = (int)(_cursor.getInt(_cursorIndexOfOwner));
        _item.book = (int)(_cursor.getInt(_cursorIndexOfBook));
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item.notebook_name = null;
        } else {
          _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        _item.tag_count = (int)(_cursor.getInt(_cursorIndexOfTagCount));
        _item.voice_memo_count = (int)(_cursor.getInt(_cursorIndexOfVoiceMemoCount));
        _item.page = _tmpPage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PageWithStrokes> getPagesSortByModifiedTime(final long notebookId) {
    // Returns all pages of one notebook, most recently edited first. show_status is not filtered
    // here, unlike getPagesInRange, so pages with any show_status value are included.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 is the only placeholder, the notebook id compared against pages.notebook_id.
    _statement.bindLong(_argIndex, notebookId);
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
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageWithStrokes _item;
        final Pages _tmpPage;
        // Same rule as the other queries: page is null only when every page column is NULL.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
          _tmpPage = new Pages();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpPage.id = _tmpId;
          final int _tmpPage_number;
          _tmpPage_number = _cursor.getInt(_cursorIndexOfPageNumber);
          _tmpPage.page_number = _tmpPage_number;
          final int _tmpOrdering;
          _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
          _tmpPage.ordering = _tmpOrdering;
          final int _tmpShow_status;
          _tmpShow_status = _cursor.getInt(_cursorIndexOfShowStatus);
          _tmpPage.show_status = _tmpShow_status;
          final long _tmpDate_created;
          _tmpDate_created = _cursor.getLong(_cursorIndexOfDateCreated);
          _tmpPage.date_created = _tmpDate_created;
          final long _tmpDate_copy;
          _tmpDate_copy = _cursor.getLong(_cursorIndexOfDateCopy);
          _tmpPage.date_copy = _tmpDate_copy;
          final long _tmpDate_edit;
          _tmpDate_edit = _cursor.getLong(_cursorIndexOfDateEdit);
          _tmpPage.date_edit = _tmpDate_edit;
          final long _tmpDate_di_update;
          _tmpDate_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
          _tmpPage.date_di_update = _tmpDate_di_update;
          final long _tmpDate_autosave_update;
          _tmpDate_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
          _tmpPage.date_autosave_update = _tmpDate_autosave_update;
          final long _tmpDate_autosave_google_update;
          _tmpDate_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
          _tmpPage.date_autosave_google_update = _tmpDate_autosave_google_update;
          final long _tmpDate_last_statistics;
          _tmpDate_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
          _tmpPage.date_last_statistics = _tmpDate_last_statistics;
          final int _tmpNotebook_type;
          _tmpNotebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
          _tmpPage.notebook_type = _tmpNotebook_type;
          final long _tmpNotebook_id;
          _tmpNotebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
          _tmpPage.notebook_id = _tmpNotebook_id;
          final long _tmpRef_page_id;
          _tmpRef_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
          _tmpPage.ref_page_id = _tmpRef_page_id;
          final boolean _tmpIs_favorite;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
          _tmpIs_favorite = _tmp != 0;
          _tmpPage.is_favorite = _tmpIs_favorite;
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
        }  else  {
          _tmpPage = null;
        }
        _item = new PageWithStrokes();
        _item.section = (int)(_cursor.getInt(_cursorIndexOfSection));
        _item.owner = (int)(_cursor.getInt(_cursorIndexOfOwner));
        _item.book = (int)(_cursor.getInt(_cursorIndexOfBook));
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item.notebook_name = null;
        } else {
          _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        _item.tag_count = (int)(_cursor.getInt(_cursorIndexOfTagCount));
        _item.voice_memo_count = (int)(_cursor.getInt(_cursorIndexOfVoiceMemoCount));
        _item.page = _tmpPage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
