// Stand-in for the pen SDK's kr.dravevel.sdk.ink.structure.Stroke (pen SDK, not served): the
// dots of one pen-down..pen-up on one page, with its start and end times.
package kr.dravevel.sdk.ink.structure;

import java.util.ArrayList;

public class Stroke {
    public int sectionId;
    public int ownerId;
    public int noteId;
    public int pageId;
    public int color;
    public int thickness;
    public int type;
    public long timeStampStart;
    public long timeStampEnd;

    private final ArrayList<Dot> dots = new ArrayList<>();

    public Stroke(int sectionId, int ownerId, int noteId, int pageId) {
        this.sectionId = sectionId;
        this.ownerId = ownerId;
        this.noteId = noteId;
        this.pageId = pageId;
    }

    public Stroke(int sectionId, int ownerId, int noteId, int pageId, int color) {
        this(sectionId, ownerId, noteId, pageId);
        this.color = color;
    }

    /** Adds a dot; the first one sets the start time, each one the end time. */
    public void add(Dot dot) {
        if (dots.isEmpty()) timeStampStart = dot.timestamp;
        timeStampEnd = dot.timestamp;
        dots.add(dot);
    }

    public Dot get(int index) {
        return dots.get(index);
    }

    public int size() {
        return dots.size();
    }

    public ArrayList<Dot> getDots() {
        return dots;
    }

    public float[] getXArray() {
        float[] a = new float[dots.size()];
        for (int i = 0; i < a.length; i++) a[i] = dots.get(i).x;
        return a;
    }

    public float[] getYArray() {
        float[] a = new float[dots.size()];
        for (int i = 0; i < a.length; i++) a[i] = dots.get(i).y;
        return a;
    }

    public long[] getTimestampArray() {
        long[] a = new long[dots.size()];
        for (int i = 0; i < a.length; i++) a[i] = dots.get(i).timestamp;
        return a;
    }
}
