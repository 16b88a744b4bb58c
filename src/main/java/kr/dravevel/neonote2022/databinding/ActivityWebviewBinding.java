/*
 * Exposes the views of activity_webview as typed final fields, so callers reach the buttons, the
 * title text and the web view without looking them up by id. Instances come only from the static
 * inflate and bind factories, because the constructor is protected. The short overloads supply
 * DataBindingUtil's default component and delegate to the deprecated ones, which hand
 * R.layout.activity_webview to ViewDataBinding.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

/**
 * Holds one reference per identified view of activity_webview: the title bar, the web view and the
 * navigation buttons under it. The layout declares no variables.
 */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageBrowser;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final ImageView imageRefresh;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final WebView webview;

  @NonNull
  public final LinearLayout webviewBottomLayout;

  @NonNull
  public final ConstraintLayout webviewTitleLayout;

  /**
   * Only stores the views the subclass found. Each field is final, so it stays tied to the views
   * of this one inflation.
   */
  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageBack, ImageView imageBrowser, ImageView imageClose, ImageView imageNext,
      ImageView imageRefresh, TextView textTitle, WebView webview,
      LinearLayout webviewBottomLayout, ConstraintLayout webviewTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.imageBrowser = imageBrowser;
    this.imageClose = imageClose;
    this.imageNext = imageNext;
    this.imageRefresh = imageRefresh;
    this.textTitle = textTitle;
    this.webview = webview;
    this.webviewBottomLayout = webviewBottomLayout;
    this.webviewTitleLayout = webviewTitleLayout;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root view gets no container layout params and is not attached.
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, null, false, component);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View view) {
    // Uses the component registered as default with DataBindingUtil. Custom adapters apply here
    // only if they were set as that default.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which layout the view must belong to, and the result is then
    // cast to this type.
    return (ActivityWebviewBinding)bind(component, view, R.layout.activity_webview);
  }
}
