/*
 * Holds one Drive notebook's metadata for data binding: each setter stores its value and calls
 * notifyPropertyChanged with the matching BR id, so bound views refresh. setNoteType also derives
 * section and owner: section becomes 0 when the type is in ZERO_SECTION_LIST and 3 otherwise, and
 * owner is set to 27 in both cases. section and owner have no setters and no Bindable getters, so
 * they change only through setNoteType.
 */
package kr.dravevel.neonote2022.drive;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;

/**
 * A data-binding model of a notebook on Drive. Each setter notifies binding with its field id.
 */
public class DriveNoteBookFileInfo extends BaseObservable
{
    // note types that belong to section 0
    private static final int[] ZERO_SECTION_LIST= { 605, 606
            , 608, 621
            , 622, 626, 627 };

    String title = "";
    // group 계산
    int section = -1;
    /**
     * Stays -1 until setNoteType runs.
     */
    int owner = -1;

    // 직접
    int noteType = -1;
    String rawData = "";
    int pageCount = 0;
    int audioCount = 0;
    long createTime = 0;
    long lastModifiedTime = 0;
    /**
     * Null until setFolderDriveId is called.
     */
    String folderDriveId;

    long notebookFileSize = 0;
    /**
     * Its getter is isSelected, so binding uses BR.selected.
     */
    boolean isSelected =false;

    public DriveNoteBookFileInfo()
    {

    }

    @Bindable
    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public int getNoteType()
    {
        return noteType;
    }

    public void setNoteType(int type) {
        noteType = type;

        // Example: setNoteType(621) gives section 0 and setNoteType(700) gives section 3; owner is
        // 27 either way.
        section = 3;
        owner = 27;
        for(int zeroSection : ZERO_SECTION_LIST)
        {
            if(zeroSection == noteType)
            {
                section = 0;
                break;
            }
        }
        // Only noteType is notified; the derived section and owner are read directly through their
        // getters.
        notifyPropertyChanged(BR.noteType);
    }

    public int getSection()
    {
        return section;
    }

    public int getOwner()
    {
        return owner;
    }

    @Bindable
    public String getRawData()
    {
        return rawData;
    }

    public void setRawData(String rawData)
    {
        this.rawData = rawData;
        notifyPropertyChanged(BR.rawData);
    }

    @Bindable
    public int getPageCount()
    {
        return pageCount;
    }

    public void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
        notifyPropertyChanged(BR.pageCount);
    }

    @Bindable
    public int getAudioCount()
    {
        return audioCount;
    }

    public void setAudioCount(int audioCount)
    {
        this.audioCount = audioCount;
        notifyPropertyChanged(BR.audioCount);
    }

    @Bindable
    public long getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
        notifyPropertyChanged(BR.createTime);
    }

    @Bindable
    public long getLastModifiedTime()
    {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime)
    {
        this.lastModifiedTime = lastModifiedTime;
        notifyPropertyChanged(BR.lastModifiedTime);
    }

    @Bindable
    public String getFolderDriveId()
    {
        return folderDriveId;
    }

    public void setFolderDriveId(String folderDriveId)
    {
        this.folderDriveId = folderDriveId;
        notifyPropertyChanged(BR.folderDriveId);
    }

    @Bindable
    public long getNotebookFileSize()
    {
        return notebookFileSize;
    }

    public void setNotebookFileSize(long notebookFileSize)
    {
        this.notebookFileSize = notebookFileSize;
        notifyPropertyChanged(BR.notebookFileSize);
    }

    @Bindable
    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
        notifyPropertyChanged(BR.selected);
    }
}
