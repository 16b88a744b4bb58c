package kr.dravevel.neonote2022.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.Pages;

/**
 * Data access for the `pages` table. Every write runs in its own transaction, so a failing
 * statement rolls back and leaves the table unchanged. The two read methods return LiveData that
 * re-runs its query whenever any table it reads is invalidated.
 */
@SuppressWarnings("unchecked")
public final class PageDao_Impl extends PageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Pages> __insertionAdapterOfPages;

  private final EntityDeletionOrUpdateAdapter<Pages> __deletionAdapterOfPages;

  private final EntityDeletionOrUpdateAdapter<Pages> __updateAdapterOfPages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePageFavorite;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePageEditDate;

  private final SharedSQLiteStatement __preparedStmtOfDeletePage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStrokeInPage;

  public PageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPages = new EntityInsertionAdapter<Pages>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so the database chooses the key for a new page.
        // Any other id is inserted as given, and OR ABORT makes a key clash throw instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `pages` (`id`,`page_number`,`ordering`,`show_status`,`date_created`,`date_copy`,`date_edit`,`date_di_update`,`date_autosave_update`,`date_autosave_google_update`,`date_last_statistics`,`notebook_type`,`notebook_id`,`ref_page_id`,`is_favorite`,`alias`,`server_uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pages value) {
        // Positions 1 to 17 follow the column list in createQuery. Adding or moving a column means
        // changing both in step.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.page_number);
        stmt.bindLong(3, value.ordering);
        stmt.bindLong(4, value.show_status);
        stmt.bindLong(5, value.date_created);
        stmt.bindLong(6, value.date_copy);
        stmt.bindLong(7, value.date_edit);
        stmt.bindLong(8, value.date_di_update);
        stmt.bindLong(9, value.date_autosave_update);
        stmt.bindLong(10, value.date_autosave_google_update);
        stmt.bindLong(11, value.date_last_statistics);
        stmt.bindLong(12, value.notebook_type);
        stmt.bindLong(13, value.notebook_id);
        stmt.bindLong(14, value.ref_page_id);
        // The boolean is stored as 1 or 0, and the read methods treat any nonzero value as true.
        final int _tmp;
        _tmp = value.is_favorite ? 1 : 0;
        stmt.bindLong(15, _tmp);
        // A null alias or server_uuid is bound as SQL NULL and read back as null, not as an empty
        // string.
        if (value.alias == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.alias);
        }
        if (value.server_uuid == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.server_uuid);
        }
      }
    };
    this.__deletionAdapterOfPages = new EntityDeletionOrUpdateAdapter<Pages>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pages value) {
        // Only the id is used to pick the row, so the other fields of the passed object do not
        // matter for a delete.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPages = new EntityDeletionOrUpdateAdapter<Pages>(__db) {
      @Override
      public String createQuery() {
        // The row is matched by its current id in parameter 18, and `id` is rewritten with that
        // same value in parameter 1. An update can therefore never move a row to a new key.
        return "UPDATE OR ABORT `pages` SET `id` = ?,`page_number` = ?,`ordering` = ?,`show_status` = ?,`date_created` = ?,`date_copy` = ?,`date_edit` = ?,`date_di_update` = ?,`date_autosave_update` = ?,`date_autosave_google_update` = ?,`date_last_statistics` = ?,`notebook_type` = ?,`notebook_id` = ?,`ref_page_id` = ?,`is_favorite` = ?,`alias` = ?,`server_uuid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pages value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.page_number);
        stmt.bindLong(3, value.ordering);
        stmt.bindLong(4, value.show_status);
        stmt.bindLong(5, value.date_created);
        stmt.bindLong(6, value.date_copy);
        stmt.bindLong(7, value.date_edit);
        stmt.bindLong(8, value.date_di_update);
        stmt.bindLong(9, value.date_autosave_update);
        stmt.bindLong(10, value.date_autosave_google_update);
        stmt.bindLong(11, value.date_last_statistics);
        stmt.bindLong(12, value.notebook_type);
        stmt.bindLong(13, value.notebook_id);
        stmt.bindLong(14, value.ref_page_id);
        final int _tmp;
        _tmp = value.is_favorite ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.alias == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.alias);
        }
        if (value.server_uuid == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.server_uuid);
        }
        // Parameter 18 feeds the WHERE clause. If no row has this id, nothing changes and no error
        // is raised.
        stmt.bindLong(18, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pages";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePageFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marking a page as favorite, or clearing the mark, also forces show_status to 1.
        final String _query = "UPDATE pages SET is_favorite = ?, show_status = 1 WHERE pages.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePageEditDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE pages SET date_edit = ? WHERE pages.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pages where pages.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStrokeInPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes every page whose notebook_id equals the bound value. It does not remove a
        // single page.
        final String _query = "DELETE FROM pages where pages.notebook_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Pages obj) {
    // Throws if called from inside a suspending Room transaction. These blocking methods must run
    // outside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. When the object had id 0, this is the key the database just chose.
      long _result = __insertionAdapterOfPages.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final Pages... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the arguments. All rows share one transaction, so a
      // conflict on any row rolls back the whole batch.
      long[] _result = __insertionAdapterOfPages.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Pages obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPages.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Pages obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPages.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the finally block,
    // after endTransaction. A statement that is never released cannot be reused by the next
    // caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the delete
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updatePageFavorite(final long pageId, final boolean isFavorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePageFavorite.acquire();
    // The argument order must match the placeholders: is_favorite first, then the page id.
    int _argIndex = 1;
    final int _tmp;
    _tmp = isFavorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, pageId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePageFavorite.release(_stmt);
    }
  }

  @Override
  public void updatePageEditDate(final long pageId, final long editDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePageEditDate.acquire();
    // editDate goes into the SET clause and pageId into the WHERE clause. Swapping them would
    // write a page id as a date.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, editDate);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, pageId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePageEditDate.release(_stmt);
    }
  }

  @Override
  public void deletePage(final long pageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePage.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pageId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePage.release(_stmt);
    }
  }

  @Override
  public void deleteStrokeInPage(final long bookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStrokeInPage.acquire();
    int _argIndex = 1;
    // The parameter is compared against notebook_id, not against pages.id.
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStrokeInPage.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PageWithStrokes>> getAllPages() {
    // The columns are listed explicitly, and the cursor below reads them by position: 0 to 16 are
    // the page fields, then 17 section, 18 owner, 19 book, 20 notebook_name, 21 tag_count, 22
    // voice_memo_count. Reordering the select list shifts every index. Results are ordered by
    // date_edit, oldest first.
    final String _sql = "SELECT `pages`.`id` AS `id`, `pages`.`page_number` AS `page_number`, `pages`.`ordering` AS `ordering`, `pages`.`show_status` AS `show_status`, `pages`.`date_created` AS `date_created`, `pages`.`date_copy` AS `date_copy`, `pages`.`date_edit` AS `date_edit`, `pages`.`date_di_update` AS `date_di_update`, `pages`.`date_autosave_update` AS `date_autosave_update`, `pages`.`date_autosave_google_update` AS `date_autosave_google_update`, `pages`.`date_last_statistics` AS `date_last_statistics`, `pages`.`notebook_type` AS `notebook_type`, `pages`.`notebook_id` AS `notebook_id`, `pages`.`ref_page_id` AS `ref_page_id`, `pages`.`is_favorite` AS `is_favorite`, `pages`.`alias` AS `alias`, `pages`.`server_uuid` AS `server_uuid`, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id GROUP BY pages.id ORDER BY pages.date_edit";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Changes to any of the four tables re-run this query, including tables read only inside the
    // count subqueries.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","pages","notebooks"}, false, new Callable<List<PageWithStrokes>>() {
      @Override
      public List<PageWithStrokes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count. With no pages, the method returns an empty list, never null.
          final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageWithStrokes _item;
            final Pages _tmpPage;
            // The Pages object is left null only when all 17 page columns are NULL. If any column
            // has a value, a Pages is built, and NULL numeric columns then read as 0.
            if (! (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16))) {
              final Pages _tmp;
              final long _tmpId;
              _tmpId = _cursor.getLong(0);
              final int _tmpPage_number;
              _tmpPage_number = _cursor.getInt(1);
              final int _tmpOrdering;
              _tmpOrdering = _cursor.getInt(2);
              final int _tmpShow_status;
              _tmpShow_status = _cursor.getInt(3);
              final long _tmpDate_created;
              _tmpDate_created = _cursor.getLong(4);
              final long _tmpDate_copy;
              _tmpDate_copy = _cursor.getLong(5);
              final long _tmpDate_edit;
              _tmpDate_edit = _cursor.getLong(6);
              final long _tmpDate_di_update;
              _tmpDate_di_update = _cursor.getLong(7);
              final long _tmpDate_autosave_update;
              _tmpDate_autosave_update = _cursor.getLong(8);
              final long _tmpDate_autosave_google_update;
              _tmpDate_autosave_google_update = _cursor.getLong(9);
              final long _tmpDate_last_statistics;
              _tmpDate_last_statistics = _cursor.getLong(10);
              final int _tmpNotebook_type;
              _tmpNotebook_type = _cursor.getInt(11);
              final long _tmpNotebook_id;
              _tmpNotebook_id = _cursor.getLong(12);
              final long _tmpRef_page_id;
              _tmpRef_page_id = _cursor.getLong(13);
              final boolean _tmpIs_favorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(14);
              _tmpIs_favorite = _tmp_1 != 0;
              final String _tmpAlias;
              if (_cursor.isNull(15)) {
                _tmpAlias = null;
              } else {
                _tmpAlias = _cursor.getString(15);
              }
              final String _tmpServer_uuid;
              if (_cursor.isNull(16)) {
                _tmpServer_uuid = null;
              } else {
                _tmpServer_uuid = _cursor.getString(16);
              }
              _tmp = new Pages();
              _tmp.id = _tmpId;
              _tmp.page_number = _tmpPage_number;
              _tmp.ordering = _tmpOrdering;
              _tmp.show_status = _tmpShow_status;
              _tmp.date_created = _tmpDate_created;
              _tmp.date_copy = _tmpDate_copy;
              _tmp.date_edit = _tmpDate_edit;
              _tmp.date_di_update = _tmpDate_di_update;
              _tmp.date_autosave_update = _tmpDate_autosave_update;
              _tmp.date_autosave_google_update = _tmpDate_autosave_google_update;
              _tmp.date_last_statistics = _tmpDate_last_statistics;
              _tmp.notebook_type = _tmpNotebook_type;
              _tmp.notebook_id = _tmpNotebook_id;
              _tmp.ref_page_id = _tmpRef_page_id;
              _tmp.is_favorite = _tmpIs_favorite;
              _tmp.alias = _tmpAlias;
              _tmp.server_uuid = _tmpServer_uuid;
              _tmpPage = _tmp;
            }  else  {
              _tmpPage = null;
            }
            _item = new PageWithStrokes();
            final int _tmpSection;
            // The notebook fields are read whether or not a page object was built.
            _tmpSection = _cursor.getInt(17);
            _item.section = _tmpSection;
            final int _tmpOwner;
            _tmpOwner = _cursor.getInt(18);
            _item.owner = _tmpOwner;
            final int _tmpBook;
            _tmpBook = _cursor.getInt(19);
            _item.book = _tmpBook;
            final String _tmpNotebook_name;
            if (_cursor.isNull(20)) {
              _tmpNotebook_name = null;
            } else {
              _tmpNotebook_name = _cursor.getString(20);
            }
            _item.notebook_name = _tmpNotebook_name;
            final int _tmpTag_count;
            // Each count comes from a correlated subquery per page, so GROUP BY pages.id does not
            // inflate it. A page with no tags gets 0.
            _tmpTag_count = _cursor.getInt(21);
            _item.tag_count = _tmpTag_count;
            final int _tmpVoice_memo_count;
            _tmpVoice_memo_count = _cursor.getInt(22);
            _item.voice_memo_count = _tmpVoice_memo_count;
            _item.page = _tmpPage;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object stays bound for as long as this callable exists, because the LiveData may
      // call it many times. It is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<PageWithStrokes>> getAllPages(final long notebookId) {
    // Unlike the query without a notebook id, this one filters to a single notebook and sorts by
    // date_edit with the newest first. It selects pages.*, so the column positions depend on the
    // table layout and are looked up by name below.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? GROUP BY pages.id ORDER BY pages.date_edit DESC";
    // One placeholder, filled by notebookId just below, before the LiveData is created. Every
    // re-run reuses that same binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebookId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","pages","notebooks"}, false, new Callable<List<PageWithStrokes>>() {
      @Override
      public List<PageWithStrokes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the named column is missing from the result. A renamed column or
          // alias therefore fails on the first run instead of reading the wrong field.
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
            // Same rule as the query without a notebook id: page stays null only if every page
            // column is NULL.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
              final Pages _tmp;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final int _tmpPage_number;
              _tmpPage_number = _cursor.getInt(_cursorIndexOfPageNumber);
              final int _tmpOrdering;
              _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
              final int _tmpShow_status;
              _tmpShow_status = _cursor.getInt(_cursorIndexOfShowStatus);
              final long _tmpDate_created;
              _tmpDate_created = _cursor.getLong(_cursorIndexOfDateCreated);
              final long _tmpDate_copy;
              _tmpDate_copy = _cursor.getLong(_cursorIndexOfDateCopy);
              final long _tmpDate_edit;
              _tmpDate_edit = _cursor.getLong(_cursorIndexOfDateEdit);
              final long _tmpDate_di_update;
              _tmpDate_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
              final long _tmpDate_autosave_update;
              _tmpDate_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
              final long _tmpDate_autosave_google_update;
              _tmpDate_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
              final long _tmpDate_last_statistics;
              _tmpDate_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
              final int _tmpNotebook_type;
              _tmpNotebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
              final long _tmpNotebook_id;
              _tmpNotebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
              final long _tmpRef_page_id;
              _tmpRef_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
              final boolean _tmpIs_favorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIs_favorite = _tmp_1 != 0;
              final String _tmpAlias;
              if (_cursor.isNull(_cursorIndexOfAlias)) {
                _tmpAlias = null;
              } else {
                _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
              }
              final String _tmpServer_uuid;
              if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                _tmpServer_uuid = null;
              } else {
                _tmpServer_uuid = _cursor.getString(_cursorIndexOfServerUuid);
              }
              _tmp = new Pages();
              _tmp.id = _tmpId;
              _tmp.page_number = _tmpPage_number;
              _tmp.ordering = _tmpOrdering;
              _tmp.show_status = _tmpShow_status;
              _tmp.date_created = _tmpDate_created;
              _tmp.date_copy = _tmpDate_copy;
              _tmp.date_edit = _tmpDate_edit;
              _tmp.date_di_update = _tmpDate_di_update;
              _tmp.date_autosave_update = _tmpDate_autosave_update;
              _tmp.date_autosave_google_update = _tmpDate_autosave_google_update;
              _tmp.date_last_statistics = _tmpDate_last_statistics;
              _tmp.notebook_type = _tmpNotebook_type;
              _tmp.notebook_id = _tmpNotebook_id;
              _tmp.ref_page_id = _tmpRef_page_id;
              _tmp.is_favorite = _tmpIs_favorite;
              _tmp.alias = _tmpAlias;
              _tmp.server_uuid = _tmpServer_uuid;
              _tmpPage = _tmp;
            }  else  {
              _tmpPage = null;
            }
            _item = new PageWithStrokes();
            final int _tmpSection;
            _tmpSection = _cursor.getInt(_cursorIndexOfSection);
            _item.section = _tmpSection;
            final int _tmpOwner;
            _tmpOwner = _cursor.getInt(_cursorIndexOfOwner);
            _item.owner = _tmpOwner;
            final int _tmpBook;
            _tmpBook = _cursor.getInt(_cursorIndexOfBook);
            _item.book = _tmpBook;
            final String _tmpNotebook_name;
            // A notebook with a NULL name gives a null notebook_name and not an empty string.
            if (_cursor.isNull(_cursorIndexOfNotebookName)) {
              _tmpNotebook_name = null;
            } else {
              _tmpNotebook_name = _cursor.getString(_cursorIndexOfNotebookName);
            }
            _item.notebook_name = _tmpNotebook_name;
            final int _tmpTag_count;
            _tmpTag_count = _cursor.getInt(_cursorIndexOfTagCount);
            _item.tag_count = _tmpTag_count;
            final int _tmpVoice_memo_count;
            _tmpVoice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
            _item.voice_memo_count = _tmpVoice_memo_count;
            _item.page = _tmpPage;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the bound query only once the LiveData no longer holds this callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
