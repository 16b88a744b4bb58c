/*
 * Gives typed access to the dialog_pen_bottom layout, whose one exposed view is the round View,
 * and holds the ThemeItemModel set through the abstract setter. The static inflate and bind
 * methods pass the layout id to ViewDataBinding, which builds the concrete subclass and hands the
 * view to the protected constructor.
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

public abstract class DialogPenBottomBinding extends ViewDataBinding {
  @NonNull
  public final View round;

  /**
   * Null until the subclass setter stores a model; the getter returns it as is.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  protected DialogPenBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View round) {
    super(_bindingComponent, _root, _localFieldCount);
    this.round = round;
  }

  /**
   * Left to the subclass, which decides how the model reaches the view.
   */
  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * Default-component inflate; root and attachToRoot keep their LayoutInflater meaning.
   */
  @NonNull
  public static DialogPenBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPenBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPenBottomBinding>inflateInternal(inflater, R.layout.dialog_pen_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPenBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPenBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPenBottomBinding>inflateInternal(inflater, R.layout.dialog_pen_bottom, null, false, component);
  }

  /**
   * Binds an existing view of this layout rather than inflating a new one.
   */
  public static DialogPenBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPenBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding built for this layout id to this type.
    return (DialogPenBottomBinding)bind(component, view, R.layout.dialog_pen_bottom);
  }
}
