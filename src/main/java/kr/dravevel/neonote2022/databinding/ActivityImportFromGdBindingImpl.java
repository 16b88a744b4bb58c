/*
 * Keeps the import screen's views in step with ImportFromGDViewModel and ThemeItemModel through a
 * bit mask of dirty flags. Setters and the onChange handlers only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears the mask, reads only the values whose
 * bits are set, registers listeners on the observable fields it reads, and writes only the views
 * those values feed. Bits 0x1 to 0x20 stand for the six observed fields (local ids 0 to 5), 0x40
 * for a new view model, 0x80 for one theme property, and 0x100 for a full refresh, which every
 * update mask includes.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class ActivityImportFromGdBindingImpl extends ActivityImportFromGdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 10 to 22 of the bindings array for views that get no expression but
     * are still exposed as fields; slots 0 to 9 hold the views found through their layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.import_gd_title_layout, 10);
        sViewsWithIds.put(R.id.btn_back, 11);
        sViewsWithIds.put(R.id.setting_theme_title, 12);
        sViewsWithIds.put(R.id.import_gd_section_layout, 13);
        sViewsWithIds.put(R.id.import_gd_section_title, 14);
        sViewsWithIds.put(R.id.select_all_checkbox, 15);
        sViewsWithIds.put(R.id.select_all_title, 16);
        sViewsWithIds.put(R.id.gd_list, 17);
        sViewsWithIds.put(R.id.loading_layout, 18);
        sViewsWithIds.put(R.id.empty_layout, 19);
        sViewsWithIds.put(R.id.icon_no_data, 20);
        sViewsWithIds.put(R.id.text_no_data, 21);
        sViewsWithIds.put(R.id.bottom_layout, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Shown and hidden together with the progress bar whenever the download state changes.
     */
    @NonNull
    private final android.view.View mboundView5;

    public ActivityImportFromGdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 23 views, slots 0 to 22, into an array in one pass over the tree and hands
        // it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityImportFromGdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable fields this binding can register, matching local ids 0 to
        // 5 in onFieldChange; each array slot is cast to the view type the base constructor
        // expects.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[18]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.CheckBox) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            );
        // Slots 0 to 9 were located by their layout tags, so each of those views has its tag
        // cleared once it is mapped; the views mapped by id keep their tags.
        this.accountEmail.setTag(null);
        this.btnCancel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBar.setTag(null);
        this.progressInfo.setTag(null);
        this.runImport.setTag(null);
        this.selectAllLayout.setTag(null);
        this.textDownloading.setTag(null);
        // Links the root view to this binding; invalidateAll then schedules the first full bind,
        // which runs only after every field above has been set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it: 0x100 is part of every test in
                // executeBindings, so this bit alone forces every value to be reread and every
                // view rewritten.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do; the lock keeps this read
            // consistent with setters running on other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the variable id; an id that matches neither variable returns false, so the
        // caller can tell the value was ignored.
        if (194 == variableId) {
            setVm((kr.dravevel.neonote2022.viewmodel.ImportFromGDViewModel) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable kr.dravevel.neonote2022.viewmodel.ImportFromGDViewModel Vm) {
        // The view model itself is not registered; its observable fields are registered one by one
        // when executeBindings reads them, so bit 0x40, present in all five view-model masks,
        // makes each of them be reread.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Registers the theme model as local field 3 so its property changes reach
        // onChangeThemeItemModel; registering a new value drops the listener on the previous one.
        updateRegistration(3, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable by the local id it was registered under;
        // each handler only sets a bit and returns true so a rebind is scheduled, and an unknown
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsDownloading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmCurrentProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmSelectedCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
            case 4 :
                return onChangeVmGdNotebooks((androidx.lifecycle.MutableLiveData<java.util.ArrayList<kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo>>) object, fieldId);
            case 5 :
                return onChangeVmEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsDownloading(androidx.databinding.ObservableField<java.lang.Boolean> VmIsDownloading, int fieldId) {
        // Field id 0 means the whole value changed, which is how an ObservableField reports set();
        // any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurrentProgress(androidx.databinding.ObservableField<java.lang.Integer> VmCurrentProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectedCount(androidx.databinding.ObservableField<java.lang.Integer> VmSelectedCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // Id 0 marks the whole model as changed (bit 0x8) and id 97 sets bit 0x80; both bits are
        // in mask 0x188, so either one reloads p1 and reapplies the button selector.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmGdNotebooks(androidx.lifecycle.MutableLiveData<java.util.ArrayList<kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo>> VmGdNotebooks, int fieldId) {
        // Bit 0x10 makes executeBindings count the notebook list again and reset the visibility of
        // the select-all row.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEmail(androidx.databinding.ObservableField<java.lang.String> VmEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the mask under the lock, so a change that arrives while views are
            // being written sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsDownloading = null;
        java.lang.Boolean vmIsDownloading1 = null;
        boolean vmIsDownloading1Unboxed = false;
        int vmProgressVisibilityInt = 0;
        java.util.ArrayList<kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo> vmGdNotebooksGe0Value = null;
        int vmGdNotebooksGe0Value1 = 0;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        androidx.databinding.ObservableField<java.lang.Integer> vmCurrentProgress = null;
        kr.dravevel.neonote2022.viewmodel.ImportFromGDViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmEmail = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmSelectedCount = null;
        boolean vmGdNotebooksGe0 = false;
        int selectAllLayoutVisibilityInt1 = 0;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo>> vmGdNotebooks = null;
        boolean vmSelectedCountGt0 = false;
        int vmSelectedCountGetUnboxed = 0;
        int vmCurrentProgressGetUnboxed = 0;
        java.lang.String vmCurrentProgressPos1De = null;
        java.lang.String themeItemModelP1 = null;
        java.lang.String vmSelectedCountPos2De = null;
        java.lang.Integer vmCurrentProgressGet = null;
        java.lang.String vmEmailGet = null;
        java.lang.Integer vmSelectedCountGet = null;

        // 0x177 is the union of the five view-model masks; for example a selectedCount change sets
        // only 0x4, so 0x4 & 0x177 enters here, 0x4 & 0x144 runs the selected-count block, and
        // every other block is skipped.
        if ((dirtyFlags & 0x177L) != 0) {


            if ((dirtyFlags & 0x141L) != 0) {

                    if (vm != null) {
                        // read vm.isDownloading
                        vmIsDownloading = vm.isDownloading();
                    }
                    // Registering even a null field drops the listener on the previous one, so a
                    // replaced or cleared view model stops driving this binding.
                    updateRegistration(0, vmIsDownloading);


                    // safeUnbox turns a null field or null value into false, so with no view model
                    // the cancel button, progress views and downloading text are GONE.
                    if (vmIsDownloading != null) {
                        // read vm.isDownloading.get()
                        vmIsDownloading1 = vmIsDownloading.get();
                    }


                    // read safeUnbox(vm.isDownloading.get())
                    vmIsDownloading1Unboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmIsDownloading1);
                if((dirtyFlags & 0x141L) != 0) {
                    if(vmIsDownloading1Unboxed) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read safeUnbox(vm.isDownloading.get()) ? View.VISIBLE : View.GONE
                    vmProgressVisibilityInt = ((vmIsDownloading1Unboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x142L) != 0) {



                    if (vm != null) {
                        // read vm.currentProgress
                        vmCurrentProgress = vm.getCurrentProgress();
                    }
                    updateRegistration(1, vmCurrentProgress);


                    // A null progress value is passed to the string format as is, while the bar
                    // gets 0 from safeUnbox.
                    if (vmCurrentProgress != null) {
                        // read vm.currentProgress.get()
                        vmCurrentProgressGet = vmCurrentProgress.get();
                    }


                    // read R.string.import_from_gd_progress_info
                    vmCurrentProgressPos1De = progressInfo.getResources().getString(R.string.import_from_gd_progress_info, vmCurrentProgressGet);


                    // read safeUnbox(vm.currentProgress.get())
                    vmCurrentProgressGetUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmCurrentProgressGet);
            }
            if ((dirtyFlags & 0x144L) != 0) {


                    if (vm != null) {
                        // read vm.selectedCount
                        vmSelectedCount = vm.getSelectedCount();
                    }
                    updateRegistration(2, vmSelectedCount);


                    // With 3 selected, the run text is formatted with 3 and the button is enabled;
                    // with 0 or a null count it is disabled.
                    if (vmSelectedCount != null) {
                        // read vm.selectedCount.get()
                        vmSelectedCountGet = vmSelectedCount.get();
                    }


                    // read R.string.import_from_gd_run_with_count
                    vmSelectedCountPos2De = runImport.getResources().getString(R.string.import_from_gd_run_with_count, vmSelectedCountGet);


                    // read safeUnbox(vm.selectedCount.get())
                    vmSelectedCountGetUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmSelectedCountGet);
                    // read safeUnbox(vm.selectedCount.get()) > 0
                    vmSelectedCountGt0 = (vmSelectedCountGetUnboxed) > (0);
            }
            if ((dirtyFlags & 0x150L) != 0) {

                    if (vm != null) {
                        // read vm.gdNotebooks
                        vmGdNotebooks = vm.getGdNotebooks();
                    }
                    // LiveData goes through updateLiveDataRegistration instead of
                    // updateRegistration because it is not an Observable like the fields above.
                    updateLiveDataRegistration(4, vmGdNotebooks);


                    // A missing LiveData or a null list counts as size 0, so the select-all row
                    // stays GONE until at least one notebook is listed.
                    if (vmGdNotebooks != null) {
                        // read vm.gdNotebooks.getValue()
                        vmGdNotebooksGe0Value = vmGdNotebooks.getValue();
                    }


                    // read vm.gdNotebooks.getValue().size(), 0 when there is no list
                    vmGdNotebooksGe0Value1 = vmGdNotebooksGe0Value != null ? vmGdNotebooksGe0Value.size() : 0;


                    // read vm.gdNotebooks.getValue().size() > 0
                    vmGdNotebooksGe0 = (vmGdNotebooksGe0Value1) > (0);
                if((dirtyFlags & 0x150L) != 0) {
                    if(vmGdNotebooksGe0) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // read vmGdNotebooksGe0 ? View.VISIBLE : View.GONE
                selectAllLayoutVisibilityInt1 = ((vmGdNotebooksGe0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Only the email value is read here; the TextView is written further down under the
            // same mask.
            if ((dirtyFlags & 0x160L) != 0) {


                    if (vm != null) {
                        // read vm.email
                        vmEmail = vm.getEmail();
                    }
                    updateRegistration(5, vmEmail);


                    if (vmEmail != null) {
                        // read vm.email.get()
                        vmEmailGet = vmEmail.get();
                    }
            }
        }

        // 0x188 joins the whole-model bit 0x8, the single-property bit 0x80 and the full-refresh
        // bit; with a null theme model, p1 stays null and is still passed to the selector adapter.
        if ((dirtyFlags & 0x188L) != 0) {




                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        // All values are gathered first, then each view is written only under the same mask that
        // produced its value, so no view receives a default left over from a block that was
        // skipped.
        if ((dirtyFlags & 0x160L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountEmail, vmEmailGet);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // All five views share one visibility, so the cancel button and the progress display
            // appear and disappear together.
            this.btnCancel.setVisibility(vmProgressVisibilityInt);
            this.mboundView5.setVisibility(vmProgressVisibilityInt);
            this.progressBar.setVisibility(vmProgressVisibilityInt);
            this.progressInfo.setVisibility(vmProgressVisibilityInt);
            this.textDownloading.setVisibility(vmProgressVisibilityInt);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            this.progressBar.setProgress(vmCurrentProgressGetUnboxed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressInfo, vmCurrentProgressPos1De);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.runImport, vmSelectedCountPos2De);
            this.runImport.setEnabled(vmSelectedCountGt0);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // The runImport selector comes from the theme's p1 through the app's own adapter, so a
            // theme change updates it without touching the text or enabled state set above.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setFlatSelector(this.runImport, themeItemModelP1);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            this.selectAllLayout.setVisibility(selectAllLayoutVisibilityInt1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
