/*
 * Implements the word DAO on a Room database. The constructor builds one insert adapter, one
 * delete-by-id adapter, one update adapter and one shared page-wide delete statement. Each write
 * method runs its adapter or statement inside its own begin, mark-successful, end transaction. The
 * single read method maps a cursor over one page's rows into TranscribeWord objects. Every member
 * works through the one RoomDatabase handle passed in.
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

import kr.dravevel.neonote2022.room.entity.TranscribeWord;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TranscribeWordDao_Impl implements TranscribeWordDao {
  // Database handle on which every adapter and statement below is created, and on which every
  // method opens its transaction.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TranscribeWord> __insertionAdapterOfTranscribeWord;

  private final EntityDeletionOrUpdateAdapter<TranscribeWord> __deletionAdapterOfTranscribeWord;

  private final EntityDeletionOrUpdateAdapter<TranscribeWord> __updateAdapterOfTranscribeWord;

  // Reusable statement that removes all words of a page; each acquire must be paired with a
  // release so it can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeletePageWord;

  public TranscribeWordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTranscribeWord = new EntityInsertionAdapter<TranscribeWord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) inserts an entity whose id is 0 with a NULL id instead of 0, and OR ABORT
        // makes a constraint conflict fail the statement with an exception rather than replace the
        // existing row.
        return "INSERT OR ABORT INTO `transcribe_word` (`id`,`page_id`,`stroke_id`,`candidate`,`x`,`y`,`width`,`height`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranscribeWord value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.page_id);
        if (value.stroke_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.stroke_id);
        }
        if (value.candidate == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.candidate);
        }
        stmt.bindDouble(5, value.x);
        stmt.bindDouble(6, value.y);
        stmt.bindDouble(7, value.width);
        stmt.bindDouble(8, value.height);
      }
    };
    this.__deletionAdapterOfTranscribeWord = new EntityDeletionOrUpdateAdapter<TranscribeWord>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, so only the id of the passed object matters.
        return "DELETE FROM `transcribe_word` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranscribeWord value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfTranscribeWord = new EntityDeletionOrUpdateAdapter<TranscribeWord>(__db) {
      @Override
      public String createQuery() {
        // The row is found by the WHERE id, and id is set to that same value, so this adapter
        // never changes a row's key.
        return "UPDATE OR ABORT `transcribe_word` SET `id` = ?,`page_id` = ?,`stroke_id` = ?,`candidate` = ?,`x` = ?,`y` = ?,`width` = ?,`height` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranscribeWord value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.page_id);
        if (value.stroke_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.stroke_id);
        }
        if (value.candidate == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.candidate);
        }
        stmt.bindDouble(5, value.x);
        stmt.bindDouble(6, value.y);
        stmt.bindDouble(7, value.width);
        stmt.bindDouble(8, value.height);
        // Parameter 9 is the WHERE key and repeats the id bound at 1.
        stmt.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfDeletePageWord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM transcribe_word where page_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final TranscribeWord obj) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // endTransaction without setTransactionSuccessful rolls back, so if the adapter throws,
    // nothing is written.
    __db.beginTransaction();
    try {
      // Returns the new row id; under OR ABORT a conflict throws instead of returning.
      final long _result = __insertionAdapterOfTranscribeWord.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final TranscribeWord... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All objects go in through one transaction, so a failure on any of them rolls back the
      // earlier rows of the same call; ids come back in argument order.
      final long[] _result = __insertionAdapterOfTranscribeWord.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TranscribeWord obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id with no matching row deletes nothing and raises no error.
      __deletionAdapterOfTranscribeWord.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TranscribeWord obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an object whose id matches no row changes nothing.
      __updateAdapterOfTranscribeWord.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePageWord(final long pageId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts, and the release in finally returns it
    // for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePageWord.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pageId);
    __db.beginTransaction();
    try {
      // Removes every row of the page in one statement; a page with no words is a no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePageWord.release(_stmt);
    }
  }

  @Override
  public List<TranscribeWord> getPageWords(final long pageId) {
    final String _sql = "SELECT * FROM transcribe_word where page_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, because SELECT * fixes no
      // column order; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfStrokeId = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_id");
      final int _cursorIndexOfCandidate = CursorUtil.getColumnIndexOrThrow(_cursor, "candidate");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      // With no rows for the page, the result is an empty list, never null.
      final List<TranscribeWord> _result = new ArrayList<TranscribeWord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TranscribeWord _item;
        _item = new TranscribeWord();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.page_id = _cursor.getLong(_cursorIndexOfPageId);
        if (_cursor.isNull(_cursorIndexOfStrokeId)) {
          _item.stroke_id = null;
        } else {
          _item.stroke_id = _cursor.getString(_cursorIndexOfStrokeId);
        }
        if (_cursor.isNull(_cursorIndexOfCandidate)) {
          _item.candidate = null;
        } else {
          _item.candidate = _cursor.getString(_cursorIndexOfCandidate);
        }
        // The writers bind these as doubles; they are read back as floats.
        _item.x = _cursor.getFloat(_cursorIndexOfX);
        _item.y = _cursor.getFloat(_cursorIndexOfY);
        _item.width = _cursor.getFloat(_cursorIndexOfWidth);
        _item.height = _cursor.getFloat(_cursorIndexOfHeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every field binds directly as a long, string or double.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
