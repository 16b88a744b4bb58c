/*
 * Runs handwriting recognition over pen strokes through a singleton that hands out HwrCore
 * recognizer instances from a bounded pool. Text recognition works the same way whether it is
 * called synchronously or as an AsyncTask. Strokes first pass through StrokeAnalyzer page angle
 * elimination under a shared static lock. Shapes are then removed with a raw-content core, and the
 * remaining text strokes are split by StrokeAnalyzer before a text core recognizes them. Document
 * export, shape lookup and calendar recognition draw on the same pool, and paper-command
 * recognition reads the recognized words to pull out "#" or "@" commands and the word each one
 * names.
 */
package kr.dravevel.neonote2022.hwr;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.example.strokeanalyzerlib.AnalyzerBlock;
import com.example.strokeanalyzerlib.AnalyzerDot;
import com.example.strokeanalyzerlib.AnalyzerStroke;
import com.example.strokeanalyzerlib.StrokeAnalyzer;
import com.myscript.iink.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.hwr.HwrCore.ResourceType;
import kr.dravevel.neonote2022.hwr.exception.CoreLimitExceededException;
import kr.dravevel.neonote2022.hwr.exception.NoSuchResourceTypeException;
import kr.dravevel.neonote2022.hwr.papercommand.PaperCommandRecognizeResponseHandler;
import kr.dravevel.neonote2022.hwr.papercommand.PaperCommandResult;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.util.NLog;

/**
 * Callers reach this through getInstance; the pool and the two task fields are instance state
 * shared by every caller.
 */
public class HwrCtrl implements IHwrCtrl {

    private static HwrCtrl myInstance;

    /**
     * Synchronized so that two threads arriving first at the same moment cannot build two
     * controllers with two separate pools.
     */
    public static synchronized HwrCtrl getInstance() {
        if (myInstance == null) {
            myInstance = new HwrCtrl();
        }
        return myInstance;
    }

    public static final String TAG = "hwr";

    public static final String RESOURCE_DIR = "resources_ink";

    /**
     * Content type names handed to HwrCore when a core is obtained; this class itself uses
     * Diagram, Raw Content and Text.
     */
    public static final String CONTENT_TYPE_DIAGRAM = "Diagram";
    public static final String CONTENT_TYPE_MATH = "Math";
    public static final String CONTENT_TYPE_RAW_CONTENT = "Raw Content";
    public static final String CONTENT_TYPE_TEXT = "Text";
    public static final String CONTENT_TYPE_TEXT_DOCUMENT = "Text Document";

    public static final String PAPER_COMMAND_STR = "#@";
    /**
     * Tokens looked for in recognized text, in this order: "#" and "@" start a command, while
     * space and newline end the word that follows one. Order matters because searchCommandWord
     * tries the entries in list order and checks for a trailing word only when it reaches the last
     * entry kept.
     */
    public static final String[] PAPER_COMMAND = {"#", "@", " ", "\n"};

    public static final int RECOGNIZE_SEARCH_DEEP_LEVEL = 1;
    public static final int RECOGNIZE_SEARCH_DEEP_LEVEL_TEXT = 0;
    public static final int RECOGNIZE_SEARCH_DEEP_LEVEL_WORD = 1;

    /**
     * Holds only the most recently started analysis task; each analyzeAsync call replaces it.
     */
    private AsyncAnalyzeTask analyzeTask = null;

    /**
     * Holds only the most recently started paper-command task; each recognizePaperCommand call
     * replaces it.
     */
    private AsyncPaperCommandRecognizeTask recognizePaperCommandTask = null;

    /**
     * Cores created by obtain; after construction the list is changed only inside the synchronized
     * obtain.
     */
    private ArrayList<HwrCore> pool = null;

    /**
     * Soft cap on the pool: obtain recycles an idle core above this size and refuses to grow past
     * POOL_LIMIT + 1 when none is idle. Being public, static and non-final, it can be changed at
     * run time for every caller.
     */
    public static int POOL_LIMIT = 5;

    private HwrCtrl() {
        initPool();
    }

    /**
     * Creates the pool list once; the null check keeps the existing cores on a repeated call.
     */
    private void initPool() {
        if (pool != null) {
            return;
        }
        pool = new ArrayList<HwrCore>();
    }

    /**
     * Every successful call builds and returns a fresh HwrCore for the given resource, content
     * type and page, and adds it to the pool; an existing core is never handed back. The scan only
     * decides whether the pool must shrink first or may not grow at all. Synchronized on the
     * singleton so parallel background tasks see a consistent pool.
     */
    private synchronized HwrCore obtain(Context context, HwrCore.ResourceType rType, String cType, int sectionId, int ownerId, int noteId, int pageNumber) throws Exception {

        HwrCore core = null;

        // check
        for (HwrCore c : pool) {
            // The first idle core in pool order is the one that may be recycled below.
            if (c.isIdle()) {
                core = c;
                break;
            }
        }

        if (core == null) {
            // Growth is refused only when no core is idle; with POOL_LIMIT 5 the check is size >
            // 6, so seven or more busy cores throw.
            if (pool.size() > POOL_LIMIT + 1) {
                // pool limit exceed (limit + 1)
                throw new CoreLimitExceededException();
            }
        }

        // recycle
        if (core != null) {
            // With an idle core and the pool above POOL_LIMIT, for example six entries with one
            // idle, that core is recycled and dropped, and adding the new core brings the pool
            // back to six.
            if (pool.size() > POOL_LIMIT) {
                core.recycle();
                pool.remove(core);
            }
        }

        // new
        HwrCore n = new HwrCore(context, rType, cType, sectionId, ownerId, noteId, pageNumber);
        pool.add(n);
        return n;
    }

    /**
     * Reports a resource type as installed when its directory exists and lists at least two
     * entries; a missing path, a plain file or a directory with zero or one entry gives false.
     */
    public boolean isExistsResource(Context context, HwrCore.ResourceType rType) {
        String targetDir = HwrCore.getResourcePath(context, rType);
        File root = new File(targetDir);

        if (root.isDirectory() && root.list() != null && root.list().length > 1) {
            return true;
        }

        return false;
    }

    /**
     * Convenience overload that always recognizes with the Text content type.
     */
    @Override
    public HwrResult analyzeSync(Context context, String rType, ArrayList<Strokes> strokes, int sectionId, int ownerId, int noteId, int pageNumber, boolean recycle) throws Exception {
        // default contentType is text
        String contentType = HwrCtrl.CONTENT_TYPE_TEXT;

        return analyzeSync(context, contentType, rType, strokes, sectionId, ownerId, noteId, pageNumber, recycle);
    }

