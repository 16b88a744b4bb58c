/*
 * Concrete binding for the settings layout: it finds all 27 views once and hands them to
 * ActivitySettingBinding, and it holds no variables or observed values. As a result, the
 * dirty-flag state is a single bit, which invalidateAll sets and executeBindings clears without
 * writing to any view. setVariable and onFieldChange store nothing.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.dravevel.neonote2022.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts to resolve.
        sIncludes = null;
        // Maps ids to slots 1 to 26. Slot 0 is not listed; the constructor reads it as the outer
        // FrameLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.setting_title_layout, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.setting_pen_layout, 3);
        sViewsWithIds.put(R.id.setting_pen_title, 4);
        sViewsWithIds.put(R.id.btn_next_setting_pen, 5);
        sViewsWithIds.put(R.id.setting_version_layout, 6);
        sViewsWithIds.put(R.id.setting_version_title, 7);
        sViewsWithIds.put(R.id.btn_next_setting_version, 8);
        sViewsWithIds.put(R.id.setting_transcribe_layout, 9);
        sViewsWithIds.put(R.id.setting_transcribe_title, 10);
        sViewsWithIds.put(R.id.btn_next_setting_transcribe, 11);
        sViewsWithIds.put(R.id.setting_external_services_layout, 12);
        sViewsWithIds.put(R.id.setting_external_services_title, 13);
        sViewsWithIds.put(R.id.btn_next_setting_external_services, 14);
        sViewsWithIds.put(R.id.setting_email_layout, 15);
        sViewsWithIds.put(R.id.setting_email_title, 16);
        sViewsWithIds.put(R.id.btn_next_setting_email, 17);
        sViewsWithIds.put(R.id.setting_support_layout, 18);
        sViewsWithIds.put(R.id.setting_support_title, 19);
        sViewsWithIds.put(R.id.btn_next_setting_support, 20);
        sViewsWithIds.put(R.id.setting_eula_layout, 21);
        sViewsWithIds.put(R.id.setting_eula_title, 22);
        sViewsWithIds.put(R.id.btn_next_setting_eula, 23);
        sViewsWithIds.put(R.id.setting_privacy_layout, 24);
        sViewsWithIds.put(R.id.setting_privacy_title, 25);
        sViewsWithIds.put(R.id.btn_next_setting_privacy, 26);
    }

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots, indices 0 to 26, one for each view passed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observer slots, so nothing is ever registered and onFieldChange has nothing to
        // route. The casts follow the base parameter order; for example, btn_back is slot 2, so
        // bindings[2] becomes the Button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Only the container's tag is cleared; no other view here is bound to an expression.
        this.container.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs and hasPendingBindings reports true until
        // it does.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until the next executeBindings clears the
            // bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is matched here; the value passed in is discarded and the method returns
        // this flag.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, since the base was given 0 slots, so every change reports false
        // and no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no values to read or views to set; clearing the bits under the lock is what
        // ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
