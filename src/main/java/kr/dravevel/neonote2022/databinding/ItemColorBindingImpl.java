/*
 * Binds a pen-colour list row to an ItemColor model. The row's selection view is shown or hidden
 * from the model's observable isSelected flag, and a click on the row root calls the model's
 * item_click. setModel stores the model and flags it dirty. executeBindings then registers the
 * model's ObservableBoolean under local field 0, so later flips of that boolean come back through
 * onFieldChange and trigger another pass. The click listener is a single callback object created
 * in the constructor and attached to the root during the full refresh pass.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class ItemColorBindingImpl extends ItemColorBinding implements kr.dravevel.neonote2022.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression get array slots from this map;
        // color_view lands at index 2 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.color_view, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ItemColorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only the isSelected observable is watched, not the model itself.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectionView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and the only one that attaches the click listener;
                // it is also part of the 0x7 mask that sets visibility.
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
        if (83 == variableId) {
            setModel((kr.dravevel.neonote2022.dialog.PenToolDialogFragment.ColorRecyclerAdapter.ItemColor) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable kr.dravevel.neonote2022.dialog.PenToolDialogFragment.ColorRecyclerAdapter.ItemColor Model) {
        // The model itself is not registered; only its isSelected field is observed, and that
        // registration is redone in executeBindings once bit 0x2 is set.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer modelIsSelectedGetViewVISIBLEViewINVISIBLE = null;
        boolean modelIsSelectedGet = false;
        kr.dravevel.neonote2022.dialog.PenToolDialogFragment.ColorRecyclerAdapter.ItemColor model = mModel;
        androidx.databinding.ObservableBoolean modelIsSelected = null;

        // 0x7 covers a new model (0x2), a flipped isSelected (0x1) and a full refresh (0x4); each
        // re-reads and re-registers the boolean, so replacing the model moves the listener to the
        // new model's flag.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (model != null) {
                        // read model.IsSelected
                        modelIsSelected = model.getIsSelected();
                    }
                    updateRegistration(0, modelIsSelected);


                    // A null model or null flag counts as not selected.
                    if (modelIsSelected != null) {
                        // read model.IsSelected.get()
                        modelIsSelectedGet = modelIsSelected.get();
                    }
                if((dirtyFlags & 0x7L) != 0) {
                    if(modelIsSelectedGet) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read model.IsSelected.get() ? View.VISIBLE : View.INVISIBLE
                modelIsSelectedGetViewVISIBLEViewINVISIBLE = ((modelIsSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Attached only on a full refresh, because the callback object never changes and reads the
        // current model at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback6);
        }
        // Example: isSelected true gives VISIBLE and false gives INVISIBLE, which hides the marker
        // but keeps its layout space.
        if ((dirtyFlags & 0x7L) != 0) {

            this.selectionView.setVisibility(modelIsSelectedGetViewVISIBLEViewINVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Model
        kr.dravevel.neonote2022.dialog.PenToolDialogFragment.ColorRecyclerAdapter.ItemColor model = mModel;
        // Model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        // sourceId is not checked because only the callback with id 1 exists; with no model bound
        // the click does nothing.
        if (modelJavaLangObjectNull) {


            model.item_click();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
