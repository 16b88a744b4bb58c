package kr.dravevel.neonote2022.model;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

// Ids passed to notifyPropertyChanged are the generated data binding property ids.
public class SettingEmailModel extends BaseObservable
{
    /**
     * Bound state for the email settings screen. Every setter fires its own property id, so only
     * the views bound to that field refresh.
     */
    private String appName;
    private String account;
    private Drawable icon;
    private String emailRecipient;
    /**
     * The two validity flags are stored exactly as callers pass them. Nothing here checks the
     * recipient or cc text against them, so a caller that changes an address must also update its
     * flag.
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
        notifyPropertyChanged(6);
    }

    @Bindable
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
        notifyPropertyChanged(1);
    }

    @Bindable
    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        notifyPropertyChanged(63);
    }

    @Bindable
    public String getEmailRecipient() {
        return emailRecipient;
    }

    public void setEmailRecipient(String emailRecipient) {
        this.emailRecipient = emailRecipient;
        notifyPropertyChanged(47);
    }

    @Bindable
    public boolean isVaildRecipient() {
        return isVaildRecipient;
    }

    public void setVaildRecipient(boolean vaildRecipient) {
        isVaildRecipient = vaildRecipient;
        notifyPropertyChanged(189);
    }

    @Bindable
    public String getEmailCc() {
        return emailCc;
    }

    public void setEmailCc(String emailCc) {
        this.emailCc = emailCc;
        notifyPropertyChanged(46);
    }

    @Bindable
    public boolean isVaildCc() {
        return isVaildCc;
    }

    public void setVaildCc(boolean vaildCc) {
        isVaildCc = vaildCc;
        notifyPropertyChanged(188);
    }

    @Bindable
    public boolean isExistAccount() {
        return isExistAccount;
    }

    public void setExistAccount(boolean existAccount) {
        isExistAccount = existAccount;
        notifyPropertyChanged(50);
    }
}
