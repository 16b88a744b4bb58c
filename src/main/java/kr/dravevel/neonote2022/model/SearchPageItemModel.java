/*
 * Observable row for a page search result. It holds the page and its strokes, a selection flag,
 * the page text and the keyword that was searched. The constructors assign fields directly; the
 * setters store a value and then notify bound views.
 */
package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;

public class SearchPageItemModel extends BaseObservable {
    private boolean isSelected;
    private PageWithStrokes pageWithStroke;
    /**
     * pageContent and searchKeyword are never set by a constructor and stay null until their
     * setters run.
     */
    private String pageContent;
    private String searchKeyword;


    @Bindable
    public String getPageContent() {
        return pageContent;
    }

    public void setPageContent(String pageContent) {
        this.pageContent = pageContent;
        notifyPropertyChanged(BR.pageContent);
    }

    @Bindable
    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
        notifyPropertyChanged(BR.searchKeyword);
    }

    /**
     * Leaves every field null or false until the setters fill them in.
     */
    public SearchPageItemModel(){
    }

    /**
     * Sets the fields directly, so no change notification is sent.
     */
    public SearchPageItemModel(boolean isSelected, PageWithStrokes pageWithStroke){
        this.isSelected = isSelected;
        this.pageWithStroke = pageWithStroke;
    }

    @Bindable
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Uses the same binding id as SearchPageTagItemModel.setSelected, since both notify the
     * selected property.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
        notifyPropertyChanged(BR.selected);
    }

    @Bindable
    public PageWithStrokes getPageWithStroke() {
        return pageWithStroke;
    }

    /**
     * Replacing the page notifies only pageWithStroke; pageContent is not cleared or recomputed
     * here.
     */
    public void setPageWithStroke(PageWithStrokes pageWithStroke) {
        this.pageWithStroke = pageWithStroke;
        notifyPropertyChanged(BR.pageWithStroke);
    }

}
