/*
 * Keeps one process-wide provider that feeds nproj definitions into the metadata controller and
 * then answers page-size and note queries from it. load parses every .nproj file from the app's
 * assets folder and then from the app's internal files directory. It marks the provider
 * initialised only if both passes finish without an exception. parseBySAX adds a single stream
 * later. Size lookups build a PageSize from the controller's width, height and left/top margin for
 * a section and owner pair, and note lookups pass a note id straight to the controller.
 */
package kr.dravevel.neonote2022.renderer.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import kr.dravevel.sdk.metadata.IMetadataCtrl;
import kr.dravevel.sdk.metadata.MetadataCtrl;
import kr.dravevel.sdk.metadata.structure.Symbol;
import kr.dravevel.sdk.util.NLog;

/**
 * NPROJ 파일들의 관리를 담당하는 class
 * <p>
 * assets의 nproj 폴더와 내부 저장소에 있는 nproj 파일들에 대해 sax parsing 을 진행하며 get 요청에 따라 paper size 정보를 return한다.
 */
public class PageSizeProvider {

    public static final String PARAMS_CROP_AREA = "crop_area";
    public static final String PARAMS_CROP_AREA_COMMON = "crop_area_common";
    /**
     * Fallback page dimensions, used whenever the metadata reports a width or height of zero or
     * below.
     */
    public static final int DEF_WIDTH = 89;
    public static final int DEF_HEIGHT = 126;

    public static float EXTRA_MARGIN = 0f;

    private static PageSizeProvider myInstance;

    private IMetadataCtrl ictrl;
    public static final String NPROJ_PATH = "nproj";
    public static final String NPROJ_EXT = ".nproj";
    /**
     * Set only at the end of load, after both folders are parsed; a failure anywhere leaves it
     * false, though files parsed before the failure stay in the controller.
     */
    public boolean isInit;
    private HashMap<String,PageSize> pageInfos;

    /**
     * The constructor replaces a non-positive width or height with the default, so (0, 200, 5, 3)
     * becomes width 89, height 200, dx 5, dy 3; the margins are kept as given, even if negative.
     */
    public static class PageSize {
        public float width;
        public float height;
        public float dx;
        public float dy;

        public PageSize(float w, float h, float l, float t) {
            if(w <= 0)
                w = DEF_WIDTH;
            if(h <= 0)
                h = DEF_HEIGHT;

            this.width = w;
            this.height = h;
            this.dx = l;
            this.dy = t;
        }

        public String toString(){
            return "PageSize => width : " + width + ", height : " + height + ", margin_left : " + dx + ", margin_top : " + dy;
        }
    }


    /**
     * Binds to the shared metadata controller, so parsed definitions are held there rather than in
     * this object.
     */
    private PageSizeProvider() {
        ictrl = null;
        ictrl = MetadataCtrl.getInstance();
        this.pageInfos = new HashMap<>();
        this.isInit = false;
    }

    /**
     * Synchronized so that two threads making the first call at the same time still create only
     * one instance.
     */
    public static synchronized PageSizeProvider getInstance() {
        if (myInstance == null)
            myInstance = new PageSizeProvider();
        return myInstance;
    }


    public boolean isInit(){
        return this.isInit;
    }


    public void load(Context context) {
        try {

            // app 내부에 정의된 defualt nproj 파일 load
            AssetManager am = context.getAssets();
            // Asset names are listed relative to the nproj folder, so the folder prefix is added
            // back before opening; entries without the .nproj suffix are skipped.
            String[] fnames = am.list(NPROJ_PATH);
            InputStream is;
            for (String item : fnames) {
                if (item.endsWith(NPROJ_EXT)) {
                    is = am.open(NPROJ_PATH + "/" + item);
                    ictrl.parseBySAX(is);
                }
            }


            // 다운로드 받은 nproj 파일 load
            File dir2 = context.getFilesDir();
            File files[] = dir2.listFiles();

            // Only top-level entries of the internal files directory are checked, and they are
            // parsed after all asset files.
            for (File aFile : files) {
                if (aFile.getName().endsWith(NPROJ_EXT)) {
                    FileInputStream is2 = new FileInputStream(aFile);
                    ictrl.parseBySAX(is2);
                }
            }

            isInit = true;

        } catch (Exception e) {
            NLog.e("[PageSizeProvider] can not load nproj file from assets.", e);
        }
    }

    /**
     * Parses one extra nproj stream into the same controller; errors are logged and swallowed, and
     * isInit is left unchanged.
     */
    public void parseBySAX(InputStream is) {

        try {
            ictrl.parseBySAX(is);
        } catch (Exception e) {
            NLog.e("[PageSizeProvider] can not load nproj file from assets.", e);
        }

    }

    /**
     * Builds a lookup key, e.g. section 3 and owner 27 give "3_27".
     */
    private String getQueryString(int section, int owner) {
        return section + "_" + owner;
    }

    /**
     * Same key with owner -1; string concatenation turns section 3 into "3_-1".
     */
    private String getQueryStringForCommon(int section) {
        return section + "_" + -1;
    }

    /**
     * Queries the controller once for each of the four values and builds a new PageSize on every
     * call, so a non-positive width or height becomes the default here.
     */
    public PageSize get(int section, int owner) {

        return new PageSize(
                ictrl.getPageWidth(section, owner),
                ictrl.getPageHeight(section, owner),
                ictrl.getPageMarginLeft(section, owner),
                ictrl.getPageMarginTop(section, owner));
    }

    /**
     * Returns a size from the first applicable symbol whose param matches exactly, such as
     * PARAMS_CROP_AREA; null when the controller gives no symbols or none match.
     */
    private PageSize getFromMetadata(int section, int owner, String param)
    {
        Symbol[] ss = ictrl.findApplicableSymbols(section, owner);
        if(ss == null)
            return null;

        for(Symbol s : ss)
        {
            if(s.param.equals(param)){
                return new PageSize(s.getWidth(), s.getHeight(), s.left, s.top);
            }
        }

        return null;
    }

    /**
     * Each of these getters calls get again, so reading all four values queries the controller
     * four times over.
     */
    public float getWidth(int section, int owner) {
        PageSize nsize = get(section, owner);
        return nsize != null?nsize.width:DEF_WIDTH;
    }

    public float getHeight(int section, int owner) {
        PageSize nsize = get(section, owner);
        return nsize != null?nsize.height:DEF_HEIGHT;
    }

    public float getDx(int section, int owner) {
        PageSize nsize = get(section, owner);
        return nsize != null?nsize.dx : 0;
    }

    public float getDy(int section, int owner) {
        PageSize nsize = get(section, owner);
        return nsize != null?nsize.dy:0;
    }


    /**
     * Note lookups pass the note id to the controller unchanged.
     */
    public String getNoteTitle(int note_id) {
        return ictrl.getTitle(note_id);
    }

    public int getKind(int note_id) {
        return ictrl.getKind(note_id);
    }

    public ArrayList<Integer> getFranklinNoteList(){
        return ictrl.getNoteTypeList(1);
    }

    public String getExtraInfo(int note_id){
        return ictrl.getExtraInfo(note_id);
    }

    public int getOwnerCode(int note_id){
        return ictrl.getOwnerCode(note_id);
    }

    public int getSectionCode(int note_id){
        return ictrl.getSectionCode(note_id);
    }

    public int getStartPage(int note_id){
        return ictrl.getStartPage(note_id);
    }

    public int getTotalPages(int note_id){
        return ictrl.getTotalPages(note_id);
    }
}
