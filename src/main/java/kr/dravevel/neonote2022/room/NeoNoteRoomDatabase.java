/*
 * Builds one Room database per signed-in account and hands the same instance to every caller. The
 * file is named from the account email with "@" replaced by "_", or from "Guest" when no one is
 * signed in. Before the first open, getDatabase may copy the newest uid-named database files to
 * the email-based name, and a preference flag keeps that to a single pass. When Room creates the
 * schema, the callback installs SQLite triggers that fill in notebook timestamps, cascade deletes
 * from notebooks through pages to their dependents, reject strokes for missing pages and mark
 * pages shown. On each open (API 30+) it registers _DELETE_FILE, which the voice memo trigger
 * calls to remove audio files.
 */
package kr.dravevel.neonote2022.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.room.TypeConverter.DotConverter;
import kr.dravevel.neonote2022.room.TypeConverter.ExtraMetaConverter;
import kr.dravevel.neonote2022.room.TypeConverter.MatrixConverter;
import kr.dravevel.neonote2022.room.TypeConverter.TimeStampConverter;
import kr.dravevel.neonote2022.room.dao.ChangeLogDao;
import kr.dravevel.neonote2022.room.dao.HistoryChangeLogDao;
import kr.dravevel.neonote2022.room.dao.HistorySearchDao;
import kr.dravevel.neonote2022.room.dao.HistoryTransferOfflineDao;
import kr.dravevel.neonote2022.room.dao.NoteDao;
import kr.dravevel.neonote2022.room.dao.PageContentsDao;
import kr.dravevel.neonote2022.room.dao.PageDao;
import kr.dravevel.neonote2022.room.dao.PageTagMapDao;
import kr.dravevel.neonote2022.room.dao.PensDao;
import kr.dravevel.neonote2022.room.dao.StatisticsDao;
import kr.dravevel.neonote2022.room.dao.StrokeDao;
import kr.dravevel.neonote2022.room.dao.TagDao;
import kr.dravevel.neonote2022.room.dao.TranscribeWordDao;
import kr.dravevel.neonote2022.room.dao.TransferOfflineDao;
import kr.dravevel.neonote2022.room.dao.VoiceMemoDao;
import kr.dravevel.neonote2022.room.dao.VoiceMemoPageMapDao;
import kr.dravevel.neonote2022.room.dao.metadata.NoteMetaDao;
import kr.dravevel.neonote2022.room.dao.metadata.PageMetaDao;
import kr.dravevel.neonote2022.room.dao.metadata.SymbolMetaDao;
import kr.dravevel.neonote2022.room.entity.*;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.util.NLog;

/**
 * Version 1 with an empty migrations array and fallbackToDestructiveMigration means a version
 * change with no matching migration makes Room drop and recreate every table, and stored notes are
 * lost.
 */
@Database(entities = {NoteBooks.class, Pages.class, PageContents.class, Strokes.class, VoiceMemo.class, VoiceMemoPageMap.class,
                        NoteMeta.class, PageMeta.class, TranscribeWord.class,
                        TransferOffline.class, HistoryTransferOffline.class,
                        SymbolMeta.class, Pens.class, PageTagMap.class, Tags.class,
                        ChangeLogTable.class, HistoryChangeLog.class,
                        Statistics.class, HistorySearch.class, AutoSave.class},
        version =  1, exportSchema = true)

@TypeConverters({DotConverter.class, MatrixConverter.class, TimeStampConverter.class, ExtraMetaConverter.class})
public abstract class NeoNoteRoomDatabase extends RoomDatabase {

    // Room generates these accessors, so they should only be called on the instance returned by
    // getDatabase.
    public abstract NoteDao noteDao();
    public abstract PageDao pageDao();
    public abstract PageContentsDao pageContentsDao();
    public abstract StrokeDao strokeDao();
    public abstract VoiceMemoDao voiceMemoDao();
    public abstract VoiceMemoPageMapDao voiceMemoPageMapDao();

    public abstract NoteMetaDao noteMetaDao();
    public abstract PageMetaDao pageMetaDao();

    public abstract TranscribeWordDao transcribeWordDao();

    public abstract TransferOfflineDao transferOfflineDao();
    public abstract HistoryTransferOfflineDao historyTransferOfflineDao();

    public abstract SymbolMetaDao symbolMetaDao();
    public abstract PensDao pensDao();
    public abstract PageTagMapDao pageTagMapDao();
    public abstract TagDao tagDao();

