/*
 * Binds the split page to a SplitPageActivity. It shows or hides the included loading view from
 * activity.getIsLoading(), sets that view's description from R.string.split_loading, and copies
 * activity.getStartTime() and getEndTime() into the two stroke-time text views. Local observable
 * slots are 0 for isLoading, 1 for the loading01 child, 2 for startTime and 3 for endTime. Their
 * mask bits are 0x1, 0x2, 0x4 and 0x8, with 0x10 for a new activity and 0x20 for invalidateAll.
 * executeBindings refreshes each view group only when a bit it depends on is set, and it
 * re-registers each observable as it reads it, so later changes set the right bit.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import kr.dravevel.neonote2022.R;

public class ActivitySplitPageBindingImpl extends ActivitySplitPageBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight slots. The root in slot 0 includes view_loading01, whose binding goes in
        // slot 3.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"view_loading01"},
            new int[] {3},
            new int[] {kr.dravevel.neonote2022.R.layout.view_loading01});
        // Views found by id take slots 4 to 7. Slots 1 and 2 are the two text views, which are
        // found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.split_header_layout, 4);
        sViewsWithIds.put(R.id.splitView_frame, 5);
        sViewsWithIds.put(R.id.split_footer_layout, 6);
        sViewsWithIds.put(R.id.rangeSeekBar, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySplitPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size for slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySplitPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 here is the number of observable slots (isLoading, loading01, startTime, endTime),
        // not a count of views.
        super(bindingComponent, root, 4
            , (kr.dravevel.neonote2022.databinding.ViewLoading01Binding) bindings[3]
            , (kr.dravevel.neonote2022.widget.RangeSeekBar) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Registers loading01 as a contained binding of this one.
        setContainedBinding(this.loading01);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtFirstStrokeTime.setTag(null);
        this.txtLastStrokeTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, yet every test mask in executeBindings (0x3d, 0x31, 0x34, 0x38
                // and 0x20) includes 0x20, so this bit alone forces a full pass.
                mDirtyFlags = 0x20L;
        }
        // The child is invalidated too, so its own views are refreshed on the same pass.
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
        if (loading01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id this binding uses for the activity variable; every other id returns false.
        if (2 == variableId) {
            setActivity((kr.dravevel.neonote2022.app.SplitPageActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The activity itself is not registered as an observable, only its fields are, inside
     * executeBindings. Bit 0x10 is part of 0x31, 0x34 and 0x38, so a new activity causes all three
     * fields to be read again.
     */
    public void setActivity(@Nullable kr.dravevel.neonote2022.app.SplitPageActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the lifecycle owner on to the included loading binding as well.
        loading01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivityIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeLoading01((kr.dravevel.neonote2022.databinding.ViewLoading01Binding) object, fieldId);
            case 2 :
                // This cast is unchecked. The slot only ever holds what updateRegistration(2, ...)
                // stored, which is activity.getStartTime().
                return onChangeActivityStartTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeActivityEndTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityIsLoading(androidx.databinding.ObservableBoolean ActivityIsLoading, int fieldId) {
        // fieldId 0 is the value change that ObservableBoolean and ObservableField report, so each
        // handler maps it to its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading01(kr.dravevel.neonote2022.databinding.ViewLoading01Binding Loading01, int fieldId) {
        // Bit 0x2 appears in none of the masks tested in executeBindings, so a child change only
        // leads to the executeBindingsOn call at the end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityStartTime(androidx.databinding.ObservableField<java.lang.String> ActivityStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityEndTime(androidx.databinding.ObservableField<java.lang.String> ActivityEndTime, int fieldId) {
        if (fieldId == 0) {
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
        // The mask is snapshotted and cleared under the lock, so changes that arrive during this
        // pass are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean activityIsLoading = null;
        int activityIsLoadingViewVISIBLEViewGONE = 0;
        kr.dravevel.neonote2022.app.SplitPageActivity activity = mActivity;
        java.lang.String activityStartTimeGet = null;
        java.lang.String activityEndTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> activityStartTime = null;
        androidx.databinding.ObservableField<java.lang.String> activityEndTime = null;
        boolean activityIsLoadingGet = false;

        // 0x3d is 0x20, 0x10, 0x8, 0x4 and 0x1 together: every bit that requires reading from the
        // activity.
        if ((dirtyFlags & 0x3dL) != 0) {


            // 0x31 is invalidateAll, a new activity, or an isLoading change.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (activity != null) {
                        // read activity.isLoading
                        activityIsLoading = activity.getIsLoading();
                    }
                    // Registration happens even when the value is null, so a listener on the
                    // previous activity's observable is dropped.
                    updateRegistration(0, activityIsLoading);


                    // A null activity or isLoading leaves activityIsLoadingGet false, which hides
                    // the loading view.
                    if (activityIsLoading != null) {
                        // read activity.isLoading.get()
                        activityIsLoadingGet = activityIsLoading.get();
                    }
                // These bits are added only to the local copy and are never written back to
                // mDirtyFlags.
                if((dirtyFlags & 0x31L) != 0) {
                    if(activityIsLoadingGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read activity.isLoading.get() ? View.VISIBLE : View.GONE
                    activityIsLoadingViewVISIBLEViewGONE = ((activityIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x34 is invalidateAll, a new activity, or a startTime change.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (activity != null) {
                        // read activity.startTime
                        activityStartTime = activity.getStartTime();
                    }
                    updateRegistration(2, activityStartTime);


                    if (activityStartTime != null) {
                        // read activity.startTime.get()
                        activityStartTimeGet = activityStartTime.get();
                    }
            }
            // 0x38 is invalidateAll, a new activity, or an endTime change.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (activity != null) {
                        // read activity.endTime
                        activityEndTime = activity.getEndTime();
                    }
                    updateRegistration(3, activityEndTime);


                    if (activityEndTime != null) {
                        // read activity.endTime.get()
                        activityEndTimeGet = activityEndTime.get();
                    }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Visibility is set on the included layout's root view, so its whole content shows or
            // hides together.
            this.loading01.getRoot().setVisibility(activityIsLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // This runs only on the 0x20 pass. The text comes from a fixed string resource, so a
            // new activity does not set it again.
            this.loading01.setTxtDescription(getRoot().getResources().getString(R.string.split_loading));
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // A null activity or startTime passes null text to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtFirstStrokeTime, activityStartTimeGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLastStrokeTime, activityEndTimeGet);
        }
        // The child runs last, so the description and visibility set above are applied in this
        // same pass.
        executeBindingsOn(loading01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
