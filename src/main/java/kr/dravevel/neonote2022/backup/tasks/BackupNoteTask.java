/*
 * Exports one notebook from the local database into a backup working directory and fills the
 * LocalNoteBookFileInfo it was given. execute loads the notebook with its pages and builds a
 * NotebookInfo, which may copy a custom cover into the working directory. It then copies or
 * downscales the cover again next to the working directory, writes one binary page.data file per
 * non-empty page under Data, renders preview PNGs of the earliest and latest modified pages, and
 * finally saves the NotebookInfo. While writing pages it records each page's database id with its
 * folder name in the supplied map, the same id-to-name shape BackupTagTask reads.
 */
package kr.dravevel.neonote2022.backup.tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.backup.BackupTask;
import kr.dravevel.neonote2022.backup.IBackupTaskListener;
import kr.dravevel.neonote2022.backup.exceptions.CanceledException;
import kr.dravevel.neonote2022.drive.LocalNoteBookFileInfo;
import kr.dravevel.neonote2022.renderer.util.PageSizeProvider;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.TypeConverter.DotConverter;
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.sdk.util.NLog;

public class BackupNoteTask extends BackupTask<Object, LocalNoteBookFileInfo> {

    public static final int TASK_ID = 2;

    private long mNotebookId;
    private File mWorkingDir; //notebookFile
    /**
     * Receives page database id → four-digit page folder name (e.g. 17 → "0003") for every
     * exported page; the caller's map object is written to directly, so the caller sees these
     * entries.
     */
    private HashMap<Long, String> mPageId_UUID;
    /**
     * Result object returned by execute; its title, page count, times and cover number are
     * overwritten, and cover and preview files are appended to its lists.
     */
    private LocalNoteBookFileInfo mNfile;

    /**
     * inSampleSize used when a custom cover of 1 MiB or more is downscaled: 4 keeps every fourth
     * pixel in each direction, so a 4000x3000 image decodes to 1000x750.
     */
    private static final int SAMPLE_SIZE = 4;

    private NoteBooksRepository noteBooksRepository;
    private PageRepository pageRepository;
    private StrokeRepository strokeRepository;

    public BackupNoteTask(Context context, IBackupTaskListener callback, LocalNoteBookFileInfo nfile,
                          File workingDir, HashMap<Long, String> pageId_UUID){
        super(context, callback);

        mNfile = nfile;
        mNotebookId = nfile.noteId;
        mWorkingDir = workingDir;
        mPageId_UUID = pageId_UUID;

        noteBooksRepository = new NoteBooksRepository(context);
        pageRepository = new PageRepository(context);
        strokeRepository = new StrokeRepository(context);
    }

    @Override
    public int getTaskId() {
        return TASK_ID;
    }

    @Override
    public LocalNoteBookFileInfo execute(Object... params) throws Exception {
        NLog.d("[BackupRestore/BackupNoteTask] execute");

        // A null result (no notebook with this id) skips all export and returns mNfile as it came
        // in.
        NoteBookWithPages noteBookWithPages = noteBooksRepository.getNoteBookWithPages(mNotebookId);

        if(noteBookWithPages != null){
            File notebookDir = createNotebookExportDir(mWorkingDir);
            NotebookInfo notebookInfo = makeNotebookInfo(noteBookWithPages);

            // Only a type-0 notebook with a custom cover (digitalNoteType 0) gets a cover file
            // here; see getNoteCover.
            File coverFile = getNoteCover(noteBookWithPages.noteBook.type, notebookInfo.digitalNoteType, noteBookWithPages.noteBook.cover);

            if(coverFile!=null)
                mNfile.coverBufferList.add(coverFile);

            // Any nonzero notebook type counts as digital, which makes page folders use the page
            // number instead of a running sequence.
            exportNotebookPages(mContext.getContentResolver(), notebookDir, mNotebookId, noteBookWithPages.noteBook.type != 0);
            // Written after the pages, into the working directory itself rather than its Data
            // subfolder.
            notebookInfo.saveToFile(mWorkingDir);
            mNfile.title = noteBookWithPages.noteBook.name;
            mNfile.pageCount = noteBookWithPages.page_count;
            mNfile.createTime = noteBookWithPages.noteBook.created_date;
            mNfile.lastModifiedTime = noteBookWithPages.noteBook.modified_date;

            // Carries the cover type from makeNotebookInfo: 0 for a custom or absent cover, preset
            // number + 1 otherwise.
            mNfile.coverNumber = notebookInfo.digitalNoteType;
        }


        return mNfile;
    }

