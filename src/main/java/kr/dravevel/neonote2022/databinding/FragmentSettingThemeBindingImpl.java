/*
 * Keeps the dark-mode switch in step with two variables: its checked state follows
 * settingThemeViewModel.isDarkMode(), and its track follows themeItemModel.getP1(). Setters and
 * change callbacks only OR bits into mDirtyFlags under a lock and then request a rebind.
 * executeBindings later swaps the flags to zero and tests two masks, so it reapplies only the
 * switch properties whose inputs changed. The ObservableField and the ThemeItemModel are
 * registered as observed objects in slots 0 and 1. Their change notices come back through
 * onFieldChange and feed the same flag word.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class FragmentSettingThemeBindingImpl extends FragmentSettingThemeBinding {

    /**
     * No included layouts carry bindings here, so null is handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each plain view id to its slot in the bindings array. Slots 0 and 1, the root and
        // the switch, are absent because mapBindings finds them by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_theme_title_layout, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.setting_theme_title, 4);
        sViewsWithIds.put(R.id.setting_theme_dark_layout, 5);
        sViewsWithIds.put(R.id.setting_theme_dark_title, 6);
        sViewsWithIds.put(R.id.theme_list, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 8 is the size of the bindings array, which holds slots 0 to 7.
     */
    public FragmentSettingThemeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSettingThemeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed slots: slot 0 for the isDarkMode field and slot 1 for the ThemeItemModel.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.Switch) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these two views, once they have been
        // mapped.
        this.mboundView0.setTag(null);
        this.settingThemeDarkSwitch.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all flag so that the first pass applies every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 replaces any pending bits. Both masks, 0x15 and 0x1a, contain it, so the
                // next executeBindings runs both branches.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by variable id to the typed setter. The cast throws ClassCastException for an
        // object of the wrong type, and an unknown id returns false so the caller knows this
        // layout has no such variable.
        if (140 == variableId) {
            setSettingThemeViewModel((kr.dravevel.neonote2022.viewmodel.SettingThemeViewModel) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Does not observe the view model itself. Its isDarkMode field is registered later, inside
     * executeBindings.
     */
    public void setSettingThemeViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.SettingThemeViewModel SettingThemeViewModel) {
        this.mSettingThemeViewModel = SettingThemeViewModel;
        synchronized(this) {
            // 0x4 lies only in the 0x15 mask, so this change reapplies only the checked state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(140);
        super.requestRebind();
    }
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Registers the new model in slot 1 and drops the listener on any previous model, so only
        // this model's property changes reach onFieldChange.
        updateRegistration(1, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            // 0x2 lies only in the 0x1a mask, so only the switch track is reapplied.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the base
        // class to schedule a rebind; false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeSettingThemeViewModelIsDarkMode((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingThemeViewModelIsDarkMode(androidx.databinding.ObservableField<java.lang.Boolean> SettingThemeViewModelIsDarkMode, int fieldId) {
        // fieldId 0 is the notice that the whole field changed; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // A whole-object change marks the model bit, which feeds the track branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 97) {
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
        // Reads and clears the flags in one locked step. A change that arrives during the pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        kr.dravevel.neonote2022.viewmodel.SettingThemeViewModel settingThemeViewModel = mSettingThemeViewModel;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.String themeItemModelP1 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> settingThemeViewModelIsDarkMode = null;
        boolean settingThemeViewModelIsDarkModeGet = false;
        java.lang.Boolean settingThemeViewModelIsDarkModeGetBoxed = null;

        // 0x15 = isDarkMode field (0x1) | view model (0x4) | invalidate all (0x10).
        if ((dirtyFlags & 0x15L) != 0) {



                // A null view model leaves the field null.
                if (settingThemeViewModel != null) {
                    // read settingThemeViewModel.isDarkMode()
                    settingThemeViewModelIsDarkMode = settingThemeViewModel.isDarkMode();
                }
                // Runs even when the field is null, which unregisters any field still held from an
                // earlier view model, so stale changes stop arriving.
                updateRegistration(0, settingThemeViewModelIsDarkMode);


                if (settingThemeViewModelIsDarkMode != null) {
                    // read settingThemeViewModel.isDarkMode().get()
                    settingThemeViewModelIsDarkModeGetBoxed = settingThemeViewModelIsDarkMode.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(settingThemeViewModel.isDarkMode().get())
                settingThemeViewModelIsDarkModeGet = androidx.databinding.ViewDataBinding.safeUnbox(settingThemeViewModelIsDarkModeGetBoxed);
        }
        // 0x1a = themeItemModel (0x2) | p1 (0x8) | invalidate all (0x10). For example, after
        // setThemeItemModel only 0x2 is set, so this branch runs and the checked branch does not.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // themeItemModelP1 stays null when no model is set, and it is passed on as it is.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSwitchTrack(this.settingThemeDarkSwitch, themeItemModelP1);
        }
        // Applied after the track, using the value computed in the first branch.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.settingThemeDarkSwitch, settingThemeViewModelIsDarkModeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingThemeViewModel.isDarkMode
        flag 1 (0x2L): themeItemModel
        flag 2 (0x4L): settingThemeViewModel
        flag 3 (0x8L): themeItemModel.p1
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
