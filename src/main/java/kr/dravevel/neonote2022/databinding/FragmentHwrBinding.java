/*
 * Declares the binding for the fragment_hwr layout: public references to its cancel text,
 * container, header layout and included loading binding, a bindable PageTranscribeFragment, and
 * static factories that inflate or bind the layout. The factories that take no component pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads resolve
 * R.layout.fragment_hwr through ViewDataBinding. Storing the fragment and scheduling the rebind is
 * left to the concrete subclass's setFragment.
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
import kr.dravevel.neonote2022.fragment.PageTranscribeFragment;

public abstract class FragmentHwrBinding extends ViewDataBinding {

  // variable
  @Bindable
  protected PageTranscribeFragment mFragment;

  // field
  public final TextView btnTxtCancel;
  public final FrameLayout container;
  public final ConstraintLayout hwrHeaderLayout;
  public final ViewLoading01Binding loading01;

  /**
   * localFieldCount tells the base class how many observables this binding can register; the view
   * references are fixed for the binding's lifetime.
   */
  protected FragmentHwrBinding(Object bindingComponent, View root, int localFieldCount,
      TextView btnTxtCancel, FrameLayout container, ConstraintLayout hwrHeaderLayout,
      ViewLoading01Binding loading01) {
    super(bindingComponent, root, localFieldCount);
    this.btnTxtCancel = btnTxtCancel;
    this.container = container;
    this.hwrHeaderLayout = hwrHeaderLayout;
    this.loading01 = loading01;
  }

  public abstract void setFragment(@Nullable PageTranscribeFragment Fragment);

  /**
   * Returns the fragment last stored by the subclass setter, or null before one is set.
   */
  @Nullable
  public PageTranscribeFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentHwrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentHwrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding, attaching the view to root only when
    // attachToRoot is true.
    return (FragmentHwrBinding)ViewDataBinding.<FragmentHwrBinding>inflateInternal(inflater, R.layout.fragment_hwr, root, attachToRoot, component);
  }
  @NonNull
  public static FragmentHwrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentHwrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned view is not attached to any parent.
    return (FragmentHwrBinding)ViewDataBinding.<FragmentHwrBinding>inflateInternal(inflater, R.layout.fragment_hwr, null, false, component);
  }
  public static FragmentHwrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentHwrBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_hwr rather than inflating a new one.
    return (FragmentHwrBinding)bind(component, view, R.layout.fragment_hwr);
  }
}
