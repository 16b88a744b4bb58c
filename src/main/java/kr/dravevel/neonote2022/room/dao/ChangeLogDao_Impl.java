/*
 * Implements ChangeLogDao on a RoomDatabase. The constructor prepares insert, delete, update and
 * delete-all statements, and each write method runs one of them inside its own transaction.
 * getAllChangeLog runs the notebook/page/stroke join and reads each row by fixed column index. It
 * converts timestamps through TimeStampConverter and the dots blob through DotConverter, then
 * attaches a ChangeLogTable built from the first five columns. Every method first asserts that it
 * is not inside a suspending transaction.
 */
package kr.dravevel.neonote2022.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.dravevel.neonote2022.room.TypeConverter.DotConverter;
import kr.dravevel.neonote2022.room.TypeConverter.TimeStampConverter;
import kr.dravevel.neonote2022.room.data.ChangeLogWithData;
import kr.dravevel.neonote2022.room.entity.ChangeLogTable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChangeLogDao_Impl implements ChangeLogDao {
  // The database that owns every statement and transaction used here.
  private final RoomDatabase __db;

  // Prepared once in the constructor; on each call the adapter binds a ChangeLogTable's fields
  // into its statement.
  private final EntityInsertionAdapter<ChangeLogTable> __insertionAdapterOfChangeLogTable;

  private final EntityDeletionOrUpdateAdapter<ChangeLogTable> __deletionAdapterOfChangeLogTable;

  private final EntityDeletionOrUpdateAdapter<ChangeLogTable> __updateAdapterOfChangeLogTable;

  // A shared statement handed out by acquire and returned by release, so deleteAll reuses one
  // compiled DELETE.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // An instance is needed because bytesToDots is non-static; it is used only to decode the dots
  // column in getAllChangeLog.
  private final DotConverter __dotConverter = new DotConverter();

  // Builds every adapter up front against the same database, so later calls only bind values and
  // execute.
  public ChangeLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChangeLogTable = new EntityInsertionAdapter<ChangeLogTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id. Any other id is
        // inserted as given, and a clash with an existing id aborts the statement.
        return "INSERT OR ABORT INTO `changelog` (`id`,`actionType`,`timestamp`,`dataType`,`data_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChangeLogTable value) {
        // Bind positions 1 to 5 follow the column order in the INSERT text.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.actionType);
        final Long _tmp;
        // A null conversion result is stored as SQL NULL rather than as a number.
        _tmp = TimeStampConverter.dateToTimestamp(value.timestamp);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.dataType);
        stmt.bindLong(5, value.data_id);
      }
    };
    this.__deletionAdapterOfChangeLogTable = new EntityDeletionOrUpdateAdapter<ChangeLogTable>(__db) {
      @Override
      public String createQuery() {
        // Deletes by primary key alone, so the other fields of the passed object are ignored.
        return "DELETE FROM `changelog` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChangeLogTable value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfChangeLogTable = new EntityDeletionOrUpdateAdapter<ChangeLogTable>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 5 are the new values and 6 is the id that finds the row. Both come from
        // the same object, so this statement never changes a row's id.
        return "UPDATE OR ABORT `changelog` SET `id` = ?,`actionType` = ?,`timestamp` = ?,`dataType` = ?,`data_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChangeLogTable value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.actionType);
        final Long _tmp;
        _tmp = TimeStampConverter.dateToTimestamp(value.timestamp);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.dataType);
        stmt.bindLong(5, value.data_id);
        stmt.bindLong(6, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChangeLog";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ChangeLogTable object) {
    // The order is begin, mark successful, end. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite recorded for the new entry.
      long _result = __insertionAdapterOfChangeLogTable.insertAndReturnId(object);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final ChangeLogTable... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entries go in under one transaction, so one failure rolls back the whole batch; ids
      // come back in argument order.
      long[] _result = __insertionAdapterOfChangeLogTable.insertAndReturnIdsArray(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChangeLogTable object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which this method discards, so deleting a
      // missing id raises no error.
      __deletionAdapterOfChangeLogTable.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChangeLogTable object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, a missing id updates nothing and raises no error.
      __updateAdapterOfChangeLogTable.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it returns to the pool even when the delete throws.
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
  public List<ChangeLogWithData> getAllChangeLog() {
    // The ChangeLogDao query written with an explicit outer column list; the order of these 36
    // names fixes the cursor indexes used below. Columns the subquery selects but this list omits,
    // such as end_time, transfer_type and the image counts, never reach ChangeLogWithData.
    final String _sql = "SELECT `ChangeLog`.`id` AS `id`, `ChangeLog`.`actionType` AS `actionType`, `ChangeLog`.`timestamp` AS `timestamp`, `ChangeLog`.`dataType` AS `dataType`, `ChangeLog`.`data_id` AS `data_id`, `notebook_id`, `notebook_type`, `notebook_name`, `created_date`, `modified_date`, `archived_date`, `cover`, `is_activated`, `hwr_lang`, `notebook_uuid`, `page_id`, `page_number`, `show_status`, `date_copy`, `date_edit`, `date_di_update`, `date_autosave_update`, `date_autosave_google_update`, `ref_page_id`, `is_favorite`, `alias`, `page_uuid`, `stroke_id`, `pen_address`, `color`, `thickness`, `stroke_type`, `start_time`, `dot_count`, `stroke_uuid`, `dots`FROM ChangeLog JOIN (SELECT notebook_id, notebooks.type AS notebook_type, notebooks.name AS notebook_name, notebooks.created_date, notebooks.modified_date, notebooks.archived_date, notebooks.cover, notebooks.is_activated, notebooks.hwr_lang, notebooks.server_uuid AS notebook_uuid,                            pages.page_number, pages.show_status, pages.date_copy, pages.date_edit, pages.date_di_update, pages.date_autosave_update, pages.date_autosave_google_update, pages.ref_page_id, pages.is_favorite, pages.alias, pages.server_uuid AS page_uuid,                            strokes.id AS stroke_id, strokes.page_id, strokes.pen_address, strokes.color, strokes.thickness, strokes.type AS stroke_type, strokes.start_time, strokes.end_time, strokes.transfer_type, strokes.dot_count, strokes.total_image_count, strokes.process_image_count, strokes.success_image_count, strokes.send_image_count, strokes.server_uuid AS stroke_uuid, strokes.dots FROM notebooks JOIN pages on notebooks.id = pages.notebook_id JOIN strokes ON pages.id = strokes.page_id ) AS data ON ChangeLog.dataType = 1 AND ChangeLog.data_id = data.notebook_id GROUP BY data.notebook_id UNION SELECT `ChangeLog`.`id` AS `id`, `ChangeLog`.`actionType` AS `actionType`, `ChangeLog`.`timestamp` AS `timestamp`, `ChangeLog`.`dataType` AS `dataType`, `ChangeLog`.`data_id` AS `data_id`, `notebook_id`, `notebook_type`, `notebook_name`, `created_date`, `modified_date`, `archived_date`, `cover`, `is_activated`, `hwr_lang`, `notebook_uuid`, `page_id`, `page_number`, `show_status`, `date_copy`, `date_edit`, `date_di_update`, `date_autosave_update`, `date_autosave_google_update`, `ref_page_id`, `is_favorite`, `alias`, `page_uuid`, `stroke_id`, `pen_address`, `color`, `thickness`, `stroke_type`, `start_time`, `dot_count`, `stroke_uuid`, `dots`FROM ChangeLog JOIN (SELECT notebook_id, notebooks.type AS notebook_type, notebooks.name AS notebook_name, notebooks.created_date, notebooks.modified_date, notebooks.archived_date, notebooks.cover, notebooks.is_activated, notebooks.hwr_lang, notebooks.server_uuid AS notebook_uuid,                            pages.page_number, pages.show_status, pages.date_copy, pages.date_edit, pages.date_di_update, pages.date_autosave_update, pages.date_autosave_google_update, pages.ref_page_id, pages.is_favorite, pages.alias, pages.server_uuid AS page_uuid,                            strokes.id AS stroke_id, strokes.page_id, strokes.pen_address, strokes.color, strokes.thickness, strokes.type AS stroke_type, strokes.start_time, strokes.end_time, strokes.transfer_type, strokes.dot_count, strokes.total_image_count, strokes.process_image_count, strokes.success_image_count, strokes.send_image_count, strokes.server_uuid AS stroke_uuid, strokes.dots FROM notebooks JOIN pages on notebooks.id = pages.notebook_id JOIN strokes ON pages.id = strokes.page_id ) AS data ON ChangeLog.dataType = 2 AND ChangeLog.data_id = data.page_id GROUP BY data.page_id UNION SELECT `ChangeLog`.`id` AS `id`, `ChangeLog`.`actionType` AS `actionType`, `ChangeLog`.`timestamp` AS `timestamp`, `ChangeLog`.`dataType` AS `dataType`, `ChangeLog`.`data_id` AS `data_id`, `notebook_id`, `notebook_type`, `notebook_name`, `created_date`, `modified_date`, `archived_date`, `cover`, `is_activated`, `hwr_lang`, `notebook_uuid`, `page_id`, `page_number`, `show_status`, `date_copy`, `date_edit`, `date_di_update`, `date_autosave_update`, `date_autosave_google_update`, `ref_page_id`, `is_favorite`, `alias`, `page_uuid`, `stroke_id`, `pen_address`, `color`, `thickness`, `stroke_type`, `start_time`, `dot_count`, `stroke_uuid`, `dots`FROM ChangeLog JOIN (SELECT notebook_id, notebooks.type AS notebook_type, notebooks.name AS notebook_name, notebooks.created_date, notebooks.modified_date, notebooks.archived_date, notebooks.cover, notebooks.is_activated, notebooks.hwr_lang, notebooks.server_uuid AS notebook_uuid,                            pages.page_number, pages.show_status, pages.date_copy, pages.date_edit, pages.date_di_update, pages.date_autosave_update, pages.date_autosave_google_update, pages.ref_page_id, pages.is_favorite, pages.alias, pages.server_uuid AS page_uuid,                            strokes.id AS stroke_id, strokes.page_id, strokes.pen_address, strokes.color, strokes.thickness, strokes.type AS stroke_type, strokes.start_time, strokes.end_time, strokes.transfer_type, strokes.dot_count, strokes.total_image_count, strokes.process_image_count, strokes.success_image_count, strokes.send_image_count, strokes.server_uuid AS stroke_uuid, strokes.dots FROM notebooks JOIN pages on notebooks.id = pages.notebook_id JOIN strokes ON pages.id = strokes.page_id ) AS data ON ChangeLog.dataType = 3 AND ChangeLog.data_id = data.stroke_id GROUP BY data.stroke_id ORDER BY timestamp";
    // Zero bound arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are hard-coded to the order of the select list rather than looked up by name, so
      // reordering or inserting a column in the SQL must shift every index that follows.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfActionType = 1;
      final int _cursorIndexOfTimestamp = 2;
      final int _cursorIndexOfDataType = 3;
      final int _cursorIndexOfDataId = 4;
      final int _cursorIndexOfNotebookId = 5;
      final int _cursorIndexOfNotebookType = 6;
      final int _cursorIndexOfNotebookName = 7;
      final int _cursorIndexOfCreatedDate = 8;
      final int _cursorIndexOfModifiedDate = 9;
      final int _cursorIndexOfArchivedDate = 10;
      final int _cursorIndexOfCover = 11;
      final int _cursorIndexOfIsActivated = 12;
      final int _cursorIndexOfHwrLang = 13;
      // Uuid is notebook_uuid, Uuid_1 is page_uuid and Uuid_2 is stroke_uuid; Type, at index 31,
      // is stroke_type.
      final int _cursorIndexOfUuid = 14;
      final int _cursorIndexOfPageId = 15;
      final int _cursorIndexOfPageNumber = 16;
      final int _cursorIndexOfShowStatus = 17;
      final int _cursorIndexOfDateCopy = 18;
      final int _cursorIndexOfDateEdit = 19;
      final int _cursorIndexOfDateDiUpdate = 20;
      final int _cursorIndexOfDateAutosaveUpdate = 21;
      final int _cursorIndexOfDateAutosaveGoogleUpdate = 22;
      final int _cursorIndexOfRefPageId = 23;
      final int _cursorIndexOfIsFavorite = 24;
      final int _cursorIndexOfAlias = 25;
      final int _cursorIndexOfUuid_1 = 26;
      final int _cursorIndexOfStrokeId = 27;
      final int _cursorIndexOfPenAddress = 28;
      final int _cursorIndexOfColor = 29;
      final int _cursorIndexOfThickness = 30;
      final int _cursorIndexOfType = 31;
      final int _cursorIndexOfStartTime = 32;
      final int _cursorIndexOfDotCount = 33;
      final int _cursorIndexOfUuid_2 = 34;
      final int _cursorIndexOfDots = 35;
      // Sized to the row count so the list does not grow while rows are added.
      final List<ChangeLogWithData> _result = new ArrayList<ChangeLogWithData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChangeLogTable _tmpChangeLogTable;
        // The ChangeLogTable is left null only when all five log columns are null; if any one of
        // them has a value, the whole object is built.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfActionType) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfDataType) && _cursor.isNull(_cursorIndexOfDataId))) {
          _tmpChangeLogTable = new ChangeLogTable();
          _tmpChangeLogTable.id = _cursor.getLong(_cursorIndexOfId);
          _tmpChangeLogTable.actionType = _cursor.getInt(_cursorIndexOfActionType);
          // A NULL timestamp is passed on as a null Long, so TimeStampConverter decides what a
          // missing time becomes.
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
          }
          _tmpChangeLogTable.timestamp = TimeStampConverter.fromTimestamp(_tmp);
          _tmpChangeLogTable.dataType = _cursor.getInt(_cursorIndexOfDataType);
          _tmpChangeLogTable.data_id = _cursor.getLong(_cursorIndexOfDataId);
        } else {
          _tmpChangeLogTable = null;
        }
        final ChangeLogWithData _item;
        _item = new ChangeLogWithData();
        // Primitive fields such as notebook_id are read directly, while nullable strings and dates
        // get an explicit isNull check first.
        _item.notebook_id = _cursor.getLong(_cursorIndexOfNotebookId);
        _item.notebook_type = _cursor.getInt(_cursorIndexOfNotebookType);
        if (_cursor.isNull(_cursorIndexOfNotebookName)) {
          _item.notebook_name = null;
        } else {
          _item.notebook_name = _cursor.getString(_cursorIndexOfNotebookName);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        // Every date column follows the same pattern as the log timestamp: null check, then
        // TimeStampConverter.fromTimestamp.
        _item.created_date = TimeStampConverter.fromTimestamp(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfModifiedDate);
        }
        _item.modified_date = TimeStampConverter.fromTimestamp(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfArchivedDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfArchivedDate);
        }
        _item.archived_date = TimeStampConverter.fromTimestamp(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _item.cover = null;
        } else {
          _item.cover = _cursor.getString(_cursorIndexOfCover);
        }
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsActivated);
        // SQLite stores booleans as integers, and any non-zero value reads as true, so 1 and 2
        // both give true.
        _item.is_activated = _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfHwrLang)) {
          _item.hwr_lang = null;
        } else {
          _item.hwr_lang = _cursor.getString(_cursorIndexOfHwrLang);
        }
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.notebook_uuid = null;
        } else {
          // notebook_uuid is the notebooks.server_uuid column under its alias.
          _item.notebook_uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.page_id = _cursor.getLong(_cursorIndexOfPageId);
        _item.page_number = _cursor.getInt(_cursorIndexOfPageNumber);
        _item.show_status = _cursor.getInt(_cursorIndexOfShowStatus);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDateCopy)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDateCopy);
        }
        _item.date_copy = TimeStampConverter.fromTimestamp(_tmp_5);
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDateEdit)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfDateEdit);
        }
        _item.date_edit = TimeStampConverter.fromTimestamp(_tmp_6);
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDateDiUpdate)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfDateDiUpdate);
        }
        _item.date_di_update = TimeStampConverter.fromTimestamp(_tmp_7);
        final Long _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDateAutosaveUpdate)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfDateAutosaveUpdate);
        }
        _item.date_autosave_update = TimeStampConverter.fromTimestamp(_tmp_8);
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfDateAutosaveGoogleUpdate)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfDateAutosaveGoogleUpdate);
        }
        _item.date_autosave_google_update = TimeStampConverter.fromTimestamp(_tmp_9);
        _item.ref_page_id = _cursor.getLong(_cursorIndexOfRefPageId);
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.is_favorite = _tmp_10 != 0;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _item.alias = null;
        } else {
          _item.alias = _cursor.getString(_cursorIndexOfAlias);
        }
        if (_cursor.isNull(_cursorIndexOfUuid_1)) {
          _item.page_uuid = null;
        } else {
          _item.page_uuid = _cursor.getString(_cursorIndexOfUuid_1);
        }
        _item.stroke_id = _cursor.getLong(_cursorIndexOfStrokeId);
        if (_cursor.isNull(_cursorIndexOfPenAddress)) {
          _item.pen_address = null;
        } else {
          _item.pen_address = _cursor.getString(_cursorIndexOfPenAddress);
        }
        _item.color = _cursor.getInt(_cursorIndexOfColor);
        _item.thickness = _cursor.getInt(_cursorIndexOfThickness);
        // stroke_type is the stroke's own type column, aliased in the SQL so it does not clash
        // with notebooks.type.
        _item.stroke_type = _cursor.getInt(_cursorIndexOfType);
        final Long _tmp_11;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _item.start_time = TimeStampConverter.fromTimestamp(_tmp_11);
        _item.dot_count = _cursor.getInt(_cursorIndexOfDotCount);
        if (_cursor.isNull(_cursorIndexOfUuid_2)) {
          _item.stroke_uuid = null;
        } else {
          _item.stroke_uuid = _cursor.getString(_cursorIndexOfUuid_2);
        }
        final byte[] _tmp_12;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getBlob(_cursorIndexOfDots);
        }
        // A NULL or empty blob decodes to a null list, and trailing bytes short of a full dot slot
        // are dropped.
        _item.dots = __dotConverter.bytesToDots(_tmp_12);
        // The log entry is attached last, after every data column is read, so each
        // ChangeLogWithData carries both the entry and a snapshot of its target.
        _item.changeLogTable = _tmpChangeLogTable;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on normal return and on exception alike, closing the cursor and returning the query
      // object to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because the converters used here are TimeStampConverter, called statically, and
  // DotConverter, created in a field, so the database need not supply converter instances.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
