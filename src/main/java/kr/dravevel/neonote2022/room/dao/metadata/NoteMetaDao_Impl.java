/*
 * Maps NoteMeta objects to rows of the note_meta table and back, running SQLite through Room. The
 * constructor builds the write helpers once: three entity adapters for insert, delete and update,
 * and a shared statement for delete-by-id. Each write method wraps its helper in its own
 * transaction, so a throw rolls that write back. Reads bind the id into a pooled query and copy
 * each cursor row, column by column, into a new NoteMeta. They close the cursor and release the
 * query in a finally block. The twelve columns are bound and read in one fixed order, and the
 * insert, update and read code must keep that order in step.
 */
package kr.dravevel.neonote2022.room.dao.metadata;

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

import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;

/**
 * Data access for note_meta, keyed by the note id "section_owner_book". Deleting a note row also
 * deletes its page_meta and symbol_meta rows through their foreign keys.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteMetaDao_Impl implements NoteMetaDao {
  // The database that every adapter and query here runs against; it also owns the transactions
  // that each write opens and ends.
  private final RoomDatabase __db;

  // Binds all twelve columns of a NoteMeta into the INSERT and is reused by both insert methods.
  private final EntityInsertionAdapter<NoteMeta> __insertionAdapterOfNoteMeta;

  // Deletes by noteId alone; no other field of the passed object is read.
  private final EntityDeletionOrUpdateAdapter<NoteMeta> __deletionAdapterOfNoteMeta;

  // Rewrites every column of the row whose noteId equals the object's id.
  private final EntityDeletionOrUpdateAdapter<NoteMeta> __updateAdapterOfNoteMeta;

  // A compiled DELETE for the delete-by-id method, acquired and released on each call so it can be
  // reused.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public NoteMetaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteMeta = new EntityInsertionAdapter<NoteMeta>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a row that already has the same key,
        // throw instead of replacing that row. The column order here sets placeholder indexes 1 to
        // 12 used in bind.
        return "INSERT OR ABORT INTO `note_meta` (`noteId`,`kind`,`pageCount`,`startPage`,`totalCount`,`lastModify`,`title`,`thumbnailUrl`,`coverUrl`,`side`,`thumbnailPath`,`coverPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteMeta value) {
        // Nullable text columns bind SQL NULL explicitly, while the int fields and the long
        // timestamp are bound directly because they are primitives.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getKind());
        stmt.bindLong(3, value.getPageCount());
        stmt.bindLong(4, value.getStartPage());
        stmt.bindLong(5, value.getTotalCount());
        // The lastModify column is filled from getUpdated, and both read methods map it back
        // through setUpdated.
        stmt.bindLong(6, value.getUpdated());
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnailUrl());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCoverUrl());
        }
        if (value.getSide() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSide());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThumbnailPath());
        }
        if (value.getCoverPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCoverPath());
        }
      }
    };
    this.__deletionAdapterOfNoteMeta = new EntityDeletionOrUpdateAdapter<NoteMeta>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `note_meta` WHERE `noteId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteMeta value) {
        // A null id binds NULL, and noteId = NULL is never true in SQL, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfNoteMeta = new EntityDeletionOrUpdateAdapter<NoteMeta>(__db) {
      @Override
      public String createQuery() {
        // noteId is both set and matched from the same getId value, so this update cannot change a
        // row's key. Moving a note to another id needs a delete and a fresh insert.
        return "UPDATE OR ABORT `note_meta` SET `noteId` = ?,`kind` = ?,`pageCount` = ?,`startPage` = ?,`totalCount` = ?,`lastModify` = ?,`title` = ?,`thumbnailUrl` = ?,`coverUrl` = ?,`side` = ?,`thumbnailPath` = ?,`coverPath` = ? WHERE `noteId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteMeta value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getKind());
        stmt.bindLong(3, value.getPageCount());
        stmt.bindLong(4, value.getStartPage());
        stmt.bindLong(5, value.getTotalCount());
        stmt.bindLong(6, value.getUpdated());
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnailUrl());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCoverUrl());
        }
        if (value.getSide() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSide());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThumbnailPath());
        }
        if (value.getCoverPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCoverPath());
        }
        // Placeholder 13 is the WHERE key. With a null id no row matches, and the update does
        // nothing without reporting it.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Runs the same SQL as the entity delete adapter, but takes a plain string, so callers do
        // not need to load the row first.
        final String _query = "DELETE FROM note_meta WHERE noteId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final NoteMeta obj) {
    // Throws if called from inside a suspending Room transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns SQLite's rowid for the new row, not the text noteId. If the insert throws,
      // setTransactionSuccessful is skipped, so endTransaction rolls it back.
      final long _result = __insertionAdapterOfNoteMeta.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final NoteMeta... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All objects are written in one transaction. If the third of five aborts, the first two are
      // rolled back as well. The result ids follow the argument order, and an empty argument list
      // gives an empty array.
      final long[] _result = __insertionAdapterOfNoteMeta.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NoteMeta obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, and that count is dropped, so deleting a note
      // that does not exist is not an error.
      __deletionAdapterOfNoteMeta.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NoteMeta obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row has this id, zero rows are updated and the caller is not told.
      __updateAdapterOfNoteMeta.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String id) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction begins. The release in the finally block hands
    // the statement back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public NoteMeta getNoteMeta(final String id) {
    final String _sql = "SELECT * FROM note_meta WHERE noteId = ?";
    // Query objects come from a shared pool keyed by argument count; the release in finally
    // returns this one to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws rather than letting a wrong field be read.
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfStartPage = CursorUtil.getColumnIndexOrThrow(_cursor, "startPage");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
      final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfSide = CursorUtil.getColumnIndexOrThrow(_cursor, "side");
      final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
      final NoteMeta _result;
      // Only the first matching row is used. No match yields null rather than an exception, and
      // that includes any lookup with a null id.
      if(_cursor.moveToFirst()) {
        _result = new NoteMeta();
        final String _tmpNoteId;
        // Text columns check isNull so that SQL NULL becomes a Java null; the int and long columns
        // are read without that check.
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _tmpNoteId = null;
        } else {
          _tmpNoteId = _cursor.getString(_cursorIndexOfNoteId);
        }
        _result.setId(_tmpNoteId);
        final int _tmpKind;
        _tmpKind = _cursor.getInt(_cursorIndexOfKind);
        _result.setKind(_tmpKind);
        final int _tmpPageCount;
        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
        _result.setPageCount(_tmpPageCount);
        final int _tmpStartPage;
        _tmpStartPage = _cursor.getInt(_cursorIndexOfStartPage);
        _result.setStartPage(_tmpStartPage);
        final int _tmpTotalCount;
        _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        _result.setTotalCount(_tmpTotalCount);
        final long _tmpLastModify;
        // Read as a long, keeping the full 64-bit value that bindLong wrote.
        _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
        _result.setUpdated(_tmpLastModify);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _result.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        _result.setCoverUrl(_tmpCoverUrl);
        final String _tmpSide;
        if (_cursor.isNull(_cursorIndexOfSide)) {
          _tmpSide = null;
        } else {
          _tmpSide = _cursor.getString(_cursorIndexOfSide);
        }
        _result.setSide(_tmpSide);
        final String _tmpThumbnailPath;
        if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
          _tmpThumbnailPath = null;
        } else {
          _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        }
        _result.setThumbnailPath(_tmpThumbnailPath);
        final String _tmpCoverPath;
        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        }
        _result.setCoverPath(_tmpCoverPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed on every exit path, including a throw from a
      // missing column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteMeta> getNoteMeta() {
    // Sorts by lastModify, largest first: stored values 100, 300 and 200 come back in the order
    // 300, 200, 100.
    final String _sql = "SELECT * FROM note_meta ORDER BY lastModify DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfStartPage = CursorUtil.getColumnIndexOrThrow(_cursor, "startPage");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
      final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfSide = CursorUtil.getColumnIndexOrThrow(_cursor, "side");
      final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
      // Capacity is preset to the row count, and an empty table returns an empty list, never null.
      final List<NoteMeta> _result = new ArrayList<NoteMeta>(_cursor.getCount());
      // Each row builds a fresh NoteMeta with the same column mapping as the single-row lookup
      // above.
      while(_cursor.moveToNext()) {
        final NoteMeta _item;
        _item = new NoteMeta();
        final String _tmpNoteId;
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _tmpNoteId = null;
        } else {
          _tmpNoteId = _cursor.getString(_cursorIndexOfNoteId);
        }
        _item.setId(_tmpNoteId);
        final int _tmpKind;
        _tmpKind = _cursor.getInt(_cursorIndexOfKind);
        _item.setKind(_tmpKind);
        final int _tmpPageCount;
        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
        _item.setPageCount(_tmpPageCount);
        final int _tmpStartPage;
        _tmpStartPage = _cursor.getInt(_cursorIndexOfStartPage);
        _item.setStartPage(_tmpStartPage);
        final int _tmpTotalCount;
        _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        _item.setTotalCount(_tmpTotalCount);
        final long _tmpLastModify;
        _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
        _item.setUpdated(_tmpLastModify);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        _item.setCoverUrl(_tmpCoverUrl);
        final String _tmpSide;
        if (_cursor.isNull(_cursorIndexOfSide)) {
          _tmpSide = null;
        } else {
          _tmpSide = _cursor.getString(_cursorIndexOfSide);
        }
        _item.setSide(_tmpSide);
        final String _tmpThumbnailPath;
        if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
          _tmpThumbnailPath = null;
        } else {
          _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        }
        _item.setThumbnailPath(_tmpThumbnailPath);
        final String _tmpCoverPath;
        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        }
        _item.setCoverPath(_tmpCoverPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a primitive or a String, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
