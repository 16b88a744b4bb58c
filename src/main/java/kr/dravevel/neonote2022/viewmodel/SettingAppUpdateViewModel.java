/*
 * Builds an AppUpdateModel once, at construction, holding the installed version name that the
 * package manager reports for this app's own package. Callers read it through getAppUpdateModel.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import kr.dravevel.neonote2022.model.AppUpdateModel;

public class SettingAppUpdateViewModel extends AndroidViewModel {
    private Application application;
    private AppUpdateModel appUpdateModel;

    public SettingAppUpdateViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        appUpdateModel = new AppUpdateModel();

        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0);
            appUpdateModel.setCurrentVersion(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the current version is never set and the status is
            // marked unknown instead.
            appUpdateModel.setAvailableStatus(AppUpdateModel.STATUS_UNKNOWN);
        }
    }

    public AppUpdateModel getAppUpdateModel() {
        return appUpdateModel;
    }
}
