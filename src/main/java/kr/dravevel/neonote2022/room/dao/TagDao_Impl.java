/*
 * Reads and writes the tags table of a Room database and builds tag-to-page views from tags,
 * page_tag_map, pages, strokes, notebooks and voice_memo_page_map. Writes go through insertion,
 * deletion and update adapters or shared prepared statements. Each write runs in its own
 * transaction, which commits only if the statement finishes without throwing. Reads either run
 * once on the calling thread or return LiveData whose query runs again whenever a watched table
 * changes. Methods that return TagWithPages walk the tag cursor twice: first to collect tag ids,
 * then, after a private loader has filled mapping rows and pages for those ids, to build the
 * result.
 */
package kr.dravevel.neonote2022.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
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

import kr.dravevel.neonote2022.room.TypeConverter.TimeStampConverter;
import kr.dravevel.neonote2022.room.data.PageIdWithTagTitle;
import kr.dravevel.neonote2022.room.data.PageTagMapWithPages;
import kr.dravevel.neonote2022.room.data.TagWithPage;
import kr.dravevel.neonote2022.room.data.TagWithPages;
import kr.dravevel.neonote2022.room.entity.PageTagMap;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Tags;

/**
 * Implements TagDao on top of one RoomDatabase; every statement helper below is tied to that
 * database, so one instance serves all calls against it.
 */
public final class TagDao_Impl implements TagDao {
  /**
   * Database that every query and transaction here runs against; it also supplies the invalidation
   * tracker behind the LiveData results.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT used by both insert overloads, reusing its compiled statement
   * across calls.
   */
  private final EntityInsertionAdapter<Tags> __insertionAdapterOfTags;

  /**
   * Deletes a tag row matched only by the id field of the given Tags object; all other fields are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Tags> __deletionAdapterOfTags;

  /**
   * Rewrites every column of the row whose id equals the object's id.
   */
  private final EntityDeletionOrUpdateAdapter<Tags> __updateAdapterOfTags;

