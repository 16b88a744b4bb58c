/*
 * Gives typed access to the activity_split_page layout: a nested binding for the included loading
 * layout, a RangeSeekBar, the header and footer layouts, a frame and two stroke-time text views.
 * It also holds the SplitPageActivity variable that the layout's expressions read. The inflate
 * overloads all reach ViewDataBinding.inflateInternal with this layout resource, and bind wraps an
 * existing root view. The concrete subclass implements setActivity and fills the fields from the
 * views it maps.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.SplitPageActivity;
import kr.dravevel.neonote2022.widget.RangeSeekBar;

public abstract class ActivitySplitPageBinding extends ViewDataBinding {
    /**
     * loading01 is a binding object, not a View. Use loading01.getRoot() to reach its views, as
     * the subclass does when it toggles visibility.
     */
    @NonNull
    public final ViewLoading01Binding loading01;

    /**
     * RangeSeekBar is an app widget class, so the layout must declare this class for the
     * subclass's cast to succeed.
     */
    @NonNull
    public final RangeSeekBar rangeSeekBar;

    @NonNull
    public final ConstraintLayout splitFooterLayout;

    @NonNull
    public final ConstraintLayout splitHeaderLayout;

    @NonNull
    public final FrameLayout splitViewFrame;

    /**
     * The subclass writes the activity's start and end time strings into this view and
     * txtLastStrokeTime.
     */
    @NonNull
    public final TextView txtFirstStrokeTime;

    @NonNull
    public final TextView txtLastStrokeTime;

    /**
     * The activity itself is the binding variable. The subclass reads its isLoading, startTime and
     * endTime observables.
     */
    @Bindable
    protected SplitPageActivity mActivity;

    /**
     * The arguments are positional and must follow this order. _localFieldCount is the number of
     * observable slots the subclass tracks.
     */
    protected ActivitySplitPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewLoading01Binding loading01, RangeSeekBar rangeSeekBar,
        ConstraintLayout splitFooterLayout, ConstraintLayout splitHeaderLayout,
        FrameLayout splitViewFrame, TextView txtFirstStrokeTime, TextView txtLastStrokeTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loading01 = loading01;
        this.rangeSeekBar = rangeSeekBar;
        this.splitFooterLayout = splitFooterLayout;
        this.splitHeaderLayout = splitHeaderLayout;
        this.splitViewFrame = splitViewFrame;
        this.txtFirstStrokeTime = txtFirstStrokeTime;
        this.txtLastStrokeTime = txtLastStrokeTime;
    }

    /**
     * Implemented by the subclass so that setting the activity marks the bindings dirty and
     * schedules a refresh.
     */
    public abstract void setActivity(@Nullable SplitPageActivity activity);

    /**
     * Returns null until setActivity has been called with a non-null value.
     */
    @Nullable
    public SplitPageActivity getActivity() {
        return mActivity;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static ActivitySplitPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * All explicit-component inflation with a root goes through here.
     */
    @Deprecated
    @NonNull
    public static ActivitySplitPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySplitPageBinding>inflateInternal(inflater, R.layout.activity_split_page, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root has no layout parameters yet.
     */
    @NonNull
    public static ActivitySplitPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root is always null and attachToRoot is always false here.
     */
    @Deprecated
    @NonNull
    public static ActivitySplitPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivitySplitPageBinding>inflateInternal(inflater, R.layout.activity_split_page, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_split_page layout.
     */
    public static ActivitySplitPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySplitPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the base bind call building the binding registered for this layout
        // id.
        return (ActivitySplitPageBinding)bind(component, view, R.layout.activity_split_page);
    }
}