    /**
     * Copies notebook metadata into a NotebookInfo and works out the cover settings; the GUID is
     * always left empty.
     */
    private NotebookInfo makeNotebookInfo(NoteBookWithPages noteBookWithPages) {

        NotebookInfo notebookInfo = new NotebookInfo();
        notebookInfo.notebookType = noteBookWithPages.noteBook.type;
        notebookInfo.notebookGuid = "";
        notebookInfo.totNoPages = noteBookWithPages.page_count;
        notebookInfo.notebookTitle = noteBookWithPages.noteBook.name;
        notebookInfo.createdDate = noteBookWithPages.noteBook.created_date;
        notebookInfo.modifiedDate = noteBookWithPages.noteBook.modified_date;
        // 디지털 커버 설정값은 디지털 커버에만 바뀔 수 있도록..
        if (noteBookWithPages.noteBook.type != 0 && noteBookWithPages.noteBook.cover == null) {
            // A digital notebook with no cover path keeps type 0 and no cover file, so
            // getDefaultCoverType is not reached with a null path on this branch.
            notebookInfo.digitalNoteType = 0;
            notebookInfo.digitalNoteCover = "";
        } else {
            // A short cover string is a preset number, e.g. "2" → type 3; a path of three or more
            // characters gives 0, meaning a custom image file.
            notebookInfo.digitalNoteType = this.getDefaultCoverType(noteBookWithPages.noteBook.cover);
            notebookInfo.digitalNoteCover = "";
            if (notebookInfo.digitalNoteType == 0) {
                // 커스텀 커버를 작업 폴더로 export하고 그 파일명을 기록
                File coverFile = this.exportCustomCoverImage(noteBookWithPages.noteBook.cover, mWorkingDir, false);
                // The cover is copied without downscaling and named after the working directory,
                // e.g. cover.jpg into abc.note_store becomes abc.jpg; if the export returns null
                // the cover name stays empty.
                if (coverFile != null)
                    notebookInfo.digitalNoteCover = coverFile.getName();
            }
        }

        return notebookInfo;
    }

    /**
     * Returns a file only for type-0 notebooks with a custom cover; it goes into the working
     * directory's parent, named after the working directory plus the source extension, and is
     * downscaled when 1 MiB or larger. Every other case returns null, so execute adds nothing to
     * coverBufferList.
     */
    private File getNoteCover(int noteType, int digitalNoteType, String strCoverImagePath) {
        File coverFile = null;
        String strNoteFolderName = this.mWorkingDir.getName();
        if (noteType != 0 || digitalNoteType != 0) {
            // 실기간 노트이거나 기본 커버를 사용했을 경우  커버환경설정값만 세팅
        } else {
            // 실기간 노트가 아니면서 커버를 custom으로 설정했을 경우 커버 이미지 export
            coverFile = this.exportCustomCoverImage(strCoverImagePath, this.mWorkingDir.getParentFile(), strNoteFolderName, true);
        }
        if (coverFile != null)
            NLog.d("[BackupRestore/BackupNoteTask] execute : " + coverFile.getAbsolutePath());
        return coverFile;
    }

