/*
 * Implements PageTagMapDao on a RoomDatabase. The constructor prepares one adapter per entity
 * write and one reusable statement per bulk delete; each method then binds its arguments, runs the
 * SQL and releases what it borrowed. Every write runs in its own transaction and commits only if
 * setTransactionSuccessful is reached, so an exception rolls the write back. Blocking reads close
 * their cursor before returning. The two LiveData reads hand a Callable to the invalidation
 * tracker, which runs it again whenever a listed table changes.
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

import kr.dravevel.neonote2022.room.TypeConverter.TimeStampConverter;
import kr.dravevel.neonote2022.room.entity.PageTagMap;
import kr.dravevel.neonote2022.room.entity.Tags;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PageTagMapDao_Impl implements PageTagMapDao {
  // The database that every statement, cursor and transaction below goes through.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PageTagMap> __insertionAdapterOfPageTagMap;

  private final EntityDeletionOrUpdateAdapter<PageTagMap> __deletionAdapterOfPageTagMap;

  private final EntityDeletionOrUpdateAdapter<PageTagMap> __updateAdapterOfPageTagMap;

  // Reused by unRegTag(long). acquire and release let calls share one compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfUnRegTag;

  // Reused by unRegTag(long, long).
  private final SharedSQLiteStatement __preparedStmtOfUnRegTag_1;

  // Reused by unRegTagByTagId.
  private final SharedSQLiteStatement __preparedStmtOfUnRegTagByTagId;

  public PageTagMapDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageTagMap = new EntityInsertionAdapter<PageTagMap>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id to a new
        // PageTagMap. OR ABORT makes a constraint violation throw instead of being silently
        // skipped.
        return "INSERT OR ABORT INTO `page_tag_map` (`id`,`page_id`,`tag_id`,`created_date`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageTagMap value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.page_id);
        stmt.bindLong(3, value.tag_id);
        final Long _tmp;
        // A null from the converter is bound as SQL NULL, because bindLong cannot take null.
        _tmp = TimeStampConverter.dateToTimestamp(value.created_date);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfPageTagMap = new EntityDeletionOrUpdateAdapter<PageTagMap>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row to delete; the other fields of the object are ignored.
        return "DELETE FROM `page_tag_map` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageTagMap value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPageTagMap = new EntityDeletionOrUpdateAdapter<PageTagMap>(__db) {
      @Override
      public String createQuery() {
        // id is both written and matched, at positions 1 and 5, so the row keeps its id. If no row
        // has that id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `page_tag_map` SET `id` = ?,`page_id` = ?,`tag_id` = ?,`created_date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageTagMap value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.page_id);
        stmt.bindLong(3, value.tag_id);
        final Long _tmp;
        _tmp = TimeStampConverter.dateToTimestamp(value.created_date);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfUnRegTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM page_tag_map where page_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUnRegTag_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM page_tag_map where page_id = ? AND tag_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUnRegTagByTagId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM page_tag_map where tag_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PageTagMap obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when SQLite reports that no row was inserted.
      long _result = __insertionAdapterOfPageTagMap.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final PageTagMap... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per object, in argument order. All of them are inserted in the same transaction, so
      // a failure rolls back the whole batch.
      long[] _result = __insertionAdapterOfPageTagMap.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PageTagMap obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPageTagMap.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PageTagMap obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPageTagMap.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void unRegTag(final long pageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnRegTag.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pageId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the shared statement is free for the next
      // caller.
      __preparedStmtOfUnRegTag.release(_stmt);
    }
  }

  @Override
  public void unRegTag(final long pageId, final long tagId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnRegTag_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pageId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tagId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnRegTag_1.release(_stmt);
    }
  }

  @Override
  public void unRegTagByTagId(final long tagId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnRegTagByTagId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tagId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnRegTagByTagId.release(_stmt);
    }
  }

  @Override
  public int getTagCount(final long pageId, final long tagId) {
    // Unlike the shared write statements, each read acquires a fresh RoomSQLiteQuery and releases
    // it in finally.
    final String _sql = "SELECT count(*) FROM page_tag_map where page_id = ? AND tag_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, tagId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT yields one row, and an empty cursor would fall back to 0.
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

  @Override
  public LiveData<Integer> getTagCount(final long pageId) {
    final String _sql = "SELECT count(*) FROM page_tag_map WHERE page_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    // false means the query is not wrapped in a transaction. The same bound _statement is reused
    // every time the Callable runs.
    return __db.getInvalidationTracker().createLiveData(new String[]{"page_tag_map"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // A NULL in the first column maps to a null Integer rather than 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement has to outlive single runs of the Callable, so it is released only when the
      // Callable itself is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<PageTagMap> getTagMaps(final long pageId) {
    final String _sql = "SELECT * FROM page_tag_map WHERE page_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name. getColumnIndexOrThrow fails at once if the
      // table lacks a column, instead of misreading later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      // Presized to the row count so the list does not grow while the rows are filled in.
      final List<PageTagMap> _result = new ArrayList<PageTagMap>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageTagMap _item;
        _item = new PageTagMap();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.page_id = _cursor.getLong(_cursorIndexOfPageId);
        _item.tag_id = _cursor.getLong(_cursorIndexOfTagId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        // The stored long, or null, is turned back into the entity's date type by the same
        // converter that the writers use.
        _item.created_date = TimeStampConverter.fromTimestamp(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Tags>> getTags(final long pageId) {
    final String _sql = "SELECT tags.* FROM tags JOIN page_tag_map ON tags.id = page_tag_map.tag_id WHERE page_tag_map.page_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    // Watches both tags and page_tag_map, so renaming a tag re-emits the list as well as linking
    // or unlinking one.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tags","page_tag_map"}, false, new Callable<List<Tags>>() {
      @Override
      public List<Tags> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
          final List<Tags> _result = new ArrayList<Tags>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Tags _item;
            _item = new Tags();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            // Nullable text columns are checked before reading, so a NULL stays null instead of
            // being read as a string.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.updated = _cursor.getLong(_cursorIndexOfUpdated);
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
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports no converter classes that the database must supply, since TimeStampConverter is called
  // here through static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
