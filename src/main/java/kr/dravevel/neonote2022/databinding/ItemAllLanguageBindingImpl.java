/*
 * Keeps the language row's views in step with a ResourceTypeItem and a ThemeItemModel, redrawing
 * only the views whose inputs changed. Setters and observable-field callbacks OR bits into
 * mDirtyFlags under the object lock and request a rebind. executeBindings later takes and clears
 * the mask in one locked step, calls only the getters it needs, and applies visibility, progress,
 * drawable and text. Bits 0x1 and 0x2 mean the item or theme object itself changed; 0x4, 0x8, 0x10
 * and 0x20 mean single observed fields changed; 0x40 means a full refresh.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemAllLanguageBindingImpl extends ItemAllLanguageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings collects the four tagged views of the layout, with the root ConstraintLayout at
     * index 0, into the array the private constructor unpacks.
     */
    public ItemAllLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAllLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of watched local fields: slot 0 for the resource item and slot 1 for the
        // theme model, matching the updateRegistration calls and the onFieldChange switch.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.installBtn.setTag(null);
        this.installProgressBar.setTag(null);
        this.languageText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a complete first bind so every view gets its initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed; 0x40 is in every mask that executeBindings tests, so
                // every view is refreshed, and this also replaces the all-ones starting value of
                // the field.
                mDirtyFlags = 0x40L;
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
        // 118 and 163 are the ids that the matching setters also pass to notifyPropertyChanged;
        // any other id returns false so the caller can tell the variable does not belong to this
        // layout.
        if (118 == variableId) {
            setResourceTypeItem((kr.dravevel.neonote2022.model.ResourceTypeItem) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResourceTypeItem(@Nullable kr.dravevel.neonote2022.model.ResourceTypeItem ResourceTypeItem) {
        // Registering under local field 0 moves the change listener from the previous item to the
        // new one, so later field notifications arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ResourceTypeItem);
        this.mResourceTypeItem = ResourceTypeItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        updateRegistration(1, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId tells which registered object fired: 0 is the resource item and 1 is the
        // theme model; returning true asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeResourceTypeItem((kr.dravevel.neonote2022.model.ResourceTypeItem) object, fieldId);
            case 1 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeResourceTypeItem(kr.dravevel.neonote2022.model.ResourceTypeItem ResourceTypeItem, int fieldId) {
        // Field id 0 stands for a change to the whole object, so it sets the same bit as replacing
        // the item and refreshes every item-based view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 117) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 192) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock means a change flagged while the views are
        // being updated stays set for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.model.ResourceTypeItem resourceTypeItem = mResourceTypeItem;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.String themeItemModelP1 = null;
        boolean resourceTypeItemViewTypeEquals1 = false;
        int resourceTypeItemDownloadPercent = 0;
        int resourceTypeItemViewType = 0;
        boolean resourceTypeItemViewTypeEquals2 = false;
        int integerInstallBtn = 0;
        kr.dravevel.neonote2022.hwr.HwrCore.ResourceType resourceTypeItemResourceType = null;
        int integerInstallProgressBar = 0;

        // 0x5d is the union of the three item masks below (0x45, 0x51, 0x49), so none of the item
        // getters are called when no item bit is set.
        if ((dirtyFlags & 0x5dL) != 0) {


            if ((dirtyFlags & 0x45L) != 0) {

                    // With a null item the locals keep their defaults: null resource type, 0
                    // percent and view type 0.
                    if (resourceTypeItem != null) {
                        // read resourceTypeItem.resourceType
                        resourceTypeItemResourceType = resourceTypeItem.getResourceType();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (resourceTypeItem != null) {
                        // read resourceTypeItem.downloadPercent
                        resourceTypeItemDownloadPercent = resourceTypeItem.getDownloadPercent();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                    if (resourceTypeItem != null) {
                        // read resourceTypeItem.viewType
                        resourceTypeItemViewType = resourceTypeItem.getViewType();
                    }


                    // read resourceTypeItem.viewType == 1
                    resourceTypeItemViewTypeEquals1 = (resourceTypeItemViewType) == (1);
                    // read resourceTypeItem.viewType == 2
                    resourceTypeItemViewTypeEquals2 = (resourceTypeItemViewType) == (2);
                if((dirtyFlags & 0x49L) != 0) {
                    if(resourceTypeItemViewTypeEquals1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x49L) != 0) {
                    if(resourceTypeItemViewTypeEquals2) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // Example: viewType 1 makes the progress bar visible and the install button gone,
                // viewType 2 does the reverse, and any other value, including 0 from a null item,
                // hides both.
                if((dirtyFlags & 0x49L) != 0) {
                        integerInstallBtn = ((resourceTypeItemViewTypeEquals2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        integerInstallProgressBar = ((resourceTypeItemViewTypeEquals1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {


            if ((dirtyFlags & 0x62L) != 0) {

                    // A null theme leaves p1 null, and that null is still passed to
                    // setProgressDrawable.
                    if (themeItemModel != null) {
                        // read themeItemModel.p1
                        themeItemModelP1 = themeItemModel.getP1();
                    }
            }
        }
        // Views are written only when their own inputs changed; for example a download-percent
        // change alone sets 0x10, which is in 0x51 only, so only setProgress runs.
        if ((dirtyFlags & 0x49L) != 0) {

            this.installBtn.setVisibility(integerInstallBtn);
            this.installProgressBar.setVisibility(integerInstallProgressBar);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setProgressDrawable(this.installProgressBar, themeItemModelP1);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.installProgressBar.setProgress(resourceTypeItemDownloadPercent);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setResourceNameByType(this.languageText, resourceTypeItemResourceType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
