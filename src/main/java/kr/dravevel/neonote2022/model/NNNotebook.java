/*
 * Holds a notebook's metadata together with its list of NNPage objects, plus ids and dates used to
 * sync with outside services. Identity rests on _id alone: equals compares ids, and hashCode is
 * derived from the id.
 */
package kr.dravevel.neonote2022.model;

import java.util.ArrayList;

public final class NNNotebook {
    public long _id;
    public String name;
    public String cover;
    public int type;
    private ArrayList<NNPage> pages;
    public int tag_count;
    public int page_count;
    public String evernote_guid;
    public String onenote_id;
    public long evernote_sync_date;
    public long onenote_sync_date;
    public long date_created;
    public long date_modified;
    public long date_archived;
    public boolean isSealActivated = false;

    /**
     * -1 marks a notebook that has no id yet, so any two such notebooks are equal.
     */
    public NNNotebook() {
        this._id = -1;
        pages = new ArrayList<NNPage>();
    }

    public NNNotebook(int id) {
        this._id = id;
        pages = new ArrayList<NNPage>();
    }

    public long getId() {
        return this._id;
    }

    /**
     * Returns the live list, so a caller who adds or removes pages changes this notebook.
     */
    public ArrayList<NNPage> getPages() {
        return pages;
    }

    /**
     * For example, _id 3 gives 15; ids too large for an int keep only their low 32 bits.
     */
    public int hashCode() {
        return (int)(_id * 5);
    }

    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!(obj instanceof NNNotebook)) return false;
        NNNotebook notebook  = (NNNotebook) obj;
        return (notebook.getId() == this._id);
    }
}
