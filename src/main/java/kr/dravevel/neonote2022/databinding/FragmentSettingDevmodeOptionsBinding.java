/*
 * Holds the view references and two bindable variables for the developer options layout,
 * `fragment_setting_devmode_options`. The variables are a `DevModeOptionModel` and a theme model,
 * whose setters a subclass must implement. The layout has a back button, a title layout, and a
 * switch inside its own layout. Each `inflate` overload routes to `inflateInternal` with this
 * layout, and the overloads without a component pass the default binding component. `bind` wraps
 * an already inflated view.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.fragment.devMode.DevModeOptionModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public abstract class FragmentSettingDevmodeOptionsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Switch chkUsingAllNote;

  @NonNull
  public final ConstraintLayout settingDevModeOptionsTitleLayout;

  @NonNull
  public final ConstraintLayout usingAllNoteLayout;

  /**
   * Theme used for the switch's track. It stays null until the subclass setter stores it.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Options model behind the switch. The subclass writes the switch's checked state back into it.
   */
  @Bindable
  protected DevModeOptionModel mModel;

  /**
   * All four views come from a subclass that found them in the inflated tree. `_localFieldCount`
   * sizes the base class's table of observed variables.
   */
  protected FragmentSettingDevmodeOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBack, Switch chkUsingAllNote,
      ConstraintLayout settingDevModeOptionsTitleLayout,
      ConstraintLayout usingAllNoteLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.chkUsingAllNote = chkUsingAllNote;
    this.settingDevModeOptionsTitleLayout = settingDevModeOptionsTitleLayout;
    this.usingAllNoteLayout = usingAllNoteLayout;
  }

  /**
   * An implementation must assign `mThemeItemModel` and request a rebind, or the getter and the
   * switch disagree.
   */
  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * An implementation must assign `mModel`, so `getModel` and the inverse listener see the same
   * object.
   */
  public abstract void setModel(@Nullable DevModeOptionModel model);

  @Nullable
  public DevModeOptionModel getModel() {
    return mModel;
  }

  /**
   * `attachToRoot` chooses between adding the view to `root` and only borrowing its layout params.
   */
  @NonNull
  public static FragmentSettingDevmodeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingDevmodeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingDevmodeOptionsBinding>inflateInternal(inflater, R.layout.fragment_setting_devmode_options, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches the view and it gets no container layout
   * params.
   */
  @NonNull
  public static FragmentSettingDevmodeOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingDevmodeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingDevmodeOptionsBinding>inflateInternal(inflater, R.layout.fragment_setting_devmode_options, null, false, component);
  }

  /**
   * The view must be the root of `fragment_setting_devmode_options`, or the cast in the overload
   * below fails.
   */
  public static FragmentSettingDevmodeOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingDevmodeOptionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSettingDevmodeOptionsBinding)bind(component, view, R.layout.fragment_setting_devmode_options);
  }
}
