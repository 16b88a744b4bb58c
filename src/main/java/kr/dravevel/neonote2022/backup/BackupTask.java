/*
 * Provides the shared base and helpers for backup and restore steps. Each concrete step runs
 * through execute and reports progress through notifyProgress, which turns a false answer from the
 * listener into CanceledException. Static helpers place all work under a dravevel folder in the
 * app's external cache, with a temp subfolder for working folders and .zip archives and a cover
 * subfolder, and they name working folders and audio files. NotebookInfo writes and reads the
 * notebook description XML, and ThicknessConverter maps pen thickness bytes to and from a
 * five-code backup value.
 */
package kr.dravevel.neonote2022.backup;

import android.content.Context;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kr.dravevel.neonote2022.backup.exceptions.CanceledException;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.FileUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public abstract class BackupTask<Param, Return> {

    //---------------------------------------------------
    //
    // Constants
    //
    //---------------------------------------------------
    public static final String NOTEBOOK_DIR_POSTFIX = ".note_store";
    public static final String PAGE_DIR_POSTFIX = ".page_store";
    public static final String PAGE_DATA_FILENAME = "page.data";
    public static final String NOTEBOOK_INFO_FILENAME = "NoteInfo.xml";
    public static final String TAG_INFO_FILENAME = "Tag.xml";
    public static final String DEFAULT_BASE_DIRNAME = "dravevel";
    public static final String DEFAULT_ROOT_DIRNAME = "temp";
    public static final String ARCHIVE_FILE_POSTFIX = ".zip";
    public static final String TAG = "BackupTask";
    public static final String AUDIO_ROOT_DIRNAME = "Audio";
    public static final String PAGE_ROOT_DIRNAME = "Data";
    public static final String COVER_DIRNAME = "cover";
    public static final String AUDIO_FILE_1_POSTFIX = ".wav";
    public static final String AUDIO_FILE_2_POSTFIX = ".m4a";
    public static final String AUDIO_INFO_FILE_POSTFIX = ".ameta";
    public static final char DELIMITER_1 = 'n';
    public static final char DELIMITER_2 = 'e';
    public static final char DELIMITER_3 = 'o';

    //---------------------------------------------------
    //
    // member variables..
    //
    //---------------------------------------------------
    protected Context mContext;
    protected IBackupTaskListener mListener;

    /**
     * Plain holder for one notebook's description; load fills it from XML in the form saveToFile
     * writes, and only load sets digitalNoteCoverFile.
     */
    public static class NotebookInfo {

        public long createdDate;
        public long modifiedDate;
        public String digitalNoteCover;
        public int digitalNoteType;
        public int notebookType;
        public int section;
        public int owner;
        public String notebookGuid;
        public int totNoPages;
        public String notebookTitle;
        public File digitalNoteCoverFile;

        public void load(File f) throws IOException, XmlPullParserException {
            importNoteInfo(f, this);
        }

        public void saveToFile(File outDir) throws FileNotFoundException, IOException {
            saveToFile(outDir, NOTEBOOK_INFO_FILENAME);
        }

        /**
         * Returns without writing when outDir is null or cannot be created; an existing file with
         * the same name is replaced.
         */
        public void saveToFile(File outDir, String filename) throws FileNotFoundException, IOException {
            if (outDir == null) return;
            if (!outDir.exists() && !outDir.mkdirs()) return;

            File desfn = new File(outDir, filename);
            exportNoteInfo(outDir, filename, this);
        }

        private void exportNoteInfo(File rootDir,
                                    String filename,
                                    NotebookInfo ninfo)
            throws FileNotFoundException, IOException {

            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();

            File exportFile = new File(rootDir.getAbsolutePath() + File.separator + filename);
            if (exportFile.exists())
                exportFile.delete();

            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "NoteInfoFile")
                .attribute("", "version", "0001");
            // Only these fields are written: notebookType goes into the notebookId element and
            // again as Type (1 when above zero, otherwise 0), while section and owner are not
            // stored.
            serializer.startTag("", "notebookId").text(ninfo.notebookType + "").endTag("", "notebookId");
            serializer.startTag("", "notebookGuid").text(ninfo.notebookGuid + "").endTag("", "notebookGuid");
            serializer.startTag("", "totNoPages").text(ninfo.totNoPages + "").endTag("", "totNoPages");
            serializer.startTag("", "notebookTitle").text(ninfo.notebookTitle).endTag("", "notebookTitle");
            serializer.startTag("", "createdDate").text(ninfo.createdDate + "").endTag("", "createdDate");
            serializer.startTag("", "lastModifiedDate").text(ninfo.modifiedDate + "").endTag("", "lastModifiedDate");
            serializer.startTag("", "digitalNoteType").text(ninfo.digitalNoteType + "").endTag("", "digitalNoteType");
            serializer.startTag("", "digitalNoteCover").text(ninfo.digitalNoteCover + "").endTag("", "digitalNoteCover");
            serializer.startTag("", "Type").text(ninfo.notebookType > 0 ? "1" : "0").endTag("", "Type");
            serializer.endTag("", "NoteInfoFile");
            serializer.endDocument();

            // The whole document is built in memory and written in one go, so the output file is
            // opened only after the XML is complete.
            FileOutputStream os = new FileOutputStream(exportFile);
            try {
                os.write(writer.toString().getBytes());
            } finally {
                os.close();
            }
        }

        private void importNoteInfo(File inputFile, NotebookInfo nbInfo)
            throws IOException, XmlPullParserException {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            FileInputStream fis = new FileInputStream(inputFile);
            try {
            parser.setInput(fis, null);

            String curTag = "";
            int eventType = parser.getEventType();

            // curTag keeps the last start tag until the next one, so every text event, including
            // whitespace after an end tag, is matched against that element. Type and unknown
            // elements are ignored, and the numeric fields throw NumberFormatException on
            // non-numeric text.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        curTag = parser.getName();
                        break;

                    case XmlPullParser.TEXT: {
                        if (curTag.equals("notebookId")) nbInfo.notebookType = Integer.parseInt(parser.getText());
                        else if (curTag.equals("notebookGuid")) nbInfo.notebookGuid = parser.getText();
                        else if (curTag.equals("totNoPages")) nbInfo.totNoPages = Integer.parseInt(parser.getText());
                        else if (curTag.equals("notebookTitle")) nbInfo.notebookTitle = parser.getText();
                        else if (curTag.equals("createdDate")) nbInfo.createdDate = Long.parseLong(parser.getText());
                        else if (curTag.equals("lastModifiedDate")) nbInfo.modifiedDate = Long.parseLong(parser.getText());
                        else if (curTag.equals("digitalNoteType")) nbInfo.digitalNoteType = Integer.parseInt(parser.getText());
                        else if (curTag.equals("digitalNoteCover")) nbInfo.digitalNoteCover = parser.getText();
                        break;
                    }
                }
                eventType = parser.next();
            }
            } finally {
                fis.close();
            }

            // set cover file.
            if (nbInfo.notebookType == 0 && nbInfo.digitalNoteType == 0) {
                if (nbInfo.digitalNoteCover != null && !nbInfo.digitalNoteCover.equals("")) {
                    File coverFile = new File(inputFile.getParent() + File.separator + nbInfo.digitalNoteCover);
                    // Keeps a cover name such as ../x.png from pointing outside the folder that
                    // holds the XML; otherwise digitalNoteCoverFile stays unset.
                    if (isInsideDir(inputFile.getAbsoluteFile().getParentFile(), coverFile)) {
                        nbInfo.digitalNoteCoverFile = coverFile;
                    }
                }
            }
        }

        /**
         * Compares canonical paths, which resolve .. segments and links; the trailing separator on
         * the base means /a/b accepts /a/b/x but not /a/bc/x. A null dir yields false.
         */
        private static boolean isInsideDir(File dir, File file) throws IOException {
            if (dir == null) return false;
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        }
    }

    public static class ThicknessConverter {
        /**
         * Each later test overrides the earlier ones, so the result is one more than the highest
         * index whose threshold the value exceeds, or 0 if it exceeds none. For example, a value
         * above entry 1 but not above entries 2 or 3 gives 2. The byte is compared as a signed
         * value.
         */
        public static byte makeBackupValue(byte penThickVal) {
            // 가장 높은 단계의 임계값을 넘는 레벨을 선택한다.
            byte thickness = 0;
            if (penThickVal > Constants.PEN_THICKNESS_LEVEL_VALUE[0]) thickness = 1;
            if (penThickVal > Constants.PEN_THICKNESS_LEVEL_VALUE[1]) thickness = 2;
            if (penThickVal > Constants.PEN_THICKNESS_LEVEL_VALUE[2]) thickness = 3;
            if (penThickVal > Constants.PEN_THICKNESS_LEVEL_VALUE[3]) thickness = 4;
            return thickness;
        }

        /**
         * Maps codes 0 to 4 to the threshold entry of the same index and any other code to entry
         * 4, so a code from makeBackupValue comes back as the threshold at that code's index.
         */
        public static byte restoreBackupValue(byte backedupBuffer) {
            byte penThickVal;

            switch (backedupBuffer) {
                case 0x00:
                    penThickVal = (byte) Constants.PEN_THICKNESS_LEVEL_VALUE[0];
                    break;

                case 0x01:
                    penThickVal = (byte) Constants.PEN_THICKNESS_LEVEL_VALUE[1];
                    break;

                case 0x02:
                    penThickVal = (byte) Constants.PEN_THICKNESS_LEVEL_VALUE[2];
                    break;

                case 0x03:
                    penThickVal = (byte) Constants.PEN_THICKNESS_LEVEL_VALUE[3];
                    break;

                case 0x04:
                    penThickVal = (byte) Constants.PEN_THICKNESS_LEVEL_VALUE[4];
                    break;

                default:
                    penThickVal = (byte) Constants.PEN_THICKNESS_LEVEL_VALUE[4];
                    break;
            }

            return penThickVal;
        }
    }

    //---------------------------------------------------
    //
    // constructor
    //
    //---------------------------------------------------
    public BackupTask(Context context, IBackupTaskListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * execute runs one step and returns its result; getTaskId is the stage index passed to the
     * listener.
     */
    public abstract Return execute(Param ... args) throws Exception;
    public abstract int getTaskId();

    /**
     * 프로세스 진행 보고..
     *
     * @param procPos
     * @param procSize
     * @throws CanceledException
     */
    protected void notifyProgress(int procPos, int procSize) throws CanceledException {
        if (!mListener.onUpdate(getTaskId(), procPos, procSize)) {
            throw new CanceledException();
        }
    }

    //--------------------------------------------------------------
    //
    // utilities
    //
    //--------------------------------------------------------------
    /**
     * 기본 커버 이미지 경로를 가져온다.
     *
     * @param context
     * @return
     */
    public static File getDefaultCoverDir(Context context) {
        File coverDir = null;

        // Goes through getBaseDir, so the base folder is created first; a single-level mkdir is
        // then enough for the cover folder.
        File baseDir = getBaseDir(context);
        coverDir = new File(baseDir, COVER_DIRNAME);
        if (!coverDir.exists()) coverDir.mkdir();
        return coverDir;
    }

    /**
     * 기본 경로를 가져온다.
     *
     * @param context
     * @return
     */
    public static File getBaseDir(Context context) {
        File baseDir = null;

        String rootPath = context.getExternalCacheDir().getAbsolutePath();
        baseDir = new File(rootPath + File.separator + DEFAULT_BASE_DIRNAME);
        if (!baseDir.exists()) baseDir.mkdir();
        return baseDir;
    }

    /**
     * 기본 루트 경로를 가져온다.
     *
     * @param context
     * @return
     */
    public static File defaultExportRootDir(Context context) {
        File rootDir = null;

        File baseDir = getBaseDir(context);
        rootDir = new File(baseDir, DEFAULT_ROOT_DIRNAME);
        // mkdirs also creates the base folder if it is missing.
        if (!rootDir.exists()) rootDir.mkdirs();
        return rootDir;
    }

    /**
     * 루트 경로를 정리한다.
     *
     * @param context
     */
    public static void cleanUpRootDir(Context context) {
        // The root is <external cache>/dravevel/temp and holds both working folders and the .zip
        // archives.
        File root = defaultExportRootDir(context);
        if (root == null) return;
        if (root.exists()) {
            // 디렉토리가 아닌 파일이 존재할 경우 이름을 바꾼 후 삭제한다.
            if(!root.isDirectory()) {
                File f = new File(root.getAbsolutePath() + System.currentTimeMillis());
                root.renameTo(f);
                f.delete();
            } else {
                FileUtils.deleteDirectory(root);
            }
        }
    }

    /**
     * 백업을 위한 workspace 를 정리한다.
     *
     * @param context
     */
    public static void cleanUpWorkDir(Context context) {
        File root = defaultExportRootDir(context);
        // The filter's dir argument is the root itself, so the directory test always passes and
        // every entry whose name does not end in .zip is kept, plain files included; the suffix
        // test is case-sensitive.
        File[] backupFiles = root.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                return !name.endsWith(ARCHIVE_FILE_POSTFIX) && dir.isDirectory();
            }
        });

        // listFiles returns null when the root cannot be listed; both that and an empty result end
        // here.
        if (backupFiles == null || backupFiles.length <= 0) return;

        // clean up work dirs....
        for (File f : backupFiles) {
            FileUtils.deleteDirectory(f);
        }
    }

    /**
     * 백업 작업을 위한 workspace 이름을 만든다.
     *
     * @param notebookId
     * @return 백업 작업을 위한 작업 이름
     */
    public static String makeWorkingDirName(long notebookId) {
        // For notebook 42 this gives 00042_ followed by fourteen digits of local time. Ids longer
        // than five digits are written in full, and two calls for one id within the same second
        // give the same name.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String datePart = dateFormatter.format(new Date());
        return String.format("%05d", notebookId) + "_" + datePart;
    }

    /**
     * 오디오 백업을 위한 파일 이름을 만든다.
     *
     * @param origin
     * @param strPageId
     * @return 오디오 백업을 위한 파일 이름
     */
    public static String makeAudioBackupFileName(String origin, String strPageId) {
        // Wraps the page id around every underscore: rec_001.m4a with page 0003 becomes
        // rec_0003_001.m4a.
        return origin.replace("_", "_" + strPageId + "_");
    }

    /**
     * 오디오 백업 파일 이름으로부터 백업 이전 원래의 파일 이름을 만든다.
     *
     * @param origin
     */
    public static String makeAudioFileName(String origin) {
        // Collapses each underscore, four digits, underscore run back to one underscore, so
        // rec_0003_001.m4a becomes rec_001.m4a; the round trip works only when the page id has
        // exactly four digits.
        return origin.replaceAll("\\_[0-9]{4}\\_", "_");
    }
}
