/*
 * Abstract binding for the item_color_floating layout that exposes one bindable FloatingItemModel
 * and static helpers to inflate the layout or bind an existing view. It holds no view fields, so
 * the layout's views are reached only through the implementing subclass or the root. The short
 * overloads pass DataBindingUtil's default component to the deprecated ones, which do the actual
 * inflate or bind against R.layout.item_color_floating.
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

public abstract class ItemColorFloatingBinding extends ViewDataBinding {
  /**
   * Read back by getModel; only the subclass setModel writes it, so each change is also flagged
   * for rebinding.
   */
  @Bindable
  protected FloatingToolbarLayout.FloatingItemModel mModel;

  protected ItemColorFloatingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable FloatingToolbarLayout.FloatingItemModel model);

  @Nullable
  public FloatingToolbarLayout.FloatingItemModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemColorFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemColorFloatingBinding>inflateInternal(inflater, R.layout.item_color_floating, root, attachToRoot, component);
  }

  @NonNull
  public static ItemColorFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no parent layout parameters until it is
    // attached.
    return ViewDataBinding.<ItemColorFloatingBinding>inflateInternal(inflater, R.layout.item_color_floating, null, false, component);
  }

  @NonNull
  public static ItemColorFloatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorFloatingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemColorFloatingBinding)bind(component, view, R.layout.item_color_floating);
  }
}
