/*
 * Observable state for an email settings screen: an app name, account and icon, recipient and cc
 * addresses each paired with a validity flag, and a flag for whether an account exists. Every
 * setter stores its value and then fires the matching property change, so bound views refresh
 * without the caller doing anything more. Nothing here checks or derives values, so each flag
 * holds whatever the caller last set.
 */
package kr.dravevel.neonote2022.model;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;

// Ids passed to notifyPropertyChanged are the generated data binding property ids.
public class SettingEmailModel extends BaseObservable
{
    private String appName;
    private String account;
    private Drawable icon;
    private String emailRecipient;
    /**
     * Kept apart from emailRecipient, so changing the address neither resets nor recomputes this
     * flag; callers must update both.
     */
    private boolean isVaildRecipient;
    private String emailCc;
    private boolean isVaildCc;
    private boolean isExistAccount;

    @Bindable
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
        notifyPropertyChanged(BR.appName);
    }

    @Bindable
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
        notifyPropertyChanged(BR.account);
    }

    @Bindable
    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        notifyPropertyChanged(BR.icon);
    }

    @Bindable
    public String getEmailRecipient() {
        return emailRecipient;
    }

    public void setEmailRecipient(String emailRecipient) {
        this.emailRecipient = emailRecipient;
        notifyPropertyChanged(BR.emailRecipient);
    }

    @Bindable
    public boolean isVaildRecipient() {
        return isVaildRecipient;
    }

    /**
     * BR.vaildRecipient comes from the boolean getter isVaildRecipient with its "is" prefix
     * dropped, the same rule that yields BR.vaildCc and BR.existAccount below.
     */
    public void setVaildRecipient(boolean vaildRecipient) {
        isVaildRecipient = vaildRecipient;
        notifyPropertyChanged(BR.vaildRecipient);
    }

    @Bindable
    public String getEmailCc() {
        return emailCc;
    }

    public void setEmailCc(String emailCc) {
        this.emailCc = emailCc;
        notifyPropertyChanged(BR.emailCc);
    }

    @Bindable
    public boolean isVaildCc() {
        return isVaildCc;
    }

    public void setVaildCc(boolean vaildCc) {
        isVaildCc = vaildCc;
        notifyPropertyChanged(BR.vaildCc);
    }

    @Bindable
    public boolean isExistAccount() {
        return isExistAccount;
    }

    public void setExistAccount(boolean existAccount) {
        isExistAccount = existAccount;
        notifyPropertyChanged(BR.existAccount);
    }
}
