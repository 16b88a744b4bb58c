/*
 * Holds account settings for two external providers as an observable model: the Google login, user
 * name, calendar and backup-restore switches; the MS login, user name and Outlook calendar switch;
 * and one Wi-Fi-only flag that is not tied to either provider. Each setter stores a value and
 * notifies its generated BR id.
 */
package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;

public class ExternalServiceModel extends BaseObservable {
    /**
     * Boolean getters use the is prefix, so their BR ids drop it; for example, isGoogleLogin binds
     * as googleLogin.
     */
    private boolean isGoogleLogin;
    private String googleUserName;
    private boolean isUseGoogleCalendar;
    private boolean isUseGoogleBackupRestore;

    private boolean isMSLogin;
    private String MSUserName;
    private boolean isUseOutlookCalendar;

    /**
     * Not part of either provider group, but it has its own getter and notification like the other
     * fields.
     */
    private boolean isOnlyWifi;

    @Bindable
    public boolean isGoogleLogin() {
        return isGoogleLogin;
    }

    public void setGoogleLogin(boolean googleLogin) {
        isGoogleLogin = googleLogin;
        notifyPropertyChanged(BR.googleLogin);
    }

    @Bindable
    public String getGoogleUserName() {
        return googleUserName;
    }

    public void setGoogleUserName(String googleUserName) {
        this.googleUserName = googleUserName;
        notifyPropertyChanged(BR.googleUserName);
    }

    @Bindable
    public boolean isUseGoogleCalendar() {
        return isUseGoogleCalendar;
    }

    public void setUseGoogleCalendar(boolean useGoogleCalendar) {
        isUseGoogleCalendar = useGoogleCalendar;
        notifyPropertyChanged(BR.useGoogleCalendar);
    }

    @Bindable
    public boolean isUseGoogleBackupRestore() {
        return isUseGoogleBackupRestore;
    }

    public void setUseGoogleBackupRestore(boolean useGoogleBackupRestore) {
        isUseGoogleBackupRestore = useGoogleBackupRestore;
        notifyPropertyChanged(BR.useGoogleBackupRestore);
    }

    @Bindable
    public boolean isMSLogin() {
        return isMSLogin;
    }

    /**
     * Data binding derives the property name MSLogin from isMSLogin and lowers its first letter,
     * which is why the id is BR.mSLogin and not BR.MSLogin. setMSUserName follows the same rule.
     */
    public void setMSLogin(boolean MSLogin) {
        isMSLogin = MSLogin;
        notifyPropertyChanged(BR.mSLogin);
    }

    @Bindable
    public String getMSUserName() {
        return MSUserName;
    }

    public void setMSUserName(String MSUserName) {
        this.MSUserName = MSUserName;
        notifyPropertyChanged(BR.mSUserName);
    }

    @Bindable
    public boolean isUseOutlookCalendar() {
        return isUseOutlookCalendar;
    }

    public void setUseOutlookCalendar(boolean useOutlookCalendar) {
        isUseOutlookCalendar = useOutlookCalendar;
        notifyPropertyChanged(BR.useOutlookCalendar);
    }

    @Bindable
    public boolean isOnlyWifi() {
        return isOnlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        isOnlyWifi = onlyWifi;
        notifyPropertyChanged(BR.onlyWifi);
    }
}
