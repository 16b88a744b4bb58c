package kr.dravevel.neonote2022.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.Pages;

/**
 * Implements PageDao with blocking queries on __db. Each method acquires its own statement and
 * cursor and frees both before returning, so results are plain lists that never track later
 * database changes.
 */
public final class PageDao_Impl extends PageDao {
    private final RoomDatabase __db;

    @Override
    public List<PageWithStrokes> getAllPagesExceptEmptyPageOrderbyPageNumber(final long notebook_id) {
        // pages.* is mapped by column name, not position, so the aliases section, owner, book,
        // notebook_name, tag_count and voice_memo_count must stay distinct from page column names.
        // Only pages with show_status 1 in the given notebook are returned, ordered by page_number
        // ascending.
        final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? AND pages.show_status = 1 GROUP BY pages.id ORDER BY page_number";
        // The argument count passed to acquire must equal the number of ? placeholders in the SQL,
        // here one.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite bind positions start at 1, not 0.
        _statement.bindLong(_argIndex, notebook_id);
        // Rejects this blocking call when it is made inside a suspending transaction on the same
        // database.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws if the query stops producing one of these names, for example after a column
            // rename in pages, instead of silently mapping the wrong column.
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
            // The row count only presizes the list; the loop still decides how many items are
            // added.
            final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PageWithStrokes _item;
                final Pages _tmpPage_1;
                // A Pages object is built only if at least one of its seventeen columns is
                // non-null. When every page column is null, item.page stays null, and callers must
                // allow for that.
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
                    _tmpPage_1 = new Pages();
                    // Numeric fields are read without per-column null checks. Only alias and
                    // server_uuid keep null as null.
                    _tmpPage_1.id = _cursor.getLong(_cursorIndexOfId);
                    _tmpPage_1.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
                    _tmpPage_1.ordering = _cursor.getInt(_cursorIndexOfOrdering);
                    _tmpPage_1.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
                    _tmpPage_1.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
                    _tmpPage_1.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
                    _tmpPage_1.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
                    _tmpPage_1.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
                    _tmpPage_1.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
                    _tmpPage_1.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
                    _tmpPage_1.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
                    _tmpPage_1.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
                    _tmpPage_1.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
                    _tmpPage_1.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                    // Any non-zero stored value counts as a favourite, not just 1.
                    _tmpPage_1.is_favorite = _tmp != 0;
                    if (_cursor.isNull(_cursorIndexOfAlias)) {
                        _tmpPage_1.alias = null;
                    } else {
                        _tmpPage_1.alias = _cursor.getString(_cursorIndexOfAlias);
                    }
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpPage_1.server_uuid = null;
                    } else {
                        _tmpPage_1.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
                    }
                } else  {
                    _tmpPage_1 = null;
                }
                _item = new PageWithStrokes();
                // section, owner and book come from the joined notebook row, not from the page.
                // The counts come from correlated subqueries, so a page with no tags or memos gets
                // 0 rather than null.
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
                _item.page = _tmpPage_1;
                _result.add(_item);
            }
            // An empty notebook, or one with no visible pages, yields an empty list, never null.
            return _result;
        } finally {
            // The cursor is closed and the statement released even when mapping throws. Releasing
            // returns the statement for reuse by later acquire calls, so it must not be used after
            // this point.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getAllPagesExceptEmptyPageCount() {
        // GROUP BY pages.id yields one row per visible page, and only the first row's count is
        // read. When no page has show_status 1 there are no rows, and the method returns 0.
        final String _sql = "SELECT COUNT(pages.id) FROM pages WHERE pages.show_status = 1 GROUP BY pages.id ORDER BY pages.date_edit DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // An empty cursor is not an error here; the fallback keeps the result at 0 rather than
            // reading from an unpositioned cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Runs on both the empty and non-empty paths, so the statement is always released.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PageWithStrokes> getAllPagesNonLiveData() {
        // Each page column is listed and aliased explicitly so the positions used below stay
        // fixed. The inner JOIN drops pages whose notebook row is missing. GROUP BY pages.id keeps
        // one row per page, and rows are sorted by date_edit ascending.
        final String _sql = "SELECT `pages`.`id` AS `id`, `pages`.`page_number` AS `page_number`, `pages`.`ordering` AS `ordering`, `pages`.`show_status` AS `show_status`, `pages`.`date_created` AS `date_created`, `pages`.`date_copy` AS `date_copy`, `pages`.`date_edit` AS `date_edit`, `pages`.`date_di_update` AS `date_di_update`, `pages`.`date_autosave_update` AS `date_autosave_update`, `pages`.`date_autosave_google_update` AS `date_autosave_google_update`, `pages`.`date_last_statistics` AS `date_last_statistics`, `pages`.`notebook_type` AS `notebook_type`, `pages`.`notebook_id` AS `notebook_id`, `pages`.`ref_page_id` AS `ref_page_id`, `pages`.`is_favorite` AS `is_favorite`, `pages`.`alias` AS `alias`, `pages`.`server_uuid` AS `server_uuid`, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id GROUP BY pages.id ORDER BY pages.date_edit";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PageWithStrokes _item;
                final Pages _tmpPage_1;
                // Positions 0 to 16 are the page columns in the exact order of the SELECT list
                // above. Adding, removing or reordering a column there shifts every index read
                // below, with no error raised.
                if (! (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16))) {
                    _tmpPage_1 = new Pages();
                    _tmpPage_1.id = _cursor.getLong(0);
                    _tmpPage_1.page_number = _cursor.getInt(1);
                    _tmpPage_1.ordering = _cursor.getInt(2);
                    _tmpPage_1.show_status = _cursor.getInt(3);
                    _tmpPage_1.date_created = _cursor.getLong(4);
                    _tmpPage_1.date_copy = _cursor.getLong(5);
                    _tmpPage_1.date_edit = _cursor.getLong(6);
                    _tmpPage_1.date_di_update = _cursor.getLong(7);
                    _tmpPage_1.date_autosave_update = _cursor.getLong(8);
                    _tmpPage_1.date_autosave_google_update = _cursor.getLong(9);
                    _tmpPage_1.date_last_statistics = _cursor.getLong(10);
                    _tmpPage_1.notebook_type = _cursor.getInt(11);
                    _tmpPage_1.notebook_id = _cursor.getLong(12);
                    _tmpPage_1.ref_page_id = _cursor.getLong(13);
                    final int _tmp;
                    // Any non-zero stored value counts as a favourite.
                    _tmp = _cursor.getInt(14);
                    _tmpPage_1.is_favorite = _tmp != 0;
                    if (_cursor.isNull(15)) {
                        _tmpPage_1.alias = null;
                    } else {
                        _tmpPage_1.alias = _cursor.getString(15);
                    }
                    if (_cursor.isNull(16)) {
                        _tmpPage_1.server_uuid = null;
                    } else {
                        _tmpPage_1.server_uuid = _cursor.getString(16);
                    }
                } else  {
                    _tmpPage_1 = null;
                }
                _item = new PageWithStrokes();
                // Positions 17 to 22 follow the page columns: section, owner, book, notebook_name,
                // tag_count and voice_memo_count. For example, tag_count is the sixth extra, 17 +
                // 4 = 21.
                _item.section = _cursor.getInt(17);
                _item.owner = _cursor.getInt(18);
                _item.book = _cursor.getInt(19);
                if (_cursor.isNull(20)) {
                    _item.notebook_name = null;
                } else {
                    _item.notebook_name = _cursor.getString(20);
                }
                _item.tag_count = _cursor.getInt(21);
                _item.voice_memo_count = _cursor.getInt(22);
                _item.page = _tmpPage_1;
                _result.add(_item);
            }
            // Returns every joined page; an empty table yields an empty list.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PageWithStrokes> getAllPagesNonLiveData(final long notebook_id) {
        // Unlike the page_number query, this one applies no show_status filter and sorts newest
        // edit first.
        final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? GROUP BY pages.id ORDER BY pages.date_edit DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, notebook_id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each index is resolved by name once before the loop, so a missing column fails
            // before any rows are mapped.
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
            while (_cursor.moveToNext()) {
                final PageWithStrokes _item;
                final Pages _tmpPage_1;
                // A Pages object is built only if at least one page column is non-null. Otherwise
                // item.page is left null.
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
                    _tmpPage_1 = new Pages();
                    _tmpPage_1.id = _cursor.getLong(_cursorIndexOfId);
                    _tmpPage_1.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
                    _tmpPage_1.ordering = _cursor.getInt(_cursorIndexOfOrdering);
                    _tmpPage_1.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
                    _tmpPage_1.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
                    _tmpPage_1.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
                    _tmpPage_1.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
                    _tmpPage_1.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
                    _tmpPage_1.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
                    _tmpPage_1.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
                    _tmpPage_1.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
                    _tmpPage_1.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
                    _tmpPage_1.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
                    _tmpPage_1.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                    _tmpPage_1.is_favorite = _tmp != 0;
                    if (_cursor.isNull(_cursorIndexOfAlias)) {
                        _tmpPage_1.alias = null;
                    } else {
                        _tmpPage_1.alias = _cursor.getString(_cursorIndexOfAlias);
                    }
                    if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                        _tmpPage_1.server_uuid = null;
                    } else {
                        _tmpPage_1.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
                    }
                } else  {
                    _tmpPage_1 = null;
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
                _item.page = _tmpPage_1;
                _result.add(_item);
            }
            // An unknown notebook_id yields an empty list, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