  /**
   * Reusable statement behind delete(long); each call acquires it before use and releases it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable parameterless statement behind deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement behind updateTagName, with the new title at parameter 1 and the id at
   * parameter 2.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTagName;

  /**
   * Only creates the statement helpers; no SQL is compiled or run until a method first uses one of
   * them.
   */
  public TagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTags = new EntityInsertionAdapter<Tags>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new Tags left at id 0 lets SQLite choose
        // the key if id is an integer primary key, while a nonzero id is stored as given. OR ABORT
        // makes a constraint clash, such as a reused id, throw and undo the statement.
        return "INSERT OR ABORT INTO `tags` (`id`,`title`,`updated`,`server_uuid`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tags value) {
        stmt.bindLong(1, value.id);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        stmt.bindLong(3, value.updated);
        if (value.server_uuid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.server_uuid);
        }
      }
    };
    this.__deletionAdapterOfTags = new EntityDeletionOrUpdateAdapter<Tags>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tags` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tags value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfTags = new EntityDeletionOrUpdateAdapter<Tags>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, new values that break a constraint make the statement throw instead of
        // overwriting another row.
        return "UPDATE OR ABORT `tags` SET `id` = ?,`title` = ?,`updated` = ?,`server_uuid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tags value) {
        // Positions 1 to 4 are the new values and position 5 is the WHERE key; both 1 and 5 take
        // value.id, so the id itself never changes through this path.
        stmt.bindLong(1, value.id);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        stmt.bindLong(3, value.updated);
        if (value.server_uuid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.server_uuid);
        }
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tags WHERE id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause and no parameters, so one execution removes every tag row.
        final String _query = "DELETE FROM tags";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTagName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only title changes; updated and server_uuid keep their stored values.
        final String _query = "UPDATE tags set title = ? WHERE id = ? ";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Tags obj) {
    // Room's check that this blocking call is not made from inside a suspending (coroutine)
    // transaction; it throws instead of running.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTags.insertAndReturnId(obj);
      // Marking success before endTransaction is what commits; any exception above skips this line
      // and the work is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final Tags... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfTags.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Tags obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTags.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Tags obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTags.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long tagId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction opens; the statement stays held by this call
    // until the release in finally.
    _stmt.bindLong(_argIndex, tagId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs on every path, including a failed execute, so the compiled statement can be
      // reused by the next call instead of a fresh one being compiled.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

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

  @Override
  public void updateTagName(final long tagId, final String tag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTagName.acquire();
    int _argIndex = 1;
    if (tag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tag);
    }
    // Parameter 1 is the new title and parameter 2 the id, in the order the ? marks appear in the
    // UPDATE.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tagId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTagName.release(_stmt);
    }
  }

  @Override
  public LiveData<List<TagWithPage>> getTagsByTitle(final String title) {
    // ptm pairs each tag with its page_tag_map rows, and pages and notebooks add page details. The
    // inner JOIN on notebooks and show_status = 1 drop mappings without a visible page in a
    // notebook. voice_memo_count counts the page's voice memo links, and date_modified is the
    // later of the newest stroke end_time and date_edit: strokes ending at 1700 with date_edit
    // 1500 give 1700. The strokes join repeats each row once per stroke. GROUP BY ptm.page_id
    // folds these back to one row per page, so a page with two matching tags appears once, with
    // tag values from one of its rows.
    final String _sql = "SELECT ptm.*, pages.is_favorite AS is_favorite, pages.notebook_id as notebook_id, pages.page_number as page_number, pages.alias as alias, pages.server_uuid AS page_server_uuid, notebooks.section as section, notebooks.owner as owner, notebooks.type as notebook_type, notebooks.name as notebook_name, (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count, (SELECT CASE WHEN max(strokes.end_time) > date_edit THEN max(strokes.end_time) ELSE date_edit END FROM pages, strokes ON pages.id = strokes.page_id WHERE pages.id = ptm.page_id) AS date_modified FROM (SELECT * FROM tags JOIN page_tag_map ON tags.id = page_tag_map.tag_id) AS ptm LEFT OUTER JOIN pages ON ptm.page_id = pages.id LEFT OUTER JOIN strokes on (pages.notebook_id > 0 AND pages.id=strokes.page_id) JOIN notebooks ON notebooks.id = pages.notebook_id WHERE pages.show_status = 1 AND ptm.title LIKE '%' || ? || '%' COLLATE NOCASE GROUP BY ptm.page_id";
    // Takes a pooled query object with room for one argument. Here it is released only in
    // finalize, because the same bound query runs again on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null title makes '%' || NULL || '%' NULL, so LIKE matches nothing and the list is empty.
    // Otherwise "ork" matches "Work" and "workout", and any % or _ in the input acts as a
    // wildcard.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    // The table array tells the invalidation tracker which tables to watch, and false means the
    // query does not run inside a transaction. The Callable runs on a background executor while
    // observers are active and again after each change to a watched table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"voice_memo_page_map","pages","strokes","tags","page_tag_map","notebooks"}, false, new Callable<List<TagWithPage>>() {
      @Override
      public List<TagWithPage> call() throws Exception {
        // false: the cursor is read in one forward pass, so no in-memory copy is requested.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because ptm.* decides the column list, so their positions
          // are not fixed; a missing name throws here rather than reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_id");
          final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfPageServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "page_server_uuid");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfNotebookType = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_type");
          final int _cursorIndexOfNotebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_name");
          final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_memo_count");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
          // Sized from the row count; an empty cursor yields an empty list, never null.
          final List<TagWithPage> _result = new ArrayList<TagWithPage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagWithPage _item;
            final Tags _tmpTag;
            // A Tags object is built unless all four tag columns are NULL, in which case the
            // item's tag stays null.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfServerUuid))) {
              _tmpTag = new Tags();
              _tmpTag.id = _cursor.getLong(_cursorIndexOfId);
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTag.title = null;
              } else {
                _tmpTag.title = _cursor.getString(_cursorIndexOfTitle);
              }
              _tmpTag.updated = _cursor.getLong(_cursorIndexOfUpdated);
              if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                _tmpTag.server_uuid = null;
              } else {
                _tmpTag.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
              }
            }  else  {
              _tmpTag = null;
            }
            _item = new TagWithPage();
            _item.page_id = _cursor.getLong(_cursorIndexOfPageId);
            final int _tmp;
            // is_favorite is stored as an integer; any nonzero value becomes true.
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _item.is_favorite = _tmp != 0;
            _item.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
            _item.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _item.alias = null;
            } else {
              _item.alias = _cursor.getString(_cursorIndexOfAlias);
            }
            if (_cursor.isNull(_cursorIndexOfPageServerUuid)) {
              _item.page_server_uuid = null;
            } else {
              _item.page_server_uuid = _cursor.getString(_cursorIndexOfPageServerUuid);
            }
            // section, owner and notebook_type come from the joined notebook row, not from the
            // page.
            _item.section = _cursor.getInt(_cursorIndexOfSection);
            _item.owner = _cursor.getInt(_cursorIndexOfOwner);
            _item.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
            if (_cursor.isNull(_cursorIndexOfNotebookName)) {
              _item.notebook_name = null;
            } else {
              _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
            }
            _item.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
            _item.date_modified = _cursor.getLong(_cursorIndexOfDateModified);
            // The tag, or null from the check above, is attached only after every page field is
            // read, so each item carries both parts of its row.
            _item.tag = _tmpTag;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when this Callable is garbage-collected, after the LiveData
      // no longer refers to it; until then each run reuses the same bound argument.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<TagWithPage>> getTagWithPages(final long id) {
    final String _sql = "SELECT ptm.*, pages.is_favorite AS is_favorite, pages.notebook_id as notebook_id, pages.page_number as page_number, pages.alias as alias, pages.server_uuid AS page_server_uuid, notebooks.section as section, notebooks.owner as owner, notebooks.type as notebook_type, notebooks.name as notebook_name, (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count, (SELECT CASE WHEN max(strokes.end_time) > date_edit THEN max(strokes.end_time) ELSE date_edit END FROM pages, strokes ON pages.id = strokes.page_id WHERE pages.id = ptm.page_id) AS date_modified FROM (SELECT * FROM tags JOIN page_tag_map ON tags.id = page_tag_map.tag_id) AS ptm LEFT OUTER JOIN pages ON ptm.page_id = pages.id LEFT OUTER JOIN strokes on (pages.notebook_id > 0 AND pages.id=strokes.page_id) JOIN notebooks ON notebooks.id = pages.notebook_id WHERE pages.show_status = 1 AND ptm.tag_id = ? COLLATE NOCASE GROUP BY ptm.page_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The tag id is bound as an integer at the single ? in the WHERE clause.
    _statement.bindLong(_argIndex, id);
    // Watches all six tables because voice memo counts, stroke times and notebook fields in each
    // row can change while the tag itself does not.
    return __db.getInvalidationTracker().createLiveData(new String[]{"voice_memo_page_map","pages","strokes","tags","page_tag_map","notebooks"}, false, new Callable<List<TagWithPage>>() {
      @Override
      public List<TagWithPage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_id");
          final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfPageServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "page_server_uuid");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfNotebookType = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_type");
          final int _cursorIndexOfNotebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_name");
          final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_memo_count");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
          final List<TagWithPage> _result = new ArrayList<TagWithPage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagWithPage _item;
            final Tags _tmpTag;
            // Uses the same null-tag rule as getTagsByTitle: a tag is null only when all four tag
            // columns are NULL.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfServerUuid))) {
              _tmpTag = new Tags();
              _tmpTag.id = _cursor.getLong(_cursorIndexOfId);
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTag.title = null;
              } else {
                _tmpTag.title = _cursor.getString(_cursorIndexOfTitle);
              }
              _tmpTag.updated = _cursor.getLong(_cursorIndexOfUpdated);
              if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                _tmpTag.server_uuid = null;
              } else {
                _tmpTag.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
              }
            }  else  {
              _tmpTag = null;
            }
            _item = new TagWithPage();
            _item.page_id = _cursor.getLong(_cursorIndexOfPageId);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _item.is_favorite = _tmp != 0;
            _item.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
            _item.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _item.alias = null;
            } else {
              _item.alias = _cursor.getString(_cursorIndexOfAlias);
            }
            if (_cursor.isNull(_cursorIndexOfPageServerUuid)) {
              _item.page_server_uuid = null;
            } else {
              _item.page_server_uuid = _cursor.getString(_cursorIndexOfPageServerUuid);
            }
            _item.section = _cursor.getInt(_cursorIndexOfSection);
            _item.owner = _cursor.getInt(_cursorIndexOfOwner);
            _item.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
            if (_cursor.isNull(_cursorIndexOfNotebookName)) {
              _item.notebook_name = null;
            } else {
              _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
            }
            _item.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
            _item.date_modified = _cursor.getLong(_cursorIndexOfDateModified);
            _item.tag = _tmpTag;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the LiveData's Callable is collected, as in getTagsByTitle.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<TagWithPage> getTagWithPagesNonLiveData(final long id) {
    final String _sql = "SELECT ptm.*, pages.is_favorite AS is_favorite, pages.notebook_id as notebook_id, pages.page_number as page_number, pages.alias as alias, pages.server_uuid AS page_server_uuid, notebooks.section as section, notebooks.owner as owner, notebooks.type as notebook_type, notebooks.name as notebook_name, (select count(*) from voice_memo_page_map where voice_memo_page_map.page_id=pages.id) as voice_memo_count, (SELECT CASE WHEN max(strokes.end_time) > date_edit THEN max(strokes.end_time) ELSE date_edit END FROM pages, strokes ON pages.id = strokes.page_id WHERE pages.id = ptm.page_id) AS date_modified FROM (SELECT * FROM tags JOIN page_tag_map ON tags.id = page_tag_map.tag_id) AS ptm LEFT OUTER JOIN pages ON ptm.page_id = pages.id LEFT OUTER JOIN strokes on (pages.notebook_id > 0 AND pages.id=strokes.page_id) JOIN notebooks ON notebooks.id = pages.notebook_id WHERE pages.show_status = 1 AND ptm.tag_id = ? COLLATE NOCASE GROUP BY ptm.page_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfNotebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_id");
      final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfPageServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "page_server_uuid");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfNotebookType = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_type");
      final int _cursorIndexOfNotebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook_name");
      final int _cursorIndexOfVoiceMemoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_memo_count");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final List<TagWithPage> _result = new ArrayList<TagWithPage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagWithPage _item;
        final Tags _tmpTag;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfServerUuid))) {
          _tmpTag = new Tags();
          _tmpTag.id = _cursor.getLong(_cursorIndexOfId);
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTag.title = null;
          } else {
            _tmpTag.title = _cursor.getString(_cursorIndexOfTitle);
          }
          _tmpTag.updated = _cursor.getLong(_cursorIndexOfUpdated);
          if (_cursor.isNull(_cursorIndexOfServerUuid)) {
            _tmpTag.server_uuid = null;
          } else {
            _tmpTag.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
          }
        }  else  {
          _tmpTag = null;
        }
        _item = new TagWithPage();
        _item.page_id = _cursor.getLong(_cursorIndexOfPageId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.is_favorite = _tmp != 0;
        _item.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _item.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _item.alias = null;
        } else {
          _item.alias = _cursor.getString(_cursorIndexOfAlias);
        }
        if (_cursor.isNull(_cursorIndexOfPageServerUuid)) {
          _item.page_server_uuid = null;
        } else {
          _item.page_server_uuid = _cursor.getString(_cursorIndexOfPageServerUuid);
        }
        _item.section = _cursor.getInt(_cursorIndexOfSection);
        _item.owner = _cursor.getInt(_cursorIndexOfOwner);
        _item.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item.notebook_name = null;
        } else {
          _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        _item.voice_memo_count = _cursor.getInt(_cursorIndexOfVoiceMemoCount);
        _item.date_modified = _cursor.getLong(_cursorIndexOfDateModified);
        _item.tag = _tmpTag;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after use because nothing will run this query again; the cursor is closed
      // first.
      _statement.release();
    }
  }

  @Override
  public Tags getTag(final String title) {
    final String _sql = "SELECT * FROM tags WHERE title = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final Tags _result;
      // moveToFirst is false on an empty result, which is how "no such tag" becomes null instead
      // of an exception.
      if(_cursor.moveToFirst()) {
        _result = new Tags();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.updated = _cursor.getLong(_cursorIndexOfUpdated);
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

  @Override
  public Tags getTagById(final long id) {
    // Has no LIMIT, but only the first row is read, so any further rows are ignored.
    final String _sql = "SELECT * FROM tags WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final Tags _result;
      if(_cursor.moveToFirst()) {
        _result = new Tags();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.updated = _cursor.getLong(_cursorIndexOfUpdated);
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

  @Override
  public Tags getTagByServerUUid(final String server_uuid) {
    final String _sql = "SELECT * FROM tags WHERE server_uuid = ? LIMIT 1";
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
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final Tags _result;
      if(_cursor.moveToFirst()) {
        _result = new Tags();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.updated = _cursor.getLong(_cursorIndexOfUpdated);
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

  @Override
  public LiveData<List<TagWithPages>> getAllTagWithPages() {
    // COLLATE LOCALIZED is Android's locale-aware collation, so titles sort by the device language
    // rather than by raw character codes. The fixed aliases put id, title, updated and server_uuid
    // at positions 0 to 3, which the loops below read by position.
    final String _sql = "SELECT `tags`.`id` AS `id`, `tags`.`title` AS `title`, `tags`.`updated` AS `updated`, `tags`.`server_uuid` AS `server_uuid` FROM tags order by title COLLATE LOCALIZED";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"pages","page_tag_map","tags"}, false, new Callable<List<TagWithPages>>() {
      @Override
      public List<TagWithPages> call() throws Exception {
        // true allows DBUtil to copy a large result into memory, because this cursor is walked
        // twice with relation queries run in between.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          // Keys are tag ids and values start as empty lists. The relation loader fills these same
          // list objects, so the second pass finds them by key.
          final LongSparseArray<ArrayList<PageTagMapWithPages>> _collectionPageTagMap = new LongSparseArray<ArrayList<PageTagMapWithPages>>();
          while(_cursor.moveToNext()) {
            // A NULL id gets no entry; its item later receives a fresh empty list.
            if (!_cursor.isNull(0)) {
              final long _key = _cursor.getLong(0);
              ArrayList<PageTagMapWithPages> _tmpPageTagMapCollection = _collectionPageTagMap.get(_key);
              if (_tmpPageTagMapCollection == null) {
                _tmpPageTagMapCollection = new ArrayList<PageTagMapWithPages>();
                _collectionPageTagMap.put(_key, _tmpPageTagMapCollection);
              }
            }
          }
          // Rewinds to before the first row so the second loop starts at row 0. The relation load
          // sits between the two passes so every list is complete before items are built.
          _cursor.moveToPosition(-1);
          __fetchRelationshippageTagMapAskrDravevelNeonote2022RoomDataPageTagMapWithPages(_collectionPageTagMap);
          final List<TagWithPages> _result = new ArrayList<TagWithPages>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagWithPages _item;
            final Tags _tmpTag;
            if (! (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3))) {
              _tmpTag = new Tags();
              _tmpTag.id = _cursor.getLong(0);
              if (_cursor.isNull(1)) {
                _tmpTag.title = null;
              } else {
                _tmpTag.title = _cursor.getString(1);
              }
              _tmpTag.updated = _cursor.getLong(2);
              if (_cursor.isNull(3)) {
                _tmpTag.server_uuid = null;
              } else {
                _tmpTag.server_uuid = _cursor.getString(3);
              }
            }  else  {
              _tmpTag = null;
            }
            // Tags with no mappings keep the empty list from the first pass; the fallback below
            // only covers a NULL id.
            ArrayList<PageTagMapWithPages> _tmpPagesCollection = null;
            if (!_cursor.isNull(0)) {
              final long _tmpKey = _cursor.getLong(0);
              _tmpPagesCollection = _collectionPageTagMap.get(_tmpKey);
            }
            if (_tmpPagesCollection == null) {
              _tmpPagesCollection = new ArrayList<PageTagMapWithPages>();
            }
            _item = new TagWithPages();
            _item.tag = _tmpTag;
            // Each item gets the list object from the map, so items with the same tag id share one
            // list.
            _item.pages = _tmpPagesCollection;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the LiveData's Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<TagWithPages> getAllTagWithPagesNonLiveData() {
    final String _sql = "SELECT `tags`.`id` AS `id`, `tags`.`title` AS `title`, `tags`.`updated` AS `updated`, `tags`.`server_uuid` AS `server_uuid` FROM tags order by title COLLATE LOCALIZED";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final LongSparseArray<ArrayList<PageTagMapWithPages>> _collectionPageTagMap = new LongSparseArray<ArrayList<PageTagMapWithPages>>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(0)) {
          final long _key = _cursor.getLong(0);
          ArrayList<PageTagMapWithPages> _tmpPageTagMapCollection = _collectionPageTagMap.get(_key);
          if (_tmpPageTagMapCollection == null) {
            _tmpPageTagMapCollection = new ArrayList<PageTagMapWithPages>();
            _collectionPageTagMap.put(_key, _tmpPageTagMapCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshippageTagMapAskrDravevelNeonote2022RoomDataPageTagMapWithPages(_collectionPageTagMap);
      final List<TagWithPages> _result = new ArrayList<TagWithPages>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagWithPages _item;
        final Tags _tmpTag;
        if (! (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3))) {
          _tmpTag = new Tags();
          _tmpTag.id = _cursor.getLong(0);
          if (_cursor.isNull(1)) {
            _tmpTag.title = null;
          } else {
            _tmpTag.title = _cursor.getString(1);
          }
          _tmpTag.updated = _cursor.getLong(2);
          if (_cursor.isNull(3)) {
            _tmpTag.server_uuid = null;
          } else {
            _tmpTag.server_uuid = _cursor.getString(3);
          }
        }  else  {
          _tmpTag = null;
        }
        ArrayList<PageTagMapWithPages> _tmpPagesCollection = null;
        if (!_cursor.isNull(0)) {
          final long _tmpKey = _cursor.getLong(0);
          _tmpPagesCollection = _collectionPageTagMap.get(_tmpKey);
        }
        if (_tmpPagesCollection == null) {
          _tmpPagesCollection = new ArrayList<PageTagMapWithPages>();
        }
        _item = new TagWithPages();
        _item.tag = _tmpTag;
        _item.pages = _tmpPagesCollection;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the cursor closes, since nothing runs this query again.
      _statement.release();
    }
  }

  @Override
  public List<Tags> getAllTagNonLiveData() {
    final String _sql = "SELECT `tags`.`id` AS `id`, `tags`.`title` AS `title`, `tags`.`updated` AS `updated`, `tags`.`server_uuid` AS `server_uuid` FROM tags order by title COLLATE LOCALIZED";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Tags> _result = new ArrayList<Tags>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tags _item;
        _item = new Tags();
        // Reads by fixed positions 0 to 3, matching the aliased SELECT list. Unlike the relation
        // queries, every row here produces a Tags object and none is null.
        _item.id = _cursor.getLong(0);
        if (_cursor.isNull(1)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(1);
        }
        _item.updated = _cursor.getLong(2);
        if (_cursor.isNull(3)) {
          _item.server_uuid = null;
        } else {
          _item.server_uuid = _cursor.getString(3);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TagWithPages> getSearchTagWithPages(final String searchWord) {
    final String _sql = "SELECT * FROM tags WHERE title like ? order by title COLLATE LOCALIZED";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (searchWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchWord);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // SELECT * leaves column positions open, so the four tag columns are located by name.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      // Holds one empty list per tag id of the search result; the loader fills them before the
      // second pass reads them.
      final LongSparseArray<ArrayList<PageTagMapWithPages>> _collectionPageTagMap = new LongSparseArray<ArrayList<PageTagMapWithPages>>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _key = _cursor.getLong(_cursorIndexOfId);
          ArrayList<PageTagMapWithPages> _tmpPageTagMapCollection = _collectionPageTagMap.get(_key);
          if (_tmpPageTagMapCollection == null) {
            _tmpPageTagMapCollection = new ArrayList<PageTagMapWithPages>();
            _collectionPageTagMap.put(_key, _tmpPageTagMapCollection);
          }
        }
      }
      // Rewinds for the second pass after the key pass has collected every tag id.
      _cursor.moveToPosition(-1);
      __fetchRelationshippageTagMapAskrDravevelNeonote2022RoomDataPageTagMapWithPages(_collectionPageTagMap);
      final List<TagWithPages> _result = new ArrayList<TagWithPages>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagWithPages _item;
        final Tags _tmpTag;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfServerUuid))) {
          _tmpTag = new Tags();
          _tmpTag.id = _cursor.getLong(_cursorIndexOfId);
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTag.title = null;
          } else {
            _tmpTag.title = _cursor.getString(_cursorIndexOfTitle);
          }
          _tmpTag.updated = _cursor.getLong(_cursorIndexOfUpdated);
          if (_cursor.isNull(_cursorIndexOfServerUuid)) {
            _tmpTag.server_uuid = null;
          } else {
            _tmpTag.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
          }
        }  else  {
          _tmpTag = null;
        }
        ArrayList<PageTagMapWithPages> _tmpPagesCollection = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          _tmpPagesCollection = _collectionPageTagMap.get(_tmpKey);
        }
        if (_tmpPagesCollection == null) {
          _tmpPagesCollection = new ArrayList<PageTagMapWithPages>();
        }
        _item = new TagWithPages();
        _item.tag = _tmpTag;
        _item.pages = _tmpPagesCollection;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<TagWithPages>> getAllTagWithPagesOrderByUsingPageId(final long pageId) {
    // The LEFT OUTER JOINs starting from tags keep tags that have no mappings, pages or notebooks.
    // GROUP BY ptm.tagId folds the rows for each mapping and each stroke into one row per tag. The
    // CASE gives rank 1 when the kept row's pages.id equals the argument and 2 otherwise, so with
    // pageId 7 a tag on page 7 comes first and the rest follow by title.
    final String _sql = "SELECT ptm.*, pages.page_number as page_number, pages.alias as alias, notebooks.section as section, notebooks.owner as owner, notebooks.type as notebook_type, notebooks.name as notebook_name, (SELECT CASE WHEN max(strokes.end_time) > date_edit THEN max(strokes.end_time) ELSE date_edit END FROM pages, strokes ON pages.id = strokes.page_id WHERE pages.id = ptm.page_id) AS date_modified FROM (SELECT tags.id AS tagId , * FROM tags LEFT OUTER JOIN page_tag_map ON tags.id = page_tag_map.tag_id) AS ptm LEFT OUTER JOIN pages ON ptm.page_id = pages.id LEFT OUTER JOIN strokes on (pages.notebook_id > 0 AND pages.id=strokes.page_id) LEFT OUTER JOIN notebooks ON notebooks.id = pages.notebook_id GROUP BY ptm.tagId ORDER BY CASE WHEN pages.id = ? THEN 1 ELSE 2 END, title COLLATE LOCALIZED";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // pageId is the only parameter and feeds only the ORDER BY, so it changes the order of the
    // rows but never which rows appear.
    _statement.bindLong(_argIndex, pageId);
    // Watches the five tables the query reads; voice_memo_page_map is not part of this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pages","page_tag_map","strokes","tags","notebooks"}, false, new Callable<List<TagWithPages>>() {
      @Override
      public List<TagWithPages> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          // The column list comes from ptm.*, so the tag columns are found by name, and
          // getColumnIndexOrThrow fails at once if one is absent.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
          final LongSparseArray<ArrayList<PageTagMapWithPages>> _collectionPageTagMap = new LongSparseArray<ArrayList<PageTagMapWithPages>>();
          while(_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _key = _cursor.getLong(_cursorIndexOfId);
              ArrayList<PageTagMapWithPages> _tmpPageTagMapCollection = _collectionPageTagMap.get(_key);
              if (_tmpPageTagMapCollection == null) {
                _tmpPageTagMapCollection = new ArrayList<PageTagMapWithPages>();
                _collectionPageTagMap.put(_key, _tmpPageTagMapCollection);
              }
            }
          }
          // Rewinds after collecting tag ids, so the relation load fills every list before items
          // are built.
          _cursor.moveToPosition(-1);
          __fetchRelationshippageTagMapAskrDravevelNeonote2022RoomDataPageTagMapWithPages(_collectionPageTagMap);
          final List<TagWithPages> _result = new ArrayList<TagWithPages>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagWithPages _item;
            final Tags _tmpTag;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfServerUuid))) {
              _tmpTag = new Tags();
              _tmpTag.id = _cursor.getLong(_cursorIndexOfId);
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTag.title = null;
              } else {
                _tmpTag.title = _cursor.getString(_cursorIndexOfTitle);
              }
              _tmpTag.updated = _cursor.getLong(_cursorIndexOfUpdated);
              if (_cursor.isNull(_cursorIndexOfServerUuid)) {
                _tmpTag.server_uuid = null;
              } else {
                _tmpTag.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
              }
            }  else  {
              _tmpTag = null;
            }
            ArrayList<PageTagMapWithPages> _tmpPagesCollection = null;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              _tmpPagesCollection = _collectionPageTagMap.get(_tmpKey);
            }
            if (_tmpPagesCollection == null) {
              _tmpPagesCollection = new ArrayList<PageTagMapWithPages>();
            }
            _item = new TagWithPages();
            _item.tag = _tmpTag;
            _item.pages = _tmpPagesCollection;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query once the LiveData's Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<TagWithPages> getSearchTagWithPagesOrderByUsingPageId(final String searchWord,
      final long pageId) {
    final String _sql = "SELECT ptm.*, pages.page_number as page_number, pages.alias as alias, notebooks.section as section, notebooks.owner as owner, notebooks.type as notebook_type, notebooks.name as notebook_name, (SELECT CASE WHEN max(strokes.end_time) > date_edit THEN max(strokes.end_time) ELSE date_edit END FROM pages, strokes ON pages.id = strokes.page_id WHERE pages.id = ptm.page_id) AS date_modified FROM (SELECT tags.id AS tagId , * FROM tags LEFT OUTER JOIN page_tag_map ON tags.id = page_tag_map.tag_id) AS ptm LEFT OUTER JOIN pages ON ptm.page_id = pages.id LEFT OUTER JOIN strokes on (pages.notebook_id > 0 AND pages.id=strokes.page_id) LEFT OUTER JOIN notebooks ON notebooks.id = pages.notebook_id WHERE title LIKE '%' || ? || '%' COLLATE NOCASE  GROUP BY ptm.tagId ORDER BY CASE WHEN pages.id = ? THEN 1 ELSE 2 END, title COLLATE LOCALIZED";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Argument 1 fills the LIKE pattern and argument 2 the page id in ORDER BY, following the
    // order of the ? marks. For example "ab" with 3 lists tags containing "ab", with any tag on
    // page 3 first.
    int _argIndex = 1;
    if (searchWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchWord);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    // true allows an in-memory copy, since the cursor is walked twice around the relation load.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfServerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "server_uuid");
      final LongSparseArray<ArrayList<PageTagMapWithPages>> _collectionPageTagMap = new LongSparseArray<ArrayList<PageTagMapWithPages>>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _key = _cursor.getLong(_cursorIndexOfId);
          ArrayList<PageTagMapWithPages> _tmpPageTagMapCollection = _collectionPageTagMap.get(_key);
          if (_tmpPageTagMapCollection == null) {
            _tmpPageTagMapCollection = new ArrayList<PageTagMapWithPages>();
            _collectionPageTagMap.put(_key, _tmpPageTagMapCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshippageTagMapAskrDravevelNeonote2022RoomDataPageTagMapWithPages(_collectionPageTagMap);
      final List<TagWithPages> _result = new ArrayList<TagWithPages>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagWithPages _item;
        final Tags _tmpTag;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfServerUuid))) {
          _tmpTag = new Tags();
          _tmpTag.id = _cursor.getLong(_cursorIndexOfId);
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTag.title = null;
          } else {
            _tmpTag.title = _cursor.getString(_cursorIndexOfTitle);
          }
          _tmpTag.updated = _cursor.getLong(_cursorIndexOfUpdated);
          if (_cursor.isNull(_cursorIndexOfServerUuid)) {
            _tmpTag.server_uuid = null;
          } else {
            _tmpTag.server_uuid = _cursor.getString(_cursorIndexOfServerUuid);
          }
        }  else  {
          _tmpTag = null;
        }
        ArrayList<PageTagMapWithPages> _tmpPagesCollection = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          _tmpPagesCollection = _collectionPageTagMap.get(_tmpKey);
        }
        if (_tmpPagesCollection == null) {
          _tmpPagesCollection = new ArrayList<PageTagMapWithPages>();
        }
        _item = new TagWithPages();
        _item.tag = _tmpTag;
        _item.pages = _tmpPagesCollection;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PageIdWithTagTitle> getTagWithPageByNoteId(final long noteId) {
    final String _sql = "select page_tag_map.page_id as page_id, tags.title as tag_title from page_tag_map inner join tags on page_tag_map.tag_id = tags.id WHERE page_tag_map.page_id in (select id from pages where notebook_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, noteId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PageIdWithTagTitle> _result = new ArrayList<PageIdWithTagTitle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageIdWithTagTitle _item;
        _item = new PageIdWithTagTitle();
        // Position 0 is page_id and position 1 is tag_title, matching the aliases in the SELECT.
        _item.page_id = _cursor.getLong(0);
        if (_cursor.isNull(1)) {
          _item.tag_title = null;
        } else {
          _item.tag_title = _cursor.getString(1);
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
   * Reports no type-converter classes for Room to supply to this DAO; TimeStampConverter is called
   * statically where dates are read.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills each list in _map with the Pages rows whose id equals its key, running one IN query per
   * batch of keys. Callers create the keys and empty lists first; the lists are filled in place
   * and nothing is returned. A key with no page row keeps an empty list.
   */
  private void __fetchRelationshippagesAskrDravevelNeonote2022RoomEntityPages(
      final LongSparseArray<ArrayList<Pages>> _map) {
    // With no keys there is nothing to fetch, so no query is built.
    if (_map.isEmpty()) {
      return;
    }
    // too many keys for one query: fetch in batches that fit the bind parameter limit
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT)  {
      // For example, with 2,100 keys and a limit of 999, keys are copied in order into inner maps
      // of 999, 999 and 102 entries, and each map goes to a recursive call. The values are the
      // caller's list objects, so filling them fills the caller's map.
      LongSparseArray<ArrayList<Pages>> _tmpInnerMap = new LongSparseArray<ArrayList<Pages>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippagesAskrDravevelNeonote2022RoomEntityPages(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Pages>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch. When the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and no empty batch is sent.
      if(_tmpIndex > 0) {
        __fetchRelationshippagesAskrDravevelNeonote2022RoomEntityPages(_tmpInnerMap);
      }
      // Returns so the oversized map is never queried as a single statement.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The explicit column order here fixes the indexes 0 to 16 read below; changing one means
    // changing the other.
    _stringBuilder.append("SELECT `id`,`page_number`,`ordering`,`show_status`,`date_created`,`date_copy`,`date_edit`,`date_di_update`,`date_autosave_update`,`date_autosave_google_update`,`date_last_statistics`,`notebook_type`,`notebook_id`,`ref_page_id`,`is_favorite`,`alias`,`server_uuid` FROM `pages` WHERE `id` IN (");
    final int _inputSize = _map.size();
    // Appends one ? per key, separated by commas, for example "?,?,?" for three keys.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's order; the order of the IN list does not change which rows come
    // back.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // If the result has no id column, the lists are left as they are.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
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
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Each row goes to the list for its id; a row whose key is not in the map is skipped.
          final ArrayList<Pages> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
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
            // Any nonzero stored value becomes true.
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
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map, keyed by tag id, with one PageTagMapWithPages for every page_tag_map
   * row of that tag, each carrying the pages its page_id refers to. It works in three steps on one
   * cursor: collect page ids, load those pages through the page loader, then rewind and build the
   * items. Large key sets are split into batches in the same way as in the page loader.
   */
  private void __fetchRelationshippageTagMapAskrDravevelNeonote2022RoomDataPageTagMapWithPages(
      final LongSparseArray<ArrayList<PageTagMapWithPages>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // too many keys for one query: fetch in batches that fit the bind parameter limit
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT)  {
      LongSparseArray<ArrayList<PageTagMapWithPages>> _tmpInnerMap = new LongSparseArray<ArrayList<PageTagMapWithPages>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // valueAt passes the caller's own list, so results from the batch calls land in the
        // original map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippageTagMapAskrDravevelNeonote2022RoomDataPageTagMapWithPages(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PageTagMapWithPages>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshippageTagMapAskrDravevelNeonote2022RoomDataPageTagMapWithPages(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // tag_id IN (...) selects every mapping of the batch's tags. Columns 0 to 3 are read by fixed
    // position below, so this column order must stay as written.
    _stringBuilder.append("SELECT `id`,`page_id`,`tag_id`,`created_date` FROM `page_tag_map` WHERE `tag_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // true allows an in-memory copy, because this cursor is also walked twice, around the nested
    // page query.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Rows are grouped by tag_id, which matches the caller's map keys, not by the mapping's own
      // id.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tag_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPageId = 1;
      final int _cursorIndexOfTagId = 2;
      final int _cursorIndexOfCreatedDate = 3;
      // Keyed by page id. Several mappings to the same page share one list object, so that page is
      // loaded once and appears in each of their items.
      final LongSparseArray<ArrayList<Pages>> _collectionPages = new LongSparseArray<ArrayList<Pages>>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfPageId)) {
          final long _key = _cursor.getLong(_cursorIndexOfPageId);
          ArrayList<Pages> _tmpPagesCollection = _collectionPages.get(_key);
          if (_tmpPagesCollection == null) {
            _tmpPagesCollection = new ArrayList<Pages>();
            _collectionPages.put(_key, _tmpPagesCollection);
          }
        }
      }
      // Rewinds after the key pass. Pages must be loaded before items are built so each page list
      // is already filled when it is attached.
      _cursor.moveToPosition(-1);
      // Batching and the empty-map early return in the page loader also apply to this nested load.
      __fetchRelationshippagesAskrDravevelNeonote2022RoomEntityPages(_collectionPages);
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<PageTagMapWithPages> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PageTagMapWithPages _item_1;
            final PageTagMap _tmpTag;
            // The PageTagMap is null only if all four mapping columns are NULL, the same rule used
            // for Tags elsewhere in this class.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageId) && _cursor.isNull(_cursorIndexOfTagId) && _cursor.isNull(_cursorIndexOfCreatedDate))) {
              _tmpTag = new PageTagMap();
              _tmpTag.id = _cursor.getLong(_cursorIndexOfId);
              _tmpTag.page_id = _cursor.getLong(_cursorIndexOfPageId);
              _tmpTag.tag_id = _cursor.getLong(_cursorIndexOfTagId);
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                _tmp = null;
              } else {
                // created_date is stored as a number; a NULL column passes null to
                // TimeStampConverter.fromTimestamp rather than 0.
                _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
              }
              _tmpTag.created_date = TimeStampConverter.fromTimestamp(_tmp);
            }  else  {
              _tmpTag = null;
            }
            ArrayList<Pages> _tmpPagesCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfPageId)) {
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfPageId);
              _tmpPagesCollection_1 = _collectionPages.get(_tmpKey_1);
            }
            // Only a NULL page_id reaches this branch, because every non-null page_id was added to
            // _collectionPages in the first pass; it gets a fresh empty list.
            if (_tmpPagesCollection_1 == null) {
              _tmpPagesCollection_1 = new ArrayList<Pages>();
            }
            _item_1 = new PageTagMapWithPages();
            _item_1.tag = _tmpTag;
            _item_1.pages = _tmpPagesCollection_1;
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closing in finally frees the cursor even if the nested page query throws; each recursive
      // batch call closes its own cursor.
      _cursor.close();
    }
  }
}
