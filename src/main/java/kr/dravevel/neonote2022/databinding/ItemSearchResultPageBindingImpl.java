/*
 * Keeps a search-result page row in step with three observable models: a page item (selection
 * state and page data), a list status (selection mode) and a theme. Setters and field-change
 * callbacks only OR bits into mDirtyFlags under a lock and request a rebind. executeBindings later
 * takes and clears those bits in one step, and it updates only the view groups whose masks those
 * bits touch. Bit 0x80 from invalidateAll is part of every mask, so a full invalidation refreshes
 * every view.
 */
package kr.dravevel.neonote2022.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;
import kr.dravevel.neonote2022.model.PageListStatus;
import kr.dravevel.neonote2022.model.SearchPageItemModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.Pages;

public class ItemSearchResultPageBindingImpl extends ItemSearchResultPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with layout ids get fixed slots in the bindings array: card_view at 9 and
        // layout_sub at 10, within the 11 slots that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 9);
        sViewsWithIds.put(R.id.layout_sub, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemSearchResultPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds the 11-entry view array, and the private constructor unpacks it by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemSearchResultPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields, one per model variable, matching the slots 0, 1
        // and 2 registered in the setters. Each array index is cast to the view type at that
        // position of the superclass parameter list, so the order here must match that list.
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
        // Clears the tag of each bound view once it has been taken from the array.
        this.btnChk.setTag(null);
        this.btnFavorite.setTag(null);
        this.btnMore.setTag(null);
        this.layoutChk.setTag(null);
        // Slot 0 is the root ConstraintLayout, and this class keeps it itself rather than passing
        // it to the superclass.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pageImage.setTag(null);
        this.recordImage.setTag(null);
        this.textBookName.setTag(null);
        this.textPageName.setTag(null);
        setRootTag(root);
        // Schedules a first full bind so every view is filled before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x80 alone is enough, because every update mask in
        // executeBindings includes it.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, a field change or invalidateAll, means
            // executeBindings has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown variable id leaves every model untouched and returns false, so the caller can
        // tell that the id was not handled.
        boolean variableSet = true;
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
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchPageItemModel(@Nullable kr.dravevel.neonote2022.model.SearchPageItemModel SearchPageItemModel) {
        // Registers this binding as the listener for slot 0, so later property changes on the
        // model arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, SearchPageItemModel);
        this.mSearchPageItemModel = SearchPageItemModel;
        synchronized(this) {
            // Bit 0x1 is in both masks 0x91 and 0x89, so a new model refreshes the selection views
            // and the page data.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under id 124, then schedules executeBindings instead
        // of binding at once.
        notifyPropertyChanged(124);
        super.requestRebind();
    }
    @Override
    public void setPageListStatus(@Nullable kr.dravevel.neonote2022.model.PageListStatus PageListStatus) {
        updateRegistration(1, PageListStatus);
        this.mPageListStatus = PageListStatus;
        synchronized(this) {
            // Bit 0x2 feeds only mask 0xa2, which controls the visibility of the favorite and more
            // buttons.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    @Override
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        updateRegistration(2, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            // Bit 0x4 feeds only mask 0xc4, which controls the selected border of layoutChk.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration. The return value tells
        // the caller whether the change dirtied this binding, and unknown slots return false.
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
        // Field id 0 stands for the whole model and sets the same bit as the setter. Field 106
        // sets 0x8, which only the page-data mask 0x89 reads. Field 129 sets 0x10, which only the
        // selection mask 0x91 reads. Any other field is ignored.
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
        // Field 132 sets 0x20, which is in mask 0xa2, so only button visibility is recomputed.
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
        // Field 99 sets 0x40, which is in mask 0xc4, so only the border is redrawn.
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
        // Copies and clears the flags in one locked step. Changes that arrive while binding set
        // new bits, and those bits get their own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Models are read once into locals, so every group in this pass sees the same objects even
        // if a setter runs meanwhile.
        SearchPageItemModel searchPageItemModel = mSearchPageItemModel;
        PageListStatus pageListStatus = mPageListStatus;
        ThemeItemModel themeItemModel = mThemeItemModel;
        Drawable btnChkDrawable = null;
        int layoutChkVisibility = 0;
        Drawable btnFavoriteDrawable = null;
        int recordImageVisibility = 0;
        int btnFavoriteVisibility = 0;
        // The page fields keep these zero and null defaults when the item model, its
        // pageWithStroke or its page is null, and they are passed to the views as they are.
        String notebookName = null;
        String pageAlias = null;
        long pageId = 0;
        int pageSection = 0;
        int pageOwner = 0;
        int pageBook = 0;
        int pageNumber = 0;
        long pageDateEdit = 0;
        String p3ThemeItemModel = null;

        // 0x99 is the union of the two item-model groups below. Example: a change of field 129
        // alone gives 0x10, which passes 0x99 and 0x91 but not 0x89, so only the check drawable
        // and the layoutChk visibility are recomputed.
        if ((dirtyFlags & 0x99L) != 0) {
            if ((dirtyFlags & 0x91L) != 0) {
                boolean selected = false;
                // A null model counts as unselected, so layoutChk becomes GONE and the check-off
                // drawable is shown.
                if (searchPageItemModel != null) {
                    selected = searchPageItemModel.isSelected();
                }
                if (selected) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
                layoutChkVisibility = selected ? View.VISIBLE : View.GONE;
                btnChkDrawable = AppCompatResources.getDrawable(btnChk.getContext(),
                        selected ? R.drawable.form_check_on : R.drawable.form_check_off);
            }
            if ((dirtyFlags & 0x89L) != 0) {
                PageWithStrokes pageWithStroke = null;
                Pages page = null;
                int voiceMemoCount = 0;
                boolean isFavorite = false;
                if (searchPageItemModel != null) {
                    pageWithStroke = searchPageItemModel.getPageWithStroke();
                }
                // Each level may be null. Stopping at the first null leaves the rest at their
                // defaults, so displayPageImage gets id 0 and both texts are set to null.
                if (pageWithStroke != null) {
                    pageBook = pageWithStroke.book;
                    pageOwner = pageWithStroke.owner;
                    page = pageWithStroke.page;
                    voiceMemoCount = pageWithStroke.voice_memo_count;
                    pageSection = pageWithStroke.section;
                    notebookName = pageWithStroke.notebook_name;
                }
                if (page != null) {
                    pageId = page.id;
                    pageAlias = page.alias;
                    pageDateEdit = page.date_edit;
                    pageNumber = page.page_number;
                    isFavorite = page.is_favorite;
                }
                if (isFavorite) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
                // Only a strictly positive voice memo count shows recordImage; zero or a negative
                // count hides it with GONE.
                if (voiceMemoCount > 0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                btnFavoriteDrawable = AppCompatResources.getDrawable(btnFavorite.getContext(),
                        isFavorite ? R.drawable.btn_bookmark_timeline_p : R.drawable.btn_bookmark_timeline_n);
                recordImageVisibility = voiceMemoCount > 0 ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            boolean selectionMode = false;
            // With no status object, selection mode counts as off, so the buttons stay VISIBLE.
            if (pageListStatus != null) {
                selectionMode = pageListStatus.isSelectionMode();
            }
            if (selectionMode) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
            // This value is the inverse of selection mode, and it is applied to both btnFavorite
            // and btnMore.
            btnFavoriteVisibility = selectionMode ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // p3 stays null when there is no theme, and null is then passed on to
            // setSelectedBorder.
            if (themeItemModel != null) {
                p3ThemeItemModel = themeItemModel.getP3();
            }
        }
        // The view writes reuse the masks from the computations above, so a view is touched only
        // when its values were just recomputed.
        if ((dirtyFlags & 0x91L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.btnChk, btnChkDrawable);
            this.layoutChk.setVisibility(layoutChkVisibility);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.btnFavorite, btnFavoriteDrawable);
            // All six page values go to the adapter together whenever any page-data bit is set.
            DataBindingAdapter.displayPageImage(this.pageImage, pageId, pageSection, pageOwner, pageBook, pageNumber, pageDateEdit);
            this.recordImage.setVisibility(recordImageVisibility);
            TextViewBindingAdapter.setText(this.textBookName, notebookName);
            TextViewBindingAdapter.setText(this.textPageName, pageAlias);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            this.btnFavorite.setVisibility(btnFavoriteVisibility);
            this.btnMore.setVisibility(btnFavoriteVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            DataBindingAdapter.setSelectedBorder(this.layoutChk, p3ThemeItemModel);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces the value with
     * 0x80.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
