/*
 * Stores, changes and reads per-page text rows in the page_contents table through a Room database,
 * and runs join queries that decide which notebook pages need their text rebuilt. Each write runs
 * in its own transaction on the shared database handle, using statement adapters built once in the
 * constructor. Each read binds its arguments to a pooled query, walks the cursor, and closes the
 * cursor and releases the query in a finally block. The join queries return PageContentsWithPage
 * items that pair page and notebook columns with a PageContents. Freshness is judged by comparing
 * the later of a page's newest stroke end_time and date_edit against the stored modified_date.
 */
package kr.dravevel.neonote2022.room.dao;

import android.database.Cursor;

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

import kr.dravevel.neonote2022.room.data.PageContentsWithPage;
import kr.dravevel.neonote2022.room.entity.PageContents;

/**
 * Every method goes through the one RoomDatabase given at construction, and the fields are all
 * final adapters or statements, so one instance can serve every call.
 */
public final class PageContentsDao_Impl implements PageContentsDao {
  /**
   * Database that every method runs on; the adapters and the shared delete statement are tied to
   * it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Shared by both insert overloads; its bind sets the parameters in the order of the INSERT
   * column list.
   */
  private final EntityInsertionAdapter<PageContents> __insertionAdapterOfPageContents;

  /**
   * Deletes by primary key only, so the other fields of the object passed in do not affect which
   * row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<PageContents> __deletionAdapterOfPageContents;

  /**
   * Rewrites every column of the row whose id matches the object's id.
   */
  private final EntityDeletionOrUpdateAdapter<PageContents> __updateAdapterOfPageContents;

