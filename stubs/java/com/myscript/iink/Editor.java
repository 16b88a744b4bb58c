// Stand-in for com.myscript.iink.Editor (MyScript iink, not served): takes the pointer events it
// is sent into its part's strokes and exports them; see Engine for what the stand-in does not do.
// Everything runs on the calling thread, so there is never work to wait for.
package com.myscript.iink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Editor {

    private final Engine engine;
    private final Renderer renderer;
    private ContentPart part;
    private IFontMetricsProvider fontMetricsProvider;
    private int viewWidth;
    private int viewHeight;
    private boolean closed;

    /** Strokes begun (DOWN) and not yet ended (UP), by pointer id. */
    private final Map<Integer, InkStroke> pending = new HashMap<>();

    Editor(Engine engine, Renderer renderer) {
        this.engine = engine;
        this.renderer = renderer;
    }

    public Engine getEngine() {
        return engine;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public void setFontMetricsProvider(IFontMetricsProvider fontMetricsProvider) {
        this.fontMetricsProvider = fontMetricsProvider;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void setPart(ContentPart part) {
        pending.clear();
        this.part = part;
    }

    public ContentBlock getRootBlock() {
        return part == null ? null : new ContentBlock(part);
    }

    /**
     * The stand-in imports nothing.
     */
    public MimeType[] getSupportedImportMimeTypes(ContentBlock block) {
        return new MimeType[0];
    }

    /**
     * DOWN starts a stroke for its pointer id, MOVE adds to it and UP ends it into the part.
     * Gestures are not recognised.
     */
    public void pointerEvents(PointerEvent[] events, boolean processGestures) {
        checkPart();
        for (PointerEvent e : events) {
            InkStroke stroke = pending.get(e.pointerId);
            if (e.eventType == PointerEventType.DOWN) {
                stroke = new InkStroke();
                pending.put(e.pointerId, stroke);
            }
            if (stroke == null) {
                continue;
            }
            stroke.add(e);
            if (e.eventType == PointerEventType.UP) {
                pending.remove(e.pointerId);
                part.strokes.add(stroke);
            }
        }
    }

    public void waitForIdle() {
    }

    public void clear() {
        pending.clear();
        if (part != null) {
            part.strokes.clear();
        }
    }

    public void copy(ContentBlock block) {
        engine.setClipboard(new ArrayList<>(block.part.strokes));
    }

    /**
     * Adds the copied strokes with the top left of their bounds at (x, y), in view pixels.
     */
    public void paste(float x, float y) {
        checkPart();
        List<InkStroke> copied = engine.getClipboard();
        float[] b = InkStroke.bounds(copied);
        if (b == null) {
            return;
        }
        for (InkStroke s : copied) {
            part.strokes.add(s.translated(x - b[0], y - b[1]));
        }
    }

    public String export_(ContentBlock block, MimeType mimeType) throws IOException {
        if (mimeType != MimeType.JIIX) {
            throw new IllegalArgumentException(mimeType + " is exported to a file");
        }
        return Jiix.build(block.part, renderer);
    }

    public void export_(ContentBlock block, String outputFile, MimeType mimeType, IImageDrawer imageDrawer) throws IOException {
        File file = new File(outputFile);
        if (mimeType == MimeType.JIIX) {
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(Jiix.build(block.part, renderer).getBytes(StandardCharsets.UTF_8));
            }
        } else {
            OfficeExport.write(file, mimeType == MimeType.PPTX, block.part.strokes, renderer, viewWidth, viewHeight, imageDrawer);
        }
    }

    public void close() {
        pending.clear();
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkPart() {
        if (closed || part == null || part.isClosed()) {
            throw new IllegalStateException("editor has no open part");
        }
    }
}
