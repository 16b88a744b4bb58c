/*
 * Typed handle over the fragment_setting_app_update layout: it exposes twelve views as final
 * fields and two bindable variables, an app update model and a theme item model. The static
 * inflate and bind methods hand the layout id to the data binding runtime, which builds the
 * concrete subclass. That subclass passes the located views to the protected constructor and
 * implements the two setters. The getters here just return the stored references.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.AppUpdateModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public abstract class FragmentSettingAppUpdateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appLogo;

  /**
   * Shows the need-update or no-need-update message, which the subclass picks from the model's
   * available status.
   */
  @NonNull
  public final TextView appNeedUpdateTxt;

  @NonNull
  public final TextView appUpdateCurrentVersion;

  @NonNull
  public final TextView appUpdateCurrentVersionLabel;

  @NonNull
  public final View appUpdateInfoDivider;

  @NonNull
  public final ConstraintLayout appUpdateInfoLayout;

  @NonNull
  public final TextView appUpdateLatestVersion;

  @NonNull
  public final TextView appUpdateLatestVersionLabel;

  @NonNull
  public final View appVersionDivider;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ConstraintLayout settingAppUpdateTitleLayout;

  /**
   * The subclass shows or hides it together with the update prompt and styles it from the theme
   * model.
   */
  @NonNull
  public final TextView updateBtn;

  /**
   * Set through setAppUpdateModel in the subclass, which also registers for its changes; it is
   * null until then.
   */
  @Bindable
  protected AppUpdateModel mAppUpdateModel;

  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Arguments arrive in alphabetical field order, not layout order; the subclass picks each one
   * from its bindings array by slot.
   */
  protected FragmentSettingAppUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView appLogo, TextView appNeedUpdateTxt,
      TextView appUpdateCurrentVersion, TextView appUpdateCurrentVersionLabel,
      View appUpdateInfoDivider, ConstraintLayout appUpdateInfoLayout,
      TextView appUpdateLatestVersion, TextView appUpdateLatestVersionLabel, View appVersionDivider,
      Button btnBack, ConstraintLayout settingAppUpdateTitleLayout, TextView updateBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appLogo = appLogo;
    this.appNeedUpdateTxt = appNeedUpdateTxt;
    this.appUpdateCurrentVersion = appUpdateCurrentVersion;
    this.appUpdateCurrentVersionLabel = appUpdateCurrentVersionLabel;
    this.appUpdateInfoDivider = appUpdateInfoDivider;
    this.appUpdateInfoLayout = appUpdateInfoLayout;
    this.appUpdateLatestVersion = appUpdateLatestVersion;
    this.appUpdateLatestVersionLabel = appUpdateLatestVersionLabel;
    this.appVersionDivider = appVersionDivider;
    this.btnBack = btnBack;
    this.settingAppUpdateTitleLayout = settingAppUpdateTitleLayout;
    this.updateBtn = updateBtn;
  }

  @Nullable
  public AppUpdateModel getAppUpdateModel() {
    return mAppUpdateModel;
  }

  public abstract void setAppUpdateModel(@Nullable AppUpdateModel appUpdateModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  /**
   * Delegates with the default component. The root supplies layout parameters and becomes the
   * parent only when attachToRoot is true.
   */
  @NonNull
  public static FragmentSettingAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingAppUpdateBinding>inflateInternal(inflater, R.layout.fragment_setting_app_update, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent layout parameters.
   */
  @NonNull
  public static FragmentSettingAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingAppUpdateBinding>inflateInternal(inflater, R.layout.fragment_setting_app_update, null, false, component);
  }

  /**
   * The view must be the root of fragment_setting_app_update, since the runtime's result is cast
   * to this type.
   */
  @NonNull
  public static FragmentSettingAppUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingAppUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSettingAppUpdateBinding)bind(component, view, R.layout.fragment_setting_app_update);
  }
}
