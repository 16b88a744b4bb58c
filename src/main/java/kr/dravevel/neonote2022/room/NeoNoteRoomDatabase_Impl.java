/*
 * Implements the Room database for the abstract superclass. It supplies an SQLite open helper for
 * a twenty-table schema at version 1, an invalidation tracker over those tables, a bulk delete of
 * every row, and one lazily built DAO per accessor. When a connection is first requested,
 * RoomOpenHelper drives the delegate: createAllTables on a fresh file, onValidateSchema to compare
 * each live table with its expected shape after migrations, and then onOpen, which stores the
 * connection and turns on foreign keys. Callbacks registered in mCallbacks are told about create,
 * open and destructive migration. All nineteen DAO objects share this database object and are
 * created at most once each, under its monitor.
 */
package kr.dravevel.neonote2022.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kr.dravevel.neonote2022.room.dao.ChangeLogDao;
import kr.dravevel.neonote2022.room.dao.ChangeLogDao_Impl;
import kr.dravevel.neonote2022.room.dao.HistoryChangeLogDao;
import kr.dravevel.neonote2022.room.dao.HistoryChangeLogDao_Impl;
import kr.dravevel.neonote2022.room.dao.HistorySearchDao;
import kr.dravevel.neonote2022.room.dao.HistorySearchDao_Impl;
import kr.dravevel.neonote2022.room.dao.HistoryTransferOfflineDao;
import kr.dravevel.neonote2022.room.dao.HistoryTransferOfflineDao_Impl;
import kr.dravevel.neonote2022.room.dao.NoteDao;
import kr.dravevel.neonote2022.room.dao.NoteDao_Impl;
import kr.dravevel.neonote2022.room.dao.PageContentsDao;
import kr.dravevel.neonote2022.room.dao.PageContentsDao_Impl;
import kr.dravevel.neonote2022.room.dao.PageDao;
import kr.dravevel.neonote2022.room.dao.PageDao_Impl;
import kr.dravevel.neonote2022.room.dao.PageTagMapDao;
import kr.dravevel.neonote2022.room.dao.PageTagMapDao_Impl;
import kr.dravevel.neonote2022.room.dao.PensDao;
import kr.dravevel.neonote2022.room.dao.PensDao_Impl;
import kr.dravevel.neonote2022.room.dao.StatisticsDao;
import kr.dravevel.neonote2022.room.dao.StatisticsDao_Impl;
import kr.dravevel.neonote2022.room.dao.StrokeDao;
import kr.dravevel.neonote2022.room.dao.StrokeDao_Impl;
import kr.dravevel.neonote2022.room.dao.TagDao;
import kr.dravevel.neonote2022.room.dao.TagDao_Impl;
import kr.dravevel.neonote2022.room.dao.TranscribeWordDao;
import kr.dravevel.neonote2022.room.dao.TranscribeWordDao_Impl;
import kr.dravevel.neonote2022.room.dao.TransferOfflineDao;
import kr.dravevel.neonote2022.room.dao.TransferOfflineDao_Impl;
import kr.dravevel.neonote2022.room.dao.VoiceMemoDao;
import kr.dravevel.neonote2022.room.dao.VoiceMemoDao_Impl;
import kr.dravevel.neonote2022.room.dao.VoiceMemoPageMapDao;
import kr.dravevel.neonote2022.room.dao.VoiceMemoPageMapDao_Impl;
import kr.dravevel.neonote2022.room.dao.metadata.NoteMetaDao;
import kr.dravevel.neonote2022.room.dao.metadata.NoteMetaDao_Impl;
import kr.dravevel.neonote2022.room.dao.metadata.PageMetaDao;
import kr.dravevel.neonote2022.room.dao.metadata.PageMetaDao_Impl;
import kr.dravevel.neonote2022.room.dao.metadata.SymbolMetaDao;
import kr.dravevel.neonote2022.room.dao.metadata.SymbolMetaDao_Impl;

