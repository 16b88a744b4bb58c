// Stand-in for com.myscript.iink.ContentBlock (MyScript iink, not served): a part's root block,
// which holds all of the part's strokes.
package com.myscript.iink;

public class ContentBlock {

    final ContentPart part;

    ContentBlock(ContentPart part) {
        this.part = part;
    }
}
