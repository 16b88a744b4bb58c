/*
 * Describes one local notebook queued for Drive upload: its metadata, its data, preview and cover
 * files, and a cursor made of processType, processNumPreview and processNumCover that
 * AsyncUploadDrive moves from data through the previews to the covers. The title defaults to the
 * noteId as text.
 */
package kr.dravevel.neonote2022.drive;

import java.io.File;
import java.util.ArrayList;

public class LocalNoteBookFileInfo
{
    public static final int TYPE_NOTEBOOKFILE_DATA = 0;
    public static final int TYPE_NOTEBOOKFILE_PREVIEW = 1;
    public static final int TYPE_NOTEBOOKFILE_COVER = 2;

    public long noteId;
    public String title;
    public String folderDriveId;
    public int noteType;
    public String rawData;
    public int pageCount = 0;
    public int audioCount = 0;
    public long createTime = 0;
    public long lastModifiedTime = 0;
    public int coverNumber = 0;

    // 업로드 할 파일들
    public File dataBuffer;
    public int processType = TYPE_NOTEBOOKFILE_DATA;

    public int countPreview=0;
    public int processNumPreview=0;
    public ArrayList<File> previewBufferList=new ArrayList<File>();

    public int countCover=0;
    public int processNumCover=0;
    public ArrayList<File> coverBufferList=new ArrayList<File>();

    public LocalNoteBookFileInfo(long noteId)
    {
        this.noteId = noteId;
        this.title = noteId + "";
    }
}
