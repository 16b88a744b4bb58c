/*
 * Declares typed references to the views of the activity_edit_page layout, among them a
 * DrawableView and a FloatingToolbarLayout, plus one bindable model and the static factories that
 * build the binding. Every inflate and bind call passes the layout id activity_edit_page to
 * ViewDataBinding. The library supplies the concrete subclass, which fills the fields through the
 * protected constructor and implements setModel.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.EditPageActivityModel;
import kr.dravevel.neonote2022.renderer.DrawableView;
import kr.dravevel.neonote2022.widget.FloatingToolbarLayout;

public abstract class ActivityEditPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView editBtnClose;

  @NonNull
  public final ImageView editBtnRedo;

  @NonNull
  public final ConstraintLayout editBtnSmartPenLayout;

  @NonNull
  public final ImageView editBtnUndo;

  @NonNull
  public final DrawableView editDrawableView;

  @NonNull
  public final ConstraintLayout editHeaderLayout;

  @NonNull
  public final View editHeaderSeparatorRight;

  @NonNull
  public final FloatingToolbarLayout floatingToolbarLayout;

  /**
   * Null until setModel runs; getModel returns it unchanged.
   */
  @Bindable
  protected EditPageActivityModel mModel;

  /**
   * Stores the eight views in final fields and passes _localFieldCount on to the base class
   * unchanged.
   */
  protected ActivityEditPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView editBtnClose, ImageView editBtnRedo, ConstraintLayout editBtnSmartPenLayout,
      ImageView editBtnUndo, DrawableView editDrawableView, ConstraintLayout editHeaderLayout,
      View editHeaderSeparatorRight, FloatingToolbarLayout floatingToolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editBtnClose = editBtnClose;
    this.editBtnRedo = editBtnRedo;
    this.editBtnSmartPenLayout = editBtnSmartPenLayout;
    this.editBtnUndo = editBtnUndo;
    this.editDrawableView = editDrawableView;
    this.editHeaderLayout = editHeaderLayout;
    this.editHeaderSeparatorRight = editHeaderSeparatorRight;
    this.floatingToolbarLayout = floatingToolbarLayout;
  }

  /**
   * Abstract so the subclass can store the model, mark it dirty and request a rebind.
   */
  public abstract void setModel(@Nullable EditPageActivityModel model);

  @Nullable
  public EditPageActivityModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityEditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root gives layout parameters and, with attachToRoot true,
    // receives the new tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditPageBinding>inflateInternal(inflater, R.layout.activity_edit_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<ActivityEditPageBinding>inflateInternal(inflater, R.layout.activity_edit_page, null, false, component);
  }

  public static ActivityEditPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view tree; the cast assumes the tree came from activity_edit_page.
   */
  @Deprecated
  public static ActivityEditPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEditPageBinding)bind(component, view, R.layout.activity_edit_page);
  }
}