    /**
     * run text recognize (Synchronous)
     *
     * @param context
     * @param cType
     * @param rType   resource type
     * @param strokes
     * @return
     * @throws Exception
     */
    @Override
    public HwrResult analyzeSync(Context context, String cType, String rType, ArrayList<Strokes> strokes, int sectionId, int ownerId, int noteId, int pageNumber, boolean recycle) throws Exception {
        // The resource type string must map to a known ResourceType; otherwise
        // NoSuchResourceTypeException is thrown before any lock is taken or any stroke is touched.
        ResourceType resourceType = ResourceType.toType(rType);
        if (resourceType == null) {
            throw new NoSuchResourceTypeException();
        }
        Log.d("PreProcessing", " \r\n");
        Log.d("PreProcessing", " \r\n");
        Log.d("PreProcessing", " \r\n");
        Log.d("PreProcessing", "====================== [Foreground] # Phase #1 : page angle estimation ==============================\r\n");
        Log.d("PreProcessing", "*** Input [ sStrokes: " + strokes.size() + " ] strokes...");
        // Ends true only when phase 2 produced at least one text stroke; it chooses between the
        // split strokes and the raw-stroke fallback below.
        boolean bDoPreProcessing = false;
        ArrayList<AnalyzerBlock> pagePreprocessResult = null;
        ArrayList<Strokes> textStrokes = null;
        HwrStrokeTypeResult hwrStrokeTypeResult = null;

        // StrokeAnalyzer is driven through static Init, AngleElimination, Run and Finalize calls,
        // so both phases and the matching Finalize stay inside this static lock; otherwise
        // analyzeSync and background analysis tasks could interleave on the same analyzer state.
        synchronized (preProcessLock) {

            long start;
            long delay;

            // Get angle of page at first
            start = System.currentTimeMillis();
            ArrayList<Strokes> strokesForPreprocess = null;
            boolean bAnalyzerInitialized = false;
            // Empty input skips both phases and leaves strokesForPreprocess null, which sends the
            // method down the fallback path.
            if (strokes.size() != 0) {
                Log.d("PreProcessing", "Find page angle ...");
                ArrayList<AnalyzerBlock> getAngleBlock = doStrokePreprocess(strokes, sectionId, ownerId, noteId, pageNumber, true, 0);
                // A non-null block list means Init succeeded. Phase 1 with content type 0 does not
                // finalize, so the analyzer stays initialized for phase 2, and this flag tells the
                // finally block to release it if phase 2 never starts.
                bAnalyzerInitialized = getAngleBlock != null;
                // getStrokesFromAnalyzerBlock returns an empty list, never null, so for non-empty
                // input this is set even when Init failed.
                strokesForPreprocess = getStrokesFromAnalyzerBlock(getAngleBlock, strokes);
            }
            delay = System.currentTimeMillis() - start;
            Log.d("PreProcessing", "[#1 Estimation time] : " + delay + " ms\n");

            try {
                if (strokesForPreprocess != null) {
                    // Shape strokes are split off the angle-corrected strokes here, so only text
                    // strokes reach the splitting phase.
                    hwrStrokeTypeResult = getStrokesExcludeShape(context, strokesForPreprocess, sectionId, ownerId, noteId, pageNumber, resourceType);
                    Log.d("PreProcessing", " \n");
                    Log.d("PreProcessing", "====================== [Foreground] # Phase #2 : Run preprocessing ======================================\r\n");
                    Log.d("PreProcessing", "*** Input [ strokesExcludeShape: " + hwrStrokeTypeResult.textStrokes.size() + " ] strokes...");
                    if (!hwrStrokeTypeResult.textStrokes.isEmpty()) {
                        long strokePreprocessStart = System.currentTimeMillis();
                        // The Run path inside doStrokePreprocess finalizes the analyzer itself, so
                        // the flag is cleared before phase 2 to keep the finally block from
                        // finalizing a second time.
                        bAnalyzerInitialized = false;
                        pagePreprocessResult = doStrokePreprocess(hwrStrokeTypeResult.textStrokes, sectionId, ownerId, noteId, pageNumber, false, 0);
                        textStrokes = getStrokesFromAnalyzerBlock(pagePreprocessResult, hwrStrokeTypeResult.textStrokes);
                        long strokePreprocessDelay = System.currentTimeMillis() - strokePreprocessStart;
                        Log.d("PreProcessing", "[Foreground preprocessing time] : " + strokePreprocessDelay + " ms\n");
                        if (!textStrokes.isEmpty()) {
                            bDoPreProcessing = true;
                        }
                    }
                }
            } finally {
                // Also reached when getStrokesExcludeShape throws, so a phase-1 Init is released
                // on that failure too.
                if (bAnalyzerInitialized) {
                    StrokeAnalyzer.Finalize();
                }
            }
        }

        // The core is obtained outside the lock; obtain throws CoreLimitExceededException when the
        // pool is full of busy cores.
        HwrCore core = obtain(context, resourceType, cType, sectionId, ownerId, noteId, pageNumber);
        if (bDoPreProcessing) {
            Log.d("PreProcessing", "PreProcessed ... now run text recognizer");
            addEntityStrokesToDocument(context, core, textStrokes);
        } else {
            Log.d("PreProcessing", "not PreProcessed ... stroke count = " + strokes.size());
            // Fallback whenever phase 2 yielded no text strokes, including empty input: shapes are
            // separated again from the original strokes, and the text strokes are recognized
            // without angle correction or splitting.
            hwrStrokeTypeResult = getStrokesExcludeShape(context, strokes, sectionId, ownerId, noteId, pageNumber, resourceType);
            addEntityStrokesToDocument(context, core, hwrStrokeTypeResult.textStrokes);
        }

        Log.i(HwrCtrl.TAG, "[HwrCtrl] analyzeSync(" + core.getId() + ") - " + Thread.currentThread().getName());
        core.runTextRecognizer();

        // add result
        HwrResult myResult = core.getResult();
        // Shape strokes may come from phase 1 with rebuilt dots, so each is mapped by id back to
        // the caller's original Strokes object; an id with no match adds null.
        myResult.shapeStrokes = new ArrayList<>();
        for (Strokes strokes1 : hwrStrokeTypeResult.shapeStrokes) {
            myResult.shapeStrokes.add(findStroke(strokes1.id, strokes));
        }
        // Stays null when phase 2 did not run, so callers cannot count on block data.
        myResult.textBlocks = pagePreprocessResult;
        NLog.d("DeveloperModeAction.DEBUG_SENTENCE_SPLITER_OFF myResult=" + core.getResult().getResultPlainText());
        return myResult;
    }

