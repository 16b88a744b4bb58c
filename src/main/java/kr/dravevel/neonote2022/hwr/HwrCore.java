/*
 * Recognizes handwriting by feeding pen strokes to the shared iink Engine and reading back its
 * JIIX export, and builds the file paths where per-language recognition resources live. The
 * constructor creates this instance's own renderer, editor, content package and part, sized from
 * the page metadata, with all coordinates scaled by PEN_DPI_FACTOR. Callers add strokes with
 * addStrokesToDocument or addStrokeToDocument, then call one of getStrokesExcludeShape, findShape,
 * runTextRecognizer or runExportDocumentPart. Each of those waits for the editor to go idle, reads
 * the result, and ends in recycle, which closes the editor, renderer, package and part and marks
 * the core idle. Because the Engine configuration is shared, each run method first resets "lang"
 * to this instance's resource type.
 */
package kr.dravevel.neonote2022.hwr;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;

import com.myscript.iink.Configuration;
import com.myscript.iink.ContentPackage;
import com.myscript.iink.ContentPart;
import com.myscript.iink.Editor;
import com.myscript.iink.Engine;
import com.myscript.iink.MimeType;
import com.myscript.iink.PointerEvent;
import com.myscript.iink.PointerEventType;
import com.myscript.iink.PointerType;
import com.myscript.iink.Renderer;
import com.myscript.iink.graphics.Point;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.hwr.uireferenceimplementation.FontMetricsProvider;
import kr.dravevel.neonote2022.hwr.uireferenceimplementation.ImageDrawer;
import kr.dravevel.neonote2022.hwr.uireferenceimplementation.ImageLoader;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.util.NLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HwrCore {

    public static final String TAG = "hwr";

    /**
     * Directory under <root>/dravevel/VO that holds all recognition resources; every resource path
     * helper below builds on it.
     */
    public static final String RESOURCE_DIR = "resources_ink_1_3";

    /**
     * Of these analyzer and language file-name constants, only ANALYZER_CONFIG_DIR is read in this
     * class; it forms the first entry of the configuration search path in initEngine.
     */
    public static final String ANALYZER_RESOURCE_DIR = "analyzer";
    public static final String ANALYZER_CONFIG_DIR = "config";

    public static final String ANALYZER_MATH_DIR = "math";
    public static final String ANALYZER_MATH_CONFIG_FILE = "math.conf";
    public static final String ANALYZER_MATH_GRM_FILE = "math-grm-standard.res";
    public static final String ANALYZER_MATH_AK_FILE = "math-sk.res";

    public static final String ANALYZER_DIAGRAM_CONFIG_FILE = "diagram.conf";
    public static final String ANALYZER_DIAGRAM_SHK_FILE = "shk-diagram.res";
    public static final String ANALYZER_DIAGRAM_ANK_FILE = "ank-diagram.res";
    public static final String ANALYZER_RAW_CONFIG_FILE = "conf_ink/raw-content.conf";
    public static final String ANALYZER_RAW_ANK_FILE = "ank-raw-content.res";

    public static final String ANALYZER_SHAPE_DIR = "shape";

    public static final String ENG_RES_DIR = "resources" + File.separator + "en_US";
    public static final String ENG_RES_IK_TEXT_FILE = "en_US-lk-text.res";
    public static final String ENG_RES_AK_CUR_FILE = "en_US-ak-cur.res";
    public static final String ENG_RES_CONFIG_FILE = "en_US.conf";

    public static final boolean USE_LITE_MODE = true;

    private final Context mContext;

    /**
     * Together with ownerId, noteId and pageNumber, identifies the page whose metadata sets the
     * editor view size in initEngine.
     */
    private final int sectionId;
    private final int ownerId;
    private final int pageNumber;
    private final int noteId;

    // 10.714286
    public static float REAL_PEN_DPI = (float) 3000 / 280;
    /**
     * Multiplied into every dot coordinate and into the view size, so a dot at (12.5, 30) reaches
     * the editor as (125, 300); PEN_DPI is REAL_PEN_DPI times this, about 107.14.
     */
    public static int PEN_DPI_FACTOR = 10;
    // real pen dpi x factor(10)
    public static float PEN_DPI = REAL_PEN_DPI * PEN_DPI_FACTOR;

    /**
     * Static counter shared by all instances; each constructor call pre-increments it, so the
     * first core gets id 1, the next 2, and so on.
     */
    private static int cid = 0;
    /**
     * Default only; the constructor always overwrites it with the requested language.
     */
    private ResourceType resType = ResourceType.ko_KR;
    private ContentPackage contentPackage;
    private ContentPart contentPart;
    private Renderer renderer;
    private Editor editor;
    /**
     * Stays false until one of the run methods reaches its finally block, after which the editor
     * has been recycled.
     */
    private boolean isIdle = false;
    private boolean isInit = false;
    private int id = -1;
    private int useCount = 0;
    private String contentType = "";
    private HwrResult result;
    /**
     * Placeholder page size; initEngine replaces both values with the metadata size plus margins
     * before the view size is set.
     */
    private int pageWidth = 89;
    private int pageHeight = 126;

    // Invalid Resource End With
    public String[] INVALID_ENDWITH =
            {"vertical.res", "iso.lite.res", "standard_lexicon.res"};

    public enum ResourceType {
        zh_CN, zh_TW, cs_CZ, da_DK, nl_NL, en_US, et_EE, fi_FI, fr_FR, de_DE,
        el_GR, hu_HU, id_ID, ga_IE, it_IT, ja_JP, kk_KZ, ko_KR, lt_LT,
        ms_MY, no_NO, ceb_PH, en_PH, fil_PH, pl_PL, pt_PT, ro_RO, ru_RU,
        sl_SI, es_ES, sv_SE, tr_TR, uk_UA, vi_VN;

        /**
         * Returns the enum's declaration index, e.g. zh_CN gives 0 and ko_KR gives 17. A null
         * argument matches nothing and also yields 0, so it cannot be told apart from zh_CN.
         */
        public static int typeToPosition(ResourceType type) {
            ResourceType[] pools = values();
            for (int i = 0; i < pools.length; i++) {
                if (pools[i] == type)
                    return i;
            }
            return 0;
        }

        /**
         * Exact, case-sensitive match on the constant name: "ko_KR" gives ko_KR, while "ko_kr", an
         * unknown code or null gives null.
         */
        public static ResourceType toType(String typestring) {
            if (typestring == null) return null;
            for (ResourceType type : ResourceType.values()) {
                if (type.name().equals(typestring))
                    return type;
            }
            return null;
        }
    }

    /**** Resource Path 도구 ****/

    public static String getOldRootPath(Context context) {
        // Root of shared external storage, used only by the Old* helpers; the current helpers use
        // the app-specific external files directory instead.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getRootPath(Context context) {
        // App-specific external files directory; getExternalFilesDir can return null when external
        // storage is unavailable, which would make this call throw.
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    public static String getOldResourceRootPath(Context context) {
        // Result: <external root>/dravevel/VO/resources_ink_1_3.
        return getOldRootPath(context) + File.separator + "dravevel" + File.separator + "VO" + File.separator + RESOURCE_DIR;
    }

    public static String getResourceRootPath(Context context) {
        return getRootPath(context) + File.separator + "dravevel" + File.separator + "VO" + File.separator + RESOURCE_DIR;
    }

    /**
     * Parent folder of all per-language resource folders, e.g.
     * <root>/dravevel/VO/resources_ink_1_3/resources.
     */
    public static String getResourcePath(Context context) {
        return getResourceRootPath(context) + File.separator + "resources";
    }

    public static String getResourcePath(Context context, ResourceType resType) {
        // For ko_KR: <root>/dravevel/VO/resources_ink_1_3/resources/ko_KR.
        return getResourceRootPath(context) + File.separator + "resources" + File.separator + resType.toString();
    }

    public static String getOldResourcePath(Context context, ResourceType resType) {
        return getOldResourceRootPath(context) + File.separator + "resources" + File.separator + resType.toString();
    }

    public static String getResourceConfigPath(Context context, ResourceType resType) {
        // Per-language conf folder; initEngine puts it second in the configuration search path,
        // after the analyzer config folder.
        return getResourcePath(context, resType) + File.separator + "conf";
    }

    public static String getResourceZipPath(Context context, ResourceType resType) {
        // The zip sits beside the language folder, e.g. .../resources/ko_KR.zip, and the download
        // temp file adds ".temp" to that, e.g. .../resources/ko_KR.zip.temp.
        return getResourcePath(context, resType) + ".zip";
    }

    public static String getResourceDownloadTempPath(Context context, ResourceType resType) {
        return getResourceZipPath(context, resType) + ".temp";
    }

    @Override
    public String toString() {
        return new String("HwrCore id[" + this.id + "], use(" + this.useCount + "), resource(" + this.resType.name() + ")");
    }

    /* **************************************
     *            Constructor
     * **************************************/

    public HwrCore(Context context, ResourceType myType, String contentType, int sectionId, int ownerId, int noteId, int pageNumber) throws Exception {
        NLog.d("HwrCore myType=" + myType.toString() + ",contentType=" + contentType);

        // useCount starts at 0, so after construction it is always 1.
        this.id = ++cid;
        this.resType = myType;
        this.sectionId = sectionId;
        this.ownerId = ownerId;
        this.noteId = noteId;
        this.pageNumber = pageNumber;
        this.contentType = contentType;
        this.useCount++;

        mContext = context;
        // Builds the editor and part now; an exception here escapes the constructor, so no usable
        // instance is returned.
        initEngine(context, contentType);

        getCoreInfo();
    }

    private void getCoreInfo() {
        Log.i(HwrCore.TAG, "[HwrCore] allocate[" + this.id + "], use(" + this.useCount + "), Heap(" + Runtime.getRuntime().freeMemory() + "/" + Runtime.getRuntime().totalMemory() + "/" + Runtime.getRuntime().maxMemory());
    }

    public String getContentType() {
        return contentType;
    }

    /* **************************************
     *           HwrCore Methods
     * **************************************/

    private void initEngine(Context context, String contentType) throws Exception {
        // Guard so a second call does nothing; isInit is set only after the package, part and view
        // size all succeed.
        if (this.isInit)
            return;

        //2-1. 화면 크기 구하기
        context.getResources().getDisplayMetrics();

        // The Engine is application-wide, so the settings written to its configuration here also
        // affect every other HwrCore sharing it.
        Engine engine = NeoNoteApplication.getEngine();
        engine.getConfiguration().setBoolean("text.guides.enable", false);

        //3. 랜더러를 만든다.
        renderer = engine.createRenderer(HwrCore.PEN_DPI, HwrCore.PEN_DPI, null);

        //4. 에디터를 만든다.
        editor = engine.createEditor(renderer);

        Configuration configuration = engine.getConfiguration();

        String analyzerConfigDir = getResourceRootPath(context) + File.separator + ANALYZER_CONFIG_DIR;
        String langConfigDir = HwrCore.getResourceConfigPath(context, resType);

        NLog.d("[HwrCore] contentType=" + contentType);
        NLog.d("[HwrCore] analyzerConfigDir=" + analyzerConfigDir);
        NLog.d("[HwrCore] langConfigDir=" + langConfigDir);

        // The engine looks for configuration files first in the analyzer config folder and then in
        // the language's conf folder.
        configuration.setStringArray("configuration-manager.search-path", new String[]{analyzerConfigDir, langConfigDir});
        configuration.setString("content-package.temp-folder", context.getFilesDir().getPath() + File.separator + "tmp");
        configuration.setString("lang", resType.toString());

        final Map<String, Typeface> typefaces = new HashMap<>();
        this.editor.setFontMetricsProvider(new FontMetricsProvider(HwrCore.PEN_DPI, HwrCore.PEN_DPI, typefaces));

        final PageMeta meta = ResourceStudioService.INSTANCE.getPageDataOrDefault(this.sectionId, this.ownerId, this.noteId, this.pageNumber);
        // Page size in pen units is the content size plus a margin on each side; e.g. width 80
        // with x 4.5 gives 89 after the int cast truncates.
        this.pageWidth = (int) (meta.getWidth() + meta.getX() * 2);
        this.pageHeight = (int) (meta.getHeight() + meta.getY() * 2);

        // A time-based name gives each core its own package file in the app files directory.
        String packageFileName = "File_" + System.currentTimeMillis() + ".iink";
        File packageFile = new File(context.getFilesDir(), packageFileName);

        try {

            contentPackage = engine.createPackage(packageFile);
            contentPart = contentPackage.createPart(contentType);
            editor.setPart(contentPart);

            // View size uses the same factor as the dots, so an 89 by 126 page becomes a 890 by
            // 1260 view.
            this.editor.setViewSize(this.pageWidth * HwrCore.PEN_DPI_FACTOR, this.pageHeight * HwrCore.PEN_DPI_FACTOR);

        } catch (IOException | IllegalArgumentException e) {
            // Logged and rethrown; isInit stays false and the constructor fails.
            Log.e(TAG, "Failed to open package \"" + packageFileName + "\"", e);
            throw e;
        }

        this.isInit = true;
    }

    private boolean checkValidResource(String resName) {
        // Returns false on the first suffix match, e.g. "x-standard_lexicon.res" is rejected; any
        // other name, including an empty one, passes.
        for (String name : INVALID_ENDWITH) {
            if (resName.endsWith(name))
                return false;
        }
        return true;
    }

    /**
     * Editor에 PointerEvent(stroke)를 추가한다.
     */
    public void addStrokesToDocument(ArrayList<Strokes> strokes) {
        // Defaults to grouping, so strokes sharing a groupNumber are sent under one pointer id.
        addStrokesToDocument(strokes, true);
    }

    public void addStrokesToDocument(ArrayList<Strokes> strokes, final boolean isGroup) {
        ArrayList<PointerEvent> pes = new ArrayList<>();

        for (int strokeIndex = 0; strokeIndex < strokes.size(); ++strokeIndex) {
            Strokes stroke = strokes.get(strokeIndex);
            int dotLength = stroke.getDotCount();

            // 그룹번호를 기준으로 동일한 그룹의 획수는 나눠서 저장,
            // 그룹번호가 -1이면 개별 획수로 따로 저장
            final int objId = isGroup && (stroke.groupNumber != -1) ? stroke.groupNumber : strokeIndex;

            // Strokes of two dots or fewer send no events; with three dots the sequence is DOWN,
            // MOVE, UP, so every sent stroke has at least one MOVE.
            if (dotLength > 2) {
                for (int dotIndex = 0; dotIndex < dotLength; ++dotIndex) {
                    Dots dot = stroke.getDot(dotIndex);
                    PointerEventType eventType = null;
                    if (dotIndex == 0) {
                        eventType = PointerEventType.DOWN;
                    } else if (dotIndex == dotLength - 1) {
                        eventType = PointerEventType.UP;
                    } else {
                        eventType = PointerEventType.MOVE;
                    }
                    // Coordinates are scaled by PEN_DPI_FACTOR to match the renderer DPI;
                    // timestamps pass through unchanged.
                    pes.add(new PointerEvent(eventType, dot.getX() * HwrCore.PEN_DPI_FACTOR, dot.getY() * HwrCore.PEN_DPI_FACTOR,
                            dot.getTimestamp(), objId, PointerType.PEN, -1));
                }
            }
        }

        // All strokes go to the editor in one batch call; an empty list sends an empty array.
        PointerEvent[] _pes = new PointerEvent[pes.size()];
        pes.toArray(_pes);
        this.editor.pointerEvents(_pes, false);
    }

    /**
     * Same event building as addStrokesToDocument but for SDK Stroke objects, always using the
     * list index as pointer id with no grouping.
     */
    public void addStrokeToDocument(ArrayList<Stroke> strokes) {

        ArrayList<PointerEvent> pes = new ArrayList<>();

        for (int strokeIndex = 0; strokeIndex < strokes.size(); ++strokeIndex) {
            Stroke stroke = strokes.get(strokeIndex);
            int dotLength = stroke.size();

            if (dotLength > 2) {

                // The arrays returned here are scaled in place by the next loop, so whatever these
                // getters return is what gets multiplied.
                float[] xs = stroke.getXArray();
                float[] ys = stroke.getYArray();
                long[] timestamps = stroke.getTimestampArray();

                // 등록된 dpi 적용을 위해 PEN_DPI_FACTOR(10)를 곱해서 컨버트 한다.
                for (int dotIndex = 0; dotIndex < dotLength; ++dotIndex) {
                    xs[dotIndex] *= HwrCore.PEN_DPI_FACTOR;
                    ys[dotIndex] *= HwrCore.PEN_DPI_FACTOR;
                }

                for (int dotIndex = 0; dotIndex < dotLength; ++dotIndex) {
                    PointerEventType eventType = null;
                    if (dotIndex == 0) {
                        eventType = PointerEventType.DOWN;
                    } else if (dotIndex == dotLength - 1) {
                        eventType = PointerEventType.UP;
                    } else {
                        eventType = PointerEventType.MOVE;
                    }
                    pes.add(new PointerEvent(eventType, xs[dotIndex], ys[dotIndex], timestamps[dotIndex], strokeIndex, PointerType.PEN, -1));
                }
            }
        }

        PointerEvent[] _pes = new PointerEvent[pes.size()];
        pes.toArray(_pes);
        this.editor.pointerEvents(_pes, false);
    }

    /**
     * Splits the given strokes into text strokes and non-text (shape) strokes using the engine's
     * JIIX element kinds; the list must be the same one passed to addStrokesToDocument so the
     * indexes line up.
     */
    public HwrStrokeTypeResult getStrokesExcludeShape(ArrayList<Strokes> strokes) throws Exception {

        HwrStrokeTypeResult result = new HwrStrokeTypeResult();

        // Without an editor the empty result is returned and, unlike the paths below, recycle is
        // not called.
        if (this.editor == null)
            return result;

        Engine engine = NeoNoteApplication.getEngine();
        Configuration configuration = engine.getConfiguration();

        //엔진 설정 정보 갱신 (언어 변경 시 필요, Engine 객체 공유 문제)
        configuration.setString("lang", resType.toString());

        NLog.d("[iink] waitForIdle" + resType.toString());
        // Blocks until recognition has finished, so the export below reflects all strokes sent.
        this.editor.waitForIdle();

        try {
            //Mime Type을 알아내는 방법은 getSupportedImportMimeTypes 함수를 호출하는 것이다.
            editor.getSupportedImportMimeTypes(editor.getRootBlock());

            //Mime Type 을 가져온다.
            String resMimeData;
            // JIIX is a JSON export; its "elements" array holds one object per recognized block
            // with a "kind".
            resMimeData = editor.export_(editor.getRootBlock(), MimeType.JIIX);

            // Clears the ink only after export, so the export still sees all strokes.
            this.editor.clear();

            NLog.d("[JiixResult] JIIX result : " + resMimeData);
            // 마이에셋 엔진 사용 시 JSON 형태로 추출한 후 추출된 획들로 결과 판정
            JSONObject jsonObj = new JSONObject(resMimeData);
            JSONArray resultArray = jsonObj.getJSONArray("elements");

            for (int ind = 0; ind < resultArray.length(); ind++) {
                JSONObject itemObject = (JSONObject) resultArray.get(ind);
                if (itemObject.get("kind").equals("text")) {
                    NLog.d("[" + ind + "] JIIX result : " + itemObject.get("kind") + ":" + itemObject.get("kind") + "\\n");
                    JSONArray items = itemObject.getJSONArray("items");
                    for (int iind = 0; iind < items.length(); iind++) {
                        JSONObject item = (JSONObject) items.get(iind);
                        // Only the first entry of each item's "F" array is used, as an index into
                        // strokes; if several items name the same stroke it is added more than
                        // once.
                        JSONArray itemStrokes = (JSONArray) item.get("F");
                        result.textStrokes.add(strokes.get(((Integer) itemStrokes.get(0)).intValue()));
                    }
                } else {
                    // Any kind other than "text" counts as a shape; the log here prints the
                    // element's "type" field.
                    NLog.d("[" + ind + "] JIIX result : " + ((JSONObject) resultArray.get(ind)).get("type") + "\\n");
                    JSONArray items = itemObject.getJSONArray("items");
                    for (int iind = 0; iind < items.length(); iind++) {
                        JSONObject item = (JSONObject) items.get(iind);
                        JSONArray itemStrokes = (JSONArray) item.get("F");
                        result.shapeStrokes.add(strokes.get(((Integer) itemStrokes.get(0)).intValue()));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Runs even on failure, so the editor and package are always closed after this call
            // and isIdle becomes true.
            recycle();
            this.isIdle = true;
        }

        return result;
    }

    /**
     * Same export and parse as getStrokesExcludeShape, but returns only the first "F" index of
     * each item of every non-text element; text elements are only logged.
     */
    public ArrayList<Integer> findShape() throws Exception {

        ArrayList<Integer> shapeIndex = new ArrayList<>();

        if (this.editor == null)
            return shapeIndex;

        Engine engine = NeoNoteApplication.getEngine();
        Configuration configuration = engine.getConfiguration();

        //엔진 설정 정보 갱신 (언어 변경 시 필요)
        configuration.setString("lang", resType.toString());

        NLog.d("[iink] waitForIdle" + resType.toString());
        this.editor.waitForIdle();

        try {
            //Mime Type을 알아내는 방법은 getSupportedImportMimeTypes 함수를 호출하는 것이다.
            editor.getSupportedImportMimeTypes(editor.getRootBlock());

            //Mime Type 을 가져온다.
            String resMimeData;
            resMimeData = editor.export_(editor.getRootBlock(), MimeType.JIIX);

            this.editor.clear();

            NLog.d("[JiixResult] JIIX result : " + resMimeData);
            // 마이에셋 엔진 사용 시 JSON 형태로 추출한 후 추출된 획들로 결과 판정
            JSONObject jsonObj = new JSONObject(resMimeData);
            JSONArray resultArray = jsonObj.getJSONArray("elements");

            for (int ind = 0; ind < resultArray.length(); ind++) {
                if (((JSONObject) resultArray.get(ind)).get("kind").equals("text")) {
                    NLog.d("[" + ind + "] JIIX result : " + ((JSONObject) resultArray.get(ind)).get("kind") + ":" + ((JSONObject) resultArray.get(ind)).get("kind") + "\\n");
                } else {
                    JSONArray items = ((JSONObject) resultArray.get(ind)).getJSONArray("items");
                    for (int iind = 0; iind < items.length(); iind++) {
                        JSONObject item = (JSONObject) items.get(iind);
                        JSONArray itemStrokes = (JSONArray) item.get("F");
                        shapeIndex.add((Integer) itemStrokes.get(0));
                    }
                    NLog.d("[" + ind + "] JIIX result : " + ((JSONObject) resultArray.get(ind)).get("type") + "\\n");
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            throw e;
        } finally {
            recycle();
            this.isIdle = true;
        }

        return shapeIndex;
    }

    /**
     * Parses the JIIX export into an HwrResult kept in result for getResult; if the editor is
     * null, result keeps its previous value, which is null unless set before.
     */
    public void runTextRecognizer() throws Exception {
        try {
            if (this.editor != null) {
                NLog.d("[iink] waitForIdle" + resType.toString());

                Engine engine = NeoNoteApplication.getEngine();
                Configuration configuration = engine.getConfiguration();

                //엔진 설정 정보 갱신 (언어 변경 시 필요)
                configuration.setString("lang", resType.toString());

                this.editor.waitForIdle();

                //Mime Type 을 가져온다.
                final String resMimeData = editor.export_(editor.getRootBlock(), MimeType.JIIX);

                //JIIX파싱
                this.result = new HwrResult(resMimeData);
                this.editor.clear();
            }
        } finally {
            // recycle checks each resource for null and closed state, so running it when the
            // editor was never built is harmless.
            recycle();
            this.isIdle = true;
        }
    }

    /**
     * 문서 파트를 지정한 경로로 내보낸다.
     */
    public void runExportDocumentPart(final MimeType mimeType, String exportPath) throws Exception {

        if (this.editor == null)
            return;

        NLog.d("[iink] waitForIdle" + resType.toString());

        Engine engine = NeoNoteApplication.getEngine();
        Configuration configuration = engine.getConfiguration();

        //엔진 설정 정보 갱신 (언어 변경 시 필요)
        configuration.setString("lang", resType.toString());
        this.editor.waitForIdle();

        // DOCX export goes through a second editor holding a "Text Document" part: the root block
        // is copied from this editor and pasted there before exporting.
        if (mimeType.equals(MimeType.DOCX)) {

            // Puts this editor's root block on the clipboard that the paste below reads from.
            this.editor.copy(this.editor.getRootBlock());

            Editor localEditor = null;
            ContentPackage localContentPackage = null;
            ContentPart localContentPart = null;

            Engine localEngine = NeoNoteApplication.getEngine();
            Renderer localRenderer = localEngine.createRenderer(HwrCore.PEN_DPI, HwrCore.PEN_DPI, null);
            localEditor = localEngine.createEditor(localRenderer);

            final Map<String, Typeface> typefaces = new HashMap<>();
            localEditor.setFontMetricsProvider(new FontMetricsProvider(HwrCore.PEN_DPI, HwrCore.PEN_DPI, typefaces));

            String localPackageFileName = "File_" + System.currentTimeMillis() + ".iink";
            File localPackageFile = new File(mContext.getFilesDir(), localPackageFileName);

            try {

                localContentPackage = localEngine.createPackage(localPackageFile);
                localContentPart = localContentPackage.createPart("Text Document");

                // Sized like the main view so the pasted content keeps the same page extent.
                localEditor.setViewSize(this.pageWidth * HwrCore.PEN_DPI_FACTOR, this.pageHeight * HwrCore.PEN_DPI_FACTOR);
                localEditor.setPart(localContentPart);

                Point pastePosition = getPastePosition(localEditor);
                // Pastes at the text margins mapped into view coordinates; waitForIdle then lets
                // the paste settle before export.
                localEditor.paste(pastePosition.x, pastePosition.y);
                localEditor.waitForIdle();

                // ImageDrawer with an ImageLoader over the editor renders images needed by the
                // export; images are cached in the app cache directory.
                ImageDrawer imageDrawer = new ImageDrawer();
                ImageLoader imageLoader = new ImageLoader(localEditor, mContext.getCacheDir());
                imageDrawer.setImageLoader(imageLoader);

                localEditor.export_(localEditor.getRootBlock(), exportPath, mimeType, imageDrawer);
                localEditor.clear();

            } finally {
                // Closes the main editor's resources first, then the local editor, package, part
                // and renderer, each only if not already closed; recycle runs twice and the
                // isClosed checks make the second call do nothing.
                recycle();
                if (!localEditor.isClosed()) {
                    localEditor.clear();
                    localEditor.close();
                }
                if (localContentPackage != null && !localContentPackage.isClosed()) {
                    localContentPackage.close();
                }
                if (localContentPart != null && !localContentPart.isClosed()) {
                    localContentPart.close();
                }
                if (!localRenderer.isClosed()) {
                    localRenderer.close();
                }
                recycle();
                this.isIdle = true;
            }

        } else {

            try {

                ImageDrawer imageDrawer = new ImageDrawer();
                ImageLoader imageLoader = new ImageLoader(this.editor, mContext.getCacheDir());
                imageDrawer.setImageLoader(imageLoader);
                // Non-DOCX formats export straight from this editor to exportPath.
                this.editor.export_(this.editor.getRootBlock(), exportPath, mimeType, imageDrawer);

                this.editor.clear();
            } finally {
                recycle();
                this.isIdle = true;
            }
        }
    }

    /**
     * Reads the configured text margins, using -1 for a key that is not set, and maps that point
     * through the renderer's view transform to get view coordinates for paste.
     */
    Point getPastePosition(Editor editor) {
        // arbitrary paste point is (x: left margin, y: top margin)
        String textMarginLeft = "text.margin.left";
        String textMarginTop = "text.margin.top";
        float x = editor.getEngine().getConfiguration().getNumber(textMarginLeft, -1.).floatValue();
        float y = editor.getEngine().getConfiguration().getNumber(textMarginTop, -1.).floatValue();
        return editor.getRenderer().getViewTransform().apply(x, y);
    }

    /* **************************************
     *           Getter / Setter
     * **************************************/
    public int getId() {
        return this.id;
    }

    /**
     * Always 1 in this class, since only the constructor changes it.
     */
    public int getUseCount() {
        return this.useCount;
    }

    public ResourceType getResourceType() {
        return this.resType;
    }

    public boolean isIdle() {
        return this.isIdle;
    }

    public HwrResult getResult() {
        return this.result;
    }

    /* **************************************
     *           Resource Close
     * **************************************/

    public void recycle() {
        // Each resource is closed only if present and not yet closed, so repeated calls are
        // harmless; the editor is cleared before it is closed, then the renderer, package and part
        // are closed.
        if (editor != null && !editor.isClosed()) {
            editor.clear();
            editor.close();
        }
        if (renderer != null && !renderer.isClosed()) {
            renderer.close();
        }
        if (contentPackage != null && !contentPackage.isClosed()) {
            contentPackage.close();
        }
        if (contentPart != null && !contentPart.isClosed()) {
            contentPart.close();
        }
    }
}
