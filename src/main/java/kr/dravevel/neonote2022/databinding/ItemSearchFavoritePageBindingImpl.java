/*
 * Drives the search favorite page item from three observed inputs: a SearchPageItemModel for the
 * page contents and the selection check, a PageListStatus for selection mode, and a ThemeItemModel
 * for its p3 value. Each setter and each change notification sets a bit in mDirtyFlags.
 * executeBindings snapshots those bits and recomputes only the view groups that read them: the
 * check mark and overlay; the page image, names, favorite icon and voice-memo indicator; the
 * favorite and more button visibility; and the border. Bit 0x80 lies in every group mask, so
 * invalidateAll refreshes them all.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;

@SuppressWarnings("unchecked")
public class ItemSearchFavoritePageBindingImpl extends ItemSearchFavoritePageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only card_view and layout_sub are found by id, at slots 9 and 10. Slots 0 to 8 are
        // located through layout tags, which the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 9);
        sViewsWithIds.put(R.id.layout_sub, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSearchFavoritePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 11 slots, one per view in the layout, and the private constructor
        // casts each slot into its typed field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemSearchFavoritePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: slot 0 holds the search model, slot 1 the
        // list status and slot 2 the theme, matching the updateRegistration calls in the setters.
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
        // Forces the first full bind. With all three models still null, the item shows unselected
        // and unchecked, with both buttons visible.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask tested in executeBindings (0x91, 0x89, 0xa2 and
                // 0xc4), so this single bit makes every view group refresh.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or notification until executeBindings takes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids: 124 searchPageItemModel, 105 pageListStatus, 163 themeItemModel
        if (124 == variableId) {
            setSearchPageItemModel((kr.dravevel.neonote2022.model.SearchPageItemModel) variable);
        }
        else if (105 == variableId) {
            setPageListStatus((kr.dravevel.neonote2022.model.PageListStatus) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            // An unknown id leaves every model untouched and reports false to the caller.
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearchPageItemModel(@Nullable kr.dravevel.neonote2022.model.SearchPageItemModel SearchPageItemModel) {
        // Moves the change listener to the new search model in slot 0, so its notifications reach
        // onFieldChange case 0.
        updateRegistration(0, SearchPageItemModel);
        this.mSearchPageItemModel = SearchPageItemModel;
        synchronized(this) {
            // 0x1 lies in both 0x91 and 0x89, so replacing the search model recomputes both the
            // selection group and the page-content group.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }
    public void setPageListStatus(@Nullable kr.dravevel.neonote2022.model.PageListStatus PageListStatus) {
        updateRegistration(1, PageListStatus);
        this.mPageListStatus = PageListStatus;
        synchronized(this) {
            // 0x2 lies only in 0xa2, so replacing the status recomputes just the visibility of the
            // favorite and more buttons.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        updateRegistration(2, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            // 0x4 lies only in 0xc4, so replacing the theme refreshes just the border.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration, so the cast in each case
        // matches the setter that registered the listener.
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
        // 0: whole object, 106: pageWithStroke, 129: isSelected
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 129) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageListStatus(kr.dravevel.neonote2022.model.PageListStatus PageListStatus, int fieldId) {
        // 0: whole object, 132: selectionMode
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 132) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // 0: whole object, 99: p3
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 99) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags inside the lock, so changes made while the views update
            // are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand whenever a model or a nested object is null: null text, zero
        // numbers and false booleans. With everything null, the overlay is GONE, the check and
        // favorite icons show their off state, recordImage is GONE and both buttons are VISIBLE.
        java.lang.String searchPageItemModelPageWithStrokePageAlias = null;
        long searchPageItemModelPageWithStrokePageDateEdit = 0;
        kr.dravevel.neonote2022.model.SearchPageItemModel searchPageItemModel = mSearchPageItemModel;
        boolean pageListStatusSelectionMode = false;
        int searchPageItemModelPageWithStrokeSection = 0;
        long searchPageItemModelPageWithStrokePageId = 0;
        android.graphics.drawable.Drawable btnChkAndroidDrawableFormCheckOnBtnChkAndroidDrawableFormCheckOff = null;
        boolean searchPageItemModelPageWithStrokePageIsFavorite = false;
        kr.dravevel.neonote2022.model.PageListStatus pageListStatus = mPageListStatus;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.String searchPageItemModelPageWithStrokeNotebookName = null;
        int searchPageItemModelIsSelectedViewVISIBLEViewGONE = 0;
        int searchPageItemModelPageWithStrokeOwner = 0;
        int searchPageItemModelPageWithStrokeBook = 0;
        boolean searchPageItemModelIsSelected = false;
        int searchPageItemModelPageWithStrokeVoiceMemoCount = 0;
        android.graphics.drawable.Drawable btnFavoriteAndroidDrawableBtnBookmarkTimelinePBtnFavoriteAndroidDrawableBtnBookmarkTimelineN = null;
        boolean searchPageItemModelPageWithStrokeVoiceMemoCountInt0 = false;
        int searchPageItemModelPageWithStrokeVoiceMemoCountInt0ViewVISIBLEViewGONE = 0;
        int pageListStatusSelectionModeViewGONEViewVISIBLE = 0;
        kr.dravevel.neonote2022.room.data.PageWithStrokes searchPageItemModelPageWithStroke = null;
        kr.dravevel.neonote2022.room.entity.Pages searchPageItemModelPageWithStrokePage = null;
        java.lang.String themeItemModelP3 = null;
        int searchPageItemModelPageWithStrokePageNumber = 0;

        // 0x99 joins the bits read by either search-model group, so both are skipped when only the
        // status or the theme changed.
        if ((dirtyFlags & 0x99L) != 0) {


                // Example: an isSelected notification sets 0x10. Since 0x10 & 0x91 is nonzero this
                // group runs, while 0x10 & 0x89 is zero, so the page content is left alone.
                if ((dirtyFlags & 0x91L) != 0) {

                        // With no search model, isSelected stays false, which selects GONE for the
                        // overlay and form_check_off for btnChk.
                        if (searchPageItemModel != null) {
                            // read searchPageItemModel.isSelected
                            searchPageItemModelIsSelected = searchPageItemModel.isSelected();
                        }
                    if((dirtyFlags & 0x91L) != 0) {
                        if(searchPageItemModelIsSelected) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read searchPageItemModel.isSelected ? View.VISIBLE : View.GONE
                        searchPageItemModelIsSelectedViewVISIBLEViewGONE = ((searchPageItemModelIsSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read searchPageItemModel.isSelected ? @drawable/form_check_on : @drawable/form_check_off
                        btnChkAndroidDrawableFormCheckOnBtnChkAndroidDrawableFormCheckOff = androidx.appcompat.content.res.AppCompatResources.getDrawable(btnChk.getContext(), searchPageItemModelIsSelected ? R.drawable.form_check_on : R.drawable.form_check_off);
                }
                // Runs for 0x1, 0x8 or 0x80 and reads every page-content value from pageWithStroke
                // and its nested page in one go.
                if ((dirtyFlags & 0x89L) != 0) {

                        if (searchPageItemModel != null) {
                            // read searchPageItemModel.pageWithStroke
                            searchPageItemModelPageWithStroke = searchPageItemModel.getPageWithStroke();
                        }


                        // Each level is null-checked on its own. A null page still lets book,
                        // owner, section, notebook name and memo count come from pageWithStroke,
                        // while id, alias, edit date, page number and favorite keep their
                        // defaults.
                        if (searchPageItemModelPageWithStroke != null) {
                            // read searchPageItemModel.pageWithStroke fields
                            searchPageItemModelPageWithStrokeBook = searchPageItemModelPageWithStroke.book;
                            searchPageItemModelPageWithStrokeOwner = searchPageItemModelPageWithStroke.owner;
                            searchPageItemModelPageWithStrokePage = searchPageItemModelPageWithStroke.page;
                            searchPageItemModelPageWithStrokeVoiceMemoCount = searchPageItemModelPageWithStroke.voice_memo_count;
                            searchPageItemModelPageWithStrokeSection = searchPageItemModelPageWithStroke.section;
                            searchPageItemModelPageWithStrokeNotebookName = searchPageItemModelPageWithStroke.notebook_name;
                        }


                        if (searchPageItemModelPageWithStrokePage != null) {
                            // read searchPageItemModel.pageWithStroke.page fields
                            searchPageItemModelPageWithStrokePageId = searchPageItemModelPageWithStrokePage.id;
                            searchPageItemModelPageWithStrokePageAlias = searchPageItemModelPageWithStrokePage.alias;
                            searchPageItemModelPageWithStrokePageDateEdit = searchPageItemModelPageWithStrokePage.date_edit;
                            searchPageItemModelPageWithStrokePageNumber = searchPageItemModelPageWithStrokePage.page_number;
                            searchPageItemModelPageWithStrokePageIsFavorite = searchPageItemModelPageWithStrokePage.is_favorite;
                        }
                    if((dirtyFlags & 0x89L) != 0) {
                        if(searchPageItemModelPageWithStrokePageIsFavorite) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read (searchPageItemModel.pageWithStroke.voice_memo_count) > (0)
                        searchPageItemModelPageWithStrokeVoiceMemoCountInt0 = (searchPageItemModelPageWithStrokeVoiceMemoCount) > (0);
                    if((dirtyFlags & 0x89L) != 0) {
                        if(searchPageItemModelPageWithStrokeVoiceMemoCountInt0) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                        // read searchPageItemModel.pageWithStroke.page.is_favorite ? @drawable/btn_bookmark_timeline_p : @drawable/btn_bookmark_timeline_n
                        btnFavoriteAndroidDrawableBtnBookmarkTimelinePBtnFavoriteAndroidDrawableBtnBookmarkTimelineN = androidx.appcompat.content.res.AppCompatResources.getDrawable(btnFavorite.getContext(), searchPageItemModelPageWithStrokePageIsFavorite ? R.drawable.btn_bookmark_timeline_p : R.drawable.btn_bookmark_timeline_n);


                        // read (searchPageItemModel.pageWithStroke.voice_memo_count) > (0) ? View.VISIBLE : View.GONE
                        searchPageItemModelPageWithStrokeVoiceMemoCountInt0ViewVISIBLEViewGONE = ((searchPageItemModelPageWithStrokeVoiceMemoCountInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Runs when the whole status (0x2), selectionMode (0x20) or a full invalidate (0x80) is
        // pending.
        if ((dirtyFlags & 0xa2L) != 0) {



                // A null status reads as selection mode off, which keeps the favorite and more
                // buttons VISIBLE.
                if (pageListStatus != null) {
                    // read pageListStatus.selectionMode
                    pageListStatusSelectionMode = pageListStatus.isSelectionMode();
                }
            if((dirtyFlags & 0xa2L) != 0) {
                if(pageListStatusSelectionMode) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read pageListStatus.selectionMode ? View.GONE : View.VISIBLE
                pageListStatusSelectionModeViewGONEViewVISIBLE = ((pageListStatusSelectionMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xc4L) != 0) {



                // With no theme, p3 stays null and the border adapter receives null.
                if (themeItemModel != null) {
                    // read themeItemModel.p3
                    themeItemModelP3 = themeItemModel.getP3();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x91L) != 0) {

            // The check drawable and the overlay visibility are applied together because both
            // derive from isSelected alone.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnChk, btnChkAndroidDrawableFormCheckOnBtnChkAndroidDrawableFormCheckOff);
            this.layoutChk.setVisibility(searchPageItemModelIsSelectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // Uses btn_bookmark_timeline_p when is_favorite is true and btn_bookmark_timeline_n
            // otherwise. The button's visibility is set separately by the status group below.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnFavorite, btnFavoriteAndroidDrawableBtnBookmarkTimelinePBtnFavoriteAndroidDrawableBtnBookmarkTimelineN);
            // With a null page, the id, page number and edit time passed here are 0, while
            // section, owner and book can still carry values from pageWithStroke.
            DataBindingAdapter.displayPageImage(this.pageImage, searchPageItemModelPageWithStrokePageId, searchPageItemModelPageWithStrokeSection, searchPageItemModelPageWithStrokeOwner, searchPageItemModelPageWithStrokeBook, searchPageItemModelPageWithStrokePageNumber, searchPageItemModelPageWithStrokePageDateEdit);
            // recordImage is VISIBLE only when voice_memo_count is above zero: a count of 2 shows
            // it, while 0 or any negative count gives GONE.
            this.recordImage.setVisibility(searchPageItemModelPageWithStrokeVoiceMemoCountInt0ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textBookName, searchPageItemModelPageWithStrokeNotebookName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPageName, searchPageItemModelPageWithStrokePageAlias);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            // In selection mode both buttons are GONE, otherwise VISIBLE. Only visibility changes
            // here, so btnFavorite keeps the image set by the page group.
            this.btnFavorite.setVisibility(pageListStatusSelectionModeViewGONEViewVISIBLE);
            this.btnMore.setVisibility(pageListStatusSelectionModeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Applied to layoutChk, whose visibility the selection group controls independently of
            // this border.
            DataBindingAdapter.setSelectedBorder(this.layoutChk, themeItemModelP3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchPageItemModel.all
        flag 1 (0x2L): pageListStatus.all
        flag 2 (0x4L): themeItemModel.all
        flag 3 (0x8L): searchPageItemModel.pageWithStroke
        flag 4 (0x10L): searchPageItemModel.isSelected
        flag 5 (0x20L): pageListStatus.selectionMode
        flag 6 (0x40L): themeItemModel.p3
        flag 7 (0x80L): null
        flag 8 (0x100L): (searchPageItemModel.pageWithStroke.voice_memo_count) > (0) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): (searchPageItemModel.pageWithStroke.voice_memo_count) > (0) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): searchPageItemModel.isSelected ? @drawable/form_check_on : @drawable/form_check_off
        flag 11 (0x800L): searchPageItemModel.isSelected ? @drawable/form_check_on : @drawable/form_check_off
        flag 12 (0x1000L): searchPageItemModel.pageWithStroke.page.is_favorite ? @drawable/btn_bookmark_timeline_p : @drawable/btn_bookmark_timeline_n
        flag 13 (0x2000L): searchPageItemModel.pageWithStroke.page.is_favorite ? @drawable/btn_bookmark_timeline_p : @drawable/btn_bookmark_timeline_n
        flag 14 (0x4000L): pageListStatus.selectionMode ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): pageListStatus.selectionMode ? View.GONE : View.VISIBLE
        flag 16 (0x10000L): searchPageItemModel.isSelected ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): searchPageItemModel.isSelected ? View.VISIBLE : View.GONE
    flag mapping end*/
}
