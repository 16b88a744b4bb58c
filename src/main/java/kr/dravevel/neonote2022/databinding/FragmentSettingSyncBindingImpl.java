/*
 * Drives the sync settings switches and time label from a view model's user model and themes the
 * switches from a theme model, refreshing views through a bit set of dirty flags. setVm and
 * setThemeItemModel set bits and request a rebind, and changes reported by the observed user model
 * (slot 0) or theme model (slot 1) set bits through onFieldChange. executeBindings takes and
 * clears the bits under the object's lock, reads only values whose masks are hit and writes only
 * the matching views. The user model is re-read from vm and re-registered on each pass that
 * touches it, so replacing vm moves observation to the new user model.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.model.UserModel;
import kr.dravevel.neonote2022.viewmodel.SettingSyncViewModel;

public class FragmentSettingSyncBindingImpl extends FragmentSettingSyncBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 4 to 14; slots 1 to 3 (the two switches and the time label) have
        // no entry and are found through their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sync_title_layout, 4);
        sViewsWithIds.put(R.id.btn_back, 5);
        sViewsWithIds.put(R.id.sync_title, 6);
        sViewsWithIds.put(R.id.sync_auto_layout, 7);
        sViewsWithIds.put(R.id.sync_auto_title, 8);
        sViewsWithIds.put(R.id.sync_auto_time_layout, 9);
        sViewsWithIds.put(R.id.sync_auto_time_title, 10);
        sViewsWithIds.put(R.id.sync_auto_time_arrow, 11);
        sViewsWithIds.put(R.id.sync_auto_only_wifi_layout, 12);
        sViewsWithIds.put(R.id.sync_auto_only_wifi_title, 13);
        sViewsWithIds.put(R.id.sync_auto_only_wifi_desc, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSettingSyncBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 15 matches slots 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentSettingSyncBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots: 0 for vm's user model and 1 for the theme model.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.Switch) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Switch) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags of the mapped views, then links the root to this binding so the
        // binding can be looked up from it.
        this.syncAutoOnlyWifiSwitch.setTag(null);
        this.syncAutoSwitch.setTag(null);
        this.syncAutoTime.setTag(null);
        setRootTag(root);
        // Starts with the 0x80 full-refresh flag, so the first pass sets both checked states, both
        // switch tracks and the time label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the 0x80 full refresh.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by numeric variable id; an id not declared for this layout returns false and
        // changes nothing.
        boolean variableSet = true;
        if (194 == variableId) {
            setVm((SettingSyncViewModel) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * vm itself is not observed, only its user model, which executeBindings registers. Bit 0x4 is
     * in every user-model mask, so a new vm refreshes both checked states and the time label.
     */
    public void setVm(@Nullable SettingSyncViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }
    public void setThemeItemModel(@Nullable ThemeItemModel ThemeItemModel) {
        // Observes the new theme in slot 1 in place of the old one; a null theme leaves the slot
        // unobserved.
        updateRegistration(1, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers match the updateRegistration calls: 0 in executeBindings and 1 in
                // setThemeItemModel.
                return onChangeVmUserModel((UserModel) object, fieldId);
            case 1 :
                return onChangeThemeItemModel((ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserModel(UserModel VmUserModel, int fieldId) {
        // Field id 0 marks the whole user model (0x1), which every user-model mask includes; 153,
        // 154 and 156 each mark one property, so only the view reading that property is rewritten.
        // Any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 153) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 154) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 156) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeItemModel(ThemeItemModel ThemeItemModel, int fieldId) {
        // Field id 0 or 97 sets a bit inside the 0xc2 mask, so either one reapplies the theme to
        // both switch tracks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing in one locked step keeps a change made during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (0 and false) are what the views receive when vm or its user model is
        // null.
        int java_lang_StringValueOfVmUserModelSyncAutoTime = 0;
        boolean vmUserModelIsSyncOnlyWifi = false;
        boolean vmUserModelIsSyncAuto = false;
        kr.dravevel.neonote2022.viewmodel.SettingSyncViewModel vm = mVm;
        kr.dravevel.neonote2022.model.UserModel vmUserModel = null;
        java.lang.String themeItemModelP1 = null;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;

        // 0xbd is the union of every vm and user-model bit (0x1, 0x4, 0x8, 0x10, 0x20, 0x80). It
        // leaves out the theme bits 0x2 and 0x40, so a theme-only change skips reading the user
        // model.
        if ((dirtyFlags & 0xbdL) != 0) {


                if (vm != null) {
                    // read vm.userModel
                    vmUserModel = vm.getUserModel();
                }
            // Registering here, on every pass that reads the user model, moves observation to
            // whatever user model vm now holds, or drops it when that is null.
            updateRegistration(0, vmUserModel);


            // 0x95 selects syncAutoTime: user model, vm, the 0x10 property bit or full refresh.
            // For example, field id 154 sets 0x10; 0x10 & 0x95 is nonzero while 0x10 & 0xa5 and
            // 0x10 & 0x8d are zero, so only the time label is rewritten.
            if ((dirtyFlags & 0x95L) != 0) {

                    if (vmUserModel != null) {
                        // read vm.userModel.syncAutoTime
                        java_lang_StringValueOfVmUserModelSyncAutoTime = vmUserModel.getSyncAutoTime();
                    }
            }
            if ((dirtyFlags & 0xa5L) != 0) {

                    if (vmUserModel != null) {
                        // read vm.userModel.isSyncOnlyWifi()
                        vmUserModelIsSyncOnlyWifi = vmUserModel.isSyncOnlyWifi();
                    }
            }
            if ((dirtyFlags & 0x8dL) != 0) {

                    if (vmUserModel != null) {
                        // read vm.userModel.isSyncAuto()
                        vmUserModelIsSyncAuto = vmUserModel.isSyncAuto();
                    }
            }
        }
        // 0xc2 joins the theme (0x2), p1 (0x40) and full refresh; with no theme set,
        // setSwitchTrack receives a null p1.
        if ((dirtyFlags & 0xc2L) != 0) {

                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Both switches take the same p1 value, so their tracks always change together.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSwitchTrack(this.syncAutoOnlyWifiSwitch, themeItemModelP1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSwitchTrack(this.syncAutoSwitch, themeItemModelP1);
        }
        if ((dirtyFlags & 0xa5L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.syncAutoOnlyWifiSwitch, vmUserModelIsSyncOnlyWifi);
        }
        if ((dirtyFlags & 0x8dL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.syncAutoSwitch, vmUserModelIsSyncAuto);
        }
        if ((dirtyFlags & 0x95L) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setTimeInfo(this.syncAutoTime, java_lang_StringValueOfVmUserModelSyncAutoTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: vm.userModel
        0x2L: themeItemModel
        0x4L: vm
        0x8L: vm.userModel.isSyncAuto
        0x10L: vm.userModel.syncAutoTime
        0x20L: vm.userModel.isSyncOnlyWifi
        0x40L: themeItemModel.p1
        0x80L: all (invalidateAll)
    flag mapping end*/
}
