/*
 * Keeps a LoginModel created once with this ViewModel, so it outlives configuration changes for as
 * long as the ViewModel does, and keeps the Application in a field as well.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kr.dravevel.neonote2022.model.LoginModel;

public class LoginViewModel extends AndroidViewModel {

    //region PROPERTIES
    private Application application;
    private LoginModel loginModel;
    //endregion

    public LoginViewModel(Application application) {
        super(application);
        this.application = application;
        loginModel = new LoginModel();
    }

    public LoginModel getLoginModel() {
        return loginModel;
    }
}
