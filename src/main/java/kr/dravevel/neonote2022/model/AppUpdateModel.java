/*
 * Holds the state of an app update screen as an observable data-binding model. Each setter stores
 * its value and then calls notifyPropertyChanged with the matching generated BR id, so views bound
 * to the @Bindable getter refresh.
 */
package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;

public class AppUpdateModel extends BaseObservable {
    /**
     * The three status codes are the values meant for availableStatus, which starts at
     * STATUS_UNKNOWN until a caller sets it.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_AVAILABLE = 0;
    public static final int STATUS_LATEST = 1;
    private String currentVersion;
    private String latestVersion = "0000";
    private int availableStatus = STATUS_UNKNOWN;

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
}
