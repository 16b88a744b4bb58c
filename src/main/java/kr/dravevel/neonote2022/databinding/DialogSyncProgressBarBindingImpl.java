/*
 * Binds a MoreViewModel to the sync progress dialog. The view model's syncProgressInfo (an
 * ObservableField<String>) fills the info text, and its syncProgress (an ObservableInt) drives
 * both the ProgressBar and a formatted percent text. setVm and the two change callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings then uses those bits to refresh either
 * or both outputs, and re-registers listeners on the current view model's observables.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class DialogSyncProgressBarBindingImpl extends DialogSyncProgressBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the firmware text is found by id (slot 4); slots 1 to 3 are the bar, the info text
        // and the percent text, and slot 0 is the root.
        sViewsWithIds.put(R.id.firmware_updating_txt, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogSyncProgressBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogSyncProgressBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for vm.syncProgressInfo and 1 for vm.syncProgress, both
        // registered in executeBindings rather than in setVm.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.progressInfo.setTag(null);
        this.progressPercent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies in both the 0xd and the 0xe mask, so the first pass fills the info
                // text, the bar and the percent text.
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
        if (194 == variableId) {
            setVm((kr.dravevel.neonote2022.viewmodel.MoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable kr.dravevel.neonote2022.viewmodel.MoreViewModel Vm) {
        // The view model itself is not observed. Its fields are re-registered on the next pass
        // because bit 0x4 is part of both masks.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number selects the handler, matching the indexes passed to updateRegistration
        // in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSyncProgressInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmSyncProgress((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSyncProgressInfo(androidx.databinding.ObservableField<java.lang.String> VmSyncProgressInfo, int fieldId) {
        // Only field id 0, meaning the observable's value changed, sets a bit; any other id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSyncProgress(androidx.databinding.ObservableInt VmSyncProgress, int fieldId) {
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
            // The flags are copied and cleared together under the lock, so changes made during
            // this pass trigger a new rebind rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.viewmodel.MoreViewModel vm = mVm;
        java.lang.String vmSyncProgressInfoGet = null;
        androidx.databinding.ObservableInt vmSyncProgress = null;
        androidx.databinding.ObservableField<java.lang.String> vmSyncProgressInfo = null;
        int vmSyncProgressGet = 0;
        java.lang.String androidxDatabindingObservableFieldsStringProgressPercentGetResourcesGetStringRSettingPenPercentFormatAndroidxDatabindingObservableFieldsIntegerProgressPercentAsString = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8. A progress-only change (0x2) gives 0x2 & 0xd = 0, so the info
            // string is not reread.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.syncProgressInfo
                        vmSyncProgressInfo = vm.getSyncProgressInfo();
                    }
                    // Registration runs even when the field is null, which removes the listener
                    // from the previous view model's field.
                    updateRegistration(0, vmSyncProgressInfo);


                    if (vmSyncProgressInfo != null) {
                        // read vm.syncProgressInfo.get()
                        vmSyncProgressInfoGet = vmSyncProgressInfo.get();
                    }
            }
            // 0xe is 0x2|0x4|0x8, so the progress is reread when it changes, when the view model
            // is replaced, or on full invalidation.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.syncProgress
                        vmSyncProgress = vm.getSyncProgress();
                    }
                    updateRegistration(1, vmSyncProgress);


                    // If the view model or its ObservableInt is null, vmSyncProgressGet stays 0,
                    // so the bar is reset to 0 instead of keeping a stale value.
                    if (vmSyncProgress != null) {
                        // read vm.syncProgress.get()
                        vmSyncProgressGet = vmSyncProgress.get();
                    }


                    // format vm.syncProgress.get() as percent text
                    androidxDatabindingObservableFieldsStringProgressPercentGetResourcesGetStringRSettingPenPercentFormatAndroidxDatabindingObservableFieldsIntegerProgressPercentAsString = java.lang.String.format(progressPercent.getResources().getString(R.string.setting_pen_percent_format), vmSyncProgressGet);
            }
        }
        // The bar and the percent text share the mask that produced their value, so they never
        // update apart.
        if ((dirtyFlags & 0xeL) != 0) {

            this.progressBar.setProgress(vmSyncProgressGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressPercent, androidxDatabindingObservableFieldsStringProgressPercentGetResourcesGetStringRSettingPenPercentFormatAndroidxDatabindingObservableFieldsIntegerProgressPercentAsString);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null view model or field, the info text is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressInfo, vmSyncProgressInfoGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.syncProgressInfo
        flag 1 (0x2L): vm.syncProgress
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
