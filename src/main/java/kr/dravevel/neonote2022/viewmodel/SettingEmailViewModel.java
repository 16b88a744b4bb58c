/*
 * Assembles a SettingEmailModel that describes the email app chosen in preferences: its label,
 * icon and account names, plus the saved To and Cc addresses with a validity flag for each.
 * setEmailAppInfo runs at construction and can be called again to refresh the same model object,
 * because it reuses the existing instance.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;

import kr.dravevel.neonote2022.model.SettingEmailModel;
import kr.dravevel.neonote2022.util.EmailUtils;
import kr.dravevel.neonote2022.util.PrefHelper;

public class SettingEmailViewModel extends AndroidViewModel {
    public SettingEmailModel settingEmailModel;
    private Application mApplication;

    public SettingEmailViewModel(@NonNull Application application) {
        super(application);
        mApplication = application;
        setEmailAppInfo();
    }

    public void setEmailAppInfo() {
        if ( settingEmailModel == null ) {
            settingEmailModel = new SettingEmailModel();
        }

        PrefHelper prefHelper = PrefHelper.getInstance(mApplication);
        String emailPackageName = prefHelper.getEmailPackageName();

        ResolveInfo info = null;
        // With no saved package name there is no lookup, so info stays null and the model reports
        // no account.
        if ( !TextUtils.isEmpty(emailPackageName) ) {
            info = EmailUtils.getEmailAppFromPackageName(mApplication.getPackageManager(), emailPackageName);
        }

        settingEmailModel.setExistAccount(info != null);

        // The other fields are filled only when the app resolved; otherwise values from an earlier
        // call stay on the reused model.
        if ( info != null ) {
            settingEmailModel.setAppName(
                    info.loadLabel(mApplication.getPackageManager()).toString());
            settingEmailModel.setIcon(
                    info.loadIcon(mApplication.getPackageManager())
            );
            ArrayList<String> accounts = EmailUtils.getPackageAccountNames(mApplication, emailPackageName);
            // Account names are joined with ", ", so two accounts give "a, b" and none gives an
            // empty string.
            String join = TextUtils.join(", ", accounts.toArray(new String[accounts.size()]));
            settingEmailModel.setAccount(join);

            settingEmailModel.setEmailRecipient(PrefHelper.getInstance(mApplication).getEmailTo());
            settingEmailModel.setVaildRecipient(isValidRecipient());
            settingEmailModel.setEmailCc(PrefHelper.getInstance(mApplication).getEmailCc());
            settingEmailModel.setVaildCc(isValidCC());
        }
    }

    /**
     * An empty address counts as valid, and a non-empty one must fully match the platform email
     * pattern. isValidCC applies the same rule to Cc.
     */
    public boolean isValidRecipient() {
        return TextUtils.isEmpty(settingEmailModel.getEmailRecipient()) ||
                Patterns.EMAIL_ADDRESS.matcher(settingEmailModel.getEmailRecipient()).matches();
    }

    public boolean isValidCC() {
        return TextUtils.isEmpty(settingEmailModel.getEmailCc()) ||
                Patterns.EMAIL_ADDRESS.matcher(settingEmailModel.getEmailCc()).matches();
    }
}
