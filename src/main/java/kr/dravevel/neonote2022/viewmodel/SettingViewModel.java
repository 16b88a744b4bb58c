/*
 * Holds only the application reference, with no state or behaviour of its own.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class SettingViewModel extends AndroidViewModel {
    private Application mApplication;

    public SettingViewModel(@NonNull Application application) {
        super(application);
        mApplication = application;
    }
}
