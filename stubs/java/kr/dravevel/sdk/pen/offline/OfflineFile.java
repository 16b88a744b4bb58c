// Stand-in for the pen SDK's kr.dravevel.sdk.pen.offline.OfflineFile (pen SDK, not served): the
// folder where offline notes of protocol-1 pens are saved, and the writer of those files in the
// stand-in's own text format (the maker's is not used), read back by OfflineFileParser:
//   DRAVEVEL-OFFLINE 1
//   S <section> <owner> <note> <page> <color>            one line per stroke, then its dots:
//   D <dotType> <x> <y> <pressure> <timestamp>
// Files are named <section>_<owner>_<note>_<time>.pen, as OfflineCtrl.addIncompleteFile expects.
package kr.dravevel.sdk.pen.offline;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import kr.dravevel.sdk.ink.structure.Dot;
import kr.dravevel.sdk.ink.structure.Stroke;

public class OfflineFile {
    public static final String HEADER = "DRAVEVEL-OFFLINE 1";

    private static volatile String offlineFilePath = "";

    /** The folder set by MultiPenCtrl.setOfflineDataLocation ("" before that). */
    public static String getOfflineFilePath() {
        return offlineFilePath;
    }

    public static void setOfflineFilePath(String path) {
        offlineFilePath = path == null ? "" : path;
    }

    /** Writes one note's strokes to a new file in the offline folder and returns its path. */
    public static String write(int section, int owner, int note, List<Stroke> strokes) throws IOException {
        String dir = offlineFilePath.isEmpty() ? System.getProperty("java.io.tmpdir") : offlineFilePath;
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("cannot create " + folder);
        File file = new File(folder, section + "_" + owner + "_" + note + "_" + System.currentTimeMillis() + ".pen");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            w.write(HEADER + "\n");
            for (Stroke s : strokes) {
                w.write(String.format(Locale.US, "S %d %d %d %d %d\n", s.sectionId, s.ownerId, s.noteId, s.pageId, s.color));
                for (Dot d : s.getDots()) {
                    w.write(String.format(Locale.US, "D %d %s %s %d %d\n", d.dotType, Float.toString(d.x), Float.toString(d.y), d.pressure, d.timestamp));
                }
            }
        }
        return file.getAbsolutePath();
    }
}
