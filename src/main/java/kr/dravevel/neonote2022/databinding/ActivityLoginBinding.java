/*
 * Holds typed references to the login layout's views and its two bindable variables, and offers
 * static factories that inflate the layout or attach to an existing view. Every inflate and bind
 * overload ends in ViewDataBinding's internal inflate or bind for R.layout.activity_login, with
 * the result cast to this type.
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
import kr.dravevel.neonote2022.model.LoginModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;

/**
 * Base binding for R.layout.activity_login: one reference per view with an id, plus the login and
 * theme variables. The subclass supplies the setters and the update logic.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final Button appleLogin;

  @NonNull
  public final Button googleLogin;

  @NonNull
  public final ImageView privacyChk;

  @NonNull
  public final ConstraintLayout privacyLayout;

  @NonNull
  public final ImageView privacyNext;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final ConstraintLayout pushLayout;

  @NonNull
  public final Switch pushSwitch;

  @NonNull
  public final TextView pushText;

  @NonNull
  public final ImageView tosChk;

  @NonNull
  public final ConstraintLayout tosLayout;

  @NonNull
  public final ImageView tosNext;

  @NonNull
  public final TextView tosText;

  /**
   * Returned by getLoginModel; this class never assigns it, so it stays null until a subclass sets
   * it.
   */
  @Bindable
  protected LoginModel mLoginModel;

  /**
   * Same for the theme: null until a subclass assigns it.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Each view argument is stored once into a final field; the local field count goes to the base
   * class unchanged.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appLogo, Button appleLogin, Button googleLogin, ImageView privacyChk,
      ConstraintLayout privacyLayout, ImageView privacyNext, TextView privacyText,
      ConstraintLayout pushLayout, Switch pushSwitch, TextView pushText, ImageView tosChk,
      ConstraintLayout tosLayout, ImageView tosNext, TextView tosText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appLogo = appLogo;
    this.appleLogin = appleLogin;
    this.googleLogin = googleLogin;
    this.privacyChk = privacyChk;
    this.privacyLayout = privacyLayout;
    this.privacyNext = privacyNext;
    this.privacyText = privacyText;
    this.pushLayout = pushLayout;
    this.pushSwitch = pushSwitch;
    this.pushText = pushText;
    this.tosChk = tosChk;
    this.tosLayout = tosLayout;
    this.tosNext = tosNext;
    this.tosText = tosText;
  }

  /**
   * Abstract, so the layout's concrete binding decides how a new model updates the views.
   */
  public abstract void setLoginModel(@Nullable LoginModel loginModel);

  @Nullable
  public LoginModel getLoginModel() {
    return mLoginModel;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * Uses the default component registered with DataBindingUtil, which is null unless one was set.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout joins root; either way the binding is for
    // R.layout.activity_login.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the root view.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * Binds an already inflated activity_login view using the default component.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.activity_login.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