    /**
     * run text recognize (Asynchronous)
     *
     * @param context
     * @param rType
     * @param strokeList
     * @param responseHandler
     */
    @Override
    public void analyzeAsync(Context context, String rType, ArrayList<Strokes> strokeList, int sectionId, int ownerId, int noteId, int pageNumber, AnalyzeResponseHandler responseHandler) {
        // An unknown resource type is reported through onFailure at once, on the calling thread,
        // and no task is started.
        ResourceType resourceType = ResourceType.toType(rType);
        if (resourceType == null) {
            responseHandler.onFailure(new NoSuchResourceTypeException());
            return;
        }
        analyzeTask = new AsyncAnalyzeTask(context, resourceType, responseHandler, strokeList, sectionId, ownerId, noteId, pageNumber);
        // THREAD_POOL_EXECUTOR lets several analyses run in parallel, which is why the analyzer
        // phases share preProcessLock and obtain is synchronized.
        analyzeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // pre-process
    private static final Object preProcessLock = new Object();

    // 1 strokes(2D Points) ----> pre-processing -----> 1 strokes(2D Points)

    /**
     * @param strokes
     * @param sectionId
     * @param ownerId
     * @param bPageAnglePrePross If ture, angle elimination will only be performed and false will perform stroke spliting.
     * @return
     */
    public ArrayList<AnalyzerBlock> doStrokePreprocess(ArrayList<Strokes> strokes, int sectionId, int ownerId, int noteId, int pageNumber, boolean bPageAnglePrePross, int contentType) {
        // Returns null for empty input or a failed Init. Otherwise it returns a list, which is
        // empty when every stroke was filtered out or the analyzer returned null. With
        // bPageAnglePrePross false there is no Init, so the call relies on an earlier angle call
        // having initialized the analyzer and left it open.
        int strokeCount = strokes.size();
        if (strokeCount < 1) {
            return null;
        }

        if (bPageAnglePrePross) {
            // Pre-process library initialization for angle elimination
            PageMeta metaData = ResourceStudioService.INSTANCE.getPageDataOrDefault(sectionId, ownerId, noteId, pageNumber);
            // The page size handed to Init adds the X and Y margin on both sides and scales by
            // 2.371; a 100 by 150 page at offset 10, 20 gives 284.52 by 450.49.
            float fWidth = (metaData.getWidth() + metaData.getX() * 2.0F) * 2.371F;
            float fHeight = (metaData.getHeight() + metaData.getY() * 2.0F) * 2.371F;
            // A failed Init returns null before any stroke is copied, which the callers in this
            // class read as analyzer not initialized.
            if (!StrokeAnalyzer.Init(fWidth, fHeight, 3, contentType)) {
                return null;
            }
        }

        ArrayList<AnalyzerBlock> pStrokeRetList = new ArrayList<>();

        int strokesCount = strokes.size();
        long start;
        long delay;
        ArrayList<Strokes> stmpList = new ArrayList<>();

        // Only the first dot is checked for zero coordinates, and strokes with fewer than two dots
        // are dropped as well, so a one-dot stroke at (5, 5) never reaches the analyzer.
        for (int i = 0; i < strokesCount; i++) {
            Strokes strokesTmp = strokes.get(i);
            // Filter out (0,0) first
            if (strokesTmp.dots != null && strokesTmp.dots.size() > 1 && strokesTmp.dots.get(0).x > 0 && strokesTmp.dots.get(0).y > 0) {
                stmpList.add(strokesTmp);
            }
        }

        if (strokesCount != stmpList.size()) {
            Log.d("PreProcessing", "**** zero dot included : strokeCount[ " + strokesCount + " ], nonZeroCnt[ " + stmpList.size() + " ]");
        }

        if (stmpList.size() > 0) {

            // Stroke sampling & dot filtering
            int sStrokeCnt = stmpList.size();
            // Each kept stroke is copied into the analyzer's own stroke and dot arrays. The id is
            // narrowed from long to int, and getStrokesFromAnalyzerBlock later matches strokes
            // back by that id.
            AnalyzerStroke[] stroke = new AnalyzerStroke[sStrokeCnt];
            int sIndex = 0;

            for (Strokes sStroke : stmpList) {
                int sDotCnt = sStroke.dots.size();
                stroke[sIndex] = new AnalyzerStroke();
                stroke[sIndex].Id = (int) sStroke.id;
                stroke[sIndex].StartTime = sStroke.start_time;
                stroke[sIndex].EndTime = sStroke.end_time;
                stroke[sIndex].DotCount = sDotCnt;

                if (stroke[sIndex].dotList != null) {
                    stroke[sIndex].dotList = null;
                }

                stroke[sIndex].dotList = new AnalyzerDot[sDotCnt];

                // toArray with an array of exactly the right size fills that array, giving indexed
                // access to the dots.
                Dots[] sDotsArray = sStroke.dots.toArray(new Dots[sDotCnt]);
                for (int i = 0; i < sDotCnt; i++) {

                    // Dot types other than Down, Move, Up and 25 match no case below, so the
                    // analyzer dot keeps its default type.
                    stroke[sIndex].dotList[i] = new AnalyzerDot();
                    // map the dot type to the analyzer's dot type
                    switch (sDotsArray[i].dotType) {
                        case Dots.DotTypes.Down:
                            stroke[sIndex].dotList[i].dotType = 0;
                            break;
                        case Dots.DotTypes.Move:
                            stroke[sIndex].dotList[i].dotType = 1;
                            break;
                        case Dots.DotTypes.Up:
                            stroke[sIndex].dotList[i].dotType = 2;
                            break;
                        case 25:
                            stroke[sIndex].dotList[i].dotType = 3;
                            break;
                    }
                    stroke[sIndex].dotList[i].X = sDotsArray[i].x;
                    stroke[sIndex].dotList[i].Y = sDotsArray[i].y;
                    stroke[sIndex].dotList[i].Timestamp = sDotsArray[i].timestamp;
                }
                sIndex++;
            }

            // pre-processing
            AnalyzerBlock[] result = null;

            if (bPageAnglePrePross == true) {
                start = System.currentTimeMillis();
                // Phase 1 returns the strokes with the page angle removed; the logged angle is
                // read from the first block.
                result = (AnalyzerBlock[]) StrokeAnalyzer.AngleElimination(stroke);
                delay = System.currentTimeMillis() - start;
                if (result != null)
                    Log.d("PreProcessing", "[Interface] Phase #1 ==> Strokes angle estimation time : " + delay + " ms." + "\t\t### [Page angle] : \u2220" + result[0].PageAngleDegree + "\n");
            } else {
                // Stroke spliting & preprocessing
                start = System.currentTimeMillis();
                // Phase 2 splits the strokes into blocks, each with its own group number and
                // stroke list.
                result = (AnalyzerBlock[]) StrokeAnalyzer.Run(stroke);
                delay = System.currentTimeMillis() - start;
                if (result != null) {
                    Log.d("PreProcessing", "[Interface] Phase #2 ==> Preprocessing time : " + delay + " ms." + "\t\t### [Page angle] : \u2220" + result[0].PageAngleDegree + "\n");
                }
            }

            // Collection result data and return
            if (result != null)
                pStrokeRetList.addAll(Arrays.asList(result));

            // Finalize
            if(bPageAnglePrePross == false || contentType == 1) {
                // Run always finalizes here, while the angle phase finalizes only for content type
                // 1. With the 0 passed by both callers in this class, the analyzer stays open for
                // the following Run, and those callers finalize it themselves if Run never
                // happens.
                StrokeAnalyzer.Finalize();
            }
        }

        return pStrokeRetList;
    }

    /**
     * Flattens analyzer blocks back into Strokes entities in block order, then stroke order within
     * each block, so blocks holding two strokes and one stroke yield three Strokes. Null or empty
     * input returns an empty list, never null.
     */
    private ArrayList<Strokes> getStrokesFromAnalyzerBlock(ArrayList<AnalyzerBlock> analyzerBlockList, ArrayList<Strokes> sourceStrokes) {
        ArrayList<Strokes> stmpList = new ArrayList<>();

        if (analyzerBlockList == null || analyzerBlockList.size() == 0)
            return stmpList;

        // convert from AnalyzerBlock to sStrokes
        int blockCount = analyzerBlockList.size();

        //// Chunk Loop
        for (int i = 0; i < blockCount; i++) {
            AnalyzerBlock sBlock = analyzerBlockList.get(i);
            int sBlockStrokeCount = sBlock.StrokeCount;

            //// Stroke Loop
            for (int j = 0; j < sBlockStrokeCount; j++) {
                AnalyzerStroke sStroke = sBlock.strokeList[j];

                // Exception Handling
                if (sStroke.dotList == null || sStroke.dotList.length == 0) {
                    Log.d("PreProcessing", "dotList is null\n");
                    continue;
                }

                Strokes sStrokeTmp = new Strokes();
                // Every stroke of a block receives that block's groupNumber.
                sStrokeTmp.groupNumber = sBlock.groupNumber;
                sStrokeTmp.id = sStroke.Id;
                // Pen attributes are not part of the analyzer stroke, so they are copied from the
                // source stroke with the same id; if none matches, they stay at the Strokes
                // defaults.
                Strokes originStroke = findStroke(sStrokeTmp.id, sourceStrokes);
                if (originStroke != null) {
                    sStrokeTmp.color = originStroke.color;
                    sStrokeTmp.pen_address = originStroke.pen_address;
                    sStrokeTmp.thickness = originStroke.thickness;
                    sStrokeTmp.type = originStroke.type;
                    sStrokeTmp.penTipType = originStroke.penTipType;
                    sStrokeTmp.updated = originStroke.updated;
                }
                sStrokeTmp.start_time = sStroke.StartTime;
                sStrokeTmp.end_time = sStroke.EndTime;

                //// Dot Loop
                int sStrokeDotCount = sStroke.DotCount;

                // Loops over the analyzer's DotCount. Each dot is rebuilt from the analyzer's
                // coordinates, force, tilt and twist, with tilt and twist narrowed to byte.
                for (int k = 0; k < sStrokeDotCount; k++) {
                    AnalyzerDot sDotTmp = sStroke.dotList[k];
                    Dots sDot = new Dots(sDotTmp.X, sDotTmp.Y, sDotTmp.Force);
                    sDot.timestamp = sDotTmp.Timestamp;

                    sDot.tx = (byte) sDotTmp.tiltX;
                    sDot.ty = (byte) sDotTmp.tiltY;
                    sDot.rotation = (byte) sDotTmp.Twist;

                    // map the analyzer's dot type back to the dot type
                    switch (sDotTmp.dotType) {
                        case 0:
                            sDot.dotType = Dots.DotTypes.Down;
                            break;
                        case 1:
                            sDot.dotType = Dots.DotTypes.Move;
                            break;
                        case 2:
                            sDot.dotType = Dots.DotTypes.Up;
                            break;
                        case 3:
                            sDot.dotType = 25;
                            break;
                    }
                    sStrokeTmp.addDot(sDot);
                }
                stmpList.add(sStrokeTmp);
            }
        }

        return stmpList;
    }

    /**
     * Linear search by id that returns the first match or null. The stream branch runs only from
     * API level N, where java.util.stream exists, and both branches give the same result.
     */
    private Strokes findStroke(long id, ArrayList<Strokes> strokes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return strokes.stream().filter(strokes1 -> strokes1.id == id).findFirst().orElse(null);
        } else {
            for (Strokes strokes1 : strokes) {
                if (strokes1.id == id) {
                    return strokes1;
                }
            }
            return null;
        }
    }

