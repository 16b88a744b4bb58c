// Stand-in for the pen SDK's kr.dravevel.sdk.ink.structure.Dot (pen SDK, not served): one pen
// sample on a page (section/owner/note/page), in page units, with pressure, time and type.
package kr.dravevel.sdk.ink.structure;

public class Dot {
    public float x;
    public float y;
    public int pressure;
    public int dotType;
    public long timestamp;
    public int sectionId;
    public int ownerId;
    public int noteId;
    public int pageId;
    public int color;
    public int penTipType;
    public int tiltX;
    public int tiltY;
    public int twist;
    public String macAddress;

    // counters the app copies onto a stored stroke
    public int dotCount;
    public int totalImgCount;
    public int processImgCount;
    public int successImgCount;
    public int sendImgCount;

    public Dot(float x, float y, int pressure, int dotType, long timestamp, int sectionId, int ownerId, int noteId, int pageId,
               int color, int penTipType, int tiltX, int tiltY, int twist) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.dotType = dotType;
        this.timestamp = timestamp;
        this.sectionId = sectionId;
        this.ownerId = ownerId;
        this.noteId = noteId;
        this.pageId = pageId;
        this.color = color;
        this.penTipType = penTipType;
        this.tiltX = tiltX;
        this.tiltY = tiltY;
        this.twist = twist;
    }

    /** Integer coordinates plus hundredths: x = x + fx / 100. */
    public Dot(int x, int y, int fx, int fy, int pressure, int dotType, long timestamp, int sectionId, int ownerId, int noteId, int pageId,
               int color, int penTipType, int tiltX, int tiltY, int twist) {
        this(x + fx * 0.01f, y + fy * 0.01f, pressure, dotType, timestamp, sectionId, ownerId, noteId, pageId,
                color, penTipType, tiltX, tiltY, twist);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getPressure() {
        return pressure;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getDotType() {
        return dotType;
    }

    /** A copy of dot typed as a pen-down. */
    public static Dot makeDownDot(Dot dot) {
        return copy(dot, DotType.PEN_ACTION_DOWN.getValue());
    }

    /** A copy of dot typed as a pen-up. */
    public static Dot makeUpDot(Dot dot) {
        return copy(dot, DotType.PEN_ACTION_UP.getValue());
    }

    private static Dot copy(Dot dot, int dotType) {
        Dot d = new Dot(dot.x, dot.y, dot.pressure, dotType, dot.timestamp, dot.sectionId, dot.ownerId, dot.noteId, dot.pageId,
                dot.color, dot.penTipType, dot.tiltX, dot.tiltY, dot.twist);
        d.macAddress = dot.macAddress;
        return d;
    }
}
