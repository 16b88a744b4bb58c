/*
 * Plain notebook payload whose fields match the Notebook table one for one. Unset fields keep Java
 * defaults of zero, null or false.
 */
package kr.dravevel.neonote2022.syncdrive.model;

public class NotebookModel extends LogData {
    public String uuid;
    public int type;
    public String name;
    public long created_date;
    public long modified_date;
    public long archived_date;
    public String cover;
    public boolean is_activated;
    public String hwr_lang;
}