    /**
     * Docs exporter
     *
     * @param context
     * @param rType
     * @param strokes
     * @param mimeType
     * @param exportPath
     * @throws Exception
     */
    public void exportDocPpt(Context context, ResourceType rType, ArrayList<Strokes> strokes, int sectionId, int ownerId, int noteId, int pageNumber, MimeType mimeType, String exportPath) throws Exception {
        // Exports with exportText false, so a DOCX takes the diagram path.
        exportDocPpt(context, rType, strokes, sectionId, ownerId, noteId, pageNumber, mimeType, false, exportPath);
    }

    /**
     * PPTX, and DOCX when exportText is false, export every stroke through a Diagram core. Any
     * other MIME type, or DOCX with exportText, first strips shapes with a raw-content core and
     * exports only the text strokes through a Text core.
     */
    public void exportDocPpt(Context context, ResourceType rType, ArrayList<Strokes> strokes, int sectionId, int ownerId, int noteId, int pageNumber, MimeType mimeType, boolean exportText, String exportPath) throws Exception {
        HwrCore core;
        if (mimeType.equals(MimeType.PPTX) || (mimeType.equals(MimeType.DOCX) && !exportText)) {
            core = obtain(context, rType, CONTENT_TYPE_DIAGRAM, sectionId, ownerId, noteId, pageNumber);
            addEntityStrokesToDocument(context, core, strokes);
        } else {
            HwrStrokeTypeResult hwrStrokeTypeResult = getStrokesExcludeShape(context, strokes, sectionId, ownerId, noteId, pageNumber, rType);
            core = obtain(context, rType, CONTENT_TYPE_TEXT, sectionId, ownerId, noteId, pageNumber);
            addEntityStrokesToDocument(context, core, hwrStrokeTypeResult.textStrokes);
        }
        // Each branch obtained a fresh core, so a full pool surfaces as CoreLimitExceededException
        // before the export starts.
        core.runExportDocumentPart(mimeType, exportPath);
    }

