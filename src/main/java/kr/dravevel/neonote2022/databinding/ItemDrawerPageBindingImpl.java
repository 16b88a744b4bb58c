/*
 * Binds one drawer page row to a DetailPageItemModel and keeps its views in step with that model.
 * The constructor maps the inflated tree into a nine-slot view array, then invalidateAll marks
 * everything dirty and asks for a rebind. setModel and the model's change callbacks
 * (onFieldChange, then onChangeModel) set bits in the shared mDirtyFlags, always under a lock on
 * this. executeBindings takes and clears those bits in one step, reads only the model properties
 * whose bits are set, and pushes the results to the image loader, two visibilities and the
 * selection adapter. Bit 0 (the model itself) is in every view mask, so swapping the model
 * refreshes all four outputs.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.DetailPageActivity;

public class ItemDrawerPageBindingImpl extends ItemDrawerPageBinding {

    /**
     * No included layouts, so mapBindings gets null here and resolves every view from this one
     * tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, put in slots 5 to 8 of the bindings array;
     * slots 0 to 4 hold the root and the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bookmark, 5);
        sViewsWithIds.put(R.id.text_page_updated_date, 6);
        sViewsWithIds.put(R.id.text_page_name, 7);
        sViewsWithIds.put(R.id.text_notebook_name, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The FrameLayout in slot 3, shown only while the model's isChanging is true.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView3;

    public ItemDrawerPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, one more than the highest index (8) used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemDrawerPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the model, always registered at local id 0, which is why onFieldChange
        // only handles case 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the layout tag that mapBindings used to find each bound view, so the tag holds
        // nothing from the layout afterwards.
        this.drawerImagePage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.pageListImageLayout.setTag(null);
        this.recordImage.setTag(null);
        // Links this binding to the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Forces a first full pass even before a model is set; with a null model the row shows no
        // image, is unselected and both optional views are GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 is the catch-all bit, and it is in all four view
                // masks, so the next pass recomputes everything.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setModel, model change or invalidateAll until executeBindings
            // resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 83 is the same id setModel passes to notifyPropertyChanged; any other id returns false
        // so the caller knows this layout has no such variable.
        if (83 == variableId) {
            setModel((kr.dravevel.neonote2022.model.DetailPageItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable kr.dravevel.neonote2022.model.DetailPageItemModel Model) {
        // Moves the change listener at local id 0 from the previous model to this one, so later
        // property changes arrive in onFieldChange; passing null just drops the old listener.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0 is in every mask of executeBindings, so a new model refreshes image, selection
            // and both visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registration this binding makes; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((kr.dravevel.neonote2022.model.DetailPageItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into its dirty bit (0 means the whole object changed, 71 isSelected, 66
     * imageUri, 68 isChanging, 195 voiceMemoCount, per the mapping at the end); returning true
     * asks for a rebind, while false for any other id leaves the row untouched.
     */
    private boolean onChangeModel(kr.dravevel.neonote2022.model.DetailPageItemModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 195) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock so a change that lands during this pass sets fresh bits
        // for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read the field once so every expression in this pass sees the same model even if
        // setModel runs meanwhile.
        kr.dravevel.neonote2022.model.DetailPageItemModel model = mModel;
        java.lang.String imageUriGetImageUri = null;
        int modelIsChangingVisibleGone = 0;
        java.lang.String modelImageUri = null;
        int modelVoiceMemoCountVisibleGone = 0;
        int modelVoiceMemoCount = 0;
        boolean modelVoiceMemoCountInt0 = false;
        java.lang.Boolean modelIsChanging = null;
        boolean safeUnboxModelIsChanging = false;
        boolean modelIsSelected = false;

        // 0x3f covers bits 0 to 5; if none is set nothing is read, and the view updates below are
        // skipped too.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x29 is model, isChanging and the catch-all bit.
            if ((dirtyFlags & 0x29L) != 0) {

                    // With a null model isChanging stays null, safeUnbox turns it into false, and
                    // the frame becomes GONE.
                    if (model != null) {
                        // read model.isChanging
                        modelIsChanging = model.getIsChanging();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isChanging)
                    safeUnboxModelIsChanging = androidx.databinding.ViewDataBinding.safeUnbox(modelIsChanging);
                // Records the chosen branch in bit 8 or 9 of the local copy only; mDirtyFlags is
                // not touched.
                if((dirtyFlags & 0x29L) != 0) {
                    if(safeUnboxModelIsChanging) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.isChanging) ? View.VISIBLE : View.GONE
                modelIsChangingVisibleGone = ((safeUnboxModelIsChanging) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x23 is model, isSelected and the catch-all bit; a null model leaves the value
            // false.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (model != null) {
                        // read model.isSelected
                        modelIsSelected = model.getIsSelected();
                    }
            }
            // 0x25 is model, imageUri and the catch-all bit; a null model passes a null uri to the
            // loader.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (model != null) {
                        // read model.imageUri
                        modelImageUri = model.getImageUri();
                    }


                    // read model.getImageUri()
                    imageUriGetImageUri = modelImageUri;
            }
            // 0x31 is model, voiceMemoCount and the catch-all bit; a count of 3 gives VISIBLE,
            // while 0, a negative count or a null model gives GONE.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (model != null) {
                        // read model.voiceMemoCount
                        modelVoiceMemoCount = model.getVoiceMemoCount();
                    }


                    // read model.voiceMemoCount > 0
                    modelVoiceMemoCountInt0 = (((modelVoiceMemoCount) > (0)) ? true : false);
                // Same branch bookkeeping as above, in bits 6 and 7 of the local copy.
                if((dirtyFlags & 0x31L) != 0) {
                    if(modelVoiceMemoCountInt0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read (model.voiceMemoCount > 0) ? View.VISIBLE : View.GONE
                modelVoiceMemoCountVisibleGone = ((modelVoiceMemoCountInt0) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x25L) != 0) {

            // Each setter runs only under the same mask that computed its value, so untouched
            // views keep their state.
            DetailPageActivity.imageLoad(this.drawerImagePage, imageUriGetImageUri);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.mboundView3.setVisibility(modelIsChangingVisibleGone);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // The selection look is left to the shared adapter, which receives the page list
            // layout and the boolean.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.changeSelectedDrawerPage(this.pageListImageLayout, modelIsSelected);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Hides the record icon unless the page has at least one voice memo.
            this.recordImage.setVisibility(modelVoiceMemoCountVisibleGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.isSelected
        flag 2 (0x4L): model.imageUri
        flag 3 (0x8L): model.isChanging
        flag 4 (0x10L): model.voiceMemoCount
        flag 5 (0x20L): null
        flag 6 (0x40L): model.voiceMemoCount > 0? View.VISIBLE : View.GONE
        flag 7 (0x80L): model.voiceMemoCount > 0? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(model.isChanging)? View.VISIBLE : View.GONE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(model.isChanging)? View.VISIBLE : View.GONE
    flag mapping end*/
}
