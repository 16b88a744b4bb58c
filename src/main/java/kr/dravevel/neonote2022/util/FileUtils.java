package kr.dravevel.neonote2022.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.sdk.util.NLog;

/**
 * File helpers. Note resources (covers, nproj files, page backgrounds named
 * "section_owner_book_page.jpg") live directly in the app's files folder.
 */
public class FileUtils {

    private static final String BACKGROUND_FILE_EXT = ".jpg";
    private static final String SHARE_PAGE_DIR = "share_page";
    private static final String THEME_DIR = "theme";

    public static File getRootFile(Context context) {
        return context.getFilesDir();
    }

    public static String getRootFilePath(Context context) {
        return getRootFile(context).getAbsolutePath();
    }

    /**
     * The file of that name in the app's files folder, or null if there is none.
     */
    public static File findFileInternalStorage(Context context, String fileName) {
        File file = new File(getRootFile(context), fileName);
        return file.exists() ? file : null;
    }

    public static boolean copyFileInternalStorage(Context context, File src, String fileName) {
        return copyFile(src, new File(getRootFile(context), fileName));
    }

    /**
     * The background image of the page, or null when it has not been downloaded.
     */
    public static InputStream getNoteImageInputStream(Context context, NoteMeta noteMeta, PageMeta pageMeta) {
        String noteId = pageMeta.getNoteId().isEmpty() ? noteMeta.getId() : pageMeta.getNoteId();
        return openBackground(context, noteId + "_" + pageMeta.getPage());
    }

    public static InputStream getNoteImageInputStream(Context context, int section, int owner, int note, int page) {
        return openBackground(context, section + "_" + owner + "_" + note + "_" + page);
    }

    private static InputStream openBackground(Context context, String name) {
        File file = findFileInternalStorage(context, name + BACKGROUND_FILE_EXT);
        if (file == null) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Copies the theme that ships with the app (assets/theme/0/...) into the theme folder.
     * False when nothing could be copied.
     */
    public static boolean copyDefaultTheme(Context context) {
        try {
            return copyAssetDir(context.getAssets(), THEME_DIR, new File(getRootFile(context), THEME_DIR)) > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static int copyAssetDir(AssetManager assets, String assetPath, File target) throws IOException {
        String[] children = assets.list(assetPath);
        if (children == null || children.length == 0) {
            // An empty listing is a file (or a missing folder, which open() reports).
            target.getParentFile().mkdirs();
            try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            } catch (FileNotFoundException e) {
                return 0;
            }
            return 1;
        }
        int count = 0;
        for (String child : children) {
            count += copyAssetDir(assets, assetPath + "/" + child, new File(target, child));
        }
        return count;
    }

    // ------------------------------------------------------------------------------------------
    // Copy, rename, delete
    // ------------------------------------------------------------------------------------------

    /**
     * Replaces dst with a copy of src. False if src is missing or the copy fails.
     */
    public static boolean copyFile(File src, File dst) {
        if (src == null || !src.isFile()) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    /**
     * Moves a file or folder, replacing what is at the target. False if from is missing.
     */
    public static boolean renameFile(String from, String to) {
        File src = new File(from);
        if (!src.exists()) {
            return false;
        }
        File dst = new File(to);
        if (dst.isDirectory()) {
            deleteDirectory(dst);
        } else if (dst.exists()) {
            dst.delete();
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return src.renameTo(dst);
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static boolean deleteDir(String path) {
        return deleteDirectory(new File(path));
    }

    /**
     * Deletes a folder with everything in it; a plain file is left alone.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    // ------------------------------------------------------------------------------------------
    // Downloads folder (backup archive)
    // ------------------------------------------------------------------------------------------
    private static File getDownloadsFile(String fileName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
    }

    public static boolean existFileFromDownloads(Context context, String fileName) {
        return getDownloadsFile(fileName).isFile();
    }

    public static boolean copyFileToDownloads(Context context, File src, String fileName) {
        return copyFile(src, getDownloadsFile(fileName));
    }

    /**
     * Copies the named file from Downloads into the cache folder; null if it is not there.
     */
    public static File getFileCopiedFromDownloadsToCache(Context context, String fileName) {
        File dst = new File(context.getCacheDir(), fileName);
        return copyFile(getDownloadsFile(fileName), dst) ? dst : null;
    }

    // ------------------------------------------------------------------------------------------
    // Transcription results kept for sharing
    // ------------------------------------------------------------------------------------------
    public static void writeSharePageData(Context context, String fileName, JsonObject data) {
        File dir = new File(getRootFile(context), SHARE_PAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            NLog.e("writeSharePageData failed: " + fileName);
            e.printStackTrace();
        }
    }

    /**
     * The saved JSON text, or null if none was written.
     */
    public static String readSharePageData(Context context, String fileName) {
        File file = new File(new File(getRootFile(context), SHARE_PAGE_DIR), fileName);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