    private void addEntityStrokesToDocument(Context context, HwrCore core, ArrayList<Strokes> strokes) {
        NLog.d("addNNStrokesToDocument ss=" + strokes.size());
        core.addStrokesToDocument(strokes);
    }

    /**
     * Passes isRawStrokes to HwrCore unchanged; getStrokesExcludeShape uses this form with false.
     */
    private void addEntityStrokesToDocument(Context context, HwrCore core, ArrayList<Strokes> strokes, boolean isRawStrokes) {
        NLog.d("addNNStrokesToDocument ss=" + strokes.size());
        core.addStrokesToDocument(strokes, isRawStrokes);
    }

    /**
     * Background form of analyzeSync. doInBackground repeats the same two analyzer phases and
     * recognition, always with the Text content type, and keeps the result or exception in fields.
     * onPostExecute then reports them through the handler on the main thread.
     */
    public class AsyncAnalyzeTask extends AsyncTask<Void, Integer, Boolean> {

        private ResourceType rType;

        private Context context;

        private ArrayList<Strokes> strokes;

        private HwrResult myResult = null;

        private AnalyzeResponseHandler myHandler;

        private Exception myException;

        private int sectionId;
        private int ownerId;
        private int noteId;
        private int pageNumber;

        /**
         * Only stores the inputs; all work starts in doInBackground.
         */
        public AsyncAnalyzeTask(Context context, ResourceType rType, AnalyzeResponseHandler handler, ArrayList<Strokes> strokes, int sectionId, int ownerId, int noteId, int pageNumber) {
            this.rType = rType;
            this.strokes = strokes;
            this.myHandler = handler;
            this.context = context;
            this.sectionId = sectionId;
            this.ownerId = ownerId;
            this.noteId = noteId;
            this.pageNumber = pageNumber;
        }

        /**
         * Runs on the main thread before doInBackground, so the handler receives onStart before
         * any other callback.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (myHandler != null) {
                myHandler.onStart();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // true when recognition succeeded
            boolean isSuccess = false;
            try {

                boolean bDoPreProcessing = false;
                ArrayList<AnalyzerBlock> pagePreprocessResult = null;
                ArrayList<Strokes> textStrokes = null;
                HwrStrokeTypeResult hwrStrokeTypeResult = null;

                Log.d("PreProcessing", " \n");
                Log.d("PreProcessing", " \n");
                Log.d("PreProcessing", " \n");
                Log.d("PreProcessing", "====================== [Background] # Phase #1 : page angle estimation ==============================\r\n");
                Log.d("PreProcessing", "*** Input [ Strokes: " + strokes.size() + " ] strokes...");
                // Same static lock as analyzeSync, so a synchronous and a background analysis
                // never drive StrokeAnalyzer at the same time.
                synchronized (preProcessLock) {
                    long start;
                    long delay;
                    // Get angle of page at first
                    ArrayList<Strokes> strokesForPreprocess = null;
                    boolean bAnalyzerInitialized = false;
                    if (strokes.size() != 0) {
                        Log.d("PreProcessing", "Find page angle ...");
                        start = System.currentTimeMillis();
                        ArrayList<AnalyzerBlock> getAngleBlock = doStrokePreprocess(strokes, sectionId, ownerId, noteId, pageNumber, true, 0);
                        // Same bookkeeping as analyzeSync: a non-null block list marks a
                        // successful Init that phase 1 leaves open.
                        bAnalyzerInitialized = getAngleBlock != null;
                        delay = System.currentTimeMillis() - start;
                        Log.d("PreProcessing", "[#1 Estimation time] : " + delay + " ms\n");
                        strokesForPreprocess = getStrokesFromAnalyzerBlock(getAngleBlock, strokes);
                    }

                    try {
                        if (strokesForPreprocess != null) {
                            hwrStrokeTypeResult = getStrokesExcludeShape(context, strokesForPreprocess, sectionId, ownerId, noteId, pageNumber, rType);
                            Log.d("PreProcessing", " \n");
                            Log.d("PreProcessing", "====================== [Background] # Phase #2 : Run preprocessing ======================================\r\n");
                            Log.d("PreProcessing", "*** Input [ strokesExcludeShape: " + hwrStrokeTypeResult.textStrokes.size() + " ] strokes...");
                            if (!hwrStrokeTypeResult.textStrokes.isEmpty()) {
                                Log.d("PreProcessing", "Do stroke preprocessing ...");
                                start = System.currentTimeMillis();
                                // Cleared before phase 2 because the Run path finalizes the
                                // analyzer itself.
                                bAnalyzerInitialized = false;
                                pagePreprocessResult = doStrokePreprocess(hwrStrokeTypeResult.textStrokes, sectionId, ownerId, noteId, pageNumber, false, 0);
                                delay = System.currentTimeMillis() - start;
                                Log.d("PreProcessing", "[#2 Background preprocessing time] : " + delay + " ms\n");
                                textStrokes = getStrokesFromAnalyzerBlock(pagePreprocessResult, hwrStrokeTypeResult.textStrokes);
                                // An empty phase-2 result leaves this false and sends the task to
                                // the raw-stroke fallback below.
                                bDoPreProcessing = !textStrokes.isEmpty();
                            }
                        }
                    } finally {
                        if (bAnalyzerInitialized) {
                            StrokeAnalyzer.Finalize();
                        }
                    }
                }

                // Obtained outside the lock; a full pool throws CoreLimitExceededException, which
                // has its own catch below.
                HwrCore core = obtain(context, rType, CONTENT_TYPE_TEXT, sectionId, ownerId, noteId, pageNumber);

                if (bDoPreProcessing) {
                    Log.d("PreProcessing", "PreProcessed ... now run text recognizer");
                    addEntityStrokesToDocument(context, core, textStrokes);
                } else {
                    Log.d("PreProcessing", "not PreProcessed ... stroke count = " + strokes.size());
                    hwrStrokeTypeResult = getStrokesExcludeShape(context, strokes, sectionId, ownerId, noteId, pageNumber, rType);
                    addEntityStrokesToDocument(context, core, hwrStrokeTypeResult.textStrokes);
                }

                Log.i(HwrCtrl.TAG, "[HwrCtrl] analyzeAsync(" + core.getId() + ") - " + Thread.currentThread().getName());
                core.runTextRecognizer();

                myResult = core.getResult();
                myResult.shapeStrokes = new ArrayList<>();
                // As in analyzeSync, shape strokes are returned as the caller's own objects,
                // matched by id.
                for (Strokes strokes1 : hwrStrokeTypeResult.shapeStrokes) {
                    myResult.shapeStrokes.add(findStroke(strokes1.id, strokes));
                }
                myResult.textBlocks = pagePreprocessResult;
                NLog.d("DeveloperModeAction.DEBUG_SENTENCE_SPLITER_OFF myResult=" + core.getResult().getResultPlainText());
                Log.d("PreProcessing", "Recognized plain text : \n" + core.getResult().getResultPlainText());
                isSuccess = true;
            } catch (CoreLimitExceededException e) {
                e.printStackTrace();
                CommonUtils.showToast(context, context.getResources().getString(R.string.transcribe_limit_error_retry));
                isSuccess = false;
            } catch (Exception e) {
                Log.e(TAG, "[HwrCtrl] recognize error occured", e);
                myException = e;
                isSuccess = false;
            }

            return isSuccess;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        /**
         * AsyncTask calls this in place of onPostExecute once the task is cancelled, so onCancel
         * and onFinish are sent from here.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();

            if (myHandler != null) {
                myHandler.onCancel();
                myHandler.onFinish();
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if (isCancelled()) {
                // already invoked handler with onCanceled()
                return;
            }

            // When a handler is set, onFinish follows onSuccess or onFailure, making it the last
            // callback of a completed task.
            if (myHandler != null) {
                if (aBoolean) {
                    myHandler.onSuccess(myResult);
                } else {
                    myHandler.onFailure(myException);
                }

                myHandler.onFinish();
            }
        }
    }

    /**
     * Loads entity strokes into a fresh raw-content core and returns that core's findShape list.
     */
    private ArrayList<Integer> findShapeAtStrokes(Context context, ArrayList<Strokes> strokes, int sectionId, int ownerId, int noteId, int pageNumber, ResourceType rType) throws Exception {
        HwrCore core = obtain(context, rType, CONTENT_TYPE_RAW_CONTENT, sectionId, ownerId, noteId, pageNumber);
        addEntityStrokesToDocument(context, core, strokes);
        return core.findShape();
    }

