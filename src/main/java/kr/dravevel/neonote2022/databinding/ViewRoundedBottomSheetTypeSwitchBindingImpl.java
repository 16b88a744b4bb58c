/*
 * Keeps the menu row's switch track tinted from the theme's p1 value. A theme passed to
 * setThemeItemModel becomes observed local 0, so its change callbacks land in onFieldChange, which
 * only sets dirty bits. The setter sets its own bit and schedules a rebind. executeBindings later
 * takes and clears the flags under the lock and, when any bit is set, reads p1 and hands it to
 * setSwitchTrack.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.BR;
import kr.dravevel.neonote2022.R;

/**
 * Tints the switch track with the theme's p1. Dirty bits: 0x1 the theme as a whole, 0x2 its p1,
 * 0x4 a full rebind.
 */
public class ViewRoundedBottomSheetTypeSwitchBindingImpl extends ViewRoundedBottomSheetTypeSwitchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots. The icon and title land in slots 2 and 3 and are cast to
        // ImageView and TextView in the private constructor, so the numbers here and there must
        // agree.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_menu, 2);
        sViewsWithIds.put(R.id.text_menu, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewRoundedBottomSheetTypeSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 1 is the switch; slots 2 and 3 are found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewRoundedBottomSheetTypeSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local: slot 0 is the theme.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Switch) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags by which mapBindings found the root and the switch, freeing
        // those view tags.
        this.switchMenu.setTag(null);
        setRootTag(root);
        // The first pass carries the full-rebind bit 0x4 and so applies the track once, passing a
        // null p1 if no theme is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Registering before storing moves the listener from the old theme to the new one; a null
        // theme only drops the old registration.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 97) {
            // Field id 97 sets bit 0x2; any other theme field returns false below, and no rebind
            // follows.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives while the switch is
            // being updated sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.String themeItemModelP1 = null;

        // All three bits share one path. For example, a whole-theme change leaves 0x1; 0x1 & 0x7
        // is 1, so p1 is read from the current theme.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null theme passes null, which leaves the track as it is.
                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSwitchTrack(this.switchMenu, themeItemModelP1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): themeItemModel
        flag 1 (0x2L): themeItemModel.p1
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