    public abstract ChangeLogDao changeLogDao();
    public abstract HistoryChangeLogDao historyChangeLogDao();
    public abstract StatisticsDao statisticsDao();

    public abstract HistorySearchDao historySearchDao();

    // New schema versions need a Migration added here to keep user data instead of falling back to
    // destructive recreation.
    private static Migration[] migrations = new Migration[] {
    };

    // Volatile together with the class lock in getDatabase means a thread that reads a non-null
    // value sees a fully built database.
    private static volatile @Nullable
    NeoNoteRoomDatabase instance;

    // Set by the first getDatabase call before anything else runs, and read later by uuidToEmail
    // and MakeNewNoteBookAsync.
    private static volatile Context mContext;

    private static final String databasePrefix = "neonote2022_database_";

    // Fires only for rows inserted with created_date 0, so a timestamp supplied from Java is kept.
    // The value is the epoch-seconds string followed by the first three characters of '%f' with
    // its dot removed.
    private static final String CREATE_TRIGGER_NOTEBOOK_CREATE_TIME_ENSURE = "CREATE TRIGGER IF NOT EXISTS notebook_create_time_ensure "
            + "AFTER INSERT "
            + "ON notebooks "
            + "FOR EACH ROW WHEN (NEW.id > 0 AND NEW.created_date = 0)"
            + "BEGIN "
            + "UPDATE notebooks set created_date=(strftime('%s','now')||substr(replace(strftime('%f','now'),'.',''),0,4)) where id = NEW.id; "
            + "END";

    // Works independently of the created-date trigger, so an insert with both dates at 0 gets both
    // filled.
    private static final String CREATE_TRIGGER_NOTEBOOK_MODIFIED_TIME_ENSURE = "CREATE TRIGGER IF NOT EXISTS notebook_modified_time_ensure "
            + "AFTER INSERT "
            + "ON notebooks "
            + "FOR EACH ROW WHEN (NEW.id > 0 AND NEW.modified_date = 0)"
            + "BEGIN "
            + "UPDATE notebooks set modified_date=(strftime('%s','now')||substr(replace(strftime('%f','now'),'.',''),0,4)) where id = NEW.id; "
            + "END";

    // Deleting pages here fires page_cleanup for each one, so a single notebook delete cascades
    // down to its strokes, contents, voice memo links and tag links.
    private static final String CREATE_TRIGGER_NOTEBOOK_PAGES_CLEANUP = "CREATE TRIGGER IF NOT EXISTS notebook_pages_cleanup "
            + "AFTER DELETE "
            + "ON notebooks "
            + "FOR EACH ROW "
            + "BEGIN "
            + "DELETE FROM pages where notebook_id = OLD.id;"
            + "DELETE FROM auto_save where notebook_id = OLD.id;"
            + "END";

    // Only pages that belong to a notebook (notebook_id > 0) bump that notebook's modified_date.
    // The page's auto_save rows are always removed.
    private static final String CREATE_TRIGGER_NOTEBOOK_MODIFIED_BY_PAGE_DELETE = "CREATE TRIGGER IF NOT EXISTS notebook_modified_by_page_delete "
            + "AFTER DELETE "
            + "ON pages "
            + "FOR EACH ROW "
            + "WHEN (OLD.notebook_id > 0) "
            + "BEGIN "
            + "UPDATE notebooks set modified_date=(strftime('%s','now')||substr(replace(strftime('%f','now'),'.',''),0,4)) where id = OLD.notebook_id; "
            + "DELETE FROM auto_save where page_id = OLD.id;"
            + "END";

    // Strokes are removed only when OLD.ref_page_id is 0, so deleting a page with a nonzero
    // ref_page_id leaves the strokes stored under its id. Contents, voice memo links and tag links
    // are always deleted.
    private static final String CREATE_TRIGGER_PAGE_CLEANUP = "CREATE TRIGGER IF NOT EXISTS page_cleanup "
            + "AFTER DELETE "
            + "ON pages "
            + "FOR EACH ROW "
            + "BEGIN "
            + "DELETE FROM strokes WHERE OLD.ref_page_id = 0 AND page_id = OLD.id; "
            + "DELETE FROM page_contents WHERE page_id = OLD.id; "
            + "DELETE FROM voice_memo_page_map WHERE page_id = OLD.id; "
            + "DELETE FROM page_tag_map WHERE page_id = OLD.id; "
            + "END";

