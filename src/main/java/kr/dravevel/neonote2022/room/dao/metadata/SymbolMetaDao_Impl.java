/*
 * Maps SymbolMeta objects to rows of the symbol_meta table and back through Room, using raw SQL
 * and cursors. The constructor builds three statement adapters (insert, delete by id, full-row
 * update), and each write method runs one of them inside its own transaction. The two read methods
 * turn cursor rows into new SymbolMeta objects field by field. The extras field is the only one
 * that is not a plain column value: it is turned into a string on write and back into an object on
 * read through one ExtraMetaConverter instance that all of these paths share.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.dravevel.neonote2022.room.TypeConverter.ExtraMetaConverter;
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SymbolMetaDao_Impl implements SymbolMetaDao {
  // Database handle used for the adapters, for transactions and for every query.
  private final RoomDatabase __db;

  // Insert statement adapter; the same statement is used for single and batch inserts.
  private final EntityInsertionAdapter<SymbolMeta> __insertionAdapterOfSymbolMeta;

  // Single converter instance shared by both bind methods and both read methods, so extras are
  // written and read with the same string format.
  private final ExtraMetaConverter __extraMetaConverter = new ExtraMetaConverter();

  // Delete statement adapter; it binds only the entity's id, so every other field of the passed
  // object is ignored.
  private final EntityDeletionOrUpdateAdapter<SymbolMeta> __deletionAdapterOfSymbolMeta;

  // Update statement adapter that rewrites every column of the row whose id matches the entity.
  private final EntityDeletionOrUpdateAdapter<SymbolMeta> __updateAdapterOfSymbolMeta;

  // Only builds the adapters; no SQL runs until a DAO method is called.
  public SymbolMetaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSymbolMeta = new EntityInsertionAdapter<SymbolMeta>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an unsaved entity does not try to claim key 0;
        // if id is an integer primary key, SQLite then assigns a new one. OR ABORT makes a clash,
        // such as an id that already exists, throw instead of replacing the row.
        return "INSERT OR ABORT INTO `symbol_meta` (`id`,`note_id`,`page`,`action`,`param`,`x`,`y`,`width`,`height`,`symbolType`,`customShape`,`extras`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SymbolMeta value) {
        // Placeholder numbers follow the column order in the INSERT text: 1 is id and 12 is
        // extras. Reordering that column list without renumbering these binds would write values
        // into the wrong columns.
        stmt.bindLong(1, value.getId());
        if (value.getNoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNoteId());
        }
        stmt.bindLong(3, value.getPage());
        if (value.action == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.action);
        }
        if (value.param == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.param);
        }
        // The coordinate and size values are bound as doubles and come back through getFloat in
        // the read methods.
        stmt.bindDouble(6, value.getX());
        stmt.bindDouble(7, value.getY());
        stmt.bindDouble(8, value.getWidth());
        stmt.bindDouble(9, value.getHeight());
        if (value.getSymbolType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSymbolType());
        }
        if (value.getCustomShape() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCustomShape());
        }
        // The converter result is checked for null so that a null string is stored as SQL NULL,
        // not bound as a string.
        final String _tmp = __extraMetaConverter.fromExtraMeta(value.getExtras());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
      }
    };
    this.__deletionAdapterOfSymbolMeta = new EntityDeletionOrUpdateAdapter<SymbolMeta>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; a row that no longer exists is simply not found, and no error is
        // raised.
        return "DELETE FROM `symbol_meta` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SymbolMeta value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSymbolMeta = new EntityDeletionOrUpdateAdapter<SymbolMeta>(__db) {
      @Override
      public String createQuery() {
        // The id is written to placeholder 1 and matched again by placeholder 13, so the row keeps
        // its key. Changing a SymbolMeta's id therefore updates a different row, or none at all,
        // rather than renumbering the old one.
        return "UPDATE OR ABORT `symbol_meta` SET `id` = ?,`note_id` = ?,`page` = ?,`action` = ?,`param` = ?,`x` = ?,`y` = ?,`width` = ?,`height` = ?,`symbolType` = ?,`customShape` = ?,`extras` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SymbolMeta value) {
        stmt.bindLong(1, value.getId());
        if (value.getNoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNoteId());
        }
        stmt.bindLong(3, value.getPage());
        if (value.action == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.action);
        }
        if (value.param == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.param);
        }
        stmt.bindDouble(6, value.getX());
        stmt.bindDouble(7, value.getY());
        stmt.bindDouble(8, value.getWidth());
        stmt.bindDouble(9, value.getHeight());
        if (value.getSymbolType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSymbolType());
        }
        if (value.getCustomShape() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCustomShape());
        }
        final String _tmp = __extraMetaConverter.fromExtraMeta(value.getExtras());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        // Placeholder 13 is the WHERE id value; it must be the same id the entity was loaded with.
        stmt.bindLong(13, value.getId());
      }
    };
  }

  // Returns the row id of the new row. With id 0 that is the key SQLite chose; with a nonzero id
  // it is normally that same id.
  @Override
  public long insert(final SymbolMeta obj) {
    __db.assertNotSuspendingTransaction();
    // The transaction succeeds only when setTransactionSuccessful is reached; an exception from
    // the insert skips it, so endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSymbolMeta.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one id per argument in argument order: for example, inserting a, b and c yields a
  // three-element array whose first entry is a's id.
  @Override
  public long[] insert(final SymbolMeta... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All the rows go in under a single transaction, so a failure on one of them, such as a key
      // clash on b, discards the rows already written for a as well.
      final long[] _result = __insertionAdapterOfSymbolMeta.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The number of deleted rows that the adapter reports is dropped, so callers cannot tell whether
  // a row matched.
  @Override
  public void delete(final SymbolMeta obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one entity, binding only its id.
      __deletionAdapterOfSymbolMeta.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // As with delete, the count of changed rows is dropped; updating an entity whose id has no row
  // silently does nothing.
  @Override
  public void update(final SymbolMeta obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any conflict under OR ABORT throws here, before the transaction is marked successful, so
      // no change is kept.
      __updateAdapterOfSymbolMeta.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every row in the table, in no stated order; an empty table gives an empty list.
  @Override
  public List<SymbolMeta> getAllSymbols() {
    // The explicit column list fixes each column's position from 0 (id) to 11 (extras), which the
    // loop below reads by position. Any change to this list must be matched in those indexes.
    final String _sql = "SELECT `symbol_meta`.`id` AS `id`, `symbol_meta`.`note_id` AS `note_id`, `symbol_meta`.`page` AS `page`, `symbol_meta`.`action` AS `action`, `symbol_meta`.`param` AS `param`, `symbol_meta`.`x` AS `x`, `symbol_meta`.`y` AS `y`, `symbol_meta`.`width` AS `width`, `symbol_meta`.`height` AS `height`, `symbol_meta`.`symbolType` AS `symbolType`, `symbol_meta`.`customShape` AS `customShape`, `symbol_meta`.`extras` AS `extras` FROM symbol_meta";
    // Takes a pooled query object with zero arguments; it must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count presizes the list so it does not grow during the loop.
      final List<SymbolMeta> _result = new ArrayList<SymbolMeta>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SymbolMeta _item;
        _item = new SymbolMeta();
        final long _tmpId;
        // id and page are read without null checks; NULL in those columns would be read as 0.
        _tmpId = _cursor.getLong(0);
        _item.setId(_tmpId);
        final String _tmpNoteId;
        if (_cursor.isNull(1)) {
          _tmpNoteId = null;
        } else {
          _tmpNoteId = _cursor.getString(1);
        }
        _item.setNoteId(_tmpNoteId);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(2);
        _item.setPage(_tmpPage);
        final String _tmpAction;
        if (_cursor.isNull(3)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(3);
        }
        _item.action = _tmpAction;
        final String _tmpParam;
        if (_cursor.isNull(4)) {
          _tmpParam = null;
        } else {
          _tmpParam = _cursor.getString(4);
        }
        _item.param = _tmpParam;
        final float _tmpX;
        _tmpX = _cursor.getFloat(5);
        _item.setX(_tmpX);
        final float _tmpY;
        _tmpY = _cursor.getFloat(6);
        _item.setY(_tmpY);
        final float _tmpWidth;
        _tmpWidth = _cursor.getFloat(7);
        _item.setWidth(_tmpWidth);
        final float _tmpHeight;
        _tmpHeight = _cursor.getFloat(8);
        _item.setHeight(_tmpHeight);
        final String _tmpSymbolType;
        if (_cursor.isNull(9)) {
          _tmpSymbolType = null;
        } else {
          _tmpSymbolType = _cursor.getString(9);
        }
        _item.setSymbolType(_tmpSymbolType);
        final String _tmpCustomShape;
        if (_cursor.isNull(10)) {
          _tmpCustomShape = null;
        } else {
          _tmpCustomShape = _cursor.getString(10);
        }
        _item.setCustomShape(_tmpCustomShape);
        final String _tmp;
        if (_cursor.isNull(11)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(11);
        }
        // The raw extras string, which may be null, is handed to the same converter that produced
        // it on write.
        _item.setExtras(__extraMetaConverter.fromString(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement run in finally, so they happen even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows for one note and page. Because SQL never treats note_id = NULL as true, a
  // null noteId always yields an empty list instead of rows with no note.
  @Override
  public List<SymbolMeta> getSymbols(final String noteId, final int pageNumber) {
    final String _sql = "SELECT * FROM symbol_meta WHERE note_id = ? AND page = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Argument 1 is noteId and argument 2 is pageNumber, matching the order of the placeholders in
    // the WHERE clause.
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageNumber);
    __db.assertNotSuspendingTransaction();
    // The same blocking query path as getAllSymbols, with the two arguments already bound.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name once before the
      // loop. A missing column throws here rather than reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_id");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfSymbolType = CursorUtil.getColumnIndexOrThrow(_cursor, "symbolType");
      final int _cursorIndexOfCustomShape = CursorUtil.getColumnIndexOrThrow(_cursor, "customShape");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      final List<SymbolMeta> _result = new ArrayList<SymbolMeta>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SymbolMeta _item;
        _item = new SymbolMeta();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpNoteId;
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _tmpNoteId = null;
        } else {
          _tmpNoteId = _cursor.getString(_cursorIndexOfNoteId);
        }
        _item.setNoteId(_tmpNoteId);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        _item.setPage(_tmpPage);
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        _item.action = _tmpAction;
        final String _tmpParam;
        if (_cursor.isNull(_cursorIndexOfParam)) {
          _tmpParam = null;
        } else {
          _tmpParam = _cursor.getString(_cursorIndexOfParam);
        }
        _item.param = _tmpParam;
        final float _tmpX;
        _tmpX = _cursor.getFloat(_cursorIndexOfX);
        _item.setX(_tmpX);
        final float _tmpY;
        _tmpY = _cursor.getFloat(_cursorIndexOfY);
        _item.setY(_tmpY);
        final float _tmpWidth;
        _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final float _tmpHeight;
        _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final String _tmpSymbolType;
        if (_cursor.isNull(_cursorIndexOfSymbolType)) {
          _tmpSymbolType = null;
        } else {
          _tmpSymbolType = _cursor.getString(_cursorIndexOfSymbolType);
        }
        _item.setSymbolType(_tmpSymbolType);
        final String _tmpCustomShape;
        if (_cursor.isNull(_cursorIndexOfCustomShape)) {
          _tmpCustomShape = null;
        } else {
          _tmpCustomShape = _cursor.getString(_cursorIndexOfCustomShape);
        }
        _item.setCustomShape(_tmpCustomShape);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfExtras)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfExtras);
        }
        _item.setExtras(__extraMetaConverter.fromString(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list; the one converter this class uses is created directly as a field, not
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
