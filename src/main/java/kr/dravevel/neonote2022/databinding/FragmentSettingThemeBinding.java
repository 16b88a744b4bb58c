/*
 * Declares the typed binding for the theme-settings layout. Each identified view of that layout is
 * a non-null final field, and the binding holds two bindable variables: a SettingThemeViewModel
 * and a ThemeItemModel. Callers get an instance from the static inflate methods, which inflate the
 * layout by its resource id, or from bind, which wraps a view already inflated from that layout.
 * Storing a variable and scheduling a rebind is left to the abstract setters, while the getters
 * only read the stored fields.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.viewmodel.SettingThemeViewModel;

/**
 * Abstract so that the concrete subclass can supply the setters and the binding logic, while
 * callers depend only on these view fields and accessors.
 */
public abstract class FragmentSettingThemeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final ConstraintLayout settingThemeDarkLayout;

  @NonNull
  public final Switch settingThemeDarkSwitch;

  @NonNull
  public final TextView settingThemeDarkTitle;

  @NonNull
  public final TextView settingThemeTitle;

  @NonNull
  public final ConstraintLayout settingThemeTitleLayout;

  @NonNull
  public final RecyclerView themeList;

  /**
   * Written by the subclass setter and null until a view model is assigned, so
   * getSettingThemeViewModel can return null.
   */
  @Bindable
  protected SettingThemeViewModel mSettingThemeViewModel;

  /**
   * Null until setThemeItemModel runs; the subclass also observes this object for property
   * changes.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Receives views already located in the inflated hierarchy. _localFieldCount sizes the base
   * class's table of observed objects, which updateRegistration fills slot by slot.
   */
  protected FragmentSettingThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, ConstraintLayout settingThemeDarkLayout, Switch settingThemeDarkSwitch,
      TextView settingThemeDarkTitle, TextView settingThemeTitle,
      ConstraintLayout settingThemeTitleLayout, RecyclerView themeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.settingThemeDarkLayout = settingThemeDarkLayout;
    this.settingThemeDarkSwitch = settingThemeDarkSwitch;
    this.settingThemeDarkTitle = settingThemeDarkTitle;
    this.settingThemeTitle = settingThemeTitle;
    this.settingThemeTitleLayout = settingThemeTitleLayout;
    this.themeList = themeList;
  }

  /**
   * Abstract so that the subclass both stores the value and marks the binding dirty.
   */
  public abstract void setSettingThemeViewModel(
      @Nullable SettingThemeViewModel settingThemeViewModel);

  @Nullable
  public SettingThemeViewModel getSettingThemeViewModel() {
    return mSettingThemeViewModel;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static FragmentSettingThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent that was set through DataBindingUtil, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: when attachToRoot is true and root is non-null, the inflated
    // view is added to root. The generic type argument gives the typed result.
    return ViewDataBinding.<FragmentSettingThemeBinding>inflateInternal(inflater, R.layout.fragment_setting_theme, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the root-less overload below, but with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is returned unattached.
    return ViewDataBinding.<FragmentSettingThemeBinding>inflateInternal(inflater, R.layout.fragment_setting_theme, null, false, component);
  }

  @NonNull
  public static FragmentSettingThemeBinding bind(@NonNull View view) {
    // Wraps a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingThemeBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so that the base class can build the matching binding for the view,
    // which should have been inflated from that layout.
    return (FragmentSettingThemeBinding)bind(component, view, R.layout.fragment_setting_theme);
  }
}
