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
 * Reads pages joined with their notebooks and returns one PageWithStrokes per page, with the
 * notebook fields and the tag and voice memo counts attached.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PageDao_Impl extends PageDao {
  private final RoomDatabase __db;

  @Override
  public List<PageWithStrokes> getPagesWithStrokes(final List<Long> pageIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built at run time because its length depends on the input. GROUP BY pages.id
    // keeps one row per page. The counts come from correlated subqueries, so each page carries its
    // own tag and voice memo totals.
    _stringBuilder.append("SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.id IN (");
    final int _inputSize = pageIds.size();
    // Adds one "?" per id. An empty list produces "IN ()", which SQLite accepts and which matches
    // no rows, so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  GROUP BY pages.id ORDER BY pages.date_edit DESC");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders, or binding past the end fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    // SQLite bind indexes are one-based.
    int _argIndex = 1;
    for (Long _item : pageIds) {
      if (_item == null) {
        // A NULL never compares equal in IN, so a null id matches nothing. The other ids are still
        // searched.
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Blocking queries are rejected inside a suspending transaction to avoid deadlocking its
    // connection.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop. If the SELECT stops producing any of
      // these names, the lookup throws instead of reading the wrong column.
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
        final Pages _tmpPage;
        // The embedded page is left null only when every one of its columns is NULL. If even one
        // column has a value, a Pages object is built, and its NULL numeric columns read as 0.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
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
          // The flag is stored as an integer, and any nonzero value means true.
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
        }  else  {
          _tmpPage = null;
        }
        final PageWithStrokes _item_1;
        _item_1 = new PageWithStrokes();
        // A NULL in these notebook columns reads as 0 rather than failing.
        _item_1.section = _cursor.getInt(_cursorIndexOfSection);
        _item_1.owner = _cursor.getInt(_cursorIndexOfOwner);
        _item_1.book = _cursor.getInt(_cursorIndexOfBook);
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item_1.notebook_name = null;
        } else {
          _item_1.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        _item_1.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
        _item_1.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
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
  public LiveData<List<PageWithStrokes>> getPagesByAlias(final String alias) {
    // The bound text is wrapped in '%' on both sides, which makes it a substring match. Any '%' or
    // '_' inside alias still acts as a wildcard. NOCASE folds only ASCII letters, so "abc" matches
    // "ABC" but accented letters must match exactly. A null alias makes the pattern NULL, and no
    // row matches.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.show_status = 1 AND pages.alias LIKE '%' || ? || '%' COLLATE NOCASE GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    // A write to any of these four tables reruns the query. All four are listed because the counts
    // and notebook fields can change without touching pages. false means the query does not run
    // inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","pages","notebooks"}, false, new Callable<List<PageWithStrokes>>() {
      @Override
      public List<PageWithStrokes> call() throws Exception {
        // Runs again on every invalidation, always with the same bound statement.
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
            final Pages _tmpPage;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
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
            }  else  {
              _tmpPage = null;
            }
            final PageWithStrokes _item_1;
            _item_1 = new PageWithStrokes();
            _item_1.section = _cursor.getInt(_cursorIndexOfSection);
            _item_1.owner = _cursor.getInt(_cursorIndexOfOwner);
            _item_1.book = _cursor.getInt(_cursorIndexOfBook);
            if (_cursor.isNull(_cursorIndexOfNotebookName)) {
              _item_1.notebook_name = null;
            } else {
              _item_1.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
            }
            _item_1.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
            _item_1.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
            _item_1.page = _tmpPage;
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must outlive each run because later
          // invalidations reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only once the callable itself is no longer reachable.
        _statement.release();
      }
    });
  }

}