    /**
     * Same as findShapeAtStrokes, but for SDK Stroke objects, which enter through
     * HwrCore.addStrokeToDocument.
     */
    public ArrayList<Integer> findShape(Context context, ArrayList<Stroke> strokes, int sectionId, int ownerId, int noteId, int pageNumber, ResourceType rType) throws Exception {
        HwrCore core = obtain(context, rType, CONTENT_TYPE_RAW_CONTENT, sectionId, ownerId, noteId, pageNumber);
        addStrokesToDocument(core, strokes);
        context.getResources().getDisplayMetrics();
        return core.findShape();
    }

    /**
     * Shape separation runs on a new Raw Content core. The same list is loaded into it and then
     * passed to getStrokesExcludeShape, which splits it into the text and shape lists used by the
     * analysis paths.
     */
    private HwrStrokeTypeResult getStrokesExcludeShape(Context context, ArrayList<Strokes> strokes, int sectionId, int ownerId, int noteId, int pageNumber, ResourceType rType) throws Exception {
        HwrCore core = obtain(context, rType, CONTENT_TYPE_RAW_CONTENT, sectionId, ownerId, noteId, pageNumber);
        addEntityStrokesToDocument(context, core, strokes, false);
        return core.getStrokesExcludeShape(strokes);
    }

    private void addStrokesToDocument(HwrCore core, ArrayList<Stroke> strokes) {
        core.addStrokeToDocument(strokes);
    }

    /**
     * run Calendar recognize (Synchronous)
     *
     * @param context
     * @param strokes
     * @return
     * @throws Exception
     */
    @Override
    public HwrResult analyzeCalendarSync(Context context, ArrayList<Stroke> strokes, int sectionId, int ownerId, int noteId, int pageNumber) throws Exception {
        // The language comes from the active notebook's hwr_lang and falls back to the saved
        // preference when no notebook is active or its language is empty.
        HwrResult myResult = null;
        NoteBooksRepository noteBooksRepository = new NoteBooksRepository(context);
        NoteBooks activeNoteBook = noteBooksRepository.getActiveNotebook(sectionId, ownerId, noteId, false);
        ResourceType myType;
        String currentLang = activeNoteBook != null && !TextUtils.isEmpty(activeNoteBook.hwr_lang) ?
                activeNoteBook.hwr_lang : PrefHelper.getInstance(context).getHwrUsingLang();
        // en_US is the reference language: when the notebook language differs, a second
        // recognition pass in en_US fills resultEngPlainText.
        ResourceType mResultType = ResourceType.en_US;

        myType = ResourceType.toType(currentLang);

        // The SDK strokes go straight to a Text core, with no analyzer preprocessing or shape
        // removal.
        HwrCore core = obtain(context, myType, CONTENT_TYPE_TEXT, sectionId, ownerId, noteId, pageNumber);
        addStrokesToDocument(core, strokes);

        Log.i(HwrCtrl.TAG, "[HwrCtrl] analyzeSync(" + core.getId() + ") - " + Thread.currentThread().getName());

        core.runTextRecognizer();

        // add result
        myResult = core.getResult();

        // For an en_US notebook the second pass is skipped and resultEngPlainText is left
        // untouched.
        if (!myType.equals(mResultType)) {
            // The second pass uses its own core, so this call adds two entries to the pool.
            HwrCore mCore = obtain(context, mResultType, CONTENT_TYPE_TEXT, sectionId, ownerId, noteId, pageNumber);
            addStrokesToDocument(mCore, strokes);
            mCore.runTextRecognizer();
            myResult.resultEngPlainText = mCore.getResult().getResultPlainText();
        }
        return myResult;
    }

    @Override
    public void recognizePaperCommand(Context context, ArrayList<Stroke> strokes, int sectionId, int ownerId, int noteId, int pageNumber, PaperCommandRecognizeResponseHandler responseHandler) {
        // execute() uses AsyncTask's default serial executor, so paper-command tasks run one at a
        // time, unlike analyzeAsync.
        recognizePaperCommandTask = new AsyncPaperCommandRecognizeTask(context, responseHandler, strokes, sectionId, ownerId, noteId, pageNumber);
        recognizePaperCommandTask.execute();
    }

    /**
     * Recognizes strokes as text in the notebook's language and scans the recognized words for "#"
     * and "@" commands, returning one PaperCommandResult for each command together with the word
     * it names.
     */
    public class AsyncPaperCommandRecognizeTask extends AsyncTask<Void, Integer, ArrayList<PaperCommandResult>> {