  /**
   * Reusable DELETE by page_id; deletePageContent acquires it before each use and releases it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePageContent;

  /**
   * Builds the three entity adapters and the shared delete around __db; no SQL runs here.
   */
  public PageContentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageContents = new EntityInsertionAdapter<PageContents>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object with id 0 leaves the key for
        // SQLite to choose, while any other id is inserted as given. OR ABORT makes a conflict
        // throw, which leaves insert's transaction unmarked so it rolls back.
        return "INSERT OR ABORT INTO `page_contents` (`id`,`page_id`,`contents`,`contents_word`,`language`,`original_jiix`,`modified_date`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageContents value) {
        // Slots follow the column list: 1 id, 2 page_id, 3 to 6 the four nullable strings, 7
        // modified_date. A null string is bound as SQL NULL, so every slot is set on each call.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.page_id);
        if (value.contents == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.contents);
        }
        if (value.contents_word == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.contents_word);
        }
        if (value.language == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.language);
        }
        if (value.original_jiix == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.original_jiix);
        }
        stmt.bindLong(7, value.modified_date);
      }
    };
    this.__deletionAdapterOfPageContents = new EntityDeletionOrUpdateAdapter<PageContents>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `page_contents` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageContents value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPageContents = new EntityDeletionOrUpdateAdapter<PageContents>(__db) {
      @Override
      public String createQuery() {
        // Slot 1 sets id and slot 8 picks the row, and bind puts value.id in both, so the key
        // never changes. An object whose id has no row updates nothing.
        return "UPDATE OR ABORT `page_contents` SET `id` = ?,`page_id` = ?,`contents` = ?,`contents_word` = ?,`language` = ?,`original_jiix` = ?,`modified_date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageContents value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.page_id);
        if (value.contents == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.contents);
        }
        if (value.contents_word == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.contents_word);
        }
        if (value.language == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.language);
        }
        if (value.original_jiix == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.original_jiix);
        }
        stmt.bindLong(7, value.modified_date);
        stmt.bindLong(8, value.id);
      }
    };
    this.__preparedStmtOfDeletePageContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row carrying the page_id, not just one, if several rows share it.
        final String _query = "DELETE FROM page_contents WHERE page_id = ?";
        return _query;
      }
    };
  }

  /**
   * setTransactionSuccessful is reached only after the insert returns, so an ABORT exception skips
   * it and endTransaction rolls back. The value returned is the row id SQLite reports for the new
   * row.
   */
  @Override
  public long insert(final PageContents obj) {
    // Room check that rejects this blocking call while a suspending transaction is active, before
    // any database work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPageContents.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All objects are inserted under one transaction, so one conflicting object rolls back the
   * others as well. The array holds one row id per object, in argument order.
   */
  @Override
  public long[] insert(final PageContents... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfPageContents.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes at most the row with obj.id. If no row matches, the call returns without error and the
   * transaction still commits.
   */
  @Override
  public void delete(final PageContents obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPageContents.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row with obj.id inside a transaction. A missing row is not an error and nothing
   * changes.
   */
  @Override
  public void update(final PageContents obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPageContents.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * acquire hands out the shared statement, which is bound before the transaction opens. release
   * sits in the finally block after endTransaction, so the statement is returned for the next call
   * even when the delete throws.
   */
  @Override
  public void deletePageContent(final long page_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePageContent.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, page_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePageContent.release(_stmt);
    }
  }

  /**
   * Returns the first row for pageId, or null when the page has no row. When several rows share
   * the page_id, LIMIT 1 without ORDER BY leaves unspecified which one is returned.
   */
  @Override
  public PageContents getPageContents(final long pageId) {
    final String _sql = "SELECT * FROM page_contents WHERE page_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as the database returns it, not copied into memory; null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the mapping does not depend on column order in the table.
      // getColumnIndexOrThrow fails at once if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
      final int _cursorIndexOfContentsWord = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_word");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfOriginalJiix = CursorUtil.getColumnIndexOrThrow(_cursor, "original_jiix");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final PageContents _result;
      // No row for pageId gives a null result, not an exception.
      if(_cursor.moveToFirst()) {
        _result = new PageContents();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.page_id = _cursor.getLong(_cursorIndexOfPageId);
        if (_cursor.isNull(_cursorIndexOfContents)) {
          _result.contents = null;
        } else {
          _result.contents = _cursor.getString(_cursorIndexOfContents);
        }
        if (_cursor.isNull(_cursorIndexOfContentsWord)) {
          _result.contents_word = null;
        } else {
          _result.contents_word = _cursor.getString(_cursorIndexOfContentsWord);
        }
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _result.language = null;
        } else {
          _result.language = _cursor.getString(_cursorIndexOfLanguage);
        }
        if (_cursor.isNull(_cursorIndexOfOriginalJiix)) {
          _result.original_jiix = null;
        } else {
          _result.original_jiix = _cursor.getString(_cursorIndexOfOriginalJiix);
        }
        _result.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released only after the cursor is closed, and both steps run even when
      // mapping throws.
      _statement.release();
    }
  }

  /**
   * Joins every page to its notebook, and to its contents row when one exists. It selects
   * date_modified as the later of the page's newest stroke end_time and date_edit. Example:
   * strokes ending at 400 and 500 with date_edit 300 give 500. With no strokes the subquery is
   * NULL, the comparison is not true, and the ELSE branch gives date_edit.
   */
  @Override
  public List<PageContentsWithPage> getNeedToTranscribePages(final long bookId) {
    // AND binds tighter than OR, so the filter reads as: contents_word NULL or empty in any
    // notebook, OR (notebook_id = bookId AND (modified_date = 0 OR date_modified later than
    // modified_date)). A page with no contents row gets a NULL contents_word from the LEFT JOIN
    // and so passes whatever bookId is.
    final String _sql = "SELECT page_contents.id, page_contents.contents, page_contents.contents_word, page_contents.language, IFNULL(page_contents.modified_date, 0) AS modified_date, pages.id AS page_id, pages.page_number, ( CASE WHEN (select end_time from strokes where pages.id=strokes.page_id order by end_time desc limit 1) > date_edit THEN (select end_time from strokes where pages.id=strokes.page_id order by end_time desc limit 1) ELSE date_edit END ) AS date_modified " +
            ", notebooks.id as notebook_id, notebooks.section as section, notebooks.owner as owner, notebooks.type as notebook_type, notebooks.name as notebook_name " +
            "FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id LEFT OUTER JOIN page_contents ON pages.id = page_contents.page_id WHERE (contents_word IS NULL OR contents_word = '') OR pages.notebook_id = ? AND (page_contents.modified_date = 0 OR ( CASE WHEN (select end_time from strokes where pages.id=strokes.page_id order by end_time desc limit 1) > date_edit THEN (select end_time from strokes where pages.id=strokes.page_id order by end_time desc limit 1) ELSE date_edit END ) > page_contents.modified_date )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are fixed positions in the SELECT list: 0 to 3 contents columns, 4 the IFNULL'd
      // modified_date, 5 pages.id aliased page_id, 6 page_number, 7 date_modified, 8 to 12
      // notebook columns. Any change to the SELECT order must be matched here.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfContents = 1;
      final int _cursorIndexOfContentsWord = 2;
      final int _cursorIndexOfLanguage = 3;
      final int _cursorIndexOfModifiedDate = 4;
      final int _cursorIndexOfPageId = 5;
      final int _cursorIndexOfPageNumber = 6;
      final int _cursorIndexOfDateModified = 7;
      final int _cursorIndexOfNotebookId = 8;
      final int _cursorIndexOfSection = 9;
      final int _cursorIndexOfOwner = 10;
      final int _cursorIndexOfNotebookType = 11;
      final int _cursorIndexOfNotebookName = 12;
      // One item is added per result row, so a page with several contents rows appears once for
      // each of them.
      final List<PageContentsWithPage> _result = new ArrayList<PageContentsWithPage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageContentsWithPage _item;
        final PageContents _tmpPageContents;
        // modified_date comes through IFNULL(…, 0) and is never NULL, so this all-NULL test never
        // holds. Every item therefore gets a PageContents, even for a page with no contents row.
        // original_jiix is not selected and stays as a new PageContents has it.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfContents) && _cursor.isNull(_cursorIndexOfContentsWord) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfPageId))) {
          _tmpPageContents = new PageContents();
          _tmpPageContents.id = _cursor.getInt(_cursorIndexOfId);
          if (_cursor.isNull(_cursorIndexOfContents)) {
            _tmpPageContents.contents = null;
          } else {
            _tmpPageContents.contents = _cursor.getString(_cursorIndexOfContents);
          }
          if (_cursor.isNull(_cursorIndexOfContentsWord)) {
            _tmpPageContents.contents_word = null;
          } else {
            _tmpPageContents.contents_word = _cursor.getString(_cursorIndexOfContentsWord);
          }
          if (_cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpPageContents.language = null;
          } else {
            _tmpPageContents.language = _cursor.getString(_cursorIndexOfLanguage);
          }
          _tmpPageContents.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
          // Index 5 is pages.id, so page_id is filled even when the page has no contents row.
          _tmpPageContents.page_id = _cursor.getLong(_cursorIndexOfPageId);
        }  else  {
          _tmpPageContents = null;
        }
        _item = new PageContentsWithPage();
        _item.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        _item.date_modified = _cursor.getLong(_cursorIndexOfDateModified);
        _item.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _item.section = _cursor.getInt(_cursorIndexOfSection);
        _item.owner = _cursor.getInt(_cursorIndexOfOwner);
        _item.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        // notebook_name is the only page or notebook column checked for NULL; the others are read
        // into primitive fields.
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item.notebook_name = null;
        } else {
          _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        _item.pageContents = _tmpPageContents;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same join and date_modified as the notebook version, limited to the listed page ids.
   * A page is kept only if contents_word is empty, modified_date is 0, or date_modified is later
   * than modified_date. A page with no contents row makes each of those tests NULL, so it is left
   * out, and a NULL contents_word alone does not qualify a row.
   */
  @Override
  public List<PageContentsWithPage> getNeedToTranscribePages(final List<Long> pageIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT page_contents.id, page_contents.contents, page_contents.contents_word, page_contents.language, page_contents.page_id, IFNULL(page_contents.modified_date, 0) AS modified_date, pages.id, pages.page_number, ( CASE WHEN (select end_time from strokes where pages.id=strokes.page_id order by end_time desc limit 1) > date_edit THEN (select end_time from strokes where pages.id=strokes.page_id order by end_time desc limit 1) ELSE date_edit END ) AS date_modified");
    _stringBuilder.append(", notebooks.id as notebook_id, notebooks.section as section, notebooks.owner as owner, notebooks.type as notebook_type, notebooks.name as notebook_name ");
    _stringBuilder.append("FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id LEFT OUTER JOIN page_contents ON pages.id = page_contents.page_id WHERE pages.id IN (");
    final int _inputSize = pageIds.size();
    // Writes one comma-separated ? per list element. An empty list yields IN (), which SQLite
    // accepts and which matches nothing, so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND (contents_word = '' OR page_contents.modified_date = 0 OR ( CASE WHEN (select end_time from strokes where pages.id=strokes.page_id order by end_time desc limit 1) > date_edit THEN (select end_time from strokes where pages.id=strokes.page_id order by end_time desc limit 1) ELSE date_edit END ) > page_contents.modified_date)");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order to placeholders 1 to n. A null element binds NULL, which matches
    // no page, and a repeated id does not repeat a page in the result.
    for (Long _item : pageIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else  {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // This SELECT has both page_contents.page_id (4) and pages.id (6), and index 6 is never
      // read. PageContents.page_id therefore comes from the contents row, and page_number sits at
      // 7.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfContents = 1;
      final int _cursorIndexOfContentsWord = 2;
      final int _cursorIndexOfLanguage = 3;
      final int _cursorIndexOfPageId = 4;
      final int _cursorIndexOfModifiedDate = 5;
      final int _cursorIndexOfPageNumber = 7;
      final int _cursorIndexOfDateModified = 8;
      final int _cursorIndexOfNotebookId = 9;
      final int _cursorIndexOfSection = 10;
      final int _cursorIndexOfOwner = 11;
      final int _cursorIndexOfNotebookType = 12;
      final int _cursorIndexOfNotebookName = 13;
      final List<PageContentsWithPage> _result = new ArrayList<PageContentsWithPage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageContentsWithPage _item_1;
        final PageContents _tmpPageContents;
        // As in the notebook query, IFNULL keeps modified_date from being NULL, so a PageContents
        // is attached to each item.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfContents) && _cursor.isNull(_cursorIndexOfContentsWord) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfPageId) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfId))) {
          _tmpPageContents = new PageContents();
          _tmpPageContents.id = _cursor.getInt(_cursorIndexOfId);
          if (_cursor.isNull(_cursorIndexOfContents)) {
            _tmpPageContents.contents = null;
          } else {
            _tmpPageContents.contents = _cursor.getString(_cursorIndexOfContents);
          }
          if (_cursor.isNull(_cursorIndexOfContentsWord)) {
            _tmpPageContents.contents_word = null;
          } else {
            _tmpPageContents.contents_word = _cursor.getString(_cursorIndexOfContentsWord);
          }
          if (_cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpPageContents.language = null;
          } else {
            _tmpPageContents.language = _cursor.getString(_cursorIndexOfLanguage);
          }
          _tmpPageContents.page_id = _cursor.getLong(_cursorIndexOfPageId);
          _tmpPageContents.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
          _tmpPageContents.id = _cursor.getInt(_cursorIndexOfId);
        }  else  {
          _tmpPageContents = null;
        }
        _item_1 = new PageContentsWithPage();
        _item_1.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        _item_1.date_modified = _cursor.getLong(_cursorIndexOfDateModified);
        _item_1.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _item_1.section = _cursor.getInt(_cursorIndexOfSection);
        _item_1.owner = _cursor.getInt(_cursorIndexOfOwner);
        _item_1.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item_1.notebook_name = null;
        } else {
          _item_1.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        _item_1.pageContents = _tmpPageContents;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the listed pages with the same columns and mapping as the filtered list query, but
   * without the freshness filter. Each listed page that has a notebook row is returned once per
   * contents row. A page with no contents row is returned once, with a PageContents whose texts
   * are null. A page whose notebook_id matches no notebook is dropped by the inner JOIN.
   */
  @Override
  public List<PageContentsWithPage> getTranscribePages(final List<Long> pageIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT page_contents.id, page_contents.contents, page_contents.contents_word, page_contents.language, page_contents.page_id, IFNULL(page_contents.modified_date, 0) AS modified_date, pages.id, pages.page_number, ( CASE WHEN (select end_time from strokes where pages.id=strokes.page_id order by end_time desc limit 1) > date_edit THEN (select end_time from strokes where pages.id=strokes.page_id order by end_time desc limit 1) ELSE date_edit END ) AS date_modified");
    _stringBuilder.append(", notebooks.id as notebook_id, notebooks.section as section, notebooks.owner as owner, notebooks.type as notebook_type, notebooks.name as notebook_name ");
    _stringBuilder.append("FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id LEFT OUTER JOIN page_contents ON pages.id = page_contents.page_id WHERE pages.id IN (");
    final int _inputSize = pageIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The IN list is the only filter, so an empty pageIds list gives IN () and an empty result.
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : pageIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else  {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfContents = 1;
      final int _cursorIndexOfContentsWord = 2;
      final int _cursorIndexOfLanguage = 3;
      final int _cursorIndexOfPageId = 4;
      final int _cursorIndexOfModifiedDate = 5;
      final int _cursorIndexOfPageNumber = 7;
      final int _cursorIndexOfDateModified = 8;
      final int _cursorIndexOfNotebookId = 9;
      final int _cursorIndexOfSection = 10;
      final int _cursorIndexOfOwner = 11;
      final int _cursorIndexOfNotebookType = 12;
      final int _cursorIndexOfNotebookName = 13;
      final List<PageContentsWithPage> _result = new ArrayList<PageContentsWithPage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageContentsWithPage _item_1;
        final PageContents _tmpPageContents;
        // Because of IFNULL this test never holds, so callers tell a page without contents apart
        // by its null texts and modified_date of 0, not by a null pageContents.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfContents) && _cursor.isNull(_cursorIndexOfContentsWord) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfPageId) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfId))) {
          _tmpPageContents = new PageContents();
          _tmpPageContents.id = _cursor.getInt(_cursorIndexOfId);
          if (_cursor.isNull(_cursorIndexOfContents)) {
            _tmpPageContents.contents = null;
          } else {
            _tmpPageContents.contents = _cursor.getString(_cursorIndexOfContents);
          }
          if (_cursor.isNull(_cursorIndexOfContentsWord)) {
            _tmpPageContents.contents_word = null;
          } else {
            _tmpPageContents.contents_word = _cursor.getString(_cursorIndexOfContentsWord);
          }
          if (_cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpPageContents.language = null;
          } else {
            _tmpPageContents.language = _cursor.getString(_cursorIndexOfLanguage);
          }
          _tmpPageContents.page_id = _cursor.getLong(_cursorIndexOfPageId);
          _tmpPageContents.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
          _tmpPageContents.id = _cursor.getInt(_cursorIndexOfId);
        }  else  {
          _tmpPageContents = null;
        }
        _item_1 = new PageContentsWithPage();
        _item_1.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        _item_1.date_modified = _cursor.getLong(_cursorIndexOfDateModified);
        _item_1.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _item_1.section = _cursor.getInt(_cursorIndexOfSection);
        _item_1.owner = _cursor.getInt(_cursorIndexOfOwner);
        _item_1.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item_1.notebook_name = null;
        } else {
          _item_1.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        _item_1.pageContents = _tmpPageContents;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Single-page form of the unfiltered list query. It returns the first joined row for pageId, or
   * null when no page with that id has a matching notebook row. When the page has several contents
   * rows, the query does not fix which one comes first.
   */
  @Override
  public PageContentsWithPage getTranscribePages(final long pageId) {
    final String _sql = "SELECT page_contents.id, page_contents.contents, page_contents.contents_word, page_contents.language, page_contents.page_id, IFNULL(page_contents.modified_date, 0) AS modified_date, pages.id, pages.page_number, ( CASE WHEN (select end_time from strokes where pages.id=strokes.page_id order by end_time desc limit 1) > date_edit THEN (select end_time from strokes where pages.id=strokes.page_id order by end_time desc limit 1) ELSE date_edit END ) AS date_modified" +
            ", notebooks.id as notebook_id, notebooks.section as section, notebooks.owner as owner, notebooks.type as notebook_type, notebooks.name as notebook_name " +
            "FROM pages JOIN notebooks ON pages.notebook_id = notebooks.id LEFT OUTER JOIN page_contents ON pages.id = page_contents.page_id WHERE pages.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfContents = 1;
      final int _cursorIndexOfContentsWord = 2;
      final int _cursorIndexOfLanguage = 3;
      final int _cursorIndexOfPageId = 4;
      final int _cursorIndexOfModifiedDate = 5;
      final int _cursorIndexOfPageNumber = 7;
      final int _cursorIndexOfDateModified = 8;
      final int _cursorIndexOfNotebookId = 9;
      final int _cursorIndexOfSection = 10;
      final int _cursorIndexOfOwner = 11;
      final int _cursorIndexOfNotebookType = 12;
      final int _cursorIndexOfNotebookName = 13;
      final PageContentsWithPage _result;
      if(_cursor.moveToFirst()) {
        final PageContentsWithPage _item;
        final PageContents _tmpPageContents;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfContents) && _cursor.isNull(_cursorIndexOfContentsWord) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfPageId) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfId))) {
          _tmpPageContents = new PageContents();
          _tmpPageContents.id = _cursor.getInt(_cursorIndexOfId);
          if (_cursor.isNull(_cursorIndexOfContents)) {
            _tmpPageContents.contents = null;
          } else {
            _tmpPageContents.contents = _cursor.getString(_cursorIndexOfContents);
          }
          if (_cursor.isNull(_cursorIndexOfContentsWord)) {
            _tmpPageContents.contents_word = null;
          } else {
            _tmpPageContents.contents_word = _cursor.getString(_cursorIndexOfContentsWord);
          }
          if (_cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpPageContents.language = null;
          } else {
            _tmpPageContents.language = _cursor.getString(_cursorIndexOfLanguage);
          }
          _tmpPageContents.page_id = _cursor.getLong(_cursorIndexOfPageId);
          _tmpPageContents.modified_date = _cursor.getLong(_cursorIndexOfModifiedDate);
          _tmpPageContents.id = _cursor.getInt(_cursorIndexOfId);
        }  else  {
          _tmpPageContents = null;
        }
        _item = new PageContentsWithPage();
        _item.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        _item.date_modified = _cursor.getLong(_cursorIndexOfDateModified);
        _item.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _item.section = _cursor.getInt(_cursorIndexOfSection);
        _item.owner = _cursor.getInt(_cursorIndexOfOwner);
        _item.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item.notebook_name = null;
        } else {
          _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        _item.pageContents = _tmpPageContents;
        _result = _item;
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
   * No type converters are needed, because every column maps straight to an int, long or String
   * field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
