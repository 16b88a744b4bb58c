package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;

public class PageListStatus extends BaseObservable {
    private boolean isSelectionMode = false;

    @Bindable
    public boolean isSelectionMode() {
        return isSelectionMode;
    }

    /**
     * notifyPropertyChanged takes a data-binding field id. It must be the id generated for
     * isSelectionMode, or bound views will not refresh.
     */
    public void setSelectionMode(boolean selectionMode) {
        isSelectionMode = selectionMode;
        notifyPropertyChanged(BR.selectionMode);
    }
}