    // _DELETE_FILE is not built into SQLite. It is registered in onOpen and receives the deleted
    // row's path.
    private static final String CREATE_TRIGGER_VOICE_MEMO_CLEANUP = "CREATE TRIGGER IF NOT EXISTS voice_memo_cleanup "
            + "AFTER DELETE "
            + "ON voice_memo "
            + "FOR EACH ROW "
            + "BEGIN "
            + "SELECT _DELETE_FILE(old.path);"
            + "END";

    // A BEFORE trigger, so raise(abort) fails the insert statement with 'invalid page id' before
    // any stroke row is written.
    private static final String CREATE_TRIGGER_STROKE_CREATE_INVALID_PAGE_ID = "CREATE TRIGGER IF NOT EXISTS stroke_created_by_invalid_page_id "
            + "BEFORE INSERT "
            + "ON strokes "
            + "FOR EACH ROW "
            + "BEGIN SELECT raise(abort, 'invalid page id') WHERE NOT EXISTS (SELECT 1 FROM pages WHERE id = NEW.page_id); "
            + "END";

    // Only the change from 0 to 1 is made, so pages already shown or in any other state are left
    // alone.
    private static final String CREATE_TRIGGER_PAGE_SHOW_STATUS_BY_STROKE_INSERT = "CREATE TRIGGER IF NOT EXISTS page_show_status_by_stroke_insert "
            + "AFTER INSERT "
            + "ON strokes "
            + "FOR EACH ROW "
            + "BEGIN "
            + "UPDATE pages set show_status = 1 where id = NEW.page_id AND show_status = 0; "
            + "END";

