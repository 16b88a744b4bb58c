/*
 * Abstract binding for item_thickness_floating that exposes no view fields, only a
 * FloatingItemModel variable. It also offers static factories that inflate that layout or bind an
 * existing view to it. setModel is abstract and implemented by the layout's concrete binding,
 * which pushes the model into the views.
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
import kr.dravevel.neonote2022.widget.FloatingToolbarLayout;

public abstract class ItemThicknessFloatingBinding extends ViewDataBinding {
  /**
   * Holds the last model passed to setModel; getModel returns null until then.
   */
  @Bindable
  protected FloatingToolbarLayout.FloatingItemModel mModel;

  protected ItemThicknessFloatingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable FloatingToolbarLayout.FloatingItemModel model);

  @Nullable
  public FloatingToolbarLayout.FloatingItemModel getModel() {
    return mModel;
  }

  /**
   * Inflates with no parent and no attaching, using DataBindingUtil's default component.
   */
  @NonNull
  public static ItemThicknessFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemThicknessFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_thickness_floating, null, false, component);
  }

  @NonNull
  public static ItemThicknessFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the component explicitly; the others forward the default one.
   */
  @NonNull
  @Deprecated
  public static ItemThicknessFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemThicknessFloatingBinding>inflateInternal(inflater, R.layout.item_thickness_floating, root, attachToRoot, component);
  }

  /**
   * Binds an already inflated item_thickness_floating view and casts the result to this binding
   * type.
   */
  public static ItemThicknessFloatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemThicknessFloatingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemThicknessFloatingBinding)bind(component, view, R.layout.item_thickness_floating);
  }
}
