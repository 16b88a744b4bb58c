/*
 * Binds a floating toolbar thickness item. The model's isSelected ObservableBoolean and value
 * ObservableInt are each passed to a project adapter on mboundView1. setModel sets bit 0x4 and
 * requests a rebind, and executeBindings registers the two observables as local fields 0 and 1, so
 * later changes to either set bit 0x1 or 0x2 and trigger another pass. Each pass takes and clears
 * the bits under the binding's lock and reapplies only the adapter whose inputs changed.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemThicknessFloatingBindingImpl extends ItemThicknessFloatingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-mapped views; mboundView0 and mboundView1 are
        // found in slots 0 and 1 by their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;

    public ItemThicknessFloatingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemThicknessFloatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves one observed slot for isSelected and one for value.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks both masks dirty, so the first pass applies selection and thickness even with a
        // null model.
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
        if (83 == variableId) {
            setModel((kr.dravevel.neonote2022.widget.FloatingToolbarLayout.FloatingItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable kr.dravevel.neonote2022.widget.FloatingToolbarLayout.FloatingItemModel Model) {
        // Bit 0x4 is part of both masks, so a new model re-reads and re-registers both observables
        // on the next pass.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelValue((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsSelected(androidx.databinding.ObservableBoolean ModelIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelValue(androidx.databinding.ObservableInt ModelValue, int fieldId) {
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean modelIsSelected = null;
        kr.dravevel.neonote2022.widget.FloatingToolbarLayout.FloatingItemModel model = mModel;
        int modelGetValueJavaLangObjectNullInt = 0;
        boolean modelIsSelectedGet = false;
        androidx.databinding.ObservableInt modelValue = null;

        // 0xd is 0x8 | 0x4 | 0x1, meaning invalidation, a new model or an isSelected change. A
        // null model registers null in slot 0 and leaves the flag false.
        if ((dirtyFlags & 0xdL) != 0) {



                if (model != null) {
                    // read model.isSelected
                    modelIsSelected = model.getIsSelected();
                }
                updateRegistration(0, modelIsSelected);


                if (modelIsSelected != null) {
                    // read model.isSelected.get()
                    modelIsSelectedGet = modelIsSelected.get();
                }
        }
        // 0xe is 0x8 | 0x4 | 0x2. A null model or a null value observable leaves the thickness at
        // 0.
        if ((dirtyFlags & 0xeL) != 0) {



                if (model != null) {
                    // read model.value
                    modelValue = model.getValue();
                }
                updateRegistration(1, modelValue);


                if (modelValue != null) {
                    // read model.value.get()
                    modelGetValueJavaLangObjectNullInt = modelValue.get();
                }
        }
        // Selection and thickness go to separate adapters, so a value change alone (0x2) skips the
        // selection call, since 0x2 does not overlap 0xd.
        if ((dirtyFlags & 0xdL) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.changeSelectedThickness(this.mboundView1, modelIsSelectedGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.changeFloatingThickness(this.mboundView1, modelGetValueJavaLangObjectNullInt);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
