// Stand-in for com.myscript.iink.Renderer (MyScript iink, not served): holds the resolution that
// maps the model's millimetres to view pixels. It draws nothing.
package com.myscript.iink;

import com.myscript.iink.graphics.Transform;

public class Renderer {

    private final float dpiX;
    private final float dpiY;
    private final IRenderTarget target;
    private boolean closed;

    Renderer(float dpiX, float dpiY, IRenderTarget target) {
        this.dpiX = dpiX;
        this.dpiY = dpiY;
        this.target = target;
    }

    /**
     * Millimetres to view pixels.
     */
    public Transform getViewTransform() {
        return new Transform(dpiX / 25.4, 0, 0, 0, dpiY / 25.4, 0);
    }

    float toMmX(float px) {
        return px * 25.4f / dpiX;
    }

    float toMmY(float px) {
        return px * 25.4f / dpiY;
    }

    float getDpiX() {
        return dpiX;
    }

    float getDpiY() {
        return dpiY;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
