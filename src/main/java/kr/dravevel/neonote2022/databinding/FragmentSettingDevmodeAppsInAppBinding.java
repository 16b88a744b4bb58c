/*
 * Holds the view references and bindable variables for the apps-in-app developer settings layout,
 * `fragment_setting_devmode_apps_in_app`. It keeps eight final view fields and two variables: the
 * screen model and a theme model. A subclass must implement the variable setters. Each `inflate`
 * overload ends in `ViewDataBinding.inflateInternal` with that layout, and the overloads without a
 * component argument pass `DataBindingUtil.getDefaultComponent()`. `bind` wraps a view that was
 * already inflated from the same layout, and the getters return whatever the subclass setters last
 * stored.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.fragment.devMode.DevModeAppsInApp;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public abstract class FragmentSettingDevmodeAppsInAppBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout appsInAppSwitchLayout;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Switch chkEnable;

  @NonNull
  public final ConstraintLayout settingDevModeAppsInAppTitleLayout;

  @NonNull
  public final ConstraintLayout showAppsInAppLayout;

  @NonNull
  public final TextView textUrl;

  @NonNull
  public final EditText urlEdit;

  @NonNull
  public final TextView urlLabel;

  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Screen model for this layout, stored by the subclass `setModel`. The two-way URL field writes
   * back into it.
   */
  @Bindable
  protected DevModeAppsInApp mModel;

  /**
   * The subclass passes views it has already located in the inflated tree. `_localFieldCount`
   * tells the base class how many observable variables it will track, so every field here is set
   * once and never reassigned.
   */
  protected FragmentSettingDevmodeAppsInAppBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout appsInAppSwitchLayout, Button btnBack,
      Switch chkEnable, ConstraintLayout settingDevModeAppsInAppTitleLayout,
      ConstraintLayout showAppsInAppLayout, TextView textUrl, EditText urlEdit, TextView urlLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appsInAppSwitchLayout = appsInAppSwitchLayout;
    this.btnBack = btnBack;
    this.chkEnable = chkEnable;
    this.settingDevModeAppsInAppTitleLayout = settingDevModeAppsInAppTitleLayout;
    this.showAppsInAppLayout = showAppsInAppLayout;
    this.textUrl = textUrl;
    this.urlEdit = urlEdit;
    this.urlLabel = urlLabel;
  }

  /**
   * The implementation must store the value in `mThemeItemModel` and schedule a rebind. Otherwise
   * `getThemeItemModel` and the views fall out of step.
   */
  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  public abstract void setModel(@Nullable DevModeAppsInApp model);

  @Nullable
  public DevModeAppsInApp getModel() {
    return mModel;
  }

  /**
   * Inflates the layout into the optional parent. `attachToRoot` follows the usual
   * `LayoutInflater` rule: true adds the new root to `root`, and false only uses `root` for layout
   * params.
   */
  @NonNull
  public static FragmentSettingDevmodeAppsInAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingDevmodeAppsInAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingDevmodeAppsInAppBinding>inflateInternal(inflater, R.layout.fragment_setting_devmode_apps_in_app, root, attachToRoot, component);
  }

  /**
   * With no parent the root view gets no layout params from a container, so the caller must attach
   * it later.
   */
  @NonNull
  public static FragmentSettingDevmodeAppsInAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingDevmodeAppsInAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingDevmodeAppsInAppBinding>inflateInternal(inflater, R.layout.fragment_setting_devmode_apps_in_app, null, false, component);
  }

  /**
   * Use this when the view tree already exists. The view must come from this same layout, or the
   * cast in the two-argument form fails.
   */
  public static FragmentSettingDevmodeAppsInAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingDevmodeAppsInAppBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSettingDevmodeAppsInAppBinding)bind(component, view, R.layout.fragment_setting_devmode_apps_in_app);
  }
}
