/*
 * Declares the binding for the font view layout: it holds the layout's views as final fields plus
 * a bindable FontViewViewModel, and a concrete subclass supplies setViewModel. The static inflate
 * overloads create the binding from R.layout.activity_font_view through inflateInternal, and the
 * bind overloads attach to a view that is already inflated. Overloads without a component argument
 * pass DataBindingUtil's default component.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import kr.dravevel.neonote2022.viewmodel.FontViewViewModel;

public abstract class ActivityFontViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFontShare;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout fontViewHeaderLayout;

  @NonNull
  public final TextView fontViewMoveSetting;

  @NonNull
  public final TextView fontViewSettingDescription;

  @NonNull
  public final ImageView fontViewSettingDot;

  @NonNull
  public final ConstraintLayout fontViewSettingLayout;

  /**
   * This is a nested binding for an included layout, not a plain view; its own views are reached
   * through it.
   */
  @NonNull
  public final ViewLoading01Binding loadingLayout;

  @NonNull
  public final WebView mainWebView;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; it stays null until a
   * view model is set.
   */
  @Bindable
  protected FontViewViewModel mViewModel;

  /**
   * _localFieldCount is how many observable objects the subclass may register for change
   * notifications.
   */
  protected ActivityFontViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, ImageView btnFontShare, FrameLayout container,
      ConstraintLayout fontViewHeaderLayout, TextView fontViewMoveSetting,
      TextView fontViewSettingDescription, ImageView fontViewSettingDot,
      ConstraintLayout fontViewSettingLayout, ViewLoading01Binding loadingLayout, WebView mainWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnFontShare = btnFontShare;
    this.container = container;
    this.fontViewHeaderLayout = fontViewHeaderLayout;
    this.fontViewMoveSetting = fontViewMoveSetting;
    this.fontViewSettingDescription = fontViewSettingDescription;
    this.fontViewSettingDot = fontViewSettingDot;
    this.fontViewSettingLayout = fontViewSettingLayout;
    this.loadingLayout = loadingLayout;
    this.mainWebView = mainWebView;
  }

  public abstract void setViewModel(@Nullable FontViewViewModel viewModel);

  @Nullable
  public FontViewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFontViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFontViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFontViewBinding>inflateInternal(inflater, R.layout.activity_font_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFontViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFontViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the root gets no layout params from a parent and
    // must be added to a container by the caller.
    return ViewDataBinding.<ActivityFontViewBinding>inflateInternal(inflater, R.layout.activity_font_view, null, false, component);
  }

  public static ActivityFontViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFontViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_font_view.
    return (ActivityFontViewBinding)bind(component, view, R.layout.activity_font_view);
  }
}
