/*
 * Restores one notebook from an unpacked backup directory. It reads NoteInfo.xml into a
 * NotebookInfo, inserts a notebook row, then parses the page.data binary file inside each
 * "*.page_store" directory under Data into a page row and its stroke rows. Each page id created is
 * stored in the shared page map, keyed by the directory name without the suffix, so that tags can
 * later be attached to the new pages. Backup dots of 13 bytes are re-encoded into the 16-byte
 * records that Dots.setBytes reads. If any step throws after the notebook row exists, execute
 * deletes that notebook and rethrows.
 */
package kr.dravevel.neonote2022.backup.tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.backup.BackupTask;
import kr.dravevel.neonote2022.backup.IBackupTaskListener;
import kr.dravevel.neonote2022.backup.exceptions.CanceledException;
import kr.dravevel.neonote2022.backup.exceptions.DbStoredException;
import kr.dravevel.neonote2022.renderer.structure.NMatrix;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.service.NeoNoteService;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.util.NLog;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Takes no meaningful params and yields the id of the restored notebook.
 */
public class RestoreNoteTask extends BackupTask<Object, Long> {
    public static final int TASK_ID = 7;
    /**
     * Size of one re-encoded dot: type byte, two shorts for the integer x and y, one byte each for
     * the x and y fractions, a force byte and an 8-byte time (1+2+2+1+1+1+8 = 16).
     */
    private static final int DOT_BYTE_COUNT = 16;
    // x, y, pressure (float each) and delta time (byte) per dot in the backup data
    private static final int BACKUP_DOT_BYTE_COUNT = 13;
    /**
     * A digitalNoteCover value with this prefix carries a numeric cover number after it, which
     * insertNote turns into a cover index.
     */
    private static final String DIGITAL_NOTE_COVER_PREFIX = "book cover_D";
    private File mTargetDir;
    private HashMap<String, Long> mPageMap;
    private String mCustomNoteName;
    private long mTargetId;
    private NoteBooksRepository mNoteBooksRepository;
    private PageRepository mPageRepository;
    private StrokeRepository mStrokeRepository;
    /**
     * Id of the notebook inserted by the current run, or -1 if none, so that execute knows what to
     * roll back.
     */
    private long notebookId = -1;

    public RestoreNoteTask(Context context, IBackupTaskListener listener, File targetDir, HashMap<String, Long> pageMap, String customNoteName, long targetId) {
        super(context, listener);
        this.mTargetDir = targetDir;
        this.mPageMap = pageMap;
        this.mCustomNoteName = customNoteName;
        this.mTargetId = targetId;
        mNoteBooksRepository = new NoteBooksRepository(context);
        mPageRepository = new PageRepository(context);
        mStrokeRepository = new StrokeRepository(context);
    }

    @Override
    public Long execute(Object... params) throws Exception {
        NLog.d("[BackupRestore/RestoreNoteTask] execute");

        // The notebook is deleted only when its insert returned a positive id; exceptions are
        // always rethrown, so the caller still sees the failure.
        try {
            return restoreNotebook(mContext, this.mTargetDir, this.mCustomNoteName);
        } catch (Exception e) {
            if (notebookId > 0){
                mNoteBooksRepository.deleteNoteBook(notebookId);
            }
            throw e;
        }
    }

