// Stand-in for com.myscript.iink.IImageDrawer (MyScript iink, not served): how the engine gets a
// picture of the ink for DOCX and PPTX exports.
package com.myscript.iink;

import java.io.IOException;
import java.io.OutputStream;

public interface IImageDrawer {

    /**
     * Starts a blank image of width x height pixels.
     */
    void prepareImage(int width, int height);

    /**
     * Draws one stroke through the given points, in image pixels.
     */
    void drawStroke(float[] x, float[] y);

    /**
     * Writes the image as PNG to out (left open).
     */
    void saveImage(OutputStream out) throws IOException;
}
