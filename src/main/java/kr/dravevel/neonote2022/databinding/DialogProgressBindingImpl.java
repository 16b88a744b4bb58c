/*
 * Binds a ThemeItemModel to a progress dialog layout, applying the model's getP1() value to an
 * unnamed ProgressBar through DataBindingAdapter.setProgressDrawable. The setter and the
 * observable callbacks only record bits in mDirtyFlags under synchronized(this) and request a
 * rebind. executeBindings later takes those bits, reads the model and updates the bar. The message
 * TextView is held by the base class but no value is bound to it here.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class DialogProgressBindingImpl extends DialogProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the message view is found by id (slot 2); slot 0 is the root FrameLayout and slot 1
        // the ProgressBar, both located without an id entry.
        sViewsWithIds.put(R.id.dial_prgress_msg, 2);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;

    public DialogProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the progress bar and the message text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, is reserved for the ThemeItemModel registered in
        // setThemeItemModel.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The progress bar has no public field, so it is kept privately for executeBindings to
        // update.
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every bit, and narrows the flags to 0x4 so the
        // initial pass still happens.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls within the 0x7 mask checked in executeBindings, which forces p1 to
                // be read and applied.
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
        // Any variable id other than 163 is rejected with false, leaving the binding unchanged.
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
        // updateRegistration swaps the listener in slot 0 to the new model, so changes from a
        // previously set model no longer reach onFieldChange.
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
        // Slot 0 is the only registered observable; changes from any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 97) {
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
            // Taking and zeroing the flags together means each change is handled by exactly one
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String themeItemModelP1 = null;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;

        if ((dirtyFlags & 0x7L) != 0) {



                // A null model leaves themeItemModelP1 null; for example, calling
                // setThemeItemModel(null) sets bit 0x1 and the bar then receives a null drawable
                // value.
                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setProgressDrawable(this.mboundView1, themeItemModelP1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): themeItemModel
        flag 1 (0x2L): themeItemModel.p1
        flag 2 (0x4L): null
    flag mapping end*/
}
