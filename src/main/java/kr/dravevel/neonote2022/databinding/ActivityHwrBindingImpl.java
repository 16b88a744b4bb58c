/*
 * Connects activity_hwr to an HwrViewModel in both directions. hwrTitle fills a header TextView,
 * hwrString fills the hwrContent EditText, and isTranscribing toggles the included loading
 * layout's visibility. Text typed into hwrContent flows back through an InverseBindingListener
 * into viewModel.hwrString. That change marks the field dirty and triggers a rebind. Setters and
 * callbacks only set bits in mDirtyFlags under the lock. executeBindings takes and clears them and
 * writes only to views whose inputs changed, and bit 0x20 marks the full pass that also attaches
 * the text watcher.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.dravevel.neonote2022.R;

public class ActivityHwrBindingImpl extends ActivityHwrBinding {

    /**
     * Uses 13 view slots. Slot 1 holds one included view_loading01 layout, whose binding goes into
     * slot 4.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids to slots 5 to 12. Slots 0 to 4 are not listed; they hold the root, the two bound
     * views, hwrContent and the included layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"view_loading01"},
            new int[] {4},
            new int[] {kr.dravevel.neonote2022.R.layout.view_loading01});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.hwr_header_layout, 5);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.hwr_btn_back, 6);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.hwr_btn_share, 7);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.hwr_setting_layout, 8);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.hwr_setting_dot, 9);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.hwr_setting_description, 10);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.hwr_move_setting, 11);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.hwr_content_layout, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener hwrContentandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when hwrContent's text changes and copies the current text into
        // viewModel.hwrString. If the view model or its hwrString field is null, the edit is
        // dropped, and the EditText and the model differ until the next rebind.
        @Override
        public void onChange() {
            // Inverse of viewModel.hwrString.get()
            //         is viewModel.hwrString.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(hwrContent);
            // localize variables for thread safety
            // viewModel
            kr.dravevel.neonote2022.viewmodel.HwrViewModel viewModel = mViewModel;
            // viewModel.hwrString
            androidx.databinding.ObservableField<java.lang.String> viewModelHwrString = null;
            // viewModel.hwrString != null
            boolean androidTextAndroidTextviewViewModelHwrStringJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelHwrString = viewModel.getHwrString();

                androidTextAndroidTextviewViewModelHwrStringJavaLangObjectNull = (viewModelHwrString) != (null);
                if (androidTextAndroidTextviewViewModelHwrStringJavaLangObjectNull) {




                    // Setting the field fires its callback into onChangeViewModelHwrString. That
                    // sets bit 0x4, so the next pass writes the same string back into hwrContent.
                    viewModelHwrString.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Gathers the 13 views and the included binding from the inflated tree before delegating.
     */
    public ActivityHwrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityHwrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four observable slots are 0 isTranscribing, 1 loading01, 2 hwrString and 3 hwrTitle.
        // This order differs from the font-view binding and must match onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (kr.dravevel.neonote2022.databinding.ViewLoading01Binding) bindings[4]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.container.setTag(null);
        this.hwrContent.setTag(null);
        // Puts loading01 into observable slot 1, so its changes reach onChangeLoading01.
        setContainedBinding(this.loading01);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x20. Besides re-reading every field, that bit re-attaches the
     * text watcher and resets the loading message from resources.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        loading01.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has set bits or loading01 still has work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loading01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any id other than 191. An object of the wrong type for 191 fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (191 == variableId) {
            setViewModel((kr.dravevel.neonote2022.viewmodel.HwrViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 matches masks 0x31, 0x34 and 0x38, so all three fields are read again from the new
     * model. A null model leaves both texts null and hides the loading layout.
     */
    @Override
    public void setViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.HwrViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(191);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loading01.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Each case number must equal the slot used in updateRegistration or setContainedBinding for
     * that object. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsTranscribing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeLoading01((kr.dravevel.neonote2022.databinding.ViewLoading01Binding) object, fieldId);
            case 2 :
                return onChangeViewModelHwrString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelHwrTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the field dirty; any other id returns false and causes no rebind.
     */
    private boolean onChangeViewModelIsTranscribing(androidx.databinding.ObservableBoolean ViewModelIsTranscribing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is outside the 0x3d mask, so a loading01 change never causes view-model reads here.
     */
    private boolean onChangeLoading01(kr.dravevel.neonote2022.databinding.ViewLoading01Binding Loading01, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHwrString(androidx.databinding.ObservableField<java.lang.String> ViewModelHwrString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHwrTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelHwrTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: typing sets hwrString, so the flags become 0x4. Only the 0x34 branch runs, setText
     * receives the string just typed, and the title and loading visibility are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps changes that arrive mid-pass for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hwrTitle = null;
        int viewModelIsTranscribingViewGONE = 0;
        kr.dravevel.neonote2022.viewmodel.HwrViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelHwrTitle = null;
        java.lang.String viewModelHwrStringGet = null;
        androidx.databinding.ObservableBoolean viewModelIsTranscribing = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHwrString = null;
        boolean viewModelIsTranscribingGet = false;

        // 0x3d covers bits 0 and 2 to 5 and leaves out the loading01 bit.
        if ((dirtyFlags & 0x3dL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTranscribing
                        viewModelIsTranscribing = viewModel.getIsTranscribing();
                    }
                    // Called even with null, so a field dropped by a new view model stops
                    // notifying. The slot must match case 0.
                    updateRegistration(0, viewModelIsTranscribing);


                    if (viewModelIsTranscribing != null) {
                        // read viewModel.isTranscribing.get()
                        viewModelIsTranscribingGet = viewModelIsTranscribing.get();
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelIsTranscribingGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read viewModel.isTranscribing.get() ? View.VISIBLE : View.GONE
                    viewModelIsTranscribingViewGONE = ((viewModelIsTranscribingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hwrString
                        viewModelHwrString = viewModel.getHwrString();
                    }
                    // Registering slot 2 is what lets writes from the inverse listener come back
                    // as a rebind.
                    updateRegistration(2, viewModelHwrString);


                    if (viewModelHwrString != null) {
                        // read viewModel.hwrString.get()
                        viewModelHwrStringGet = viewModelHwrString.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hwrTitle
                        viewModelHwrTitle = viewModel.getHwrTitle();
                    }
                    updateRegistration(3, viewModelHwrTitle);


                    if (viewModelHwrTitle != null) {
                        // read viewModel.hwrTitle.get()
                        hwrTitle = viewModelHwrTitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hwrContent, viewModelHwrStringGet);
        }
        // Runs only on the full pass, because neither step depends on the view model. It attaches
        // the inverse listener without other text callbacks, and it sets the loading message from
        // the hwr_dialog_message string resource.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hwrContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, hwrContentandroidTextAttrChanged);
            this.loading01.setTxtDescription(getRoot().getResources().getString(R.string.hwr_dialog_message));
        }
        // Visibility changes only when isTranscribing, the view model or the full-refresh bit
        // changed.
        if ((dirtyFlags & 0x31L) != 0) {

            this.loading01.getRoot().setVisibility(viewModelIsTranscribingViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, hwrTitle);
        }
        // Runs last so loading01 applies the message and visibility set earlier in this pass.
        executeBindingsOn(loading01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isTranscribing
        flag 1 (0x2L): loading01
        flag 2 (0x4L): viewModel.hwrString
        flag 3 (0x8L): viewModel.hwrTitle
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.isTranscribing.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.isTranscribing.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