/**
 * The class is final and only fills in the superclass's abstract hooks. Its DAO fields are
 * volatile so that the unlocked null check at the top of each accessor sees a fully constructed
 * instance once another thread has published it inside the synchronized block.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NeoNoteRoomDatabase_Impl extends NeoNoteRoomDatabase {
  // Cached DAO instance, null until noteDao() first runs, and never reset afterwards. Every field
  // in this group follows the same pattern: it is written only inside synchronized(this) and read
  // without a lock on the fast path, which is why volatile is needed.
  private volatile NoteDao _noteDao;

  private volatile PageDao _pageDao;

  private volatile PageContentsDao _pageContentsDao;

  private volatile StrokeDao _strokeDao;

  private volatile VoiceMemoDao _voiceMemoDao;

  private volatile VoiceMemoPageMapDao _voiceMemoPageMapDao;

  private volatile NoteMetaDao _noteMetaDao;

  private volatile PageMetaDao _pageMetaDao;

  private volatile TranscribeWordDao _transcribeWordDao;

  private volatile TransferOfflineDao _transferOfflineDao;

  private volatile HistoryTransferOfflineDao _historyTransferOfflineDao;

  private volatile SymbolMetaDao _symbolMetaDao;

  private volatile PensDao _pensDao;

  private volatile PageTagMapDao _pageTagMapDao;

  private volatile TagDao _tagDao;

  private volatile ChangeLogDao _changeLogDao;

  private volatile HistoryChangeLogDao _historyChangeLogDao;

  private volatile StatisticsDao _statisticsDao;

  // Last of the nineteen cached DAO fields. The auto_save table in the schema below has no
  // matching field here, so adding an accessor for it would mean adding a volatile field and a
  // lazy getter in the same style.
  private volatile HistorySearchDao _historySearchDao;

  // Called by RoomDatabase while it initialises from the builder's configuration, before any query
  // runs. It wraps a RoomOpenHelper delegate in a SupportSQLiteOpenHelper configuration and hands
  // that to the configured factory. The returned helper opens nothing yet; the file is opened, and
  // the delegate callbacks below fire, the first time a readable or writable database is
  // requested.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The Delegate's argument 1 is the schema version. RoomOpenHelper compares it with the file's
    // stored user_version to decide between creating, migrating or just opening. The two strings
    // passed after this anonymous class are the identity hash and legacy hash; the first one must
    // equal the value written into room_master_table in createAllTables, or opening an existing
    // file fails the identity check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs on a brand-new file, and again after dropAllTables when destructive migration is
      // allowed. Every statement uses IF NOT EXISTS, so running it against a file where some of
      // these tables already exist skips them instead of throwing. The SQL here must stay in step
      // with the TableInfo descriptions in onValidateSchema, column for column, or the next
      // validation fails.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only name, cover, hwr_lang and server_uuid may be null; every other column is NOT NULL,
        // so callers must supply a number such as 0 for unset dates. AUTOINCREMENT makes SQLite
        // track the highest id in sqlite_sequence, so ids of deleted notebooks are never handed
        // out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notebooks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `section` INTEGER NOT NULL, `owner` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `created_date` INTEGER NOT NULL, `modified_date` INTEGER NOT NULL, `archived_date` INTEGER NOT NULL, `cover` TEXT, `is_activated` INTEGER NOT NULL, `hwr_lang` TEXT, `server_uuid` TEXT)");
        // Pages point at their notebook only through the plain notebook_id column; no foreign key
        // is declared, so SQLite does not remove or block pages when a notebook row is deleted.
        // Deleting both is left to the code that uses the DAOs. All nine date columns are NOT NULL
        // integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_number` INTEGER NOT NULL, `ordering` INTEGER NOT NULL, `show_status` INTEGER NOT NULL, `date_created` INTEGER NOT NULL, `date_copy` INTEGER NOT NULL, `date_edit` INTEGER NOT NULL, `date_di_update` INTEGER NOT NULL, `date_autosave_update` INTEGER NOT NULL, `date_autosave_google_update` INTEGER NOT NULL, `date_last_statistics` INTEGER NOT NULL, `notebook_type` INTEGER NOT NULL, `notebook_id` INTEGER NOT NULL, `ref_page_id` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `alias` TEXT, `server_uuid` TEXT)");
        // Non-unique index that speeds lookups of pages by notebook_id. Its name, column and
        // ascending order are repeated in onValidateSchema; renaming or changing it here without
        // changing the expected Index there makes validation report a mismatch for pages.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_pages_notebook_id` ON `pages` (`notebook_id`)");
        // Page text is tied to a page only by page_id, with no unique constraint and no foreign
        // key, so the schema itself allows several content rows for one page. All four TEXT
        // columns are nullable while modified_date is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `page_contents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_id` INTEGER NOT NULL, `contents` TEXT, `contents_word` TEXT, `language` TEXT, `original_jiix` TEXT, `modified_date` INTEGER NOT NULL)");
        // Twenty columns; dots and matrix are nullable BLOB columns, so the stroke's point data is
        // stored as raw bytes in the row. The many counter and flag columns, such as updated and
        // is_delete, are NOT NULL integers, and the schema gives them no meaning beyond that.
        db.execSQL("CREATE TABLE IF NOT EXISTS `strokes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_id` INTEGER NOT NULL, `pen_address` TEXT, `color` INTEGER NOT NULL, `thickness` INTEGER NOT NULL, `type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `transfer_type` INTEGER NOT NULL, `dot_count` INTEGER NOT NULL, `total_image_count` INTEGER NOT NULL, `process_image_count` INTEGER NOT NULL, `success_image_count` INTEGER NOT NULL, `send_image_count` INTEGER NOT NULL, `server_uuid` TEXT, `updated` INTEGER NOT NULL, `is_delete` INTEGER NOT NULL, `pen_tip_type` INTEGER NOT NULL, `dots` BLOB, `matrix` BLOB)");
        // Non-unique index on strokes.page_id, so reading all strokes of one page does not scan
        // the whole table. Like the pages index, it is checked by name and column during
        // validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_strokes_page_id` ON `strokes` (`page_id`)");
        // serverFileName is the one column in this table written in camel case while its
        // neighbours use underscores; the exact spelling matters, because validation compares
        // column names as written.
        db.execSQL("CREATE TABLE IF NOT EXISTS `voice_memo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `path` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `serverFileName` TEXT, `server_uuid` TEXT)");
        // Join table between voice memos and pages with no foreign keys and no unique index, so
        // one memo can map to many pages and the same pair can be inserted twice; removing a memo
        // does not remove its rows here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `voice_memo_page_map` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `voice_id` INTEGER NOT NULL, `page_id` INTEGER NOT NULL)");
        // The only table here besides statistics without an autoincrement id: the primary key is
        // the TEXT column noteId, so a second row with the same noteId breaks the key. page_meta
        // and symbol_meta reference this column, which ties their lifetime to these rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `note_meta` (`noteId` TEXT NOT NULL, `kind` INTEGER NOT NULL, `pageCount` INTEGER NOT NULL, `startPage` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, `lastModify` INTEGER NOT NULL, `title` TEXT, `thumbnailUrl` TEXT, `coverUrl` TEXT, `side` TEXT, `thumbnailPath` TEXT, `coverPath` TEXT, PRIMARY KEY(`noteId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `page_meta` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_id` TEXT, `page` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, FOREIGN KEY(`note_id`) REFERENCES `note_meta`(`noteId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Composite index on (note_id, page). Because note_id is its leading column, it also
        // serves the lookups SQLite makes to find child rows when a note_meta row is deleted and
        // the cascade runs.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_page_meta_note_id_page` ON `page_meta` (`note_id`, `page`)");
        // Recognised words for a page, each with a bounding box in REAL columns x, y, width and
        // height. stroke_id is stored as TEXT while strokes.id is an INTEGER, so any link between
        // the two is kept by the code that writes it, not by the schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `transcribe_word` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_id` INTEGER NOT NULL, `stroke_id` TEXT, `candidate` TEXT, `x` REAL NOT NULL, `y` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL)");
        // Each row records one offline transfer range between min_time and max_time for a notebook
        // and pen, grouped by history_id; no foreign key links history_id to
        // history_transfer_offline, so both tables are kept consistent by callers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `transfer_offline` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `history_id` INTEGER NOT NULL, `mac_address` TEXT, `pen_name` TEXT, `notebook_id` INTEGER NOT NULL, `min_time` INTEGER NOT NULL, `max_time` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `history_transfer_offline` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transferred_date` INTEGER NOT NULL)");
        // Same cascade rule as page_meta: rows follow their note_meta parent when it is deleted,
        // as long as foreign keys are on. action, param, symbolType, customShape and extras are
        // free TEXT, so their format is defined by the code that reads and writes them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `symbol_meta` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_id` TEXT, `page` INTEGER NOT NULL, `action` TEXT, `param` TEXT, `x` REAL NOT NULL, `y` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, `symbolType` TEXT, `customShape` TEXT, `extras` TEXT, FOREIGN KEY(`note_id`) REFERENCES `note_meta`(`noteId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Composite index on (note_id, page), matching the one on page_meta; it backs lookups of
        // the symbols on one page of a note and the cascade from note_meta.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_symbol_meta_note_id_page` ON `symbol_meta` (`note_id`, `page`)");
        // Per-pen record keyed by an autoincrement id rather than by address, so the schema does
        // not stop two rows sharing the same address. protocol_version, color_index, size,
        // connected_time and the three code columns are required integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pens` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT, `name` TEXT, `bt_id` TEXT, `model_name` TEXT, `password` TEXT, `protocol_version` INTEGER NOT NULL, `color_index` INTEGER NOT NULL, `color_history` TEXT, `size` INTEGER NOT NULL, `connected_time` INTEGER NOT NULL, `image_path` TEXT, `companyCode` INTEGER NOT NULL, `modelCode` INTEGER NOT NULL, `colorCode` INTEGER NOT NULL)");
        // Join table between pages and tags. Unlike most date columns in this schema, created_date
        // is nullable, so a row can exist without a creation time; there is no unique constraint
        // on (page_id, tag_id).
        db.execSQL("CREATE TABLE IF NOT EXISTS `page_tag_map` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_id` INTEGER NOT NULL, `tag_id` INTEGER NOT NULL, `created_date` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `updated` INTEGER NOT NULL, `server_uuid` TEXT)");
        // timestamp is nullable while actionType, dataType and data_id are required; data_id
        // refers to a row in whichever table dataType selects, so it cannot carry a foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `changelog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionType` INTEGER NOT NULL, `timestamp` INTEGER, `dataType` INTEGER NOT NULL, `data_id` INTEGER NOT NULL)");
        // Holds sync bookkeeping: the last changelog uuid as text and a nullable
        // synchronized_date.
        db.execSQL("CREATE TABLE IF NOT EXISTS `history_changelog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `last_changelog_uuid` TEXT, `synchronized_date` INTEGER)");
        // The primary key is the date column alone, not an id. As a result the table holds at most
        // one row per date value: inserting a second row with the same date conflicts, whatever
        // its noteId or pageId. Five columns are REAL measurements and the rest required integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `statistics` (`noteId` INTEGER NOT NULL, `pageId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `section` INTEGER NOT NULL, `owner` INTEGER NOT NULL, `book` INTEGER NOT NULL, `page` INTEGER NOT NULL, `strokeLength` REAL NOT NULL, `strokeTime` REAL NOT NULL, `writeSpeed` REAL NOT NULL, `writePressure` REAL NOT NULL, `strokeCount` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        // Search history with a nullable keyword and a nullable searched_date.
        db.execSQL("CREATE TABLE IF NOT EXISTS `history_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT, `searched_date` INTEGER)");
        // Part of the schema like the other tables: created here, dropped in dropAllTables,
        // validated, tracked by the invalidation tracker and emptied by clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `auto_save` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `save_uid` TEXT, `notebook_id` INTEGER NOT NULL, `page_id` INTEGER NOT NULL, `save_hashtag` TEXT, `saved_date` INTEGER NOT NULL, `save_type` INTEGER NOT NULL, `user_name` TEXT)");
        // Room's own bookkeeping table. It is not dropped by dropAllTables or cleared by
        // clearAllTables, since it is not one of the entity tables listed there.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in the single row with id 42. On later opens
        // RoomOpenHelper compares the stored value with the hash passed to it, which is how it
        // notices a schema change without a version bump. INSERT OR REPLACE keeps exactly one row
        // when this runs again after a destructive migration.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c501c6dd84044c70fca36b52ef89757d')");
      }

      // Used for destructive migration: it drops all twenty entity tables, losing all their data,
      // and then RoomOpenHelper calls createAllTables to rebuild them empty. room_master_table is
      // left in place, and its hash is written again by the INSERT OR REPLACE in createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `notebooks`");
        db.execSQL("DROP TABLE IF EXISTS `pages`");
        db.execSQL("DROP TABLE IF EXISTS `page_contents`");
        db.execSQL("DROP TABLE IF EXISTS `strokes`");
        db.execSQL("DROP TABLE IF EXISTS `voice_memo`");
        db.execSQL("DROP TABLE IF EXISTS `voice_memo_page_map`");
        db.execSQL("DROP TABLE IF EXISTS `note_meta`");
        db.execSQL("DROP TABLE IF EXISTS `page_meta`");
        db.execSQL("DROP TABLE IF EXISTS `transcribe_word`");
        db.execSQL("DROP TABLE IF EXISTS `transfer_offline`");
        db.execSQL("DROP TABLE IF EXISTS `history_transfer_offline`");
        db.execSQL("DROP TABLE IF EXISTS `symbol_meta`");
        db.execSQL("DROP TABLE IF EXISTS `pens`");
        db.execSQL("DROP TABLE IF EXISTS `page_tag_map`");
        db.execSQL("DROP TABLE IF EXISTS `tags`");
        db.execSQL("DROP TABLE IF EXISTS `changelog`");
        db.execSQL("DROP TABLE IF EXISTS `history_changelog`");
        db.execSQL("DROP TABLE IF EXISTS `statistics`");
        db.execSQL("DROP TABLE IF EXISTS `history_search`");
        db.execSQL("DROP TABLE IF EXISTS `auto_save`");
        // mCallbacks holds the callbacks added on the builder and may be null when none were
        // added, hence the null check. It is read once into a local so the same list is used for
        // the whole loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Runs after all tables are gone and before they are recreated, so a callback sees an
            // empty schema here and can clear any state it keeps outside the database.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs once, after createAllTables, for a newly created file. It does no work of its own
      // beyond forwarding to the registered callbacks, which is the place for seeding first-run
      // data.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs every time a connection is opened, after RoomOpenHelper has checked the identity
      // hash. The order matters: the connection is stored first so the database object can use it,
      // foreign keys are enabled next, the invalidation tracker is prepared after that, and user
      // callbacks come last so any writes they make happen with both in effect.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps this connection as the one the database object uses for its own operations.
        mDatabase = db;
        // SQLite turns foreign key enforcement off by default on every new connection, so it has
        // to be turned on at each open; without this, deleting a note_meta row would not cascade
        // to page_meta or symbol_meta.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker's bookkeeping on this connection, so later writes to
        // the tracked tables can be reported to observers.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Called by RoomOpenHelper before migrations run; it removes Room's FTS content-sync
      // triggers so migration SQL does not fire them.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Called after migrations and after onValidateSchema has passed; left empty.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks the live file against the schema this class expects. For each table in turn it
      // builds a TableInfo from the expected columns, foreign keys and indices, reads the real one
      // with TableInfo.read, and compares them. It returns on the first table that differs, with a
      // message showing expected and found, so later tables are not checked in that run. A false
      // result makes RoomOpenHelper throw, which stops the database from opening.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The map capacity equals the table's column count (12 here). Each Column takes the name,
        // type affinity, not-null flag, position in the primary key, default value and where it
        // was declared. For example "id" is INTEGER, not null, primary key position 1; "name" is
        // TEXT, nullable, position 0, which means it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsNotebooks = new HashMap<String, TableInfo.Column>(12);
        _columnsNotebooks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebooks.put("section", new TableInfo.Column("section", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebooks.put("owner", new TableInfo.Column("owner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebooks.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebooks.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebooks.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebooks.put("modified_date", new TableInfo.Column("modified_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebooks.put("archived_date", new TableInfo.Column("archived_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebooks.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebooks.put("is_activated", new TableInfo.Column("is_activated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebooks.put("hwr_lang", new TableInfo.Column("hwr_lang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebooks.put("server_uuid", new TableInfo.Column("server_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets still count in the comparison: the expected notebooks table is described as
        // having no foreign keys and no indices, so the live table is checked against that shape.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotebooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotebooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotebooks = new TableInfo("notebooks", _columnsNotebooks, _foreignKeysNotebooks, _indicesNotebooks);
        // Reads column, foreign key and index information for the table from the open file. If the
        // table is missing, the result describes no columns and fails the comparison below.
        final TableInfo _existingNotebooks = TableInfo.read(db, "notebooks");
        if (!_infoNotebooks.equals(_existingNotebooks)) {
          // The message names the table, then the entity class in parentheses, then the expected
          // and found descriptions on separate lines; RoomOpenHelper includes it in the exception
          // thrown when validation fails.
          return new RoomOpenHelper.ValidationResult(false, "notebooks(kr.dravevel.neonote2022.room.entity.NoteBooks).\n"
                  + " Expected:\n" + _infoNotebooks + "\n"
                  + " Found:\n" + _existingNotebooks);
        }
        // pages expects 17 columns and one index; if the live table has an extra column, a
        // different not-null flag or a different type affinity for any one of them, equals fails
        // and this method returns the pages mismatch.
        final HashMap<String, TableInfo.Column> _columnsPages = new HashMap<String, TableInfo.Column>(17);
        _columnsPages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("page_number", new TableInfo.Column("page_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("ordering", new TableInfo.Column("ordering", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("show_status", new TableInfo.Column("show_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("date_created", new TableInfo.Column("date_created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("date_copy", new TableInfo.Column("date_copy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("date_edit", new TableInfo.Column("date_edit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("date_di_update", new TableInfo.Column("date_di_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("date_autosave_update", new TableInfo.Column("date_autosave_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("date_autosave_google_update", new TableInfo.Column("date_autosave_google_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("date_last_statistics", new TableInfo.Column("date_last_statistics", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("notebook_type", new TableInfo.Column("notebook_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("notebook_id", new TableInfo.Column("notebook_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("ref_page_id", new TableInfo.Column("ref_page_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPages.put("server_uuid", new TableInfo.Column("server_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPages = new HashSet<TableInfo.Index>(1);
        // Expected index with unique set to false, one column and one sort order. The column list
        // and the order list are matched by position, so "notebook_id" pairs with "ASC".
        _indicesPages.add(new TableInfo.Index("index_pages_notebook_id", false, Arrays.asList("notebook_id"), Arrays.asList("ASC")));
        final TableInfo _infoPages = new TableInfo("pages", _columnsPages, _foreignKeysPages, _indicesPages);
        final TableInfo _existingPages = TableInfo.read(db, "pages");
        if (!_infoPages.equals(_existingPages)) {
          return new RoomOpenHelper.ValidationResult(false, "pages(kr.dravevel.neonote2022.room.entity.Pages).\n"
                  + " Expected:\n" + _infoPages + "\n"
                  + " Found:\n" + _existingPages);
        }
        // page_contents: seven columns, with only id, page_id and modified_date required.
        final HashMap<String, TableInfo.Column> _columnsPageContents = new HashMap<String, TableInfo.Column>(7);
        _columnsPageContents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageContents.put("page_id", new TableInfo.Column("page_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageContents.put("contents", new TableInfo.Column("contents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageContents.put("contents_word", new TableInfo.Column("contents_word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageContents.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageContents.put("original_jiix", new TableInfo.Column("original_jiix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageContents.put("modified_date", new TableInfo.Column("modified_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageContents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPageContents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPageContents = new TableInfo("page_contents", _columnsPageContents, _foreignKeysPageContents, _indicesPageContents);
        final TableInfo _existingPageContents = TableInfo.read(db, "page_contents");
        if (!_infoPageContents.equals(_existingPageContents)) {
          return new RoomOpenHelper.ValidationResult(false, "page_contents(kr.dravevel.neonote2022.room.entity.PageContents).\n"
                  + " Expected:\n" + _infoPageContents + "\n"
                  + " Found:\n" + _existingPageContents);
        }
        // strokes: twenty columns. dots and matrix are expected with BLOB affinity and nullable,
        // matching the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsStrokes = new HashMap<String, TableInfo.Column>(20);
        _columnsStrokes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("page_id", new TableInfo.Column("page_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("pen_address", new TableInfo.Column("pen_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("thickness", new TableInfo.Column("thickness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("transfer_type", new TableInfo.Column("transfer_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("dot_count", new TableInfo.Column("dot_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("total_image_count", new TableInfo.Column("total_image_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("process_image_count", new TableInfo.Column("process_image_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("success_image_count", new TableInfo.Column("success_image_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("send_image_count", new TableInfo.Column("send_image_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("server_uuid", new TableInfo.Column("server_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("is_delete", new TableInfo.Column("is_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("pen_tip_type", new TableInfo.Column("pen_tip_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("dots", new TableInfo.Column("dots", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrokes.put("matrix", new TableInfo.Column("matrix", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStrokes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStrokes = new HashSet<TableInfo.Index>(1);
        // Must match the index created for strokes.page_id by name and column, or validation of
        // strokes fails.
        _indicesStrokes.add(new TableInfo.Index("index_strokes_page_id", false, Arrays.asList("page_id"), Arrays.asList("ASC")));
        final TableInfo _infoStrokes = new TableInfo("strokes", _columnsStrokes, _foreignKeysStrokes, _indicesStrokes);
        final TableInfo _existingStrokes = TableInfo.read(db, "strokes");
        if (!_infoStrokes.equals(_existingStrokes)) {
          return new RoomOpenHelper.ValidationResult(false, "strokes(kr.dravevel.neonote2022.room.entity.Strokes).\n"
                  + " Expected:\n" + _infoStrokes + "\n"
                  + " Found:\n" + _existingStrokes);
        }
        // voice_memo expects eight columns; the camel-case serverFileName must be spelled the same
        // way here as in the CREATE TABLE.
        final HashMap<String, TableInfo.Column> _columnsVoiceMemo = new HashMap<String, TableInfo.Column>(8);
        _columnsVoiceMemo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemo.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemo.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemo.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemo.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemo.put("serverFileName", new TableInfo.Column("serverFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemo.put("server_uuid", new TableInfo.Column("server_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoiceMemo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoiceMemo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoiceMemo = new TableInfo("voice_memo", _columnsVoiceMemo, _foreignKeysVoiceMemo, _indicesVoiceMemo);
        final TableInfo _existingVoiceMemo = TableInfo.read(db, "voice_memo");
        if (!_infoVoiceMemo.equals(_existingVoiceMemo)) {
          return new RoomOpenHelper.ValidationResult(false, "voice_memo(kr.dravevel.neonote2022.room.entity.VoiceMemo).\n"
                  + " Expected:\n" + _infoVoiceMemo + "\n"
                  + " Found:\n" + _existingVoiceMemo);
        }
        // voice_memo_page_map: three required integer columns and no keys or indices, matching its
        // CREATE TABLE.
        final HashMap<String, TableInfo.Column> _columnsVoiceMemoPageMap = new HashMap<String, TableInfo.Column>(3);
        _columnsVoiceMemoPageMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemoPageMap.put("voice_id", new TableInfo.Column("voice_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceMemoPageMap.put("page_id", new TableInfo.Column("page_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoiceMemoPageMap = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoiceMemoPageMap = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoiceMemoPageMap = new TableInfo("voice_memo_page_map", _columnsVoiceMemoPageMap, _foreignKeysVoiceMemoPageMap, _indicesVoiceMemoPageMap);
        final TableInfo _existingVoiceMemoPageMap = TableInfo.read(db, "voice_memo_page_map");
        if (!_infoVoiceMemoPageMap.equals(_existingVoiceMemoPageMap)) {
          return new RoomOpenHelper.ValidationResult(false, "voice_memo_page_map(kr.dravevel.neonote2022.room.entity.VoiceMemoPageMap).\n"
                  + " Expected:\n" + _infoVoiceMemoPageMap + "\n"
                  + " Found:\n" + _existingVoiceMemoPageMap);
        }
        // note_meta: the primary key is the TEXT column noteId, marked with position 1; no other
        // column takes part in the key.
        final HashMap<String, TableInfo.Column> _columnsNoteMeta = new HashMap<String, TableInfo.Column>(12);
        _columnsNoteMeta.put("noteId", new TableInfo.Column("noteId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteMeta.put("kind", new TableInfo.Column("kind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteMeta.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteMeta.put("startPage", new TableInfo.Column("startPage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteMeta.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteMeta.put("lastModify", new TableInfo.Column("lastModify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteMeta.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteMeta.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteMeta.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteMeta.put("side", new TableInfo.Column("side", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteMeta.put("thumbnailPath", new TableInfo.Column("thumbnailPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteMeta.put("coverPath", new TableInfo.Column("coverPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteMeta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteMeta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoteMeta = new TableInfo("note_meta", _columnsNoteMeta, _foreignKeysNoteMeta, _indicesNoteMeta);
        final TableInfo _existingNoteMeta = TableInfo.read(db, "note_meta");
        if (!_infoNoteMeta.equals(_existingNoteMeta)) {
          return new RoomOpenHelper.ValidationResult(false, "note_meta(kr.dravevel.neonote2022.room.entity.metadata.NoteMeta).\n"
                  + " Expected:\n" + _infoNoteMeta + "\n"
                  + " Found:\n" + _existingNoteMeta);
        }
        // page_meta: the only nullable column besides the key-free ones is note_id, which is also
        // the foreign key column; it is expected with notNull set to false.
        final HashMap<String, TableInfo.Column> _columnsPageMeta = new HashMap<String, TableInfo.Column>(7);
        _columnsPageMeta.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageMeta.put("note_id", new TableInfo.Column("note_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageMeta.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageMeta.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageMeta.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageMeta.put("width", new TableInfo.Column("width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageMeta.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageMeta = new HashSet<TableInfo.ForeignKey>(1);
        // Argument order is referenced table, ON DELETE action, ON UPDATE action, child columns,
        // parent columns. So "CASCADE", "NO ACTION" here matches "ON UPDATE NO ACTION ON DELETE
        // CASCADE" in the SQL, even though the SQL lists the two actions the other way round.
        _foreignKeysPageMeta.add(new TableInfo.ForeignKey("note_meta", "CASCADE", "NO ACTION", Arrays.asList("note_id"), Arrays.asList("noteId")));
        final HashSet<TableInfo.Index> _indicesPageMeta = new HashSet<TableInfo.Index>(1);
        // Two-column index: the column list and the order list pair up by position, so note_id and
        // page are both ascending.
        _indicesPageMeta.add(new TableInfo.Index("index_page_meta_note_id_page", false, Arrays.asList("note_id", "page"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoPageMeta = new TableInfo("page_meta", _columnsPageMeta, _foreignKeysPageMeta, _indicesPageMeta);
        final TableInfo _existingPageMeta = TableInfo.read(db, "page_meta");
        if (!_infoPageMeta.equals(_existingPageMeta)) {
          return new RoomOpenHelper.ValidationResult(false, "page_meta(kr.dravevel.neonote2022.room.entity.metadata.PageMeta).\n"
                  + " Expected:\n" + _infoPageMeta + "\n"
                  + " Found:\n" + _existingPageMeta);
        }
        // transcribe_word expects eight columns, with stroke_id and candidate as nullable TEXT and
        // four required REAL box values.
        final HashMap<String, TableInfo.Column> _columnsTranscribeWord = new HashMap<String, TableInfo.Column>(8);
        _columnsTranscribeWord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranscribeWord.put("page_id", new TableInfo.Column("page_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranscribeWord.put("stroke_id", new TableInfo.Column("stroke_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranscribeWord.put("candidate", new TableInfo.Column("candidate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranscribeWord.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranscribeWord.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranscribeWord.put("width", new TableInfo.Column("width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranscribeWord.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTranscribeWord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTranscribeWord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranscribeWord = new TableInfo("transcribe_word", _columnsTranscribeWord, _foreignKeysTranscribeWord, _indicesTranscribeWord);
        final TableInfo _existingTranscribeWord = TableInfo.read(db, "transcribe_word");
        if (!_infoTranscribeWord.equals(_existingTranscribeWord)) {
          return new RoomOpenHelper.ValidationResult(false, "transcribe_word(kr.dravevel.neonote2022.room.entity.TranscribeWord).\n"
                  + " Expected:\n" + _infoTranscribeWord + "\n"
                  + " Found:\n" + _existingTranscribeWord);
        }
        // transfer_offline: seven columns; mac_address and pen_name are the only nullable ones.
        final HashMap<String, TableInfo.Column> _columnsTransferOffline = new HashMap<String, TableInfo.Column>(7);
        _columnsTransferOffline.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferOffline.put("history_id", new TableInfo.Column("history_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferOffline.put("mac_address", new TableInfo.Column("mac_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferOffline.put("pen_name", new TableInfo.Column("pen_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferOffline.put("notebook_id", new TableInfo.Column("notebook_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferOffline.put("min_time", new TableInfo.Column("min_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferOffline.put("max_time", new TableInfo.Column("max_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransferOffline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransferOffline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransferOffline = new TableInfo("transfer_offline", _columnsTransferOffline, _foreignKeysTransferOffline, _indicesTransferOffline);
        final TableInfo _existingTransferOffline = TableInfo.read(db, "transfer_offline");
        if (!_infoTransferOffline.equals(_existingTransferOffline)) {
          return new RoomOpenHelper.ValidationResult(false, "transfer_offline(kr.dravevel.neonote2022.room.entity.TransferOffline).\n"
                  + " Expected:\n" + _infoTransferOffline + "\n"
                  + " Found:\n" + _existingTransferOffline);
        }
        // history_transfer_offline: two columns, an autoincrement id and a required
        // transferred_date.
        final HashMap<String, TableInfo.Column> _columnsHistoryTransferOffline = new HashMap<String, TableInfo.Column>(2);
        _columnsHistoryTransferOffline.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTransferOffline.put("transferred_date", new TableInfo.Column("transferred_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryTransferOffline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryTransferOffline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryTransferOffline = new TableInfo("history_transfer_offline", _columnsHistoryTransferOffline, _foreignKeysHistoryTransferOffline, _indicesHistoryTransferOffline);
        final TableInfo _existingHistoryTransferOffline = TableInfo.read(db, "history_transfer_offline");
        if (!_infoHistoryTransferOffline.equals(_existingHistoryTransferOffline)) {
          return new RoomOpenHelper.ValidationResult(false, "history_transfer_offline(kr.dravevel.neonote2022.room.entity.HistoryTransferOffline).\n"
                  + " Expected:\n" + _infoHistoryTransferOffline + "\n"
                  + " Found:\n" + _existingHistoryTransferOffline);
        }
        // symbol_meta: twelve columns, and as in page_meta, one foreign key to note_meta and one
        // composite index on (note_id, page).
        final HashMap<String, TableInfo.Column> _columnsSymbolMeta = new HashMap<String, TableInfo.Column>(12);
        _columnsSymbolMeta.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymbolMeta.put("note_id", new TableInfo.Column("note_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymbolMeta.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymbolMeta.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymbolMeta.put("param", new TableInfo.Column("param", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymbolMeta.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymbolMeta.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymbolMeta.put("width", new TableInfo.Column("width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymbolMeta.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymbolMeta.put("symbolType", new TableInfo.Column("symbolType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymbolMeta.put("customShape", new TableInfo.Column("customShape", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymbolMeta.put("extras", new TableInfo.Column("extras", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSymbolMeta = new HashSet<TableInfo.ForeignKey>(1);
        // Same foreign key description as for page_meta: cascade on delete, no action on update,
        // note_id referencing noteId.
        _foreignKeysSymbolMeta.add(new TableInfo.ForeignKey("note_meta", "CASCADE", "NO ACTION", Arrays.asList("note_id"), Arrays.asList("noteId")));
        final HashSet<TableInfo.Index> _indicesSymbolMeta = new HashSet<TableInfo.Index>(1);
        _indicesSymbolMeta.add(new TableInfo.Index("index_symbol_meta_note_id_page", false, Arrays.asList("note_id", "page"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSymbolMeta = new TableInfo("symbol_meta", _columnsSymbolMeta, _foreignKeysSymbolMeta, _indicesSymbolMeta);
        final TableInfo _existingSymbolMeta = TableInfo.read(db, "symbol_meta");
        if (!_infoSymbolMeta.equals(_existingSymbolMeta)) {
          return new RoomOpenHelper.ValidationResult(false, "symbol_meta(kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta).\n"
                  + " Expected:\n" + _infoSymbolMeta + "\n"
                  + " Found:\n" + _existingSymbolMeta);
        }
        // pens: fifteen columns; the three camel-case code columns must keep their exact names for
        // validation to pass.
        final HashMap<String, TableInfo.Column> _columnsPens = new HashMap<String, TableInfo.Column>(15);
        _columnsPens.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("bt_id", new TableInfo.Column("bt_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("model_name", new TableInfo.Column("model_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("protocol_version", new TableInfo.Column("protocol_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("color_index", new TableInfo.Column("color_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("color_history", new TableInfo.Column("color_history", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("connected_time", new TableInfo.Column("connected_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("companyCode", new TableInfo.Column("companyCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("modelCode", new TableInfo.Column("modelCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPens.put("colorCode", new TableInfo.Column("colorCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPens = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPens = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPens = new TableInfo("pens", _columnsPens, _foreignKeysPens, _indicesPens);
        final TableInfo _existingPens = TableInfo.read(db, "pens");
        if (!_infoPens.equals(_existingPens)) {
          return new RoomOpenHelper.ValidationResult(false, "pens(kr.dravevel.neonote2022.room.entity.Pens).\n"
                  + " Expected:\n" + _infoPens + "\n"
                  + " Found:\n" + _existingPens);
        }
        // page_tag_map: created_date is expected with notNull false, matching the nullable column
        // in the CREATE TABLE.
        final HashMap<String, TableInfo.Column> _columnsPageTagMap = new HashMap<String, TableInfo.Column>(4);
        _columnsPageTagMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTagMap.put("page_id", new TableInfo.Column("page_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTagMap.put("tag_id", new TableInfo.Column("tag_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageTagMap.put("created_date", new TableInfo.Column("created_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageTagMap = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPageTagMap = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPageTagMap = new TableInfo("page_tag_map", _columnsPageTagMap, _foreignKeysPageTagMap, _indicesPageTagMap);
        final TableInfo _existingPageTagMap = TableInfo.read(db, "page_tag_map");
        if (!_infoPageTagMap.equals(_existingPageTagMap)) {
          return new RoomOpenHelper.ValidationResult(false, "page_tag_map(kr.dravevel.neonote2022.room.entity.PageTagMap).\n"
                  + " Expected:\n" + _infoPageTagMap + "\n"
                  + " Found:\n" + _existingPageTagMap);
        }
        // tags: four columns, with title and server_uuid nullable.
        final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(4);
        _columnsTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("server_uuid", new TableInfo.Column("server_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
        final TableInfo _existingTags = TableInfo.read(db, "tags");
        if (!_infoTags.equals(_existingTags)) {
          return new RoomOpenHelper.ValidationResult(false, "tags(kr.dravevel.neonote2022.room.entity.Tags).\n"
                  + " Expected:\n" + _infoTags + "\n"
                  + " Found:\n" + _existingTags);
        }
        // changelog: the expected shape has timestamp nullable and the three other data columns
        // required.
        final HashMap<String, TableInfo.Column> _columnsChangelog = new HashMap<String, TableInfo.Column>(5);
        _columnsChangelog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelog.put("actionType", new TableInfo.Column("actionType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelog.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelog.put("dataType", new TableInfo.Column("dataType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangelog.put("data_id", new TableInfo.Column("data_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChangelog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChangelog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChangelog = new TableInfo("changelog", _columnsChangelog, _foreignKeysChangelog, _indicesChangelog);
        final TableInfo _existingChangelog = TableInfo.read(db, "changelog");
        if (!_infoChangelog.equals(_existingChangelog)) {
          return new RoomOpenHelper.ValidationResult(false, "changelog(kr.dravevel.neonote2022.room.entity.ChangeLogTable).\n"
                  + " Expected:\n" + _infoChangelog + "\n"
                  + " Found:\n" + _existingChangelog);
        }
        // history_changelog: both data columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsHistoryChangelog = new HashMap<String, TableInfo.Column>(3);
        _columnsHistoryChangelog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryChangelog.put("last_changelog_uuid", new TableInfo.Column("last_changelog_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryChangelog.put("synchronized_date", new TableInfo.Column("synchronized_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryChangelog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryChangelog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryChangelog = new TableInfo("history_changelog", _columnsHistoryChangelog, _foreignKeysHistoryChangelog, _indicesHistoryChangelog);
        final TableInfo _existingHistoryChangelog = TableInfo.read(db, "history_changelog");
        if (!_infoHistoryChangelog.equals(_existingHistoryChangelog)) {
          return new RoomOpenHelper.ValidationResult(false, "history_changelog(kr.dravevel.neonote2022.room.entity.HistoryChangeLog).\n"
                  + " Expected:\n" + _infoHistoryChangelog + "\n"
                  + " Found:\n" + _existingHistoryChangelog);
        }
        // statistics has no id column: date carries primary key position 1 and every other column
        // has 0, which matches PRIMARY KEY(`date`) in the SQL.
        final HashMap<String, TableInfo.Column> _columnsStatistics = new HashMap<String, TableInfo.Column>(12);
        _columnsStatistics.put("noteId", new TableInfo.Column("noteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("pageId", new TableInfo.Column("pageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("section", new TableInfo.Column("section", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("owner", new TableInfo.Column("owner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("book", new TableInfo.Column("book", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("strokeLength", new TableInfo.Column("strokeLength", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("strokeTime", new TableInfo.Column("strokeTime", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("writeSpeed", new TableInfo.Column("writeSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("writePressure", new TableInfo.Column("writePressure", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("strokeCount", new TableInfo.Column("strokeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatistics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatistics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatistics = new TableInfo("statistics", _columnsStatistics, _foreignKeysStatistics, _indicesStatistics);
        final TableInfo _existingStatistics = TableInfo.read(db, "statistics");
        if (!_infoStatistics.equals(_existingStatistics)) {
          return new RoomOpenHelper.ValidationResult(false, "statistics(kr.dravevel.neonote2022.room.entity.Statistics).\n"
                  + " Expected:\n" + _infoStatistics + "\n"
                  + " Found:\n" + _existingStatistics);
        }
        // history_search: keyword and searched_date are both nullable.
        final HashMap<String, TableInfo.Column> _columnsHistorySearch = new HashMap<String, TableInfo.Column>(3);
        _columnsHistorySearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorySearch.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorySearch.put("searched_date", new TableInfo.Column("searched_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistorySearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistorySearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistorySearch = new TableInfo("history_search", _columnsHistorySearch, _foreignKeysHistorySearch, _indicesHistorySearch);
        final TableInfo _existingHistorySearch = TableInfo.read(db, "history_search");
        if (!_infoHistorySearch.equals(_existingHistorySearch)) {
          return new RoomOpenHelper.ValidationResult(false, "history_search(kr.dravevel.neonote2022.room.entity.HistorySearch).\n"
                  + " Expected:\n" + _infoHistorySearch + "\n"
                  + " Found:\n" + _existingHistorySearch);
        }
        // auto_save: eight columns, checked last; if it matches, every table has passed.
        final HashMap<String, TableInfo.Column> _columnsAutoSave = new HashMap<String, TableInfo.Column>(8);
        _columnsAutoSave.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoSave.put("save_uid", new TableInfo.Column("save_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoSave.put("notebook_id", new TableInfo.Column("notebook_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoSave.put("page_id", new TableInfo.Column("page_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoSave.put("save_hashtag", new TableInfo.Column("save_hashtag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoSave.put("saved_date", new TableInfo.Column("saved_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoSave.put("save_type", new TableInfo.Column("save_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoSave.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAutoSave = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAutoSave = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAutoSave = new TableInfo("auto_save", _columnsAutoSave, _foreignKeysAutoSave, _indicesAutoSave);
        final TableInfo _existingAutoSave = TableInfo.read(db, "auto_save");
        if (!_infoAutoSave.equals(_existingAutoSave)) {
          return new RoomOpenHelper.ValidationResult(false, "auto_save(kr.dravevel.neonote2022.room.entity.AutoSave).\n"
                  + " Expected:\n" + _infoAutoSave + "\n"
                  + " Found:\n" + _existingAutoSave);
        }
        // Reached only when all twenty tables compared equal; the null message means there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c501c6dd84044c70fca36b52ef89757d", "699ec42b8f809634a69ed0beb2485932");
    // Builds the helper configuration from the builder's context and database name; with a null
    // name the platform helper opens an in-memory database. The RoomOpenHelper built above is the
    // callback, so open events on this configuration reach the delegate methods.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder's configuration, so a different SQLite implementation can
    // be plugged in without changing this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker is given the twenty table names it may report as changed. There are no shadow
  // tables and no views, so both maps are empty. A table missing from this list would never
  // trigger observers, so any table added to the schema must be added here too.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notebooks","pages","page_contents","strokes","voice_memo","voice_memo_page_map","note_meta","page_meta","transcribe_word","transfer_offline","history_transfer_offline","symbol_meta","pens","page_tag_map","tags","changelog","history_changelog","statistics","history_search","auto_save");
  }

  // Deletes every row from all twenty tables but keeps the tables, their indices and
  // room_master_table. It throws if called on the main thread unless main-thread queries were
  // allowed on the builder. All deletes run in one transaction, so a failure rolls every table
  // back instead of leaving some emptied.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // On Lollipop and later the code defers foreign key checks inside the transaction; on older
    // versions it switches foreign keys off around it instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Defers foreign key checks until commit, so the order of the DELETE statements does not
        // matter; the setting lasts only for this transaction.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With foreign keys still enforced on newer versions, deleting note_meta also cascades to
      // page_meta and symbol_meta; their own DELETE statements then find those rows already gone.
      _db.execSQL("DELETE FROM `notebooks`");
      _db.execSQL("DELETE FROM `pages`");
      _db.execSQL("DELETE FROM `page_contents`");
      _db.execSQL("DELETE FROM `strokes`");
      _db.execSQL("DELETE FROM `voice_memo`");
      _db.execSQL("DELETE FROM `voice_memo_page_map`");
      _db.execSQL("DELETE FROM `note_meta`");
      _db.execSQL("DELETE FROM `page_meta`");
      _db.execSQL("DELETE FROM `transcribe_word`");
      _db.execSQL("DELETE FROM `transfer_offline`");
      _db.execSQL("DELETE FROM `history_transfer_offline`");
      _db.execSQL("DELETE FROM `symbol_meta`");
      _db.execSQL("DELETE FROM `pens`");
      _db.execSQL("DELETE FROM `page_tag_map`");
      _db.execSQL("DELETE FROM `tags`");
      _db.execSQL("DELETE FROM `changelog`");
      _db.execSQL("DELETE FROM `history_changelog`");
      _db.execSQL("DELETE FROM `statistics`");
      _db.execSQL("DELETE FROM `history_search`");
      _db.execSQL("DELETE FROM `auto_save`");
      // Marks the transaction to commit. If any DELETE throws before this, endTransaction in the
      // finally block rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, then restores foreign keys on the older versions where they
      // were switched off, so the connection behaves as onOpen left it.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one; otherwise it rebuilds the file and gives back the space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation reports. During
  // initialisation Room checks each required converter against those supplied on the builder and
  // refuses to start if one is missing. Adding a DAO means adding its entry here.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NoteDao.class, NoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageDao.class, PageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageContentsDao.class, PageContentsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StrokeDao.class, StrokeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VoiceMemoDao.class, VoiceMemoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VoiceMemoPageMapDao.class, VoiceMemoPageMapDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteMetaDao.class, NoteMetaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageMetaDao.class, PageMetaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TranscribeWordDao.class, TranscribeWordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransferOfflineDao.class, TransferOfflineDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryTransferOfflineDao.class, HistoryTransferOfflineDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SymbolMetaDao.class, SymbolMetaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PensDao.class, PensDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageTagMapDao.class, PageTagMapDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChangeLogDao.class, ChangeLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryChangeLogDao.class, HistoryChangeLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StatisticsDao.class, StatisticsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistorySearchDao.class, HistorySearchDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No AutoMigrationSpec class is required, so the set is empty.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations are declared, so moving past version 1 relies on migrations added to
  // the builder or on destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Fast path: a single volatile read with no lock once the DAO exists. The first callers take the
  // lock on this database object, which all nineteen accessors share, and check again inside it,
  // so two threads racing here still create only one NoteDao_Impl. The implementation receives
  // this database, so its queries use this object's helper and tracker.
  @Override
  public NoteDao noteDao() {
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteDao_Impl(this);
        }
        return _noteDao;
      }
    }
  }

  // Returns the single PageDao for this database. Only the first callers lock, on the same monitor
  // as the other accessors; the second null check inside the lock keeps a thread that waited from
  // building a second instance.
  @Override
  public PageDao pageDao() {
    if (_pageDao != null) {
      return _pageDao;
    } else {
      synchronized(this) {
        if(_pageDao == null) {
          _pageDao = new PageDao_Impl(this);
        }
        return _pageDao;
      }
    }
  }

  // Same lazy, double-checked creation; the PageContentsDao_Impl built here is kept for the life
  // of this database object.
  @Override
  public PageContentsDao pageContentsDao() {
    if (_pageContentsDao != null) {
      return _pageContentsDao;
    } else {
      synchronized(this) {
        if(_pageContentsDao == null) {
          _pageContentsDao = new PageContentsDao_Impl(this);
        }
        return _pageContentsDao;
      }
    }
  }

  // Returns the shared StrokeDao, built on first use under the database's monitor and read without
  // locking afterwards.
  @Override
  public StrokeDao strokeDao() {
    if (_strokeDao != null) {
      return _strokeDao;
    } else {
      synchronized(this) {
        if(_strokeDao == null) {
          _strokeDao = new StrokeDao_Impl(this);
        }
        return _strokeDao;
      }
    }
  }

  // Lazy accessor for the VoiceMemoDao. While one thread is building a different DAO, a first
  // caller here waits on the same lock, since every accessor synchronizes on this object.
  @Override
  public VoiceMemoDao voiceMemoDao() {
    if (_voiceMemoDao != null) {
      return _voiceMemoDao;
    } else {
      synchronized(this) {
        if(_voiceMemoDao == null) {
          _voiceMemoDao = new VoiceMemoDao_Impl(this);
        }
        return _voiceMemoDao;
      }
    }
  }

  // Returns the VoiceMemoPageMapDao; the field is only assigned inside the lock, and the volatile
  // write publishes the finished object to threads on the fast path.
  @Override
  public VoiceMemoPageMapDao voiceMemoPageMapDao() {
    if (_voiceMemoPageMapDao != null) {
      return _voiceMemoPageMapDao;
    } else {
      synchronized(this) {
        if(_voiceMemoPageMapDao == null) {
          _voiceMemoPageMapDao = new VoiceMemoPageMapDao_Impl(this);
        }
        return _voiceMemoPageMapDao;
      }
    }
  }

  // Lazy accessor for the NoteMetaDao. Deletes issued through it cascade to page_meta and
  // symbol_meta only because onOpen enabled foreign keys on the connection.
  @Override
  public NoteMetaDao noteMetaDao() {
    if (_noteMetaDao != null) {
      return _noteMetaDao;
    } else {
      synchronized(this) {
        if(_noteMetaDao == null) {
          _noteMetaDao = new NoteMetaDao_Impl(this);
        }
        return _noteMetaDao;
      }
    }
  }

  // Returns the shared PageMetaDao, created on first call with the same recheck inside the
  // synchronized block.
  @Override
  public PageMetaDao pageMetaDao() {
    if (_pageMetaDao != null) {
      return _pageMetaDao;
    } else {
      synchronized(this) {
        if(_pageMetaDao == null) {
          _pageMetaDao = new PageMetaDao_Impl(this);
        }
        return _pageMetaDao;
      }
    }
  }

  // Lazy accessor for the TranscribeWordDao; once built, the instance is never replaced.
  @Override
  public TranscribeWordDao transcribeWordDao() {
    if (_transcribeWordDao != null) {
      return _transcribeWordDao;
    } else {
      synchronized(this) {
        if(_transcribeWordDao == null) {
          _transcribeWordDao = new TranscribeWordDao_Impl(this);
        }
        return _transcribeWordDao;
      }
    }
  }

  // Returns the TransferOfflineDao, creating it under the database's monitor only when the
  // volatile field is still null.
  @Override
  public TransferOfflineDao transferOfflineDao() {
    if (_transferOfflineDao != null) {
      return _transferOfflineDao;
    } else {
      synchronized(this) {
        if(_transferOfflineDao == null) {
          _transferOfflineDao = new TransferOfflineDao_Impl(this);
        }
        return _transferOfflineDao;
      }
    }
  }

  // Lazy accessor for the HistoryTransferOfflineDao, using the same check, lock and recheck steps
  // as the others.
  @Override
  public HistoryTransferOfflineDao historyTransferOfflineDao() {
    if (_historyTransferOfflineDao != null) {
      return _historyTransferOfflineDao;
    } else {
      synchronized(this) {
        if(_historyTransferOfflineDao == null) {
          _historyTransferOfflineDao = new HistoryTransferOfflineDao_Impl(this);
        }
        return _historyTransferOfflineDao;
      }
    }
  }

  @Override
  public SymbolMetaDao symbolMetaDao() {
    if (_symbolMetaDao != null) {
      return _symbolMetaDao;
    } else {
      synchronized(this) {
        if(_symbolMetaDao == null) {
          _symbolMetaDao = new SymbolMetaDao_Impl(this);
        }
        return _symbolMetaDao;
      }
    }
  }

  // Lazy accessor for the PensDao, built once and then returned without locking.
  @Override
  public PensDao pensDao() {
    if (_pensDao != null) {
      return _pensDao;
    } else {
      synchronized(this) {
        if(_pensDao == null) {
          _pensDao = new PensDao_Impl(this);
        }
        return _pensDao;
      }
    }
  }

  // Returns the PageTagMapDao, created on first use inside the shared lock.
  @Override
  public PageTagMapDao pageTagMapDao() {
    if (_pageTagMapDao != null) {
      return _pageTagMapDao;
    } else {
      synchronized(this) {
        if(_pageTagMapDao == null) {
          _pageTagMapDao = new PageTagMapDao_Impl(this);
        }
        return _pageTagMapDao;
      }
    }
  }

  // Lazy accessor for the TagDao; the recheck inside the lock covers a thread that saw null before
  // another thread finished creating it.
  @Override
  public TagDao tagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  // Returns the ChangeLogDao, built once with this database passed in so its queries go through
  // the same connection and invalidation tracker.
  @Override
  public ChangeLogDao changeLogDao() {
    if (_changeLogDao != null) {
      return _changeLogDao;
    } else {
      synchronized(this) {
        if(_changeLogDao == null) {
          _changeLogDao = new ChangeLogDao_Impl(this);
        }
        return _changeLogDao;
      }
    }
  }

  // Lazy accessor for the HistoryChangeLogDao, following the same double-checked pattern.
  @Override
  public HistoryChangeLogDao historyChangeLogDao() {
    if (_historyChangeLogDao != null) {
      return _historyChangeLogDao;
    } else {
      synchronized(this) {
        if(_historyChangeLogDao == null) {
          _historyChangeLogDao = new HistoryChangeLogDao_Impl(this);
        }
        return _historyChangeLogDao;
      }
    }
  }

  // Returns the StatisticsDao. Writes through it meet the statistics primary key on date, so at
  // most one row can exist per date value.
  @Override
  public StatisticsDao statisticsDao() {
    if (_statisticsDao != null) {
      return _statisticsDao;
    } else {
      synchronized(this) {
        if(_statisticsDao == null) {
          _statisticsDao = new StatisticsDao_Impl(this);
        }
        return _statisticsDao;
      }
    }
  }

  // Last lazy accessor, for the HistorySearchDao; like the rest it returns the cached instance
  // without locking once it exists.
  @Override
  public HistorySearchDao historySearchDao() {
    if (_historySearchDao != null) {
      return _historySearchDao;
    } else {
      synchronized(this) {
        if(_historySearchDao == null) {
          _historySearchDao = new HistorySearchDao_Impl(this);
        }
        return _historySearchDao;
      }
    }
  }
}
