/*
 * Binds the splash screen, whose only binding work is forwarding the ThemeItemModel to the binding
 * of the included view_splash_bg layout. Mask bits are 0x1 for the model, 0x2 for a change
 * reported by the child binding and 0x4 for invalidateAll. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also act on splashBgLayout, so the child stays in step with this binding.
 * executeBindings pushes the model into the child only when 0x1 or 0x4 is set, then always runs
 * the child's own pending bindings.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class ActivitySplashBindingImpl extends ActivitySplashBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are three slots. The view in slot 1 includes view_splash_bg, whose binding is
        // stored in slot 2.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"view_splash_bg"},
            new int[] {2},
            new int[] {kr.dravevel.neonote2022.R.layout.view_splash_bg});
        // No view is found by id alone. The root and contentFrame are found by tag, and the
        // include is found through sIncludes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size for slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local observable slots: slot 0 for the model and slot 1 for the included
        // binding. The contentFrame argument is slot 1 and splashBgLayout is slot 2.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[1]
            , (kr.dravevel.neonote2022.databinding.ViewSplashBgBinding) bindings[2]
            );
        this.contentFrame.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers splashBgLayout as a contained binding of this one.
        setContainedBinding(this.splashBgLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated as well, so the first pass refreshes both layouts and not only
        // this one.
        splashBgLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work also counts, so a caller that waits on this binding also waits
        // on the background layout.
        if (splashBgLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 163 is the only variable this binding accepts.
        if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Listens to the new model through slot 0 and stops listening to the old one.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child receives the same lifecycle owner, so any lifecycle-aware observables in it
        // follow this screen's lifecycle.
        splashBgLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
            case 1 :
                // Slot 1 reports changes from the included binding.
                return onChangeSplashBgLayout((kr.dravevel.neonote2022.databinding.ViewSplashBgBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // Only a whole-object change, fieldId 0, marks the model dirty. Other property ids return
        // false because this layout reads no model property itself.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSplashBgLayout(kr.dravevel.neonote2022.databinding.ViewSplashBgBinding SplashBgLayout, int fieldId) {
        // Bit 0x2 requests a pass, but executeBindings tests only 0x5, so a child change alone
        // does not resend the model; it only leads to the executeBindingsOn call.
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
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;

        // 0x5 is 0x1 and 0x4 together. For example, setThemeItemModel sets 0x1 and 0x1 & 0x5 = 1,
        // so the model is pushed, while a lone 0x2 gives 0x2 & 0x5 = 0 and is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null model is passed through unchanged, so the child also sees null.
                splashBgLayout.setThemeItemModel(themeItemModel);
        }
        // Runs after the model is pushed, so the child applies the new model in this same pass
        // rather than on a later frame.
        executeBindingsOn(splashBgLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
