/*
 * Maps the pages table of a Room SQLite database to and from Pages objects, and to PageWithStrokes
 * rows that add the owning notebook's fields plus tag and voice-memo counts. Writes go through
 * insertion, deletion and update adapters and shared statements built once in the constructor, and
 * each write runs in its own transaction that commits only if setTransactionSuccessful is reached.
 * Reads build a RoomSQLiteQuery, bind arguments in the order of the ? marks, and copy each cursor
 * row field by field. Blocking reads run once on the calling thread and release the query in a
 * finally block. LiveData reads hand a Callable to the invalidation tracker, which reruns it
 * whenever a listed table changes and releases the query only when that Callable is finalized.
 */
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.Pages;

/**
 * Unchecked and deprecation warnings are silenced for the whole class, which covers the raw Room
 * helper calls and the finalize overrides used by every LiveData query below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PageDao_Impl extends PageDao {
  // The one database every adapter, shared statement and query in this class runs against;
  // transactions, query execution and change tracking all go through it, so it must stay open for
  // as long as this object is used.
  private final RoomDatabase __db;

  // Builds and binds the INSERT for Pages rows; both insert overloads call it, one for a single
  // row and one for an array, and both return the new row ids it reports.
  private final EntityInsertionAdapter<Pages> __insertionAdapterOfPages;

  // Deletes a row by primary key; only the id of the passed Pages is bound, so every other field
  // of that object is ignored.
  private final EntityDeletionOrUpdateAdapter<Pages> __deletionAdapterOfPages;

  // Rewrites every column of the row whose id equals the passed object's id, so the whole object
  // must be fully populated, not just the fields that changed.
  private final EntityDeletionOrUpdateAdapter<Pages> __updateAdapterOfPages;

  // Each shared statement compiles its SQL once and is handed out by acquire and returned by
  // release; every method below acquires, binds, executes and then releases in finally so the next
  // call can reuse the same compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Sets is_favorite and show_status together for one page id; used only by updatePageFavorite.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePageFavorite;

  // Changes only date_edit for one page id; used only by updatePageEditDate.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePageEditDate;

  // Deletes one page row by id; used only by deletePage.
  private final SharedSQLiteStatement __preparedStmtOfDeletePage;

  // Deletes all page rows of one notebook_id; used only by deleteStrokeInPage.
  private final SharedSQLiteStatement __preparedStmtOfDeleteStrokeInPage;

  // Creates all write helpers up front without touching the database; the SQL strings here are
  // compiled when a statement is first needed, so they must match the pages schema column for
  // column or the first write fails.
  public PageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list names 17 columns and the VALUES list has 17 marks, matched one to one by
    // bind indexes 1 to 17 below; adding a column to pages means extending both lists and every
    // later bind index.
    this.__insertionAdapterOfPages = new EntityInsertionAdapter<Pages>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so a new Pages left at id 0 is stored under a key
        // the database picks, while any non-zero id is inserted as given. OR ABORT makes a
        // constraint conflict fail the statement with an exception instead of replacing the
        // existing row.
        return "INSERT OR ABORT INTO `pages` (`id`,`page_number`,`ordering`,`show_status`,`date_created`,`date_copy`,`date_edit`,`date_di_update`,`date_autosave_update`,`date_autosave_google_update`,`date_last_statistics`,`notebook_type`,`notebook_id`,`ref_page_id`,`is_favorite`,`alias`,`server_uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pages value) {
        // Position 1 is the value nullif checks: an object with id 0 binds 0 and gets a
        // database-chosen key, while one with id 42 is stored under 42.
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
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; every
        // reader in this class turns any non-zero stored value back into true.
        _tmp = value.is_favorite ? 1 : 0;
        stmt.bindLong(15, _tmp);
        // A null alias is written as SQL NULL rather than as text, so readers see it as null again
        // through their isNull checks.
        if (value.alias == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.alias);
        }
        // server_uuid follows the same rule as alias: null is stored as NULL, anything else as its
        // text.
        if (value.server_uuid == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.server_uuid);
        }
      }
    };
    // Delete helper used by delete(Pages); it builds a statement keyed only on the id column.
    this.__deletionAdapterOfPages = new EntityDeletionOrUpdateAdapter<Pages>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so deleting a Pages whose id has no row changes nothing and raises
        // no error.
        return "DELETE FROM `pages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pages value) {
        // The single bind is the object's id; an object never inserted, still at id 0, matches no
        // stored row unless a row with id 0 exists.
        stmt.bindLong(1, value.id);
      }
    };
    // Update helper used by update(Pages); the SET list covers every column, so unset fields in
    // the object overwrite stored values with their Java defaults.
    this.__updateAdapterOfPages = new EntityDeletionOrUpdateAdapter<Pages>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites id as well, but positions 1 and 18 bind the same value, so the row
        // keeps its key. OR ABORT fails the statement with an exception on a constraint conflict.
        return "UPDATE OR ABORT `pages` SET `id` = ?,`page_number` = ?,`ordering` = ?,`show_status` = ?,`date_created` = ?,`date_copy` = ?,`date_edit` = ?,`date_di_update` = ?,`date_autosave_update` = ?,`date_autosave_google_update` = ?,`date_last_statistics` = ?,`notebook_type` = ?,`notebook_id` = ?,`ref_page_id` = ?,`is_favorite` = ?,`alias` = ?,`server_uuid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pages value) {
        // Positions 1 to 17 mirror the insert binding exactly, so both adapters must change
        // together when a column is added or moved.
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
        // Same boolean encoding as on insert: true is stored as 1, false as 0.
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
        // Position 18 is the id in the WHERE clause; it is read from the same object, so the
        // update targets whatever row has that object's current id.
        stmt.bindLong(18, value.id);
      }
    };
    // Statement for deleteAll; it has no arguments, so nothing is bound before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause every row of pages is removed.
        final String _query = "DELETE FROM pages";
        return _query;
      }
    };
    // Statement for updatePageFavorite with two marks: the flag first, the page id second.
    this.__preparedStmtOfUpdatePageFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Setting show_status to 1 here means that changing a page's favorite flag, in either
        // direction, also makes the page visible to every query below that filters on show_status
        // = 1.
        final String _query = "UPDATE pages SET is_favorite = ?, show_status = 1 WHERE pages.id = ?";
        return _query;
      }
    };
    // Statement for updatePageEditDate with two marks: the new date first, the page id second.
    this.__preparedStmtOfUpdatePageEditDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only date_edit changes; every list below that orders by date_edit will place the page by
        // this new value on its next read.
        final String _query = "UPDATE pages SET date_edit = ? WHERE pages.id = ?";
        return _query;
      }
    };
    // Statement for deletePage with one mark, the page id.
    this.__preparedStmtOfDeletePage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes at most the rows with that exact id; an id with no row changes nothing.
        final String _query = "DELETE FROM pages where pages.id = ?";
        return _query;
      }
    };
    // Statement for deleteStrokeInPage with one mark, compared against notebook_id.
    this.__preparedStmtOfDeleteStrokeInPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every page whose notebook_id equals the bound value is removed, so one call can delete
        // many rows.
        final String _query = "DELETE FROM pages where pages.notebook_id = ?";
        return _query;
      }
    };
  }

  // Inserts one page in its own transaction and returns the row id reported by insertAndReturnId.
  // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
  // the insert back.
  @Override
  public long insert(final Pages obj) {
    // Room check that this blocking call is not made from inside a coroutine-based transaction; it
    // throws instead of running in that case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned id is the stored key, which differs from obj.id when obj.id was 0 and nullif
      // turned it into NULL.
      long _result = __insertionAdapterOfPages.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, committing only if the success flag was set above; an exception from
      // the insert therefore leaves the table unchanged.
      __db.endTransaction();
    }
  }

  // Inserts all objects in one transaction, so either every row is stored or, if one insert fails,
  // none are. The returned array holds one id per input object, in input order.
  @Override
  public long[] insert(final Pages... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids array lines up with obj: result[0] is the key of obj[0], result[1] of obj[1], and
      // so on.
      long[] _result = __insertionAdapterOfPages.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row matching obj.id in its own transaction; fields other than id are not
  // consulted.
  @Override
  public void delete(final Pages obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and executes the DELETE; the affected-row count it returns is dropped
      // here, so callers cannot tell whether a row existed.
      __deletionAdapterOfPages.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row with obj in its own transaction, matched by obj.id.
  @Override
  public void update(final Pages obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped; an id with no row updates nothing and the
      // call still returns normally.
      __updateAdapterOfPages.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the pages table in one transaction. The statement is acquired before the transaction
  // begins and released after it ends, so the compiled statement returns to the shared slot even
  // when execution throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows were removed; that number is not returned to the
      // caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed to another caller while
      // this transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Sets the favorite flag of one page and forces it visible. For example, updatePageFavorite(7,
  // true) stores is_favorite = 1 and show_status = 1 on the row with id 7; an id with no row
  // changes nothing.
  @Override
  public void updatePageFavorite(final long pageId, final boolean isFavorite) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens, so a binding failure never leaves a
    // transaction started.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePageFavorite.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true becomes 1 and false becomes 0, the same encoding the adapters use.
    _tmp = isFavorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Index 2 is pages.id in the WHERE clause; the bind order follows the order of the ? marks,
    // flag first and id second.
    _stmt.bindLong(_argIndex, pageId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even if the update throws.
      __preparedStmtOfUpdatePageFavorite.release(_stmt);
    }
  }

  // Writes editDate into date_edit as given; no clock is read here, so the caller decides the
  // value. Lists that sort by date_edit move this page on their next read.
  @Override
  public void updatePageEditDate(final long pageId, final long editDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePageEditDate.acquire();
    int _argIndex = 1;
    // Index 1 is the new date and index 2 is the page id, matching the mark order in the shared
    // SQL.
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

  // Deletes one page row by id in its own transaction; rows in other tables that refer to this
  // page are not touched by this statement.
  @Override
  public void deletePage(final long pageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePage.acquire();
    int _argIndex = 1;
    // The single mark is the page id; a value with no row leaves the table unchanged.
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

  // Removes every row of pages whose notebook_id equals bookId, in one transaction; no table other
  // than pages is touched by this statement.
  @Override
  public void deleteStrokeInPage(final long bookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStrokeInPage.acquire();
    int _argIndex = 1;
    // bookId is compared with pages.notebook_id, so a notebook with 30 pages loses all 30 rows in
    // this one call.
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

  // Live list of every page joined with its notebook, oldest date_edit first because the ORDER BY
  // has no DESC. Pages whose notebook_id matches no notebooks row are left out by the inner JOIN.
  @Override
  public LiveData<List<PageWithStrokes>> getAllPages() {
    // Columns are listed explicitly so their positions are fixed: 0 to 16 are the page fields, 17
    // section, 18 owner, 19 book, 20 notebook_name, 21 tag_count and 22 voice_memo_count, and the
    // reader below relies on those positions. For example, a page with three page_tag_map rows and
    // no voice_memo_page_map rows gets tag_count 3 and voice_memo_count 0.
    final String _sql = "SELECT `pages`.`id` AS `id`, `pages`.`page_number` AS `page_number`, `pages`.`ordering` AS `ordering`, `pages`.`show_status` AS `show_status`, `pages`.`date_created` AS `date_created`, `pages`.`date_copy` AS `date_copy`, `pages`.`date_edit` AS `date_edit`, `pages`.`date_di_update` AS `date_di_update`, `pages`.`date_autosave_update` AS `date_autosave_update`, `pages`.`date_autosave_google_update` AS `date_autosave_google_update`, `pages`.`date_last_statistics` AS `date_last_statistics`, `pages`.`notebook_type` AS `notebook_type`, `pages`.`notebook_id` AS `notebook_id`, `pages`.`ref_page_id` AS `ref_page_id`, `pages`.`is_favorite` AS `is_favorite`, `pages`.`alias` AS `alias`, `pages`.`server_uuid` AS `server_uuid`, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id GROUP BY pages.id ORDER BY pages.date_edit";
    // The query has no ? marks, so it is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker reruns the Callable on Room's query executor whenever any of the four listed
    // tables changes while the LiveData is active, so adding a tag link or a voice memo also
    // refreshes the counts. The false argument says the read need not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","pages","notebooks"}, false, new Callable<List<PageWithStrokes>>() {
      @Override
      public List<PageWithStrokes> call() throws Exception {
        // The false and null arguments mean the cursor is used as returned, without copying it and
        // without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count up front, and an empty result yields an empty list
          // rather than null.
          final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageWithStrokes _item;
            final Pages _tmpPage;
            // The page part is set to null only when all 17 page columns, positions 0 to 16, are
            // null; one non-null column is enough to build a Pages object.
            if (! (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16))) {
              final Pages _tmp;
              final long _tmpId;
              // Positional reads make the SELECT order above a contract: moving or inserting a
              // column there shifts every index used here.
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
              // Any non-zero stored value reads back as true, so 1 or 2 both give true and only 0
              // gives false.
              _tmpIs_favorite = _tmp_1 != 0;
              final String _tmpAlias;
              // The NULL check comes first so that a stored NULL becomes a Java null rather than
              // whatever getString would yield.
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
              // The Pages object is filled only after every column has been read into the
              // temporaries.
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
            // The wrapper is built for every row, and its notebook fields and counts from
            // positions 17 to 22 are set even when the page part is null.
            _item = new PageWithStrokes();
            final int _tmpSection;
            _tmpSection = _cursor.getInt(17);
            _item.section = _tmpSection;
            final int _tmpOwner;
            _tmpOwner = _cursor.getInt(18);
            _item.owner = _tmpOwner;
            final int _tmpBook;
            _tmpBook = _cursor.getInt(19);
            _item.book = _tmpBook;
            final String _tmpNotebook_name;
            // notebook_name is the only nullable text among the notebook fields; section, owner
            // and book are read as plain ints.
            if (_cursor.isNull(20)) {
              _tmpNotebook_name = null;
            } else {
              _tmpNotebook_name = _cursor.getString(20);
            }
            _item.notebook_name = _tmpNotebook_name;
            final int _tmpTag_count;
            _tmpTag_count = _cursor.getInt(21);
            _item.tag_count = _tmpTag_count;
            final int _tmpVoice_memo_count;
            _tmpVoice_memo_count = _cursor.getInt(22);
            _item.voice_memo_count = _tmpVoice_memo_count;
            // The page is attached last, so each wrapper carries both the page fields and the
            // joined notebook and count fields from the same row.
            _item.page = _tmpPage;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, but the statement is kept because the LiveData
          // runs this Callable again on each change.
          _cursor.close();
        }
      }

      // The pooled query is released only when the garbage collector finalizes this Callable,
      // after the LiveData is no longer referenced; until then the RoomSQLiteQuery stays out of
      // Room's pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Live list of one notebook's pages, newest date_edit first. Because the SELECT uses pages.*,
  // column positions depend on the table definition, so each index is looked up by name at the
  // start of each run.
  @Override
  public LiveData<List<PageWithStrokes>> getAllPages(final long notebookId) {
    // The WHERE on pages.notebook_id keeps one notebook, and DESC puts the highest date_edit
    // first; for example, pages edited at 300, 100 and 200 come out as 300, 200, 100.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? GROUP BY pages.id ORDER BY pages.date_edit DESC";
    // One argument slot for the notebook id; it is bound once here and reused by every rerun of
    // the Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebookId);
    // The same four tables are tracked as in getAllPages(), so a change in any notebook, not only
    // this one, reruns the query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","pages","notebooks"}, false, new Callable<List<PageWithStrokes>>() {
      @Override
      public List<PageWithStrokes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if a name is missing from the result, for example after a
          // column rename, instead of silently reading the wrong column.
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
          // An empty notebook, or a notebook id with no notebooks row, produces an empty list.
          final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageWithStrokes _item;
            final Pages _tmpPage;
            // The same null rule as the positional readers, applied through the looked-up indexes:
            // the page is null only if all 17 page columns are null.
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
              // 0 maps to false and any other stored number to true.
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
            // Notebook fields and counts come from the name-based indexes looked up before the
            // loop.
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
          // The statement is not released here, because the LiveData reuses it for every rerun.
          _cursor.close();
        }
      }

      // Returns the pooled query only when this Callable is collected; the LiveData holds it until
      // then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }


  // Live list of one notebook's pages sorted by page_number ascending; pages that share a
  // page_number have no defined order among themselves.
  @Override
  public LiveData<List<PageWithStrokes>> getAllPagesOrderByPageNum(final long notebookId) {
    // Apart from ORDER BY page_number ASC, the SQL is the same as in getAllPages(notebookId), so
    // both lists hold the same rows in different orders.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? GROUP BY pages.id ORDER BY page_number ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The notebook id fills the single mark; the Callable reruns with this same value every time.
    _statement.bindLong(_argIndex, notebookId);
    // Tracking the four tables means renaming the notebook or linking a tag to one of these pages
    // also reruns this query.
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
          // One PageWithStrokes is produced per result row, and GROUP BY pages.id keeps that to
          // one row per page.
          while (_cursor.moveToNext()) {
            final Pages _tmpPage;
            // The test is written the other way round here: the all-null case is handled first and
            // gives a null page, otherwise a Pages is built.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid)) {
              _tmpPage = null;
            } else {
              // Fields are read straight into the new Pages without temporaries; the result
              // matches the earlier readers.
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
              // 0 gives false, any other value true.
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
            // Built for every row, whether or not the page part turned out null.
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
          // Only the cursor is closed; the statement outlives this run because the LiveData reruns
          // it.
          _cursor.close();
        }
      }

      // Release happens on collection of the Callable, which keeps the query valid for every rerun
      // before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking version of getAllPages(notebookId): the same SQL and newest-first order, run once on
  // the calling thread and returned as a plain list.
  @Override
  public List<PageWithStrokes> getAllPageOrderByDatesNonLiveData(long notebookId) {
    // Same SQL text as getAllPages(notebookId), so both return identical rows for the same
    // notebook at the same moment.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notebookId);
    // The transaction check runs after binding but before the query, so misuse fails before any
    // database work is done.
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, so this method should not be called where blocking on disk is
    // not allowed.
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
      // An empty notebook yields an empty list, never null.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Pages _tmpPage;
        // The page part is null only when every one of its 17 columns is null.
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
          // Stored 0 reads as false; any other value reads as true.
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
        // The wrapper collects the notebook columns and the two counts for this row.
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
      // Both the cursor and the pooled statement are freed here because nothing reruns this query;
      // skipping release would keep the RoomSQLiteQuery out of the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Like getAllPageOrderByDatesNonLiveData but keeps only pages with show_status = 1; for example,
  // a notebook whose pages have show_status 1, 0 and 1 returns two rows, newest edit first.
  @Override
  public List<PageWithStrokes> getAllPageExceptEmptyPageOrderByDatesNonLiveData(long notebookId) {
    // WHERE is applied before GROUP BY, so hidden pages never reach the grouping, the counts or
    // the ordering.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? AND show_status = 1 GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The notebook id is the only argument; show_status is fixed at 1 in the SQL text.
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
      // No visible pages in the notebook gives an empty list.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Pages _tmpPage;
        // The page part is null only if all 17 page columns are null.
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
          // Non-zero means favorite, 0 means not.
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
        // The notebook columns and counts are read for every row, including one whose page part is
        // null.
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
      _cursor.close();
      _statement.release();
    }
  }

    // Live list of one notebook's pages sorted by alias ascending. SQLite orders NULL before any
    // text in ascending order, so pages without an alias come first.
    @Override
    public LiveData<List<PageWithStrokes>> getAllDigitalPagesOrderByAlias(final long notebookId) {
        // The three literals join into one query; apart from ORDER BY pages.alias ASC it matches
        // the per-notebook query of getAllPages(notebookId).
        final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count " +
                ", (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ?" +
                " GROUP BY pages.id ORDER BY pages.alias ASC";
        // One argument slot, filled with the notebook id below and reused on every rerun.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, notebookId);
        // Changes to tags, voice memos, pages or notebooks all rerun the query and push a new
        // list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map",
                "voice_memo_page_map", "pages", "notebooks"}, false, new Callable<List<PageWithStrokes>>() {
            @Override
            public List<PageWithStrokes> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Names are resolved once per run because pages.* makes positions depend on
                    // the table definition.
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
                    // An empty notebook gives an empty list.
                    final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Pages _tmpPage;
                        // A null page is produced only when every page column is null; otherwise a
                        // Pages is built.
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
                            // 0 reads as false, anything else as true.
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
                        // Notebook fields and counts are set even if the page part is null.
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
                    // The cursor is closed per run; the statement stays alive for the next rerun.
                    _cursor.close();
                }
            }

            // The query goes back to Room's pool only when this Callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Blocking version of getAllDigitalPagesOrderByAlias: same SQL, alias ascending with NULL
    // aliases first, returned once as a list.
    @Override
    public List<PageWithStrokes> getAllPagesOrderByAliasNonLiveData(final long notebookId) {
        final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count " +
                ", (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ?" +
                " GROUP BY pages.id ORDER BY pages.alias ASC";
        // The notebook id fills the only mark.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, notebookId);
        // Fails if called inside a coroutine-based transaction, before the query runs.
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
            // An empty result gives an empty list.
            final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Pages _tmpPage;
                // The page part is null only if all 17 page columns are null.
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
                    // Non-zero stored values give true.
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
                // The wrapper carries the notebook fields and counts for each row.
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
            // Cursor and pooled statement are both freed on every path since this query runs only
            // once.
            _cursor.close();
            _statement.release();
        }
    }

    // Blocking list of one notebook's pages sorted by page_number ascending, the same rows and
    // order as the live getAllPagesOrderByPageNum.
    @Override
    public List<PageWithStrokes> getAllPagesOrderByPageNumNonLiveData(final long notebookId) {
        final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count " +
                ", (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ?" +
                " GROUP BY pages.id ORDER BY page_number ASC";
        // One argument slot, for the notebook id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, notebookId);
        // Throws before querying if called from inside a coroutine-based transaction.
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
            // An empty notebook returns an empty list.
            final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Pages _tmpPage;
                // The page part is null only when all of its 17 columns are null.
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
                    // 0 gives false, any other value gives true.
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
                // Built for every row with the notebook fields and counts.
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
            // Freed on all paths because nothing reruns this query.
            _cursor.close();
            _statement.release();
        }
    }

  /*
   * Page queries against the room database: reads page rows, with their notebook details
   * and counts, into lists or live data.
   */
  @Override
  public List<PageWithStrokes> getAllPagesExceptEmptyPageOrderByAliasNonLiveData(long notebookId) {
    // Visible pages only, show_status = 1, of one notebook, ordered by alias ascending with NULL
    // aliases first; the concatenated pieces form one query string.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count "
            + ", (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count"
            + " FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id "
            + "WHERE pages.notebook_id = ? AND pages.show_status = 1 GROUP BY pages.id ORDER BY pages.alias ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The notebook id is the only argument; the visibility value is fixed in the SQL.
    _statement.bindLong(_argIndex, notebookId);
    // Throws before any database work if called inside a coroutine-based transaction.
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
      // No visible pages gives an empty list.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PageWithStrokes _item;
        final Pages _tmpPages;
        // The page part is null only if all 17 page columns are null; otherwise a Pages is filled.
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
          // Stored 0 is false, any other number true.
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
        // Created for every row; notebook fields and counts come from the same row.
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
      // Both resources are freed here because this is a one-shot query.
      _cursor.close();
      _statement.release();
    }
  }

  // Live list of one notebook's visible pages, show_status = 1, newest date_edit first.
  @Override
  public LiveData<List<PageWithStrokes>> getAllPagesExceptEmptyPage(final long notebookId) {
    // The filter keeps only show_status = 1; the order matches getAllPages(notebookId), so this
    // list is that list with hidden pages removed.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? AND pages.show_status = 1 GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The notebook id is bound once and reused on every rerun.
    _statement.bindLong(_argIndex, notebookId);
    // A change to any of the four tables reruns the query, including the favorite update that
    // forces show_status to 1.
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
          // No visible pages gives an empty list.
          final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageWithStrokes _item;
            final Pages _tmpPages;
            // The page part is null only if all 17 page columns are null.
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
              // Non-zero means true.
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
            // The wrapper is filled from the notebook and count columns of the same row.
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
          // The statement is kept alive for reruns; only the cursor is closed.
          _cursor.close();
        }
      }

      // Releases the pooled query once this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Live list of visible pages across all notebooks, newest date_edit first. The strokes table is
  // tracked too, so adding or removing any stroke reruns the query.
  @Override
  public LiveData<List<PageWithStrokes>> getAllPagesExceptEmptyPage() {
    // This select adds stroke_count at position 21, which pushes tag_count to 22 and
    // voice_memo_count to 23; the reads below use those shifted indexes, unlike the other
    // positional queries where tag_count sits at 21.
    final String _sql = "SELECT `pages`.`id` AS `id`, `pages`.`page_number` AS `page_number`, `pages`.`ordering` AS `ordering`, `pages`.`show_status` AS `show_status`, `pages`.`date_created` AS `date_created`, `pages`.`date_copy` AS `date_copy`, `pages`.`date_edit` AS `date_edit`, `pages`.`date_di_update` AS `date_di_update`, `pages`.`date_autosave_update` AS `date_autosave_update`, `pages`.`date_autosave_google_update` AS `date_autosave_google_update`, `pages`.`date_last_statistics` AS `date_last_statistics`, `pages`.`notebook_type` AS `notebook_type`, `pages`.`notebook_id` AS `notebook_id`, `pages`.`ref_page_id` AS `ref_page_id`, `pages`.`is_favorite` AS `is_favorite`, `pages`.`alias` AS `alias`, `pages`.`server_uuid` AS `server_uuid` , notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (SELECT count(*) from strokes where strokes.page_id = pages.id) as stroke_count, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.show_status = 1 GROUP BY pages.id ORDER BY pages.date_edit DESC";
    // No ? marks, so zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // strokes is listed because the stroke_count subquery reads it, so stroke changes count as
    // changes to this result.
    return __db.getInvalidationTracker().createLiveData(new String[]{"strokes","page_tag_map","voice_memo_page_map","pages","notebooks"}, false, new Callable<List<PageWithStrokes>>() {
      @Override
      public List<PageWithStrokes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageWithStrokes _item;
            final Pages _tmpPages;
            // Positions 0 to 16 are the page columns; the page is null only if all of them are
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
              // Non-zero gives true.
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
            // Positions 17 to 20 hold section, owner, book and notebook_name, in the order of the
            // select list.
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
            // Position 23 is voice_memo_count because stroke_count takes position 21 and tag_count
            // position 22.
            _item.voice_memo_count = _cursor.getInt(23);
            _item.page = _tmpPages;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement stays valid for reruns.
          _cursor.close();
        }
      }

      // The pooled query returns to Room when this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

    // Blocking list of one notebook's visible pages, show_status = 1, sorted by page_number.
    @Override
    public List<PageWithStrokes> getAllPagesExceptEmptyPageOrderbyPageNumber(final long notebook_id) {
        // ORDER BY page_number with no direction sorts ascending, the SQLite default.
        final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? AND pages.show_status = 1 GROUP BY pages.id ORDER BY page_number";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // notebook_id fills the only mark; the visibility value is fixed in the SQL.
        _statement.bindLong(_argIndex, notebook_id);
        // Throws before querying if called inside a coroutine-based transaction.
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
            // No visible pages gives an empty list.
            final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PageWithStrokes _item;
                final Pages _tmpPage_1;
                // The page part is null only if all 17 page columns are null.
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
                    // 0 reads as false, any other value as true.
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
                // The wrapper is filled for every row.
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
            return _result;
        } finally {
            // Both the cursor and the statement are freed since nothing reruns this query.
            _cursor.close();
            _statement.release();
        }
    }

    // Counts visible pages in every notebook with no join, so pages whose notebook row is missing
    // are counted too, unlike the joined list queries.
    @Override
    public int getAllPagesExceptEmptyPageCount() {
        // The aggregate yields a single row holding the number of visible pages. When no page has
        // show_status 1 that count is 0.
        final String _sql = "SELECT COUNT(pages.id) FROM pages WHERE pages.show_status = 1 ORDER BY pages.date_edit DESC";
        // No ? marks, so zero argument slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // moveToFirst fails only if the cursor has no row; the fallback 0 keeps the int result
            // defined in that case.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released on every path, including when reading the count throws.
            _statement.release();
        }
    }

    // Blocking list of every page in every notebook, oldest date_edit first because the ORDER BY
    // has no DESC; the same rows as the live getAllPages().
    @Override
    public List<PageWithStrokes> getAllPagesNonLiveData() {
        // The explicit column list fixes positions: 0 to 16 are page fields, 17 section, 18 owner,
        // 19 book, 20 notebook_name, 21 tag_count, 22 voice_memo_count.
        final String _sql = "SELECT `pages`.`id` AS `id`, `pages`.`page_number` AS `page_number`, `pages`.`ordering` AS `ordering`, `pages`.`show_status` AS `show_status`, `pages`.`date_created` AS `date_created`, `pages`.`date_copy` AS `date_copy`, `pages`.`date_edit` AS `date_edit`, `pages`.`date_di_update` AS `date_di_update`, `pages`.`date_autosave_update` AS `date_autosave_update`, `pages`.`date_autosave_google_update` AS `date_autosave_google_update`, `pages`.`date_last_statistics` AS `date_last_statistics`, `pages`.`notebook_type` AS `notebook_type`, `pages`.`notebook_id` AS `notebook_id`, `pages`.`ref_page_id` AS `ref_page_id`, `pages`.`is_favorite` AS `is_favorite`, `pages`.`alias` AS `alias`, `pages`.`server_uuid` AS `server_uuid`, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id GROUP BY pages.id ORDER BY pages.date_edit";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws before querying if called inside a coroutine-based transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // An empty pages table gives an empty list.
            final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PageWithStrokes _item;
                final Pages _tmpPage_1;
                // The page part is null only when positions 0 to 16 are all null.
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
                    _tmp = _cursor.getInt(14);
                    // Non-zero gives true.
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
                // Notebook fields are read from positions 17 to 19, then the name from 20.
                _item.section = _cursor.getInt(17);
                _item.owner = _cursor.getInt(18);
                _item.book = _cursor.getInt(19);
                if (_cursor.isNull(20)) {
                    _item.notebook_name = null;
                } else {
                    _item.notebook_name = _cursor.getString(20);
                }
                _item.tag_count = _cursor.getInt(21);
                // Position 22 holds voice_memo_count here because this select has no stroke_count
                // column.
                _item.voice_memo_count = _cursor.getInt(22);
                _item.page = _tmpPage_1;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Freed here because this query runs once.
            _cursor.close();
            _statement.release();
        }
    }

    // Blocking list of one notebook's pages, newest date_edit first; the same SQL as
    // getAllPageOrderByDatesNonLiveData, so both return the same rows.
    @Override
    public List<PageWithStrokes> getAllPagesNonLiveData(final long notebook_id) {
        final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? GROUP BY pages.id ORDER BY pages.date_edit DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // notebook_id fills the only mark.
        _statement.bindLong(_argIndex, notebook_id);
        // Fails before querying if called inside a coroutine-based transaction.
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
            // An empty notebook gives an empty list.
            final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PageWithStrokes _item;
                final Pages _tmpPage_1;
                // The page part is null only if all 17 page columns are null.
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
                    // Stored 0 is false; any other value is true.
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
                // The wrapper takes the notebook fields and counts from the same row.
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
            return _result;
        } finally {
            // Cursor and statement are both released on every path.
            _cursor.close();
            _statement.release();
        }
    }

  // Keeps a page only if the strokes table has at least one row with its page_id, and does not
  // look at show_status. For example, a page with 0 strokes is dropped even when show_status is 1,
  // while a page with show_status 0 and 5 strokes is kept.
  @Override
  public List<PageWithStrokes> getAllPagesExceptEmptyPageNonLiveData(final long notebookId) {
    // The stroke subquery sits in the WHERE, not in the select list, so no stroke_count comes
    // back; the pages are ordered newest date_edit first.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, "
        + "notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id"
        + " WHERE pages.notebook_id = ? AND (SELECT count(*) FROM strokes WHERE strokes.page_id = pages.id) > 0 GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // notebookId fills the only mark.
    _statement.bindLong(_argIndex, notebookId);
    // Throws before querying if called inside a coroutine-based transaction.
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
      // A notebook whose pages have no strokes yields an empty list.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PageWithStrokes _item;
        final Pages _tmpPage;
        // The page part is null only if all 17 page columns are null.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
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
          // Non-zero gives true.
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
        } else {
          _tmpPage = null;
        }
        // Built for every row from the joined notebook columns and counts.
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
        _item.page = _tmpPage;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Freed on every path since this query runs once.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking list of visible pages, show_status = 1, across all notebooks, newest date_edit first,
  // read by fixed column positions.
  @Override
  public List<PageWithStrokes> getAllShowingPagesNonLiveData() {
    // Positions 0 to 16 are page fields, 17 section, 18 owner, 19 book, 20 notebook_name, 21
    // tag_count and 22 voice_memo_count, the order the reads below depend on.
    final String _sql = "SELECT `pages`.`id` AS `id`, `pages`.`page_number` AS `page_number`, `pages`.`ordering` AS `ordering`, `pages`.`show_status` AS `show_status`, `pages`.`date_created` AS `date_created`, `pages`.`date_copy` AS `date_copy`, `pages`.`date_edit` AS `date_edit`, `pages`.`date_di_update` AS `date_di_update`, `pages`.`date_autosave_update` AS `date_autosave_update`, `pages`.`date_autosave_google_update` AS `date_autosave_google_update`, `pages`.`date_last_statistics` AS `date_last_statistics`, `pages`.`notebook_type` AS `notebook_type`, `pages`.`notebook_id` AS `notebook_id`, `pages`.`ref_page_id` AS `ref_page_id`, `pages`.`is_favorite` AS `is_favorite`, `pages`.`alias` AS `alias`, `pages`.`server_uuid` AS `server_uuid`, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE show_status = 1 GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws before querying if called inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No visible pages gives an empty list.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PageWithStrokes _item;
        final Pages _tmpPage;
        // The page part is null only when positions 0 to 16 are all null.
        if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16))) {
          _tmpPage = new Pages();
          _tmpPage.id = _cursor.getLong(0);
          _tmpPage.page_number = _cursor.getInt(1);
          _tmpPage.ordering = _cursor.getInt(2);
          _tmpPage.show_status = _cursor.getInt(3);
          _tmpPage.date_created = _cursor.getLong(4);
          _tmpPage.date_copy = _cursor.getLong(5);
          _tmpPage.date_edit = _cursor.getLong(6);
          _tmpPage.date_di_update = _cursor.getLong(7);
          _tmpPage.date_autosave_update = _cursor.getLong(8);
          _tmpPage.date_autosave_google_update = _cursor.getLong(9);
          _tmpPage.date_last_statistics = _cursor.getLong(10);
          _tmpPage.notebook_type = _cursor.getInt(11);
          _tmpPage.notebook_id = _cursor.getLong(12);
          _tmpPage.ref_page_id = _cursor.getLong(13);
          final int _tmp;
          _tmp = _cursor.getInt(14);
          // Non-zero gives true.
          _tmpPage.is_favorite = _tmp != 0;
          if (_cursor.isNull(15)) {
            _tmpPage.alias = null;
          } else {
            _tmpPage.alias = _cursor.getString(15);
          }
          if (_cursor.isNull(16)) {
            _tmpPage.server_uuid = null;
          } else {
            _tmpPage.server_uuid = _cursor.getString(16);
          }
        } else {
          _tmpPage = null;
        }
        _item = new PageWithStrokes();
        // Positions 17 to 19 are the notebook's section, owner and type.
        _item.section = _cursor.getInt(17);
        _item.owner = _cursor.getInt(18);
        _item.book = _cursor.getInt(19);
        if (_cursor.isNull(20)) {
          _item.notebook_name = null;
        } else {
          _item.notebook_name = _cursor.getString(20);
        }
        _item.tag_count = _cursor.getInt(21);
        // Position 22 is voice_memo_count since this select has no stroke_count.
        _item.voice_memo_count = _cursor.getInt(22);
        _item.page = _tmpPage;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are freed on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking list of one notebook's visible pages, newest date_edit first; it returns the same
  // rows in the same order as getAllPageExceptEmptyPageOrderByDatesNonLiveData.
  @Override
  public List<PageWithStrokes> getAllPagesWithShowStatusNonLiveData(final long notebookId) {
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, "
        + "notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id"
        + " WHERE pages.notebook_id = ? AND show_status = 1 GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // notebookId fills the only mark; show_status is fixed at 1 in the SQL.
    _statement.bindLong(_argIndex, notebookId);
    // Throws before querying if called inside a coroutine-based transaction.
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
      // No visible pages gives an empty list.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PageWithStrokes _item;
        final Pages _tmpPage;
        // The page part is null only if all 17 page columns are null.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageNumber) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfShowStatus) && _cursor.isNull(_cursorIndexOfDateCreated) && _cursor.isNull(_cursorIndexOfDateCopy) && _cursor.isNull(_cursorIndexOfDateEdit) && _cursor.isNull(_cursorIndexOfDateDiUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveUpdate) && _cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate) && _cursor.isNull(_cursorIndexOfDateLastStatistics) && _cursor.isNull(_cursorIndexOfNotebookType) && _cursor.isNull(_cursorIndexOfNotebookId) && _cursor.isNull(_cursorIndexOfRefPageId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfServerUuid))) {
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
          // Non-zero gives true.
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
        } else {
          _tmpPage = null;
        }
        // The wrapper is filled from the same row's notebook columns and counts.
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
        _item.page = _tmpPage;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement are freed here because nothing reruns this query.
      _cursor.close();
      _statement.release();
    }
  }

  // Live list of favorite pages, is_favorite = 1, across all notebooks, most recently edited first
  // through date_modified, an alias of date_edit.
  @Override
  public LiveData<List<PageWithStrokes>> getFavoritePages() {
    // After notebook_name the select adds date_created at 21 and date_modified at 22, so tag_count
    // sits at 23 and voice_memo_count at 24, matching the fixed indexes set below.
    final String _sql = "SELECT `pages`.`id` AS `id`, `pages`.`page_number` AS `page_number`, `pages`.`ordering` AS `ordering`, `pages`.`show_status` AS `show_status`, `pages`.`date_created` AS `date_created`, `pages`.`date_copy` AS `date_copy`, `pages`.`date_edit` AS `date_edit`, `pages`.`date_di_update` AS `date_di_update`, `pages`.`date_autosave_update` AS `date_autosave_update`, `pages`.`date_autosave_google_update` AS `date_autosave_google_update`, `pages`.`date_last_statistics` AS `date_last_statistics`, `pages`.`notebook_type` AS `notebook_type`, `pages`.`notebook_id` AS `notebook_id`, `pages`.`ref_page_id` AS `ref_page_id`, `pages`.`is_favorite` AS `is_favorite`, `pages`.`alias` AS `alias`, `pages`.`server_uuid` AS `server_uuid`, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, date_created, date_edit as date_modified , (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.is_favorite = 1 GROUP BY pages.id ORDER BY date_modified DESC";
    // No ? marks, so zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any change to tags, memos, pages or notebooks reruns the query, including the favorite
    // update that flips is_favorite.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","pages","notebooks"}, false, new Callable<List<PageWithStrokes>>() {
      @Override
      public List<PageWithStrokes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are read by position: the query returns date_created twice, so names are ambiguous.
          final int _cursorIndexOfId = 0;
          // Positions 0 to 16 hold the page fields in the same order as the pages column list.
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
          // Positions 17 to 20 hold section, owner, book and notebook_name.
          final int _cursorIndexOfSection = 17;
          final int _cursorIndexOfOwner = 18;
          final int _cursorIndexOfBook = 19;
          final int _cursorIndexOfNotebookName = 20;
          // 23 and not 21, because the extra date_created and date_modified columns occupy 21 and
          // 22.
          final int _cursorIndexOfTagCount = 23;
          final int _cursorIndexOfVoiceMemoCount = 24;
          // No favorite pages gives an empty list.
          final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pages _item;
            // The WHERE keeps only rows with is_favorite = 1, so column 14 is never null, this
            // test is false for every row, and each item gets a Pages.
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
              // Every row here has is_favorite 1, so this reads true for each page.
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
              _tmpPages.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
              _item = _tmpPages;
            }
            final PageWithStrokes _tmpItem;
            _tmpItem = new PageWithStrokes();
            // The wrapper takes section, owner, book and name from positions 17 to 20.
            _tmpItem.section = _cursor.getInt(_cursorIndexOfSection);
            _tmpItem.owner = _cursor.getInt(_cursorIndexOfOwner);
            _tmpItem.book = _cursor.getInt(_cursorIndexOfBook);
            if (_cursor.isNull(_cursorIndexOfNotebookName)) {
              _tmpItem.notebook_name = null;
            } else {
              _tmpItem.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
            }
            _tmpItem.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
            _tmpItem.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
            // _item holds the Pages built above, or null only in the all-null case.
            _tmpItem.page = _item;
            _result.add(_tmpItem);
          }
          return _result;
        } finally {
          // The cursor is closed per run; the statement stays for reruns.
          _cursor.close();
        }
      }

      // The pooled query goes back to Room once this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Live single page by id, wrapped with its notebook fields and counts; it emits null when no row
  // matches, for example after the page is deleted, because moveToFirst then fails.
  @Override
  public LiveData<PageWithStrokes> getPageLiveData(final long pageId) {
    // WHERE pages.id = ? together with GROUP BY pages.id leaves at most one row, so the ORDER BY
    // has nothing to reorder.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.id = ? GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // pageId fills the only mark and is reused on every rerun.
    _statement.bindLong(_argIndex, pageId);
    // Tracking all four tables means a tag or memo change on any page reruns this single-page
    // query too.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","pages","notebooks"}, false, new Callable<PageWithStrokes>() {
      @Override
      public PageWithStrokes call() throws Exception {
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
          // Only the first row is read, and at most one row can exist for one id because of the
          // grouping.
          if(_cursor.moveToFirst()) {
            final Pages _tmp;
            // The page part is null only if all 17 page columns are null.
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
              // Non-zero gives true.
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
            // The wrapper is built only when a row exists; otherwise the result stays null.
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
            // No row for this id, for example a deleted page, makes the LiveData emit null.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement stays valid for reruns.
          _cursor.close();
        }
      }

      // Releases the pooled query once the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking lookup of one page by id with its notebook fields and counts; returns null when the
  // id has no row or its notebook row is missing.
  @Override
  public PageWithStrokes getPageWithStrokes(final long pageId) {
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.id = ? GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // pageId fills the only mark.
    _statement.bindLong(_argIndex, pageId);
    // Throws before querying if called inside a coroutine-based transaction.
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
      // At most one row exists for one id because of GROUP BY pages.id, so only the first is read.
      if(_cursor.moveToFirst()) {
        final Pages _tmp;
        // The page part is null only if all 17 page columns are null.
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
          // 0 gives false, any other value true.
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
        // Filled only when a row was found.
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
        // A missing page gives null rather than an empty wrapper.
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are freed on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Counts pages with is_favorite = 1 in every notebook, with no join, so it can differ from the
  // size of the getFavoritePages list when a page's notebook row is missing.
  @Override
  public int getFavoritePageCount() {
    final String _sql = "SELECT COUNT(*) FROM pages WHERE pages.is_favorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always yields one row, so the fallback 0 applies only if the cursor unexpectedly has
      // no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released even when reading the count throws.
      _statement.release();
    }
  }

  // Live list of pages linked to one tag, newest date_edit first. The page is joined to its
  // notebook and then to page_tag_map on page id, WHERE keeps links with this tag_id, and GROUP BY
  // pages.id folds repeated links to the same page into one row.
  @Override
  public LiveData<List<PageWithStrokes>> getTagPageList(final long tag_id) {
    // tag_count still counts all of a page's tags, not only the requested one; for example, a page
    // carrying tags 3 and 8 shows tag_count 2 when listed for tag 3.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count " +
            ", (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count " +
            "FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id, " +
            "page_tag_map ON pages.id = page_tag_map.page_id " +
            "WHERE page_tag_map.tag_id = ? " +
            "GROUP BY pages.id " +
            "ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // tag_id fills the only mark and is reused on every rerun.
    _statement.bindLong(_argIndex, tag_id);
    // page_tag_map serves both the filter and the tag_count subquery, so linking or unlinking a
    // tag refreshes this list.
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
          // A tag with no linked pages gives an empty list.
          final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageWithStrokes _item;
            final Pages _tmpPage;
            // The page part is null only if all 17 page columns are null.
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
              // Non-zero gives true.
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
            // The wrapper takes the notebook fields and counts from the same row.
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
            _item.page = _tmpPage;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement is reused on reruns.
          _cursor.close();
        }
      }

      // Releases the pooled query when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking version of getTagPageList: same SQL, pages linked to one tag, newest edit first,
  // returned once as a list.
  @Override
  public List<PageWithStrokes> getTagPageListNonLiveData(final long tag_id) {
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count " +
            ", (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count " +
            "FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id, " +
            "page_tag_map ON pages.id = page_tag_map.page_id " +
            "WHERE page_tag_map.tag_id = ? " +
            "GROUP BY pages.id " +
            "ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // tag_id fills the only mark.
    _statement.bindLong(_argIndex, tag_id);
    // Throws before querying if called inside a coroutine-based transaction.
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
      // A tag with no pages gives an empty list.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageWithStrokes _item;
        final Pages _tmpPage;
        // The page part is null only if all 17 page columns are null.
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
          // Non-zero gives true.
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
        // The wrapper is filled from the same row.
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
        _item.page = _tmpPage;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are released since this query runs once.
      _cursor.close();
      _statement.release();
    }
  }

  // Live list of the bare Pages rows of one notebook ordered by page_number, with no notebook join
  // or counts; only pages is tracked, so notebook or tag changes do not rerun it.
  @Override
  public LiveData<List<Pages>> getPages(final long notebookId) {
    // SELECT * returns only page columns, so page rows exist even when their notebook row is
    // missing, unlike the joined queries.
    final String _sql = "SELECT * FROM pages WHERE notebook_id = ? ORDER BY page_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // notebookId fills the only mark and is reused on reruns.
    _statement.bindLong(_argIndex, notebookId);
    // Only the pages table triggers reruns here.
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
          // An empty notebook gives an empty list.
          final List<Pages> _result = new ArrayList<Pages>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pages _item;
            // Every row becomes a Pages; with no joined columns there is no all-null check.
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
            // Non-zero gives true.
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
          // Only the cursor is closed; the statement lives until the Callable is collected.
          _cursor.close();
        }
      }

      // Returns the pooled query once the LiveData no longer holds this Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads the pages whose ids are in the list, with one ? per element; for example, [4, 9, 9]
  // gives "id IN (?,?,?)" and page 9 still comes back once. Rows come back in the order SQLite
  // picks, not list order, and ids with no row are simply absent.
  @Override
  public List<Pages> getPages(final List<Long> pages) {
    StringBuilder stringBuilder = StringUtil.newStringBuilder();
    stringBuilder.append("SELECT * FROM pages WHERE id IN (");
    final int _inputSize = pages.size();
    // appendPlaceholders writes n comma-separated ? marks, and acquire gets the same n so every
    // mark has a slot.
    StringUtil.appendPlaceholders(stringBuilder, _inputSize);
    stringBuilder.append(")");
    final String _sql = stringBuilder.toString();
    // The argument count is exactly the list size because the SQL has no other marks.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long pages_id : pages) {
      // A null element is bound as SQL NULL, which matches no id, so it adds nothing to the
      // result.
      if (pages_id == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, pages_id);
      }
      // Each element takes the next slot, starting at 1, in list order.
      _argIndex ++;
    }
    // Throws before querying if called inside a coroutine-based transaction.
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
      // No matching ids gives an empty list.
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
        // Non-zero gives true.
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
      // Both resources are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads pages of one notebook whose page_number is in the given set; for example, getPages(5, 1,
  // 3) runs "notebook_id = ? AND page_number in (?,?)" with arguments 5, 1 and 3 and returns at
  // most the pages numbered 1 and 3.
  @Override
  public Pages[] getPages(final long notebook_id, final int... page_number) {
    StringBuilder stringBuilder = StringUtil.newStringBuilder();
    stringBuilder.append("SELECT * FROM pages WHERE notebook_id = ");
    stringBuilder.append("?");
    stringBuilder.append(" AND page_number in (");
    final int _inputSize = page_number.length;
    StringUtil.appendPlaceholders(stringBuilder, _inputSize);
    stringBuilder.append(") ");
    final String _sql = stringBuilder.toString();
    // One slot for notebook_id plus one per page number; for the example above that is 1 + 2 = 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The notebook id takes slot 1 because its mark comes first in the SQL.
    _statement.bindLong(_argIndex, notebook_id);
    // Page numbers fill slots 2 onward in the order they were passed.
    _argIndex = 2;
    for (int _item : page_number) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Throws before querying if called inside a coroutine-based transaction.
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
      // The array is sized to the row count before the loop and filled in row order by _index, so
      // it has no empty slots.
      final Pages[] _result = new Pages[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Pages _item_1;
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Non-zero gives true.
        _item_1.is_favorite = _tmp_1 != 0;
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
        _result[_index] = _item_1;
        _index ++;
      }
      return _result;
    } finally {
      // Cursor and statement are both released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking list of one notebook's bare Pages ordered by page_number, the same SQL as the live
  // getPages(notebookId).
  @Override
  public List<Pages> getPageList(final long notebookId) {
    final String _sql = "SELECT * FROM pages WHERE notebook_id = ? ORDER BY page_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // notebookId fills the only mark.
    _statement.bindLong(_argIndex, notebookId);
    // Throws before querying if called inside a coroutine-based transaction.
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
      // An empty notebook gives an empty list.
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
        // Non-zero gives true.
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
      // Both resources are released since this query runs once.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking list of one notebook's pages with an exact show_status, ordered by page_number; for
  // example, passing 0 returns the pages the other queries hide and passing 1 returns the visible
  // ones.
  @Override
  public List<Pages> getPageList(final long notebookId, final int show_status) {
    final String _sql = "SELECT * FROM pages WHERE notebook_id = ? AND show_status = ? ORDER BY page_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The notebook id takes slot 1 and show_status slot 2, the order of the marks in the SQL.
    _statement.bindLong(_argIndex, notebookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, show_status);
    // Throws before querying if called inside a coroutine-based transaction.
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
      // No pages with that status gives an empty list.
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
        // Non-zero gives true.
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
      // Released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Live list of one notebook's bare Pages ordered by page_number, the same SQL and tracked table
  // as the live getPages(notebookId).
  @Override
  public LiveData<List<Pages>> getPagesOrderPageNo(final long notebookId) {
    final String _sql = "SELECT * FROM pages WHERE notebook_id = ? ORDER BY page_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // notebookId fills the only mark and is reused on every rerun.
    _statement.bindLong(_argIndex, notebookId);
    // Only changes to pages rerun this query.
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
          // An empty notebook gives an empty list.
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
            // Non-zero gives true.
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
          // Only the cursor is closed; the statement stays for reruns.
          _cursor.close();
        }
      }

      // The pooled query is released once the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /*
   * Page queries that read Pages rows from the database, by id, by server uuid,
   * by notebook and page number, and as a live list ordered by alias.
   */
  @Override
  public LiveData<List<Pages>> getPagesOrderAlias(final long notebook_id) {
    // Orders one notebook's bare pages by alias ascending, with NULL aliases first since SQLite
    // sorts NULL below any text.
    final String _sql = "SELECT * FROM pages WHERE notebook_id = ? ORDER BY alias";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // notebook_id fills the only mark.
    _statement.bindLong(_argIndex, notebook_id);
    // Only the pages table is tracked, so renaming a page reruns the query but notebook changes do
    // not.
    return __db.getInvalidationTracker().createLiveData(new String[] {"pages"}, false, new Callable<List<Pages>>() {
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
          // An empty notebook gives an empty list.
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
            // Non-zero gives true.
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
          // The statement is kept for reruns; only the cursor is closed.
          _cursor.close();
        }
      }

      // Released when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking lookup of one bare page by id; returns null when no row has that id.
  @Override
  public Pages getPage(final long id) {
    final String _sql = "SELECT * FROM pages WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id fills the only mark.
    _statement.bindLong(_argIndex, id);
    // Throws before querying if called inside a coroutine-based transaction.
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
      final Pages _result;
      // Only the first row is read; with no row the result stays null.
      if (_cursor.moveToFirst()) {
        _result = new Pages();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        _result.ordering = _cursor.getInt(_cursorIndexOfOrdering);
        _result.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
        _result.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
        _result.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
        _result.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
        _result.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
        _result.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
        _result.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
        _result.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
        _result.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        _result.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _result.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Non-zero gives true.
        _result.is_favorite = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _result.alias = null;
        } else {
          _result.alias = _cursor.getString(_cursorIndexOfAlias);
        }
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _result.server_uuid = null;
        } else {
          _result.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one page by server_uuid; when several rows share the value, only the first row
  // returned is used.
  @Override
  public Pages getPage(final String server_uuid) {
    final String _sql = "SELECT * FROM pages WHERE server_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and "= NULL" is never true in SQL, so the result is null even if
    // rows with a NULL server_uuid exist.
    if (server_uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, server_uuid);
    }
    // Throws before querying if called inside a coroutine-based transaction.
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
      final Pages _result;
      // No matching row leaves the result null.
      if (_cursor.moveToFirst()) {
        _result = new Pages();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        _result.ordering = _cursor.getInt(_cursorIndexOfOrdering);
        _result.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
        _result.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
        _result.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
        _result.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
        _result.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
        _result.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
        _result.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
        _result.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
        _result.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        _result.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _result.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Non-zero gives true.
        _result.is_favorite = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _result.alias = null;
        } else {
          _result.alias = _cursor.getString(_cursorIndexOfAlias);
        }
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _result.server_uuid = null;
        } else {
          _result.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up the page of a notebook with a given page_number; "limit 1" keeps only the first
  // match, so duplicates of the same number are never reported.
  @Override
  public Pages getPage(final long notebook_id, final int page_number) {
    final String _sql = "SELECT * FROM pages WHERE notebook_id = ? AND page_number = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // notebook_id takes slot 1 and page_number slot 2, the order of the marks in the SQL.
    _statement.bindLong(_argIndex, notebook_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, page_number);
    // Throws before querying if called inside a coroutine-based transaction.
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
      final Pages _result;
      // No match gives null.
      if (_cursor.moveToFirst()) {
        _result = new Pages();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        _result.ordering = _cursor.getInt(_cursorIndexOfOrdering);
        _result.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
        _result.date_created = _cursor.getLong(_cursorIndexOfDateCreated);
        _result.date_copy = _cursor.getLong(_cursorIndexOfDateCopy);
        _result.date_edit = _cursor.getLong(_cursorIndexOfDateEdit);
        _result.date_di_update = _cursor.getLong(_cursorIndexOfDateDiUpdate);
        _result.date_autosave_update = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
        _result.date_autosave_google_update = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
        _result.date_last_statistics = _cursor.getLong(_cursorIndexOfDateLastStatistics);
        _result.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        _result.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _result.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Non-zero gives true.
        _result.is_favorite = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _result.alias = null;
        } else {
          _result.alias = _cursor.getString(_cursorIndexOfAlias);
        }
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _result.server_uuid = null;
        } else {
          _result.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads pages whose server_uuid is in the list, one ? per element; for example, two uuids give
  // "server_uuid IN (?,?)". Uuids with no row are simply absent and row order is not the list
  // order.
  @Override
  public List<Pages> getPagesByServerUuid(final List<String> server_uuids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pages WHERE server_uuid IN (");
    final int _inputSize = server_uuids.size();
    // The number of marks equals the list size, which is also the argument count passed to
    // acquire.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : server_uuids) {
      // A null element binds NULL, which matches nothing, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Throws before querying if called inside a coroutine-based transaction.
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
      // No matching uuids gives an empty list.
      final List<Pages> _result = new ArrayList<Pages>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Pages _item_1;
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
        // Non-zero gives true.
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
      // Released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the listed pages with their notebook fields and counts, newest date_edit first; ids with
  // no row, or whose notebook row is missing, are absent from the result.
  @Override
  public List<PageWithStrokes> getPagesWithStrokes(final List<Long> pageIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.id IN (");
    final int _inputSize = pageIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The tail closes the IN list and adds grouping and newest-first ordering, so unlike
    // getPages(List) the output order is defined by date_edit.
    _stringBuilder.append(")  GROUP BY pages.id ORDER BY pages.date_edit DESC");
    final String _sql = _stringBuilder.toString();
    // One argument slot per id, since the SQL has no other marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    int _argIndex = 1;
    for (Long _item : pageIds) {
      // A null id binds NULL and matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Throws before querying if called inside a coroutine-based transaction.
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
      // No matching ids gives an empty list.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pages _tmpPage;
        // The page part is null only if all 17 page columns are null.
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
          // Non-zero gives true.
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
        // Each wrapper takes the notebook fields and counts from its own row.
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
      // Both resources are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Live search of visible pages, show_status = 1, whose alias contains the given text anywhere,
  // newest edit first; pages with a NULL alias never match.
  @Override
  public LiveData<List<PageWithStrokes>> getPagesByAlias(final String alias) {
    // The pattern is '%' + alias + '%', so "meet" matches aliases "Meeting" and "Team meet".
    // NOCASE makes ASCII letter case irrelevant.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.show_status = 1 AND pages.alias LIKE '%' || ? || '%' COLLATE NOCASE GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null alias makes the pattern NULL, so LIKE is never true and the list is empty.
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    // Changes to any of the four tables rerun the search with the same bound text.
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
          // No matches gives an empty list.
          final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pages _tmpPage;
            // The page part is null only if all 17 page columns are null.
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
              // Non-zero gives true.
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
            // Each wrapper takes notebook fields and counts from its own row.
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
          // Only the cursor is closed; the statement is reused by reruns.
          _cursor.close();
        }
      }

      // Released when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Live search of visible pages whose page_contents text contains the keyword, newest edit first;
  // each item also carries the matched contents text.
  @Override
  public LiveData<List<PageWithStrokes>> getPagesByContents(final String keyword) {
    // The LEFT OUTER JOIN can produce a NULL contents value, but the LIKE in WHERE is not true for
    // NULL, so pages with no page_contents row are left out. For example, keyword "milk" matches
    // contents "Buy Milk" because NOCASE ignores ASCII case.
    final String _sql = "SELECT pages.*, page_contents.contents, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id LEFT OUTER JOIN page_contents ON pages.id = page_contents.page_id WHERE pages.show_status = 1 AND page_contents.contents LIKE '%' || ? || '%' COLLATE NOCASE GROUP BY pages.id ORDER BY pages.date_edit DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null keyword makes the pattern NULL, so nothing matches and the list is empty.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // page_contents is tracked as well, so editing a page's text reruns the search.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","pages","notebooks","page_contents"}, false, new Callable<List<PageWithStrokes>>() {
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
          // contents is looked up by name like the other columns; it is the only extra column
          // compared with the other joined queries.
          final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
          final int _cursorIndexOfNotebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_name");
          final int _cursorIndexOfTagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_count");
          final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_memo_count");
          // No matches gives an empty list.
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
              // Non-zero gives true.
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
            // contents is nullable text; the WHERE already rules out NULL, but the check keeps the
            // read uniform.
            if (_cursor.isNull(_cursorIndexOfContents)) {
              _item.contents = null;
            } else {
              _item.contents = _cursor.getString(_cursorIndexOfContents);
            }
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
            // The page is attached after the contents, notebook fields and counts are set.
            _item.page = _item_1;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement stays for reruns.
          _cursor.close();
        }
      }

      // Released when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Live list of one notebook's pages ordered by alias when the notebook's type is 0 and by
  // page_number otherwise.
  @Override
  public LiveData<List<PageWithStrokes>> getPageListInNotebook(final long notebookId) {
    // For a notebook of type 0 the CASE yields alias, so pages sort by name, with NULL aliases
    // first; for any other type it yields page_number, so pages 1, 2, 3 come in that order. All
    // rows share one notebook, so one branch applies to the whole list.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (SELECT count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count, (SELECT count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages, notebooks ON pages.notebook_id = notebooks.id WHERE notebook_id = ? GROUP BY pages.id ORDER BY CASE WHEN notebooks.type = 0 THEN alias ELSE page_number END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // notebookId fills the only mark and is reused on reruns.
    _statement.bindLong(_argIndex, notebookId);
    // A change of the notebook's type reruns the query and can switch the ordering branch.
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
          // An empty notebook gives an empty list.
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
              // Non-zero gives true.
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
            // Each wrapper takes the notebook fields and counts from its own row.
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
            _item.page = _item_1;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement is reused.
          _cursor.close();
        }
      }

      // Released when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Live list of the bare Pages whose ids are in the list, newest edit first; only pages is
  // tracked.
  @Override
  public LiveData<List<Pages>> getPageListInCustomLiveData(final List<Long> pageList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT pages.* FROM pages WHERE pages.id in (");
    final int _inputSize = pageList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The tail closes the IN list and orders by date_edit descending; GROUP BY pages.id keeps one
    // row per page.
    _stringBuilder.append(") GROUP BY pages.id ORDER BY pages.date_edit DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // One argument slot per list element; the list is read once here, so later changes to it do
    // not affect reruns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : pageList) {
      // A null element binds NULL and matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only changes to pages rerun this query.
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
          // No matching ids gives an empty list.
          final List<Pages> _result = new ArrayList<Pages>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pages _item_1;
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
            // Non-zero gives true.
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
          // Only the cursor is closed; the statement is reused on reruns.
          _cursor.close();
        }
      }

      // Released when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking list of the listed pages with notebook fields and counts, newest edit first; ids with
  // no row, or whose notebook is missing, are absent.
  @Override
  public List<PageWithStrokes> getPageListInCustom(final List<Long> pageList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.id in (");
    final int _inputSize = pageList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The tail closes the IN list, groups by page and orders newest edit first.
    _stringBuilder.append(") GROUP BY pages.id ORDER BY pages.date_edit DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // One slot per element, since the SQL has no other marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : pageList) {
      // A null element binds NULL and adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Throws before querying if called inside a coroutine-based transaction.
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
      // No matching ids gives an empty list.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageWithStrokes _item_1;
        final Pages _tmpPage;
        // The page part is null only if all 17 page columns are null.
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
          // Non-zero gives true.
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
        // Each wrapper takes notebook fields and counts from its own row.
        _item_1 = new PageWithStrokes();
        _item_1.section = (int)(_cursor.getInt(_cursorIndexOfSection));
        _item_1.owner = (int)(_cursor.getInt(_cursorIndexOfOwner));
        _item_1.book = (int)(_cursor.getInt(_cursorIndexOfBook));
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item_1.notebook_name = null;
        } else {
          _item_1.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        _item_1.tag_count = (int)(_cursor.getInt(_cursorIndexOfTagCount));
        _item_1.voice_memo_count = (int)(_cursor.getInt(_cursorIndexOfVoiceMemoCount));
        _item_1.page = _tmpPage;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Both resources are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking list of visible pages in every notebook whose date_edit lies in a closed range; for
  // example, start 100 and end 200 keep pages edited at 100 and 200 but not at 201. A start
  // greater than the end returns nothing.
  @Override
  public List<PageWithStrokes> getPagesInRange(final long start_time, final long end_time) {
    // There is no ORDER BY, so rows come in whatever order SQLite produces after grouping.
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE date_edit >= ? AND pages.date_edit <= ? and show_status = 1 GROUP BY pages.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // start_time takes slot 1 and end_time slot 2, the order of the marks in the SQL.
    _statement.bindLong(_argIndex, start_time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end_time);
    // Throws before querying if called inside a coroutine-based transaction.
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
      // No pages in range gives an empty list.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageWithStrokes _item;
        final Pages _tmpPage;
        // The page part is null only if all 17 page columns are null.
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
          // Non-zero gives true.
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
        // Each wrapper takes notebook fields and counts from its own row.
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
      // Both resources are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking list of one notebook's pages, newest date_edit first; the same SQL as
  // getAllPagesNonLiveData(long), so both return identical rows.
  @Override
  public List<PageWithStrokes> getPagesSortByModifiedTime(final long notebookId) {
    final String _sql = "SELECT pages.*, notebooks.section as section, notebooks.owner as owner, notebooks.type as book, notebooks.name as notebook_name, (select count(*) from page_tag_map where page_tag_map.page_id=pages.id) as tag_count , (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id WHERE pages.notebook_id = ? GROUP BY pages.id ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // notebookId fills the only mark.
    _statement.bindLong(_argIndex, notebookId);
    // Throws before querying if called inside a coroutine-based transaction.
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
      // An empty notebook gives an empty list.
      final List<PageWithStrokes> _result = new ArrayList<PageWithStrokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageWithStrokes _item;
        final Pages _tmpPage;
        // The page part is null only if all 17 page columns are null.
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
          // Non-zero gives true.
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
        // Each wrapper takes notebook fields and counts from its own row.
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
      // Both resources are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one notebook's pages that have at least one stroke lying fully inside a time window,
  // newest edit first; for example, with min 100 and max 200 a stroke from 150 to 180 counts, but
  // one from 90 to 150 does not.
  @Override
  public List<Pages> getPagesIncludeStrokesByTime(final long notebookId, final long min_time,
      final long max_time) {
    // The time bounds sit in the ON clause, so strokes outside the window join as NULL,
    // COUNT(strokes.id) skips those NULLs, and HAVING keeps only pages with a count above zero.
    final String _sql = "SELECT pages.* FROM pages LEFT OUTER JOIN strokes on (pages.id= strokes.page_id AND strokes.start_time >= ? AND strokes.end_time <= ?) where pages.notebook_id =? GROUP BY pages.id HAVING COUNT(strokes.id) > 0 ORDER BY pages.date_edit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Slots follow the mark order in the SQL: min_time first, then max_time, then the notebook id.
    _statement.bindLong(_argIndex, min_time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, max_time);
    _argIndex = 3;
    _statement.bindLong(_argIndex, notebookId);
    // Throws before querying if called inside a coroutine-based transaction.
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
      // A notebook with no strokes in the window gives an empty list.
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
        // Non-zero gives true.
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
      // Both resources are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Live version of getPagesIncludeStrokesByTime, ordered by page_number ascending instead of by
  // edit time.
  @Override
  public LiveData<List<Pages>> getPagesLiveDataIncludeStrokesByTime(final long notebookId,
      final long min_time, final long max_time) {
    // Same join and HAVING as the blocking version: a page is listed only if a stroke with
    // start_time at or after min_time and end_time at or before max_time belongs to it.
    final String _sql = "SELECT pages.* FROM pages LEFT OUTER JOIN strokes on (pages.id= strokes.page_id AND strokes.start_time >= ? AND strokes.end_time <= ?) where pages.notebook_id =? GROUP BY pages.id HAVING COUNT(strokes.id) > 0 ORDER BY pages.page_number ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Slot order is min_time, max_time, then notebookId, matching the marks in the SQL.
    _statement.bindLong(_argIndex, min_time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, max_time);
    _argIndex = 3;
    _statement.bindLong(_argIndex, notebookId);
    // strokes is tracked alongside pages, so any stroke change reruns the window query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pages","strokes"}, false, new Callable<List<Pages>>() {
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
          // No qualifying pages gives an empty list.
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
            // Non-zero gives true.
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
          // Only the cursor is closed; the statement is reused on reruns.
          _cursor.close();
        }
      }

      // Released when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts every page of one notebook, hidden ones included, since there is no show_status filter.
  @Override
  public int getPageCount(final long notebookId) {
    final String _sql = "SELECT COUNT(*) FROM pages WHERE notebook_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // notebookId fills the only mark.
    _statement.bindLong(_argIndex, notebookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always yields one row; the fallback 0 applies only to an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Both resources are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns date_edit of one page, or 0 when no page has that id, so callers cannot tell a missing
  // page from a stored 0.
  @Override
  public long getLastModifiedDate(final long pageId) {
    final String _sql = "SELECT date_edit FROM pages WHERE pages.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // pageId fills the only mark.
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // Only the first row is read; a missing id falls through to 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Both resources are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists one notebook's pages whose alias equals pageName, using the column's own collation; a
  // null pageName binds NULL and "= NULL" matches nothing, giving an empty list.
  @Override
  public List<Pages> getPageFromName(final long notebookId, final String pageName) {
    final String _sql = "SELECT * FROM pages where notebook_id = ? AND alias = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // notebookId takes slot 1 and pageName slot 2, the mark order in the SQL.
    _statement.bindLong(_argIndex, notebookId);
    _argIndex = 2;
    if (pageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pageName);
    }
    // Throws before querying if called inside a coroutine-based transaction.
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
      // No matching alias gives an empty list.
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
        // Non-zero gives true.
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
      // Both resources are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists one notebook's pages whose alias equals pageName under COLLATE NOCASE, which ignores
  // ASCII letter case, so "Draft" matches a stored "DRAFT".
  @Override
  public List<Pages> getPageFromNameCaseSensitive(final long notebookId, final String pageName) {
    final String _sql = "SELECT * FROM pages where notebook_id = ? AND alias = ? COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // notebookId takes slot 1 and pageName slot 2.
    _statement.bindLong(_argIndex, notebookId);
    _argIndex = 2;
    // A null pageName binds NULL and matches no row, giving an empty list.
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
      // No match gives an empty list.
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
        // Non-zero gives true.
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
      // Both resources are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the highest three-character number suffix among aliases that start with name and are
  // exactly four characters longer; for example, with name "Page" the aliases "Page 007" and "Page
  // 012" give 12, and 0 is returned when none match.
  @Override
  public int getPageNameWithNumbering(final String name) {
    // substr(alias, length(alias) - 2, 3) takes the last three characters: for "Page 012", length
    // 8, it starts at position 6 and yields "012", cast to 12. The length test keeps only aliases
    // of length(name) + 4, and DESC with limit 1 keeps the largest.
    final String _sql = "SELECT cast(substr(alias , length( alias )-2, 3) as int) as last_number FROM pages WHERE alias  like ? || '%' AND (length(?) = length(alias) - 4) order by cast(substr(alias , length( alias ) - 2, 3) as int) DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      // name fills both marks: the LIKE prefix and the length comparison.
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The second slot repeats name for length(?); a null name makes both tests NULL, so no rows
      // match and the result is 0.
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // No matching alias leaves the cursor empty, which falls through to 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both resources are released on every path.
      _statement.release();
    }
  }

  // Reads every row of pages with no filter and no ORDER BY, so the list holds all pages in
  // whatever order SQLite returns them.
  @Override
  public List<Pages> getNeedStatisticsPages() {
    // Columns are listed explicitly, fixing positions 0 to 16 for the reads below.
    final String _sql = "SELECT `pages`.`id` AS `id`, `pages`.`page_number` AS `page_number`, `pages`.`ordering` AS `ordering`, `pages`.`show_status` AS `show_status`, `pages`.`date_created` AS `date_created`, `pages`.`date_copy` AS `date_copy`, `pages`.`date_edit` AS `date_edit`, `pages`.`date_di_update` AS `date_di_update`, `pages`.`date_autosave_update` AS `date_autosave_update`, `pages`.`date_autosave_google_update` AS `date_autosave_google_update`, `pages`.`date_last_statistics` AS `date_last_statistics`, `pages`.`notebook_type` AS `notebook_type`, `pages`.`notebook_id` AS `notebook_id`, `pages`.`ref_page_id` AS `ref_page_id`, `pages`.`is_favorite` AS `is_favorite`, `pages`.`alias` AS `alias`, `pages`.`server_uuid` AS `server_uuid` FROM pages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws before querying if called inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty table gives an empty list.
      final List<Pages> _result = new ArrayList<Pages>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Pages _item;
        _item = new Pages();
        // Positional reads follow the select list: 0 is id, 1 page_number, and so on up to 16 for
        // server_uuid.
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
        _tmp = _cursor.getInt(14);
        // Non-zero gives true.
        _item.is_favorite = _tmp != 0;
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
      // Both resources are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every column maps to a Java primitive, a boolean stored
  // as an integer, or a String, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

