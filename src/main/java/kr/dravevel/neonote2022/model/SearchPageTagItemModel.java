/*
 * Observable row for a tag search result: a tag with its page plus a selection flag. The
 * constructors set the fields directly, while the setters notify bound views.
 */
package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;
import kr.dravevel.neonote2022.room.data.TagWithPage;

public class SearchPageTagItemModel extends BaseObservable {
    private boolean isSelected;
    private TagWithPage tagWithPage;


    /**
     * Leaves the tag null and unselected until the setters run.
     */
    public SearchPageTagItemModel(){
    }

    /**
     * Sets the fields directly, so nothing is notified.
     */
    public SearchPageTagItemModel(boolean isSelected, TagWithPage tagWithPage){
        this.isSelected = isSelected;
        this.tagWithPage = tagWithPage;
    }

    @Bindable
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Notifies BR.selected, the same id the page search row uses for its selection flag.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
        notifyPropertyChanged(BR.selected);
    }

    @Bindable
    public TagWithPage getTagWithPage() {
        return tagWithPage;
    }

    public void setTagWithPage(TagWithPage tagWithPage) {
        this.tagWithPage = tagWithPage;
        notifyPropertyChanged(BR.tagWithPage);
    }

}
