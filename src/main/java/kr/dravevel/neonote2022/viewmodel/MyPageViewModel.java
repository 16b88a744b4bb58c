/*
 * Holds one UserModel for the lifetime of the view model, created in the constructor with its
 * birthday preset to the current time in milliseconds, and returns it unchanged.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kr.dravevel.neonote2022.model.UserModel;

public class MyPageViewModel extends AndroidViewModel {
    private Application application;
    private UserModel userModel;

    public MyPageViewModel(Application application) {
        super(application);
        this.application = application;
        userModel = new UserModel();
        userModel.setBirthday(System.currentTimeMillis());
    }

    public UserModel getUserModel() {
        return userModel;
    }

}
