package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class PageListStatus extends BaseObservable {
    private boolean isSelectionMode = false;

    @Bindable
    public boolean isSelectionMode() {
        return isSelectionMode;
    }

    /**
     * notifyPropertyChanged takes a data-binding field id. The literal must match the id generated
     * for isSelectionMode, or bound views will not refresh.
     */
    public void setSelectionMode(boolean selectionMode) {
        isSelectionMode = selectionMode;
        notifyPropertyChanged(132);
    }
}
