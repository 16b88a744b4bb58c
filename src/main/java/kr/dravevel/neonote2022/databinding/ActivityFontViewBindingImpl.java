/*
 * Connects a font-view screen layout to a FontViewViewModel. The constructor places the inflated
 * views into slots. A title TextView shows the view model's fontViewTitle, and an included loading
 * layout gets loadingDescription as its text and isLoading as its visibility. Setters and
 * observable callbacks only set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings then takes and clears those bits and writes only to the views whose inputs
 * changed. A field is re-read and re-registered when its own bit, the view-model bit 0x10 or the
 * full-refresh bit 0x20 is set.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityFontViewBindingImpl extends ActivityFontViewBinding {

    /**
     * Tells mapBindings that view slot 1 holds one included view_loading01 layout, whose binding
     * goes into slot 3 of the 12-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to binding slots 4 through 11. Slots 0 to 3 are not listed here; they hold
     * the root, the two bound views and the included layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"view_loading01"},
            new int[] {3},
            new int[] {kr.dravevel.neonote2022.R.layout.view_loading01});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.fontView_header_layout, 4);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.btn_back, 5);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.btn_font_share, 6);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.fontView_setting_layout, 7);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.fontView_setting_dot, 8);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.fontView_setting_description, 9);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.fontView_move_setting, 10);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.main_web_view, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * Gathers the 12 views and the included binding from the inflated tree, then passes the array
     * to the private constructor.
     */
    public ActivityFontViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The count 4 sizes the observable slots 0 to 3 that onFieldChange, setContainedBinding and
     * updateRegistration all share. Each array entry is cast to the view type the parent
     * constructor expects.
     */
    private ActivityFontViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (kr.dravevel.neonote2022.databinding.ViewLoading01Binding) bindings[3]
            , (android.webkit.WebView) bindings[11]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, which frees
        // each view's tag.
        this.container.setTag(null);
        // Registers the included binding in observable slot 0, so its changes arrive at
        // onChangeLoadingLayout.
        setContainedBinding(this.loadingLayout);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Links the root back to this binding. invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x20 instead of ORing them in. That bit lies inside every mask in
     * executeBindings, so the next pass re-reads all three fields. The included layout keeps its
     * own flags, so it is invalidated separately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        loadingLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has set bits or the included layout still has work of
     * its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any id other than 191, so the caller can tell the variable is not handled
     * here. An object of the wrong type for 191 fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (191 == variableId) {
            setViewModel((kr.dravevel.neonote2022.viewmodel.FontViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 matches all three masks 0x32, 0x34 and 0x38. Replacing the view model, even with
     * null, therefore re-reads and re-registers every field from the new one.
     */
    @Override
    public void setViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.FontViewViewModel ViewModel) {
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
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot number given to setContainedBinding or updateRegistration, so each
     * case must stay in step with those calls. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingLayout((kr.dravevel.neonote2022.databinding.ViewLoading01Binding) object, fieldId);
            case 1 :
                return onChangeViewModelLoadingDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelFontViewTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks anything dirty; other ids return false and cause no rebind. Bit 0x1
     * lies outside the 0x3e mask, so it never causes view-model fields to be read.
     */
    private boolean onChangeLoadingLayout(kr.dravevel.neonote2022.databinding.ViewLoading01Binding LoadingLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelLoadingDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFontViewTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelFontViewTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: when isLoading flips to true, its callback sets 0x8. Only the 0x38 branch runs, the
     * loading root becomes VISIBLE, and the title and description views are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives mid-pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or a field is null: texts are set to null and
        // visibility to GONE.
        int viewModelIsLoadingViewGONE = 0;
        kr.dravevel.neonote2022.viewmodel.FontViewViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        java.lang.String viewModelLoadingDescriptionGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLoadingDescription = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFontViewTitle = null;
        java.lang.String viewModelFontViewTitleGet = null;
        boolean viewModelIsLoadingGet = false;

        // 0x3e covers bits 1 to 5. The loading-layout bit 0x1 is left out because that layout
        // rebinds itself at the end.
        if ((dirtyFlags & 0x3eL) != 0) {


            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingDescription
                        viewModelLoadingDescription = viewModel.getLoadingDescription();
                    }
                    // Called even with null, so a field dropped by a new view model stops
                    // notifying this binding. The slot must match case 1 in onFieldChange.
                    updateRegistration(1, viewModelLoadingDescription);


                    if (viewModelLoadingDescription != null) {
                        // read viewModel.loadingDescription.get()
                        viewModelLoadingDescriptionGet = viewModelLoadingDescription.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fontViewTitle
                        viewModelFontViewTitle = viewModel.getFontViewTitle();
                    }
                    updateRegistration(2, viewModelFontViewTitle);


                    if (viewModelFontViewTitle != null) {
                        // read viewModel.fontViewTitle.get()
                        viewModelFontViewTitleGet = viewModelFontViewTitle.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.getIsLoading();
                    }
                    updateRegistration(3, viewModelIsLoading);


                    if (viewModelIsLoading != null) {
                        // read viewModel.isLoading.get()
                        viewModelIsLoadingGet = viewModelIsLoading.get();
                    }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelIsLoadingGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                    viewModelIsLoadingViewGONE = ((viewModelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each write uses the same mask as its read, so a view is set only when its value was read
        // in this pass.
        if ((dirtyFlags & 0x38L) != 0) {

            this.loadingLayout.getRoot().setVisibility(viewModelIsLoadingViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.loadingLayout.setTxtDescription(viewModelLoadingDescriptionGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelFontViewTitleGet);
        }
        // Runs last so the included layout applies the description passed to it earlier in this
        // same pass.
        executeBindingsOn(loadingLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loadingLayout
        flag 1 (0x2L): viewModel.loadingDescription
        flag 2 (0x4L): viewModel.fontViewTitle
        flag 3 (0x8L): viewModel.isLoading
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.isLoading.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.isLoading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