    /**
     * NoteInfo.xml must exist as a regular file. A non-empty customNoteName replaces the stored
     * title. A missing Data folder, or one with no matching entries, still returns the id of an
     * empty but inserted notebook.
     */
    private long restoreNotebook(Context context, File targetDir, String customNoteName) throws IOException, XmlPullParserException, CanceledException, DbStoredException {
        File noteInfoFile = new File(targetDir, "NoteInfo.xml");

        if (!noteInfoFile.exists() || !noteInfoFile.isFile()) {
            throw new FileNotFoundException();
        }
        NotebookInfo noteInfo = new NotebookInfo();
        noteInfo.load(noteInfoFile);
        // Cleared before the insert, so that from here on execute's cleanup only targets a row
        // created by this call.
        notebookId = -1;

        if (customNoteName != null && !customNoteName.equals("")) {
            noteInfo.notebookTitle = customNoteName;
        }

        notebookId = insertNote(noteInfo);

        // insertNote returns -1 when the repository insert throws, which ends the restore here.
        if (notebookId <= 0) {
            throw new DbStoredException();
        }

        File dataFolder = new File(targetDir, "Data");

        if (!dataFolder.exists()) {
            return notebookId;
        }

        // The suffix match ignores case (lowercased with the default locale). listFiles yields
        // null if the folder is not a directory or cannot be read.
        File[] pageBackupFiles = dataFolder.listFiles((dir, name) -> name.toLowerCase(Locale.getDefault()).endsWith(".page_store"));

        if (pageBackupFiles == null || pageBackupFiles.length <= 0) {
            return notebookId;
        }

        int notebookType = noteInfo.notebookType;
        // A positive notebook type marks a real (paper) note. insertPage then reuses an existing
        // page with the same number, and the page copy date is stored as 0.
        final boolean isRealNote = notebookType > 0;

        for (int i = 0; i < pageBackupFiles.length; i++) {
            File pageBackupFile = pageBackupFiles[i];
            // Only directories are restored, since page.data lives inside them. Progress still
            // counts every matched entry, so it always ends at length/length.
            if (pageBackupFile.isDirectory()) {
                restorePage(context.getContentResolver(), notebookId, pageBackupFile, isRealNote);
            }
            notifyProgress(i + 1, pageBackupFiles.length);
        }
        return notebookId;
    }

    public static File getPageDataFile(File pageBackupDir) {
        return new File(pageBackupDir, "page.data");
    }