        private ResourceType rType;
        private Context context;
        private ArrayList<Stroke> strokes;
        private HwrResult myResult = null;
        private PaperCommandRecognizeResponseHandler myHandler;
        private int sectionId;
        private int ownerId;
        private int noteId;
        private int pageNumber;

        public AsyncPaperCommandRecognizeTask(Context context, PaperCommandRecognizeResponseHandler handler, ArrayList<Stroke> strokes, int sectionId, int ownerId, int noteId, int pageNumber) {
            NoteBooksRepository noteBooksRepository = new NoteBooksRepository(context);
            NoteBooks activeNoteBook = null;
            // The notebook lookup runs in the constructor, on the thread that creates the task. If
            // it throws ExecutionException or InterruptedException, the trace is printed and the
            // preference language is used instead.
            try {
                activeNoteBook = noteBooksRepository.getActiveNotebook(sectionId, ownerId, noteId, false);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
            String hwrLang = activeNoteBook != null && !TextUtils.isEmpty(activeNoteBook.hwr_lang) ?
                    activeNoteBook.hwr_lang : PrefHelper.getInstance(context).getHwrUsingLang();

            NLog.d("AsyncPaperCommandRecognizeTask ss=" + strokes.size());
            this.rType = ResourceType.toType(hwrLang);
            this.strokes = strokes;
            this.myHandler = handler;
            this.context = context;
            this.sectionId = sectionId;
            this.ownerId = ownerId;
            this.noteId = noteId;
            this.pageNumber = pageNumber;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<PaperCommandResult> doInBackground(Void... voids) {
            ArrayList<PaperCommandResult> commandResults = null;
            try {
                NLog.d("AsyncPaperCommandRecognizeTask doInBackground");
                // Unlike analyzeAsync there is no analyzer preprocessing or shape removal; the
                // strokes go straight to a Text core.
                HwrCore core = obtain(context, rType, CONTENT_TYPE_TEXT, sectionId, ownerId, noteId, pageNumber);
                addStrokesToDocument(core, strokes);
                core.runTextRecognizer();
                // add result
                myResult = core.getResult();
                NLog.d("DeveloperModeAction.DEBUG_SENTENCE_SPLITER_OFF myResult=" + core.getResult().getResultPlainText());

                commandResults = new ArrayList<>();
                HwrResult.RecognizeTextResult textResult = myResult.getRecognizeTextResult();

                // Keeps only the PAPER_COMMAND tokens found in the recognized sentence, in
                // PAPER_COMMAND order; for "buy #milk" the list is "#" then " ".
                ArrayList<String> sortPaperCommandList = new ArrayList<String>();
                String textResultSentence = textResult.allWordToText;

                for (String paperCommand : PAPER_COMMAND) {
                    if (textResultSentence.contains(paperCommand)) {
                        sortPaperCommandList.add(paperCommand);
                    }
                }

                //If the recognized sentence does not contain command, the command is not proceed ...
                if (sortPaperCommandList.size() != 0) {

                    NLog.d("AsyncPaperCommandRecognizeTask RECOGNIZE_SEARCH_DEEP_LEVEL_WORD ===== ");
                    // Set when the last command added had an empty word, so the next non-command
                    // word is taken as its word.
                    boolean isLastCommandFound = false;
                    // Each entry of wordList is one recognized word, given as a list of candidate
                    // strings.
                    for (ArrayList<HwrResult.RecognizeWordResult> word : textResult.wordList) {
                        ArrayList<PaperCommandResult> findCommandList = new ArrayList<>();
                        NLog.d("AsyncPaperCommandRecognizeTask WORD candidate size:" + word.size());

                        //After a command without a word, the next word that is not a command becomes that command's word.
                        if (isLastCommandFound && word.size() > 0) {
                            // Only the top candidate is checked; a word equal to one of the found
                            // tokens, such as a lone space, is skipped while waiting.
                            String wordWord = word.get(0).getWord();
                            boolean existCommand = false;
                            for (String sortPaperCommand : sortPaperCommandList) {
                                if (sortPaperCommand.equals(wordWord)) {
                                    existCommand = true;
                                    break;
                                }
                            }
                            //When the termination character is present with the command, ignore it and look for the next word.
                            if (existCommand) {
                                continue;
                            } else {
                                // Fills in the word of the most recently added command and ends
                                // the wait, so "#" followed by the word "milk" gives command "#"
                                // with word "milk". The word itself is not searched for further
                                // commands.
                                commandResults.get(commandResults.size() - 1).paperCommandWord = wordWord;
                                isLastCommandFound = false;
                                continue;
                            }
                        }

                        // Each candidate is tested on its own, except that a candidate right after
                        // a bare "#" or "@" is appended to it, with spaces skipped. So candidates
                        // "#" then "milk" are tested as "#milk".
                        String sentByTopCandidate = "";
                        for (HwrResult.RecognizeWordResult letter : word) {
                            if (sentByTopCandidate.equals("#") || sentByTopCandidate.equals("@")) {

                                if (letter.getWord().equals(" ")) {
                                    continue;
                                } else {
                                    //If not symbol characters are connected after the start character, they are to be connected.
                                    sentByTopCandidate = sentByTopCandidate + letter.getWord();
                                }
                            } else
                                sentByTopCandidate = letter.getWord();


                            //Skip separators and bare commands
                            if (!sentByTopCandidate.equals(" ") && !sentByTopCandidate.equals("\n") && !sortPaperCommandList.contains(sentByTopCandidate)) {

                                //Command extraction and candidate extraction within a word.
                                ArrayList<PaperCommandResult> commandList = searchCommandWord(sentByTopCandidate, sortPaperCommandList);

                                NLog.d("AsyncPaperCommandRecognizeTask WORD:" + sentByTopCandidate + " candidate temp.size():" + findCommandList.size() + "new arr.size():" + commandList.size());

                                //Keep the candidate that yields the most commands
                                if (commandList.size() > 0 && findCommandList.size() < commandList.size()) {
                                    // A candidate replaces the kept list only when it yields
                                    // strictly more commands, so on a tie the earlier candidate
                                    // wins.
                                    findCommandList = commandList;
                                }
                            }
                        }

                        NLog.d("AsyncPaperCommandRecognizeTask WORD Result ======= ");
                        commandResults.addAll(findCommandList);
                        for (PaperCommandResult result : findCommandList) {
                            // An empty word means the command ended its word, as in "abc#", so the
                            // next word is awaited; this loop only sets the flag, which is cleared
                            // when a word is assigned.
                            if (result.paperCommandWord.length() == 0)
                                isLastCommandFound = true;
                            NLog.d("AsyncPaperCommandRecognizeTask WORD result:" + "paperCommandWord=" + result.paperCommandWord + "paperCommand=" + result.paperCommand + "paperCommandIndex" + result.paperCommandIndex);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "[HwrCtrl] recognize error occured", e);
                commandResults = null;
            }

            return commandResults;
        }

        /**
         * AsyncTask calls this in place of onPostExecute once the task is cancelled, so the
         * handler receives onCancelled from here.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (myHandler != null)
                myHandler.onCancelled();
        }

        @Override
        protected void onPostExecute(ArrayList<PaperCommandResult> paperCommandInfos) {
            super.onPostExecute(paperCommandInfos);

            if (myHandler == null) {
                return;
            }

            if (isCancelled() || myHandler == null) {
                myHandler.onCancelled();
                return;
            }

            if (myHandler != null) {
                // doInBackground returns null only after an exception, so onFailure means
                // recognition or parsing failed; an empty list still counts as success.
                if (paperCommandInfos == null) {
                    myHandler.onFailure();
                } else {
                    myHandler.onSuccess(paperCommandInfos, strokes);
                }
            }
        }

        /**
         * Appends the result of searchCommandWord to the given list, changing that list in place.
         */
        public void searchCommand(String text, ArrayList<PaperCommandResult> PaperCommandInfos, ArrayList<String> compareCommandList) {
            ArrayList<PaperCommandResult> paperCommandInfos = searchCommandWord(text, compareCommandList);
            PaperCommandInfos.addAll(paperCommandInfos);
        }

        /**
         * Extract commands and candidate words from a string
         *
         * @param text               input, extract commands within this string
         * @param compareCommandList Input, the list of paper commands defined in the application(default, user defined).
         * @return output, extracted command list information   PaperCommandInfo
         * <p>
         * Paper Command Spliter:
         * 1. In a word like [abc#def], check if you can find a command and a selected word in the word.
         * 2. With an abc#, you need to take action,
         */
        public ArrayList<PaperCommandResult> searchCommandWord(String text, ArrayList<String> compareCommandList) {
            // Scans the text left to right, trying the commands in list order at each index. A "#"
            // or "@" match records the command and its index and opens a word that runs until the
            // next token or the end of the text. For example, "abc#def" with "#" gives command
            // "#", index 3 and word "def".
            ArrayList<PaperCommandResult> paperCommandInfos = new ArrayList<>();
            ArrayList<Integer> PaperCommandIndexs = new ArrayList<>();
            ArrayList<String> foundCommandList = new ArrayList<>(); // PaperCommandStrings list
            ArrayList<String> candidateText = new ArrayList<>();//word runs to the delimiter and the next delimiter

            // -1 means no command is open; otherwise this is the index where the open command's
            // word starts.
            int candidateBeginIndex = -1;
            for (int i = 0; i < text.length(); i++) {
                for (String compareCommand : compareCommandList) {
                    // e.g. "abc#def" matches compareCommand "#" at i == 3
                    if (text.startsWith(compareCommand, i)) {
                        // When a command is open and a new token is found, the text between them
                        // becomes the open command's word; "#a#b" adds "a" at the second "#".
                        if (candidateBeginIndex != -1) {
                            // A space right after a command is skipped by moving the word start
                            // past it, so with "#" and " " the text "# a" still gives "#" with
                            // word "a".
                            if ((candidateBeginIndex == i) && compareCommand.equals(" ")) {
                                // ignore "space"
                                candidateBeginIndex = i + 1;
                                break;
                            }
                            // ignore Prefix Command Only, for example, "#######"  ' # ' is the compareCommand
                            else if (candidateBeginIndex == i && compareCommand.equals("\n")) {
                                // A newline right after a command drops that command, since it has
                                // no word.
                                PaperCommandIndexs.remove(PaperCommandIndexs.size() - 1);
                                foundCommandList.remove(foundCommandList.size() - 1);
                            } else if (candidateBeginIndex == i) {
                                // Another command right after a command drops the earlier one, so
                                // "##x" yields a single "#" at index 1 with word "x".
                                PaperCommandIndexs.remove(PaperCommandIndexs.size() - 1);
                                foundCommandList.remove(foundCommandList.size() - 1);
                            } else
                                candidateText.add(text.substring(candidateBeginIndex, i));
                        }


                        // A space or newline only closes the open word; it never becomes a command
                        // itself.
                        if (compareCommand.equals(" ") || compareCommand.equals("\n")) {
                            candidateBeginIndex = -1;
                        } else {
                            // the candidate word begins after the matched command
                            candidateBeginIndex = i + compareCommand.length();

                            if (candidateBeginIndex <= text.length()) {
                                // Index and command are recorded together, so the two lists stay
                                // in step.
                                PaperCommandIndexs.add(i);
                                foundCommandList.add(compareCommand);
                            }
                        }

                        break;
                    } else if (candidateBeginIndex != -1 && i == text.length() - 1
                            && compareCommand.equals(compareCommandList.get(compareCommandList.size() - 1))) {
                        // At the last character, with a command open and no token matching there,
                        // the rest of the text becomes the final word. The condition holds only
                        // for the last list entry, which is reached only after every other entry
                        // failed to match.
                        String word = text.substring(candidateBeginIndex, text.length());

                        // A remainder of just a space leaves the command without a word; a
                        // remainder of just a newline removes the command.
                        if (word.equals(" "))
                            break;
                        else if (word.equals("\n")) {
                            PaperCommandIndexs.remove(PaperCommandIndexs.size() - 1);
                            foundCommandList.remove(foundCommandList.size() - 1);
                        } else {
                            // Only one kind of separator is stripped: spaces if any are present,
                            // otherwise newlines.
                            if (word.contains(" ")) {
                                word = word.replace(" ", "");
                            } else if (word.contains("\n")) {
                                word = word.replace("\n", "");
                            }
                            candidateText.add(word);
                        }
                        break;
                    }
                }
            }

            //create paper commands information
            for (int i = 0; i < PaperCommandIndexs.size(); i++) {

                PaperCommandResult info = new PaperCommandResult();
                // source keeps the whole searched text, and paperCommandIndex is the token's
                // position within it.
                info.source = text;
                info.paperCommand = foundCommandList.get(i);
                info.paperCommandIndex = PaperCommandIndexs.get(i);

                // Commands are paired with words by position. A command with no word, such as the
                // "#" in "abc#", keeps its default paperCommandWord, which doInBackground reads as
                // a wait for the next word.
                if (i <= candidateText.size() - 1) {
                    info.paperCommandWord = candidateText.get(i);
                }

                paperCommandInfos.add(info);
            }

            return paperCommandInfos;
        }

    }

}
