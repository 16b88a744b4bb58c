/*
 * Records which parts of one notebook's upload failed: a flag for the data file plus one flag per
 * preview and per cover image, all false at construction. AsyncUploadDrive creates one report per
 * notebook and sets flags as steps fail. The arrays stay null when their count is zero or less, so
 * callers must check them before indexing.
 */
package kr.dravevel.neonote2022.drive;

public class FailReport
{
    public String notebookId;
    public String folderDriveId;
    public String title;
    public boolean dataFail;
    private int previewCount;
    private int coverCount;
    public boolean[] previewFailArray = null;
    public boolean[] coverFailArray = null;
    public boolean dataFileNotFound;

    public FailReport(String notebookId, String folderDriveId, String title, int previewCount, int coverCount)
    {
        this.notebookId = notebookId;
        this.folderDriveId = folderDriveId;
        this.previewCount = previewCount;
        this.coverCount = coverCount;
        this.title = title;
        dataFail = false;
        dataFileNotFound = false;

        if(previewCount > 0)
        {
            previewFailArray = new boolean[previewCount];
            for(int i=0; i<previewFailArray.length; i++)
            {
                previewFailArray[i] = false;
            }
        }

        if(coverCount > 0)
        {
            coverFailArray = new boolean[coverCount];
            for(int i=0; i<coverFailArray.length; i++)
            {
                coverFailArray[i] = false;
            }
        }
    }
}
