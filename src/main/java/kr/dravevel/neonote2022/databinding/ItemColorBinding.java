/*
 * Gives typed access to the colour and selection views of the item_color layout and to one
 * bindable ItemColor model. Static factories either inflate the layout or wrap a view already
 * inflated from it. Each factory without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, which does the work.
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
import kr.dravevel.neonote2022.dialog.PenToolDialogFragment.ColorRecyclerAdapter.ItemColor;

/**
 * Views of R.layout.item_color: the colour swatch and the selection ring the model shows or hides.
 */
public abstract class ItemColorBinding extends ViewDataBinding {
  @NonNull
  public final View colorView;

  @NonNull
  public final View selectionView;

  /**
   * Nothing in this class writes the model; it changes only through a subclass's setModel and
   * stays null until then, as Java object fields default to null.
   */
  @Bindable
  protected ItemColor mModel;

  protected ItemColorBinding(Object _bindingComponent, View _root, int _localFieldCount, View colorView, View selectionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorView = colorView;
    this.selectionView = selectionView;
  }

  public abstract void setModel(@Nullable ItemColor model);

  @Nullable
  public ItemColor getModel() {
    return mModel;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view gets no LayoutParams from a
    // container until something adds it.
    return ViewDataBinding.<ItemColorBinding>inflateInternal(inflater, R.layout.item_color, null, false, component);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies the LayoutParams and the row
    // is not added to it.
    return ViewDataBinding.<ItemColorBinding>inflateInternal(inflater, R.layout.item_color, root, attachToRoot, component);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_color layout; the cast relies on the library mapping
    // that layout id to this binding class.
    return (ItemColorBinding)bind(component, view, R.layout.item_color);
  }
}
