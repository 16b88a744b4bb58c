/*
 * Wraps one PageWithStrokes for a list of page items and adds observable view state around it:
 * voice memo count, selection, a changing flag, an image URI and a modified date. Each bindable
 * setter notifies its BR id so bound item views redraw.
 */
package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;

public class DetailPageItemModel extends BaseObservable {
    private PageWithStrokes pageWithStrokes;

    private int voiceMemoCount;
    private boolean isSelected = false;
    private boolean isChanging = false;
    private String imageUri = "";
    private long modifiedDate = 0;

    /**
     * Seeds the voice memo count from the page's voice_memo_count through the setter. The setter
     * only updates this model's int, so the count can later change here without touching the
     * wrapped page.
     */
    public DetailPageItemModel(PageWithStrokes p){
        this.pageWithStrokes = p;
        setVoiceMemoCount(p.voice_memo_count);
    }

    public PageWithStrokes getPageWithStrokes() {
        return pageWithStrokes;
    }



    @Bindable
    public int getVoiceMemoCount() {
        return voiceMemoCount;
    }

    public void setVoiceMemoCount(int voiceMemoCount) {
        this.voiceMemoCount = voiceMemoCount;
        notifyPropertyChanged(BR.voiceMemoCount);
    }

    @Bindable
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
        notifyPropertyChanged(BR.isSelected);
    }

    @Bindable
    public Boolean getIsChanging() {
        return isChanging;
    }

    public void setIsChanging(boolean changing) {
        isChanging = changing;
        notifyPropertyChanged(BR.isChanging);
    }

    @Bindable
    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
        notifyPropertyChanged(BR.imageUri);
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
}
