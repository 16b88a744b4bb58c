/*
 * Plain page payload whose fields match those of the Page table.
 */
package kr.dravevel.neonote2022.syncdrive.model;

public class PageModel extends LogData {
    public String uuid;
    public int page_number;
    /**
     * Starts at 1 to match the Page table's fallback for an absent show status. Every other field
     * starts at zero, false or null.
     */
    public int show_status = 1;
    public long date_copy;
    public long date_edit;
    public long date_di_update;
    public long date_autosave_update;
    public long date_autosave_google_update;
    public int notebook_type;
    public long ref_page_id;
    public boolean is_favorite;
    public String alias;
}
