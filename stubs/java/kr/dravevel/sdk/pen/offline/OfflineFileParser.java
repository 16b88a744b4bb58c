// Stand-in for the pen SDK's kr.dravevel.sdk.pen.offline.OfflineFileParser (pen SDK, not
// served): reads an offline file in the stand-in's text format (see OfflineFile) into strokes.
// The calibration factors the app sets are kept but not applied: their layout is that of the
// app's CommonUtils.getCalibrateFactor, and the stand-in pen records pressures as written.
package kr.dravevel.sdk.pen.offline;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import kr.dravevel.sdk.ink.structure.Dot;
import kr.dravevel.sdk.ink.structure.Stroke;

public class OfflineFileParser {
    private final File file;
    private float[] calibrate;

    public OfflineFileParser(File file) {
        this.file = file;
    }

    public void setCalibrate(float[] factor) {
        this.calibrate = factor;
    }

    /** The strokes of the file, in file order; throws on a file not in the format. */
    public Stroke[] parse() throws IOException {
        ArrayList<Stroke> strokes = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            if (!OfflineFile.HEADER.equals(r.readLine())) throw new IOException("not an offline file: " + file);
            Stroke stroke = null;
            String line;
            while ((line = r.readLine()) != null) {
                if (line.isEmpty()) continue;
                String[] f = line.split(" ");
                try {
                    if (f[0].equals("S") && f.length == 6) {
                        stroke = new Stroke(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]),
                                Integer.parseInt(f[4]), Integer.parseInt(f[5]));
                        strokes.add(stroke);
                    } else if (f[0].equals("D") && f.length == 6 && stroke != null) {
                        stroke.add(new Dot(Float.parseFloat(f[2]), Float.parseFloat(f[3]), Integer.parseInt(f[4]),
                                Integer.parseInt(f[1]), Long.parseLong(f[5]), stroke.sectionId, stroke.ownerId,
                                stroke.noteId, stroke.pageId, stroke.color, 0, 0, 0, 0));
                    } else {
                        throw new IOException("bad line in " + file + ": " + line);
                    }
                } catch (NumberFormatException e) {
                    throw new IOException("bad line in " + file + ": " + line, e);
                }
            }
        }
        return strokes.toArray(new Stroke[0]);
    }
}
