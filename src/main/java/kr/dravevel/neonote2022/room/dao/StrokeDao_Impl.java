/*
 * Stores and loads pen strokes in the `strokes` SQLite table through Room, turning each row into a
 * `Strokes` object and back. Writes go through the adapters and shared statements set up in the
 * constructor. Each write runs in its own transaction, which commits only when no exception
 * escapes. Reads bind their arguments into a pooled query, walk the cursor once, copy every column
 * into a fresh object, and then close the cursor and release the query in a finally block. The
 * `dots` and `matrix` blobs pass through the two converter fields on every write and read, so all
 * methods share those converters and the one database handle.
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

import kr.dravevel.neonote2022.room.TypeConverter.DotConverter;
import kr.dravevel.neonote2022.room.TypeConverter.MatrixConverter;
import kr.dravevel.neonote2022.room.data.StrokesWithPage;
import kr.dravevel.neonote2022.room.entity.Strokes;

/**
 * Implements the `StrokeDao` contract against one `RoomDatabase`. Every public method blocks the
 * calling thread until its SQL has finished, and each starts by asserting that no suspending
 * transaction is active.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StrokeDao_Impl implements StrokeDao {
  // Database handle used by every method and by each adapter and shared statement built on it in
  // the constructor.
  private final RoomDatabase __db;

  // Insert adapter whose SQL and bind order are fixed once in the constructor; all three `insert`
  // overloads reuse it.
  private final EntityInsertionAdapter<Strokes> __insertionAdapterOfStrokes;

  // Delete adapter keyed only on the `id` field of the object passed in; every other field of that
  // object is ignored.
  private final EntityDeletionOrUpdateAdapter<Strokes> __deletionAdapterOfStrokes;

  // Update adapter that rewrites all twenty columns of the row whose `id` matches the object's
  // `id`.
  private final EntityDeletionOrUpdateAdapter<Strokes> __updateAdapterOfStrokes;

  // Shared statement for removing every row; `deleteAll` acquires it per call and releases it
  // afterwards so the same statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared statement with one placeholder, the stroke id, used by `deleteStroke`.
  private final SharedSQLiteStatement __preparedStmtOfDeleteStroke;

  // Shared statement with one placeholder, the page id, used by `deleteStrokeInPage`.
  private final SharedSQLiteStatement __preparedStmtOfDeleteStrokeInPage;

  // Shared statement without arguments that purges rows flagged as deleted, used by
  // `cleanDeleteStrokes`.
  private final SharedSQLiteStatement __preparedStmtOfCleanDeleteStrokes;

  // Converts the dot list to and from the `dots` blob. Every insert, update and read of this
  // instance goes through this single object.
  private final DotConverter __dotConverter = new DotConverter();

  // Converts the matrix to and from the `matrix` blob, shared by every write and read in the same
  // way as the dot converter.
  private final MatrixConverter __matrixConverter = new MatrixConverter();

  // Wires each adapter and shared statement to the given database and supplies its SQL. The
  // database must be the one this DAO belongs to, because every later call runs on it.
  public StrokeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes a full row. The column list in the SQL and the bind positions below must stay in the
    // same order, because values are matched to columns only by position 1 to 20.
    this.__insertionAdapterOfStrokes = new EntityInsertionAdapter<Strokes>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so a `Strokes` whose id was never set is
        // inserted without an explicit key value, while a non-zero id is written as given. `OR
        // ABORT` makes a constraint conflict, such as an id that already exists, fail the
        // statement with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `strokes` (`id`,`page_id`,`pen_address`,`color`,`thickness`,`type`,`start_time`,`end_time`,`transfer_type`,`dot_count`,`total_image_count`,`process_image_count`,`success_image_count`,`send_image_count`,`server_uuid`,`updated`,`is_delete`,`pen_tip_type`,`dots`,`matrix`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one object field per placeholder in column order. Nullable strings and the two
      // converted blobs bind NULL when absent, while the primitive fields are always bound as
      // numbers.
      @Override
      public void bind(SupportSQLiteStatement stmt, Strokes value) {
        // Position 1 feeds the `nullif` in the SQL, so an id of 0 arrives as NULL rather than as
        // key 0.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.page_id);
        // A null address is bound explicitly as NULL rather than being handed to `bindString`, so
        // the column stays empty.
        if (value.pen_address == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pen_address);
        }
        stmt.bindLong(4, value.color);
        stmt.bindLong(5, value.thickness);
        stmt.bindLong(6, value.type);
        stmt.bindLong(7, value.start_time);
        stmt.bindLong(8, value.end_time);
        stmt.bindLong(9, value.transfer_type);
        stmt.bindLong(10, value.dot_count);
        stmt.bindLong(11, value.total_image_count);
        stmt.bindLong(12, value.process_image_count);
        stmt.bindLong(13, value.success_image_count);
        stmt.bindLong(14, value.send_image_count);
        // Same NULL handling as the address: a stroke that has no server uuid yet is stored with
        // an empty column.
        if (value.server_uuid == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.server_uuid);
        }
        stmt.bindLong(16, value.updated);
        final int _tmp;
        // The boolean is stored as 1 for true and 0 for false. The reads treat any non-zero value
        // as true, and `cleanDeleteStrokes` and the alive queries match on exactly these two
        // numbers.
        _tmp = value.isDelete ? 1 : 0;
        stmt.bindLong(17, _tmp);
        stmt.bindLong(18, value.penTipType);
        // The dot list is serialised to bytes by the shared converter. When the converter returns
        // null, the column is written as NULL, and `getStrokesOrderbyTime` later uses that NULL to
        // skip the row.
        final byte[] _tmp_1 = __dotConverter.fromDot(value.dots);
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindBlob(19, _tmp_1);
        }
        // The matrix goes through its own converter. A null result leaves the column NULL,
        // independent of whether `dots` is set.
        final byte[] _tmp_2 = __matrixConverter.fromMatrix(value.matrix);
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindBlob(20, _tmp_2);
        }
      }
    };
    // Deletes by primary key alone, so an object carrying just the right id is enough. An id with
    // no row deletes nothing and raises no error.
    this.__deletionAdapterOfStrokes = new EntityDeletionOrUpdateAdapter<Strokes>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `strokes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Strokes value) {
        // The only placeholder is the id; the rest of the object is never read here.
        stmt.bindLong(1, value.id);
      }
    };
    // Rewrites every column of the row matching the object's id. If no row has that id, nothing
    // changes and no error is raised. `OR ABORT` fails the statement if the new values break a
    // constraint.
    this.__updateAdapterOfStrokes = new EntityDeletionOrUpdateAdapter<Strokes>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `strokes` SET `id` = ?,`page_id` = ?,`pen_address` = ?,`color` = ?,`thickness` = ?,`type` = ?,`start_time` = ?,`end_time` = ?,`transfer_type` = ?,`dot_count` = ?,`total_image_count` = ?,`process_image_count` = ?,`success_image_count` = ?,`send_image_count` = ?,`server_uuid` = ?,`updated` = ?,`is_delete` = ?,`pen_tip_type` = ?,`dots` = ?,`matrix` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Strokes value) {
        // Unlike the insert, position 1 binds the id as it is, without `nullif`, so the key is set
        // to its own current value.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.page_id);
        if (value.pen_address == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pen_address);
        }
        stmt.bindLong(4, value.color);
        stmt.bindLong(5, value.thickness);
        stmt.bindLong(6, value.type);
        stmt.bindLong(7, value.start_time);
        stmt.bindLong(8, value.end_time);
        stmt.bindLong(9, value.transfer_type);
        stmt.bindLong(10, value.dot_count);
        stmt.bindLong(11, value.total_image_count);
        stmt.bindLong(12, value.process_image_count);
        stmt.bindLong(13, value.success_image_count);
        stmt.bindLong(14, value.send_image_count);
        if (value.server_uuid == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.server_uuid);
        }
        stmt.bindLong(16, value.updated);
        final int _tmp;
        // Same 1/0 encoding as the insert, so soft-deleting a stroke is an `update` with
        // `isDelete` set to true.
        _tmp = value.isDelete ? 1 : 0;
        stmt.bindLong(17, _tmp);
        stmt.bindLong(18, value.penTipType);
        // Writing a null dot list through an update clears the stored blob, which removes the row
        // from `getStrokesOrderbyTime`.
        final byte[] _tmp_1 = __dotConverter.fromDot(value.dots);
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindBlob(19, _tmp_1);
        }
        final byte[] _tmp_2 = __matrixConverter.fromMatrix(value.matrix);
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindBlob(20, _tmp_2);
        }
        // Position 21 is the WHERE key and carries the same id as position 1, so an update never
        // moves a row to a different key.
        stmt.bindLong(21, value.id);
      }
    };
    // Takes no arguments and removes every stroke, whether it is flagged as deleted or not.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM strokes";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStroke = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM strokes where strokes.id = ?";
        return _query;
      }
    };
    // Removes all strokes of one page, whatever their `is_delete` flag.
    this.__preparedStmtOfDeleteStrokeInPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM strokes where strokes.page_id = ?";
        return _query;
      }
    };
    // Purges only rows whose flag was stored as 1, the value the adapters write for `isDelete ==
    // true`.
    this.__preparedStmtOfCleanDeleteStrokes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM strokes WHERE is_delete = 1";
        return _query;
      }
    };
  }

  // Inserts one stroke in its own transaction and returns the row id reported for the insert. On a
  // conflict the exception leaves the transaction unmarked, and `endTransaction` in the finally
  // block rolls it back.
  @Override
  public long insert(final Strokes obj) {
    // Throws before any work if called while a suspending transaction is active, because this
    // blocking transaction cannot take part in it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfStrokes.insertAndReturnId(obj);
      // Marking success just before returning is what lets `endTransaction` commit. If an
      // exception skips this line, the finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all given strokes in one transaction, so if any row conflicts the whole batch is
  // rolled back. The returned ids follow the argument order; for example, three strokes yield a
  // three-element array whose first entry is the first stroke's id.
  @Override
  public long[] insert(final Strokes... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfStrokes.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the batch insert, with the same all-or-nothing rule and ids returned in list
  // order; an empty list inserts nothing.
  @Override
  public long[] insert(final List<Strokes> strokes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfStrokes.insertAndReturnIdsArray(strokes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with the object's id inside a transaction. Rows flagged as deleted and rows
  // still alive are treated the same.
  @Override
  public void delete(final Strokes obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStrokes.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes every field of the object over the row with the same id, inside a transaction that
  // rolls back if the update throws.
  @Override
  public void update(final Strokes obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStrokes.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every stroke in one statement. The shared statement is acquired before the transaction
  // begins and released in the finally block after it ends, so it returns to the pool even when
  // the delete throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The acquire call sits outside the try, so if it throws there is nothing yet to release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell how many strokes were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released last, after the transaction has ended, so it is handed back only
      // once this call is done with it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Hard-deletes one stroke by id, regardless of its `is_delete` flag. An unknown id deletes
  // nothing and raises no error.
  @Override
  public void deleteStroke(final long strokeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStroke.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction starts; binding only fills the statement and touches
    // no data.
    _stmt.bindLong(_argIndex, strokeId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStroke.release(_stmt);
    }
  }

  // Removes every stroke whose `page_id` matches. For example, page 5 holding strokes 10, 11 and
  // 12 loses all three in one statement and one transaction.
  @Override
  public void deleteStrokeInPage(final long pageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStrokeInPage.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pageId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStrokeInPage.release(_stmt);
    }
  }

  // Makes soft deletes permanent. Strokes marked by an `update` with `isDelete` true stay in the
  // table, and are still returned by `getStrokes(pageId)`, until this call removes them.
  @Override
  public void cleanDeleteStrokes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanDeleteStrokes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanDeleteStrokes.release(_stmt);
    }
  }

  // Returns every stroke, flagged ones included, in no defined order. An empty table gives an
  // empty list, never null.
  @Override
  public List<Strokes> getAllStrokes() {
    // The column list is spelled out and aliased, so the cursor's columns arrive in a known order.
    // That lets the loop below read them by fixed position 0 to 19 instead of looking up names.
    final String _sql = "SELECT `strokes`.`id` AS `id`, `strokes`.`page_id` AS `page_id`, `strokes`.`pen_address` AS `pen_address`, `strokes`.`color` AS `color`, `strokes`.`thickness` AS `thickness`, `strokes`.`type` AS `type`, `strokes`.`start_time` AS `start_time`, `strokes`.`end_time` AS `end_time`, `strokes`.`transfer_type` AS `transfer_type`, `strokes`.`dot_count` AS `dot_count`, `strokes`.`total_image_count` AS `total_image_count`, `strokes`.`process_image_count` AS `process_image_count`, `strokes`.`success_image_count` AS `success_image_count`, `strokes`.`send_image_count` AS `send_image_count`, `strokes`.`server_uuid` AS `server_uuid`, `strokes`.`updated` AS `updated`, `strokes`.`is_delete` AS `is_delete`, `strokes`.`pen_tip_type` AS `pen_tip_type`, `strokes`.`dots` AS `dots`, `strokes`.`matrix` AS `matrix` FROM strokes";
    // Pooled query with no arguments. It must be released after the cursor is closed, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The `false` and `null` mean the cursor is not copied and no cancellation signal is used. The
    // cursor is read on this thread and closed before the method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count so the list never has to grow while it is being filled.
      final List<Strokes> _result = new ArrayList<Strokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Strokes _item;
        _item = new Strokes();
        // These positions must match the SELECT list above; adding or moving a column means
        // changing both together.
        _item.id = _cursor.getLong(0);
        _item.page_id = _cursor.getLong(1);
        // Nullable text columns are checked first, so a NULL is mapped to a Java null explicitly.
        if (_cursor.isNull(2)) {
          _item.pen_address = null;
        } else {
          _item.pen_address = _cursor.getString(2);
        }
        _item.color = _cursor.getInt(3);
        _item.thickness = _cursor.getInt(4);
        _item.type = _cursor.getInt(5);
        _item.start_time = _cursor.getLong(6);
        _item.end_time = _cursor.getLong(7);
        _item.transfer_type = _cursor.getInt(8);
        _item.dot_count = _cursor.getInt(9);
        _item.total_image_count = _cursor.getInt(10);
        _item.process_image_count = _cursor.getInt(11);
        _item.success_image_count = _cursor.getInt(12);
        _item.send_image_count = _cursor.getInt(13);
        if (_cursor.isNull(14)) {
          _item.server_uuid = null;
        } else {
          _item.server_uuid = _cursor.getString(14);
        }
        _item.updated = _cursor.getLong(15);
        final int _tmp;
        _tmp = _cursor.getInt(16);
        // Any non-zero value reads as deleted, which matches the 1 the adapters write.
        _item.isDelete = _tmp != 0;
        _item.penTipType = _cursor.getInt(17);
        // A NULL blob is passed to the converter as null, and the converter decides what an absent
        // dot list becomes on the object.
        final byte[] _tmp_1;
        if (_cursor.isNull(18)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(18);
        }
        _item.dots = __dotConverter.bytesToDots(_tmp_1);
        final byte[] _tmp_2;
        if (_cursor.isNull(19)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(19);
        }
        _item.matrix = __matrixConverter.bytesToMatrix(_tmp_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both calls run even if a column read throws. The cursor is closed before the pooled query
      // goes back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all strokes of one page, flagged ones included, in no defined order. Use
  // `getStrokesIsAlive` to leave the flagged rows out.
  @Override
  public List<Strokes> getStrokes(final long pageId) {
    // `SELECT *` leaves the column order to the table definition, so each column index is found by
    // name below.
    final String _sql = "SELECT * FROM strokes where page_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder takes the page id; a page with no strokes yields an empty list.
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws `IllegalArgumentException` if the column is absent from the result. A
      // table missing any of these twenty columns therefore fails here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfPenAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_address");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "thickness");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_type");
      final int _cursorIndexOfDotCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dot_count");
      final int _cursorIndexOfTotalImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_image_count");
      final int _cursorIndexOfProcessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "process_image_count");
      final int _cursorIndexOfSuccessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "success_image_count");
      final int _cursorIndexOfSendImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "send_image_count");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPenTipType = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_tip_type");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "matrix");
      final List<Strokes> _result = new ArrayList<Strokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Strokes _item;
        _item = new Strokes();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.page_id = _cursor.getLong(_cursorIndexOfPageId);
        if (_cursor.isNull(_cursorIndexOfPenAddress)) {
          _item.pen_address = null;
        } else {
          _item.pen_address = _cursor.getString(_cursorIndexOfPenAddress);
        }
        _item.color = _cursor.getInt(_cursorIndexOfColor);
        _item.thickness = _cursor.getInt(_cursorIndexOfThickness);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.start_time = _cursor.getLong(_cursorIndexOfStartTime);
        _item.end_time = _cursor.getLong(_cursorIndexOfEndTime);
        _item.transfer_type = _cursor.getInt(_cursorIndexOfTransferType);
        _item.dot_count = _cursor.getInt(_cursorIndexOfDotCount);
        _item.total_image_count = _cursor.getInt(_cursorIndexOfTotalImageCount);
        _item.process_image_count = _cursor.getInt(_cursorIndexOfProcessImageCount);
        _item.success_image_count = _cursor.getInt(_cursorIndexOfSuccessImageCount);
        _item.send_image_count = _cursor.getInt(_cursorIndexOfSendImageCount);
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _item.server_uuid = null;
        } else {
          _item.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
        _item.updated = _cursor.getLong(_cursorIndexOfUpdated);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.isDelete = _tmp != 0;
        _item.penTipType = _cursor.getInt(_cursorIndexOfPenTipType);
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfDots);
        }
        _item.dots = __dotConverter.bytesToDots(_tmp_1);
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMatrix)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfMatrix);
        }
        _item.matrix = __matrixConverter.bytesToMatrix(_tmp_2);
        _result.add(_item);
      }
      // The list holds new objects only; changing them does not touch the database until they are
      // passed to `update`.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a page's strokes that lie wholly inside the window: a stroke must start at or after
  // `min_time` and end at or before `max_time`, both bounds inclusive. For a window of 100 to 200,
  // a stroke from 120 to 180 is returned. Strokes from 90 to 150 or from 150 to 210 are not,
  // because each crosses an edge.
  @Override
  public List<Strokes> getStrokes(final long pageId, final long min_time, final long max_time) {
    final String _sql = "SELECT * FROM strokes where page_id = ? AND strokes.start_time >=? AND strokes.end_time <=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Arguments bind in the order their placeholders appear: the page, then the lower bound, then
    // the upper bound.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, min_time);
    _argIndex = 3;
    _statement.bindLong(_argIndex, max_time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfPenAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_address");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "thickness");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_type");
      final int _cursorIndexOfDotCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dot_count");
      final int _cursorIndexOfTotalImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_image_count");
      final int _cursorIndexOfProcessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "process_image_count");
      final int _cursorIndexOfSuccessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "success_image_count");
      final int _cursorIndexOfSendImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "send_image_count");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPenTipType = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_tip_type");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "matrix");
      final List<Strokes> _result = new ArrayList<Strokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Strokes _item;
        _item = new Strokes();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.page_id = _cursor.getLong(_cursorIndexOfPageId);
        if (_cursor.isNull(_cursorIndexOfPenAddress)) {
          _item.pen_address = null;
        } else {
          _item.pen_address = _cursor.getString(_cursorIndexOfPenAddress);
        }
        _item.color = _cursor.getInt(_cursorIndexOfColor);
        _item.thickness = _cursor.getInt(_cursorIndexOfThickness);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.start_time = _cursor.getLong(_cursorIndexOfStartTime);
        _item.end_time = _cursor.getLong(_cursorIndexOfEndTime);
        _item.transfer_type = _cursor.getInt(_cursorIndexOfTransferType);
        _item.dot_count = _cursor.getInt(_cursorIndexOfDotCount);
        _item.total_image_count = _cursor.getInt(_cursorIndexOfTotalImageCount);
        _item.process_image_count = _cursor.getInt(_cursorIndexOfProcessImageCount);
        _item.success_image_count = _cursor.getInt(_cursorIndexOfSuccessImageCount);
        _item.send_image_count = _cursor.getInt(_cursorIndexOfSendImageCount);
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _item.server_uuid = null;
        } else {
          _item.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
        _item.updated = _cursor.getLong(_cursorIndexOfUpdated);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.isDelete = _tmp != 0;
        _item.penTipType = _cursor.getInt(_cursorIndexOfPenTipType);
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfDots);
        }
        _item.dots = __dotConverter.bytesToDots(_tmp_1);
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMatrix)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfMatrix);
        }
        _item.matrix = __matrixConverter.bytesToMatrix(_tmp_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up strokes by a variable list of ids. Rows come back in the database's order, not the
  // argument order. A repeated id still yields its row only once, and ids with no row are simply
  // absent from the result.
  @Override
  public List<Strokes> getStrokes(final long... strokeIds) {
    // The SQL is built per call because the number of placeholders depends on the argument count;
    // three ids give `id in (?,?,?)`.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM strokes WHERE id in (");
    final int _inputSize = strokeIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one placeholder per id and no other placeholder, so the argument count equals the
    // array length.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids bind at positions 1 to n in array order; for example, {4, 9} binds 4 at position 1 and 9
    // at position 2.
    for (long _item_1 : strokeIds) {
      _statement.bindLong(_argIndex, _item_1);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfPenAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_address");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "thickness");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_type");
      final int _cursorIndexOfDotCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dot_count");
      final int _cursorIndexOfTotalImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_image_count");
      final int _cursorIndexOfProcessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "process_image_count");
      final int _cursorIndexOfSuccessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "success_image_count");
      final int _cursorIndexOfSendImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "send_image_count");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPenTipType = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_tip_type");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "matrix");
      final List<Strokes> _result = new ArrayList<Strokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Strokes _item_2;
        _item_2 = new Strokes();
        _item_2.id = _cursor.getLong(_cursorIndexOfId);
        _item_2.page_id = _cursor.getLong(_cursorIndexOfPageId);
        if (_cursor.isNull(_cursorIndexOfPenAddress)) {
          _item_2.pen_address = null;
        } else {
          _item_2.pen_address = _cursor.getString(_cursorIndexOfPenAddress);
        }
        _item_2.color = _cursor.getInt(_cursorIndexOfColor);
        _item_2.thickness = _cursor.getInt(_cursorIndexOfThickness);
        _item_2.type = _cursor.getInt(_cursorIndexOfType);
        _item_2.start_time = _cursor.getLong(_cursorIndexOfStartTime);
        _item_2.end_time = _cursor.getLong(_cursorIndexOfEndTime);
        _item_2.transfer_type = _cursor.getInt(_cursorIndexOfTransferType);
        _item_2.dot_count = _cursor.getInt(_cursorIndexOfDotCount);
        _item_2.total_image_count = _cursor.getInt(_cursorIndexOfTotalImageCount);
        _item_2.process_image_count = _cursor.getInt(_cursorIndexOfProcessImageCount);
        _item_2.success_image_count = _cursor.getInt(_cursorIndexOfSuccessImageCount);
        _item_2.send_image_count = _cursor.getInt(_cursorIndexOfSendImageCount);
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _item_2.server_uuid = null;
        } else {
          _item_2.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
        _item_2.updated = _cursor.getLong(_cursorIndexOfUpdated);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDelete);
        _item_2.isDelete = _tmp_3 != 0;
        _item_2.penTipType = _cursor.getInt(_cursorIndexOfPenTipType);
        final byte[] _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getBlob(_cursorIndexOfDots);
        }
        _item_2.dots = __dotConverter.bytesToDots(_tmp_4);
        final byte[] _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMatrix)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getBlob(_cursorIndexOfMatrix);
        }
        _item_2.matrix = __matrixConverter.bytesToMatrix(_tmp_5);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same as `getStrokes(pageId)`, except that it keeps only rows with `is_delete = 0`. Strokes
  // flagged as deleted and not yet purged by `cleanDeleteStrokes` are left out.
  @Override
  public List<Strokes> getStrokesIsAlive(final long pageId) {
    // The literal 0 matches exactly what the adapters write for `isDelete == false`.
    final String _sql = "SELECT * FROM strokes where page_id = ? AND is_delete = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfPenAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_address");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "thickness");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_type");
      final int _cursorIndexOfDotCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dot_count");
      final int _cursorIndexOfTotalImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_image_count");
      final int _cursorIndexOfProcessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "process_image_count");
      final int _cursorIndexOfSuccessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "success_image_count");
      final int _cursorIndexOfSendImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "send_image_count");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPenTipType = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_tip_type");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "matrix");
      final List<Strokes> _result = new ArrayList<Strokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Strokes _item;
        _item = new Strokes();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.page_id = _cursor.getLong(_cursorIndexOfPageId);
        if (_cursor.isNull(_cursorIndexOfPenAddress)) {
          _item.pen_address = null;
        } else {
          _item.pen_address = _cursor.getString(_cursorIndexOfPenAddress);
        }
        _item.color = _cursor.getInt(_cursorIndexOfColor);
        _item.thickness = _cursor.getInt(_cursorIndexOfThickness);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.start_time = _cursor.getLong(_cursorIndexOfStartTime);
        _item.end_time = _cursor.getLong(_cursorIndexOfEndTime);
        _item.transfer_type = _cursor.getInt(_cursorIndexOfTransferType);
        _item.dot_count = _cursor.getInt(_cursorIndexOfDotCount);
        _item.total_image_count = _cursor.getInt(_cursorIndexOfTotalImageCount);
        _item.process_image_count = _cursor.getInt(_cursorIndexOfProcessImageCount);
        _item.success_image_count = _cursor.getInt(_cursorIndexOfSuccessImageCount);
        _item.send_image_count = _cursor.getInt(_cursorIndexOfSendImageCount);
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _item.server_uuid = null;
        } else {
          _item.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
        _item.updated = _cursor.getLong(_cursorIndexOfUpdated);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.isDelete = _tmp != 0;
        _item.penTipType = _cursor.getInt(_cursorIndexOfPenTipType);
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfDots);
        }
        _item.dots = __dotConverter.bytesToDots(_tmp_1);
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMatrix)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfMatrix);
        }
        _item.matrix = __matrixConverter.bytesToMatrix(_tmp_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts a page's strokes that are not flagged as deleted, which matches the number of rows
  // `getStrokesIsAlive` returns for the same page.
  @Override
  public int getStrokeCount(final long pageId) {
    final String _sql = "SELECT COUNT(*) FROM strokes WHERE page_id = ? AND is_delete = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // `COUNT(*)` yields one row even for a page with no strokes, and that row reads 0. The else
      // branch is the fallback when the cursor has no row at all.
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

  // Returns a page's strokes that have a stored dot blob, in ascending `start_time` order. Rows
  // whose `dots` column is NULL are skipped, but flagged rows are not filtered out. Strokes with
  // equal start times come back in no defined order relative to each other.
  @Override
  public List<Strokes> getStrokesOrderbyTime(final long pageId) {
    // `dots IS NOT NULL` drops rows where the converter produced no bytes on write; an empty but
    // non-null blob still passes.
    final String _sql = "SELECT * FROM strokes where page_id = ? AND dots IS NOT NULL ORDER BY start_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfPenAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_address");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "thickness");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_type");
      final int _cursorIndexOfDotCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dot_count");
      final int _cursorIndexOfTotalImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_image_count");
      final int _cursorIndexOfProcessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "process_image_count");
      final int _cursorIndexOfSuccessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "success_image_count");
      final int _cursorIndexOfSendImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "send_image_count");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPenTipType = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_tip_type");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "matrix");
      final List<Strokes> _result = new ArrayList<Strokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Strokes _item;
        _item = new Strokes();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.page_id = _cursor.getLong(_cursorIndexOfPageId);
        if (_cursor.isNull(_cursorIndexOfPenAddress)) {
          _item.pen_address = null;
        } else {
          _item.pen_address = _cursor.getString(_cursorIndexOfPenAddress);
        }
        _item.color = _cursor.getInt(_cursorIndexOfColor);
        _item.thickness = _cursor.getInt(_cursorIndexOfThickness);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.start_time = _cursor.getLong(_cursorIndexOfStartTime);
        _item.end_time = _cursor.getLong(_cursorIndexOfEndTime);
        _item.transfer_type = _cursor.getInt(_cursorIndexOfTransferType);
        _item.dot_count = _cursor.getInt(_cursorIndexOfDotCount);
        _item.total_image_count = _cursor.getInt(_cursorIndexOfTotalImageCount);
        _item.process_image_count = _cursor.getInt(_cursorIndexOfProcessImageCount);
        _item.success_image_count = _cursor.getInt(_cursorIndexOfSuccessImageCount);
        _item.send_image_count = _cursor.getInt(_cursorIndexOfSendImageCount);
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _item.server_uuid = null;
        } else {
          _item.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
        _item.updated = _cursor.getLong(_cursorIndexOfUpdated);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.isDelete = _tmp != 0;
        _item.penTipType = _cursor.getInt(_cursorIndexOfPenTipType);
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfDots);
        }
        _item.dots = __dotConverter.bytesToDots(_tmp_1);
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMatrix)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfMatrix);
        }
        _item.matrix = __matrixConverter.bytesToMatrix(_tmp_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches the stroke with this id, or returns null when no row has it.
  @Override
  public Strokes getStroke(final long id) {
    final String _sql = "SELECT * FROM strokes where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfPenAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_address");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "thickness");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_type");
      final int _cursorIndexOfDotCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dot_count");
      final int _cursorIndexOfTotalImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_image_count");
      final int _cursorIndexOfProcessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "process_image_count");
      final int _cursorIndexOfSuccessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "success_image_count");
      final int _cursorIndexOfSendImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "send_image_count");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPenTipType = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_tip_type");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "matrix");
      final Strokes _result;
      // Only the first row is read, and an empty cursor yields null instead of an empty object.
      if(_cursor.moveToFirst()) {
        _result = new Strokes();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.page_id = _cursor.getLong(_cursorIndexOfPageId);
        if (_cursor.isNull(_cursorIndexOfPenAddress)) {
          _result.pen_address = null;
        } else {
          _result.pen_address = _cursor.getString(_cursorIndexOfPenAddress);
        }
        _result.color = _cursor.getInt(_cursorIndexOfColor);
        _result.thickness = _cursor.getInt(_cursorIndexOfThickness);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.start_time = _cursor.getLong(_cursorIndexOfStartTime);
        _result.end_time = _cursor.getLong(_cursorIndexOfEndTime);
        _result.transfer_type = _cursor.getInt(_cursorIndexOfTransferType);
        _result.dot_count = _cursor.getInt(_cursorIndexOfDotCount);
        _result.total_image_count = _cursor.getInt(_cursorIndexOfTotalImageCount);
        _result.process_image_count = _cursor.getInt(_cursorIndexOfProcessImageCount);
        _result.success_image_count = _cursor.getInt(_cursorIndexOfSuccessImageCount);
        _result.send_image_count = _cursor.getInt(_cursorIndexOfSendImageCount);
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _result.server_uuid = null;
        } else {
          _result.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
        _result.updated = _cursor.getLong(_cursorIndexOfUpdated);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.isDelete = _tmp != 0;
        _result.penTipType = _cursor.getInt(_cursorIndexOfPenTipType);
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfDots);
        }
        _result.dots = __dotConverter.bytesToDots(_tmp_1);
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMatrix)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfMatrix);
        }
        _result.matrix = __matrixConverter.bytesToMatrix(_tmp_2);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches the first stroke whose `server_uuid` equals the argument, or returns null if none
  // does. When several rows share a uuid, the query does not define which of them comes first.
  @Override
  public Strokes getStroke(final String server_uuid) {
    final String _sql = "SELECT * FROM strokes where server_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL. Because `server_uuid = NULL` is never true in SQL, a null
    // uuid finds no row and the method returns null.
    if (server_uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, server_uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfPenAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_address");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "thickness");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_type");
      final int _cursorIndexOfDotCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dot_count");
      final int _cursorIndexOfTotalImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_image_count");
      final int _cursorIndexOfProcessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "process_image_count");
      final int _cursorIndexOfSuccessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "success_image_count");
      final int _cursorIndexOfSendImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "send_image_count");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPenTipType = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_tip_type");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "matrix");
      final Strokes _result;
      // As with the id lookup, only the first row is read and any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Strokes();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.page_id = _cursor.getLong(_cursorIndexOfPageId);
        if (_cursor.isNull(_cursorIndexOfPenAddress)) {
          _result.pen_address = null;
        } else {
          _result.pen_address = _cursor.getString(_cursorIndexOfPenAddress);
        }
        _result.color = _cursor.getInt(_cursorIndexOfColor);
        _result.thickness = _cursor.getInt(_cursorIndexOfThickness);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.start_time = _cursor.getLong(_cursorIndexOfStartTime);
        _result.end_time = _cursor.getLong(_cursorIndexOfEndTime);
        _result.transfer_type = _cursor.getInt(_cursorIndexOfTransferType);
        _result.dot_count = _cursor.getInt(_cursorIndexOfDotCount);
        _result.total_image_count = _cursor.getInt(_cursorIndexOfTotalImageCount);
        _result.process_image_count = _cursor.getInt(_cursorIndexOfProcessImageCount);
        _result.success_image_count = _cursor.getInt(_cursorIndexOfSuccessImageCount);
        _result.send_image_count = _cursor.getInt(_cursorIndexOfSendImageCount);
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _result.server_uuid = null;
        } else {
          _result.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
        _result.updated = _cursor.getLong(_cursorIndexOfUpdated);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.isDelete = _tmp != 0;
        _result.penTipType = _cursor.getInt(_cursorIndexOfPenTipType);
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfDots);
        }
        _result.dots = __dotConverter.bytesToDots(_tmp_1);
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMatrix)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfMatrix);
        }
        _result.matrix = __matrixConverter.bytesToMatrix(_tmp_2);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the strokes on every page mapped to one voice memo that lie wholly inside the time
  // window, earliest start first. Both bounds are inclusive, as in the page-based range query.
  @Override
  public List<Strokes> getStrokesForAudioReplay(final long voiceMemoId, final long startTime,
      final long endTime) {
    // `strokes.*` keeps only the stroke columns, so the map table's own `page_id` never reaches
    // the cursor and the name lookups below see a single `page_id`. A page mapped twice to the
    // same memo returns its strokes twice, once for each map row.
    final String _sql = "SELECT strokes.* FROM strokes JOIN voice_memo_page_map ON strokes.page_id = voice_memo_page_map.page_id WHERE voice_memo_page_map.voice_id = ? AND start_time >= ? AND end_time <= ? ORDER BY strokes.start_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Positions 1 to 3 take the memo id, the window start and the window end, in the order their
    // placeholders appear in the SQL.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, voiceMemoId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfPenAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_address");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "thickness");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_type");
      final int _cursorIndexOfDotCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dot_count");
      final int _cursorIndexOfTotalImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_image_count");
      final int _cursorIndexOfProcessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "process_image_count");
      final int _cursorIndexOfSuccessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "success_image_count");
      final int _cursorIndexOfSendImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "send_image_count");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPenTipType = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_tip_type");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "matrix");
      // Presized to the joined row count, which can exceed the number of distinct strokes when map
      // rows repeat.
      final List<Strokes> _result = new ArrayList<Strokes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Strokes _item;
        _item = new Strokes();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.page_id = _cursor.getLong(_cursorIndexOfPageId);
        if (_cursor.isNull(_cursorIndexOfPenAddress)) {
          _item.pen_address = null;
        } else {
          _item.pen_address = _cursor.getString(_cursorIndexOfPenAddress);
        }
        _item.color = _cursor.getInt(_cursorIndexOfColor);
        _item.thickness = _cursor.getInt(_cursorIndexOfThickness);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.start_time = _cursor.getLong(_cursorIndexOfStartTime);
        _item.end_time = _cursor.getLong(_cursorIndexOfEndTime);
        _item.transfer_type = _cursor.getInt(_cursorIndexOfTransferType);
        _item.dot_count = _cursor.getInt(_cursorIndexOfDotCount);
        _item.total_image_count = _cursor.getInt(_cursorIndexOfTotalImageCount);
        _item.process_image_count = _cursor.getInt(_cursorIndexOfProcessImageCount);
        _item.success_image_count = _cursor.getInt(_cursorIndexOfSuccessImageCount);
        _item.send_image_count = _cursor.getInt(_cursorIndexOfSendImageCount);
        if (_cursor.isNull(_cursorIndexOfServerUuid)) {
          _item.server_uuid = null;
        } else {
          _item.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
        }
        _item.updated = _cursor.getLong(_cursorIndexOfUpdated);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.isDelete = _tmp != 0;
        _item.penTipType = _cursor.getInt(_cursorIndexOfPenTipType);
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfDots);
        }
        _item.dots = __dotConverter.bytesToDots(_tmp_1);
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMatrix)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfMatrix);
        }
        _item.matrix = __matrixConverter.bytesToMatrix(_tmp_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one entry per stroke of the page, each pairing the stroke with the page's number,
  // notebook id and notebook type, ordered by the stroke's start time. Strokes join only to pages
  // whose `notebook_id` is greater than 0.
  @Override
  public List<StrokesWithPage> getPageStrokes(final long page_id) {
    // The extra page columns are aliased so they can be found by name next to the stroke columns
    // that `strokes.*` provides.
    final String _sql = "SELECT strokes.*, pages.page_number as page_number, pages.notebook_id as notebook_id, pages.notebook_type as notebook_type FROM pages left outer join strokes on (pages.notebook_id > 0 AND pages.id=strokes.page_id) where strokes.page_id = ? order by strokes.start_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder filters on the stroke's page id, not on the page table's own id.
    _statement.bindLong(_argIndex, page_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfPenAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_address");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "thickness");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_type");
      final int _cursorIndexOfDotCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dot_count");
      final int _cursorIndexOfTotalImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_image_count");
      final int _cursorIndexOfProcessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "process_image_count");
      final int _cursorIndexOfSuccessImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "success_image_count");
      final int _cursorIndexOfSendImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "send_image_count");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPenTipType = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_tip_type");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "matrix");
      // These three lookups belong to the page rather than the stroke, and they fill the wrapper
      // object instead of the `Strokes`.
      final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_id");
      final int _cursorIndexOfNotebookType = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_type");
      final List<StrokesWithPage> _result = new ArrayList<StrokesWithPage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StrokesWithPage _item;
        final Strokes _tmpStrokes;
        // The stroke part is built only if at least one stroke column is non-NULL. A row where all
        // twenty are NULL, as an outer join produces when no stroke matches, sets `strokes` to
        // null and keeps only the page fields.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageId) && _cursor.isNull(_cursorIndexOfPenAddress) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfThickness) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfEndTime) && _cursor.isNull(_cursorIndexOfTransferType) && _cursor.isNull(_cursorIndexOfDotCount) && _cursor.isNull(_cursorIndexOfTotalImageCount) && _cursor.isNull(_cursorIndexOfProcessImageCount) && _cursor.isNull(_cursorIndexOfSuccessImageCount) && _cursor.isNull(_cursorIndexOfSendImageCount) && _cursor.isNull(_cursorIndexOfServerUuid) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfIsDelete) && _cursor.isNull(_cursorIndexOfPenTipType) && _cursor.isNull(_cursorIndexOfDots) && _cursor.isNull(_cursorIndexOfMatrix))) {
          _tmpStrokes = new Strokes();
          _tmpStrokes.id = _cursor.getLong(_cursorIndexOfId);
          _tmpStrokes.page_id = _cursor.getLong(_cursorIndexOfPageId);
          if (_cursor.isNull(_cursorIndexOfPenAddress)) {
            _tmpStrokes.pen_address = null;
          } else {
            _tmpStrokes.pen_address = _cursor.getString(_cursorIndexOfPenAddress);
          }
          _tmpStrokes.color = _cursor.getInt(_cursorIndexOfColor);
          _tmpStrokes.thickness = _cursor.getInt(_cursorIndexOfThickness);
          _tmpStrokes.type = _cursor.getInt(_cursorIndexOfType);
          _tmpStrokes.start_time = _cursor.getLong(_cursorIndexOfStartTime);
          _tmpStrokes.end_time = _cursor.getLong(_cursorIndexOfEndTime);
          _tmpStrokes.transfer_type = _cursor.getInt(_cursorIndexOfTransferType);
          _tmpStrokes.dot_count = _cursor.getInt(_cursorIndexOfDotCount);
          _tmpStrokes.total_image_count = _cursor.getInt(_cursorIndexOfTotalImageCount);
          _tmpStrokes.process_image_count = _cursor.getInt(_cursorIndexOfProcessImageCount);
          _tmpStrokes.success_image_count = _cursor.getInt(_cursorIndexOfSuccessImageCount);
          _tmpStrokes.send_image_count = _cursor.getInt(_cursorIndexOfSendImageCount);
          if (_cursor.isNull(_cursorIndexOfServerUuid)) {
            _tmpStrokes.server_uuid = null;
          } else {
            _tmpStrokes.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
          }
          _tmpStrokes.updated = _cursor.getLong(_cursorIndexOfUpdated);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
          _tmpStrokes.isDelete = _tmp != 0;
          _tmpStrokes.penTipType = _cursor.getInt(_cursorIndexOfPenTipType);
          final byte[] _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDots)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getBlob(_cursorIndexOfDots);
          }
          _tmpStrokes.dots = __dotConverter.bytesToDots(_tmp_1);
          final byte[] _tmp_2;
          if (_cursor.isNull(_cursorIndexOfMatrix)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getBlob(_cursorIndexOfMatrix);
          }
          _tmpStrokes.matrix = __matrixConverter.bytesToMatrix(_tmp_2);
        } else {
          _tmpStrokes = null;
        }
        // The wrapper is created for every row, whether or not a stroke was found, so the page
        // fields are always filled.
        _item = new StrokesWithPage();
        _item.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        _item.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _item.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        _item.strokes = _tmpStrokes;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reassigns the listed strokes to another page in one UPDATE inside a transaction. Ids with no
  // row are skipped silently, and no other column changes.
  @Override
  public void moveStrokes(final long targetPageId, final long... strokeIds) {
    __db.assertNotSuspendingTransaction();
    // Built per call, like the id lookup, because the placeholder count follows the number of ids.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE strokes SET page_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id IN (");
    final int _inputSize = strokeIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled directly rather than taken from a shared statement, because its SQL changes with
    // the argument count.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // The target page takes position 1 and the ids follow from position 2. For `moveStrokes(7, 10,
    // 11)`, the SQL is `UPDATE strokes SET page_id = ? WHERE id IN (?,?)`, with 7, 10 and 11 bound
    // at positions 1, 2 and 3.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, targetPageId);
    _argIndex = 2;
    for (long _item : strokeIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The transaction starts only after all binding is done, so a failed bind never leaves a
    // transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports no converters for callers to supply, because the two converters this class uses are
  // created here as fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
