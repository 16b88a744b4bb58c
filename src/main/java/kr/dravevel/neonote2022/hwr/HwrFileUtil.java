/*
 * Builds the file paths for per-page SVG output and sets up the recognizer's resource directory
 * tree on local storage. prepareAnalyzerResource creates the config, analyzer, math, shape and
 * en_US directories under the roots that HwrCore reports. For each group it then checks one or two
 * marker files. If any marker is absent, copyAssets and copyFile copy the whole matching asset
 * folder into place. makeSvgFromDocument writes a given SVG string to disk and returns its
 * canonical path, and all methods are static with no state kept between calls.
 */
package kr.dravevel.neonote2022.hwr;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import kr.dravevel.neonote2022.util.FileUtils;

public class HwrFileUtil {
    public static final String SVG_DIR = "hwr_svg";
    /**
     * String.format pattern filled with the page id, so page 42 maps to svg_page_42.svg.
     */
    public static final String SVG_FILE_FORMAT = "svg_page_%d.svg";

    /**
     * Directory for the per-page SVG files, under the app root from FileUtils; this only builds
     * the path and does not create the directory.
     */
    public static String getHwrSvgPath(Context context){
        return FileUtils.getRootFilePath(context) + "/" + SVG_DIR;
    }

    public static File getHwrSvgFile(Context context, long pageId){
        return new File(getHwrSvgFullPath(context, pageId));
    }

    /**
     * Joins the SVG directory with the formatted name, e.g. pageId 7 gives the SVG directory plus
     * /svg_page_7.svg.
     */
    public static String getHwrSvgFullPath(Context context, long pageId){
        return getHwrSvgPath(context) + "/" + String.format(SVG_FILE_FORMAT, pageId);
    }

    /**
     * Directories are created first so the later copies have somewhere to write, and mkdirs also
     * creates any missing parents. Each copy step is skipped when its marker files already exist,
     * so repeated calls leave present resources alone. If even one marker is missing, the whole
     * asset folder is copied again over whatever is already there.
     */
    public static void prepareAnalyzerResource(Context context) {

        File confDir = new File(HwrCore.getResourceRootPath(context)       + File.separator + "config");
        if (!confDir.exists()) confDir.mkdirs();

        File analyserDir = new File(HwrCore.getResourcePath(context)       + File.separator + "analyzer");
        if (!analyserDir.exists()) analyserDir.mkdirs();

        File mathDir = new File(HwrCore.getResourcePath(context) + File.separator + "math");
        if (!mathDir.exists()) mathDir.mkdirs();

        File shapeDir = new File(HwrCore.getResourcePath(context) + File.separator + "shape");
        if (!shapeDir.exists()) shapeDir.mkdirs();

        File confEnUsDir = new File(HwrCore.getResourceConfigPath(context, HwrCore.ResourceType.en_US));
        if (!confEnUsDir.exists()) confEnUsDir.mkdirs();

        File resourcesEnUsDir = new File(HwrCore.getResourcePath(context, HwrCore.ResourceType.en_US) + File.separator + "resources" + File.separator + "en_US");
        if (!resourcesEnUsDir.exists()) resourcesEnUsDir.mkdirs();

        File diagramConf = new File(HwrCore.getResourceRootPath(context) + File.separator + "config" + File.separator + "diagram.conf");
        File mathConf = new File(HwrCore.getResourceRootPath(context) + File.separator + "config" + File.separator + "math.conf");
        File rawContentConf = new File(HwrCore.getResourceRootPath(context) + File.separator + "config" + File.separator + "conf_ink/raw-content.conf");
        // One missing conf file is enough to copy the entire conf_ink asset folder into the config
        // directory.
        if (!diagramConf.exists() || !mathConf.exists() || !rawContentConf.exists()) {
            copyAssets(context, "conf_ink", confDir.getAbsolutePath());
        }

        File ankDiagram = new File(HwrCore.getResourceRootPath(context) + File.separator + "analyzer" + File.separator + "ank-diagram.res");
        File ankRawContent = new File(HwrCore.getResourceRootPath(context) + File.separator + "analyzer" + File.separator + "ank-raw-content.res");
        if (!ankDiagram.exists() || !ankRawContent.exists()) {
            copyAssets(context, "resources/analyzer", analyserDir.getAbsolutePath());
        }

        File mathSk = new File(HwrCore.getResourceRootPath(context) + File.separator + "math" + File.separator + "math-sk.res");
        File mathStandard = new File(HwrCore.getResourceRootPath(context) + File.separator + "math" + File.separator + "math-grm-standard.res");
        if (!mathSk.exists() || !mathStandard.exists()) {
            copyAssets(context, "resources/math", mathDir.getAbsolutePath());
        }

        File shkDiagram = new File(HwrCore.getResourceRootPath(context) + File.separator + "shape" + File.separator + "shk-diagram.res");
        if (!shkDiagram.exists()) {
            copyAssets(context, "resources/shape", shapeDir.getAbsolutePath());
        }

        File enUs = new File(HwrCore.getResourcePath(context, HwrCore.ResourceType.en_US) + File.separator + "conf" + File.separator + "en_US.conf");
        // Only en_US.conf is checked before the en_US config assets are copied.
        if (!enUs.exists()) {
            copyAssets(context, "resources/en_US/config", confEnUsDir.getAbsolutePath());
        }

        File enUsLkText = new File(HwrCore.getResourcePath(context, HwrCore.ResourceType.en_US) + File.separator + "resources" + File.separator + "en_US" + File.separator + "en_US-lk-text.res");
        File enUsAkCur = new File(HwrCore.getResourcePath(context, HwrCore.ResourceType.en_US) + File.separator + "resources" + File.separator + "en_US" + File.separator + "en_US-ak-cur.res");
        if (!enUsLkText.exists() || !enUsAkCur.exists()) {
            copyAssets(context, "resources/en_US/resources", resourcesEnUsDir.getAbsolutePath());
        }
    }

