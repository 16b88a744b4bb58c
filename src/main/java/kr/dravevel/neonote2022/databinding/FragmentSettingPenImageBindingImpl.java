/*
 * Keeps the pen name and model name text views in step with a PenItemModel by means of a bit set
 * of dirty flags. Setting the model, or any change the model reports, sets flag bits and requests
 * a rebind. executeBindings later takes and clears those bits under the object's lock and rewrites
 * only the views whose masks they hit. The model is observed through local field slot 0, so
 * onFieldChange routes its property changes to onChangePenItemModel.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.PenItemModel;
import kr.dravevel.neonote2022.viewmodel.SettingPenDetailViewModel;

public class FragmentSettingPenImageBindingImpl extends FragmentSettingPenImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 3 to 7 of the bindings array; slots 0 to 2 (the root and the two
        // name text views) have no entry here, so mapBindings finds them through their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.setting_pen_title_layout, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.setting_pen_title, 5);
        sViewsWithIds.put(R.id.pen_info_layout, 6);
        sViewsWithIds.put(R.id.pen_image_list, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSettingPenImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 8 covers slots 0 to 7: the root, the two tagged text views and the five
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSettingPenImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, which setPenItemModel fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags used to find these views once they are mapped; setRootTag then links the
        // root back to this binding so the binding can later be looked up from that view.
        this.mboundView0.setTag(null);
        this.penModelName.setTag(null);
        this.penName.setTag(null);
        setRootTag(root);
        // Starts from the 0x10 full-refresh flag, so the first executeBindings fills both bound
        // text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x10 full refresh, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable to its setter by numeric id; an id this layout does not declare
        // returns false and changes nothing.
        boolean variableSet = true;
        if (109 == variableId) {
            setPenItemModel((PenItemModel) variable);
        }
        else if (138 == variableId) {
            setSettingPenDetailViewModel((SettingPenDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPenItemModel(@Nullable PenItemModel PenItemModel) {
        // Moves the slot 0 observer from the previous model to this one, so later property changes
        // on the new model reach onFieldChange; a null model leaves slot 0 unobserved.
        updateRegistration(0, PenItemModel);
        this.mPenItemModel = PenItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Sends the same id that setVariable maps to this setter.
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    public void setSettingPenDetailViewModel(@Nullable SettingPenDetailViewModel SettingPenDetailViewModel) {
        // Only stores the view model: it sets no flag and requests no rebind, so this call alone
        // refreshes no view.
        this.mSettingPenDetailViewModel = SettingPenDetailViewModel;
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
        // Field id 0 sets the whole-model bit 0x1, which both masks in executeBindings include, so
        // both text views refresh; 89 and 85 each set a single-property bit instead. Any other id
        // returns false, meaning nothing here depends on it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags in one locked step, so a change that arrives while
            // views are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.model.PenItemModel penItemModel = mPenItemModel;
        java.lang.String penItemModelName = null;
        java.lang.String penItemModelModelName = null;
        java.lang.String stringValueOfPenItemModelModelNamePenModelNameResourcesGetStringRStringSettingPenImagePenInfo = null;

        // 0x19 joins the model (0x1), model_name (0x8) and full refresh (0x10). For example, field
        // id 85 gives 0x8, which passes this test but not the 0x15 test, so only penModelName is
        // rewritten. With no model set, String.format receives null for the model name.
        if ((dirtyFlags & 0x19L) != 0) {

                if (penItemModel != null) {
                    // read penItemModel.model_name
                    penItemModelModelName = penItemModel.getModel_name();
                }


                // read penModelName.getResources().getString(R.string.setting_pen_image_pen_info)
                stringValueOfPenItemModelModelNamePenModelNameResourcesGetStringRStringSettingPenImagePenInfo = penModelName.getResources().getString(R.string.setting_pen_image_pen_info);


                // read String.format(penModelName.getResources().getString(R.string.setting_pen_image_pen_info), penItemModel.model_name)
                stringValueOfPenItemModelModelNamePenModelNameResourcesGetStringRStringSettingPenImagePenInfo = java.lang.String.format(stringValueOfPenItemModelModelNamePenModelNameResourcesGetStringRStringSettingPenImagePenInfo, penItemModelModelName);
        }
        // 0x15 joins the model (0x1), name (0x4) and full refresh (0x10); a null model leaves
        // penItemModelName null, and setText receives that null.
        if ((dirtyFlags & 0x15L) != 0) {

                if (penItemModel != null) {
                    // read penItemModel.name
                    penItemModelName = penItemModel.getName();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penModelName, stringValueOfPenItemModelModelNamePenModelNameResourcesGetStringRStringSettingPenImagePenInfo);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penName, penItemModelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: penItemModel
        0x4L: penItemModel.name
        0x8L: penItemModel.model_name
        0x10L: all (invalidateAll)
    flag mapping end*/
}
