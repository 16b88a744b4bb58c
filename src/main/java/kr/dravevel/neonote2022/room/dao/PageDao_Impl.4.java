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

/*
 * Page queries against the room database: reads page rows, with their notebook details
 * and counts, into lists or live data.
 */
public final class PageDao_Impl extends PageDao {
  private final RoomDatabase __db;

  /**
   * Reads the visible pages of one notebook, sorted by alias, on the calling thread. It returns an
   * empty list when the notebook has no page with show_status 1.
   */
  @Override
  public List<PageWithStrokes> getAllPagesExceptEmptyPageOrderByAliasNonLiveData(long notebookId) {
    // The inner join drops pages whose notebook row is missing. Grouping by pages.id keeps one row
    // per page, and each count comes from its own subquery per page. In ascending order SQLite
    // puts null aliases before any text alias.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count "
            + ", (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count"
            + " FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id "
            + "WHERE pages.notebook_id = ? AND pages.show_status = 1 GROUP BY pages.id ORDER BY pages.alias ASC";
    // The statement holds one bind slot, and Room numbers slots from 1, so notebookId goes to slot
    // 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebookId);
    // This query blocks, so it must not be called from inside a suspending transaction. This check
    // throws if it is.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the loop. If an alias in the SQL is
      // renamed or dropped, these lookups throw instead of reading a wrong column.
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
      // The list is sized to the row count, so it is never resized while rows are added.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PageWithStrokes _item;
        final Pages _tmpPages;
        // A Pages object is built unless every pages column in the row is null. In that case page
        // stays null, but the item still carries the notebook fields and counts.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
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
          // The flag is stored as an integer, and any non-zero value counts as true, so a stored 2
          // reads as true.
          _tmpPages.is_favorite = _tmp != 0;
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
        }  else  {
          _tmpPages = null;
        }
        // One item is added per cursor row, so the list keeps the order given by ORDER BY.
        _item = new PageWithStrokes();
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
        _item.page = _tmpPages;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to its pool even if reading throws. The
      // statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live list of one notebook's visible pages, newest edit first. The notebook id is bound once
   * here, so this LiveData always follows that same notebook.
   */
  @Override
  public LiveData<List<PageWithStrokes>> getAllPagesExceptEmptyPage(final long notebookId) {
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? AND pages.show_status = 1 GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebookId);
    // The query re-runs whenever any of these tables changes. A table added to the SQL must also
    // be added here, or changes to it will not refresh the list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","pages","notebooks"}, false, new Callable<List<PageWithStrokes>>() {
      @Override
      public List<PageWithStrokes> call() throws Exception {
        // This runs again on every refresh and reuses the statement bound above.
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
            final Pages _tmpPages;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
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
              _tmpPages.is_favorite = _tmp != 0;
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
            }  else  {
              _tmpPages = null;
            }
            _item = new PageWithStrokes();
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
            _item.page = _tmpPages;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must outlive each call because the next
          // refresh needs it.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is collected, after the LiveData
      // can no longer re-run the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Live list of visible pages from every notebook, newest edit first, each with its stroke, tag
   * and voice memo counts.
   */
  @Override
  public LiveData<List<PageWithStrokes>> getAllPagesExceptEmptyPage() {
    // The rows are read by position, not by name. The pages columns are listed one by one so that
    // they fill positions 0 to 16, followed by the notebook fields at 17 to 20 and the counts at
    // 21 to 23. Inserting or reordering a column here shifts every index read below.
    final String _sql = "SELECT `pages`.`id` AS `id`, `pages`.`page_number` AS `page_number`, `pages`.`ordering` AS `ordering`, `pages`.`show_status` AS `show_status`, `pages`.`date_created` AS `date_created`, `pages`.`date_copy` AS `date_copy`, `pages`.`date_edit` AS `date_edit`, `pages`.`date_di_update` AS `date_di_update`, `pages`.`date_autosave_update` AS `date_autosave_update`, `pages`.`date_autosave_google_update` AS `date_autosave_google_update`, `pages`.`date_last_statistics` AS `date_last_statistics`, `pages`.`notebook_type` AS `notebook_type`, `pages`.`notebook_id` AS `notebook_id`, `pages`.`ref_page_id` AS `ref_page_id`, `pages`.`is_favorite` AS `is_favorite`, `pages`.`alias` AS `alias`, `pages`.`server_uuid` AS `server_uuid` , notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (SELECT count(*) from strokes where strokes.page_id = pages.id) as stroke_count, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.show_status = 1 GROUP BY pages.id ORDER BY pages.date_edit DESC";
    // This query has no bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // strokes is tracked because the SQL reads it, so stroke changes also refresh this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"strokes","page_tag_map","voice_memo_page_map","pages","notebooks"}, false, new Callable<List<PageWithStrokes>>() {
      @Override
      public List<PageWithStrokes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageWithStrokes _item;
            final Pages _tmpPages;
            // Positions 0 to 16 are the pages columns. page stays null only when all of them are
            // null.
            if (! (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16))) {
              _tmpPages = new Pages();
              _tmpPages.id = _cursor.getLong(0);
              _tmpPages.page_number = _cursor.getInt(1);
              _tmpPages.ordering = _cursor.getInt(2);
              _tmpPages.show_status = _cursor.getInt(3);
              _tmpPages.date_created = _cursor.getLong(4);
              _tmpPages.date_copy = _cursor.getLong(5);
              _tmpPages.date_edit = _cursor.getLong(6);
              _tmpPages.date_di_update = _cursor.getLong(7);
              _tmpPages.date_autosave_update = _cursor.getLong(8);
              _tmpPages.date_autosave_google_update = _cursor.getLong(9);
              _tmpPages.date_last_statistics = _cursor.getLong(10);
              _tmpPages.notebook_type = _cursor.getInt(11);
              _tmpPages.notebook_id = _cursor.getLong(12);
              _tmpPages.ref_page_id = _cursor.getLong(13);
              final int _tmp;
              _tmp = _cursor.getInt(14);
              _tmpPages.is_favorite = _tmp != 0;
              if (_cursor.isNull(15)) {
                _tmpPages.alias = null;
              } else {
                _tmpPages.alias = _cursor.getString(15);
              }
              if (_cursor.isNull(16)) {
                _tmpPages.server_uuid = null;
              } else {
                _tmpPages.server_uuid = _cursor.getString(16);
              }
            }  else  {
              _tmpPages = null;
            }
            _item = new PageWithStrokes();
            // Positions 17 to 20 hold the notebook fields, joined by notebook_id.
            _item.section = _cursor.getInt(17);
            _item.owner = _cursor.getInt(18);
            _item.book = _cursor.getInt(19);
            if (_cursor.isNull(20)) {
              _item.notebook_name = null;
            } else {
              _item.notebook_name = _cursor.getString(20);
            }
            // column 21 is stroke_count, which is not read here
            _item.tag_count = _cursor.getInt(22);
            // Position 23 is the last column in the SELECT list.
            _item.voice_memo_count = _cursor.getInt(23);
            _item.page = _tmpPages;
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

}
