/*
 * Implements NoteDao on a RoomDatabase. Writes go through entity adapters or shared prepared
 * statements built once in the constructor. Reads build a RoomSQLiteQuery per call and map each
 * cursor row into NoteBooks or NoteBookWithPages objects. Every write runs in its own transaction,
 * which commits only if the statement returns without throwing; each shared statement is acquired
 * before binding and released in a finally block after the transaction ends. Blocking reads run on
 * the calling thread and release their query at once. LiveData reads hand their query to the
 * invalidation tracker, which re-runs it when a listed table changes and releases it only when the
 * callable is finalized.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.room.entity.NoteBooks;

/**
 * Each instance is tied to the one RoomDatabase passed to its constructor, and it reuses the
 * adapters and shared statements held in the fields below on every call instead of building new
 * ones per method call.
 */
@SuppressWarnings("unchecked")
public final class NoteDao_Impl implements NoteDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; its
   * beginTransaction, setTransactionSuccessful and endTransaction calls wrap each write method.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT used by both insert overloads, mapping all twelve notebook columns
   * from one NoteBooks object in a fixed placeholder order.
   */
  private final EntityInsertionAdapter<NoteBooks> __insertionAdapterOfNoteBooks;

  /**
   * Deletes by the entity's id alone, so the other field values on the passed object have no
   * effect on which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<NoteBooks> __deletionAdapterOfNoteBooks;

  /**
   * Rewrites every column of the row whose id matches the passed object's id, including id itself,
   * which is bound to the same value it is matched on.
   */
  private final EntityDeletionOrUpdateAdapter<NoteBooks> __updateAdapterOfNoteBooks;

  /**
   * Shared statement that removes every notebook row; deleteAll acquires it, runs it and hands it
   * back through release on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement that deletes one notebook by id; deleteNote returns the number of rows it
   * changed.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteNote;

  /**
   * Sets name and modified_date together for one id; used only by the three-argument
   * updateBookName.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookName;

  /**
   * Sets only name for one id. Both updateBookName(long, String) and updateOnlyBookName acquire
   * this same statement, so the two methods write identical SQL and leave modified_date alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookName_1;

  /**
   * Writes is_activated for a single id, bound as 1 or 0 from a boolean.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookActive;

  /**
   * Clears is_activated on every row that shares the given section, owner and type, rather than on
   * one id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookDeActive;

  /**
   * Sets cover and modified_date together for one id, so a cover change also moves the notebook in
   * date-ordered lists.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookCover;

  /**
   * Sets only modified_date for one id; it is the field that getAllNoteBooks and getNotebookAll
   * sort by.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookModifiedDate;

  /**
   * Sets hwr_lang for one id without touching modified_date.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookHwrLanguage;

  /**
   * Moves one notebook to a different section and owner in a single UPDATE, so both columns change
   * together.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSectionAndOwner;

  /**
   * Creates each adapter and shared statement against the given database. Each anonymous class
   * only supplies SQL text and, for the entity adapters, a bind routine that fills the
   * question-mark placeholders in order; no SQL is run here.
   */
  public NoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteBooks = new EntityInsertionAdapter<NoteBooks>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object whose id was never set is not
        // stored under key 0. OR ABORT makes a constraint violation throw, which the calling
        // insert method turns into a rollback of its whole transaction.
        return "INSERT OR ABORT INTO `notebooks` (`id`,`section`,`owner`,`type`,`name`,`created_date`,`modified_date`,`archived_date`,`cover`,`is_activated`,`hwr_lang`,`server_uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteBooks value) {
        // Placeholder positions follow the column list in the SQL above: 1 is id and 12 is
        // server_uuid. Reordering columns in that list requires the same reordering of these bind
        // calls, or values land in the wrong columns without any error.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.section);
        stmt.bindLong(3, value.owner);
        stmt.bindLong(4, value.type);
        // Nullable String fields are bound with bindNull when they are null, so the column stores
        // SQL NULL; name, cover, hwr_lang and server_uuid are handled this way.
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        stmt.bindLong(6, value.created_date);
        stmt.bindLong(7, value.modified_date);
        stmt.bindLong(8, value.archived_date);
        if (value.cover == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.cover);
        }
        // The boolean is stored as an integer, true as 1 and false as 0; every read in this class
        // turns it back with a test for a non-zero value.
        final int _tmp;
        _tmp = value.is_activated ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.hwr_lang == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.hwr_lang);
        }
        if (value.server_uuid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.server_uuid);
        }
      }
    };
    this.__deletionAdapterOfNoteBooks = new EntityDeletionOrUpdateAdapter<NoteBooks>(__db) {
      @Override
      public String createQuery() {
        // Matches only on id; a NoteBooks whose id names no row deletes nothing and raises no
        // error.
        return "DELETE FROM `notebooks` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteBooks value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfNoteBooks = new EntityDeletionOrUpdateAdapter<NoteBooks>(__db) {
      @Override
      public String createQuery() {
        // The WHERE placeholder is number 13, bound to the same value.id as placeholder 1, so the
        // key is rewritten to itself. OR ABORT turns a constraint failure into an exception and
        // the surrounding transaction is rolled back.
        return "UPDATE OR ABORT `notebooks` SET `id` = ?,`section` = ?,`owner` = ?,`type` = ?,`name` = ?,`created_date` = ?,`modified_date` = ?,`archived_date` = ?,`cover` = ?,`is_activated` = ?,`hwr_lang` = ?,`server_uuid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteBooks value) {
        // Positions 1 through 12 are bound exactly as in the insert adapter; only position 13, the
        // row selector, is extra.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.section);
        stmt.bindLong(3, value.owner);
        stmt.bindLong(4, value.type);
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        stmt.bindLong(6, value.created_date);
        stmt.bindLong(7, value.modified_date);
        stmt.bindLong(8, value.archived_date);
        if (value.cover == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.cover);
        }
        final int _tmp;
        _tmp = value.is_activated ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.hwr_lang == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.hwr_lang);
        }
        if (value.server_uuid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.server_uuid);
        }
        // Selects the row to change; an object whose id matches no row updates nothing.
        stmt.bindLong(13, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every notebook row is removed whatever its section, owner or type.
        return "DELETE FROM notebooks";
      }
    };
    this.__preparedStmtOfDeleteNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM notebooks WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateBookName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: bookId 7, name "Diary" and modified_date 1000 leave row 7 holding both new
        // values, written by one statement so no read sees only one of them.
        return "update notebooks set name = ? , modified_date = ? where notebooks.id = ?";
      }
    };
    this.__preparedStmtOfUpdateBookName_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "update notebooks set name = ? where notebooks.id = ?";
      }
    };
    this.__preparedStmtOfUpdateBookActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "update notebooks set is_activated = ? where notebooks.id = ?";
      }
    };
    this.__preparedStmtOfUpdateBookDeActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the three filter columns are bound; the 0 is written into each matching row, so one
        // call can turn off several notebooks at once.
        return "update notebooks set is_activated = 0 where notebooks.section = ? AND notebooks.owner = ? AND notebooks.type = ?";
      }
    };
    this.__preparedStmtOfUpdateBookCover = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "update notebooks set cover = ? , modified_date = ? where notebooks.id = ?";
      }
    };
    this.__preparedStmtOfUpdateBookModifiedDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "update notebooks set modified_date = ? where notebooks.id = ?";
      }
    };
    this.__preparedStmtOfUpdateBookHwrLanguage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE notebooks SET hwr_lang = ? WHERE notebooks.id = ?";
      }
    };
    this.__preparedStmtOfUpdateSectionAndOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE notebooks SET section = ?, owner = ? WHERE notebooks.id = ?";
      }
    };
  }

  /**
   * Returns the new row id from insertAndReturnId. The row is kept only if
   * setTransactionSuccessful is reached before endTransaction, so a thrown constraint error leaves
   * the table as it was.
   */
  @Override
  public long insert(final NoteBooks obj) {
    // Checks that this blocking call is not made while a suspending transaction is open on the
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNoteBooks.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits when the transaction was marked successful and rolls back
      // otherwise; being in finally, it runs on both the normal and the exception path.
      __db.endTransaction();
    }
  }

  /**
   * Inserts all objects in one transaction and returns their ids in argument order. If any insert
   * throws, setTransactionSuccessful is not reached and none of the rows stay. An empty argument
   * gives an empty array.
   */
  @Override
  public long[] insert(final NoteBooks... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfNoteBooks.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id equals obj.id. The count returned by handle is dropped, so deleting a
   * missing row is silent.
   */
  @Override
  public void delete(final NoteBooks obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNoteBooks.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes every field of obj over the row with the same id inside its own transaction; the
   * changed-row count is dropped, so updating a missing row is silent.
   */
  @Override
  public void update(final NoteBooks obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNoteBooks.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The shared statement is acquired before the transaction opens and released only after
   * endTransaction, so it goes back for reuse only once this call has finished with it.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns how many rows the DELETE removed, 0 when no row has that id, taken from
   * executeUpdateDelete inside the transaction.
   */
  @Override
  public int deleteNote(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNote.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNote.release(_stmt);
    }
  }

  /**
   * Placeholder order is name, modified_date, then bookId, matching the SET and WHERE order of the
   * SQL. Swapping two bindLong calls would write the id into modified_date without an error.
   */
  @Override
  public void updateBookName(final long bookId, final String name, final long modified_date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookName.acquire();
    int _argIndex = 1;
    // A null name is bound as SQL NULL, so it clears the stored name rather than being rejected
    // here.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, modified_date);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookName.release(_stmt);
    }
  }

  /**
   * Writes the name alone and keeps modified_date, so the notebook keeps its place in the
   * date-ordered lists; a bookId that matches no row changes nothing.
   */
  @Override
  public void updateBookName(final long bookId, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookName_1.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookName_1.release(_stmt);
    }
  }

  /**
   * Acquires the very same statement as the two-argument updateBookName and binds it the same way,
   * so the two methods behave identically.
   */
  @Override
  public void updateOnlyBookName(final long bookId, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookName_1.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookName_1.release(_stmt);
    }
  }

  /**
   * Converts isActive to 1 or 0 before binding, the same encoding the insert and update adapters
   * use and the reads expect.
   */
  @Override
  public void updateBookActive(final long bookId, final boolean isActive) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookActive.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isActive ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookActive.release(_stmt);
    }
  }

  /**
   * Turns off every notebook in the given section, owner and type group, not only one. Calling it
   * and then updateBookActive with true on one id of that group leaves that id as the group's only
   * active row, which getActiveNotebook then returns.
   */
  @Override
  public void updateBookDeActive(final int section, final int owner, final int bookType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookDeActive.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, section);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, owner);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, bookType);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookDeActive.release(_stmt);
    }
  }

  /**
   * Sets cover and modified_date in one statement; a null coverPath stores SQL NULL in cover while
   * modified_date still changes.
   */
  @Override
  public void updateBookCover(final long bookId, final String coverPath,
      final long modified_date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookCover.acquire();
    int _argIndex = 1;
    if (coverPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, coverPath);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, modified_date);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookCover.release(_stmt);
    }
  }

  /**
   * Changes only modified_date, which also reorders the results of getAllNoteBooks and
   * getNotebookAll, both sorted by modified_date descending, and is what getLastModifiedDate reads
   * back.
   */
  @Override
  public void updateBookModifiedDate(final long bookId, final long modified_date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookModifiedDate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, modified_date);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookModifiedDate.release(_stmt);
    }
  }

  /**
   * Sets hwr_lang without touching modified_date, so the notebook keeps its place in date-ordered
   * lists; getNotebookCountByLang counts rows by this column.
   */
  @Override
  public void updateBookHwrLanguage(final long id, final String lang) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookHwrLanguage.acquire();
    int _argIndex = 1;
    if (lang == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookHwrLanguage.release(_stmt);
    }
  }

  /**
   * Section and owner change in a single UPDATE, so no read sees one updated without the other; a
   * later getActiveNotebook or getNotebookFromType on the new pair includes this notebook.
   */
  @Override
  public void updateSectionAndOwner(final long id, final int section, final int owner) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSectionAndOwner.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, section);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, owner);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSectionAndOwner.release(_stmt);
    }
  }

  /**
   * Returns one NoteBookWithPages per notebook, latest modified_date first. The left outer join
   * keeps notebooks without pages whose show_status is 1; for them count(pages.id) is 0 and the
   * sums are NULL, which getInt reads as 0. Example: two visible pages holding 3 and 1 tags give
   * page_count 2 and tag_count 4.
   */
  @Override
  public LiveData<List<NoteBookWithPages>> getAllNoteBooks() {
    final String _sql = "SELECT `notebooks`.`id` AS `id`, `notebooks`.`section` AS `section`, `notebooks`.`owner` AS `owner`, `notebooks`.`type` AS `type`, `notebooks`.`name` AS `name`, `notebooks`.`created_date` AS `created_date`, `notebooks`.`modified_date` AS `modified_date`, `notebooks`.`archived_date` AS `archived_date`, `notebooks`.`cover` AS `cover`, `notebooks`.`is_activated` AS `is_activated`, `notebooks`.`hwr_lang` AS `hwr_lang`, `notebooks`.`server_uuid` AS `server_uuid`, count(pages.id) AS page_count, sum((select count(*) from page_tag_map where page_tag_map.page_id=pages.id)) as tag_count, sum((select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id group by voice_memo_page_map.voice_id)) as voice_memo_count FROM notebooks left outer join pages ON notebooks.id = pages.notebook_id AND pages.show_status = 1 GROUP BY notebooks.id order by notebooks.modified_date DESC";
    // The query is not released here; the callable below keeps it and re-runs it every time the
    // LiveData refreshes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches all four tables the SQL reads, so a change to any of them re-runs the
    // query. The false argument means the callable is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","notebooks","pages"}, false, new Callable<List<NoteBookWithPages>>() {
      @Override
      public List<NoteBookWithPages> call() throws Exception {
        // Runs each time the LiveData refreshes, not on the thread that called getAllNoteBooks,
        // and reuses the same bound query each time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Pre-sizes the list to the row count; with no notebooks the LiveData holds an empty
          // list, not null.
          final List<NoteBookWithPages> _result = new ArrayList<NoteBookWithPages>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteBookWithPages _item;
            final NoteBooks _tmpNoteBook;
            // Columns 0 to 11 are the notebook fields in the order the SELECT names them. noteBook
            // is left null only when all twelve are NULL; otherwise a NoteBooks is filled field by
            // field.
            if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11))) {
              _tmpNoteBook = new NoteBooks();
              _tmpNoteBook.id = _cursor.getLong(0);
              _tmpNoteBook.section = _cursor.getInt(1);
              _tmpNoteBook.owner = _cursor.getInt(2);
              _tmpNoteBook.type = _cursor.getInt(3);
              if (_cursor.isNull(4)) {
                _tmpNoteBook.name = null;
              } else {
                _tmpNoteBook.name = _cursor.getString(4);
              }
              _tmpNoteBook.created_date = _cursor.getLong(5);
              _tmpNoteBook.modified_date = _cursor.getLong(6);
              _tmpNoteBook.archived_date = _cursor.getLong(7);
              if (_cursor.isNull(8)) {
                _tmpNoteBook.cover = null;
              } else {
                _tmpNoteBook.cover = _cursor.getString(8);
              }
              final int _tmp;
              _tmp = _cursor.getInt(9);
              // Any non-zero integer reads as true, matching the 1 and 0 written by the adapters
              // and updateBookActive.
              _tmpNoteBook.is_activated = _tmp != 0;
              if (_cursor.isNull(10)) {
                _tmpNoteBook.hwr_lang = null;
              } else {
                _tmpNoteBook.hwr_lang = _cursor.getString(10);
              }
              if (_cursor.isNull(11)) {
                _tmpNoteBook.server_uuid = null;
              } else {
                _tmpNoteBook.server_uuid = _cursor.getString(11);
              }
            }  else  {
              _tmpNoteBook = null;
            }
            _item = new NoteBookWithPages();
            // Columns 12 to 14 hold page_count, tag_count and voice_memo_count in SELECT order; a
            // NULL sum reads as 0 here.
            _item.page_count = _cursor.getInt(12);
            _item.tag_count = _cursor.getInt(13);
            _item.voice_memo_count = _cursor.getInt(14);
            _item.noteBook = _tmpNoteBook;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query only when the callable is garbage-collected, because the LiveData may
      // call it many times before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The left outer join gives each notebook at least one row and DISTINCT counts each id once, so
   * the result equals the number of notebooks whatever their page counts.
   */
  @Override
  public int getAllNoteBooksCount() {
    final String _sql = "SELECT COUNT(DISTINCT notebooks.id) FROM notebooks left outer join pages ON notebooks.id = pages.notebook_id AND pages.show_status = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // With no notebooks the count is 0, and 0 is also returned if no row comes back.
      if(_cursor.moveToFirst()) {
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

  /**
   * Same columns and counts as getAllNoteBooks, limited to rows whose type is 0 or -1. There is no
   * ORDER BY, so the list order is left to SQLite.
   */
  @Override
  public LiveData<List<NoteBookWithPages>> getDigitalNewNoteBooks() {
    final String _sql = "SELECT `notebooks`.`id` AS `id`, `notebooks`.`section` AS `section`, `notebooks`.`owner` AS `owner`, `notebooks`.`type` AS `type`, `notebooks`.`name` AS `name`, `notebooks`.`created_date` AS `created_date`, `notebooks`.`modified_date` AS `modified_date`, `notebooks`.`archived_date` AS `archived_date`, `notebooks`.`cover` AS `cover`, `notebooks`.`is_activated` AS `is_activated`, `notebooks`.`hwr_lang` AS `hwr_lang`, `notebooks`.`server_uuid` AS `server_uuid`, count(pages.id) AS page_count, sum((select count(*) from page_tag_map where page_tag_map.page_id=pages.id)) as tag_count, sum((select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id group by voice_memo_page_map.voice_id)) as voice_memo_count FROM notebooks left outer join pages  ON notebooks.id = pages.notebook_id AND pages.show_status = 1 WHERE (notebooks.type = 0 or notebooks.type = -1) GROUP BY notebooks.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","notebooks","pages"}, false, new Callable<List<NoteBookWithPages>>() {
      // Maps columns by fixed positions 0 to 14, which holds because the SELECT names every
      // notebook column explicitly before the three computed counts.
      @Override
      public List<NoteBookWithPages> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NoteBookWithPages> _result = new ArrayList<NoteBookWithPages>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteBookWithPages _item;
            final NoteBooks _tmpNoteBook;
            if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11))) {
              _tmpNoteBook = new NoteBooks();
              _tmpNoteBook.id = _cursor.getLong(0);
              _tmpNoteBook.section = _cursor.getInt(1);
              _tmpNoteBook.owner = _cursor.getInt(2);
              _tmpNoteBook.type = _cursor.getInt(3);
              if (_cursor.isNull(4)) {
                _tmpNoteBook.name = null;
              } else {
                _tmpNoteBook.name = _cursor.getString(4);
              }
              _tmpNoteBook.created_date = _cursor.getLong(5);
              _tmpNoteBook.modified_date = _cursor.getLong(6);
              _tmpNoteBook.archived_date = _cursor.getLong(7);
              if (_cursor.isNull(8)) {
                _tmpNoteBook.cover = null;
              } else {
                _tmpNoteBook.cover = _cursor.getString(8);
              }
              final int _tmp;
              _tmp = _cursor.getInt(9);
              _tmpNoteBook.is_activated = _tmp != 0;
              if (_cursor.isNull(10)) {
                _tmpNoteBook.hwr_lang = null;
              } else {
                _tmpNoteBook.hwr_lang = _cursor.getString(10);
              }
              if (_cursor.isNull(11)) {
                _tmpNoteBook.server_uuid = null;
              } else {
                _tmpNoteBook.server_uuid = _cursor.getString(11);
              }
            }  else  {
              _tmpNoteBook = null;
            }
            _item = new NoteBookWithPages();
            _item.page_count = _cursor.getInt(12);
            _item.tag_count = _cursor.getInt(13);
            _item.voice_memo_count = _cursor.getInt(14);
            _item.noteBook = _tmpNoteBook;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the bound query once the callable is collected; until then each refresh reuses
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Filters by section, owner and exact type before grouping. The three arguments are bound once
   * here and reused on every refresh, so a different filter needs a new call and a new LiveData.
   */
  @Override
  public LiveData<List<NoteBookWithPages>> getNotebookFromType(final int section, final int owner,
      final int notebookType) {
    // notebooks.* leaves the column order to the table definition, so the callable looks each
    // column up by name instead of by position.
    final String _sql = "SELECT notebooks.*, count(pages.id) AS page_count, sum((select count(*) from page_tag_map where page_tag_map.page_id=pages.id)) as tag_count, sum((select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id group by voice_memo_page_map.voice_id)) as voice_memo_count FROM notebooks left outer join pages  ON notebooks.id = pages.notebook_id AND pages.show_status = 1 WHERE notebooks.section = ? AND notebooks.owner = ? AND (notebooks.type = ?) GROUP BY notebooks.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, section);
    _argIndex = 2;
    _statement.bindLong(_argIndex, owner);
    _argIndex = 3;
    _statement.bindLong(_argIndex, notebookType);
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","notebooks","pages"}, false, new Callable<List<NoteBookWithPages>>() {
      @Override
      public List<NoteBookWithPages> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is looked up once per run; getColumnIndexOrThrow throws if a named column
          // is absent from the result, which stops the mapping before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activated");
          final int _cursorIndexOfHwrLang = CursorUtil.getColumnIndexOrThrow(_cursor, "hwr_lang");
          final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
          final int _cursorIndexOfTagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_count");
          final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_memo_count");
          final List<NoteBookWithPages> _result = new ArrayList<NoteBookWithPages>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteBookWithPages _item;
            final NoteBooks _tmpNoteBook;
            // noteBook is null only if every notebook column in the row is NULL; the counts are
            // read whatever the outcome of this check.
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSection) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfArchivedDate) && _cursor.isNull(_cursorIndexOfCover) && _cursor.isNull(_cursorIndexOfIsActivated) && _cursor.isNull(_cursorIndexOfHwrLang) && _cursor.isNull(_cursorIndexOfServerUuid))) {
              _tmpNoteBook = new NoteBooks();
              _tmpNoteBook.id = _cursor.getLong(_cursorIndexOfId);
              _tmpNoteBook.section = _cursor.getInt(_cursorIndexOfSection);
              _tmpNoteBook.owner = _cursor.getInt(_cursorIndexOfOwner);
              _tmpNoteBook.type = _cursor.getInt(_cursorIndexOfType);
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpNoteBook.name = null;
              } else {
                _tmpNoteBook.name = _cursor.getString(_cursorIndexOfName);
              }
              _tmpNoteBook.created_date = _cursor.getLong(_cursorIndexOfCreatedDate);
              _tmpNoteBook.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
              _tmpNoteBook.archived_date = _cursor.getLong(_cursorIndexOfArchivedDate);
              if (_cursor.isNull(_cursorIndexOfCover)) {
                _tmpNoteBook.cover = null;
              } else {
                _tmpNoteBook.cover = _cursor.getString(_cursorIndexOfCover);
              }
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
              _tmpNoteBook.is_activated = _tmp != 0;
              if (_cursor.isNull(_cursorIndexOfHwrLang)) {
                _tmpNoteBook.hwr_lang = null;
              } else {
                _tmpNoteBook.hwr_lang = _cursor.getString(_cursorIndexOfHwrLang);
              }
              if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                _tmpNoteBook.server_uuid = null;
              } else {
                _tmpNoteBook.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
              }
            }  else  {
              _tmpNoteBook = null;
            }
            _item = new NoteBookWithPages();
            _item.page_count = _cursor.getInt(_cursorIndexOfPageCount);
            _item.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
            _item.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
            _item.noteBook = _tmpNoteBook;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the bound query once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same as getNotebookFromType plus id != exceptNoteId. Example: a group holding ids 3, 5 and 8
   * with exceptNoteId 5 gives 3 and 8; an id outside the group leaves all three.
   */
  @Override
  public LiveData<List<NoteBookWithPages>> getNoteBooksFromTypeExceptNoteBook(final int section,
      final int owner, final int notebookType, final long exceptNoteId) {
    final String _sql = "SELECT notebooks.*, count(pages.id) AS page_count, sum((select count(*) from page_tag_map where page_tag_map.page_id=pages.id)) as tag_count, sum((select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id group by voice_memo_page_map.voice_id)) as voice_memo_count FROM notebooks left outer join pages  ON notebooks.id = pages.notebook_id AND pages.show_status = 1 WHERE notebooks.section = ? AND notebooks.owner = ? AND (notebooks.type = ?) AND notebooks.id != ? GROUP BY notebooks.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, section);
    _argIndex = 2;
    _statement.bindLong(_argIndex, owner);
    _argIndex = 3;
    _statement.bindLong(_argIndex, notebookType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, exceptNoteId);
    // Watches the same four tables as the other aggregate reads, so removing a page or tag re-runs
    // it with the same four bound arguments.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map","voice_memo_page_map","notebooks","pages"}, false, new Callable<List<NoteBookWithPages>>() {
      @Override
      public List<NoteBookWithPages> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activated");
          final int _cursorIndexOfHwrLang = CursorUtil.getColumnIndexOrThrow(_cursor, "hwr_lang");
          final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
          final int _cursorIndexOfTagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_count");
          final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_memo_count");
          final List<NoteBookWithPages> _result = new ArrayList<NoteBookWithPages>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteBookWithPages _item;
            final NoteBooks _tmpNoteBook;
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSection) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfArchivedDate) && _cursor.isNull(_cursorIndexOfCover) && _cursor.isNull(_cursorIndexOfIsActivated) && _cursor.isNull(_cursorIndexOfHwrLang) && _cursor.isNull(_cursorIndexOfServerUuid))) {
              _tmpNoteBook = new NoteBooks();
              _tmpNoteBook.id = _cursor.getLong(_cursorIndexOfId);
              _tmpNoteBook.section = _cursor.getInt(_cursorIndexOfSection);
              _tmpNoteBook.owner = _cursor.getInt(_cursorIndexOfOwner);
              _tmpNoteBook.type = _cursor.getInt(_cursorIndexOfType);
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpNoteBook.name = null;
              } else {
                _tmpNoteBook.name = _cursor.getString(_cursorIndexOfName);
              }
              _tmpNoteBook.created_date = _cursor.getLong(_cursorIndexOfCreatedDate);
              _tmpNoteBook.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
              _tmpNoteBook.archived_date = _cursor.getLong(_cursorIndexOfArchivedDate);
              if (_cursor.isNull(_cursorIndexOfCover)) {
                _tmpNoteBook.cover = null;
              } else {
                _tmpNoteBook.cover = _cursor.getString(_cursorIndexOfCover);
              }
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
              _tmpNoteBook.is_activated = _tmp != 0;
              if (_cursor.isNull(_cursorIndexOfHwrLang)) {
                _tmpNoteBook.hwr_lang = null;
              } else {
                _tmpNoteBook.hwr_lang = _cursor.getString(_cursorIndexOfHwrLang);
              }
              if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                _tmpNoteBook.server_uuid = null;
              } else {
                _tmpNoteBook.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
              }
            }  else  {
              _tmpNoteBook = null;
            }
            _item = new NoteBookWithPages();
            _item.page_count = _cursor.getInt(_cursorIndexOfPageCount);
            _item.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
            _item.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
            _item.noteBook = _tmpNoteBook;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the bound query once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same SQL as getAllNoteBooks once, on the calling thread, and returns a plain list
   * that does not change after later writes.
   */
  @Override
  public List<NoteBookWithPages> getNotebookAll() {
    final String _sql = "SELECT `notebooks`.`id` AS `id`, `notebooks`.`section` AS `section`, `notebooks`.`owner` AS `owner`, `notebooks`.`type` AS `type`, `notebooks`.`name` AS `name`, `notebooks`.`created_date` AS `created_date`, `notebooks`.`modified_date` AS `modified_date`, `notebooks`.`archived_date` AS `archived_date`, `notebooks`.`cover` AS `cover`, `notebooks`.`is_activated` AS `is_activated`, `notebooks`.`hwr_lang` AS `hwr_lang`, `notebooks`.`server_uuid` AS `server_uuid`, count(pages.id) AS page_count, sum((select count(*) from page_tag_map where page_tag_map.page_id=pages.id)) as tag_count, sum((select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id group by voice_memo_page_map.voice_id)) as voice_memo_count FROM notebooks left outer join pages ON notebooks.id = pages.notebook_id AND pages.show_status = 1 GROUP BY notebooks.id order by notebooks.modified_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NoteBookWithPages> _result = new ArrayList<NoteBookWithPages>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteBookWithPages _item;
        final NoteBooks _tmpNoteBook;
        // Positions 0 to 11 map the notebook fields because the SELECT lists them explicitly;
        // noteBook stays null only if all of them are NULL.
        if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11))) {
          _tmpNoteBook = new NoteBooks();
          _tmpNoteBook.id = _cursor.getLong(0);
          _tmpNoteBook.section = _cursor.getInt(1);
          _tmpNoteBook.owner = _cursor.getInt(2);
          _tmpNoteBook.type = _cursor.getInt(3);
          if (_cursor.isNull(4)) {
            _tmpNoteBook.name = null;
          } else {
            _tmpNoteBook.name = _cursor.getString(4);
          }
          _tmpNoteBook.created_date = _cursor.getLong(5);
          _tmpNoteBook.modified_date = _cursor.getLong(6);
          _tmpNoteBook.archived_date = _cursor.getLong(7);
          if (_cursor.isNull(8)) {
            _tmpNoteBook.cover = null;
          } else {
            _tmpNoteBook.cover = _cursor.getString(8);
          }
          final int _tmp;
          _tmp = _cursor.getInt(9);
          _tmpNoteBook.is_activated = _tmp != 0;
          if (_cursor.isNull(10)) {
            _tmpNoteBook.hwr_lang = null;
          } else {
            _tmpNoteBook.hwr_lang = _cursor.getString(10);
          }
          if (_cursor.isNull(11)) {
            _tmpNoteBook.server_uuid = null;
          } else {
            _tmpNoteBook.server_uuid = _cursor.getString(11);
          }
        }  else  {
          _tmpNoteBook = null;
        }
        _item = new NoteBookWithPages();
        _item.page_count = _cursor.getInt(12);
        _item.tag_count = _cursor.getInt(13);
        _item.voice_memo_count = _cursor.getInt(14);
        _item.noteBook = _tmpNoteBook;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally, so an exception while mapping rows still returns the query to its
      // pool.
      _statement.release();
    }
  }

  /**
   * Returns one NoteBooks per distinct section, owner and type combination. The other columns are
   * not aggregated, so SQLite fills them from one row of each group, and the query does not fix
   * which. Example: two rows in group (1, 1, 0) with ids 4 and 9 collapse into one item carrying
   * id 4 or 9.
   */
  @Override
  public List<NoteBooks> getUniqueTypeNoteBooks() {
    final String _sql = "SELECT `notebooks`.`id` AS `id`, `notebooks`.`section` AS `section`, `notebooks`.`owner` AS `owner`, `notebooks`.`type` AS `type`, `notebooks`.`name` AS `name`, `notebooks`.`created_date` AS `created_date`, `notebooks`.`modified_date` AS `modified_date`, `notebooks`.`archived_date` AS `archived_date`, `notebooks`.`cover` AS `cover`, `notebooks`.`is_activated` AS `is_activated`, `notebooks`.`hwr_lang` AS `hwr_lang`, `notebooks`.`server_uuid` AS `server_uuid` FROM notebooks GROUP BY section, owner, type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NoteBooks> _result = new ArrayList<NoteBooks>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteBooks _item;
        // Every row yields a filled NoteBooks; unlike the joined reads there is no all-NULL check,
        // since each row comes straight from notebooks.
        _item = new NoteBooks();
        _item.id = _cursor.getLong(0);
        _item.section = _cursor.getInt(1);
        _item.owner = _cursor.getInt(2);
        _item.type = _cursor.getInt(3);
        if (_cursor.isNull(4)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(4);
        }
        _item.created_date = _cursor.getLong(5);
        _item.modified_date = _cursor.getLong(6);
        _item.archived_date = _cursor.getLong(7);
        if (_cursor.isNull(8)) {
          _item.cover = null;
        } else {
          _item.cover = _cursor.getString(8);
        }
        final int _tmp;
        _tmp = _cursor.getInt(9);
        _item.is_activated = _tmp != 0;
        if (_cursor.isNull(10)) {
          _item.hwr_lang = null;
        } else {
          _item.hwr_lang = _cursor.getString(10);
        }
        if (_cursor.isNull(11)) {
          _item.server_uuid = null;
        } else {
          _item.server_uuid = _cursor.getString(11);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches name exactly with =; several notebooks can share a name, hence the list. A null
   * argument binds NULL, and name = NULL is never true, so the list comes back empty.
   */
  @Override
  public List<NoteBooks> getNotebookFromName(final String notebookName) {
    final String _sql = "SELECT notebooks.* FROM notebooks where notebooks.name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (notebookName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notebookName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activated");
      final int _cursorIndexOfHwrLang = CursorUtil.getColumnIndexOrThrow(_cursor, "hwr_lang");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      // Pre-sized to the row count; no match gives an empty list rather than null.
      final List<NoteBooks> _result = new ArrayList<NoteBooks>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteBooks _item;
        _item = new NoteBooks();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.section = _cursor.getInt(_cursorIndexOfSection);
        _item.owner = _cursor.getInt(_cursorIndexOfOwner);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.created_date = _cursor.getLong(_cursorIndexOfCreatedDate);
        _item.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
        _item.archived_date = _cursor.getLong(_cursorIndexOfArchivedDate);
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _item.cover = null;
        } else {
          _item.cover = _cursor.getString(_cursorIndexOfCover);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
        _item.is_activated = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfHwrLang)) {
          _item.hwr_lang = null;
        } else {
          _item.hwr_lang = _cursor.getString(_cursorIndexOfHwrLang);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * COLLATE NOCASE makes the comparison ignore ASCII letter case, so "Diary", "diary" and "DIARY"
   * all match one another. A null argument gives an empty list, as in getNotebookFromName.
   */
  @Override
  public List<NoteBooks> getNotebookFromNameCaseSensitive(final String notebookName) {
    final String _sql = "SELECT notebooks.* FROM notebooks where notebooks.name = ? COLLATE NOCASE ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (notebookName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notebookName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activated");
      final int _cursorIndexOfHwrLang = CursorUtil.getColumnIndexOrThrow(_cursor, "hwr_lang");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final List<NoteBooks> _result = new ArrayList<NoteBooks>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteBooks _item;
        _item = new NoteBooks();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.section = _cursor.getInt(_cursorIndexOfSection);
        _item.owner = _cursor.getInt(_cursorIndexOfOwner);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.created_date = _cursor.getLong(_cursorIndexOfCreatedDate);
        _item.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
        _item.archived_date = _cursor.getLong(_cursorIndexOfArchivedDate);
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _item.cover = null;
        } else {
          _item.cover = _cursor.getString(_cursorIndexOfCover);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
        _item.is_activated = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfHwrLang)) {
          _item.hwr_lang = null;
        } else {
          _item.hwr_lang = _cursor.getString(_cursorIndexOfHwrLang);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Watches only the notebooks table, so page changes do not re-run it. Emits null while no row
   * has the id, for example after deleteNote removes that notebook.
   */
  @Override
  public LiveData<NoteBooks> getNoteBookLiveData(final long id) {
    final String _sql = "SELECT * FROM notebooks WHERE notebooks.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"notebooks"}, false, new Callable<NoteBooks>() {
      @Override
      public NoteBooks call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activated");
          final int _cursorIndexOfHwrLang = CursorUtil.getColumnIndexOrThrow(_cursor, "hwr_lang");
          final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
          final NoteBooks _result;
          // Reads at most the first row; a missing id gives null rather than an exception.
          if(_cursor.moveToFirst()) {
            _result = new NoteBooks();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            _result.section = _cursor.getInt(_cursorIndexOfSection);
            _result.owner = _cursor.getInt(_cursorIndexOfOwner);
            _result.type = _cursor.getInt(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            _result.created_date = _cursor.getLong(_cursorIndexOfCreatedDate);
            _result.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
            _result.archived_date = _cursor.getLong(_cursorIndexOfArchivedDate);
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _result.cover = null;
            } else {
              _result.cover = _cursor.getString(_cursorIndexOfCover);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
            _result.is_activated = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfHwrLang)) {
              _result.hwr_lang = null;
            } else {
              _result.hwr_lang = _cursor.getString(_cursorIndexOfHwrLang);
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
          _cursor.close();
        }
      }

      // Releases the bound query once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup by id; returns null when no row has the id, so callers must check before using
   * the result.
   */
  @Override
  public NoteBooks getNoteBook(final long id) {
    final String _sql = "SELECT * FROM notebooks WHERE notebooks.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activated");
      final int _cursorIndexOfHwrLang = CursorUtil.getColumnIndexOrThrow(_cursor, "hwr_lang");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final NoteBooks _result;
      // Only the first row is mapped; a missing id gives null.
      if(_cursor.moveToFirst()) {
        _result = new NoteBooks();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.section = _cursor.getInt(_cursorIndexOfSection);
        _result.owner = _cursor.getInt(_cursorIndexOfOwner);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.created_date = _cursor.getLong(_cursorIndexOfCreatedDate);
        _result.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
        _result.archived_date = _cursor.getLong(_cursorIndexOfArchivedDate);
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _result.cover = null;
        } else {
          _result.cover = _cursor.getString(_cursorIndexOfCover);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
        _result.is_activated = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfHwrLang)) {
          _result.hwr_lang = null;
        } else {
          _result.hwr_lang = _cursor.getString(_cursorIndexOfHwrLang);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up by server_uuid and returns the first matching row or null. A null argument binds
   * NULL, which = never matches, so rows with a NULL server_uuid cannot be found this way.
   */
  @Override
  public NoteBooks getNoteBook(final String server_uuid) {
    final String _sql = "SELECT * FROM notebooks WHERE notebooks.server_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (server_uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, server_uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activated");
      final int _cursorIndexOfHwrLang = CursorUtil.getColumnIndexOrThrow(_cursor, "hwr_lang");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final NoteBooks _result;
      if(_cursor.moveToFirst()) {
        _result = new NoteBooks();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.section = _cursor.getInt(_cursorIndexOfSection);
        _result.owner = _cursor.getInt(_cursorIndexOfOwner);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.created_date = _cursor.getLong(_cursorIndexOfCreatedDate);
        _result.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
        _result.archived_date = _cursor.getLong(_cursorIndexOfArchivedDate);
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _result.cover = null;
        } else {
          _result.cover = _cursor.getString(_cursorIndexOfCover);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
        _result.is_activated = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfHwrLang)) {
          _result.hwr_lang = null;
        } else {
          _result.hwr_lang = _cursor.getString(_cursorIndexOfHwrLang);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as getNotebookFromType but without the page join, so it returns bare NoteBooks,
   * once, with no counts and no LiveData.
   */
  @Override
  public List<NoteBooks> getNoteBookByNoteType(final int section, final int owner,
      final int noteType) {
    final String _sql = "SELECT notebooks.* FROM notebooks WHERE notebooks.section = ? AND notebooks.owner = ? AND notebooks.type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, section);
    _argIndex = 2;
    _statement.bindLong(_argIndex, owner);
    _argIndex = 3;
    _statement.bindLong(_argIndex, noteType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activated");
      final int _cursorIndexOfHwrLang = CursorUtil.getColumnIndexOrThrow(_cursor, "hwr_lang");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final List<NoteBooks> _result = new ArrayList<NoteBooks>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteBooks _item;
        _item = new NoteBooks();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.section = _cursor.getInt(_cursorIndexOfSection);
        _item.owner = _cursor.getInt(_cursorIndexOfOwner);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.created_date = _cursor.getLong(_cursorIndexOfCreatedDate);
        _item.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
        _item.archived_date = _cursor.getLong(_cursorIndexOfArchivedDate);
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _item.cover = null;
        } else {
          _item.cover = _cursor.getString(_cursorIndexOfCover);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
        _item.is_activated = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfHwrLang)) {
          _item.hwr_lang = null;
        } else {
          _item.hwr_lang = _cursor.getString(_cursorIndexOfHwrLang);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The WHERE on id plus GROUP BY gives at most one row: null when the id is unknown, otherwise
   * that notebook with its counts, page_count 0 if it has no visible pages.
   */
  @Override
  public NoteBookWithPages getNoteBookWithPages(final long id) {
    final String _sql = "SELECT notebooks.*, count(pages.id) AS page_count, sum((select count(*) from page_tag_map where page_tag_map.page_id=pages.id)) as tag_count, sum((select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id group by voice_memo_page_map.voice_id)) as voice_memo_count FROM notebooks left outer join pages  ON notebooks.id = pages.notebook_id AND pages.show_status = 1 where (notebooks.id = ?) GROUP BY notebooks.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activated");
      final int _cursorIndexOfHwrLang = CursorUtil.getColumnIndexOrThrow(_cursor, "hwr_lang");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
      final int _cursorIndexOfTagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_count");
      final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_memo_count");
      final NoteBookWithPages _result;
      if(_cursor.moveToFirst()) {
        final NoteBooks _tmpNoteBook;
        // For a row that exists, id equals the bound long and so is not NULL, which means this
        // check fills noteBook whenever a row comes back.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSection) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfArchivedDate) && _cursor.isNull(_cursorIndexOfCover) && _cursor.isNull(_cursorIndexOfIsActivated) && _cursor.isNull(_cursorIndexOfHwrLang) && _cursor.isNull(_cursorIndexOfServerUuid))) {
          _tmpNoteBook = new NoteBooks();
          _tmpNoteBook.id = _cursor.getLong(_cursorIndexOfId);
          _tmpNoteBook.section = _cursor.getInt(_cursorIndexOfSection);
          _tmpNoteBook.owner = _cursor.getInt(_cursorIndexOfOwner);
          _tmpNoteBook.type = _cursor.getInt(_cursorIndexOfType);
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpNoteBook.name = null;
          } else {
            _tmpNoteBook.name = _cursor.getString(_cursorIndexOfName);
          }
          _tmpNoteBook.created_date = _cursor.getLong(_cursorIndexOfCreatedDate);
          _tmpNoteBook.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
          _tmpNoteBook.archived_date = _cursor.getLong(_cursorIndexOfArchivedDate);
          if (_cursor.isNull(_cursorIndexOfCover)) {
            _tmpNoteBook.cover = null;
          } else {
            _tmpNoteBook.cover = _cursor.getString(_cursorIndexOfCover);
          }
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
          _tmpNoteBook.is_activated = _tmp != 0;
          if (_cursor.isNull(_cursorIndexOfHwrLang)) {
            _tmpNoteBook.hwr_lang = null;
          } else {
            _tmpNoteBook.hwr_lang = _cursor.getString(_cursorIndexOfHwrLang);
          }
          if (_cursor.isNull(_cursorIndexOfServerUuid)) {
            _tmpNoteBook.server_uuid = null;
          } else {
            _tmpNoteBook.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
          }
        }  else  {
          _tmpNoteBook = null;
        }
        // Counts come from the same row; a NULL tag or voice memo sum for a notebook without
        // visible pages reads as 0.
        _result = new NoteBookWithPages();
        _result.page_count = _cursor.getInt(_cursorIndexOfPageCount);
        _result.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
        _result.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
        _result.noteBook = _tmpNoteBook;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as the id-based overload but keyed on server_uuid. If several notebooks share that uuid,
   * GROUP BY notebooks.id yields one row each and only the first row read is returned; a null
   * argument matches nothing and gives null.
   */
  @Override
  public NoteBookWithPages getNoteBookWithPages(final String server_uuid) {
    final String _sql = "SELECT notebooks.*, count(pages.id) AS page_count, sum((select count(*) from page_tag_map where page_tag_map.page_id=pages.id)) as tag_count, sum((select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id group by voice_memo_page_map.voice_id)) as voice_memo_count FROM notebooks left outer join pages  ON notebooks.id = pages.notebook_id AND pages.show_status = 1 where (notebooks.server_uuid = ?) GROUP BY notebooks.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (server_uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, server_uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activated");
      final int _cursorIndexOfHwrLang = CursorUtil.getColumnIndexOrThrow(_cursor, "hwr_lang");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
      final int _cursorIndexOfTagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_count");
      final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_memo_count");
      final NoteBookWithPages _result;
      if(_cursor.moveToFirst()) {
        final NoteBooks _tmpNoteBook;
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSection) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfArchivedDate) && _cursor.isNull(_cursorIndexOfCover) && _cursor.isNull(_cursorIndexOfIsActivated) && _cursor.isNull(_cursorIndexOfHwrLang) && _cursor.isNull(_cursorIndexOfServerUuid))) {
          _tmpNoteBook = new NoteBooks();
          _tmpNoteBook.id = _cursor.getLong(_cursorIndexOfId);
          _tmpNoteBook.section = _cursor.getInt(_cursorIndexOfSection);
          _tmpNoteBook.owner = _cursor.getInt(_cursorIndexOfOwner);
          _tmpNoteBook.type = _cursor.getInt(_cursorIndexOfType);
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpNoteBook.name = null;
          } else {
            _tmpNoteBook.name = _cursor.getString(_cursorIndexOfName);
          }
          _tmpNoteBook.created_date = _cursor.getLong(_cursorIndexOfCreatedDate);
          _tmpNoteBook.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
          _tmpNoteBook.archived_date = _cursor.getLong(_cursorIndexOfArchivedDate);
          if (_cursor.isNull(_cursorIndexOfCover)) {
            _tmpNoteBook.cover = null;
          } else {
            _tmpNoteBook.cover = _cursor.getString(_cursorIndexOfCover);
          }
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
          _tmpNoteBook.is_activated = _tmp != 0;
          if (_cursor.isNull(_cursorIndexOfHwrLang)) {
            _tmpNoteBook.hwr_lang = null;
          } else {
            _tmpNoteBook.hwr_lang = _cursor.getString(_cursorIndexOfHwrLang);
          }
          if (_cursor.isNull(_cursorIndexOfServerUuid)) {
            _tmpNoteBook.server_uuid = null;
          } else {
            _tmpNoteBook.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
          }
        }  else  {
          _tmpNoteBook = null;
        }
        _result = new NoteBookWithPages();
        _result.page_count = _cursor.getInt(_cursorIndexOfPageCount);
        _result.tag_count = _cursor.getInt(_cursorIndexOfTagCount);
        _result.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
        _result.noteBook = _tmpNoteBook;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose type is -1, or null when there is none. LIMIT 1 without ORDER BY
   * leaves the choice to SQLite when several exist.
   */
  @Override
  public NoteBooks getFixedNewNoteBook() {
    final String _sql = "SELECT `notebooks`.`id` AS `id`, `notebooks`.`section` AS `section`, `notebooks`.`owner` AS `owner`, `notebooks`.`type` AS `type`, `notebooks`.`name` AS `name`, `notebooks`.`created_date` AS `created_date`, `notebooks`.`modified_date` AS `modified_date`, `notebooks`.`archived_date` AS `archived_date`, `notebooks`.`cover` AS `cover`, `notebooks`.`is_activated` AS `is_activated`, `notebooks`.`hwr_lang` AS `hwr_lang`, `notebooks`.`server_uuid` AS `server_uuid` FROM notebooks WHERE type = -1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final NoteBooks _result;
      if(_cursor.moveToFirst()) {
        _result = new NoteBooks();
        _result.id = _cursor.getLong(0);
        _result.section = _cursor.getInt(1);
        _result.owner = _cursor.getInt(2);
        _result.type = _cursor.getInt(3);
        if (_cursor.isNull(4)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(4);
        }
        _result.created_date = _cursor.getLong(5);
        _result.modified_date = _cursor.getLong(6);
        _result.archived_date = _cursor.getLong(7);
        if (_cursor.isNull(8)) {
          _result.cover = null;
        } else {
          _result.cover = _cursor.getString(8);
        }
        final int _tmp;
        _tmp = _cursor.getInt(9);
        _result.is_activated = _tmp != 0;
        if (_cursor.isNull(10)) {
          _result.hwr_lang = null;
        } else {
          _result.hwr_lang = _cursor.getString(10);
        }
        if (_cursor.isNull(11)) {
          _result.server_uuid = null;
        } else {
          _result.server_uuid = _cursor.getString(11);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one active row of the section, owner and type group, or null. If several are active,
   * LIMIT 1 without ORDER BY does not fix which; calling updateBookDeActive before
   * updateBookActive keeps the group at one active row.
   */
  @Override
  public NoteBooks getActiveNotebook(final int section, final int owner, final int noteType) {
    final String _sql = "SELECT * FROM notebooks WHERE section = ? AND owner = ? AND type = ? AND is_activated = 1  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, section);
    _argIndex = 2;
    _statement.bindLong(_argIndex, owner);
    _argIndex = 3;
    _statement.bindLong(_argIndex, noteType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activated");
      final int _cursorIndexOfHwrLang = CursorUtil.getColumnIndexOrThrow(_cursor, "hwr_lang");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final NoteBooks _result;
      if(_cursor.moveToFirst()) {
        _result = new NoteBooks();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.section = _cursor.getInt(_cursorIndexOfSection);
        _result.owner = _cursor.getInt(_cursorIndexOfOwner);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.created_date = _cursor.getLong(_cursorIndexOfCreatedDate);
        _result.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
        _result.archived_date = _cursor.getLong(_cursorIndexOfArchivedDate);
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _result.cover = null;
        } else {
          _result.cover = _cursor.getString(_cursorIndexOfCover);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
        _result.is_activated = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfHwrLang)) {
          _result.hwr_lang = null;
        } else {
          _result.hwr_lang = _cursor.getString(_cursorIndexOfHwrLang);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns 0 both when no row has the id and when its modified_date is NULL, since getLong reads
   * NULL as 0; callers cannot tell those cases from a stored 0.
   */
  @Override
  public long getLastModifiedDate(final long bookId) {
    final String _sql = "SELECT modified_date FROM notebooks WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the highest three-character numeric suffix among names that begin with name and are
   * exactly four characters longer, or 0 when none match. Example: with name "Note", stored "Note
   * 001" and "Note 012" pass the length test (8 = 4 + 4); substr takes "001" and "012", cast to 1
   * and 12, and 12 is returned.
   */
  @Override
  public int getNotebookNameWithNumbering(final String name) {
    // LIKE in SQLite ignores ASCII case and treats % and _ inside the bound name as wildcards, so
    // the prefix test can match more names than an exact prefix would.
    final String _sql = "SELECT cast(substr(name , length( name )-2, 3) as int) as last_number FROM notebooks WHERE name  like ? || '%' AND (length(?) = length(name)-4) order by cast(substr(name , length( name )-2, 3) as int) DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same name is bound twice because the SQL uses it for two placeholders, the LIKE prefix
    // and the length check.
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A suffix that is not a number casts to 0, so "Note_abc" for name "Note" counts as 0, the
      // same as no match.
      if(_cursor.moveToFirst()) {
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

  /**
   * Counts rows whose type is exactly 0; rows with type -1, which getDigitalNewNoteBooks includes,
   * are not counted here.
   */
  @Override
  public int getDigitalNotebookCount() {
    final String _sql = "SELECT count(*) FROM notebooks WHERE type = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  /**
   * A null lang binds NULL, and hwr_lang = NULL is never true, so the count is 0 even when some
   * rows have no language set.
   */
  @Override
  public int getNotebookCountByLang(final String lang) {
    final String _sql = "SELECT count(*) FROM notebooks WHERE hwr_lang = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  /**
   * Empty because every NoteBooks column maps to a long, int, boolean or String that the bind and
   * cursor calls above handle directly, without a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
