/*
 * Pushes a MoreItem's icon and name, and a ThemeItemModel's p1 value, into the item_more_view
 * views, redoing only what changed. Setters and observer callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock and
 * reads only the values whose bits are set. Bit 0x1 marks a new MoreItem, 0x2 a new
 * ThemeItemModel, 0x4, 0x8 and 0x10 single-property changes, and 0x20 a full invalidation.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;

public class ItemMoreViewBindingImpl extends ItemMoreViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ItemMoreViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns three views in slots 0 to 2: the root
        // layout, the ImageView and the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMoreViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.textView.setTag(null);
        // Layout tags are cleared once the views are found, and the root is then tagged with this
        // binding so a later bind call can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is contained in every mask executeBindings tests, so this one bit forces
                // all three view updates.
                mDirtyFlags = 0x20L;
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
        // Unknown ids return false so the caller can tell this layout has no such variable.
        if (88 == variableId) {
            setMoreItem((kr.dravevel.neonote2022.model.MoreItem) variable);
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
    public void setMoreItem(@Nullable kr.dravevel.neonote2022.model.MoreItem MoreItem) {
        // Moves the observer in slot 0 from the previous MoreItem to this one, so its later
        // property changes reach onFieldChange.
        updateRegistration(0, MoreItem);
        this.mMoreItem = MoreItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    @Override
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
        switch (localFieldId) {
            case 0 :
                return onChangeMoreItem((kr.dravevel.neonote2022.model.MoreItem) object, fieldId);
            case 1 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMoreItem(kr.dravevel.neonote2022.model.MoreItem MoreItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 64) {
            // Property 64 sets 0x4, which only the icon mask 0x25 contains, so only the ImageView
            // resource is refreshed.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 89) {
            // Property 89 sets 0x8, covered only by mask 0x29, so only the text is refreshed.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock lets changes that arrive during binding set fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.model.MoreItem moreItem = mMoreItem;
        String javaLangStringMoreItemName = null;
        int moreItemIconResId = 0;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        String themeItemModelP1 = null;

        // For example, if only 0x8 is set, 0x8 & 0x2d passes, 0x25 fails and 0x29 passes, so
        // getName is read and the text set while the icon is untouched.
        if ((dirtyFlags & 0x2dL) != 0) {
            if ((dirtyFlags & 0x25L) != 0) {
                // A null MoreItem leaves the icon at 0 and the name null, and those defaults are
                // still passed to the adapters.
                if(moreItem != null) {
                        // read moreItem.getIconResId()
                        moreItemIconResId = moreItem.getIconResId();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if(moreItem != null) {
                        // read moreItem.getName()
                        javaLangStringMoreItemName = moreItem.getName();
                }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            DataBindingAdapter.setBackgroundColor(this.mboundView1, themeItemModelP1);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            DataBindingAdapter.setImageViewResource(this.mboundView1, moreItemIconResId);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, javaLangStringMoreItemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
