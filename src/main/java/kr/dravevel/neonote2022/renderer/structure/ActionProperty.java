/*
 * Records an identity key from a stroke and later tests other strokes against it. setKey takes the
 * pen address, database id and first dot's timestamp and position. isEqualKey prefers the id, and
 * falls back to address plus first-dot values only when no id was recorded.
 */
package kr.dravevel.neonote2022.renderer.structure;

import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.Strokes;

public class ActionProperty {

    public long updatedTime;
    private long id = -1;
    public String address;
    public int thickness, color;
    public NMatrix matrix = new NMatrix();
    public NMatrix dbMatrix = new NMatrix();
    private long timeKey;
    private float xKey, yKey;

    /**
     * Only a stroke with at least one dot sets the id and first-dot fields; otherwise id stays -1.
     */
    public void setKey(Strokes binaryStroke) {
        address = binaryStroke.pen_address;
        if (binaryStroke.dots != null && binaryStroke.dots.size() > 0) {
            Dots intStroke = binaryStroke.dots.get(0);
            id = binaryStroke.id;
            timeKey = intStroke.timestamp;
            xKey = intStroke.x;
            yKey = intStroke.y;
        }
    }

    /**
     * Compares x and y with exact float equality. A stroke with no dots never matches, nor does
     * one with a null path when no id is recorded.
     */
    boolean isEqualKey(Strokes binaryStroke) {
        boolean result = false;
        if (binaryStroke.dots != null && binaryStroke.dots.size() > 0) {
            Dots intStroke = binaryStroke.dots.get(0);
            if (id != -1) {
                result = (id == binaryStroke.id);
            } else if (binaryStroke.path != null ) {
                if (((address == null) && (binaryStroke.pen_address == null)) || (address != null && address.equals(binaryStroke.pen_address))) {
                    if ((intStroke.timestamp == timeKey) && (intStroke.x == xKey) && (intStroke.y == yKey)) {
                        result = true;
                    }
                }
            }
        }

        return result;

    }

    public String getStringKey() {
        return "time : key : " + timeKey + ", x : " + xKey + ", y : " + yKey;
    }
}
