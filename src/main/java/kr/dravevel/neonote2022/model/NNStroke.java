/*
 * Holds one stroke: its thickness, color, type, its own list of NNDot, and links to a page and a
 * pen. Every constructor except the SDK one chains to the five-argument constructor, which copies
 * the given dots into a new list. The SDK constructor instead converts each SDK dot into an NNDot.
 * The start and end times come from the first and last dot.
 */
package kr.dravevel.neonote2022.model;

import java.util.ArrayList;

import kr.dravevel.sdk.ink.structure.Dot;
import kr.dravevel.sdk.ink.structure.Stroke;

public final class NNStroke {
    public int mThickness;
    public int mColor;
    public ArrayList<NNDot> dots;

    public long _id;
    public long page_id;
    public int page_number;
    public int notebook_type;
    public int type;

    public long penId;

    public boolean isDelete = false;

    public boolean isSoftwareCalibration = false;

    /**
     * Values stored in type; STROKE_TYPE_NOMAL is the default used when no type is given.
     */
    public static final int STROKE_TYPE_NOMAL = 0;
    public static final int STROKE_TYPE_PEN = 1;
    public static final int STROKE_TYPE_HIGHLIGHT = 2;

    public static final int STROKE_TYPE_DELIMITER = 100;

    /**
     * Copies the references into a fresh list, so later changes to the caller's list do not reach
     * this stroke, although the NNDot objects are shared. A null dots gives an empty stroke.
     */
    public NNStroke(long strokeId, int thickness, int color, int strokeType, ArrayList<NNDot> dots) {
        _id = strokeId;
        mThickness = thickness;
        mColor = color;
        this.dots = new ArrayList<NNDot>();
        if (dots != null)
            this.dots.addAll(dots);
        isDelete = false;
        type = strokeType;
    }

    /**
     * Converts the SDK stroke. _id is -1, each dot's pressure becomes force, and every dotType is
     * 0.
     */
    public NNStroke(Stroke stroke) {
        this._id = -1L;
        mThickness = stroke.thickness;
        mColor = stroke.color;
        dots = new ArrayList<NNDot>();
        for (Dot dot: stroke.getDots()) {
            dots.add(new NNDot(dot.x, dot.y, dot.pressure, dot.timestamp));
        }

        isDelete = false;
        type = stroke.type;
    }

    public NNStroke(int thickness, int color, int type, ArrayList<NNDot> dots) {
        this(-1, thickness, color, type, dots);
    }

    public NNStroke(int thickness, int color, ArrayList<NNDot> dots) {
        this(-1, thickness, color, STROKE_TYPE_NOMAL, dots);
    }

    public NNStroke(long strokeId, int thickness, int color, int type) {
        this(strokeId, thickness, color, type, null);
    }

    public NNStroke(int thickness, int color, int type) {
        this(-1, thickness, color, type);
    }

    /**
     * Every shorter constructor defaults to id -1 when none is given, and to STROKE_TYPE_NOMAL
     * when no type is given.
     */
    public NNStroke(int thickness, int color) {
        this(thickness, color, STROKE_TYPE_NOMAL);
    }

    public void addDot(NNDot dot) {
        dots.add(dot);
    }

    public NNDot getDot(int index) {
        return dots.get(index);
    }

    /**
     * Returns 0 for a stroke with no dots, as getTsDotEnd does.
     */
    public long getTsDotStart() {
        if(dots == null || dots.size() == 0) return 0;
        return dots.get(0).getTimestamp();
    }

    public long getTsDotEnd() {
        if(dots == null || dots.size() == 0) return 0;
        return dots.get(dots.size()-1).getTimestamp();
    }

    public int getDotCount() {
        return dots == null ? 0 : dots.size();
    }

    /**
     * The copy gets a new list but shares the same NNDot objects. page_id, page_number, penId and
     * isDelete are not carried over and take their defaults.
     */
    @Override
    public NNStroke clone()
    {
        NNStroke stroke = new NNStroke(this._id, this.mThickness, this.mColor, this.type, this.dots);
        stroke.isSoftwareCalibration = this.isSoftwareCalibration;
        stroke.notebook_type = this.notebook_type;
        return stroke;
    }
}