    /**
     * page.data is little-endian: the magic "neo", an int version, then for version 2 and above
     * the notebook type and page number. After that come width and height floats, created and
     * edited longs, an alias (length int plus bytes) for version 6 and above, one more byte, and
     * then the strokes. The directory name without its suffix must parse as an int, or
     * NumberFormatException is thrown before the file is opened.
     */
    public void restorePage(ContentResolver resolver, long insertedNoteId, File pageBackupDir, boolean isRealNote) throws IOException, DbStoredException {
        File pageDataFile = getPageDataFile(pageBackupDir);

        ByteBuffer readBuffer;
        FileChannel fileChannel = null;
        FileInputStream pageDataFileStream = null;
        int pageNumber = Integer.parseInt(pageBackupDir.getName().replace(".page_store", ""));
        String origin_page_path = pageBackupDir.getName().replace(".page_store", "");
        try {
            pageDataFileStream = new FileInputStream(pageDataFile);
            fileChannel = pageDataFileStream.getChannel();

            // The whole file is read into one heap buffer, so every later read is a bounds-checked
            // buffer access rather than file IO.
            readBuffer = ByteBuffer.allocate((int) fileChannel.size());
            readBuffer.order(ByteOrder.LITTLE_ENDIAN);
            fileChannel.read(readBuffer);

            // flip sets the limit to the bytes actually read and rewinds to 0 for parsing.
            readBuffer.flip();

            byte[] fingerPrint = new byte[3];
            readBuffer.get(fingerPrint);

            // Any file not starting with "neo" is rejected as an IOException before any database
            // row is written for the page.
            if (fingerPrint[0] != 'n' || fingerPrint[1] != 'e' || fingerPrint[2] != 'o') {
                throw new IOException();
            }

            // backup version
            int version = readBuffer.getInt();

            int notebok_type = 0;

            if(version >= 2) {
                notebok_type = readBuffer.getInt();
                // From version 2 on, the header's page number overrides the one parsed from the
                // directory name. The map key below still uses the directory name.
                pageNumber = readBuffer.getInt();
            }

            float pageWidth = readBuffer.getFloat();
            float pageHeight = readBuffer.getFloat();
            // The longer side is used to scale the relative coordinates of version 1–3 backups in
            // getStroke.
            float pageMax = Math.max(pageWidth, pageHeight);

            long dateCreate = readBuffer.getLong();
            long dateEdit = readBuffer.getLong();

            String alias = null;
            if(version >= 6) {
                int aliasSize = readBuffer.getInt();
                // The alias length is checked against the remaining bytes, so a corrupt length
                // fails as an IOException instead of a huge allocation or an underflow.
                if (aliasSize < 0 || aliasSize > readBuffer.remaining()) {
                    throw new IOException();
                }

                byte[] aliasBuf = new byte[aliasSize];
                int buf_pos = readBuffer.position();
                readBuffer.get(aliasBuf, 0, aliasSize);

                // Decoded with the platform default charset.
                alias = new String(aliasBuf);
            }

            int kDigitalNoteType = readBuffer.get();

            // Real notes get a copy date of 0. Other notes reuse the edit date as the copy date.
            long pageId = insertPage(insertedNoteId, notebok_type, pageNumber, dateCreate, isRealNote ? 0 : dateEdit, dateEdit, alias, isRealNote);

            // The entry is recorded before the id check, so a failed insert leaves a non-positive
            // id in the map just before the DbStoredException.
            mPageMap.put(origin_page_path, pageId);

            if (pageId <= 0) {
                throw new DbStoredException();
            }

            NLog.d("[BackupRestore/RestoreNoteTask] notebookId=" + insertedNoteId + ",notebookType(" + notebok_type + "), pn(" + pageNumber + "), pageId(" + pageId + "), width: " + pageWidth + ", height: " + pageHeight);

            // A failed stroke insert is only printed; the page row stays and the restore
            // continues.
            Strokes[] strokes = getStroke(readBuffer, pageMax, pageId, version);
            if (strokes != null && strokes.length > 0) {
                try {
                    mStrokeRepository.insert(strokes);
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (fileChannel != null) {
                fileChannel.close();
            }
            if (pageDataFileStream != null) {
                pageDataFileStream.close();
            }
        }
    }

    /**
     * Each stroke record starts with a memo flag byte. A flag of 1 means a voice memo of 107 bytes
     * (8+60+1+4+30+4), which is skipped and produces no stroke. Otherwise the record holds an int
     * color, a thickness byte, an int dot count, a long start time, 13 bytes per dot, and for
     * version 3 and above a length-prefixed extra block. A non-positive count yields an empty
     * array.
     */
    private Strokes[] getStroke(ByteBuffer byteBuffer, final float pageMax, long pageId, int version) {
        int strokeCount = byteBuffer.getInt();
        NLog.d("[BackupRestore/RestoreNoteTask] pageId(" + pageId + ") stroke count: " + strokeCount);

        ArrayList<Strokes> strokesArrayList = new ArrayList<>();

        for (int i = 0; i < strokeCount; i++) {
            int isStrokeMemo = byteBuffer.get();

            if (isStrokeMemo == 1) {
                // voice memo entry: skip its bytes
                Log.d("backup", "Skip Voice Memo bytes");
                byteBuffer.position(byteBuffer.position() + 8 + 60 + 1 + 4 + 30 + 4);
                continue;
            }

            int color = byteBuffer.getInt();
            byte thickness = ThicknessConverter.restoreBackupValue(byteBuffer.get());
            int dotCount = byteBuffer.getInt();
            long start = byteBuffer.getLong();
            // Rejects counts that cannot fit in the remaining bytes at 13 bytes per dot. For
            // example, 130 bytes left allow at most 10 dots.
            if (dotCount < 0 || dotCount > byteBuffer.remaining() / BACKUP_DOT_BYTE_COUNT) {
                throw new BufferUnderflowException();
            }

            Strokes stroke = new Strokes();
            stroke.color = color;
            stroke.thickness = thickness;
            stroke.page_id = pageId;
            stroke.start_time = start;
            stroke.transfer_type = 2;

            int size;
            boolean reused;
            // The last dot may be written as two extra Move records before the Up. With 998 dots
            // or fewer, two spare slots are reserved: 10 dots give (10+2)*16 = 192 bytes. Larger
            // strokes get no spare room. Instead, the position is marked at the third-last dot and
            // reset there, so the two extra records overwrite the third-last and second-last dots
            // and the size stays at dotCount*16.
            if (dotCount <= 998) {
                size = (dotCount + 2) * DOT_BYTE_COUNT;
                reused = false;
            } else {
                size = (dotCount) * DOT_BYTE_COUNT;
                reused = true;
            }
            if (size < 0) {
                Log.e("backup", "ByteBuffer alloc size: " + size + "(0x" + Integer.toHexString(size)
                        + "), strokeIndex: " + i
                        + ", dots: " + dotCount);
            }

            ByteBuffer dotsBuffer = ByteBuffer.allocate(size);

            // third last dot, compared with the last one
            float tx = 0f, ty = 0f, tp = 0f;

            for (int j = 0; j < dotCount; j++) {
                float x = byteBuffer.getFloat();
                float y = byteBuffer.getFloat();

                // older backups store coordinates relative to the page size
                if (version < 4) {
                    x *= pageMax;
                    y *= pageMax;
                }

                float pressure = byteBuffer.getFloat();
                // The delta is an unsigned byte (0–255) added to a running time. Starting at 1000,
                // deltas of 5 and 3 give dot times of 1005 and 1008.
                long deltaTime = 0xff & byteBuffer.get();
                start += deltaTime;

                // A one-dot stroke only gets a Down record, with no Up. For strokes of fewer than
                // four dots the third-last values are never saved, so the last dot is compared
                // against 0, 0, 0.
                if (j == 0) {
                    // FIRST DOT (pen down)
                    dotsBuffer.put((byte) Dots.DotTypes.Down);
                } else if (j == dotCount - 3) {
                    // THIRD LAST DOT
                    if (reused) {
                        dotsBuffer.mark();
                    }
                    dotsBuffer.put((byte) Dots.DotTypes.Move);

                    tx = x;
                    ty = y;
                    tp = pressure;
                } else if (j == dotCount - 1) {
                    // LAST DOT: written twice as a move before the pen up if it differs from the saved dot
                    if (tx != x || ty != y || tp != pressure) {
                        if (reused) {
                            dotsBuffer.reset();
                        }
                        dotsBuffer.put((byte) Dots.DotTypes.Move);

                        // Each coordinate splits into a short integer part and a byte holding the
                        // fraction times 100, truncated. For example, x = 12.345 gives 12 and 34,
                        // and pressure 1.0 gives force 255, stored as the byte 0xFF.
                        int pos_x = (int) x;
                        int pos_y = (int) y;
                        byte pos_x_dec = (byte) (int) ((x - pos_x) * 100f);
                        byte pos_y_dec = (byte) (int) ((y - pos_y) * 100f);
                        byte force = (byte) (int) (pressure * 255f);

                        dotsBuffer.putShort((short) pos_x);
                        dotsBuffer.putShort((short) pos_y);
                        dotsBuffer.put(pos_x_dec);
                        dotsBuffer.put(pos_y_dec);
                        dotsBuffer.put(force);
                        dotsBuffer.putLong(start);

                        dotsBuffer.put((byte) Dots.DotTypes.Move);
                        dotsBuffer.putShort((short) pos_x);
                        dotsBuffer.putShort((short) pos_y);
                        dotsBuffer.put(pos_x_dec);
                        dotsBuffer.put(pos_y_dec);
                        dotsBuffer.put(force);
                        dotsBuffer.putLong(start);
                    }

                    // pen up
                    dotsBuffer.put((byte) Dots.DotTypes.Up);
                } else {
                    // MIDDLE DOTS (pen move)
                    dotsBuffer.put((byte) Dots.DotTypes.Move);
                }

                // DOT COMMON DATA
                int pos_x = (int) x;
                int pos_y = (int) y;
                byte pos_x_dec = (byte) (int) ((x - pos_x) * 100f);
                byte pos_y_dec = (byte) (int) ((y - pos_y) * 100f);

                int force = (byte) (int) (255 * pressure);
                dotsBuffer.putShort((short) pos_x);
                dotsBuffer.putShort((short) pos_y);
                dotsBuffer.put(pos_x_dec);
                dotsBuffer.put(pos_y_dec);
                dotsBuffer.put((byte) force);
                dotsBuffer.putLong(start);
            }

            // After the loop, start holds the start time plus every delta, which is the time of
            // the final dot.
            stroke.end_time = start;
            int dots_len = dotsBuffer.position();
            // Only the written bytes are kept, dropping any unused spare slots. A stroke with zero
            // dots yields no bytes, so bytesToDots returns null for it.
            byte[] dots_arr = Arrays.copyOfRange(dotsBuffer.array(), 0, dots_len);
            stroke.dots = bytesToDots(dots_arr);

            // The extra block is a length byte (not counting itself), a stroke-type byte, and a
            // flag byte for version 5 and above (1 adds 100 to the type). Version 6 and above may
            // add a matrix. Whatever is left of the length after these is skipped. For example,
            // version 5 with length 4 reads 2 bytes and skips 2.
            if(version >= 3) {
                int extraDataLen = byteBuffer.get();
                int expectedExtraLen = version > 6 ? Constants.BACKUP_EXTRADATA_LENGTH[6] : Constants.BACKUP_EXTRADATA_LENGTH[version];
                int toRead;
                byte strokeType = byteBuffer.get();
                if(version >= 5) {
                    if(byteBuffer.get() == 1) strokeType += 100;
                    toRead = 2;
                } else {
                    toRead = 1;
                }

                stroke.type = strokeType;

                if(version >= 6) {
                    // read matrix
                    if(extraDataLen == 26) {
                        byte[] matbuf = new byte[NMatrix.MATRIX_DATA_BYTE_ALIGN];
                        byteBuffer.get(matbuf, 0, NMatrix.MATRIX_DATA_BYTE_ALIGN);
                        toRead += NMatrix.MATRIX_DATA_BYTE_ALIGN;

                        stroke.matrix.setValues(matbuf, true);
                    }
                    else {
                        // default matrix
                        byte[] matbuf = new byte[NMatrix.MATRIX_DATA_BYTE_ALIGN];
                        stroke.matrix = new NMatrix();
                        stroke.matrix.getValues(matbuf, true);
                    }
                }

                // Nothing is skipped when the bytes read already cover the stated length.
                if(extraDataLen - toRead > 0) byteBuffer.position(byteBuffer.position() + extraDataLen - toRead);
            }

            strokesArrayList.add(stroke);
        }
        return strokesArrayList.toArray(new Strokes[strokesArrayList.size()]);
    }

    /**
     * Splits the 16-byte records into Dots objects. A trailing partial record is ignored, and
     * empty input returns null rather than an empty list.
     */
    private ArrayList<Dots> bytesToDots(byte[] byteArrDot) {
        if (byteArrDot == null || byteArrDot.length == 0) {
            return null;
        }

        ArrayList<Dots> dots_list = new ArrayList<>();

        ByteBuffer byteBuffer = ByteBuffer.wrap(byteArrDot);

        byte[] buf = new byte[DOT_BYTE_COUNT];
        while (byteBuffer.remaining() >= DOT_BYTE_COUNT) {
            byteBuffer.get(buf);
            Dots dot = new Dots();
            dot.setBytes(buf);
            dots_list.add(dot);
        }
        return dots_list;
    }

    /**
     * For real notes, a page that already exists under this notebook with the same number is
     * reused, so page files with the same number add their strokes to one page. Otherwise a new
     * row is always inserted, and its ordering equals its page number. The result is -1 when the
     * repository throws.
     */
    private final long insertPage(long notebookId, int notebookType, int pageNumber, long dateCreation, long dateCopy, long dateEdit, String alias, boolean realNote) {
        long pageId = -1;

        try {
            Pages page = mPageRepository.getPage(notebookId, pageNumber);
            if (page != null && realNote) {
                pageId = page.id;
            } else {
                page = new Pages();
                page.page_number = pageNumber;
                page.ordering = pageNumber;
                page.notebook_type = notebookType;
                page.notebook_id = notebookId;
                page.date_created = dateCreation;
                page.date_copy = dateCopy;
                page.date_edit = dateEdit;

                if(alias != null) {
                    page.alias = alias;
                }
                else {
                    page.alias = CommonUtils.getPageAlias(mContext, pageNumber);
                }

                pageId = mPageRepository.insert(page);
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return pageId;
    }

    private final long insertNote(NotebookInfo noteInfo) {
        // The cover index starts as the digital note type minus one (type 3 gives "2"). A "book
        // cover_D" value overrides it: "book cover_D5" gives "4", while a zero or non-numeric
        // suffix gives "0". A cover file on a note with zero section, owner and type forces "0".
        int coverkind = 0;
        String noteLocalCover = "";
        if (noteInfo.digitalNoteType > 0) {
            coverkind = noteInfo.digitalNoteType - 1;
            noteLocalCover += coverkind;
        }
        if (noteInfo.digitalNoteCover != null && noteInfo.digitalNoteCover.startsWith(DIGITAL_NOTE_COVER_PREFIX)) {
            String suffix = noteInfo.digitalNoteCover.substring(DIGITAL_NOTE_COVER_PREFIX.length());
            coverkind = 0;
            try {
                coverkind = Integer.parseInt(suffix);
            } catch (NumberFormatException e) {
                // keep 0 for a non-numeric suffix
            }
            if (coverkind != 0) {
                coverkind -= 1;
            }
            noteLocalCover = "" + coverkind;
        }
        if (noteInfo.digitalNoteCoverFile != null && noteInfo.section == 0 && noteInfo.owner == 0 && noteInfo.notebookType == 0) {
            noteLocalCover = "0";
        }

        try {
            // A title already used under mTargetId is replaced by the repository's numbered
            // variant. A lookup failure keeps the original title.
            if (mNoteBooksRepository.isNotebookNameExists(noteInfo.notebookTitle, this.mTargetId)) {
                noteInfo.notebookTitle = mNoteBooksRepository.createNotebookNameWithNumbering(noteInfo.notebookTitle);
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        NoteBooks note = new NoteBooks();
        note.archived_date = System.currentTimeMillis();
        note.cover = noteLocalCover;
        note.created_date = noteInfo.createdDate;
        note.is_activated = false;
        note.modified_date = noteInfo.modifiedDate;
        note.name = noteInfo.notebookTitle;
        note.type = noteInfo.notebookType;
        note.hwr_lang = PrefHelper.getInstance(mContext).getHwrUsingLang();

        // A real note without a stored section and owner takes those of the first known
        // section/owner pair whose metadata for this type has a non-empty title. If no pair
        // matches, both stay at their defaults.
        if (noteInfo.notebookType > 0) {
            if (noteInfo.section != 0 && noteInfo.owner != 0) {
                note.section = noteInfo.section;
                note.owner = noteInfo.owner;
            }
            else {
                for (int i = 0; i < NeoNoteService.sectionIds.length; i++) {
                    NoteMeta noteMetaBundle = ResourceStudioService.INSTANCE.getNoteDataOrDefault(NeoNoteService.sectionIds[i], NeoNoteService.ownerIds[i], note.type);
                    if (!TextUtils.isEmpty(noteMetaBundle.getTitle())) {
                        note.section = NeoNoteService.sectionIds[i];
                        note.owner = NeoNoteService.ownerIds[i];
                        break;
                    }

                    NLog.d("noteMeta ============ section " + noteMetaBundle.getTitle() + " getId" + noteMetaBundle.getId() + ",noteMeta" + noteMetaBundle.getTotalCount());
                }
            }
            NLog.d("noteBook ============ section " + note.section + " owner " + note.owner);
        }

        long notebookId = -1;
        try {
            // Returns -1 if the insert throws, which restoreNotebook turns into a
            // DbStoredException.
            notebookId = mNoteBooksRepository.insert(note);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return notebookId;
    }

    @Override
    public int getTaskId() {
        return TASK_ID;
    }
}