    /**
     * Writes every non-empty page, in page-number order, to Data/NNNN.page_store/page.data and
     * returns how many pages were written (0 for a null or empty list). Each page file is a
     * 40-byte little-endian header, the stroke section from fillStrokesData, then a four-byte
     * audio count. It also fills mPageId_UUID, reports progress per page and creates up to two
     * preview images.
     */
    private int exportNotebookPages(ContentResolver res, File notebookFile, long notebookId, boolean isDigitalNote) throws FileNotFoundException, IOException, CanceledException {

        List<PageWithStrokes> pageWithStrokesList = pageRepository.getAllPagesExceptEmptyPageOrderbyPageNumber(notebookId);

        int totNoPages = 0;
        if(pageWithStrokesList != null && pageWithStrokesList.size() > 0){


            int pageCount = pageWithStrokesList.size();
            // Running 1-based sequence, used for the folder names of type-0 notebooks and for
            // progress.
            int pageSeq = 1;

            // The f* and l* values describe the pages with the earliest and latest modified date,
            // not the first and last by page number; -1 means none seen yet.
            long firstPageId = -1;
            long lastPageId = -1;

            long firstPageDate = -1;
            long lastPageDate = -1;

            int fsec = -1;
            int fown = -1;
            int fnot = -1;
            int lsec = -1;
            int lown = -1;
            int lnot = -1;
            int fpno = -1;
            int lpno = -1;

            for(PageWithStrokes pageWithStroke :pageWithStrokesList){
                long id = pageWithStroke.page.id;
                int pageNo = pageWithStroke.page.page_number;
                int noteId = pageWithStroke.book;
                long date_create = pageWithStroke.page.date_created;
                long date_modified = pageWithStroke.page.date_edit;

                float pageWidth = PageSizeProvider.getInstance().getWidth(noteId, pageNo);
                float pageHeight = PageSizeProvider.getInstance().getHeight(noteId, pageNo);

                // Zero-padded to four digits: the third exported page of a type-0 notebook becomes
                // "0003", page number 12 of a digital notebook becomes "0012".
                String pageUUID = String.format("%04d", isDigitalNote ? pageNo : pageSeq);
                File page_storeDir = new File(notebookFile, pageUUID + ".page_store");
                page_storeDir.mkdirs();

                totNoPages++;

                mPageId_UUID.put(id, pageUUID);

                File pageFile = new File(page_storeDir, "page.data");
                FileOutputStream fos = new FileOutputStream(pageFile);

                // The header is 3 + 4 + 4 + 4 + 4 + 4 + 8 + 8 + 1 = 40 bytes, so the buffer is
                // exactly full when written: the three letters n, e, o, version 5, book id, page
                // number, width, height, created and modified times, and a zero byte.
                ByteBuffer buff = ByteBuffer.allocate(40);
                buff.order(ByteOrder.LITTLE_ENDIAN);

                buff.put((byte)'n');
                buff.put((byte)'e');
                buff.put((byte)'o');

                int  VERSION = 5;
                buff.putInt(VERSION);
                //노트의 타입
                buff.putInt(noteId);
                buff.putInt(pageNo);
                buff.putFloat(pageWidth);
                buff.putFloat(pageHeight);
                buff.putLong(date_create);
                buff.putLong(date_modified);
                buff.put((byte) 0x00);

                fos.write(buff.array());

                float pageLongLength = (pageWidth>pageHeight) ? pageWidth:pageHeight;
                // On a stroke read or write failure the stream is closed before rethrowing, so the
                // page file is not left open.
                try {
                    fillStrokesData(res, id, pageLongLength, fos);
                } catch (IOException e) {
                    fos.close();
                    throw e;
                }
                String audioBuffer = "";
                // audioBuffer is empty here, so the first branch runs and the page ends with a
                // four-byte zero audio count.
                if(TextUtils.isEmpty(audioBuffer)){
                    // audio 없다.
                    byte[] bytes = new byte[]{0x00, 0x00, 0x00, 0x00};
                    fos.write(bytes);
                }
                else{
                    // audio count
                    ByteBuffer countBuff = ByteBuffer.allocate(4);
                    countBuff.order(ByteOrder.LITTLE_ENDIAN);
                    countBuff.putInt(0);
                    fos.write(countBuff.array());

                    fos.write(audioBuffer.getBytes());
                }
                fos.close();

                // Strict comparisons keep the earlier page in the list when two pages share a
                // modified date.
                if(firstPageDate == -1 || firstPageDate > date_modified){
                    firstPageId = id;
                    fsec = pageWithStroke.section;
                    fown = pageWithStroke.owner;
                    fnot = pageWithStroke.book;
                    firstPageDate = date_modified;
                    fpno = pageNo;
                }
                if(lastPageDate == -1 || lastPageDate < date_modified){
                    lastPageId = id;
                    lsec = pageWithStroke.section;
                    lown = pageWithStroke.owner;
                    lnot = pageWithStroke.book;
                    lastPageDate = date_modified;
                    lpno = pageNo;
                }

                pageSeq ++;

                // Reports 1..pageCount, once after each page file is closed.
                notifyProgress(pageSeq - 1, pageCount);
            }

            // The earliest-modified page gets a preview named <working dir name>_preview_0.png
            // beside the working directory; a failed render just leaves it out of
            // previewBufferList.
            if(firstPageId > 0) {
                File previewFile_0 = createImage(fsec, fown, fnot, firstPageId, fpno, mWorkingDir.getParentFile(), mWorkingDir.getName() + "_preview_0.png");
                if(previewFile_0 != null && previewFile_0.exists()){
                    mNfile.previewBufferList.add(previewFile_0);
                }
            }
            // A second preview of the latest-modified page is made only when more than one page
            // was exported; with one page both would show the same page.
            if((lastPageId > 0) && (pageCount > 1)) {
                File previewFile_1 = createImage(lsec, lown, lnot, lastPageId, lpno, mWorkingDir.getParentFile(), mWorkingDir.getName() + "_preview_1.png");
                if(previewFile_1 != null && previewFile_1.exists()){
                    mNfile.previewBufferList.add(previewFile_1);
                }
            }
        }


        return totNoPages;
    }

