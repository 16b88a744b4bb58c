/*
 * Exposes one observable flag, whether the pen list is empty, so a bound view updates when
 * setEmptyPenList is called.
 */
package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;

public class MoreFragmentModel extends BaseObservable {
    private boolean isEmptyPenList;

    @Bindable
    public boolean isEmptyPenList() {
        return isEmptyPenList;
    }

    public void setEmptyPenList(boolean emptyPenList) {
        isEmptyPenList = emptyPenList;
        notifyPropertyChanged(BR.emptyPenList);
    }
}
