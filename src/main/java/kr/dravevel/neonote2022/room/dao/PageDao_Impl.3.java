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
 * Maps the joined pages and notebooks rows into PageWithStrokes items. Each item carries the page,
 * a few notebook fields, and per-page tag and voice memo counts. The three queries share one
 * projection, so each column lookup list must match its SQL.
 */
public final class PageDao_Impl extends PageDao {
    private final RoomDatabase __db;

    /**
     * Returns an observable list of one notebook's pages, sorted by alias. SQLite puts NULL
     * aliases first and compares text byte by byte, so an alias "10" sorts before "2".
     */
    @Override
    public LiveData<List<PageWithStrokes>> getAllDigitalPagesOrderByAlias(final long notebookId) {
        // The inner JOIN drops any page whose notebook_id has no matching notebook row. Each
        // subquery counts the mapping rows for one page and returns 0 when there are none, never
        // NULL. GROUP BY pages.id keeps one row per page. The WHERE clause fixes a single
        // notebook, so section, owner, book and notebook_name are the same on every row.
        final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count " +
                ", (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ?" +
                " GROUP BY pages.id ORDER BY pages.alias ASC";
        // One placeholder, bound below at 1-based index 1. Acquiring with a count of 1 must match
        // the single ? in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, notebookId);
        // A write to any of these four tables re-runs the query and pushes a fresh list to
        // observers. A table added to the SQL must be added here too, or changes to it will not
        // refresh the list. The false flag runs the query outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map",
                "voice_memo_page_map", "pages", "notebooks"}, false, new Callable<List<PageWithStrokes>>() {
            @Override
            public List<PageWithStrokes> call() throws Exception {
                // The false flag leaves the cursor uncopied in memory, and the null signal means
                // the query cannot be cancelled. The cursor belongs to this run alone.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indices are resolved once per run, so the loop reads each row by
                    // position. If a column is renamed or removed from the projection, this throws
                    // before any row is read.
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
                    // The list is sized to the row count because each row yields exactly one item.
                    final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Pages _tmpPage;
                        // The page is set to null only when all seventeen page columns are NULL at
                        // once. If even one is set, a Pages object is built, and any NULL numeric
                        // column in it is read as 0 by the cursor getters below.
                        if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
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
                            // Any nonzero stored value means favorite, so 2 gives true. A NULL
                            // reads as 0 and gives false.
                            _tmpPage.is_favorite = _tmp != 0;
                            // The text columns check for NULL first, so a missing alias or
                            // server_uuid stays null.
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
                        // A NULL notebook_name likewise stays null.
                        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
                            _item.notebook_name = null;
                        } else {
                            _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
                        }
                        // Both counts come from the subqueries and are 0 for a page with no
                        // mapping rows.
                        _item.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
                        _item.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
                        // page can be null after the all-NULL check above, while the notebook
                        // fields and counts are still filled.
                        _item.page = _tmpPage;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so the cursor is freed even if a column lookup or mapping
                    // throws. The statement stays open for the next invalidation.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Every re-run of call() reuses this statement, so it is released only when the
                // callable itself is collected, not after each query.
                _statement.release();
            }
        });
    }

    /**
     * Blocking form of getAllDigitalPagesOrderByAlias with the same SQL and the same alias
     * ordering. It runs on the caller's thread and returns a new list, empty when the notebook has
     * no pages.
     */
    @Override
    public List<PageWithStrokes> getAllPagesOrderByAliasNonLiveData(final long notebookId) {
        final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count " +
                ", (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ?" +
                " GROUP BY pages.id ORDER BY pages.alias ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, notebookId);
        // Keeps this blocking query from running on a thread that inherited a suspending
        // transaction it cannot join.
        __db.assertNotSuspendingTransaction();
        // Same cursor rules as the observable query: not copied into memory and not cancellable.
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
            while (_cursor.moveToNext()) {
                final Pages _tmpPage;
                if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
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
                _item.page = _tmpPage;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both happen even if
            // mapping throws. The statement must not be used after this block.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same projection as the alias queries, but sorted by page_number as a number, so 2 comes
     * before 10. Pages with equal page numbers come back in no fixed order.
     */
    @Override
    public List<PageWithStrokes> getAllPagesOrderByPageNumNonLiveData(final long notebookId) {
        final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count " +
                ", (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ?" +
                " GROUP BY pages.id ORDER BY page_number ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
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
            while (_cursor.moveToNext()) {
                final Pages _tmpPage;
                if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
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
                _item.page = _tmpPage;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both happen even if
            // mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
