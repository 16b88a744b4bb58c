/*
 * Declares the binding for the pen-search notice layout and exposes its one text view to callers.
 * It carries no variables, so the views are fixed at construction and the Impl subclass never
 * updates them. The static inflate methods create a new copy of view_searching_pen, and bind wraps
 * a copy that is already inflated. All of them use DataBindingUtil's default component unless one
 * is passed.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

/**
 * Views of R.layout.view_searching_pen: the notice shown while pens are being searched for.
 */
public abstract class ViewSearchingPenBinding extends ViewDataBinding {
  /**
   * Public so callers can change the notice text themselves; nothing in the binding writes to it.
   */
  @NonNull
  public final TextView txtSearching;

  protected ViewSearchingPenBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtSearching) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtSearching = txtSearching;
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root.
   */
  @NonNull
  public static ViewSearchingPenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSearchingPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewSearchingPenBinding>inflateInternal(inflater, R.layout.view_searching_pen, null, false, component);
  }

  @NonNull
  public static ViewSearchingPenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSearchingPenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSearchingPenBinding>inflateInternal(inflater, R.layout.view_searching_pen, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated view_searching_pen.
   */
  @NonNull
  public static ViewSearchingPenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSearchingPenBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewSearchingPenBinding)bind(component, view, R.layout.view_searching_pen);
  }
}
