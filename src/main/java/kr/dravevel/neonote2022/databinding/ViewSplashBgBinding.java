/*
 * Declares the bindable theme of the splash background layout and the static ways to get a binding
 * for it; no view fields are exposed. Every inflate overload and bind ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.view_splash_bg. The
 * overloads without a component use DataBindingUtil.getDefaultComponent(). The subclass implements
 * setThemeItemModel, and getThemeItemModel only returns what it stored.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;

/**
 * Binding of R.layout.view_splash_bg: the theme's splash picture and logo.
 */
public abstract class ViewSplashBgBinding extends ViewDataBinding {
  /**
   * Null until setThemeItemModel is first called.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  protected ViewSplashBgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static ViewSplashBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSplashBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the layout detached from any view group.
    return ViewDataBinding.<ViewSplashBgBinding>inflateInternal(inflater, R.layout.view_splash_bg, null, false, component);
  }

  @NonNull
  public static ViewSplashBgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSplashBgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters; with attachToRoot true, the inflated views are also
    // added to it.
    return ViewDataBinding.<ViewSplashBgBinding>inflateInternal(inflater, R.layout.view_splash_bg, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSplashBgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSplashBgBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of a view inflated from R.layout.view_splash_bg for the cast to fit.
    return (ViewSplashBgBinding)bind(component, view, R.layout.view_splash_bg);
  }
}
