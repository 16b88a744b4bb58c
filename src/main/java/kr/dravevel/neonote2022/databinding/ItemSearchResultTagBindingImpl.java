/*
 * Binds one search-result row to three observable models: a page-list status, a search item
 * holding a tag-with-page record, and a theme model. Setters and property-change callbacks each OR
 * a bit into mDirtyFlags and request a rebind. executeBindings later copies those bits, clears
 * them, and updates only the views whose inputs match the set bits. Bit 0x80, set by
 * invalidateAll, is part of every mask, so a full invalidation refreshes all views. Every read and
 * write of mDirtyFlags happens inside synchronized(this).
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class ItemSearchResultTagBindingImpl extends ItemSearchResultTagBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the view ids card_view and layout_sub to slots 9 and 10 of the bindings array that
        // mapBindings fills; neither view receives a value in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 9);
        sViewsWithIds.put(R.id.layout_sub, 10);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemSearchResultTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array: slot 0 holds the root layout and slots 1 to 10
        // hold the views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemSearchResultTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, matching registration slots 0, 1 and 2 used
        // by the three setters.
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
        // Sets back to null the tags that mapBindings used to find each view, once the view has
        // been captured.
        this.btnChk.setTag(null);
        this.btnFavorite.setTag(null);
        this.btnMore.setTag(null);
        this.layoutChk.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pageImage.setTag(null);
        this.recordImage.setTag(null);
        this.textBookName.setTag(null);
        this.textPageName.setTag(null);
        // Attaches this binding to the root view, then invalidateAll schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags: 0x80 alone matches every mask in executeBindings
        // (0x89, 0xa2, 0x92, 0xc4), so the next pass refreshes every view.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed, because executeBindings resets the
            // flags to 0 when it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids 105, 125 and 163 are the same ids the setters pass to notifyPropertyChanged. Any
        // other id leaves the binding untouched and returns false. A value of the wrong type for a
        // matched id throws ClassCastException from the cast.
        boolean variableSet = true;
        if (105 == variableId) {
            setPageListStatus((kr.dravevel.neonote2022.model.PageListStatus) variable);
        }
        else if (125 == variableId) {
            setSearchPageTagItemModel((kr.dravevel.neonote2022.model.SearchPageTagItemModel) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPageListStatus(@Nullable kr.dravevel.neonote2022.model.PageListStatus PageListStatus) {
        // Registration slot 0 ties this object to case 0 of onFieldChange. Bit 0x1 then marks the
        // whole status as replaced, and only mask 0x89 reads that bit.
        updateRegistration(0, PageListStatus);
        this.mPageListStatus = PageListStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    public void setSearchPageTagItemModel(@Nullable kr.dravevel.neonote2022.model.SearchPageTagItemModel SearchPageTagItemModel) {
        // Slot 1 and bit 0x2. Bit 0x2 is in both masks 0xa2 and 0x92, so the checkbox views and
        // all tag-with-page views refresh.
        updateRegistration(1, SearchPageTagItemModel);
        this.mSearchPageTagItemModel = SearchPageTagItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Slot 2 and bit 0x4. Only the theme mask 0xc4 reads this bit, so just the border of
        // layoutChk is refreshed.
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
        // Routes a change on a registered object by the slot it was registered in; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePageListStatus((kr.dravevel.neonote2022.model.PageListStatus) object, fieldId);
            case 1 :
                return onChangeSearchPageTagItemModel((kr.dravevel.neonote2022.model.SearchPageTagItemModel) object, fieldId);
            case 2 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePageListStatus(kr.dravevel.neonote2022.model.PageListStatus PageListStatus, int fieldId) {
        // Field id 0 means the whole object changed and sets the same bit as the setter. Id 132
        // sets 0x8, which only mask 0x89 (selection mode) reads. Other ids return false and cause
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 132) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchPageTagItemModel(kr.dravevel.neonote2022.model.SearchPageTagItemModel SearchPageTagItemModel, int fieldId) {
        // Id 161 sets 0x10, read through mask 0x92 by the tag-with-page views. Id 129 sets 0x20,
        // read through mask 0xa2 by the checkbox views. Each change therefore refreshes only its
        // own group.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 161) {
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
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // Id 99 sets 0x40, which only mask 0xc4 tests, so the border is updated from p3.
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
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // update then sets fresh bits and triggers another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the whole pass on one set of models even if a setter replaces one of
        // them partway through.
        kr.dravevel.neonote2022.model.PageListStatus pageListStatus = mPageListStatus;
        kr.dravevel.neonote2022.model.SearchPageTagItemModel searchPageTagItemModel = mSearchPageTagItemModel;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;

        int btnCheckboxVisible = 0;
        boolean selectionMode = false;
        boolean selected = false;
        int layoutButtonsVisible = 0;
        android.graphics.drawable.Drawable searchPageTagItemModelSelectedBtnChkDrawable = null;
        android.graphics.drawable.Drawable tagWithPageIsFavoriteBtnFavoriteDrawable = null;
        int recyclerImageVisible = 0;
        int tagWithPageNotebookType = 0;
        java.lang.String tagWithPageAlias = null;
        int tagWithPageVoice_memo_count = 0;
        long tagWithPagePage_id = 0;
        int tagWithPageOwner = 0;
        int tagWithPageSection = 0;
        int tagWithPagePage_number = 0;
        boolean tagWithPageIs_favorite = false;
        java.lang.String tagWithPageNotebook_name = null;
        long pageDateModified = 0;
        java.lang.String themeItemModelP3 = null;
        kr.dravevel.neonote2022.room.data.TagWithPage tagWithPage = null;

        // Mask 0x89 covers a new status object, its field 132, and full invalidation. A null
        // status leaves selectionMode false, so the buttons stay VISIBLE (0). Selection mode on
        // gives GONE (8).
        if ((dirtyFlags & 0x89L) != 0) {


                if (pageListStatus != null) {
                    // read pageListStatus.isSelectionMode
                    selectionMode = pageListStatus.isSelectionMode();
                }
            if((dirtyFlags & 0x89L) != 0) {
                if(selectionMode) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read pageListStatus.isSelectionMode ? View.GONE : View.VISIBLE
                layoutButtonsVisible = ((selectionMode) ? (8) : (0));
        }
        // Mask 0xa2 covers a new search item, its field 129, and full invalidation. For example,
        // selected true gives form_check_on and VISIBLE (0). A null item counts as unselected and
        // gives form_check_off and GONE (8).
        if ((dirtyFlags & 0xa2L) != 0) {


                if (searchPageTagItemModel != null) {
                    // read searchPageTagItemModel.selected
                    selected = searchPageTagItemModel.isSelected();
                }
            if((dirtyFlags & 0xa2L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }


                // read searchPageTagItemModel.selected ? @drawable/form_check_on : @drawable/form_check_off
                searchPageTagItemModelSelectedBtnChkDrawable = AppCompatResources.getDrawable(btnChk.getContext(), selected ? R.drawable.form_check_on : R.drawable.form_check_off);
                // read searchPageTagItemModel.selected ? View.VISIBLE : View.GONE
                btnCheckboxVisible = ((selected) ? (0) : (8));
        }
        // Mask 0x92 covers a new search item, its field 161, and full invalidation. When the item
        // or its tagWithPage is null, every value keeps its default: ids and counts 0, names null,
        // not favorite.
        if ((dirtyFlags & 0x92L) != 0) {


                if (searchPageTagItemModel != null) {
                    // read searchPageTagItemModel.tagWithPage
                    tagWithPage = searchPageTagItemModel.getTagWithPage();
                }


                if (tagWithPage != null) {
                    // read tagWithPage.notebook_type
                    tagWithPageNotebookType = tagWithPage.notebook_type;
                    // read tagWithPage.alias
                    tagWithPageAlias = tagWithPage.alias;
                    // read tagWithPage.voice_memo_count
                    tagWithPageVoice_memo_count = tagWithPage.voice_memo_count;
                    // read tagWithPage.page_id
                    tagWithPagePage_id = tagWithPage.page_id;
                    // read tagWithPage.owner
                    tagWithPageOwner = tagWithPage.owner;
                    // read tagWithPage.section
                    tagWithPageSection = tagWithPage.section;
                    // read tagWithPage.page_number
                    tagWithPagePage_number = tagWithPage.page_number;
                    // read tagWithPage.is_favorite
                    tagWithPageIs_favorite = tagWithPage.is_favorite;
                    // read tagWithPage.notebook_name
                    tagWithPageNotebook_name = tagWithPage.notebook_name;
                    // read tagWithPage.date_modified
                    pageDateModified = tagWithPage.date_modified;
                }
            if((dirtyFlags & 0x92L) != 0) {
                if(tagWithPageIs_favorite) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // Example: a voice_memo_count of 3 gives true and recordImage VISIBLE. A count of
                // 0 or less gives GONE.
                boolean recyclerImageViewTagWithPageVoiceMemoCountGreaterThanZero0 = false;

                // read (tagWithPage.voice_memo_count) > (0)
                recyclerImageViewTagWithPageVoiceMemoCountGreaterThanZero0 = (tagWithPageVoice_memo_count) > (0);
            if((dirtyFlags & 0x92L) != 0) {
                if(recyclerImageViewTagWithPageVoiceMemoCountGreaterThanZero0) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // read (tagWithPage.voice_memo_count) > (0) ? View.VISIBLE : View.GONE
                recyclerImageVisible = ((recyclerImageViewTagWithPageVoiceMemoCountGreaterThanZero0) ? (0) : (8));
                // read tagWithPage.is_favorite ? @drawable/btn_bookmark_timeline_p : @drawable/btn_bookmark_timeline_n
                tagWithPageIsFavoriteBtnFavoriteDrawable = AppCompatResources.getDrawable(btnFavorite.getContext(), tagWithPageIs_favorite ? R.drawable.btn_bookmark_timeline_p : R.drawable.btn_bookmark_timeline_n);
        }
        // Mask 0xc4 covers a new theme object, its field 99, and full invalidation; a null theme
        // leaves p3 null.
        if ((dirtyFlags & 0xc4L) != 0) {


                if (themeItemModel != null) {
                    // read themeItemModel.p3
                    themeItemModelP3 = themeItemModel.getP3();
                }
        }
        // The view writes reuse the same masks as the reads above, so each view is set only in a
        // pass where its value was computed.
        if ((dirtyFlags & 0xa2L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnChk, searchPageTagItemModelSelectedBtnChkDrawable);
            this.layoutChk.setVisibility(btnCheckboxVisible);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // Both buttons share one value and are hidden while selection mode is on.
            this.btnFavorite.setVisibility(layoutButtonsVisible);
            this.btnMore.setVisibility(layoutButtonsVisible);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnFavorite, tagWithPageIsFavoriteBtnFavoriteDrawable);
            // All six page values go in one call, so displayPageImage runs again on any change
            // under mask 0x92, even when only the name or alias changed.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.displayPageImage(this.pageImage, tagWithPagePage_id, tagWithPageSection, tagWithPageOwner, tagWithPageNotebookType, tagWithPagePage_number, pageDateModified);
            this.recordImage.setVisibility(recyclerImageVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textBookName, tagWithPageNotebook_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPageName, tagWithPageAlias);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // layoutChk gets its border here from p3 and its visibility from the 0xa2 block, so
            // the two can update in different passes.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSelectedBorder(this.layoutChk, themeItemModelP3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
