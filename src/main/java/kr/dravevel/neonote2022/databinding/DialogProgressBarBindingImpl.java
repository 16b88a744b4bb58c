/*
 * Binds a ThemeItemModel to a dialog layout whose only bound view is the ProgressBar. Setting,
 * replacing or changing the model sets bits in mDirtyFlags and schedules a rebind. executeBindings
 * then reads getP1() and passes it to DataBindingAdapter.setProgressDrawable. mDirtyFlags is the
 * state shared by the setter, the change callbacks and executeBindings, and each access to it is
 * guarded by synchronized(this).
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class DialogProgressBarBindingImpl extends DialogProgressBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with an id get fixed slots in the bindings array: the progress text at 2 and the
        // message at 3. Slot 0 is the root FrameLayout and slot 1 the progress bar, neither of
        // which needs an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ex_progress_text, 2);
        sViewsWithIds.put(R.id.ex_dialog_progress_message, 3);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DialogProgressBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover the root, the progress bar and the two id-mapped text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogProgressBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which setThemeItemModel fills with
        // the model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // mapBindings found these views through their tags, so the tags are cleared once the views
        // are in place.
        this.exProgressBar.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer left every bit set; this replaces them with 0x4, so the first
        // executeBindings pass still applies the initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, but it lies inside the 0x7 mask of executeBindings, so a
                // full rebind follows.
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
        // Only variable id 163 is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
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
        // Registering in slot 0 moves the change listener from the previous model to the new one;
        // passing null just drops it.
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
        // Field id 0 marks the whole model as changed (bit 0x1). Id 97 sets bit 0x2, which the
        // flag mapping lists as themeItemModel.p1. Any other id returns false and schedules
        // nothing.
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
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits and leads to another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String themeItemModelP1 = null;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;

        // All three bits share one mask, so any of them rereads p1. With a null model
        // themeItemModelP1 stays null, and setProgressDrawable is called with null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setProgressDrawable(this.exProgressBar, themeItemModelP1);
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
