/*
 * Tracks a pen firmware update for an observable screen. It holds the Pens entity being updated
 * and its battery level, the current and latest firmware versions, an availability status,
 * download and progress values, and flags for cancel, updating, downloaded and stored offline
 * data. Every field has a @Bindable getter and a setter that notifies its BR id, so callers drive
 * the screen by calling setters as the update moves along.
 */
package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;
import kr.dravevel.neonote2022.room.entity.Pens;

public class FirmwareUpdateModel extends BaseObservable {
    /**
     * Status codes meant for availableStatus. The unknown code here is -2, not the -1 used by the
     * app update model, so comparing against the other class's constant would not match.
     */
    public static final int STATUS_UNKNOWN = -2;
    public static final int STATUS_AVAILABLE = 0;
    public static final int STATUS_LATEST = 1;

    private int downloadedSize;
    private Pens pen;
    private int battery;
    private String currentVersion;
    /**
     * Only latestVersion has a starting text. The other strings start as null, and the numbers and
     * flags start at 0 or false until they are set.
     */
    private String latestVersion = "Unknown";
    private int availableStatus;
    private boolean isCancelable;
    private boolean isUpdating;
    private boolean isDownloaded;
    /**
     * maxProgress and currentProgress are separate fields, so a bound progress display reads
     * currentProgress out of maxProgress. Neither setter checks ranges, so callers keep current
     * within 0 to max.
     */
    private int maxProgress;
    private int currentProgress;
    private String location;
    private int size;
    private boolean isExistOfflineData;

    @Bindable
    public int getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(int downloadedSize) {
        this.downloadedSize = downloadedSize;
        notifyPropertyChanged(BR.downloadedSize);
    }

    @Bindable
    public Pens getPen() {
        return pen;
    }

    /**
     * Stores the reference as given, so later changes to the same Pens object are not announced
     * unless setPen is called again.
     */
    public void setPen(Pens pen) {
        this.pen = pen;
        notifyPropertyChanged(BR.pen);
    }

    @Bindable
    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
        notifyPropertyChanged(BR.battery);
    }

    @Bindable
    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
        notifyPropertyChanged(BR.currentVersion);
    }

    @Bindable
    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
        notifyPropertyChanged(BR.latestVersion);
    }

    @Bindable
    public int getAvailableStatus() {
        return availableStatus;
    }

    public void setAvailableStatus(int availableStatus) {
        this.availableStatus = availableStatus;
        notifyPropertyChanged(BR.availableStatus);
    }

    @Bindable
    public boolean isCancelable() {
        return isCancelable;
    }

    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
        notifyPropertyChanged(BR.cancelable);
    }

    @Bindable
    public boolean isUpdating() {
        return isUpdating;
    }

    public void setUpdating(boolean updating) {
        isUpdating = updating;
        notifyPropertyChanged(BR.updating);
    }

    @Bindable
    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
        notifyPropertyChanged(BR.downloaded);
    }

    @Bindable
    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        notifyPropertyChanged(BR.maxProgress);
    }

    @Bindable
    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        notifyPropertyChanged(BR.currentProgress);
    }

    @Bindable
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
        notifyPropertyChanged(BR.location);
    }

    @Bindable
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
        notifyPropertyChanged(BR.size);
    }

    @Bindable
    public boolean isExistOfflineData() {
        return isExistOfflineData;
    }

    public void setExistOfflineData(boolean existOfflineData) {
        isExistOfflineData = existOfflineData;
        notifyPropertyChanged(BR.existOfflineData);
    }
}
