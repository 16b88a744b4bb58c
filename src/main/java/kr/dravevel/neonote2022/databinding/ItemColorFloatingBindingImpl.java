/*
 * Draws one colour swatch of the floating toolbar from a FloatingItemModel. The model's observable
 * int becomes the shape colour of the first child view, and its observable boolean shows or
 * removes the second child view. The setter does not watch the model or its observables. Instead,
 * executeBindings reads them and registers isSelected under local field 0 and value under local
 * field 1, so later changes come back through onFieldChange. Bits 0x1 and 0x2 mark those two
 * fields, 0x4 a new model and 0x8 a full refresh.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemColorFloatingBindingImpl extends ItemColorFloatingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.view.View mboundView2;

    public ItemColorFloatingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No view ids are mapped, so the three slots hold the root at index 0 and the two tagged
        // child views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemColorFloatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 watched local fields: isSelected in slot 0 and value in slot 1.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to both masks used in executeBindings, so a full refresh updates
                // both colour and visibility.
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
        // Sets 0x4, which is in both masks, so a new model re-reads and re-registers both
        // observables.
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
        int modelIsSelectedGetViewVISIBLEViewGONE = 0;
        int integer1Value = 0;
        androidx.databinding.ObservableInt modelValue1 = null;
        kr.dravevel.neonote2022.widget.FloatingToolbarLayout.FloatingItemModel model = mModel;
        androidx.databinding.ObservableBoolean modelIsSelected = null;
        boolean modelIsSelectedGet = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x8 | 0x4 | 0x1: the selection path runs for a full refresh, a new model or an
            // isSelected change, but not when only the value changed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.IsSelected
                        modelIsSelected = model.getIsSelected();
                    }
                    // Re-registering on each pass moves the listener to whichever boolean the
                    // current model holds.
                    updateRegistration(0, modelIsSelected);


                    if (modelIsSelected != null) {
                        // read model.IsSelected.get()
                        modelIsSelectedGet = modelIsSelected.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(modelIsSelectedGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read model.IsSelected.get() ? View.VISIBLE : View.GONE
                modelIsSelectedGetViewVISIBLEViewGONE = ((modelIsSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe = 0x8 | 0x4 | 0x2; for example a value change alone sets 0x2 and repaints the
            // colour without touching the selection view.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (model != null) {
                        // read model.value
                        modelValue1 = model.getValue();
                    }
                    updateRegistration(1, modelValue1);


                    // With a null model or null observable the colour passed on is 0.
                    if (modelValue1 != null) {
                        // read model.value.get()
                        integer1Value = modelValue1.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.changeViewShapeColor(this.mboundView1, integer1Value);
        }
        // Selected gives VISIBLE; not selected gives GONE, so the view also gives up its layout
        // space.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView2.setVisibility(modelIsSelectedGetViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
