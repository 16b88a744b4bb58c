/*
 * Keeps a layout with three check images, a confirm area and a loading overlay in step with an
 * AgreementTermAndPolicyViewModel, and forwards six kinds of tap to that view model. Changes come
 * in through onFieldChange or setViewModel. Each sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits and updates only the views whose mask matches.
 * The included view_loading01 binding is linked as a child and follows this binding's
 * invalidation, pending checks, lifecycle owner and execution. Click listeners are attached once,
 * on the first full pass, and look up the current view model when a tap happens.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

/**
 * Implements the click listener interface so the six OnClickListener objects made in the
 * constructor route every tap, marked with its id from 1 to 6, into _internalCallbackOnClick.
 */
public class ActivityAgreementTermAndPolicyBindingImpl extends ActivityAgreementTermAndPolicyBinding implements kr.dravevel.neonote2022.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, includes view_loading01, and that binding is stored at index 10 of the
        // 20-slot bindings array that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"view_loading01"},
            new int[] {10},
            new int[] {R.layout.view_loading01});
        // Views that have an id but no expressions; mapBindings stores them at indexes 11 to 19 so
        // the base class can expose them as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_title, 11);
        sViewsWithIds.put(R.id.text_subtitle, 12);
        sViewsWithIds.put(R.id.text_agree_all_title, 13);
        sViewsWithIds.put(R.id.text_agree_all_content, 14);
        sViewsWithIds.put(R.id.separator, 15);
        sViewsWithIds.put(R.id.term_of_service_agree_layout, 16);
        sViewsWithIds.put(R.id.text_term_of_service_content, 17);
        sViewsWithIds.put(R.id.privacy_policy_agree_layout, 18);
        sViewsWithIds.put(R.id.text_privacy_policy_content, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView3 and mboundView6 receive the clicks for callbacks 2 and 4; the root mboundView0
     * only has its tag cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    /**
     * Bit set of pending work: 0x1 isAgreeAll, 0x2 isAgreePrivatePolicy, 0x4 the included loading
     * binding, 0x8 isProgress, 0x10 isAgreeTermOfService, 0x20 a new view model, 0x40 a full
     * rebind. It starts as all ones, and the constructor's invalidateAll narrows it to 0x40, which
     * every mask in executeBindings contains.
     */
    private long mDirtyFlags = -1L;

    public ActivityAgreementTermAndPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 20-slot array that the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityAgreementTermAndPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, ids 0 to 4, matching the cases in
        // onFieldChange; each cast takes one view out of the bindings array by the index assigned
        // in the static block.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (kr.dravevel.neonote2022.databinding.ViewLoading01Binding) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            );
        // Each bound view's tag is cleared after mapBindings has used it to find that view.
        this.agreeAllLayout.setTag(null);
        this.btnAgreeAllChk.setTag(null);
        this.btnConformLayout.setTag(null);
        this.btnPrivacyPolicyAgreeChk.setTag(null);
        this.btnTermOfServiceAgreeChk.setTag(null);
        // Registers the loading binding as a child, so its bindings run through executeBindingsOn
        // at the end of each pass.
        setContainedBinding(this.loadingLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.textPrivacyPolicyLink.setTag(null);
        this.textTermOfServiceLink.setTag(null);
        // Tags the root with this binding so the binding can be found again from its view.
        setRootTag(root);
        // listeners
        mCallback17 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 6);
        // Callback ids map to views in executeBindings: 1 agreeAllLayout, 2 mboundView3, 3
        // textTermOfServiceLink, 4 mboundView6, 5 textPrivacyPolicyLink, 6 btnConformLayout.
        mCallback15 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 4);
        mCallback13 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 2);
        mCallback16 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 5);
        mCallback14 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 3);
        mCallback12 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 1);
        // Comes after the listeners are created, so the first full pass attaches real listeners
        // rather than nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x40 is enough, because every mask tested in executeBindings
                // contains it, so every view is refreshed and the listeners are attached.
                mDirtyFlags = 0x40L;
        }
        // The included binding is invalidated as well, so a full refresh also reaches the loading
        // overlay.
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work means either dirty bits here or pending work in the included loading
            // binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 191, so the caller can tell that the variable does
        // not belong to this layout.
        boolean variableSet = true;
        // 191: id of the viewModel variable
        if (191 == variableId) {
            setViewModel((kr.dravevel.neonote2022.viewmodel.AgreementTermAndPolicyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.AgreementTermAndPolicyViewModel ViewModel) {
        // The field is written before the flag so the next pass reads the new model. Bit 0x20 is
        // in all four value masks, so every observable field is read again and registered against
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that property 191 changed, then schedules the rebind.
        notifyPropertyChanged(191);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included loading binding uses the same lifecycle owner as this one.
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, from 0 to 4. Returning true marks
        // a rebind as needed; false leaves the binding alone.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsAgreeAll((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsAgreePrivatePolicy((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeLoadingLayout((kr.dravevel.neonote2022.databinding.ViewLoading01Binding) object, fieldId);
            case 3 :
                return onChangeViewModelIsProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIsAgreeTermOfService((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsAgreeAll(androidx.databinding.ObservableBoolean ViewModelIsAgreeAll, int fieldId) {
        // An ObservableBoolean reports a new value with field id 0, and other ids are ignored. For
        // example, setting isAgreeAll to true ORs in 0x1; the 0x61 mask in executeBindings then
        // redraws only the agree-all check and the confirm state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, marking bit 0x2 for the privacy-policy check image.
     */
    private boolean onChangeViewModelIsAgreePrivatePolicy(androidx.databinding.ObservableBoolean ViewModelIsAgreePrivatePolicy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is outside every mask in executeBindings; the included layout applies its own
     * changes through executeBindingsOn at the end of that method.
     */
    private boolean onChangeLoadingLayout(kr.dravevel.neonote2022.databinding.ViewLoading01Binding LoadingLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8, which drives only the visibility of the loading overlay.
     */
    private boolean onChangeViewModelIsProgress(androidx.databinding.ObservableBoolean ViewModelIsProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x10 for the term-of-service check image.
     */
    private boolean onChangeViewModelIsAgreeTermOfService(androidx.databinding.ObservableBoolean ViewModelIsAgreeTermOfService, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. It first reads each needed observable value and picks a drawable or a
     * visibility, then applies those results to the views, touching only what the dirty bits
     * select.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while this pass
        // runs sets fresh bits and schedules another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsProgressGet = false;
        android.graphics.drawable.Drawable btnPrivacyPolicyAgreeChkAndroidDrawableFormCheckOffBtnPrivacyPolicyAgreeChkAndroidDrawableFormCheckOn = null;
        android.graphics.drawable.Drawable btnTermOfServiceAgreeChkAndroidDrawableFormCheckOffBtnTermOfServiceAgreeChkAndroidDrawableFormCheckOn = null;
        boolean viewModelIsAgreePrivatePolicyGet = false;
        // Read once into a local, so the whole pass uses one view model even if setViewModel runs
        // at the same time.
        kr.dravevel.neonote2022.viewmodel.AgreementTermAndPolicyViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable btnAgreeAllChkAndroidDrawableFormCheckOffBtnAgreeAllChkAndroidDrawableFormCheckOn = null;
        boolean viewModelIsAgreeAllGet = false;
        int viewModelIsProgressViewVisibleViewGone = 0;
        boolean viewModelIsAgreeTermOfServiceGet = false;
        androidx.databinding.ObservableBoolean viewModelIsAgreeTermOfService = null;
        androidx.databinding.ObservableBoolean viewModelIsProgress = null;
        androidx.databinding.ObservableBoolean viewModelIsAgreePrivatePolicy = null;
        androidx.databinding.ObservableBoolean viewModelIsAgreeAll = null;

        // 0x7b is every source bit except 0x4; when none of them is set, no view model value needs
        // reading.
        if ((dirtyFlags & 0x7bL) != 0) {


            // 0x61 is a full rebind, a new view model, or a change to isAgreeAll.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAgreeAll
                        viewModelIsAgreeAll = viewModel.isAgreeAll();
                    }
                    // Registering at slot 0 routes later changes to this ObservableBoolean into
                    // onFieldChange as case 0. Passing the current object on each pass keeps up
                    // with a replaced view model. When viewModel or the field is null, the value
                    // stays false.
                    updateRegistration(0, viewModelIsAgreeAll);
                    if (viewModelIsAgreeAll != null) {
                        // read viewModel.isAgreeAll.get()
                        viewModelIsAgreeAllGet = viewModelIsAgreeAll.get();
                    }
                    if ((dirtyFlags & 0x61L) != 0) {
                        if(viewModelIsAgreeAllGet) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // When the value is false the image is form_check_off. The context comes from
                    // the ImageView, so the drawable resolves against that view's theme.
                    android.content.Context btnAgreeAllChkContext = btnAgreeAllChk.getContext();
                    btnAgreeAllChkAndroidDrawableFormCheckOffBtnAgreeAllChkAndroidDrawableFormCheckOn = ((viewModelIsAgreeAllGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnAgreeAllChkContext, R.drawable.form_check_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnAgreeAllChkContext, R.drawable.form_check_off)));
            }
            // 0x62 is a full rebind, a new view model, or a change to isAgreePrivatePolicy, which
            // is registered at slot 1.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAgreePrivatePolicy
                        viewModelIsAgreePrivatePolicy = viewModel.isAgreePrivatePolicy();
                    }
                    updateRegistration(1, viewModelIsAgreePrivatePolicy);
                    if (viewModelIsAgreePrivatePolicy != null) {
                        // read viewModel.isAgreePrivatePolicy.get()
                        viewModelIsAgreePrivatePolicyGet = viewModelIsAgreePrivatePolicy.get();
                    }
                    if ((dirtyFlags & 0x62L) != 0) {
                        if(viewModelIsAgreePrivatePolicyGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    android.content.Context btnPrivacyPolicyAgreeChkContext = btnPrivacyPolicyAgreeChk.getContext();
                    btnPrivacyPolicyAgreeChkAndroidDrawableFormCheckOffBtnPrivacyPolicyAgreeChkAndroidDrawableFormCheckOn = ((viewModelIsAgreePrivatePolicyGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnPrivacyPolicyAgreeChkContext, R.drawable.form_check_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnPrivacyPolicyAgreeChkContext, R.drawable.form_check_off)));
            }
            // 0x68 is a full rebind, a new view model, or a change to isProgress, registered at
            // slot 3. The result is VISIBLE when true and GONE when false or missing.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isProgress
                        viewModelIsProgress = viewModel.isProgress();
                    }
                    updateRegistration(3, viewModelIsProgress);
                    if (viewModelIsProgress != null) {
                        // read viewModel.isProgress.get()
                        viewModelIsProgressGet = viewModelIsProgress.get();
                    }
                    if ((dirtyFlags & 0x68L) != 0) {
                        if(viewModelIsProgressGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    viewModelIsProgressViewVisibleViewGone = ((viewModelIsProgressGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x70 is a full rebind, a new view model, or a change to isAgreeTermOfService,
            // registered at slot 4.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAgreeTermOfService
                        viewModelIsAgreeTermOfService = viewModel.isAgreeTermOfService();
                    }
                    updateRegistration(4, viewModelIsAgreeTermOfService);
                    if (viewModelIsAgreeTermOfService != null) {
                        // read viewModel.isAgreeTermOfService.get()
                        viewModelIsAgreeTermOfServiceGet = viewModelIsAgreeTermOfService.get();
                    }
                    if ((dirtyFlags & 0x70L) != 0) {
                        if(viewModelIsAgreeTermOfServiceGet) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                    android.content.Context btnTermOfServiceAgreeChkContext = btnTermOfServiceAgreeChk.getContext();
                    btnTermOfServiceAgreeChkAndroidDrawableFormCheckOffBtnTermOfServiceAgreeChkAndroidDrawableFormCheckOn = ((viewModelIsAgreeTermOfServiceGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnTermOfServiceAgreeChkContext, R.drawable.form_check_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnTermOfServiceAgreeChkContext, R.drawable.form_check_off)));
            }
        }
        // Listeners are attached only on a full rebind. A new view model needs no reattachment,
        // because each tap reads mViewModel at the moment it happens.
        if ((dirtyFlags & 0x40L) != 0) {

            this.agreeAllLayout.setOnClickListener(mCallback12);
            this.btnConformLayout.setOnClickListener(mCallback17);
            this.mboundView3.setOnClickListener(mCallback13);
            this.mboundView6.setOnClickListener(mCallback15);
            this.textPrivacyPolicyLink.setOnClickListener(mCallback16);
            this.textTermOfServiceLink.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnAgreeAllChk, btnAgreeAllChkAndroidDrawableFormCheckOffBtnAgreeAllChkAndroidDrawableFormCheckOn);
            // The confirm area gets the isAgreeAll value, so it follows the agree-all flag rather
            // than the two separate ones.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setButtonEnabled(this.btnConformLayout, viewModelIsAgreeAllGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnPrivacyPolicyAgreeChk, btnPrivacyPolicyAgreeChkAndroidDrawableFormCheckOffBtnPrivacyPolicyAgreeChkAndroidDrawableFormCheckOn);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnTermOfServiceAgreeChk, btnTermOfServiceAgreeChkAndroidDrawableFormCheckOffBtnTermOfServiceAgreeChkAndroidDrawableFormCheckOn);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The visibility is set on the included layout's root view, so the whole overlay is
            // hidden while isProgress is false.
            this.loadingLayout.getRoot().setVisibility(viewModelIsProgressViewVisibleViewGone);
        }
        // Runs on every pass, so the included binding applies its own pending changes whatever
        // this binding's bits are.
        executeBindingsOn(loadingLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelNull = false;
        // localize variables for thread safety
        // viewModel
        kr.dravevel.neonote2022.viewmodel.AgreementTermAndPolicyViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelNull = viewModel != null;
        // sourceId is the id given to each OnClickListener in the constructor; when no view model
        // is attached, every tap is dropped.
        switch(sourceId) {
            case 6: {
                // viewModel.confirmClick()
                if (viewModelNull) {
                    viewModel.confirmClick();
                }
                break;
            }
            case 4: {
                // viewModel.isAgreePrivatePolicyClick()
                if (viewModelNull) {
                    viewModel.isAgreePrivatePolicyClick();
                }
                break;
            }
            case 2: {
                // viewModel.isAgreeTermOfServiceClick()
                if (viewModelNull) {
                    viewModel.isAgreeTermOfServiceClick();
                }
                break;
            }
            case 5: {
                // viewModel.showPrivatePolicyClick()
                if (viewModelNull) {
                    viewModel.showPrivatePolicyClick();
                }
                break;
            }
            case 3: {
                // viewModel.showTermOfServiceClick()
                if (viewModelNull) {
                    viewModel.showTermOfServiceClick();
                }
                break;
            }
            case 1: {
                // viewModel.isAgreeAllClick()
                if (viewModelNull) {
                    viewModel.isAgreeAllClick();
                }
                break;
            }
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback17;
    /**
     * The six click listeners are created in the constructor and attached on the full pass;
     * because they are final, the same objects serve for the binding's whole life.
     */
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback12;
}
