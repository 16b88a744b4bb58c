/*
 * Plain holder of auto-save record fields with public fields and no methods, so callers read and
 * write them directly.
 */
package kr.dravevel.neonote2022.model;

public class AutoSaveInfo {
    public long _id;
    public long page_id;
    public long notebook_id;
    public long save_time;
    public int notebook_type;

    public String note_title;
    public long date_modified;
    public String hashtag;

    public String user_name = "";
    public String uid = "";
    public int save_type = 0;
}
