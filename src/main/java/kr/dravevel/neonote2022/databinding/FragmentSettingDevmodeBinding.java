/*
 * Holds view references for the developer-mode settings menu layout, `fragment_setting_devmode`: a
 * back button and three constraint layouts. It declares no bindable variables, so there is no
 * model to set. Callers create it with one of the `inflate` overloads, which all end in
 * `inflateInternal` with that layout, or wrap an existing view with `bind`.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public abstract class FragmentSettingDevmodeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final ConstraintLayout settingAppsInAppLayout;

  @NonNull
  public final ConstraintLayout settingDevModeTitleLayout;

  @NonNull
  public final ConstraintLayout settingOptionsLayout;

  /**
   * Each view is handed over by a subclass that located it in the inflated tree.
   * `_localFieldCount` is the number of observed variables the base class should allocate.
   */
  protected FragmentSettingDevmodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBack, ConstraintLayout settingAppsInAppLayout,
      ConstraintLayout settingDevModeTitleLayout, ConstraintLayout settingOptionsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.settingAppsInAppLayout = settingAppsInAppLayout;
    this.settingDevModeTitleLayout = settingDevModeTitleLayout;
    this.settingOptionsLayout = settingOptionsLayout;
  }

  /**
   * `attachToRoot` decides whether the new view is added to `root` or only takes its layout
   * params.
   */
  @NonNull
  public static FragmentSettingDevmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingDevmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingDevmodeBinding>inflateInternal(inflater, R.layout.fragment_setting_devmode, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view is not attached and carries no container layout params.
   */
  @NonNull
  public static FragmentSettingDevmodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingDevmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingDevmodeBinding>inflateInternal(inflater, R.layout.fragment_setting_devmode, null, false, component);
  }

  /**
   * The view must be the root of `fragment_setting_devmode`. The cast in the overload below relies
   * on that.
   */
  public static FragmentSettingDevmodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingDevmodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingDevmodeBinding)bind(component, view, R.layout.fragment_setting_devmode);
  }
}
