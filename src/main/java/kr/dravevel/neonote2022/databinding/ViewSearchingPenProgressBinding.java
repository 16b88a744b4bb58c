/*
 * Declares the binding for the pen-search spinner layout and exposes its progress bar to callers.
 * There are no variables, so the binding only holds the bar and never writes to it. Each static
 * inflate method creates a new copy of view_searching_pen_progress, and bind wraps one that is
 * already inflated. All of them use DataBindingUtil's default component unless one is passed.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

/**
 * Views of R.layout.view_searching_pen_progress: the spinner shown while pens are being searched for.
 */
public abstract class ViewSearchingPenProgressBinding extends ViewDataBinding {
  /**
   * Public so callers can show, hide or drive the spinner directly; the binding itself never
   * touches it.
   */
  @NonNull
  public final ProgressBar progressSearching;

  protected ViewSearchingPenProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressSearching) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressSearching = progressSearching;
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root.
   */
  @NonNull
  public static ViewSearchingPenProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSearchingPenProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewSearchingPenProgressBinding>inflateInternal(inflater, R.layout.view_searching_pen_progress, null, false, component);
  }

  @NonNull
  public static ViewSearchingPenProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSearchingPenProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSearchingPenProgressBinding>inflateInternal(inflater, R.layout.view_searching_pen_progress, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated view_searching_pen_progress.
   */
  @NonNull
  public static ViewSearchingPenProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSearchingPenProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewSearchingPenProgressBinding)bind(component, view, R.layout.view_searching_pen_progress);
  }
}
