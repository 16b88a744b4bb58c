// Stand-in for com.myscript.iink.ContentPackage (MyScript iink, not served): the parts made for
// one package file, kept in memory.
package com.myscript.iink;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContentPackage {

    /** The part types the engine knows. */
    private static final List<String> PART_TYPES = Arrays.asList("Text", "Raw Content", "Diagram", "Text Document", "Math", "Drawing");

    private final File file;
    private final List<ContentPart> parts = new ArrayList<>();
    private boolean closed;

    ContentPackage(File file) {
        this.file = file;
    }

    public ContentPart createPart(String type) {
        if (!PART_TYPES.contains(type)) {
            throw new IllegalArgumentException("unknown part type " + type);
        }
        ContentPart part = new ContentPart(type);
        parts.add(part);
        return part;
    }

    public void close() {
        for (ContentPart part : parts) {
            part.close();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
