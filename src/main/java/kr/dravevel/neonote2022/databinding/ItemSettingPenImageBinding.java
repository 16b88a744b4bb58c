/*
 * Gives typed access to the four views of the item_setting_pen_image layout: two ConstraintLayouts
 * and two images. No model variable is declared, so nothing in this class writes to these views;
 * any content comes from code that uses the fields. Every inflate and bind overload reaches
 * ViewDataBinding with R.layout.item_setting_pen_image. They use DataBindingUtil's default
 * component unless a deprecated overload is given one.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public abstract class ItemSettingPenImageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemPenImageLayout;

  @NonNull
  public final ImageView penImage;

  @NonNull
  public final ConstraintLayout penImageContentLayout;

  @NonNull
  public final ImageView selectedImage;

  /**
   * Views are passed in already found. Their parameter order differs from the slot order used by
   * the implementing class's mapping.
   */
  protected ItemSettingPenImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout itemPenImageLayout, ImageView penImage,
      ConstraintLayout penImageContentLayout, ImageView selectedImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemPenImageLayout = itemPenImageLayout;
    this.penImage = penImage;
    this.penImageContentLayout = penImageContentLayout;
    this.selectedImage = selectedImage;
  }

  /**
   * Inflates under root with the default component. attachToRoot has the usual LayoutInflater
   * meaning.
   */
  @NonNull
  public static ItemSettingPenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingPenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSettingPenImageBinding>inflateInternal(inflater, R.layout.item_setting_pen_image, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and unattached, so the caller must add getRoot() to a container.
   */
  @NonNull
  public static ItemSettingPenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingPenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSettingPenImageBinding>inflateInternal(inflater, R.layout.item_setting_pen_image, null, false, component);
  }

  /**
   * The result is cast to this type, so the view must come from item_setting_pen_image.
   */
  public static ItemSettingPenImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingPenImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSettingPenImageBinding)bind(component, view, R.layout.item_setting_pen_image);
  }
}
