/*
 * Keeps one installed-language row in step with a ResourceTypeItem: the language label, whether
 * the delete icon is enabled, and whether the selected mark shows. The item is observed at local
 * id 0, so its change callbacks and setResourceTypeItem both set bits in mDirtyFlags under a lock
 * on this. executeBindings takes those bits and recomputes only the outputs whose mask they touch.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemInstalledLanguageBindingImpl extends ItemInstalledLanguageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all four views, the root included, carry expressions or bound tags, so none are
     * id-only.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemInstalledLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root, label, selected mark and delete icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemInstalledLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the item at id 0, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the layout tags used to locate each bound view.
        this.deleteImg.setTag(null);
        this.itemInstalledLayout.setTag(null);
        this.languageText.setTag(null);
        this.selectedImg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit, present in both view masks, so the first pass sets
                // every output.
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
        // 118 is also the id setResourceTypeItem notifies; any other id returns false.
        if (118 == variableId) {
            setResourceTypeItem((kr.dravevel.neonote2022.model.ResourceTypeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResourceTypeItem(@Nullable kr.dravevel.neonote2022.model.ResourceTypeItem ResourceTypeItem) {
        // Moves the listener at local id 0 to the new item; null just drops the old one.
        updateRegistration(0, ResourceTypeItem);
        this.mResourceTypeItem = ResourceTypeItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeResourceTypeItem((kr.dravevel.neonote2022.model.ResourceTypeItem) object, fieldId);
        }
        return false;
    }
    /**
     * Maps property ids to bits (117 resourceType, 187 isUsingLanguage, per the mapping at the
     * end); any other id returns false and causes no rebind.
     */
    private boolean onChangeResourceTypeItem(kr.dravevel.neonote2022.model.ResourceTypeItem ResourceTypeItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 117) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 187) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so a change landing during this pass waits for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.model.ResourceTypeItem resourceTypeItem = mResourceTypeItem;
        kr.dravevel.neonote2022.hwr.HwrCore.ResourceType resourceTypeItemResourceType = null;
        int usingLanguageVisibleGone = 0;
        boolean usingLanguage = false;
        boolean resourceTypeItemResourceTypeNotEnUs = false;

        // 0xf covers bits 0 to 3; bits 4 and 5 are only ever set inside this block.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is item, resourceType or catch-all.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (resourceTypeItem != null) {
                        // read resourceTypeItem.resourceType
                        resourceTypeItemResourceType = resourceTypeItem.getResourceType();
                    }


                    // read resourceTypeItem.resourceType != en_US
                    resourceTypeItemResourceTypeNotEnUs = (resourceTypeItemResourceType) != (kr.dravevel.neonote2022.hwr.HwrCore.ResourceType.en_US);
            }
            // 0xd is item, isUsingLanguage or catch-all; a null item gives false and the mark is
            // GONE.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (resourceTypeItem != null) {
                        // read resourceTypeItem.isUsingLanguage
                        usingLanguage = resourceTypeItem.isUsingLanguage();
                    }
                // Records the branch in bit 4 or 5 of the local copy only.
                if((dirtyFlags & 0xdL) != 0) {
                    if(usingLanguage) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read (resourceTypeItem.isUsingLanguage) ? View.VISIBLE : View.GONE
                    usingLanguageVisibleGone = ((usingLanguage) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            // Deletion is disabled only for the en_US type.
            this.deleteImg.setEnabled(resourceTypeItemResourceTypeNotEnUs);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setResourceNameByType(this.languageText, resourceTypeItemResourceType);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Shows the selected mark only while the language is in use.
            this.selectedImg.setVisibility(usingLanguageVisibleGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resourceTypeItem
        flag 1 (0x2L): resourceTypeItem.resourceType
        flag 2 (0x4L): resourceTypeItem.isUsingLanguage
        flag 3 (0x8L): null
        flag 4 (0x10L): (resourceTypeItem.isUsingLanguage) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): (resourceTypeItem.isUsingLanguage) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
