/*
 * Persists per-page writing statistics in the `statistics` table and reads them back as row lists
 * or as one aggregate summary. The constructor builds the insert, replace, delete and update
 * adapters and the shared page-delete statement once, and each write method reuses them inside its
 * own transaction on `db`. Reads bind their arguments to a pooled query, copy cursor rows into
 * `Statistics` or `TotalStatistics` objects, and close the cursor and release the query in
 * `finally`. Delete and update match rows on the combination of `noteId`, `pageId` and `date`.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.dravevel.neonote2022.room.data.TotalStatistics;
import kr.dravevel.neonote2022.room.entity.Statistics;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatisticsDao_Impl implements StatisticsDao {
  // Database that every adapter, statement and query in this class runs against; all transactions
  // are opened and ended on it.
  private final RoomDatabase db;

  // Plain insert adapter: with OR ABORT, a row that breaks a constraint makes the insert fail
  // instead of overwriting the stored row.
  private final EntityInsertionAdapter<Statistics> __insertionAdapterOfStatistics;

  // Insert adapter with OR REPLACE, used only by `replace`, so a conflicting stored row is removed
  // and the new one written in its place.
  private final EntityInsertionAdapter<Statistics> __insertionAdapterOfStatistics_1;

  // Deletes by `noteId`, `pageId` and `date` only, so the other fields of the object passed in
  // play no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<Statistics> __deletionAdapterOfStatistics;

  // Update adapter that rewrites all twelve columns of the row whose key matches the object's own
  // key values.
  private final EntityDeletionOrUpdateAdapter<Statistics> __updateAdapterOfStatistics;

  // One compiled `DELETE ... WHERE pageId = ?` statement shared across calls; callers must acquire
  // it and release it when done.
  private final SharedSQLiteStatement __preparedStmtOfDeleteForPage;

  public StatisticsDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfStatistics = new EntityInsertionAdapter<Statistics>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `statistics` (`noteId`,`pageId`,`date`,`section`,`owner`,`book`,`page`,`strokeLength`,`strokeTime`,`writeSpeed`,`writePressure`,`strokeCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Statistics value) {
        // Bind positions 1-12 follow the column list in the query above, so any change to one must
        // be made in both.
        stmt.bindLong(1, value.getNoteId());
        stmt.bindLong(2, value.getPageId());
        stmt.bindLong(3, value.getDate());
        stmt.bindLong(4, value.getSection());
        stmt.bindLong(5, value.getOwner());
        stmt.bindLong(6, value.getBook());
        stmt.bindLong(7, value.getPage());
        stmt.bindDouble(8, value.getStrokeLength());
        stmt.bindDouble(9, value.getStrokeTime());
        stmt.bindDouble(10, value.getWriteSpeed());
        stmt.bindDouble(11, value.getWritePressure());
        stmt.bindLong(12, value.getStrokeCount());
      }
    };
    this.__insertionAdapterOfStatistics_1 = new EntityInsertionAdapter<Statistics>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `statistics` (`noteId`,`pageId`,`date`,`section`,`owner`,`book`,`page`,`strokeLength`,`strokeTime`,`writeSpeed`,`writePressure`,`strokeCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Statistics value) {
        stmt.bindLong(1, value.getNoteId());
        stmt.bindLong(2, value.getPageId());
        stmt.bindLong(3, value.getDate());
        stmt.bindLong(4, value.getSection());
        stmt.bindLong(5, value.getOwner());
        stmt.bindLong(6, value.getBook());
        stmt.bindLong(7, value.getPage());
        stmt.bindDouble(8, value.getStrokeLength());
        stmt.bindDouble(9, value.getStrokeTime());
        stmt.bindDouble(10, value.getWriteSpeed());
        stmt.bindDouble(11, value.getWritePressure());
        stmt.bindLong(12, value.getStrokeCount());
      }
    };
    this.__deletionAdapterOfStatistics = new EntityDeletionOrUpdateAdapter<Statistics>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `statistics` WHERE `noteId` = ? AND `pageId` = ? AND `date` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Statistics value) {
        // Only the three key columns are bound, matching the three placeholders in the WHERE
        // clause.
        stmt.bindLong(1, value.getNoteId());
        stmt.bindLong(2, value.getPageId());
        stmt.bindLong(3, value.getDate());
      }
    };
    this.__updateAdapterOfStatistics = new EntityDeletionOrUpdateAdapter<Statistics>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `statistics` SET `noteId` = ?,`pageId` = ?,`date` = ?,`section` = ?,`owner` = ?,`book` = ?,`page` = ?,`strokeLength` = ?,`strokeTime` = ?,`writeSpeed` = ?,`writePressure` = ?,`strokeCount` = ? WHERE `noteId` = ? AND `pageId` = ? AND `date` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Statistics value) {
        // Positions 1-12 carry the new values and 13-15 repeat the same key for the WHERE clause,
        // so the key columns are rewritten with unchanged values and an update can never move a
        // row to another key.
        stmt.bindLong(1, value.getNoteId());
        stmt.bindLong(2, value.getPageId());
        stmt.bindLong(3, value.getDate());
        stmt.bindLong(4, value.getSection());
        stmt.bindLong(5, value.getOwner());
        stmt.bindLong(6, value.getBook());
        stmt.bindLong(7, value.getPage());
        stmt.bindDouble(8, value.getStrokeLength());
        stmt.bindDouble(9, value.getStrokeTime());
        stmt.bindDouble(10, value.getWriteSpeed());
        stmt.bindDouble(11, value.getWritePressure());
        stmt.bindLong(12, value.getStrokeCount());
        stmt.bindLong(13, value.getNoteId());
        stmt.bindLong(14, value.getPageId());
        stmt.bindLong(15, value.getDate());
      }
    };
    // Built once here, then reused by `deleteForPage`, which acquires it and releases it in
    // `finally` so later calls can share it.
    this.__preparedStmtOfDeleteForPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM statistics WHERE pageId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Statistics obj) {
    // Blocks the call while a suspending transaction is active, because the blocking begin/end
    // pair below could otherwise interleave with it.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the new row id; a constraint conflict makes the OR ABORT insert throw, and the
      // transaction is then ended without being marked successful.
      long _result = __insertionAdapterOfStatistics.insertAndReturnId(obj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long[] insert(final Statistics... obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Inserts every object in one transaction and returns one id per object in argument order.
      // If any insert fails, the rows already written in this call roll back with it. An empty
      // argument list gives an empty array.
      long[] _result = __insertionAdapterOfStatistics.insertAndReturnIdsArray(obj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void replace(final Statistics statistics) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // A row with the same key as `statistics` is replaced, so calling this twice with one key
      // leaves a single row.
      __insertionAdapterOfStatistics_1.insert(statistics);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final Statistics obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If no stored row matches the key, nothing is deleted and no error is raised.
      __deletionAdapterOfStatistics.handle(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final Statistics obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If the key matches no row, the update changes nothing and reports no error; it does not
      // insert.
      __updateAdapterOfStatistics.handle(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteForPage(final long pageId) {
    db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction opens; the statement is released only after
    // `endTransaction`, so it is always handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForPage.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pageId);
    db.beginTransaction();
    try {
      // Removes every row for the page at once, across all notes and dates.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteForPage.release(_stmt);
    }
  }

  @Override
  public List<Statistics> getStatistics() {
    // The columns are listed explicitly, so the cursor indices below are fixed at 0-11. Every row
    // is returned, earliest date first.
    final String _sql = "SELECT `statistics`.`noteId` AS `noteId`, `statistics`.`pageId` AS `pageId`, `statistics`.`date` AS `date`, `statistics`.`section` AS `section`, `statistics`.`owner` AS `owner`, `statistics`.`book` AS `book`, `statistics`.`page` AS `page`, `statistics`.`strokeLength` AS `strokeLength`, `statistics`.`strokeTime` AS `strokeTime`, `statistics`.`writeSpeed` AS `writeSpeed`, `statistics`.`writePressure` AS `writePressure`, `statistics`.`strokeCount` AS `strokeCount` FROM statistics ORDER BY date";
    // No placeholders, so the pooled query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfNoteId = 0;
      final int _cursorIndexOfPageId = 1;
      final int _cursorIndexOfDate = 2;
      final int _cursorIndexOfSection = 3;
      final int _cursorIndexOfOwner = 4;
      final int _cursorIndexOfBook = 5;
      final int _cursorIndexOfPage = 6;
      final int _cursorIndexOfStrokeLength = 7;
      final int _cursorIndexOfStrokeTime = 8;
      final int _cursorIndexOfWriteSpeed = 9;
      final int _cursorIndexOfWritePressure = 10;
      final int _cursorIndexOfStrokeCount = 11;
      // The list is empty when the table is.
      final List<Statistics> _result = new ArrayList<Statistics>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpNoteId;
        _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
        final long _tmpPageId;
        _tmpPageId = _cursor.getLong(_cursorIndexOfPageId);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final int _tmpSection;
        _tmpSection = _cursor.getInt(_cursorIndexOfSection);
        final int _tmpOwner;
        _tmpOwner = _cursor.getInt(_cursorIndexOfOwner);
        final int _tmpBook;
        _tmpBook = _cursor.getInt(_cursorIndexOfBook);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final float _tmpStrokeLength;
        _tmpStrokeLength = _cursor.getFloat(_cursorIndexOfStrokeLength);
        final float _tmpStrokeTime;
        _tmpStrokeTime = _cursor.getFloat(_cursorIndexOfStrokeTime);
        final float _tmpWriteSpeed;
        _tmpWriteSpeed = _cursor.getFloat(_cursorIndexOfWriteSpeed);
        final float _tmpWritePressure;
        _tmpWritePressure = _cursor.getFloat(_cursorIndexOfWritePressure);
        final int _tmpStrokeCount;
        _tmpStrokeCount = _cursor.getInt(_cursorIndexOfStrokeCount);
        _result.add(new Statistics(_tmpNoteId,_tmpPageId,_tmpDate,_tmpSection,_tmpOwner,_tmpBook,_tmpPage,_tmpStrokeLength,_tmpStrokeTime,_tmpWriteSpeed,_tmpWritePressure,_tmpStrokeCount));
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both happen even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Statistics> getStatistics(final long startDate, final long endDate) {
    // BETWEEN includes both ends: with start 100 and end 200, rows dated exactly 100 or 200 are
    // returned. When start is greater than end, the result is empty.
    final String _sql = "SELECT * FROM statistics WHERE date BETWEEN ? AND ? ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // `SELECT *` leaves the column order to the table, so each index is looked up by name; a
      // missing column throws before any row is read.
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfStrokeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "strokeLength");
      final int _cursorIndexOfStrokeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "strokeTime");
      final int _cursorIndexOfWriteSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "writeSpeed");
      final int _cursorIndexOfWritePressure = CursorUtil.getColumnIndexOrThrow(_cursor, "writePressure");
      final int _cursorIndexOfStrokeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "strokeCount");
      final List<Statistics> _result = new ArrayList<Statistics>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Statistics _item;
        final long _tmpNoteId;
        _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
        final long _tmpPageId;
        _tmpPageId = _cursor.getLong(_cursorIndexOfPageId);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final int _tmpSection;
        _tmpSection = _cursor.getInt(_cursorIndexOfSection);
        final int _tmpOwner;
        _tmpOwner = _cursor.getInt(_cursorIndexOfOwner);
        final int _tmpBook;
        _tmpBook = _cursor.getInt(_cursorIndexOfBook);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final float _tmpStrokeLength;
        // The real columns are read back as `float`, so values stored at double precision lose
        // precision here.
        _tmpStrokeLength = _cursor.getFloat(_cursorIndexOfStrokeLength);
        final float _tmpStrokeTime;
        _tmpStrokeTime = _cursor.getFloat(_cursorIndexOfStrokeTime);
        final float _tmpWriteSpeed;
        _tmpWriteSpeed = _cursor.getFloat(_cursorIndexOfWriteSpeed);
        final float _tmpWritePressure;
        _tmpWritePressure = _cursor.getFloat(_cursorIndexOfWritePressure);
        final int _tmpStrokeCount;
        _tmpStrokeCount = _cursor.getInt(_cursorIndexOfStrokeCount);
        _item = new Statistics(_tmpNoteId,_tmpPageId,_tmpDate,_tmpSection,_tmpOwner,_tmpBook,_tmpPage,_tmpStrokeLength,_tmpStrokeTime,_tmpWriteSpeed,_tmpWritePressure,_tmpStrokeCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TotalStatistics totalStatistics() {
    // Combines every row into a single line. For example, rows with noteIds 1 and 1 and pageIds 5
    // and 6 give noteCount 1 and pageCount 2. Lengths, times and stroke counts are summed, while
    // speed and pressure are averaged: 2.0 and 4.0 give 3.0. `firstDate` is the earliest date.
    final String _sql = "SELECT COUNT(DISTINCT noteId) AS noteCount, COUNT(DISTINCT pageId) AS pageCount, min(date) AS firstDate, SUM(strokeLength) AS strokeLength, SUM(strokeTime) AS strokeTime, AVG(writeSpeed) AS writeSpeed, AVG(writePressure) AS writePressure, SUM(strokeCount) AS strokeCount FROM statistics";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfNoteCount = 0;
      final int _cursorIndexOfPageCount = 1;
      final int _cursorIndexOfFirstDate = 2;
      final int _cursorIndexOfStrokeLength = 3;
      final int _cursorIndexOfStrokeTime = 4;
      final int _cursorIndexOfWriteSpeed = 5;
      final int _cursorIndexOfWritePressure = 6;
      final int _cursorIndexOfStrokeCount = 7;
      final TotalStatistics _result;
      // An aggregate query without GROUP BY produces one row even on an empty table. In that case
      // the counts are 0 and MIN, SUM and AVG are NULL, so the fields get whatever the cursor
      // returns for NULL.
      if(_cursor.moveToFirst()) {
        final int _tmpNoteCount;
        _tmpNoteCount = _cursor.getInt(_cursorIndexOfNoteCount);
        final int _tmpPageCount;
        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
        final long _tmpFirstDate;
        _tmpFirstDate = _cursor.getLong(_cursorIndexOfFirstDate);
        final double _tmpStrokeLength;
        // The sums are read as `double` and `strokeCount` as `long`, because totals over many rows
        // can outgrow the per-row `float` and `int` types.
        _tmpStrokeLength = _cursor.getDouble(_cursorIndexOfStrokeLength);
        final double _tmpStrokeTime;
        _tmpStrokeTime = _cursor.getDouble(_cursorIndexOfStrokeTime);
        final float _tmpWriteSpeed;
        _tmpWriteSpeed = _cursor.getFloat(_cursorIndexOfWriteSpeed);
        final float _tmpWritePressure;
        _tmpWritePressure = _cursor.getFloat(_cursorIndexOfWritePressure);
        final long _tmpStrokeCount;
        _tmpStrokeCount = _cursor.getLong(_cursorIndexOfStrokeCount);
        _result = new TotalStatistics(_tmpNoteCount,_tmpPageCount,_tmpFirstDate,_tmpStrokeLength,_tmpStrokeTime,_tmpWriteSpeed,_tmpWritePressure,_tmpStrokeCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All columns map to primitive types, so no type converters are needed and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
