/*
 * Gives typed access to the root layout of item_setting_pen_thickness and to a view named
 * thicknessImage, and holds the PenItemModel bound to them. thicknessImage is typed as View, not
 * ImageView, so only View methods are available on it without a cast. The inflate and bind
 * overloads all end in ViewDataBinding with R.layout.item_setting_pen_thickness, using
 * DataBindingUtil's default component unless one is passed.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.PenItemModel;

public abstract class ItemSettingPenThicknessBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View thicknessImage;

  /**
   * Holds the model last passed to setPenItemModel, or null before the first call. getPenItemModel
   * returns it unchanged.
   */
  @Bindable
  protected PenItemModel mPenItemModel;

  /**
   * Receives the two views already found by the subclass. _localFieldCount is passed on to
   * ViewDataBinding.
   */
  protected ItemSettingPenThicknessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, View thicknessImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.thicknessImage = thicknessImage;
  }

  public abstract void setPenItemModel(@Nullable PenItemModel penItemModel);

  @Nullable
  public PenItemModel getPenItemModel() {
    return mPenItemModel;
  }

  /**
   * Inflates under root with the default component. When root is null, attachToRoot has nothing to
   * attach to.
   */
  @NonNull
  public static ItemSettingPenThicknessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingPenThicknessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSettingPenThicknessBinding>inflateInternal(inflater, R.layout.item_setting_pen_thickness, root, attachToRoot, component);
  }

  /**
   * Creates the layout with no parent and unattached, so the caller must add getRoot() to a
   * container.
   */
  @NonNull
  public static ItemSettingPenThicknessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingPenThicknessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSettingPenThicknessBinding>inflateInternal(inflater, R.layout.item_setting_pen_thickness, null, false, component);
  }

  /**
   * The result is cast to this type, so the view must have been inflated from
   * item_setting_pen_thickness.
   */
  public static ItemSettingPenThicknessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingPenThicknessBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSettingPenThicknessBinding)bind(component, view, R.layout.item_setting_pen_thickness);
  }
}
