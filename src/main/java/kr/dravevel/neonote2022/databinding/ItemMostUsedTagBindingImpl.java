/*
 * Writes a TagWithPageCount's page count and tag title into two TextViews. setTagItem stores the
 * item, sets dirty bit 0x1 and requests a rebind; executeBindings then clears the flags and sets
 * both texts together, because every flag falls in the same 0x3 mask. The item is not registered
 * for observation, so the texts refresh only when a new item is assigned through setTagItem.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemMostUsedTagBindingImpl extends ItemMostUsedTagBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMostUsedTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots come back: the root ConstraintLayout at 0, the title at 1 and the page count
        // at 2, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMostUsedTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tagItemPageCount.setTag(null);
        this.tagItemTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh; it falls inside mask 0x3 just like the item bit 0x1.
                mDirtyFlags = 0x2L;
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
        // Any id other than 158 returns false, so the caller learns this layout has no such
        // variable.
        if (158 == variableId) {
            setTagItem((kr.dravevel.neonote2022.room.data.TagWithPageCount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTagItem(@Nullable kr.dravevel.neonote2022.room.data.TagWithPageCount TagItem) {
        this.mTagItem = TagItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps any update that arrives mid-bind
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.room.data.TagWithPageCount tagItem = mTagItem;
        int tagItemPageCount = 0;
        java.lang.String javaLangStringTagItemPageCount = null;
        java.lang.String tagItemTagTitle = null;
        kr.dravevel.neonote2022.room.entity.Tags tagItemTag = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the count at 0, so the count view shows "0" and the title is
                // cleared to null.
                if (tagItem != null) {
                    // read tagItem.page_count
                    tagItemPageCount = tagItem.page_count;
                    // read tagItem.tag
                    tagItemTag = tagItem.tag;
                }


                // read String.valueOf(tagItem.page_count)
                javaLangStringTagItemPageCount = java.lang.String.valueOf(tagItemPageCount);


                // The nested tag can itself be null, in which case the title stays null.
                if (tagItemTag != null) {
                    // read tagItem.tag.title
                    tagItemTagTitle = tagItemTag.title;
                }
        }
        // For example, a page_count of 12 reaches the count view as "12"; String.valueOf on an int
        // never yields null.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagItemPageCount, javaLangStringTagItemPageCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagItemTitle, tagItemTagTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
