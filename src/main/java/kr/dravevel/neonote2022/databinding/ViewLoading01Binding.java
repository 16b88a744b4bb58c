/*
 * Declares the binding for the loading overlay: it holds the description value and provides the
 * static entry points that inflate view_loading01 or wrap a copy that is already inflated. The
 * setter's work lives in the Impl subclass, which marks the value dirty and schedules a rebind.
 * getTxtDescription returns only what was last set, and null until then.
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

/**
 * Binding of R.layout.view_loading01, the full-screen progress overlay with an optional message.
 */
public abstract class ViewLoading01Binding extends ViewDataBinding {
  /**
   * Written only by the subclass setter; the Impl's executeBindings pushes it into the text view.
   */
  @Bindable
  protected String mTxtDescription;

  protected ViewLoading01Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTxtDescription(@Nullable String txtDescription);

  @Nullable
  public String getTxtDescription() {
    return mTxtDescription;
  }

  /**
   * Inflates with no parent, so the result is not attached anywhere and the caller must add its
   * root.
   */
  @NonNull
  public static ViewLoading01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLoading01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewLoading01Binding>inflateInternal(inflater, R.layout.view_loading01, null, false, component);
  }

  @NonNull
  public static ViewLoading01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLoading01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewLoading01Binding>inflateInternal(inflater, R.layout.view_loading01, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated view_loading01.
   */
  @NonNull
  public static ViewLoading01Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLoading01Binding bind(@NonNull View view, @Nullable Object component) {
    return (ViewLoading01Binding)bind(component, view, R.layout.view_loading01);
  }
}
