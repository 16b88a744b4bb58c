// Stand-in for com.myscript.iink.graphics.Point (MyScript iink, not served).
package com.myscript.iink.graphics;

public class Point {
    public float x;
    public float y;

    public Point() {
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
