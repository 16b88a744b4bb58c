// Stand-in for com.myscript.iink.Engine, the MyScript iink handwriting engine (not served).
// It is a stand-in and recognises nothing: editors keep the strokes they are sent, per content
// part, and every export describes those strokes as they are. JIIX carries their real bounding
// boxes (mm) and times with empty labels; DOCX and PPTX hold a picture of the ink drawn through
// the caller's IImageDrawer. No text is ever produced.
package com.myscript.iink;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Engine {

    private final Configuration configuration = new Configuration();

    /**
     * What Editor.copy put aside for Editor.paste; one clipboard for all editors of the engine.
     */
    private List<InkStroke> clipboard = new ArrayList<>();

    private Engine() {
    }

    /**
     * The certificate is the licence the app ships; without one no engine is made.
     */
    public static Engine create(byte[] certificate) {
        if (certificate == null || certificate.length == 0) {
            throw new IllegalArgumentException("invalid certificate");
        }
        return new Engine();
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public Renderer createRenderer(float dpiX, float dpiY, IRenderTarget target) {
        return new Renderer(dpiX, dpiY, target);
    }

    public Editor createEditor(Renderer renderer) {
        return new Editor(this, renderer);
    }

    /**
     * The package lives in memory; the file is where it would be saved, so its folder must exist.
     */
    public ContentPackage createPackage(File file) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir == null || !dir.isDirectory()) {
            throw new IOException("no folder for package " + file);
        }
        return new ContentPackage(file);
    }

    synchronized void setClipboard(List<InkStroke> strokes) {
        clipboard = strokes;
    }

    synchronized List<InkStroke> getClipboard() {
        return clipboard;
    }
}
