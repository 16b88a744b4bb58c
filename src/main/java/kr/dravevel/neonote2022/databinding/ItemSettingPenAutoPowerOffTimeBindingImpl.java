/*
 * Generated binding for the auto power off row. It locates its views but pushes no model values
 * into them. setPenItemModel only stores the reference and executeBindings only clears the dirty
 * flags, so the time text and the check box keep whatever state other code gives them.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.PenItemModel;

public class ItemSettingPenAutoPowerOffTimeBindingImpl extends ItemSettingPenAutoPowerOffTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * checkbox and auto_power_off_time are found by id at slots 1 and 2. Slot 0 is the root, which
     * is reused as itemLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.checkbox, 1);
        sViewsWithIds.put(R.id.auto_power_off_time, 2);
    }
    // variables
    private long mDirtyFlags = -1L;

    public ItemSettingPenAutoPowerOffTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots in total: the root and its two id-mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSettingPenAutoPowerOffTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (CheckBox) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full refresh. executeBindings reads no bits, so this only makes
            // hasPendingBindings true until the first pass.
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
        // Id 109 routes to the pen model setter; any other id returns false.
        if (109 == variableId) {
            setPenItemModel((PenItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPenItemModel(@Nullable PenItemModel PenItemModel) {
        // No listener is registered and no bit is set here, so assigning a model does not request
        // a rebind.
        this.mPenItemModel = PenItemModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePenItemModel((PenItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePenItemModel(PenItemModel PenItemModel, int fieldId) {
        // A whole-object change sets 0x1, which the next executeBindings clears along with every
        // other bit.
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
        // Clearing the flags under the lock is the whole pass, and it is what turns
        // hasPendingBindings back to false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
