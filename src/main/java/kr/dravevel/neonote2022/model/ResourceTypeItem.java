/*
 * Observable row for one HwrCore.ResourceType. It records whether that resource's language is in
 * use, which view the row shows (finished, downloading or ready), and the download progress. The
 * constructor sets the first three values without notifying. Every setter stores its value and
 * then notifies its binding id.
 */
package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;
import kr.dravevel.neonote2022.hwr.HwrCore;

public class ResourceTypeItem extends BaseObservable {
    private HwrCore.ResourceType resourceType;
    private boolean isUsingLanguage;
    private int viewType;
    /**
     * Starts at 0 and is not set by the constructor. No range is enforced.
     */
    private int downloadPercent = 0;

    /**
     * Values for viewType that choose which row layout is shown.
     */
    public static final int VT_FINISH = 0;
    public static final int VT_DOWNLOADING = 1;
    public static final int VT_READY = 2;

    public ResourceTypeItem(HwrCore.ResourceType resourceType, boolean isUsingLanguage, int viewType) {
        this.resourceType = resourceType;
        this.isUsingLanguage = isUsingLanguage;
        this.viewType = viewType;
    }

    @Bindable
    public HwrCore.ResourceType getResourceType() {
        return resourceType;
    }

    public void setResourceType(HwrCore.ResourceType resourceType) {
        this.resourceType = resourceType;
        notifyPropertyChanged(BR.resourceType);
    }

    /**
     * The getter named isUsingLanguage yields the binding id usingLanguage, which setUsingLanguage
     * notifies.
     */
    @Bindable
    public boolean isUsingLanguage() {
        return isUsingLanguage;
    }

    public void setUsingLanguage(boolean usingLanguage) {
        isUsingLanguage = usingLanguage;
        notifyPropertyChanged(BR.usingLanguage);
    }

    @Bindable
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        notifyPropertyChanged(BR.viewType);
    }

    @Bindable
    public int getDownloadPercent() {
        return downloadPercent;
    }

    /**
     * Called while a download is running. The value is stored as given, with no clamping to
     * 0..100.
     */
    public void setDownloadPercent(int downloadPercent) {
        this.downloadPercent = downloadPercent;
        notifyPropertyChanged(BR.downloadPercent);
    }
}
