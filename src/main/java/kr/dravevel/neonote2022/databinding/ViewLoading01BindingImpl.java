/*
 * Pushes the loading overlay's description string into its text view. The setter stores the
 * string, sets bit 0x1 and schedules a rebind. executeBindings then takes and clears the flags
 * under the lock and calls setText when either bit is set. The string is not observed, so only a
 * new call to the setter refreshes the text.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Dirty bits: 0x1 a new description, 0x2 a full rebind. The including layout shows or hides the
 * root itself.
 */
public class ViewLoading01BindingImpl extends ViewLoading01Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ViewLoading01BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root and slot 1 the description text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * Zero observed locals: a String cannot report changes, so there is nothing to register.
     */
    private ViewLoading01BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags by which the root and the text view were found, freeing those
        // view tags for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the full-rebind bit, so the first pass writes the
        // text even if no description was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 168 is the id the setter announces; any other id returns false because this layout
        // declares no such variable.
        if (168 == variableId) {
            setTxtDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTxtDescription(@Nullable java.lang.String TxtDescription) {
        // The field is written before the bit is set, so any pass triggered by that bit reads the
        // new string.
        this.mTxtDescription = TxtDescription;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(168);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String txtDescription = mTxtDescription;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs for a new description (0x1) or a full rebind (0x2). For example, after
            // setTxtDescription alone the flags are 0x1; 0x1 & 0x3 is 1, so the text is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, txtDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): txtDescription
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
