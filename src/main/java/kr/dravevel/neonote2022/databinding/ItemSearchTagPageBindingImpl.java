/*
 * Binds one search-result page row to three observable models: a search item that supplies the
 * page, its notebook data and its selection state, a list status that supplies selection mode, and
 * a theme that supplies a border value. Setters and field-change callbacks only OR bits into
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits in one
 * locked step and updates only the view groups whose masks they hit. Each model is registered
 * under a local field id from 0 to 2, which onFieldChange uses to send change events back to the
 * matching handler.
 */
package kr.dravevel.neonote2022.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;
import kr.dravevel.neonote2022.model.PageListStatus;
import kr.dravevel.neonote2022.model.SearchPageItemModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.Pages;

public class ItemSearchTagPageBindingImpl extends ItemSearchTagPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have ids but no bound expressions to their slots in the bindings array:
     * card_view goes to 9 and layout_sub to 10, after the tagged views at 0 to 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card_view, 9);
        sViewsWithIds.put(R.id.layout_sub, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * Finds the 11 views of the inflated layout by tag and id and hands the array to the private
     * constructor, whose casts depend on each slot holding the view type named there.
     */
    public ItemSearchTagPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemSearchTagPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable fields, matching the registration ids 0, 1 and 2
        // used by the three setters.
        super(bindingComponent, root, 3
            , (ImageView) bindings[5]
            , (ImageView) bindings[2]
            , (ImageView) bindings[8]
            , (CardView) bindings[9]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[10]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        // Once each bound view has been located, its layout tag is cleared so the tag is free for
        // other use.
        this.btnChk.setTag(null);
        this.btnFavorite.setTag(null);
        this.btnMore.setTag(null);
        this.layoutChk.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pageImage.setTag(null);
        this.recordImage.setTag(null);
        this.textBookName.setTag(null);
        this.textPageName.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even while all
        // three models are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Each of the four view-group masks in executeBindings (0x91, 0x89, 0xa2 and 0xc4)
            // contains 0x80, so this bit forces a full refresh.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings clears the flags, and
            // again after any setter call or observed change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches a variable id to its typed setter. An unknown id leaves the bindings
        // untouched and returns false, and a value of the wrong type for a known id fails at the
        // cast.
        if (124 == variableId) {
            setSearchPageItemModel((SearchPageItemModel) variable);
        }
        else if (105 == variableId) {
            setPageListStatus((PageListStatus) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchPageItemModel(@Nullable SearchPageItemModel SearchPageItemModel) {
        // Moves the change listener to the new model under local field 0, so later property
        // changes reach onChangeSearchPageItemModel. Bit 0x1 then makes both the check-box block
        // and the page block rebind.
        updateRegistration(0, SearchPageItemModel);
        this.mSearchPageItemModel = SearchPageItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }
    @Override
    public void setPageListStatus(@Nullable PageListStatus PageListStatus) {
        // Registers the status under local field 1. Bit 0x2 falls only in mask 0xa2, so replacing
        // the status touches only the visibility of the favorite and more buttons.
        updateRegistration(1, PageListStatus);
        this.mPageListStatus = PageListStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    @Override
    public void setThemeItemModel(@Nullable ThemeItemModel ThemeItemModel) {
        // Registers the theme under local field 2. Bit 0x4 falls only in mask 0xc4, so only the
        // border of the check layout is redone.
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
        // localFieldId is the id passed to updateRegistration, not a property id. An unknown id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchPageItemModel((SearchPageItemModel) object, fieldId);
            case 1 :
                return onChangePageListStatus((PageListStatus) object, fieldId);
            case 2 :
                return onChangeThemeItemModel((ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchPageItemModel(SearchPageItemModel SearchPageItemModel, int fieldId) {
        // fieldId 0 means the whole object changed, so it reuses the replace bit 0x1. Field 106
        // sets 0x8, which only mask 0x89 holds, so it refreshes the page image, the texts and the
        // favorite icon but not the check box. Field 129 sets 0x10, which only mask 0x91 holds.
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
    private boolean onChangePageListStatus(PageListStatus PageListStatus, int fieldId) {
        // Field 132 sets 0x20, which only mask 0xa2 holds, so it re-evaluates selection mode
        // alone.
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
    private boolean onChangeThemeItemModel(ThemeItemModel ThemeItemModel, int fieldId) {
        // Field 99 sets 0x40, which only mask 0xc4 holds, so it re-reads p3 for the border.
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
        // Copying and zeroing the flags under the lock means that a change arriving while views
        // are being set leaves fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchPageItemModel searchPageItemModel = mSearchPageItemModel;
        PageListStatus pageListStatus = mPageListStatus;
        ThemeItemModel themeItemModel = mThemeItemModel;
        // The defaults below are what the views receive when a model or a nested object is null.
        boolean isFavorite = false;
        PageWithStrokes pageWithStroke = null;
        Pages page = null;
        String notebookBookName = null;
        boolean isSelected = false;
        boolean isSelectionMode = false;
        String themeP3 = null;
        Drawable isSelectedBtnChkAndroidDrawableForm_check_onBtnChkAndroidDrawableForm_check_off = null;
        int isSelectedLayoutChkAndroidVisibleLayoutChkAndroidGone = 0;
        long pageIdCast = 0;
        int notebookSectionCast = 0;
        int notebookOwnerCast = 0;
        int notebookPage_order = 0;
        int pageListStatusSelectionModeGone = 0;
        long pageEdit = 0;
        String pageAlias = null;
        Drawable isFavoriteBtnFavoriteAndroidDrawableBtn_bookmark_timeline_pBtnFavoriteAndroidDrawableBtn_bookmark_timeline_n = null;
        int pageVoiceMemoCount = 0;
        int pageVoiceMemoCountGreaterThan0RecordImageAndroidVisibleRecordImageAndroidGone = 0;
        boolean pageVoiceMemoCountGreaterThan0 = false;
        int notebookBook = 0;

        if ((dirtyFlags & 0x99L) != 0) {



                // Example: after setSearchPageItemModel(null) the flags are 0x1, and 0x1 & 0x91 is
                // nonzero. isSelected stays false, so the check drawable is form_check_off and
                // layoutChk is GONE.
                if ((dirtyFlags & 0x91L) != 0) {
                        if (searchPageItemModel != null) {
                            // read SearchPageItemModel.selected
                            isSelected = searchPageItemModel.isSelected();
                        }
                    if((dirtyFlags & 0x91L) != 0) {
                        if(isSelected) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x10000L;
                        }
                    }
                        if(isSelected) {
                            isSelectedLayoutChkAndroidVisibleLayoutChkAndroidGone = View.VISIBLE;
                        }
                        else {
                            isSelectedLayoutChkAndroidVisibleLayoutChkAndroidGone = View.GONE;
                        }
                        // read isSelected ? @drawable/form_check_on : @drawable/form_check_off
                        isSelectedBtnChkAndroidDrawableForm_check_onBtnChkAndroidDrawableForm_check_off = AppCompatResources.getDrawable(btnChk.getContext(), isSelected ? R.drawable.form_check_on : R.drawable.form_check_off);
                }


                if ((dirtyFlags & 0x89L) != 0) {


                        if (searchPageItemModel != null) {
                            // read SearchPageItemModel.pageWithStroke
                            pageWithStroke = searchPageItemModel.getPageWithStroke();
                        }


                        // If pageWithStroke is null, page stays null as well and every value here
                        // keeps its default. displayPageImage then receives all zeros, and both
                        // texts are set to null.
                        if (pageWithStroke != null) {
                            // read pageWithStroke.book
                            notebookBook = pageWithStroke.book;
                            // read pageWithStroke.owner
                            notebookOwnerCast = pageWithStroke.owner;
                            // read pageWithStroke.page
                            page = pageWithStroke.page;
                            // read pageWithStroke.voice_memo_count
                            pageVoiceMemoCount = pageWithStroke.voice_memo_count;
                            // read pageWithStroke.section
                            notebookSectionCast = pageWithStroke.section;
                            // read pageWithStroke.notebook_name
                            notebookBookName = pageWithStroke.notebook_name;
                        }


                        // page is read from pageWithStroke, so a null wrapper skips this block
                        // too.
                        if (page != null) {
                            // read page.id
                            pageIdCast = page.id;
                            // read page.alias
                            pageAlias = page.alias;
                            // read page.date_edit
                            pageEdit = page.date_edit;
                            // read page.page_number
                            notebookPage_order = page.page_number;
                            // read page.is_favorite
                            isFavorite = page.is_favorite;
                        }
                    if((dirtyFlags & 0x89L) != 0) {
                        if(isFavorite) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read pageVoiceMemoCount > 0
                        pageVoiceMemoCountGreaterThan0 = pageVoiceMemoCount > 0;
                    if((dirtyFlags & 0x89L) != 0) {
                        if(pageVoiceMemoCountGreaterThan0) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                        isFavoriteBtnFavoriteAndroidDrawableBtn_bookmark_timeline_pBtnFavoriteAndroidDrawableBtn_bookmark_timeline_n = AppCompatResources.getDrawable(btnFavorite.getContext(), isFavorite ? R.drawable.btn_bookmark_timeline_p : R.drawable.btn_bookmark_timeline_n);

                        // The record icon shows only when voice_memo_count is at least 1; a count
                        // of 0 or less hides it.
                        if(pageVoiceMemoCountGreaterThan0) {
                            pageVoiceMemoCountGreaterThan0RecordImageAndroidVisibleRecordImageAndroidGone = View.VISIBLE;
                        }
                        else {
                            pageVoiceMemoCountGreaterThan0RecordImageAndroidVisibleRecordImageAndroidGone = View.GONE;
                        }
                }
        }


        // Selection mode hides the per-item buttons. When pageListStatus is null, isSelectionMode
        // stays false and the buttons stay VISIBLE.
        if ((dirtyFlags & 0xa2L) != 0) {


                if (pageListStatus != null) {
                    // read PageListStatus.selectionMode
                    isSelectionMode = pageListStatus.isSelectionMode();
                }
                if((dirtyFlags & 0xa2L) != 0) {
                    if(isSelectionMode) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if(isSelectionMode) {
                    pageListStatusSelectionModeGone = View.GONE;
                }
                else {
                    pageListStatusSelectionModeGone = View.VISIBLE;
                }
        }


        // themeP3 stays null when no theme is set, and it is still passed to setSelectedBorder.
        if ((dirtyFlags & 0xc4L) != 0) {



                    if (themeItemModel != null) {
                        // read themeItemModel.p3
                        themeP3 = themeItemModel.getP3();
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x91L) != 0) {

            // Views are written only after all values are computed. Each group is guarded by the
            // same mask that filled its values, so a group applies only values computed in this
            // pass.
            ImageViewBindingAdapter.setImageDrawable(this.btnChk, isSelectedBtnChkAndroidDrawableForm_check_onBtnChkAndroidDrawableForm_check_off);
            this.layoutChk.setVisibility(isSelectedLayoutChkAndroidVisibleLayoutChkAndroidGone);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.btnFavorite, isFavoriteBtnFavoriteAndroidDrawableBtn_bookmark_timeline_pBtnFavoriteAndroidDrawableBtn_bookmark_timeline_n);
            // The page image adapter receives the page id, section, owner, book, page number and
            // edit time. Any change under mask 0x89 calls it again with the current values.
            DataBindingAdapter.displayPageImage(this.pageImage, pageIdCast, notebookSectionCast, notebookOwnerCast, notebookBook, notebookPage_order, pageEdit);
            this.recordImage.setVisibility(pageVoiceMemoCountGreaterThan0RecordImageAndroidVisibleRecordImageAndroidGone);
            TextViewBindingAdapter.setText(this.textBookName, notebookBookName);
            TextViewBindingAdapter.setText(this.textPageName, pageAlias);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            // btnFavorite gets its drawable from the page block and its visibility from the
            // selection-mode block, so the two are updated independently.
            this.btnFavorite.setVisibility(pageListStatusSelectionModeGone);
            this.btnMore.setVisibility(pageListStatusSelectionModeGone);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            DataBindingAdapter.setSelectedBorder(this.layoutChk, themeP3);
        }
    }
}
