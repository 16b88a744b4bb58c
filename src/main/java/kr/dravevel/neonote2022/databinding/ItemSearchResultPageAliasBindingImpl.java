/*
 * Binds one search-result page row to its views. The search page item, the page list status and
 * the theme are observable inputs, and the keyword is a plain string. Each setter stores its
 * value, sets a bit in mDirtyFlags and requests a rebind. Changes inside an observable arrive
 * through onFieldChange, which turns the source and the field into more bits. executeBindings
 * takes and clears those bits, computes only the value groups whose bits are set, and then writes
 * them into the check mark, buttons, thumbnail, voice-memo icon and the two text views.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class ItemSearchResultPageAliasBindingImpl extends ItemSearchResultPageAliasBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no expression of their own: mapBindings places card_view in slot 9
     * and layout_sub in slot 10 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 9);
        sViewsWithIds.put(R.id.layout_sub, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSearchResultPageAliasBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eleven slots: the root in slot 0, the views with expressions in slots 1 to
        // 8, and the two id-only views in slots 9 and 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemSearchResultPageAliasBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching the registration indices 0, 1 and 2 that
        // the setters use; the keyword string needs no slot.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that marked the views with expressions, so they are not matched again;
        // this code leaves the tags of cardView and layoutSub alone.
        this.btnChk.setTag(null);
        this.btnFavorite.setTag(null);
        this.btnMore.setTag(null);
        this.layoutChk.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pageImage.setTag(null);
        this.recordImage.setTag(null);
        this.textBookName.setTag(null);
        this.textPageName.setTag(null);
        setRootTag(root);
        // Ensures that the first executeBindings pass writes every view, not only those touched by
        // later setters.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every group mask in executeBindings (0x139, 0x121, 0x119, 0x111, 0x142, 0x184)
                // includes 0x100, so this single bit recomputes and rewrites everything.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A bit left by a setter, a field change or invalidateAll all mean the views still
            // show old values.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter; an unknown id returns false, so the caller can
        // tell that this layout has no such variable.
        boolean variableSet = true;
        if (124 == variableId) {
            setSearchPageItemModel((kr.dravevel.neonote2022.model.SearchPageItemModel) variable);
        }
        else if (105 == variableId) {
            setPageListStatus((kr.dravevel.neonote2022.model.PageListStatus) variable);
        }
        else if (128 == variableId) {
            setSearchKeyword((java.lang.String) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearchPageItemModel(@Nullable kr.dravevel.neonote2022.model.SearchPageItemModel SearchPageItemModel) {
        // Re-registers slot 0 on the new model before storing it, so the new object's field
        // changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, SearchPageItemModel);
        this.mSearchPageItemModel = SearchPageItemModel;
        synchronized(this) {
            // 0x1 belongs to the selection group 0x121 and to the page-data groups 0x111 and
            // 0x119, so a new model refreshes all of these.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }
    public void setPageListStatus(@Nullable kr.dravevel.neonote2022.model.PageListStatus PageListStatus) {
        // Uses slot 1; bit 0x2 feeds only the selection-mode group 0x142, which controls the
        // favorite and more buttons.
        updateRegistration(1, PageListStatus);
        this.mPageListStatus = PageListStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    public void setSearchKeyword(@Nullable java.lang.String SearchKeyword) {
        // The keyword is not observable, so only this setter can mark it dirty; its bit 0x8 lies
        // only in the 0x119 group (and the enclosing 0x139 check), which styles the page name.
        this.mSearchKeyword = SearchKeyword;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(128);
        super.requestRebind();
    }
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Uses slot 2; bit 0x4 feeds only the 0x184 group, which passes the theme's p3 to the
        // selected border.
        updateRegistration(2, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; a true result reports that the
        // change touches these views, and false ignores it.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchPageItemModel((kr.dravevel.neonote2022.model.SearchPageItemModel) object, fieldId);
            case 1 :
                return onChangePageListStatus((kr.dravevel.neonote2022.model.PageListStatus) object, fieldId);
            case 2 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchPageItemModel(kr.dravevel.neonote2022.model.SearchPageItemModel SearchPageItemModel, int fieldId) {
        // fieldId 0 sets the same bit as replacing the model; 106 sets 0x10, part of the page-data
        // groups; 129 sets 0x20, part of the selection group only.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 129) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Any other field of the model changes no bit, so no view is refreshed for it.
        return false;
    }
    private boolean onChangePageListStatus(kr.dravevel.neonote2022.model.PageListStatus PageListStatus, int fieldId) {
        // fieldId 132 sets 0x40, which is in the 0x142 group only.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 132) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // fieldId 99 sets 0x80, which is in the 0x184 border group only.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 99) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change made during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // searchPageItemModel
        kr.dravevel.neonote2022.model.SearchPageItemModel searchPageItemModel = mSearchPageItemModel;
        // pageListStatus
        kr.dravevel.neonote2022.model.PageListStatus pageListStatus = mPageListStatus;
        java.lang.String searchKeyword = mSearchKeyword;
        // themeItemModel
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        // These defaults become the output when an input is null; for example, a null model leaves
        // isSelected false, so layoutChk is GONE and btnChk shows form_check_off.
        boolean isSelected = false;
        int bindingIsSelectedViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable drawableAndroidFormCheckOnDrawableAndroidFormCheckOff = null;
        kr.dravevel.neonote2022.room.data.PageWithStrokes searchPageItemModelPageWithStroke = null;
        kr.dravevel.neonote2022.room.entity.Pages searchPageItemModelPageWithStrokePage = null;
        int searchPageItemModelPageWithStrokeVoiceMemoCount = 0;
        boolean searchPageItemModelPageWithStrokeVoiceMemoCountGt0 = false;
        int androidxDatabindingViewDataBindingSafeUnboxSearchPageItemModelPageWithStrokeVoiceMemoCountGt0 = 0;
        long searchPageItemModelPageWithStrokePageId = 0L;
        long searchPageItemModelPageWithStrokePageDateEdit = 0L;
        int searchPageItemModelPageWithStrokePagePageNumber = 0;
        boolean searchPageItemModelPageWithStrokePageIsFavorite = false;
        android.graphics.drawable.Drawable searchPageItemModelPageWithStrokePageIsFavoriteDrawableBtnBookmarkTimelinePDrawableBtnBookmarkTimelineN = null;
        java.lang.String searchPageItemModelPageWithStrokePageAlias = null;
        int searchPageItemModelPageWithStrokeBook = 0;
        int searchPageItemModelPageWithStrokeSection = 0;
        int searchPageItemModelPageWithStrokeOwner = 0;
        java.lang.String searchPageItemModelPageWithStrokeNotebookName = null;
        boolean isSelectionMode = false;
        int bindingIsSelectionModeViewGONE = 0;
        java.lang.String themeItemModelP3 = null;

        // 0x139 joins the selection group 0x121 and the page/keyword group 0x119. Example: when
        // only the keyword changed, dirtyFlags is 0x8, so this block runs, 0x121 and 0x111 are
        // skipped, the alias is reread, and only setStyleOnSearchResult writes.
        if ((dirtyFlags & 0x139L) != 0) {

            if ((dirtyFlags & 0x121L) != 0) {

                if (searchPageItemModel != null) {
                    // read searchPageItemModel.selected
                    isSelected = searchPageItemModel.isSelected();
                }
                if((dirtyFlags & 0x121L) != 0) {
                    if(isSelected) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                }

                // read isSelected ? View.VISIBLE : View.GONE
                bindingIsSelectedViewVISIBLEViewGONE = ((isSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isSelected ? @drawable/form_check_on : @drawable/form_check_off
                drawableAndroidFormCheckOnDrawableAndroidFormCheckOff = ((isSelected) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnChk.getContext(), R.drawable.form_check_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnChk.getContext(), R.drawable.form_check_off)));
            }

            if ((dirtyFlags & 0x119L) != 0) {

                    // read (searchPageItemModel.pageWithStroke)
                    searchPageItemModelPageWithStroke = (searchPageItemModel != null) ? 	searchPageItemModel.getPageWithStroke() : null;

                // The thumbnail, favorite, voice-memo and notebook-name values are recomputed only
                // in 0x111, which the keyword bit 0x8 does not touch.
                if((dirtyFlags & 0x111L) != 0) {

                        // A null pageWithStroke leaves book, owner and section at 0 and the
                        // notebook name null. A voice memo count of 3 makes recordImage VISIBLE; a
                        // count of 0 makes it GONE.
                        if (searchPageItemModelPageWithStroke != null) {
                            // read searchPageItemModel.pageWithStroke.book
                            searchPageItemModelPageWithStrokeBook = searchPageItemModelPageWithStroke.book;
                            // read searchPageItemModel.pageWithStroke.owner
                            searchPageItemModelPageWithStrokeOwner = searchPageItemModelPageWithStroke.owner;
                            // read searchPageItemModel.pageWithStroke.voice_memo_count
                            searchPageItemModelPageWithStrokeVoiceMemoCount = searchPageItemModelPageWithStroke.voice_memo_count;
                            // read searchPageItemModel.pageWithStroke.section
                            searchPageItemModelPageWithStrokeSection = searchPageItemModelPageWithStroke.section;
                            // read searchPageItemModel.pageWithStroke.notebook_name
                            searchPageItemModelPageWithStrokeNotebookName = searchPageItemModelPageWithStroke.notebook_name;
                        }

                    // read (searchPageItemModel.pageWithStroke.voice_memo_count) > (0)
                    searchPageItemModelPageWithStrokeVoiceMemoCountGt0 = (searchPageItemModelPageWithStrokeVoiceMemoCount) > (0);
                    if((dirtyFlags & 0x111L) != 0) {
                        if(searchPageItemModelPageWithStrokeVoiceMemoCountGt0) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                    // read (searchPageItemModelPageWithStrokeVoiceMemoCountGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
                    androidxDatabindingViewDataBindingSafeUnboxSearchPageItemModelPageWithStrokeVoiceMemoCountGt0 = ((searchPageItemModelPageWithStrokeVoiceMemoCountGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // read (searchPageItemModel.pageWithStroke.page)
                searchPageItemModelPageWithStrokePage = (searchPageItemModelPageWithStroke != null) ? 	searchPageItemModelPageWithStroke.page : null;
                if((dirtyFlags & 0x111L) != 0) {

                        // A null page leaves id, date_edit and page_number at 0 and is_favorite
                        // false, which selects btn_bookmark_timeline_n.
                        if (searchPageItemModelPageWithStrokePage != null) {
                            // read searchPageItemModel.pageWithStroke.page.id
                            searchPageItemModelPageWithStrokePageId = searchPageItemModelPageWithStrokePage.id;
                            // read searchPageItemModel.pageWithStroke.page.date_edit
                            searchPageItemModelPageWithStrokePageDateEdit = searchPageItemModelPageWithStrokePage.date_edit;
                            // read searchPageItemModel.pageWithStroke.page.page_number
                            searchPageItemModelPageWithStrokePagePageNumber = searchPageItemModelPageWithStrokePage.page_number;
                            // read searchPageItemModel.pageWithStroke.page.is_favorite
                            searchPageItemModelPageWithStrokePageIsFavorite = searchPageItemModelPageWithStrokePage.is_favorite;
                        }

                    if((dirtyFlags & 0x111L) != 0) {
                        if(searchPageItemModelPageWithStrokePageIsFavorite) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                    // read searchPageItemModel.pageWithStroke.page.is_favorite ? @drawable/btn_bookmark_timeline_p : @drawable/btn_bookmark_timeline_n
                    searchPageItemModelPageWithStrokePageIsFavoriteDrawableBtnBookmarkTimelinePDrawableBtnBookmarkTimelineN = ((searchPageItemModelPageWithStrokePageIsFavorite) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnFavorite.getContext(), R.drawable.btn_bookmark_timeline_p)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnFavorite.getContext(), R.drawable.btn_bookmark_timeline_n)));
                }
                    // The alias is read outside the 0x111 check, so a keyword-only change still
                    // styles the current alias; a null page gives a null alias.
                    if (searchPageItemModelPageWithStrokePage != null) {
                        // read searchPageItemModel.pageWithStroke.page.alias
                        searchPageItemModelPageWithStrokePageAlias = searchPageItemModelPageWithStrokePage.alias;
                    }
            }
        }
        // Selection mode is inverted into visibility: true hides the favorite and more buttons,
        // and false or a null status shows them.
        if((dirtyFlags & 0x142L) != 0) {

                if (pageListStatus != null) {
                    // read pageListStatus.selectionMode
                    isSelectionMode = pageListStatus.isSelectionMode();
                }
            if((dirtyFlags & 0x142L) != 0) {
                if(isSelectionMode) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // read isSelectionMode ? View.GONE : View.VISIBLE
                bindingIsSelectionModeViewGONE = ((isSelectionMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // A null theme passes a null p3 to setSelectedBorder.
        if((dirtyFlags & 0x184L) != 0) {

                if (themeItemModel != null) {
                    // read themeItemModel.p3
                    themeItemModelP3 = themeItemModel.getP3();
                }
        }
        // All values are computed before any view is written, and each group writes only its own
        // views.
        if ((dirtyFlags & 0x121L) != 0) {

            // A selected item shows form_check_on and makes layoutChk VISIBLE; otherwise
            // form_check_off is shown and layoutChk is GONE.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnChk, drawableAndroidFormCheckOnDrawableAndroidFormCheckOff);
            this.layoutChk.setVisibility(bindingIsSelectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnFavorite, searchPageItemModelPageWithStrokePageIsFavoriteDrawableBtnBookmarkTimelinePDrawableBtnBookmarkTimelineN);
            // The thumbnail adapter gets the page id, section, owner, book, page number and edit
            // date, all 0 when the page data is null.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.displayPageImage(this.pageImage, searchPageItemModelPageWithStrokePageId, searchPageItemModelPageWithStrokeSection, searchPageItemModelPageWithStrokeOwner, searchPageItemModelPageWithStrokeBook, searchPageItemModelPageWithStrokePagePageNumber, searchPageItemModelPageWithStrokePageDateEdit);
            this.recordImage.setVisibility(androidxDatabindingViewDataBindingSafeUnboxSearchPageItemModelPageWithStrokeVoiceMemoCountGt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textBookName, searchPageItemModelPageWithStrokeNotebookName);
            // 0x111 is a subset of 0x119, so each time this plain text is set, the keyword styling
            // call below rewrites textPageName later in the same pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPageName, searchPageItemModelPageWithStrokePageAlias);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            // btnFavorite gets its visibility from this group but its image from the 0x111 group,
            // so the two can refresh separately.
            this.btnFavorite.setVisibility(bindingIsSelectionModeViewGONE);
            this.btnMore.setVisibility(bindingIsSelectionModeViewGONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSelectedBorder(this.layoutChk, themeItemModelP3);
        }
        if ((dirtyFlags & 0x119L) != 0) {

            // Runs whenever the model, its page data or the keyword changed, and receives the
            // alias together with the keyword.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setStyleOnSearchResult(this.textPageName, searchPageItemModelPageWithStrokePageAlias, searchKeyword);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
