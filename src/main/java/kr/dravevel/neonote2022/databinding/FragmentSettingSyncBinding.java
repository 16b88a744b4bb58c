/*
 * Declares the view handles for the sync settings screen and two bindable variables, a theme model
 * and a sync view model exposed as vm. Static factories either inflate fragment_setting_sync or
 * bind to a view that already holds it. Overloads without a component argument forward to
 * deprecated ones using the library default component, and those hand the work to ViewDataBinding.
 * The setters are abstract so the subclass controls how assignment marks views dirty, and the
 * getters return the protected fields it writes.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.viewmodel.SettingSyncViewModel;

public abstract class FragmentSettingSyncBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final ConstraintLayout syncAutoLayout;

  @NonNull
  public final TextView syncAutoOnlyWifiDesc;

  @NonNull
  public final ConstraintLayout syncAutoOnlyWifiLayout;

  /**
   * The subclass sets this switch's checked state from vm's user model and its track from the
   * theme model's p1 value.
   */
  @NonNull
  public final Switch syncAutoOnlyWifiSwitch;

  @NonNull
  public final TextView syncAutoOnlyWifiTitle;

  /**
   * As with the Wi-Fi switch, the checked state comes from vm's user model and the track from
   * themeItemModel's p1.
   */
  @NonNull
  public final Switch syncAutoSwitch;

  /**
   * Filled through a custom adapter from the user model's sync auto time value, not through plain
   * setText.
   */
  @NonNull
  public final TextView syncAutoTime;

  @NonNull
  public final ImageView syncAutoTimeArrow;

  @NonNull
  public final ConstraintLayout syncAutoTimeLayout;

  @NonNull
  public final TextView syncAutoTimeTitle;

  @NonNull
  public final TextView syncAutoTitle;

  @NonNull
  public final TextView syncTitle;

  @NonNull
  public final ConstraintLayout syncTitleLayout;

  /**
   * Last theme passed to setThemeItemModel; null until set.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Last view model passed to setVm; the subclass reads its user model on each rebind that touches
   * it.
   */
  @Bindable
  protected SettingSyncViewModel mVm;

  /**
   * Takes views already found in the inflated hierarchy; _localFieldCount sets how many observable
   * slots the base class reserves.
   */
  protected FragmentSettingSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, ConstraintLayout syncAutoLayout, TextView syncAutoOnlyWifiDesc,
      ConstraintLayout syncAutoOnlyWifiLayout, Switch syncAutoOnlyWifiSwitch,
      TextView syncAutoOnlyWifiTitle, Switch syncAutoSwitch, TextView syncAutoTime,
      ImageView syncAutoTimeArrow, ConstraintLayout syncAutoTimeLayout,
      TextView syncAutoTimeTitle, TextView syncAutoTitle, TextView syncTitle,
      ConstraintLayout syncTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.syncAutoLayout = syncAutoLayout;
    this.syncAutoOnlyWifiDesc = syncAutoOnlyWifiDesc;
    this.syncAutoOnlyWifiLayout = syncAutoOnlyWifiLayout;
    this.syncAutoOnlyWifiSwitch = syncAutoOnlyWifiSwitch;
    this.syncAutoOnlyWifiTitle = syncAutoOnlyWifiTitle;
    this.syncAutoSwitch = syncAutoSwitch;
    this.syncAutoTime = syncAutoTime;
    this.syncAutoTimeArrow = syncAutoTimeArrow;
    this.syncAutoTimeLayout = syncAutoTimeLayout;
    this.syncAutoTimeTitle = syncAutoTimeTitle;
    this.syncAutoTitle = syncAutoTitle;
    this.syncTitle = syncTitle;
    this.syncTitleLayout = syncTitleLayout;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  public abstract void setVm(@Nullable SettingSyncViewModel vm);

  @Nullable
  public SettingSyncViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentSettingSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false only borrows root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingSyncBinding>inflateInternal(inflater, R.layout.fragment_setting_sync, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view gets no container layout parameters until the
    // caller adds it.
    return ViewDataBinding.<FragmentSettingSyncBinding>inflateInternal(inflater, R.layout.fragment_setting_sync, null, false, component);
  }

  @NonNull
  public static FragmentSettingSyncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingSyncBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_setting_sync.
    return (FragmentSettingSyncBinding)bind(component, view, R.layout.fragment_setting_sync);
  }
}