    /**
     * Writes the page's stroke section: a four-byte little-endian stroke count followed by one
     * record per stroke, in stroke time order. A record is a zero type byte, color (4 bytes LE),
     * converted thickness (1), dot count (4 LE), start time (8 LE), 13 bytes per dot, then 0x02,
     * the stroke type and a flag byte.
     */
    private void fillStrokesData(ContentResolver res, long pageId, float longLength, OutputStream outputStream) throws IOException {
        ByteArrayOutputStream strokeBuffer = new ByteArrayOutputStream();

        int countStroke = 0;

        try {
            List<Strokes> strokesList = strokeRepository.getStrokesOrderbyTime(pageId);
            if(strokesList != null && strokesList.size() > 0){

                for(Strokes strokes : strokesList){
                    byte[] dotBuffer = DotConverter.convertToBytes(strokes.dots);

                    // Strokes with no dot bytes or less than one dot's worth are skipped and not
                    // counted.
                    if (dotBuffer==null || dotBuffer.length < Dots.DOT_DATA_BYTE_ALIGN) {
                        Log.w("backup", "export empty dots");
                        continue;
                    }

                    int thickness = strokes.thickness;
                    int color = strokes.color;
                    long start_time = strokes.start_time;
                    int type = strokes.type;

                    strokeBuffer.write(0x00); // type
                    // write(int) keeps only the low 8 bits, so shifting by 0, 8, 16 and 24 emits
                    // the color little-endian, e.g. 0xFF112233 → 33 22 11 FF.
                    strokeBuffer.write(color >> 0); // color
                    strokeBuffer.write(color >> 8); // color
                    strokeBuffer.write(color >> 16); // color
                    strokeBuffer.write(color >> 24); // color
                    strokeBuffer.write(BackupTask.ThicknessConverter.makeBackupValue((byte)thickness)); // thickness

                    ByteBuffer dotBuff = ByteBuffer.wrap(dotBuffer);
                    // Whole dots only; trailing bytes short of DOT_DATA_BYTE_ALIGN are ignored
                    // here and by the loop below.
                    int countLine = dotBuff.remaining() / Dots.DOT_DATA_BYTE_ALIGN;
                    strokeBuffer.write(countLine >> 0); // line count
                    strokeBuffer.write(countLine >> 8); // line count
                    strokeBuffer.write(countLine >> 16); // line count
                    strokeBuffer.write(countLine >> 24); // line count

                    strokeBuffer.write((int)((start_time >> 0) & 0xFF)); // start time
                    strokeBuffer.write((int)((start_time >> 8) & 0xFF));
                    strokeBuffer.write((int)((start_time >> 16) & 0xFF));
                    strokeBuffer.write((int)((start_time >> 24) & 0xFF));
                    strokeBuffer.write((int)((start_time >> 32) & 0xFF));
                    strokeBuffer.write((int)((start_time >> 40) & 0xFF));
                    strokeBuffer.write((int)((start_time >> 48) & 0xFF));
                    strokeBuffer.write((int)((start_time >> 56) & 0xFF));

                    // Each dot stores its time as a difference from the previous dot, with the
                    // first dot measured from the stroke start time.
                    long dotBeforeTimeStamp = start_time;
                    while (dotBuff.remaining() / Dots.DOT_DATA_BYTE_ALIGN > 0) {

                        // Dots are read in ByteBuffer's default big-endian order: a type byte, x
                        // and y as shorts, their fractions and the pressure as unsigned bytes,
                        // then an 8-byte timestamp.
                        int stroke_type =   dotBuff.get();

                        short x         =   dotBuff.getShort();
                        short y         =   dotBuff.getShort();
                        int x_f         =   0x0FF & dotBuff.get();
                        int y_f         =   0x0FF & dotBuff.get();
                        short pressure  =  (short)(0x0FF & dotBuff.get());
                        long timestamp  =   dotBuff.getLong();

                        ByteBuffer dot = ByteBuffer.allocate(13);
                        dot.order(ByteOrder.LITTLE_ENDIAN);

                        // Fraction bytes are hundredths: x 10 with x_f 25 becomes 10.25.
                        dot.putFloat((float)x+((float)x_f/100));
                        dot.putFloat((float)y+((float)y_f/100));
                        // Pressure 0..255 is scaled to 0..1, so 255 → 1.0 and 128 → about 0.502.
                        dot.putFloat((float)pressure/(float)255);
                        // The cast keeps only the low byte of the difference, so gaps outside
                        // -128..127 wrap.
                        dot.put((byte) (timestamp - dotBeforeTimeStamp));

                        strokeBuffer.write(dot.array());

                        dotBeforeTimeStamp = timestamp;
                    }

                    strokeBuffer.write(0x02);
                    // Types of 100 or more are written minus 100 with flag 1, e.g. 103 → 3, 1;
                    // smaller types keep their value with flag 0.
                    if(type >= 100) {
                        type = type - 100;
                        strokeBuffer.write((byte)type);
                        strokeBuffer.write((byte)0x01);
                    }else{
                        strokeBuffer.write((byte)type);
                        strokeBuffer.write((byte)0x00);
                    }

                    countStroke++;
                }
            }

        } catch (ExecutionException e) {
            // Repository failures are rethrown as IOException, the only checked exception this
            // method declares.
            throw new IOException(e);
        } catch (InterruptedException e) {
            // The interrupt flag is set again before wrapping so code further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }

        // The stroke count comes before the stroke records, which is why strokes are first
        // collected in strokeBuffer. A page with no strokes still gets this four-byte zero count.
        byte[] bytesCountStroke = {(byte)((countStroke >> 0) & 0xFF),
                (byte)((countStroke >> 8) & 0xFF),
                (byte)((countStroke >> 16) & 0xFF),
                (byte)((countStroke >> 24) & 0xFF)};
        outputStream.write(bytesCountStroke); // stroke count

        if(countStroke > 0)
            outputStream.write(strokeBuffer.toByteArray());
    }

    /**
     * Page folders go in a "Data" subfolder of the export root; mkdirs changes nothing if it
     * already exists.
     */
    private File createNotebookExportDir(File exportRoot) {
        File dataDir = new File(exportRoot, "Data");
        dataDir.mkdirs();
        return dataDir;
    }

    /**
     * Strings of up to two characters are parsed as a preset number and incremented, e.g. "5" → 6;
     * a short non-number such as "ab" prints the error and yields 1; three characters or more
     * yields 0, the custom-cover value.
     */
    private int getDefaultCoverType(String strCoverImagePath) {
        int returnValue = 0;
        if(strCoverImagePath.length() < 3){
            try {
                returnValue = Integer.parseInt(strCoverImagePath);
            }catch(NumberFormatException nfe){
                nfe.printStackTrace();
            }
            returnValue +=1;
        }
        return returnValue;
    }

    /**
     * Overload that names the exported file after destDir with any ".note_store" removed.
     */
    private File exportCustomCoverImage(String strCoverImagePath, File destDir, boolean doSampling) {
        return this.exportCustomCoverImage(strCoverImagePath, destDir, null, doSampling);
    }
    private File exportCustomCoverImage(String strCoverImagePath, File destDir, String strSelectedFileName, boolean doSampling) {
        // 파일명 정리하는 부분을 외부에서 해주었을 경우와 아닌 경우에서의
        // 제대로 된 처리와 logic의 flexible한 수행을 위함
        File coverFile = new File(strCoverImagePath);

        // The extension comes from the source path and is reused for the destination name, even
        // when resampleImage re-encodes the image as PNG.
        String toFileExt = getFileExtension(strCoverImagePath);
        if(toFileExt == null ) {
            NLog.e("[Backup] getFileExtension error");
            return null;
        }
        if(!coverFile.exists()) {
            NLog.e("[Backup] file not exists");
            return null;
        }

        // e.g. destDir "abc.note_store" with cover "/x/cover.jpg" gives "abc.jpg".
        String strSelectedFileName_ext = (strSelectedFileName == null)?destDir.getName().replace(".note_store", ""):strSelectedFileName;
        strSelectedFileName_ext += "." + toFileExt;

        // Only covers of 1 MiB (1048576 bytes) or more are downscaled, and only when the caller
        // asks; others go through FileUtils.copyFile, and a failed copy returns null.
        if (coverFile.length() >= 1048576L && doSampling)
            return this.resampleImage(coverFile, destDir, strSelectedFileName_ext, SAMPLE_SIZE);
        else {
            File exportCoverFile = new File(destDir, strSelectedFileName_ext);
            if (FileUtils.copyFile(coverFile, exportCoverFile)) {
                return exportCoverFile;
            }
        }

        return null;
    }
    // 파일 사이즈.에 따라 Sampling 하는 부분.
    private File resampleImage(File coverFile, File destDir, String strDestName, int imageTransSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = imageTransSampleSize;
        // If decoding fails the bitmap is null, and createFile then returns null because compress
        // throws inside its try.
        Bitmap bitmap = BitmapFactory.decodeFile(coverFile.getAbsolutePath(), options);
        return this.createFile(bitmap, destDir, strDestName);
    }

    /**
     * Returns the text after the last dot, e.g. "a.b.png" → "png"; null for a null, empty or
     * dot-free name.
     */
    public static String getFileExtension(String fname) {
        String extension = null;
        if(fname != null && !fname.equals("") && fname.contains(".")) {
            String[] tempStrings = fname.split("\\.");
            NLog.d("[Backup] getFileExtension " + fname.contains(".") + " => " + fname + "/");
            extension = tempStrings[tempStrings.length - 1];
        }
        return extension;
    }

    /**
     * Renders the page through createBitmap and saves it as PNG; null if rendering or saving
     * fails.
     */
    private File createImage(int section, int owner, int document, long pageDbId, int pageNum, File dir, String filename) {
        Bitmap bmp = this.createBitmap(section, owner, document, pageDbId, pageNum);

        if(bmp == null) return null;
        else return this.createFile(bmp, dir, filename);
    }
    /**
     * Builds the renderer's image path for a 2048x2048 rendering of the page, passing the current
     * time in seconds, and loads it synchronously through the shared ImageLoader, so the backup
     * thread blocks; the result may be null.
     */
    private Bitmap createBitmap(int section, int owner, int document, long pageDbId, int pageNum){
        //Note Page Rendering Thumbnail 이미지 Path 생성
        String imgPath = ImageLoaderUtils.makeNotePageRenderingPath(mContext, section, owner, document, pageNum,
                pageDbId, 2048, 2048, System.currentTimeMillis() / 1000L);
        //내부 저장소 이미지 동기 가져오기
        Bitmap bmp = ImageLoader.getInstance().loadImageSync(imgPath);
        return bmp;
    }
    /**
     * Writes bmp as PNG to dir/name and returns the file, or null if compress reports failure or
     * any exception occurs; the quality argument 0 has no effect for lossless PNG.
     */
    private File createFile(Bitmap bmp, File dir, String strCoverImagePath) {
        File file = new File(dir, strCoverImagePath);
        // Marks the file for deletion when the JVM exits.
        file.deleteOnExit();
        FileOutputStream fos = null;
        boolean isCreate = false;

        try {
            fos = new FileOutputStream(file);
            isCreate = bmp.compress(Bitmap.CompressFormat.PNG, 0, fos);
        } catch(Exception e) {
            e.printStackTrace();
        }finally{
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return isCreate?file:null;
    }


}
