/*
 * Binds a PageTranscribeFragment to the fragment_hwr layout: mboundView4 shows the fragment's
 * hwrString, the included loading view is visible only while isTranscribing is true, and three
 * clicks are routed to the fragment. The fragment's two observables are registered as local fields
 * 1 and 2 during executeBindings. Their change events set dirty bits that limit the next pass to
 * the affected views. The included loading binding is kept in step: invalidation, pending checks,
 * the lifecycle owner and execution are forwarded to it.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.generated.callback.OnClickListener;

public class FragmentHwrBindingImpl extends FragmentHwrBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table has 8 slots; the view in slot 1 includes view_loading01, whose binding is
        // placed in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"view_loading01"},
            new int[] {6},
            new int[] {R.layout.view_loading01});
        sViewsWithIds = new SparseIntArray();
        // The header layout is found by id and placed in slot 7.
        sViewsWithIds.put(R.id.hwr_header_layout, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public FragmentHwrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentHwrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: 0 for loading01, 1 for fragment.hwrString and 2 for
        // fragment.isTranscribing, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (kr.dravevel.neonote2022.databinding.ViewLoading01Binding) bindings[6]
            );
        this.btnTxtCancel.setTag(null);
        this.container.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.loading01);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every mask tested in executeBindings (0x1e, 0x1a, 0x1c, 0x10), so
                // it alone refreshes all views.
                mDirtyFlags = 0x10L;
        }
        // The included binding must be invalidated too, or its own views would keep stale values.
        loading01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen is out of date if either this binding or the included one has pending work.
        if (loading01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // fragment
        if (57 == variableId) {
            setFragment((kr.dravevel.neonote2022.fragment.PageTranscribeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable kr.dravevel.neonote2022.fragment.PageTranscribeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x8 is in both 0x1a and 0x1c, so a new fragment rereads both observables and
            // moves their registrations.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included binding shares this lifecycle.
        this.loading01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading01((kr.dravevel.neonote2022.databinding.ViewLoading01Binding) object, fieldId);
            case 1 :
                return onChangeFragmentHwrString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeFragmentIsTranscribing((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading01(kr.dravevel.neonote2022.databinding.ViewLoading01Binding Loading01, int fieldId) {
        // Bit 0x1 lies outside every mask in executeBindings. A change in loading01 only leads to
        // the final executeBindingsOn call.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentHwrString(androidx.databinding.ObservableField<java.lang.String> FragmentHwrString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentIsTranscribing(androidx.databinding.ObservableBoolean FragmentIsTranscribing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // Clearing under the lock keeps changes that arrive during this pass for the next one.
            mDirtyFlags = 0;
        }
        int fragmentIsTranscribingViewVISIBLEViewGONE = 0;
        boolean fragmentIsTranscribingGet = false;
        java.lang.String fragmentHwrStringGet = null;
        androidx.databinding.ObservableBoolean fragmentIsTranscribing = null;
        kr.dravevel.neonote2022.fragment.PageTranscribeFragment fragment = mFragment;
        androidx.databinding.ObservableField<java.lang.String> fragmentHwrString = null;

        // 0x1e covers every bit except loading01's, which are the bits that require reading from
        // the fragment.
        if ((dirtyFlags & 0x1eL) != 0) {


            // The text is reread for an hwrString change (0x2), a new fragment (0x8) or a full
            // refresh (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (fragment != null) {
                        // read fragment.hwrString
                        fragmentHwrString = fragment.getHwrString();
                    }
                    // Runs even when the field is null, so the observer on a previous fragment's
                    // field is replaced rather than left behind.
                    updateRegistration(1, fragmentHwrString);

                if (fragmentHwrString != null) {
                    // read fragment.hwrString.get()
                    fragmentHwrStringGet = fragmentHwrString.get();
                }
            }
            // The transcribing state is reread for its own change (0x4), a new fragment or a full
            // refresh.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (fragment != null) {
                        // read fragment.isTranscribing
                        fragmentIsTranscribing = fragment.getIsTranscribing();
                    }
                    updateRegistration(2, fragmentIsTranscribing);

                if (fragmentIsTranscribing != null) {
                    // read fragment.isTranscribing.get()
                    fragmentIsTranscribingGet = fragmentIsTranscribing.get();
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(fragmentIsTranscribingGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // Without a fragment or field the value stays false, so the loading view is GONE.
                fragmentIsTranscribingViewVISIBLEViewGONE = ((fragmentIsTranscribingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners and the fixed description never change, so they are set only on a full
        // refresh.
        if ((dirtyFlags & 0x10L) != 0) {

                this.btnTxtCancel.setOnClickListener(mCallback3);
                // Reads the string through the root view's resources, so it matches the
                // configuration the view was inflated with.
                this.loading01.setTxtDescription(getRoot().getResources().getString(R.string.hwr_dialog_message));
                this.mboundView2.setOnClickListener(mCallback1);
                this.mboundView3.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                // Toggles the root of the included layout, which hides the whole loading view at
                // once.
                this.loading01.getRoot().setVisibility(fragmentIsTranscribingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // fragmentHwrStringGet stays null when there is no fragment or hwrString field.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, fragmentHwrStringGet);
        }
        // Runs last so the included binding applies the description set above within this same
        // pass.
        executeBindingsOn(loading01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Sources 3 (btnTxtCancel) and 1 (mboundView2) both call closeButton_click. Source 2
        // (mboundView3) calls showLanguageButton_click. Without a fragment, every click is
        // ignored.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // fragment
                kr.dravevel.neonote2022.fragment.PageTranscribeFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.closeButton_click();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // fragment
                kr.dravevel.neonote2022.fragment.PageTranscribeFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.closeButton_click();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment
                kr.dravevel.neonote2022.fragment.PageTranscribeFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.showLanguageButton_click();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loading01
        flag 1 (0x2L): fragment.hwrString
        flag 2 (0x4L): fragment.isTranscribing
        flag 3 (0x8L): fragment
        flag 4 (0x10L): null
        flag 5 (0x20L): fragment.isTranscribing.get() false
        flag 6 (0x40L): fragment.isTranscribing.get() true
    flag mapping end*/
}
