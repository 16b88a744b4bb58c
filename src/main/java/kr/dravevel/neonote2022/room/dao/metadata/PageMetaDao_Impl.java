/*
 * Stores and loads per-page geometry rows in page_meta. Each row ties a note id and a page number
 * to x, y, width and height values. Insert, delete and update each run an adapter built once in
 * the constructor, inside their own transaction. The single read looks up one row by note and
 * page. Rows are matched for update and delete by a numeric id.
 */
package kr.dravevel.neonote2022.room.dao.metadata;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;

/**
 * Data access for page_meta. Like symbol_meta, the declared noteId and pageNumber are the note_id
 * and page columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PageMetaDao_Impl implements PageMetaDao {
  private final RoomDatabase __db;

  // Binds the seven page columns, with placeholder 1 wrapped in nullif by the SQL.
  private final EntityInsertionAdapter<PageMeta> __insertionAdapterOfPageMeta;

  private final EntityDeletionOrUpdateAdapter<PageMeta> __deletionAdapterOfPageMeta;

  private final EntityDeletionOrUpdateAdapter<PageMeta> __updateAdapterOfPageMeta;

  public PageMetaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageMeta = new EntityInsertionAdapter<PageMeta>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, leaving the key for SQLite to fill in. A
        // nonzero id such as 42 is stored as given.
        return "INSERT OR ABORT INTO `page_meta` (`id`,`note_id`,`page`,`x`,`y`,`width`,`height`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageMeta value) {
        stmt.bindLong(1, value.getId());
        if (value.getNoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNoteId());
        }
        stmt.bindLong(3, value.getPage());
        // Coordinates are bound as doubles, and the read path narrows them back to float.
        stmt.bindDouble(4, value.getX());
        stmt.bindDouble(5, value.getY());
        stmt.bindDouble(6, value.getWidth());
        stmt.bindDouble(7, value.getHeight());
      }
    };
    this.__deletionAdapterOfPageMeta = new EntityDeletionOrUpdateAdapter<PageMeta>(__db) {
      @Override
      public String createQuery() {
        // Matches by id alone, so the object must carry the id its row was stored with.
        return "DELETE FROM `page_meta` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageMeta value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPageMeta = new EntityDeletionOrUpdateAdapter<PageMeta>(__db) {
      @Override
      public String createQuery() {
        // id is set and matched from the same value, so an update never changes a row's key. An id
        // with no stored row updates nothing.
        return "UPDATE OR ABORT `page_meta` SET `id` = ?,`note_id` = ?,`page` = ?,`x` = ?,`y` = ?,`width` = ?,`height` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageMeta value) {
        stmt.bindLong(1, value.getId());
        if (value.getNoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNoteId());
        }
        stmt.bindLong(3, value.getPage());
        stmt.bindDouble(4, value.getX());
        stmt.bindDouble(5, value.getY());
        stmt.bindDouble(6, value.getWidth());
        stmt.bindDouble(7, value.getHeight());
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public long insert(final PageMeta obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's rowid. An aborted insert throws, and because success was never
      // marked, the transaction rolls back.
      final long _result = __insertionAdapterOfPageMeta.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final PageMeta... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole batch shares one transaction, so a single failing row rolls back every row of
      // this call.
      final long[] _result = __insertionAdapterOfPageMeta.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PageMeta obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected row count is dropped, so deleting a page that is not stored is silent.
      __deletionAdapterOfPageMeta.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PageMeta obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPageMeta.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PageMeta getPageMeta(final String noteId, final int pageNumber) {
    // Both note and page must match. If several rows share that pair, only the first one the
    // cursor returns is used.
    final String _sql = "SELECT * FROM page_meta WHERE note_id = ? AND page = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    _argIndex = 2;
    // The page number is bound as an integer at placeholder 2, after the note id.
    _statement.bindLong(_argIndex, pageNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_id");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final PageMeta _result;
      // No matching row yields null, and so does a null noteId, because note_id = NULL never
      // matches.
      if(_cursor.moveToFirst()) {
        _result = new PageMeta();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpNoteId;
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _tmpNoteId = null;
        } else {
          _tmpNoteId = _cursor.getString(_cursorIndexOfNoteId);
        }
        _result.setNoteId(_tmpNoteId);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        _result.setPage(_tmpPage);
        final float _tmpX;
        // getFloat narrows the stored value to float, so a value written as a double with more
        // precision than float holds comes back rounded.
        _tmpX = _cursor.getFloat(_cursorIndexOfX);
        _result.setX(_tmpX);
        final float _tmpY;
        _tmpY = _cursor.getFloat(_cursorIndexOfY);
        _result.setY(_tmpY);
        final float _tmpWidth;
        _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final float _tmpHeight;
        _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column is a primitive or a String, so no type converters
  // are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
