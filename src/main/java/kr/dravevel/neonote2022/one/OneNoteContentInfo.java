/*
 * Holds local note and page ids, a modification time, a DataType flag and two string ids, with
 * bookTitle defaulting to empty.
 */
package kr.dravevel.neonote2022.one;

public class OneNoteContentInfo {

    /**
     * Values are 2, 3, 4 and 8; NoteExist includes NoteNew's bit, so a bitwise test for NoteNew
     * also matches NoteExist.
     */
    public static final int NoteNew = 0x01 << 1;
    public static final int NoteExist = 0x01 << 1 | 0x01;

    public static final int PageNew = 0x01 << 2;
    public static final int PageUpdate = 0x01 << 3;

    long noteId;
    long pageId;
    long date_modified;
    int DataType;
    String note_onenote_id;
    String page_onenote_id;

    String bookTitle="";

    public OneNoteContentInfo(int DataType, long noteId, long pageId) {
        this.DataType=DataType;
        this.noteId = noteId;
        this.pageId = pageId;
    }
}
