/*
 * Fills a tag list row. textTagCount shows how many pages the TagWithPages item holds, and it is
 * hidden whenever the page id observable returned by the static TagViewModel.getPageId() holds
 * anything but -1. setTagItem sets bit 0x2 and requests a rebind, and page id changes arrive
 * through observed field 0 and set bit 0x1. executeBindings takes the bits and updates the count
 * text and its visibility separately.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kr.dravevel.neonote2022.R;

public class ItemTagBindingImpl extends ItemTagBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // layout_item, text_tag and image_right are looked up by id into slots 2 to 4. Slots 0 and
        // 1, the root and textTagCount, are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_item, 2);
        sViewsWithIds.put(R.id.text_tag, 3);
        sViewsWithIds.put(R.id.image_right, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The root layout is kept in a private field because the base class exposes no field for
        // it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTagCount.setTag(null);
        setRootTag(root);
        // Marks all expressions dirty, so the first pass sets both the count text and its
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (158 == variableId) {
            setTagItem((kr.dravevel.neonote2022.room.data.TagWithPages) variable);
        }
        else if (160 == variableId) {
            setTagViewModel((kr.dravevel.neonote2022.viewmodel.TagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 dirties only the count text, under mask 0xa.
     */
    public void setTagItem(@Nullable kr.dravevel.neonote2022.room.data.TagWithPages TagItem) {
        this.mTagItem = TagItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }
    /**
     * Stores the view model without a dirty bit or a rebind, so setting it alone changes no view.
     * The page id is read through the static TagViewModel.getPageId() rather than through this
     * instance.
     */
    public void setTagViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.TagViewModel TagViewModel) {
        this.mTagViewModel = TagViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTagViewModelPageId((androidx.databinding.ObservableLong) object, fieldId);
        }
        return false;
    }
    /**
     * The ObservableLong reports field id 0 when its value is set, which sets bit 0x1 so the next
     * pass recomputes the count's visibility.
     */
    private boolean onChangeTagViewModelPageId(androidx.databinding.ObservableLong TagViewModelPageId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits under the lock, so changes made during this pass
            // trigger another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textTagCountJavaLangObjectNullTagItemPagesSizeInt = null;
        java.util.List<kr.dravevel.neonote2022.room.data.PageTagMapWithPages> tagItemPages = null;
        androidx.databinding.ObservableLong tagViewModelPageId = null;
        long tagViewModelPageIdGet = 0L;
        boolean countTextJavaLangLongNullTagViewModelPageIdGet1L = false;
        kr.dravevel.neonote2022.room.data.TagWithPages tagItem = mTagItem;
        int countJavaLangObjectNullInt = 0;
        int countTextJavaLangLongNullTagViewModelPageIdGet1LJavaLangObjectNullInt1 = 0;

        // The count is the size of tagItem.pages, or 0 when the item or its list is null; a tag
        // with three pages shows 3.
        if ((dirtyFlags & 0xaL) != 0) {



                if (tagItem != null) {
                    // read tagItem.pages
                    tagItemPages = tagItem.pages;
                }


                // read (tagItem.pages == null) ? 0 : tagItem.pages.size()
                countJavaLangObjectNullInt = ((tagItemPages == null) ? 0 : tagItemPages.size());


                // read Integer.toString((tagItem.pages == null) ? 0 : tagItem.pages.size())
                textTagCountJavaLangObjectNullTagItemPagesSizeInt = java.lang.Integer.toString(countJavaLangObjectNullInt);
        }
        // Fetches the observable again on each pass and registers it as field 0, so a replaced
        // observable is still followed. When it is null, the value stays 0L.
        if ((dirtyFlags & 0x9L) != 0) {

                // read TagViewModel.getPageId()
                tagViewModelPageId = kr.dravevel.neonote2022.viewmodel.TagViewModel.getPageId();

                if (tagViewModelPageId != null) {
                    // read tagViewModel.pageId.get()
                    tagViewModelPageIdGet = tagViewModelPageId.get();
                }
                updateRegistration(0, tagViewModelPageId);


                // read tagViewModel.pageId.get() != -1L
                countTextJavaLangLongNullTagViewModelPageIdGet1L = (((tagViewModelPageIdGet) != (-1L)));
            if((dirtyFlags & 0x9L) != 0) {
                if(countTextJavaLangLongNullTagViewModelPageIdGet1L) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (tagViewModel.pageId.get() != -1L) ? (View.GONE) : (View.VISIBLE)
                countTextJavaLangLongNullTagViewModelPageIdGet1LJavaLangObjectNullInt1 = ((countTextJavaLangLongNullTagViewModelPageIdGet1L) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.textTagCount.setVisibility(countTextJavaLangLongNullTagViewModelPageIdGet1LJavaLangObjectNullInt1);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.textTagCount, textTagCountJavaLangObjectNullTagItemPagesSizeInt);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
