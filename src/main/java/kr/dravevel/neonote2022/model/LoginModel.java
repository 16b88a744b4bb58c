/*
 * Holds the login screen's three checked states as observable booleans. Each setter updates its
 * field and notifies the matching BR id, so bound check boxes and anything that depends on them
 * refresh.
 */
package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;

public class LoginModel extends BaseObservable {

    private boolean isCheckedTos;
    private boolean isCheckedPrivacy;
    /**
     * Push starts checked, while the terms and privacy flags start unchecked.
     */
    private boolean isCheckedPush = true;

    @Bindable
    public boolean isCheckedTos() {
        return isCheckedTos;
    }

    public void setCheckedTos(boolean checkedTos) {
        isCheckedTos = checkedTos;
        notifyPropertyChanged(BR.checkedTos);
    }

    @Bindable
    public boolean isCheckedPrivacy() {
        return isCheckedPrivacy;
    }

    public void setCheckedPrivacy(boolean checkedPrivacy) {
        isCheckedPrivacy = checkedPrivacy;
        notifyPropertyChanged(BR.checkedPrivacy);
    }

    @Bindable
    public boolean isCheckedPush() {
        return isCheckedPush;
    }

    public void setCheckedPush(boolean checkedPush) {
        isCheckedPush = checkedPush;
        notifyPropertyChanged(BR.checkedPush);
    }
}
