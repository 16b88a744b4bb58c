// Stand-in for com.myscript.iink.ContentPart (MyScript iink, not served): a part of a given type
// holding the strokes written into it.
package com.myscript.iink;

import java.util.ArrayList;
import java.util.List;

public class ContentPart {

    private final String type;
    final List<InkStroke> strokes = new ArrayList<>();
    private boolean closed;

    ContentPart(String type) {
        this.type = type;
    }

    String getType() {
        return type;
    }

    public void close() {
        strokes.clear();
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
