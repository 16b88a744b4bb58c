/*
 * Holds typed references to the views of the activity_hwr layout, including the included loading
 * layout as loading01, plus the current HwrViewModel. Static inflate and bind helpers build an
 * instance through ViewDataBinding. A subclass supplies setViewModel and all binding logic.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.viewmodel.HwrViewModel;

/**
 * Every view field is final and set once in the constructor, from views the subclass found in the
 * inflated layout.
 */
public abstract class ActivityHwrBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView hwrBtnBack;

  @NonNull
  public final ImageView hwrBtnShare;

  @NonNull
  public final EditText hwrContent;

  @NonNull
  public final FrameLayout hwrContentLayout;

  @NonNull
  public final ConstraintLayout hwrHeaderLayout;

  @NonNull
  public final TextView hwrMoveSetting;

  @NonNull
  public final TextView hwrSettingDescription;

  @NonNull
  public final ImageView hwrSettingDot;

  @NonNull
  public final ConstraintLayout hwrSettingLayout;

  @NonNull
  public final ViewLoading01Binding loading01;

  @Bindable
  protected HwrViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to allocate for later
   * registrations.
   */
  protected ActivityHwrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView hwrBtnBack, ImageView hwrBtnShare, EditText hwrContent,
      FrameLayout hwrContentLayout, ConstraintLayout hwrHeaderLayout, TextView hwrMoveSetting,
      TextView hwrSettingDescription, ImageView hwrSettingDot, ConstraintLayout hwrSettingLayout,
      ViewLoading01Binding loading01) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.hwrBtnBack = hwrBtnBack;
    this.hwrBtnShare = hwrBtnShare;
    this.hwrContent = hwrContent;
    this.hwrContentLayout = hwrContentLayout;
    this.hwrHeaderLayout = hwrHeaderLayout;
    this.hwrMoveSetting = hwrMoveSetting;
    this.hwrSettingDescription = hwrSettingDescription;
    this.hwrSettingDot = hwrSettingDot;
    this.hwrSettingLayout = hwrSettingLayout;
    this.loading01 = loading01;
  }

  public abstract void setViewModel(@Nullable HwrViewModel viewModel);

  /**
   * Returns null until setViewModel has been called.
   */
  @Nullable
  public HwrViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the four-argument form, using DataBindingUtil's default component.
   */
  @NonNull
  public static ActivityHwrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHwrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHwrBinding>inflateInternal(inflater, R.layout.activity_hwr, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * view hierarchy itself.
   */
  @NonNull
  public static ActivityHwrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHwrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityHwrBinding>inflateInternal(inflater, R.layout.activity_hwr, null, false, component);
  }

  /**
   * Binds an already-inflated view. The cast assumes the view came from activity_hwr.
   */
  public static ActivityHwrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHwrBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHwrBinding)bind(component, view, R.layout.activity_hwr);
  }
}