    /**
     * Copies each entry listed directly under assetDir into targetDir under the same name, so the
     * copy is one level deep. An entry that fails to open or write is printed and the loop moves
     * on to the next. Both streams are closed in finally, whichever step failed.
     */
    private static void copyAssets(Context context, String assetDir, String targetDir) {
        AssetManager assetManager = context.getAssets();
        String[] assetNames = null;
        try {
            assetNames = assetManager.list(assetDir);
        } catch (IOException e) {
            e.printStackTrace();
        } // 해당 asset 루트의 하위 목록

        for (String assetName : assetNames) {
            // src asset data 를 받는다.
            InputStream is = null;
            OutputStream os = null;

            try {
                is = assetManager.open(assetDir + "/" + assetName);

                // target side data 를 만든다
                File targetFile = new File(targetDir, assetName);
                // FileOutputStream truncates an existing target, so a re-copy replaces the old
                // content instead of appending.
                os = new FileOutputStream(targetFile);

                // 복사를 진행한다 (input 스트림 읽기 -> 반복적으로 데이터 읽기 -> output 스트림 쓰기)
                copyFile(is, os);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        // If we cannot close the input stream, there are not any possible action.
                    }
                }

                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        // If we cannot close the output stream, there are not any possible action.
                    }
                }
            }

        }
    }

    /**
     * Moves data in chunks of up to 1024 bytes until read returns -1; neither stream is closed
     * here, because the caller owns both.
     */
    private static void copyFile(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];

        int length;  // 입력스트림으로 부터 읽은 데이터를 버퍼에 넣을 길이

        // 입력스트림으로 부터 버퍼의 크기만큼 읽게 되고 읽은 길이가 리턴된다.
        while ((length = is.read(buffer)) != -1) {
            os.write(buffer, 0, length); // 읽은 길이만큼 데이터를 쓴다 (읽은 길이만큼이 버퍼 처음부터 ~ 해당 길이까지임)
        }

    }

    /**
     * Write an SVG string to a file in the given directory.
     *
     * @param sPath Target directory, created if missing
     * @param sFileName Targeted SVG file name
     * @param sVg SVG text to write
     * @return Canonical path of the written file, or null if the SVG text is null or empty.
     * @throws IOException
     */
    public static String makeSvgFromDocument(String sPath, String sFileName, String sVg) throws IOException {
        // Returns before touching the file system when there is no SVG text.
        if(sVg==null || sVg.equals("")) return null;

        File svgfile = new File(sPath);
        // mkdir creates only the last directory level, so the parent of sPath must already exist
        // for the write below to succeed.
        if(!svgfile.exists())
            svgfile.mkdir();

        String sfile = sPath+"/"+sFileName;
        svgfile = new File(sfile);
        // An existing file of that name is removed first, so the result holds only the new SVG
        // text.
        if(svgfile.exists())
            svgfile.delete();

        //Write SVG string to file
        String canonicalPath = svgfile.getCanonicalPath();
        // PrintWriter opens the file by path and writes with the platform default charset; close
        // flushes the text to disk.
        PrintWriter out = new PrintWriter(canonicalPath);
        out.print(sVg);
        out.close();

        return canonicalPath;
    }
}
