/*
 * Binds a FloatingToolbarModel and two click callbacks to the floating toolbar views, using the
 * bits of mDirtyFlags to record which inputs changed since the last pass. Setters and model change
 * events set bits and request a rebind. executeBindings then takes a snapshot of the bits, clears
 * them, reads only the model properties whose bits are set, and pushes visibility, enabled state,
 * color and thickness to the views. Two click listeners report back through
 * _internalCallbackOnClick by source id, which calls whichever callback is current at click time.
 * Every read or write of mDirtyFlags shown here happens while holding this object's monitor.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.generated.callback.OnClickListener;

/**
 * Implements the click listener interface so that each listener created in the constructor can
 * call back here with its numeric source id.
 */
public class FloatingToolbarLayoutBindingImpl extends FloatingToolbarLayoutBinding implements OnClickListener.Listener {

    /**
     * This layout includes no other layouts, so the included-layout table stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the id of each view found by id to its slot in the bindings array. These fill slots
        // 9 to 15, and the constructor reads slots 0 to 8 for the other views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftMarginSpacer, 9);
        sViewsWithIds.put(R.id.topMarginSpacer, 10);
        sViewsWithIds.put(R.id.rightMarginSpacer, 11);
        sViewsWithIds.put(R.id.bottomMarginSpacer, 12);
        sViewsWithIds.put(R.id.floating_layout, 13);
        sViewsWithIds.put(R.id.floating_toolbar_linear_layout, 14);
        sViewsWithIds.put(R.id.floating_toolbar_list, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    @NonNull
    private final android.view.View mboundView8;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings walks the root hierarchy and fills an array of 16 slots, indexes 0 to 15, which
     * the private constructor then unpacks by position.
     */
    public FloatingToolbarLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FloatingToolbarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, which is the model registered as
        // local field 0 in setModel; the view arguments must follow the superclass parameter
        // order.
        super(bindingComponent, root, 1
            , (android.widget.Space) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (kr.dravevel.neonote2022.widget.FloatingLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Space) bindings[9]
            , (android.widget.Space) bindings[11]
            , (android.widget.Space) bindings[10]
            );
        // Clears the tag each bound view carried in the layout once the view has been located.
        this.buttonFloatingMore.setTag(null);
        this.floatingToolbarButton.setTag(null);
        this.floatingToolbarGuideLayout.setTag(null);
        this.floatingToolbarMore.setTag(null);
        this.floatingToolbarRootLayout.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding on the root view so a later lookup for that view finds this
        // instance.
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 2);
        // Runs last so that the first executeBindings sees every view field and listener already
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 has no variable of its own, but every mask tested in executeBindings
                // (0xf9, 0x89, 0x91, 0xa1, 0xc1, 0x80) contains it. Setting only this bit
                // therefore refreshes everything. It is also the only bit that installs the click
                // listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; the field starts as all ones, so this is
            // true before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // model
        if (83 == variableId) {
            setModel((kr.dravevel.neonote2022.model.FloatingToolbarModel) variable);
        }
        // colorPageCallback
        else if (25 == variableId) {
            setColorPageCallback((kr.dravevel.neonote2022.widget.FloatingToolbarLayout.ColorPageCallback) variable);
        }
        // typeCallback
        else if (170 == variableId) {
            setTypeCallback((kr.dravevel.neonote2022.widget.FloatingToolbarLayout.TypeCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable kr.dravevel.neonote2022.model.FloatingToolbarModel Model) {
        // Moves the observer on local field 0 from the previous model to this one, so the model's
        // property changes reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every mask that reads the model, so a new model causes all four
            // properties to be read again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Override
    public void setColorPageCallback(@Nullable kr.dravevel.neonote2022.widget.FloatingToolbarLayout.ColorPageCallback ColorPageCallback) {
        this.mColorPageCallback = ColorPageCallback;
        synchronized(this) {
            // Bit 0x2 is outside every mask in executeBindings, so the rebind updates no view. The
            // new callback takes effect because the click handler reads mColorPageCallback when
            // the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setTypeCallback(@Nullable kr.dravevel.neonote2022.widget.FloatingToolbarLayout.TypeCallback TypeCallback) {
        this.mTypeCallback = TypeCallback;
        synchronized(this) {
            // Like the color page callback, bit 0x4 changes no view; the type callback is read
            // only at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(170);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is registered. A true result asks the base class to
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((kr.dravevel.neonote2022.model.FloatingToolbarModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(kr.dravevel.neonote2022.model.FloatingToolbarModel Model, int fieldId) {
        // whole model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // model.guideLayoutVisibility
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // model.type
        else if (fieldId == 169) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // model.color
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // model.thickness
        else if (fieldId == 164) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null. The guide layout becomes GONE, and type 0
        // leaves mboundView7 visible and the more button enabled.
        boolean modelGuideLayoutVisibility = false;
        int modelGuideLayoutVisibilityViewVISIBLEViewGONE = 0;
        int modelType = 0;
        boolean modelTypeInt1 = false;
        boolean modelTypeInt0 = false;
        int modelTypeInt1ViewVISIBLEViewGONE = 0;
        int modelTypeInt0ViewVISIBLEViewGONE = 0;
        int modelColor = 0;
        int modelThickness = 0;
        kr.dravevel.neonote2022.model.FloatingToolbarModel model = mModel;
        kr.dravevel.neonote2022.widget.FloatingToolbarLayout.ColorPageCallback colorPageCallback = mColorPageCallback;
        kr.dravevel.neonote2022.widget.FloatingToolbarLayout.TypeCallback typeCallback = mTypeCallback;

        // 0xf9 is the union of every mask below that reads from the model.
        if ((dirtyFlags & 0xf9L) != 0) {


            // The guide layout visibility is reread on a new model (0x1), a change to that
            // property (0x8) or a full refresh (0x80).
            if ((dirtyFlags & 0x89L) != 0) {

                    if (model != null) {
                        // read model.guideLayoutVisibility
                        modelGuideLayoutVisibility = model.getGuideLayoutVisibility();
                    }
                // The branch bits record the outcome only in the local copy and are never written
                // back to mDirtyFlags.
                if((dirtyFlags & 0x89L) != 0) {
                    if(modelGuideLayoutVisibility) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // Maps the boolean to VISIBLE or GONE, so a hidden guide layout takes up no space.
                modelGuideLayoutVisibilityViewVISIBLEViewGONE = ((modelGuideLayoutVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x91L) != 0) {

                    if (model != null) {
                        // read model.type
                        modelType = model.getType();
                    }

                    // Type 1 shows mboundView5. Type 0 shows mboundView7 and enables the more
                    // button. Any other value, such as 2, hides both and disables the button.
                    modelTypeInt1 = modelType == 1;
                    modelTypeInt0 = modelType == 0;

                if((dirtyFlags & 0x91L) != 0) {
                    if(modelTypeInt1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x91L) != 0) {
                    if(modelTypeInt0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                modelTypeInt1ViewVISIBLEViewGONE = ((modelTypeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                modelTypeInt0ViewVISIBLEViewGONE = ((modelTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Color is reread for a new model, a color change or a full refresh; with no model it
            // stays 0.
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (model != null) {
                        // read model.color
                        modelColor = model.getColor();
                    }
            }

            // Thickness follows the same rule with bit 0x40 and falls back to 0 without a model.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (model != null) {
                        // read model.thickness
                        modelThickness = model.getThickness();
                    }
            }
        }
        // All three views depend only on the type flags, so they refresh together.
        if ((dirtyFlags & 0x91L) != 0) {

                kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setButtonEnabled(this.buttonFloatingMore, modelTypeInt0);
                this.mboundView5.setVisibility(modelTypeInt1ViewVISIBLEViewGONE);
                this.mboundView7.setVisibility(modelTypeInt0ViewVISIBLEViewGONE);
        }
        // The listener objects never change after construction, so they are attached only on a
        // full refresh.
        if ((dirtyFlags & 0x80L) != 0) {

                this.floatingToolbarButton.setOnClickListener(mCallback5);
                this.floatingToolbarMore.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x89L) != 0) {

                this.floatingToolbarGuideLayout.setVisibility(modelGuideLayoutVisibilityViewVISIBLEViewGONE);
        }
        // The color is handed to the project's adapter, which applies it to the shape of
        // mboundView6.
        if ((dirtyFlags & 0xa1L) != 0) {

                kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.changeViewShapeColor(this.mboundView6, modelColor);
        }
        // The thickness is handed to the project's adapter, which applies it to mboundView8.
        if ((dirtyFlags & 0xc1L) != 0) {

                kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.changeFloatingThickness(this.mboundView8, modelThickness);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from the more button and opens the color page. Source id 2 comes from
        // the toolbar button and changes the type.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // colorPageCallback != null
                boolean colorPageCallbackJavaLangObjectNull = false;
                // colorPageCallback
                kr.dravevel.neonote2022.widget.FloatingToolbarLayout.ColorPageCallback colorPageCallback = mColorPageCallback;



                colorPageCallbackJavaLangObjectNull = (colorPageCallback) != (null);
                // With no callback set, the click is ignored.
                if (colorPageCallbackJavaLangObjectNull) {
                    colorPageCallback.onChangeColorPage();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // typeCallback != null
                boolean typeCallbackJavaLangObjectNull = false;
                // typeCallback
                kr.dravevel.neonote2022.widget.FloatingToolbarLayout.TypeCallback typeCallback = mTypeCallback;



                typeCallbackJavaLangObjectNull = (typeCallback) != (null);
                // With no type callback set, the click is ignored.
                if (typeCallbackJavaLangObjectNull) {
                    typeCallback.onChangeType();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): colorPageCallback
        flag 2 (0x4L): typeCallback
        flag 3 (0x8L): model.guideLayoutVisibility
        flag 4 (0x10L): model.type
        flag 5 (0x20L): model.color
        flag 6 (0x40L): model.thickness
        flag 7 (0x80L): null
        flag 8 (0x100L): model.type == 1 false
        flag 9 (0x200L): model.type == 1 true
        flag 10 (0x400L): model.type == 0 false
        flag 11 (0x800L): model.type == 0 true
        flag 12 (0x1000L): model.guideLayoutVisibility false
        flag 13 (0x2000L): model.guideLayoutVisibility true
    flag mapping end*/
}
