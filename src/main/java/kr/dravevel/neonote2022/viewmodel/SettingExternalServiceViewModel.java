/*
 * Creates a fresh ExternalServiceModel for each view model instance and exposes it through a
 * public field, so a screen or layout can bind to it directly.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import kr.dravevel.neonote2022.model.ExternalServiceModel;

public class SettingExternalServiceViewModel extends AndroidViewModel {
    private Application application;

    public ExternalServiceModel externalServiceModel;

    public SettingExternalServiceViewModel(@NonNull Application application) {
        super(application);
        this.application = application;

        externalServiceModel = new ExternalServiceModel();
    }
}
