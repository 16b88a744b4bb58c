/*
 * Stores, changes and reads rows of the pens table for the Pens entity through a Room database,
 * mapping its fifteen columns to and from public fields of Pens. Writes go through three entity
 * adapters and three shared statements that are set up in the constructor and reused across calls,
 * and each write wraps its step in a transaction that commits only when the step finishes without
 * throwing. Reads bind their arguments into a pooled query, walk the cursor and build Pens
 * objects. They either return the result at once or wrap the same work in a LiveData or RxJava
 * Observable that reruns it whenever the pens table changes. Each pooled statement or query is
 * handed back in a finally block, or, for the observable reads, when the wrapping callable is
 * finalized.
 */
package kr.dravevel.neonote2022.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kr.dravevel.neonote2022.room.entity.Pens;

/**
 * Implements PensDao over one RoomDatabase; it keeps no row data of its own, only the database
 * handle and the reusable write statements.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PensDao_Impl implements PensDao {
  // Database that every statement runs against; it also supplies the transactions and the
  // invalidation tracker that the LiveData reads depend on.
  private final RoomDatabase __db;

  // Builds and binds the INSERT for one Pens; both insert overloads use it and differ only in
  // whether they return one row id or an array of them.
  private final EntityInsertionAdapter<Pens> __insertionAdapterOfPens;

  // Deletes one row by matching its id; every other field of the Pens passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<Pens> __deletionAdapterOfPens;

  // Rewrites all fifteen columns of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<Pens> __updateAdapterOfPens;

  // Reusable statement that empties the whole table; each acquire must be paired with a release so
  // that later calls can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable delete keyed on the address column; deletePen binds the address on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeletePen;

  // Reusable delete for rows whose address is NULL or a zero-length string.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNullAddress;

  // Only supplies the SQL text and binding code for each write through createQuery and bind
  // overrides; the adapters and shared statements call these when they need a statement.
  public PensDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter: createQuery gives the SQL and bind copies one Pens into it;
    // insertAndReturnId and insertAndReturnIdsArray call bind once per entity.
    this.__insertionAdapterOfPens = new EntityInsertionAdapter<Pens>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a Pens whose id was never set is inserted
        // with a NULL id and the key is left to the table's own rules, while any non-zero id is
        // stored as given. With OR ABORT, a constraint clash such as a repeated id makes the
        // statement fail and throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `pens` (`id`,`address`,`name`,`bt_id`,`model_name`,`password`,`protocol_version`,`color_index`,`color_history`,`size`,`connected_time`,`image_path`,`companyCode`,`modelCode`,`colorCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pens value) {
        // Parameters are bound by position, 1 to 15, in the same order as the column list above,
        // so adding or moving a column means changing both together. A null object field is bound
        // as SQL NULL; id, protocol_version, color_index, size, connected_time and the three codes
        // are primitives and are always bound as integers. For example, an unsaved Pens binds 0 at
        // position 1, and nullif then drops it.
        stmt.bindLong(1, value.id);
        if (value.address == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.address);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.bt_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.bt_id);
        }
        if (value.model_name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.model_name);
        }
        if (value.password == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.password);
        }
        stmt.bindLong(7, value.protocol_version);
        stmt.bindLong(8, value.color_index);
        if (value.color_history == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.color_history);
        }
        stmt.bindLong(10, value.size);
        stmt.bindLong(11, value.connected_time);
        if (value.image_path == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.image_path);
        }
        stmt.bindLong(13, value.companyCode);
        stmt.bindLong(14, value.modelCode);
        stmt.bindLong(15, value.colorCode);
      }
    };
    // Deletion adapter: handle calls bind with the entity and runs the statement once.
    this.__deletionAdapterOfPens = new EntityDeletionOrUpdateAdapter<Pens>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, at position 1; if no row has that id, the delete changes nothing
        // and raises no error.
        return "DELETE FROM `pens` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pens value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Update adapter: the same binding shape as the insert, plus one trailing parameter that
    // selects the row.
    this.__updateAdapterOfPens = new EntityDeletionOrUpdateAdapter<Pens>(__db) {
      @Override
      public String createQuery() {
        // The SET list mirrors the insert columns and the WHERE clause uses the id, so the row is
        // found by id and its id is written back unchanged. OR ABORT makes a constraint failure
        // throw instead of silently skipping the row.
        return "UPDATE OR ABORT `pens` SET `id` = ?,`address` = ?,`name` = ?,`bt_id` = ?,`model_name` = ?,`password` = ?,`protocol_version` = ?,`color_index` = ?,`color_history` = ?,`size` = ?,`connected_time` = ?,`image_path` = ?,`companyCode` = ?,`modelCode` = ?,`colorCode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pens value) {
        // Positions 1 to 15 follow the SET list exactly as the insert binding does; a null object
        // field clears the stored value to NULL.
        stmt.bindLong(1, value.id);
        if (value.address == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.address);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.bt_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.bt_id);
        }
        if (value.model_name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.model_name);
        }
        if (value.password == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.password);
        }
        stmt.bindLong(7, value.protocol_version);
        stmt.bindLong(8, value.color_index);
        if (value.color_history == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.color_history);
        }
        stmt.bindLong(10, value.size);
        stmt.bindLong(11, value.connected_time);
        if (value.image_path == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.image_path);
        }
        stmt.bindLong(13, value.companyCode);
        stmt.bindLong(14, value.modelCode);
        stmt.bindLong(15, value.colorCode);
        // The same id fills both the SET id and the WHERE id. For example, id 7 is bound at
        // position 1 and at position 16, so an update never moves a row to a different key.
        stmt.bindLong(16, value.id);
      }
    };
    // Each SharedSQLiteStatement wraps one fixed SQL string; acquire hands out the compiled
    // statement and release hands it back.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in pens is removed.
        final String _query = "DELETE FROM pens";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is an equality match, so a NULL bound here matches no row, because NULL never
        // compares equal in SQL.
        final String _query = "DELETE FROM pens WHERE address = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNullAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Catches both empty forms of an address: NULL, and a string of length 0. A row whose
        // address has even one character, such as a single space, has LENGTH 1 and is kept.
        final String _query = "DELETE FROM pens WHERE address IS NULL OR LENGTH(address) = 0";
        return _query;
      }
    };
  }

  // Inserts one pen and returns the row id reported for it. The insert runs inside a transaction,
  // so a failing insert is rolled back and its exception reaches the caller.
  @Override
  public long insert(final Pens obj) {
    // Throws before any work if a suspending (coroutine) transaction is active on this database,
    // because a blocking transaction here cannot join it.
    __db.assertNotSuspendingTransaction();
    // If the calling thread already has a transaction open, this one nests inside it and nothing
    // is committed until the outer transaction ends.
    __db.beginTransaction();
    try {
      // Binds obj through the adapter and runs the INSERT; under OR ABORT a conflict throws here.
      final long _result = __insertionAdapterOfPens.insertAndReturnId(obj);
      // Marking success before the finally block is what lets endTransaction commit. If the insert
      // throws, this line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all the given pens and returns their row ids in the same order as the arguments. An
  // empty argument list yields an empty array.
  @Override
  public long[] insert(final Pens... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities share one transaction, so a failure part-way means none of them are kept once
      // endTransaction rolls back.
      final long[] _result = __insertionAdapterOfPens.insertAndReturnIdsArray(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row that matches obj.id inside a transaction; nothing is returned, so the caller
  // cannot tell whether such a row existed.
  @Override
  public void delete(final Pens obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds obj's id and runs the delete; the count of removed rows that it returns is
      // discarded.
      __deletionAdapterOfPens.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the row with obj.id using obj's fields, including nulls and zeros,
  // so fields left unset on obj clear the stored values. If no row has that id, nothing is
  // updated.
  @Override
  public void update(final Pens obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all sixteen parameters and runs the update once, inside the transaction begun
      // above.
      __updateAdapterOfPens.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every pen row with one statement inside a transaction; nothing is returned.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder before the transaction begins, so the compiled
    // statement can be reused instead of being rebuilt on every call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so deleteAll reports nothing about how many rows went.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even when the delete throws. Without the release, the
      // holder would stay marked as in use and every later call would compile a fresh statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Removes the rows whose address equals macAddress and returns how many were removed. For
  // example, it returns 1 when one stored pen has that address, and 0 when none does or when
  // macAddress is null.
  @Override
  public int deletePen(final String macAddress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePen.acquire();
    int _argIndex = 1;
    // A null argument is bound as SQL NULL rather than rejected; under the equality test this
    // deletes nothing.
    if (macAddress == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, macAddress);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and that number becomes the
      // result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePen.release(_stmt);
    }
  }

  // Cleans out rows that have no usable address; nothing is returned, so the caller does not learn
  // how many were removed.
  @Override
  public void deleteNullAddress() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNullAddress.acquire();
    __db.beginTransaction();
    try {
      // Same pattern as deleteAll: the count is dropped, and the statement is acquired before and
      // released after the transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNullAddress.release(_stmt);
    }
  }

  // Reads the whole table in one blocking call, oldest connected_time first. For example, rows
  // with times 300, 100 and 200 come back as 100, 200, 300. An empty table yields an empty list,
  // never null.
  @Override
  public List<Pens> getPenList() {
    // The columns are listed explicitly, so their cursor positions are fixed: 0 is id and 14 is
    // colorCode. That is why the mapping below uses literal indexes instead of looking names up.
    final String _sql = "SELECT `pens`.`id` AS `id`, `pens`.`address` AS `address`, `pens`.`name` AS `name`, `pens`.`bt_id` AS `bt_id`, `pens`.`model_name` AS `model_name`, `pens`.`password` AS `password`, `pens`.`protocol_version` AS `protocol_version`, `pens`.`color_index` AS `color_index`, `pens`.`color_history` AS `color_history`, `pens`.`size` AS `size`, `pens`.`connected_time` AS `connected_time`, `pens`.`image_path` AS `image_path`, `pens`.`companyCode` AS `companyCode`, `pens`.`modelCode` AS `modelCode`, `pens`.`colorCode` AS `colorCode` FROM pens ORDER BY connected_time ASC";
    // Takes a pooled query object with zero arguments; it must be released once the cursor is
    // finished, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread, with no cursor copy and no cancellation signal, so
    // that thread blocks until the rows are read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is pre-sized to the cursor's row count, so the loop never has to grow it.
      final List<Pens> _result = new ArrayList<Pens>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pens _item;
        _item = new Pens();
        _item.id = _cursor.getLong(0);
        // Nullable text columns are checked with isNull so that a SQL NULL becomes a Java null
        // rather than going through getString.
        if (_cursor.isNull(1)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(1);
        }
        if (_cursor.isNull(2)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(2);
        }
        if (_cursor.isNull(3)) {
          _item.bt_id = null;
        } else {
          _item.bt_id = _cursor.getString(3);
        }
        if (_cursor.isNull(4)) {
          _item.model_name = null;
        } else {
          _item.model_name = _cursor.getString(4);
        }
        if (_cursor.isNull(5)) {
          _item.password = null;
        } else {
          _item.password = _cursor.getString(5);
        }
        // Integer columns go straight into primitive fields with no null check: protocol_version,
        // color_index, size and the three codes are read as int, while id and connected_time are
        // read as long.
        _item.protocol_version = _cursor.getInt(6);
        _item.color_index = _cursor.getInt(7);
        if (_cursor.isNull(8)) {
          _item.color_history = null;
        } else {
          _item.color_history = _cursor.getString(8);
        }
        _item.size = _cursor.getInt(9);
        _item.connected_time = _cursor.getLong(10);
        if (_cursor.isNull(11)) {
          _item.image_path = null;
        } else {
          _item.image_path = _cursor.getString(11);
        }
        _item.companyCode = _cursor.getInt(12);
        _item.modelCode = _cursor.getInt(13);
        _item.colorCode = _cursor.getInt(14);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before returning the pooled query; both steps run even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData that, once observed, runs the same ordered whole-table read as getPenList.
  // It runs the read again each time the pens table is marked as changed, so observers get a new
  // list after writes to pens.
  @Override
  public LiveData<List<Pens>> getPenListLiveData() {
    final String _sql = "SELECT `pens`.`id` AS `id`, `pens`.`address` AS `address`, `pens`.`name` AS `name`, `pens`.`bt_id` AS `bt_id`, `pens`.`model_name` AS `model_name`, `pens`.`password` AS `password`, `pens`.`protocol_version` AS `protocol_version`, `pens`.`color_index` AS `color_index`, `pens`.`color_history` AS `color_history`, `pens`.`size` AS `size`, `pens`.`connected_time` AS `connected_time`, `pens`.`image_path` AS `image_path`, `pens`.`companyCode` AS `companyCode`, `pens`.`modelCode` AS `modelCode`, `pens`.`colorCode` AS `colorCode` FROM pens ORDER BY connected_time ASC";
    // The query object is taken here, but no query runs until the LiveData computes; the object
    // stays in use for as long as the callable exists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what the tracker watches, so any write to pens triggers the callable
    // again. The false flag means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pens"}, false, new Callable<List<Pens>>() {
      @Override
      public List<Pens> call() throws Exception {
        // Runs when the LiveData computes, not when this method is called, so the caller's thread
        // does no database work.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Pens> _result = new ArrayList<Pens>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pens _item;
            _item = new Pens();
            _item.id = _cursor.getLong(0);
            if (_cursor.isNull(1)) {
              _item.address = null;
            } else {
              _item.address = _cursor.getString(1);
            }
            if (_cursor.isNull(2)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(2);
            }
            if (_cursor.isNull(3)) {
              _item.bt_id = null;
            } else {
              _item.bt_id = _cursor.getString(3);
            }
            if (_cursor.isNull(4)) {
              _item.model_name = null;
            } else {
              _item.model_name = _cursor.getString(4);
            }
            if (_cursor.isNull(5)) {
              _item.password = null;
            } else {
              _item.password = _cursor.getString(5);
            }
            _item.protocol_version = _cursor.getInt(6);
            _item.color_index = _cursor.getInt(7);
            if (_cursor.isNull(8)) {
              _item.color_history = null;
            } else {
              _item.color_history = _cursor.getString(8);
            }
            _item.size = _cursor.getInt(9);
            _item.connected_time = _cursor.getLong(10);
            if (_cursor.isNull(11)) {
              _item.image_path = null;
            } else {
              _item.image_path = _cursor.getString(11);
            }
            _item.companyCode = _cursor.getInt(12);
            _item.modelCode = _cursor.getInt(13);
            _item.colorCode = _cursor.getInt(14);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement must remain valid for the next
          // run after an invalidation.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this callable is finalized by the garbage
      // collector, after the LiveData that holds it is no longer reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // RxJava form of getPenListLiveData: a subscriber gets the ordered list on subscription and a
  // fresh list whenever the pens table changes.
  @Override
  public Observable<List<Pens>> getPenListObservable() {
    final String _sql = "SELECT `pens`.`id` AS `id`, `pens`.`address` AS `address`, `pens`.`name` AS `name`, `pens`.`bt_id` AS `bt_id`, `pens`.`model_name` AS `model_name`, `pens`.`password` AS `password`, `pens`.`protocol_version` AS `protocol_version`, `pens`.`color_index` AS `color_index`, `pens`.`color_history` AS `color_history`, `pens`.`size` AS `size`, `pens`.`connected_time` AS `connected_time`, `pens`.`image_path` AS `image_path`, `pens`.`companyCode` AS `companyCode`, `pens`.`modelCode` AS `modelCode`, `pens`.`colorCode` AS `colorCode` FROM pens ORDER BY connected_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Uses the same watch list and the same no-transaction flag as the LiveData form; the callable
    // runs once for each emission.
    return RxRoom.createObservable(__db, false, new String[]{"pens"}, new Callable<List<Pens>>() {
      @Override
      public List<Pens> call() throws Exception {
        // Each emission opens a new cursor on the same zero-argument statement and closes it in
        // the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Pens> _result = new ArrayList<Pens>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pens _item;
            _item = new Pens();
            _item.id = _cursor.getLong(0);
            if (_cursor.isNull(1)) {
              _item.address = null;
            } else {
              _item.address = _cursor.getString(1);
            }
            if (_cursor.isNull(2)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(2);
            }
            if (_cursor.isNull(3)) {
              _item.bt_id = null;
            } else {
              _item.bt_id = _cursor.getString(3);
            }
            if (_cursor.isNull(4)) {
              _item.model_name = null;
            } else {
              _item.model_name = _cursor.getString(4);
            }
            if (_cursor.isNull(5)) {
              _item.password = null;
            } else {
              _item.password = _cursor.getString(5);
            }
            _item.protocol_version = _cursor.getInt(6);
            _item.color_index = _cursor.getInt(7);
            if (_cursor.isNull(8)) {
              _item.color_history = null;
            } else {
              _item.color_history = _cursor.getString(8);
            }
            _item.size = _cursor.getInt(9);
            _item.connected_time = _cursor.getLong(10);
            if (_cursor.isNull(11)) {
              _item.image_path = null;
            } else {
              _item.image_path = _cursor.getString(11);
            }
            _item.companyCode = _cursor.getInt(12);
            _item.modelCode = _cursor.getInt(13);
            _item.colorCode = _cursor.getInt(14);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in the LiveData form, the statement is kept across emissions and released only when the
      // callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up a pen by exact address and returns the first row the cursor gives, or null when
  // nothing matches. The query has no LIMIT or ORDER BY, so if several rows share an address, this
  // code does not fix which one comes back.
  @Override
  public Pens getPenInfo(final String macAddress) {
    // SELECT * leaves the column order to the table, so each column index below is found by name
    // rather than assumed.
    final String _sql = "SELECT * FROM pens WHERE address = ?";
    // Pooled query sized for one argument, which is bound at position 1 just below; a null
    // macAddress becomes NULL and matches no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is missing from the result, so a table lacking
      // any of these fifteen columns makes the lookup fail rather than return a partly filled
      // Pens.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBtId = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_id");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
      final int _cursorIndexOfColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "color_index");
      final int _cursorIndexOfColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "color_history");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfCompanyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCode");
      final int _cursorIndexOfModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modelCode");
      final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
      final Pens _result;
      // moveToFirst is false on an empty cursor, and that is the only path to a null result; any
      // rows after the first are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Pens();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfBtId)) {
          _result.bt_id = null;
        } else {
          _result.bt_id = _cursor.getString(_cursorIndexOfBtId);
        }
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _result.model_name = null;
        } else {
          _result.model_name = _cursor.getString(_cursorIndexOfModelName);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.password = null;
        } else {
          _result.password = _cursor.getString(_cursorIndexOfPassword);
        }
        _result.protocol_version = _cursor.getInt(_cursorIndexOfProtocolVersion);
        _result.color_index = _cursor.getInt(_cursorIndexOfColorIndex);
        if (_cursor.isNull(_cursorIndexOfColorHistory)) {
          _result.color_history = null;
        } else {
          _result.color_history = _cursor.getString(_cursorIndexOfColorHistory);
        }
        _result.size = _cursor.getInt(_cursorIndexOfSize);
        _result.connected_time = _cursor.getLong(_cursorIndexOfConnectedTime);
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _result.image_path = null;
        } else {
          _result.image_path = _cursor.getString(_cursorIndexOfImagePath);
        }
        _result.companyCode = _cursor.getInt(_cursorIndexOfCompanyCode);
        _result.modelCode = _cursor.getInt(_cursorIndexOfModelCode);
        _result.colorCode = _cursor.getInt(_cursorIndexOfColorCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData form of getPenInfo: it emits the first row with that address, or null when there is
  // none, and recomputes after any change to pens. The address is bound once here, so the LiveData
  // keeps watching the same address for its whole life.
  @Override
  public LiveData<Pens> getPenInfoLiveData(final String macAddress) {
    final String _sql = "SELECT * FROM pens WHERE address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    // Watches the whole pens table, not just the one row, so a change to any pen reruns this
    // lookup and emits again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pens"}, false, new Callable<Pens>() {
      @Override
      public Pens call() throws Exception {
        // Each run opens a fresh cursor on the already bound statement, so the column indexes are
        // looked up again every time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBtId = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_id");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
          final int _cursorIndexOfColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "color_index");
          final int _cursorIndexOfColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "color_history");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
          final int _cursorIndexOfCompanyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCode");
          final int _cursorIndexOfModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modelCode");
          final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
          final Pens _result;
          if(_cursor.moveToFirst()) {
            _result = new Pens();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _result.address = null;
            } else {
              _result.address = _cursor.getString(_cursorIndexOfAddress);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfBtId)) {
              _result.bt_id = null;
            } else {
              _result.bt_id = _cursor.getString(_cursorIndexOfBtId);
            }
            if (_cursor.isNull(_cursorIndexOfModelName)) {
              _result.model_name = null;
            } else {
              _result.model_name = _cursor.getString(_cursorIndexOfModelName);
            }
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _result.password = null;
            } else {
              _result.password = _cursor.getString(_cursorIndexOfPassword);
            }
            _result.protocol_version = _cursor.getInt(_cursorIndexOfProtocolVersion);
            _result.color_index = _cursor.getInt(_cursorIndexOfColorIndex);
            if (_cursor.isNull(_cursorIndexOfColorHistory)) {
              _result.color_history = null;
            } else {
              _result.color_history = _cursor.getString(_cursorIndexOfColorHistory);
            }
            _result.size = _cursor.getInt(_cursorIndexOfSize);
            _result.connected_time = _cursor.getLong(_cursorIndexOfConnectedTime);
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _result.image_path = null;
            } else {
              _result.image_path = _cursor.getString(_cursorIndexOfImagePath);
            }
            _result.companyCode = _cursor.getInt(_cursorIndexOfCompanyCode);
            _result.modelCode = _cursor.getInt(_cursorIndexOfModelCode);
            _result.colorCode = _cursor.getInt(_cursorIndexOfColorCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The single-argument statement is released only once the callable is finalized; until then
      // it keeps the bound address.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the first pen whose name matches exactly, or null if none does. LIMIT 1 caps the
  // cursor at one row, and with duplicate names no ORDER BY decides which row that is.
  @Override
  public Pens getPenByName(final String name) {
    final String _sql = "SELECT * FROM pens WHERE name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as NULL, and name = NULL is never true, so a null name always yields
    // null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBtId = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_id");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
      final int _cursorIndexOfColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "color_index");
      final int _cursorIndexOfColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "color_history");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfCompanyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCode");
      final int _cursorIndexOfModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modelCode");
      final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
      final Pens _result;
      if(_cursor.moveToFirst()) {
        _result = new Pens();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfBtId)) {
          _result.bt_id = null;
        } else {
          _result.bt_id = _cursor.getString(_cursorIndexOfBtId);
        }
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _result.model_name = null;
        } else {
          _result.model_name = _cursor.getString(_cursorIndexOfModelName);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.password = null;
        } else {
          _result.password = _cursor.getString(_cursorIndexOfPassword);
        }
        _result.protocol_version = _cursor.getInt(_cursorIndexOfProtocolVersion);
        _result.color_index = _cursor.getInt(_cursorIndexOfColorIndex);
        if (_cursor.isNull(_cursorIndexOfColorHistory)) {
          _result.color_history = null;
        } else {
          _result.color_history = _cursor.getString(_cursorIndexOfColorHistory);
        }
        _result.size = _cursor.getInt(_cursorIndexOfSize);
        _result.connected_time = _cursor.getLong(_cursorIndexOfConnectedTime);
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _result.image_path = null;
        } else {
          _result.image_path = _cursor.getString(_cursorIndexOfImagePath);
        }
        _result.companyCode = _cursor.getInt(_cursorIndexOfCompanyCode);
        _result.modelCode = _cursor.getInt(_cursorIndexOfModelCode);
        _result.colorCode = _cursor.getInt(_cursorIndexOfColorCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a pen with the given name other than the one at macAddress. For example, name P stored
  // at addresses A and B, queried with P and A, returns the B row. Rows with a NULL address never
  // pass the != test, and a null macAddress makes that test unknown for every row, so the result
  // is then null.
  @Override
  public Pens getPenByNameNotMe(final String name, final String macAddress) {
    final String _sql = "SELECT * FROM pens WHERE name = ? AND address != ? LIMIT 1";
    // Two arguments: the name at position 1 and the address at position 2, matching the order of
    // the ? marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The index is set outright rather than incremented, and it must stay in step with the
    // placeholder order in the SQL above.
    _argIndex = 2;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBtId = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_id");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
      final int _cursorIndexOfColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "color_index");
      final int _cursorIndexOfColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "color_history");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfCompanyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCode");
      final int _cursorIndexOfModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modelCode");
      final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
      final Pens _result;
      if(_cursor.moveToFirst()) {
        _result = new Pens();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfBtId)) {
          _result.bt_id = null;
        } else {
          _result.bt_id = _cursor.getString(_cursorIndexOfBtId);
        }
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _result.model_name = null;
        } else {
          _result.model_name = _cursor.getString(_cursorIndexOfModelName);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.password = null;
        } else {
          _result.password = _cursor.getString(_cursorIndexOfPassword);
        }
        _result.protocol_version = _cursor.getInt(_cursorIndexOfProtocolVersion);
        _result.color_index = _cursor.getInt(_cursorIndexOfColorIndex);
        if (_cursor.isNull(_cursorIndexOfColorHistory)) {
          _result.color_history = null;
        } else {
          _result.color_history = _cursor.getString(_cursorIndexOfColorHistory);
        }
        _result.size = _cursor.getInt(_cursorIndexOfSize);
        _result.connected_time = _cursor.getLong(_cursorIndexOfConnectedTime);
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _result.image_path = null;
        } else {
          _result.image_path = _cursor.getString(_cursorIndexOfImagePath);
        }
        _result.companyCode = _cursor.getInt(_cursorIndexOfCompanyCode);
        _result.modelCode = _cursor.getInt(_cursorIndexOfModelCode);
        _result.colorCode = _cursor.getInt(_cursorIndexOfColorCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same lookup as getPenInfo, but LIMIT 1 means at most one row is ever read; it returns null
  // when no address matches or when macAddress is null.
  @Override
  public Pens getPenByAdress(final String macAddress) {
    final String _sql = "SELECT * FROM pens WHERE address = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBtId = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_id");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
      final int _cursorIndexOfColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "color_index");
      final int _cursorIndexOfColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "color_history");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfCompanyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCode");
      final int _cursorIndexOfModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modelCode");
      final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
      final Pens _result;
      if(_cursor.moveToFirst()) {
        _result = new Pens();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfBtId)) {
          _result.bt_id = null;
        } else {
          _result.bt_id = _cursor.getString(_cursorIndexOfBtId);
        }
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _result.model_name = null;
        } else {
          _result.model_name = _cursor.getString(_cursorIndexOfModelName);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.password = null;
        } else {
          _result.password = _cursor.getString(_cursorIndexOfPassword);
        }
        _result.protocol_version = _cursor.getInt(_cursorIndexOfProtocolVersion);
        _result.color_index = _cursor.getInt(_cursorIndexOfColorIndex);
        if (_cursor.isNull(_cursorIndexOfColorHistory)) {
          _result.color_history = null;
        } else {
          _result.color_history = _cursor.getString(_cursorIndexOfColorHistory);
        }
        _result.size = _cursor.getInt(_cursorIndexOfSize);
        _result.connected_time = _cursor.getLong(_cursorIndexOfConnectedTime);
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _result.image_path = null;
        } else {
          _result.image_path = _cursor.getString(_cursorIndexOfImagePath);
        }
        _result.companyCode = _cursor.getInt(_cursorIndexOfCompanyCode);
        _result.modelCode = _cursor.getInt(_cursorIndexOfModelCode);
        _result.colorCode = _cursor.getInt(_cursorIndexOfColorCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the pen with the largest connected_time, or null when the table is empty. For example,
  // times 100, 300 and 200 give the 300 row. Nothing in the query breaks a tie for the largest
  // value.
  @Override
  public Pens getResentUsedPen() {
    // Same explicit column list as getPenList, so the fixed indexes 0 to 14 apply; only the sort
    // direction and the LIMIT 1 differ.
    final String _sql = "SELECT `pens`.`id` AS `id`, `pens`.`address` AS `address`, `pens`.`name` AS `name`, `pens`.`bt_id` AS `bt_id`, `pens`.`model_name` AS `model_name`, `pens`.`password` AS `password`, `pens`.`protocol_version` AS `protocol_version`, `pens`.`color_index` AS `color_index`, `pens`.`color_history` AS `color_history`, `pens`.`size` AS `size`, `pens`.`connected_time` AS `connected_time`, `pens`.`image_path` AS `image_path`, `pens`.`companyCode` AS `companyCode`, `pens`.`modelCode` AS `modelCode`, `pens`.`colorCode` AS `colorCode` FROM pens ORDER BY connected_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Pens _result;
      // A single moveToFirst is enough because LIMIT 1 leaves at most one row.
      if(_cursor.moveToFirst()) {
        _result = new Pens();
        _result.id = _cursor.getLong(0);
        if (_cursor.isNull(1)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(1);
        }
        if (_cursor.isNull(2)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(2);
        }
        if (_cursor.isNull(3)) {
          _result.bt_id = null;
        } else {
          _result.bt_id = _cursor.getString(3);
        }
        if (_cursor.isNull(4)) {
          _result.model_name = null;
        } else {
          _result.model_name = _cursor.getString(4);
        }
        if (_cursor.isNull(5)) {
          _result.password = null;
        } else {
          _result.password = _cursor.getString(5);
        }
        _result.protocol_version = _cursor.getInt(6);
        _result.color_index = _cursor.getInt(7);
        if (_cursor.isNull(8)) {
          _result.color_history = null;
        } else {
          _result.color_history = _cursor.getString(8);
        }
        _result.size = _cursor.getInt(9);
        _result.connected_time = _cursor.getLong(10);
        if (_cursor.isNull(11)) {
          _result.image_path = null;
        } else {
          _result.image_path = _cursor.getString(11);
        }
        _result.companyCode = _cursor.getInt(12);
        _result.modelCode = _cursor.getInt(13);
        _result.colorCode = _cursor.getInt(14);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData of the pens whose address is in the given list, oldest connected_time first,
  // recomputed whenever pens changes. The list is read once here, so later changes to the list do
  // not alter what the LiveData matches. Rows with a NULL address are never returned.
  @Override
  public LiveData<List<Pens>> getPenListByAddresses(final List<String> addresses) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pens WHERE address IN (");
    // A null list throws here, because size() is called on it; the size fixes both the number of
    // placeholders and the number of arguments.
    final int _inputSize = addresses.size();
    // Writes one ? per address, separated by commas; for example, three addresses give address IN
    // (?,?,?), and the values are bound separately below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY connected_time ASC");
    final String _sql = _stringBuilder.toString();
    // Every argument comes from the list, so the count equals its size; three addresses mean a
    // query object with room for three bindings.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the addresses in list order at positions 1, 2, 3 and so on; a null entry is bound as
    // NULL and matches nothing. A repeated address only repeats a placeholder and does not
    // duplicate result rows.
    for (String _item : addresses) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // As with the other LiveData reads, the bound statement lives as long as the callable, which
    // reruns on each change to pens.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pens"}, false, new Callable<List<Pens>>() {
      @Override
      public List<Pens> call() throws Exception {
        // Each recomputation queries with the same bound addresses and maps every matching row by
        // column name.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBtId = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_id");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
          final int _cursorIndexOfColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "color_index");
          final int _cursorIndexOfColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "color_history");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
          final int _cursorIndexOfCompanyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCode");
          final int _cursorIndexOfModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modelCode");
          final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
          final List<Pens> _result = new ArrayList<Pens>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pens _item_1;
            _item_1 = new Pens();
            _item_1.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _item_1.address = null;
            } else {
              _item_1.address = _cursor.getString(_cursorIndexOfAddress);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_1.name = null;
            } else {
              _item_1.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfBtId)) {
              _item_1.bt_id = null;
            } else {
              _item_1.bt_id = _cursor.getString(_cursorIndexOfBtId);
            }
            if (_cursor.isNull(_cursorIndexOfModelName)) {
              _item_1.model_name = null;
            } else {
              _item_1.model_name = _cursor.getString(_cursorIndexOfModelName);
            }
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _item_1.password = null;
            } else {
              _item_1.password = _cursor.getString(_cursorIndexOfPassword);
            }
            _item_1.protocol_version = _cursor.getInt(_cursorIndexOfProtocolVersion);
            _item_1.color_index = _cursor.getInt(_cursorIndexOfColorIndex);
            if (_cursor.isNull(_cursorIndexOfColorHistory)) {
              _item_1.color_history = null;
            } else {
              _item_1.color_history = _cursor.getString(_cursorIndexOfColorHistory);
            }
            _item_1.size = _cursor.getInt(_cursorIndexOfSize);
            _item_1.connected_time = _cursor.getLong(_cursorIndexOfConnectedTime);
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _item_1.image_path = null;
            } else {
              _item_1.image_path = _cursor.getString(_cursorIndexOfImagePath);
            }
            _item_1.companyCode = _cursor.getInt(_cursorIndexOfCompanyCode);
            _item_1.modelCode = _cursor.getInt(_cursorIndexOfModelCode);
            _item_1.colorCode = _cursor.getInt(_cursorIndexOfColorCode);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement with all its bound addresses only when the callable is finalized.
        _statement.release();
      }
    });
  }

  // LiveData of the pens whose address is not in the list, oldest first, recomputed on each change
  // to pens. NOT IN leaves out rows with a NULL address, and a single null entry in the list makes
  // the test unknown for every row, so the result is then empty.
  @Override
  public LiveData<List<Pens>> getNotContainsPenListByAddresses(final List<String> addresses) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pens WHERE address NOT IN (");
    // A null list throws here; the list's size again sets both the placeholder count and the
    // argument count.
    final int _inputSize = addresses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY connected_time ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Same positional binding as the IN form. The list order only decides the positions; the order
    // of the results comes from connected_time.
    for (String _item : addresses) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"pens"}, false, new Callable<List<Pens>>() {
      @Override
      public List<Pens> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBtId = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_id");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
          final int _cursorIndexOfColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "color_index");
          final int _cursorIndexOfColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "color_history");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
          final int _cursorIndexOfCompanyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCode");
          final int _cursorIndexOfModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modelCode");
          final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
          // Sized from the cursor's row count, which is 0 when every stored address is in the
          // list.
          final List<Pens> _result = new ArrayList<Pens>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pens _item_1;
            _item_1 = new Pens();
            _item_1.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _item_1.address = null;
            } else {
              _item_1.address = _cursor.getString(_cursorIndexOfAddress);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_1.name = null;
            } else {
              _item_1.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfBtId)) {
              _item_1.bt_id = null;
            } else {
              _item_1.bt_id = _cursor.getString(_cursorIndexOfBtId);
            }
            if (_cursor.isNull(_cursorIndexOfModelName)) {
              _item_1.model_name = null;
            } else {
              _item_1.model_name = _cursor.getString(_cursorIndexOfModelName);
            }
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _item_1.password = null;
            } else {
              _item_1.password = _cursor.getString(_cursorIndexOfPassword);
            }
            _item_1.protocol_version = _cursor.getInt(_cursorIndexOfProtocolVersion);
            _item_1.color_index = _cursor.getInt(_cursorIndexOfColorIndex);
            if (_cursor.isNull(_cursorIndexOfColorHistory)) {
              _item_1.color_history = null;
            } else {
              _item_1.color_history = _cursor.getString(_cursorIndexOfColorHistory);
            }
            _item_1.size = _cursor.getInt(_cursorIndexOfSize);
            _item_1.connected_time = _cursor.getLong(_cursorIndexOfConnectedTime);
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _item_1.image_path = null;
            } else {
              _item_1.image_path = _cursor.getString(_cursorIndexOfImagePath);
            }
            _item_1.companyCode = _cursor.getInt(_cursorIndexOfCompanyCode);
            _item_1.modelCode = _cursor.getInt(_cursorIndexOfModelCode);
            _item_1.colorCode = _cursor.getInt(_cursorIndexOfColorCode);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on finalization, like the other observable reads.
        _statement.release();
      }
    });
  }

  // Blocking form of getPenListByAddresses: it builds the same IN query and binding, runs it once
  // on the calling thread and returns a plain list, which is empty when nothing matches.
  @Override
  public List<Pens> getPenListByAddressesNonLiveData(final List<String> addresses) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pens WHERE address IN (");
    final int _inputSize = addresses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY connected_time ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : addresses) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // Runs immediately on the calling thread after the arguments are bound; the finally block
    // below closes the cursor and releases the query object.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBtId = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_id");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
      final int _cursorIndexOfColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "color_index");
      final int _cursorIndexOfColorHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "color_history");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_time");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfCompanyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCode");
      final int _cursorIndexOfModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modelCode");
      final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
      // Rows are read in connected_time order, and the result has one Pens per matching row.
      final List<Pens> _result = new ArrayList<Pens>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pens _item_1;
        _item_1 = new Pens();
        _item_1.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item_1.address = null;
        } else {
          _item_1.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item_1.name = null;
        } else {
          _item_1.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfBtId)) {
          _item_1.bt_id = null;
        } else {
          _item_1.bt_id = _cursor.getString(_cursorIndexOfBtId);
        }
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _item_1.model_name = null;
        } else {
          _item_1.model_name = _cursor.getString(_cursorIndexOfModelName);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _item_1.password = null;
        } else {
          _item_1.password = _cursor.getString(_cursorIndexOfPassword);
        }
        _item_1.protocol_version = _cursor.getInt(_cursorIndexOfProtocolVersion);
        _item_1.color_index = _cursor.getInt(_cursorIndexOfColorIndex);
        if (_cursor.isNull(_cursorIndexOfColorHistory)) {
          _item_1.color_history = null;
        } else {
          _item_1.color_history = _cursor.getString(_cursorIndexOfColorHistory);
        }
        _item_1.size = _cursor.getInt(_cursorIndexOfSize);
        _item_1.connected_time = _cursor.getLong(_cursorIndexOfConnectedTime);
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _item_1.image_path = null;
        } else {
          _item_1.image_path = _cursor.getString(_cursorIndexOfImagePath);
        }
        _item_1.companyCode = _cursor.getInt(_cursorIndexOfCompanyCode);
        _item_1.modelCode = _cursor.getInt(_cursorIndexOfModelCode);
        _item_1.colorCode = _cursor.getInt(_cursorIndexOfColorCode);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters; every column is bound and read as a String,
  // int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
