/*
 * Holds one page's strokes in drawing order, with its notebook link, page number and sync
 * metadata. Strokes are appended singly or in bulk, removed by equality, or cleared all at once
 * with flush. Pages are identified by _id alone.
 */
package kr.dravevel.neonote2022.model;

import java.util.ArrayList;

public final class NNPage {
    public long _id;
    public long notebook_id;
    public int notebook_type;
    public int page_number;
    public ArrayList<NNStroke> strokes;
    public String evernote_hashtag;
    public String evernote_guid;
    public String onenote_id;
    public long evernote_sync_date;
    public long onenote_sync_date;
    public long date_created;
    public long date_modified;
    public long date_copy;

    /**
     * -1 marks a page with no id yet. Room for 1000 strokes is reserved up front.
     */
    public NNPage() {
        this._id = -1;
        strokes = new ArrayList<NNStroke>(1000);
    }

    public NNPage(long id) {
        this._id = id;
        strokes = new ArrayList<NNStroke>(1000);
    }

    public boolean isEmpty() {
        return strokes.isEmpty();
    }

    public ArrayList<NNStroke> getStrokes() { return strokes; }

    public void addStroke(NNStroke stroke) {
        strokes.add(stroke);
    }

    /**
     * Appends in the given order. A null list throws NullPointerException from addAll.
     */
    public void addStrokes(ArrayList<NNStroke> strokes) { this.strokes.addAll(strokes); }

    public void flush() {
        strokes.clear();
    }

    /**
     * Removes every entry equal to stroke. NNStroke has no equals of its own, so only the same
     * instance matches. The i-- makes the loop recheck the slot that the next element shifts into:
     * for [A, A, B], both copies of A go and B stays.
     */
    public void removeStroke(NNStroke stroke) {
        for(int i = 0; i < strokes.size(); ++i) {
            if (stroke.equals(strokes.get(i))) {
                strokes.remove(i--);
            }
        }
    }

    public int hashCode() {
        return (int)(_id * 5);
    }

    public boolean equals(Object obj  ) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!(obj instanceof NNPage)) return false;
        NNPage page  = (NNPage) obj;
        return (_id == page._id);
    }
}
