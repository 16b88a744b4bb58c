/*
 * Packs a file or directory tree into a zip file and extracts zip archives into a directory, both
 * streaming through a 4096-byte buffer. zip walks the source recursively through zipEntry, which
 * names each entry by its path below the source root. unzip writes each entry under the target
 * directory. It skips any entry whose canonical path falls outside that directory, and it creates
 * parent directories as needed.
 */
package kr.dravevel.neonote2022.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    public static final int BUFFER_SIZE = 4096;

    /**
     * Zips a file at a location and places the resulting zip file at zipFile
     * Example: zip("downloads/myfolder", "downloads/myFolder.zip");
     */
    public static File zip(String srcPath, String zipFile) throws IOException {

        // A missing source fails at once with FileNotFoundException, before the output zip file is
        // created.
        File srcFilePath = new File(srcPath);
        if (!srcFilePath.exists()) {
            throw new FileNotFoundException();
        }

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        ZipOutputStream zos = null;

        try {
            fos = new FileOutputStream(zipFile);
            bos = new BufferedOutputStream(fos);
            zos = new ZipOutputStream(bos);

            srcFilePath.isDirectory();
            zipEntry(srcFilePath, "", zos);
            // finish writes the archive's closing records; the finally block then closes the
            // streams from the outermost wrapper inward.
            zos.finish();
        } finally {

            if (zos != null) {
                zos.close();
            }

            if (bos != null) {
                bos.close();
            }

            if (fos != null) {
                fos.close();
            }
        }

        // Returns a new File for the zip path, not the stream that wrote it.
        return new File(zipFile);
    }

    private static void zipEntry(File sourceFile, String entryPath, ZipOutputStream zos)
            throws IOException {
        if (sourceFile.isDirectory()) {
            // A directory named ".metadata", in any letter case, is skipped together with
            // everything under it.
            if (sourceFile.getName().equalsIgnoreCase(".metadata")) {
                return;
            }
            File[] fileArray = sourceFile.listFiles();
            // Subdirectories extend entryPath with their name; plain files reuse the current
            // entryPath, so a tree holding sub/a.png yields entry "/sub/a.png" and the source
            // root's own name never appears.
            for (File f : fileArray) {
                if (f.isDirectory()) {
                    zipEntry(f, entryPath + File.separator + f.getName(), zos);
                } else if (f.isFile()) {
                    zipEntry(f, entryPath, zos);
                }
            }
        } else {
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(sourceFile));
                // Only files become entries, so empty directories are not stored in the archive.
                ZipEntry ze = new ZipEntry(entryPath + File.separator + sourceFile.getName());
                ze.setTime(sourceFile.lastModified());
                zos.putNextEntry(ze);
                byte[] buffer = new byte[BUFFER_SIZE];
                int len;
                while ((len = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    zos.write(buffer, 0, len);
                }
                zos.closeEntry();
            } finally {
                if (bis != null) {
                    bis.close();
                }
            }
        }
    }


    /**
     * Extracts a zip file to a location
     *
     * @param zipFile  zip file path
     * @param location target directory
     * @return target directory
     * @throws IOException
     */
    public static File unzip(String zipFile, String location) throws IOException {
        int size;
        byte[] buffer = new byte[BUFFER_SIZE];

        // The trailing slash matters because each entry's path is built by plain string
        // concatenation with location.
        if (!location.endsWith("/")) {
            location += "/";
        }
        File f = new File(location);
        if (!f.exists()) {
            f.mkdirs();
        }
        // The canonical target plus a separator is the prefix that every extracted path must start
        // with.
        String targetRoot = f.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile), BUFFER_SIZE));

        try {
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {
                String path = location + ze.getName();

                File fmd = new File(path);
                // 대상 디렉토리 밖을 가리키는 항목은 건너뜀
                if (!fmd.getCanonicalPath().startsWith(targetRoot)) {
                    continue;
                }
                if (ze.isDirectory()) {
                    if (!fmd.isDirectory()) {
                        fmd.mkdirs();
                    }
                    continue;
                }

                File parent = fmd.getParentFile();
                if (parent != null && !parent.isDirectory()) {
                    parent.mkdirs();
                }

                // Existing files are overwritten, not appended to.
                FileOutputStream fout = new FileOutputStream(fmd, false);
                BufferedOutputStream bufferOut = new BufferedOutputStream(fout, BUFFER_SIZE);

                try {
                    // A read returns -1 at the end of the current entry, not the end of the whole
                    // archive, so each loop copies just one entry.
                    while ((size = zin.read(buffer, 0, BUFFER_SIZE)) != -1) {
                        bufferOut.write(buffer, 0, size);
                    }

                    zin.closeEntry();
                } finally {
                    bufferOut.flush();
                    bufferOut.close();
                }
            }
        } finally {
            zin.close();
        }

        return f;
    }

}