    // The file name is chosen from the Firebase user at the first call. Later calls return that
    // same instance even if the signed-in account changes.
    public static synchronized NeoNoteRoomDatabase getDatabase(final Context context){
        if (instance == null) {
            mContext = context;
            // The uid is used only to find older database files to copy. The file name comes from
            // the email.
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            String uuid = firebaseUser == null ? "Guest":firebaseUser.getUid();

            String email = getEmail(firebaseUser);

            NLog.d("NeoNoteRoomDatabase email=" + email);
            synchronized (NeoNoteRoomDatabase.class) {
                if (instance == null) {

                    // Runs before Room opens the email-named file, so any copied files become the
                    // database Room opens.
                    uuidToEmail(context, uuid, email);

                    instance = Room.databaseBuilder(context.getApplicationContext(), NeoNoteRoomDatabase.class, databasePrefix
                                    + email
                                    + ".db")
                            .addCallback(sRoomDatabaseCallback)
                            .addMigrations(migrations)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    // A missing user maps to "Guest", and a null email becomes an empty string so no "null" ends
    // up in the file name.
    public static String getEmail(FirebaseUser user)
    {
        String email = user == null ? "Guest":user.getEmail();
        if( email == null ){
            email = "";
        }

        return email.replaceAll("@", "_");
    }

    // One-time copy of the most recently modified per-user database files to the email-named database
    private static void uuidToEmail(final Context context, String uuid, String email)
    {
        // Once the flag is set, every later call returns at once, so the directory scan runs at
        // most one time after a successful pass.
        PrefHelper prefHelper = PrefHelper.getInstance(context);

        if(prefHelper.getDatabaseUseEmail())
        {
            return;
        }

        // Room keeps its database files in the "databases" folder next to the app's files
        // directory.
        String dbPath = mContext.getFilesDir().getParent() + File.separator + "databases";
        String emailDbPath = dbPath + File.separator + databasePrefix + email + ".db";

        // If the email-named database already exists, nothing is copied, but the flag is still set
        // below.
        if(!new File(emailDbPath).exists())
        {
            File dbFileDir = new File(dbPath);
            String[] list = dbFileDir.list();
            // list() returns null when the folder is missing or cannot be read, and that is
            // treated as an empty folder.
            if(list == null)
            {
                list = new String[0];
            }

            File findFile = null;
            for(String l : list)
            {
                // Candidates are only the current user's uid-named files, never the guest file.
                // Among them, the .db file modified most recently wins.
                if(l.startsWith(databasePrefix + uuid) && !l.startsWith(databasePrefix + "Guest"))
                {
                    String ext = l.substring(l.lastIndexOf("."));
                    if(ext.equals(".db"))
                    {
                        File dbFile = new File(dbPath + File.separator + l);

                        // The first match is taken, then replaced by any later file with a newer
                        // lastModified time.
                        if(findFile == null || findFile.lastModified() < dbFile.lastModified())
                        {
                            findFile = dbFile;
                        }
                    }
                }
            }

            if(findFile != null)
            {
                String name = findFile.getName();
                // Stripping ".db" lets the loop copy the companion files too. For example,
                // "neonote2022_database_UID.db-wal" has extension ".db-wal" and is copied to the
                // email name plus ".db-wal".
                String prefix = name.substring(0, name.lastIndexOf(".db"));
                for(String l : list)
                {
                    if(l.startsWith(prefix))
                    {
                        File srcFile = new File(dbPath + File.separator + l);
                        String ext = l.substring(l.lastIndexOf("."));
                        File dstFile = new File(dbPath + File.separator + databasePrefix + email + ext);

                        FileUtils.copyFile(srcFile, dstFile);
                    }
                }
            }
        }

        // Set whether or not a file was found, so a user with no uid-named files is never scanned
        // again.
        prefHelper.setDatabaseUseEmail(true);
    }

    // onCreate runs only when Room creates the database file, so the triggers are installed once
    // per file. IF NOT EXISTS keeps a repeated statement from failing.
    static RoomDatabase.Callback sRoomDatabaseCallback =
            new RoomDatabase.Callback(){

                @Override
                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                    super.onCreate(db);

                    db.execSQL(NeoNoteRoomDatabase.CREATE_TRIGGER_NOTEBOOK_CREATE_TIME_ENSURE);
                    db.execSQL(NeoNoteRoomDatabase.CREATE_TRIGGER_NOTEBOOK_MODIFIED_TIME_ENSURE);
                    db.execSQL(NeoNoteRoomDatabase.CREATE_TRIGGER_NOTEBOOK_PAGES_CLEANUP);
                    db.execSQL(NeoNoteRoomDatabase.CREATE_TRIGGER_NOTEBOOK_MODIFIED_BY_PAGE_DELETE);
                    db.execSQL(NeoNoteRoomDatabase.CREATE_TRIGGER_PAGE_CLEANUP);
                    db.execSQL(NeoNoteRoomDatabase.CREATE_TRIGGER_VOICE_MEMO_CLEANUP);
                    db.execSQL(NeoNoteRoomDatabase.CREATE_TRIGGER_STROKE_CREATE_INVALID_PAGE_ID);
                    db.execSQL(NeoNoteRoomDatabase.CREATE_TRIGGER_PAGE_SHOW_STATUS_BY_STROKE_INSERT);
                }

                @Override
                public void onOpen(@NonNull SupportSQLiteDatabase db) {
                    super.onOpen(db);

                    // The voice_memo_cleanup trigger calls _DELETE_FILE. The framework database
                    // behind this connection (reached through one of its cursors) keeps the
                    // function in its configuration, so every pooled connection gets it. Android
                    // offers no function registration before API 30.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // "SELECT 1" only serves to get a cursor that exposes the framework
                        // database. try-with-resources closes the cursor afterwards.
                        try (Cursor cursor = db.query("SELECT 1")) {
                            if (cursor instanceof SQLiteCursor) {
                                ((SQLiteCursor) cursor).getDatabase().setCustomScalarFunction("_DELETE_FILE", path -> {
                                    // A null path is skipped, the result of delete is ignored, and
                                    // returning null makes the trigger's SELECT yield NULL.
                                    if (path != null) {
                                        new File(path).delete();
                                    }
                                    return null;
                                });
                            }
                        }
                    }
                }
            };

    // Reads mContext for the notebook name, so getDatabase must have run before this task
    // executes.
    private static class MakeNewNoteBookAsync extends AsyncTask<Void, Void, Void> {
        private final NoteDao noteDao;
        private NeoNoteRoomDatabase db;

        MakeNewNoteBookAsync(NeoNoteRoomDatabase db) {
            this.db = db;
            noteDao = db.noteDao();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // Inserts only when the DAO reports no fixed new notebook, so running the task twice
            // adds no duplicate.
            if(noteDao.getFixedNewNoteBook() == null)
            {
                NoteBooks notebook = new NoteBooks();
                // All three dates get the same nonzero millisecond value, so the create-time and
                // modify-time triggers leave them unchanged.
                notebook.created_date = System.currentTimeMillis();
                notebook.modified_date = notebook.created_date;
                notebook.archived_date = notebook.created_date;
                notebook.type = -1;
                notebook.name = mContext.getResources().getString(R.string.fixed_new_note_name);

                noteDao.insert(notebook);
            }
            return null;
        }
    }
}
