/*
 * Gives typed access to the two images of the item_setting_pen_color layout and holds the
 * PenItemModel bound to that layout. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.item_setting_pen_color. They use DataBindingUtil's default component unless a
 * deprecated overload is given one. The implementing class then fills the image fields and accepts
 * the model through setPenItemModel.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.PenItemModel;

public abstract class ItemSettingPenColorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView penColorImage;

  @NonNull
  public final ImageView penColorSelectedImage;

  /**
   * Holds the model last passed to setPenItemModel, or null before the first call. getPenItemModel
   * returns it as it is.
   */
  @Bindable
  protected PenItemModel mPenItemModel;

  /**
   * Views arrive already found by the subclass. Apart from them, the only state here is what
   * ViewDataBinding itself tracks.
   */
  protected ItemSettingPenColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView penColorImage, ImageView penColorSelectedImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.penColorImage = penColorImage;
    this.penColorSelectedImage = penColorSelectedImage;
  }

  public abstract void setPenItemModel(@Nullable PenItemModel penItemModel);

  @Nullable
  public PenItemModel getPenItemModel() {
    return mPenItemModel;
  }

  /**
   * Inflates under root with the default component. When root is null there is no parent to attach
   * to.
   */
  @NonNull
  public static ItemSettingPenColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingPenColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSettingPenColorBinding>inflateInternal(inflater, R.layout.item_setting_pen_color, root, attachToRoot, component);
  }

  /**
   * Creates the layout with no parent and unattached, so the caller must add getRoot() to a
   * container to show it.
   */
  @NonNull
  public static ItemSettingPenColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingPenColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSettingPenColorBinding>inflateInternal(inflater, R.layout.item_setting_pen_color, null, false, component);
  }

  /**
   * The result is cast to this type, so the view must have been inflated from
   * item_setting_pen_color.
   */
  public static ItemSettingPenColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingPenColorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSettingPenColorBinding)bind(component, view, R.layout.item_setting_pen_color);
  }
}
