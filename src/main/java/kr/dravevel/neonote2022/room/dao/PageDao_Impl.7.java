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
 * Reads pages joined with their notebook plus per-page tag and voice memo counts, and maps each
 * row into PageWithStrokes.
 */
public final class PageDao_Impl extends PageDao {
  /**
   * The database every query in this class runs against; it also supplies the invalidation tracker
   * used for the LiveData queries.
   */
  private final RoomDatabase __db;

  @Override
  public LiveData<List<PageWithStrokes>> getFavoritePages() {
    // Only pages whose notebook row exists are returned, because of the inner JOIN. date_modified
    // is date_edit under another name, so the newest edits come first. GROUP BY keeps one row per
    // page id.
    final String _sql = "SELECT `pages`.`id` AS `id`, `pages`.`page_number` AS `page_number`, `pages`.`ordering` AS `ordering`, `pages`.`show_status` AS `show_status`, `pages`.`date_created` AS `date_created`, `pages`.`date_copy` AS `date_copy`, `pages`.`date_edit` AS `date_edit`, `pages`.`date_di_update` AS `date_di_update`, `pages`.`date_autosave_update` AS `date_autosave_update`, `pages`.`date_autosave_google_update` AS `date_autosave_google_update`, `pages`.`date_last_statistics` AS `date_last_statistics`, `pages`.`notebook_type` AS `notebook_type`, `pages`.`notebook_id` AS `notebook_id`, `pages`.`ref_page_id` AS `ref_page_id`, `pages`.`is_favorite` AS `is_favorite`, `pages`.`alias` AS `alias`, `pages`.`server_uuid` AS `server_uuid`, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, date_created, date_edit as date_modified , (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.is_favorite = 1 GROUP BY pages.id ORDER BY date_modified DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observing all four tables, including the two counted in subqueries, reruns the query when
    // tags or voice memos change, not just pages or notebooks. A table left out of this list would
    // leave its counts stale.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","pages","notebooks"}, false, new Callable<List<PageWithStrokes>>() {
      @Override
      public List<PageWithStrokes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are read by position: the query returns date_created twice, so names are ambiguous.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfPageNumber = 1;
          final int _cursorIndexOfOrdering = 2;
          final int _cursorIndexOfShowStatus = 3;
          final int _cursorIndexOfDateCreated = 4;
          final int _cursorIndexOfDateCopy = 5;
          final int _cursorIndexOfDateEdit = 6;
          final int _cursorIndexOfDateDiUpdate = 7;
          final int _cursorIndexOfDateAutosaveUpdate = 8;
          final int _cursorIndexOfDateAutosaveGoogleUpdate = 9;
          final int _cursorIndexOfDateLastStatistics = 10;
          final int _cursorIndexOfNotebookType = 11;
          final int _cursorIndexOfNotebookId = 12;
          final int _cursorIndexOfRefPageId = 13;
          final int _cursorIndexOfIsFavorite = 14;
          final int _cursorIndexOfAlias = 15;
          final int _cursorIndexOfServerUuid = 16;
          final int _cursorIndexOfSection = 17;
          final int _cursorIndexOfOwner = 18;
          final int _cursorIndexOfBook = 19;
          final int _cursorIndexOfNotebookName = 20;
          // Positions 21 and 22 hold the repeated date_created and the date_modified alias;
          // neither is mapped, so the counts sit at 23 and 24. Adding or moving any selected
          // column shifts these indices and must be matched here by hand.
          final int _cursorIndexOfTagCount = 23;
          final int _cursorIndexOfVoiceMemoCount = 24;
          // Presizing to the row count avoids regrowth while the cursor is drained.
          final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pages _item;
            // The page is left null only when every page column is NULL. A single non-NULL value
            // is enough to build a Pages object.
            final boolean _tmpIsnull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid) && _cursor.isNull(_cursorIndexOfDateCreated);
            if (_tmpIsnull) {
              _item = null;
            } else {
              final Pages _tmpPages;
              _tmpPages = new Pages();
              _tmpPages.id = _cursor.getLong(_cursorIndexOfId);
              _tmpPages.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
              _tmpPages.ordering = _cursor.getInt(_cursorIndexOfOrdering);
              _tmpPages.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
              _tmpPages.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
              _tmpPages.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
              _tmpPages.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
              _tmpPages.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
              _tmpPages.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
              _tmpPages.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
              _tmpPages.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
              _tmpPages.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
              _tmpPages.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
              _tmpPages.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
              // is_favorite is stored as an integer; any non-zero value reads as true.
              _tmpPages.is_favorite = _tmp != 0;
              // A NULL alias stays null instead of being read as a string.
              if (_cursor.isNull(_cursorIndexOfAlias)) {
                _tmpPages.alias = null;
              } else {
                _tmpPages.alias = _cursor.getString(_cursorIndexOfAlias);
              }
              if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                _tmpPages.server_uuid = null;
              } else {
                _tmpPages.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
              }
              _tmpPages.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
              _item = _tmpPages;
            }
            final PageWithStrokes _tmpItem;
            _tmpItem = new PageWithStrokes();
            // Notebook fields and counts are filled even when the page part is null, so a
            // PageWithStrokes is produced for every row.
            _tmpItem.section = _cursor.getInt(_cursorIndexOfSection);
            _tmpItem.owner = _cursor.getInt(_cursorIndexOfOwner);
            _tmpItem.book = _cursor.getInt(_cursorIndexOfBook);
            if (_cursor.isNull(_cursorIndexOfNotebookName)) {
              _tmpItem.notebook_name = null;
            } else {
              _tmpItem.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
            }
            // The correlated count(*) subqueries give 0 for a page with no tags or voice memos,
            // never NULL.
            _tmpItem.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
            _tmpItem.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
            _tmpItem.page = _item;
            _result.add(_tmpItem);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is kept until the callable is collected because every invalidation reruns
      // call() with the same bound statement. Releasing it after the first run would break later
      // refreshes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<PageWithStrokes> getPageLiveData(final long pageId) {
    // pages.* puts the page columns in table order, so the mapping below looks every column up by
    // name instead of by position.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.id = ? GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds pageId to the only placeholder; SQLite argument positions start at 1.
    _statement.bindLong(_argIndex, pageId);
    // Same four tables as the favorites query, so a change to tags, voice memos, pages or
    // notebooks re-emits this page.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","pages","notebooks"}, false, new Callable<PageWithStrokes>() {
      @Override
      public PageWithStrokes call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws IllegalArgumentException if a column is missing from the result, for example
          // after a pages column is renamed.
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
          final int _cursorIndexOfTagCount = CursorUtil.getColumnIndexOrThrow(_cursor,"tag_count");
          final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor,"voice_memo_count");
          final PageWithStrokes _result;
          // With WHERE pages.id = ? and GROUP BY pages.id, the result has at most one row. No
          // match makes the LiveData emit null.
          if(_cursor.moveToFirst()) {
            final Pages _tmp;
            // Same rule as the favorites query: the page is null only if all page columns are
            // NULL.
            final boolean _tmpIsnull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid);
            if (_tmpIsnull) {
              _tmp = null;
            } else {
              _tmp = new Pages();
              _tmp.id = _cursor.getLong(_cursorIndexOfId);
              _tmp.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
              _tmp.ordering = _cursor.getInt(_cursorIndexOfOrdering);
              _tmp.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
              _tmp.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
              _tmp.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
              _tmp.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
              _tmp.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
              _tmp.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
              _tmp.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
              _tmp.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
              _tmp.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
              _tmp.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
              _tmp.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmp.is_favorite = _tmp_1 != 0;
              if (_cursor.isNull(_cursorIndexOfAlias)) {
                _tmp.alias = null;
              } else {
                _tmp.alias = _cursor.getString(_cursorIndexOfAlias);
              }
              if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                _tmp.server_uuid = null;
              } else {
                _tmp.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
              }
            }
            _result = new PageWithStrokes();
            _result.section = _cursor.getInt(_cursorIndexOfSection);
            _result.owner = _cursor.getInt(_cursorIndexOfOwner);
            _result.book = _cursor.getInt(_cursorIndexOfBook);
            if (_cursor.isNull(_cursorIndexOfNotebookName)) {
              _result.notebook_name = null;
            } else {
              _result.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
            }
            _result.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
            _result.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
            _result.page = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Kept alive across reruns for the same reason as in getFavoritePages.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public PageWithStrokes getPageWithStrokes(final long pageId) {
    // Same query as getPageLiveData, run once on the calling thread instead of being observed.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.id = ? GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    // Blocking queries are refused inside a coroutine-based transaction, where waiting on this
    // thread could deadlock.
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
      final int _cursorIndexOfTagCount = CursorUtil.getColumnIndexOrThrow(_cursor,"tag_count");
      final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor,"voice_memo_count");

      final PageWithStrokes _result;
      // Returns null when no page has this id, or when the page's notebook row is missing, since
      // the JOIN then yields no row.
      if(_cursor.moveToFirst()) {
        final Pages _tmp;
        final boolean _tmpIsnull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid);
        if (_tmpIsnull) {
          _tmp = null;
        } else {
          _tmp = new Pages();
          _tmp.id = _cursor.getLong(_cursorIndexOfId);
          _tmp.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
          _tmp.ordering = _cursor.getInt(_cursorIndexOfOrdering);
          _tmp.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
          _tmp.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
          _tmp.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
          _tmp.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
          _tmp.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
          _tmp.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
          _tmp.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
          _tmp.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
          _tmp.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
          _tmp.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
          _tmp.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
          _tmp.is_favorite = _tmp_1 != 0;
          if (_cursor.isNull(_cursorIndexOfAlias)) {
            _tmp.alias = null;
          } else {
            _tmp.alias = _cursor.getString(_cursorIndexOfAlias);
          }
          if (_cursor.isNull(_cursorIndexOfServerUuid)) {
            _tmp.server_uuid = null;
          } else {
            _tmp.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
          }
        }
        _result = new PageWithStrokes();
        _result.section = _cursor.getInt(_cursorIndexOfSection);
        _result.owner = _cursor.getInt(_cursorIndexOfOwner);
        _result.book = _cursor.getInt(_cursorIndexOfBook);
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _result.notebook_name = null;
        } else {
          _result.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        _result.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
        _result.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
        _result.page = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. This happens on the
      // exception path too, because this query runs only once.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This counts every favorite page, including any whose notebook row is missing. Those are
   * dropped by the JOIN in getFavoritePages, so this total can exceed that list's size.
   */
  @Override
  public int getFavoritePageCount() {
    final String _sql = "SELECT COUNT(*) FROM pages WHERE pages.is_favorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row; the 0 fallback covers only an empty cursor.
      if (_cursor.moveToFirst()) {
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

}
