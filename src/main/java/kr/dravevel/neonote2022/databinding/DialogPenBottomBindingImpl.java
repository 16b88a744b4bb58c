/*
 * Binds the pen-bottom dialog layout and passes a ThemeItemModel down to an included
 * view_connected_pen binding. It maps the root LinearLayout, the included layout and one view with
 * id round into slots. Setting the model, or a change the model reports, sets bit 0x1 of
 * mDirtyFlags, and invalidateAll sets bit 0x2. executeBindings clears the flags under the lock and
 * pushes the model down when either bit is set. Invalidation, pending checks and the lifecycle
 * owner are all relayed to the included binding so both stay in step.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.dravevel.neonote2022.R;

public class DialogPenBottomBindingImpl extends DialogPenBottomBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots are used; slot 0, the root, holds an include that fills slot 1 with
        // the view_connected_pen binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"view_connected_pen"},
            new int[] {1},
            new int[] {R.layout.view_connected_pen});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 is the only view located by id rather than by tag; it is handed to the superclass
        // constructor.
        sViewsWithIds.put(R.id.round, 2);
    }
    // views
    @NonNull
    private final kr.dravevel.neonote2022.databinding.ViewConnectedPenBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public DialogPenBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogPenBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, slot 0, is used to watch the ThemeItemModel for changes.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (kr.dravevel.neonote2022.databinding.ViewConnectedPenBinding) bindings[1];
        // Registers the included binding as a child so its bindings are run together with this
        // one's.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x2, so the first pass pushes the current
        // model even when it is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its views are refreshed in the same pass.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so callers waiting on this binding
        // also see the child's state.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 163 is accepted; any other id returns false and changes nothing.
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
        // Watches the new model in slot 0 so that its later changes arrive through onFieldChange.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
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
        // Only fieldId 0 marks the model dirty; other property ids return false and ask for no
        // rebind.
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
            // The flags are read and cleared under the lock, so a change arriving during binding
            // sets a fresh flag and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;


        // 0x3 covers both the model bit and the invalidate bit; e.g. right after invalidateAll the
        // flags are 0x2, 0x2 & 0x3 is nonzero, and the model is pushed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setThemeItemModel(themeItemModel);
        }
        // Runs the child's pending bindings straight away so it reflects the pushed model in this
        // same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): themeItemModel
        flag 1 (0x2L): null
    flag mapping end*/
}
