/*
 * Gives typed access to ten views of the item_setting_theme layout and holds the ThemeItemModel
 * bound to them. The views are four images, a progress bar, a layout and three text views.
 * setThemeItemModel is left abstract for the layout's implementing class, and getThemeItemModel
 * returns whatever that setter last stored. All inflate and bind overloads pass
 * R.layout.item_setting_theme to ViewDataBinding. They use DataBindingUtil's default component
 * unless a deprecated overload is given one.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public abstract class ItemSettingThemeBinding extends ViewDataBinding {
  /**
   * The view fields are declared in alphabetical order of their names, and the constructor takes
   * them in the same order. An implementation must therefore pass its array slots in this order,
   * not in layout order.
   */
  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final ProgressBar installProgressBar;

  @NonNull
  public final ConstraintLayout itemThemeLayout;

  /**
   * The three screenshot images are separate fields rather than an array, so code that fills them
   * must address each one by name.
   */
  @NonNull
  public final ImageView screenshot01;

  @NonNull
  public final ImageView screenshot02;

  @NonNull
  public final ImageView screenshot03;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final TextView themeName;

  @NonNull
  public final TextView themeUpdate;

  @NonNull
  public final TextView themeVersion;

  /**
   * Holds the model last passed to setThemeItemModel, or null before the first call.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Takes all ten views already found by the subclass and stores each one in its final field. The
   * parameter order must match the field list, because every ImageView parameter would accept any
   * of the six ImageViews without a compile error.
   */
  protected ItemSettingThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView downloadImage, ProgressBar installProgressBar, ConstraintLayout itemThemeLayout,
      ImageView screenshot01, ImageView screenshot02, ImageView screenshot03,
      ImageView selectedImage, TextView themeName, TextView themeUpdate, TextView themeVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadImage = downloadImage;
    this.installProgressBar = installProgressBar;
    this.itemThemeLayout = itemThemeLayout;
    this.screenshot01 = screenshot01;
    this.screenshot02 = screenshot02;
    this.screenshot03 = screenshot03;
    this.selectedImage = selectedImage;
    this.themeName = themeName;
    this.themeUpdate = themeUpdate;
    this.themeVersion = themeVersion;
  }

  /**
   * Left to the implementing class, which decides whether storing a model schedules a rebind.
   */
  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * Inflates under root with the default component. attachToRoot has the usual LayoutInflater
   * meaning.
   */
  @NonNull
  public static ItemSettingThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSettingThemeBinding>inflateInternal(inflater, R.layout.item_setting_theme, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and unattached, so the caller must add getRoot() to a container to
   * show it.
   */
  @NonNull
  public static ItemSettingThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSettingThemeBinding>inflateInternal(inflater, R.layout.item_setting_theme, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The result is cast to this type, so the view must come
   * from item_setting_theme.
   */
  public static ItemSettingThemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingThemeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSettingThemeBinding)bind(component, view, R.layout.item_setting_theme);
  }
}
