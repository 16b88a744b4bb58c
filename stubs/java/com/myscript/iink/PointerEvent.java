// Stand-in for com.myscript.iink.PointerEvent (MyScript iink, not served): one pen sample in view
// pixels, with its time (ms) and force.
package com.myscript.iink;

public class PointerEvent {
    public PointerEventType eventType;
    public float x;
    public float y;
    public long t;
    public float f;
    public int pointerId;

    public PointerEvent(PointerEventType eventType, float x, float y, long t, float f, PointerType pointerType, int pointerId) {
        this.eventType = eventType;
        this.x = x;
        this.y = y;
        this.t = t;
        this.f = f;
        this.pointerId = pointerId;
    }
}
