/*
 * Declares the binding for a bottom-sheet menu row. It exposes the row's icon, switch and title
 * views to callers and keeps the theme variable that the Impl subclass observes. The constructor
 * only stores the views it is handed. The static inflate and bind methods all reach
 * inflateInternal or bind with the same layout id, and default the component to DataBindingUtil's.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;

/**
 * Views of R.layout.view_rounded_bottom_sheet_type_switch: a menu row with an icon, a title and a switch.
 */
public abstract class ViewRoundedBottomSheetTypeSwitchBinding extends ViewDataBinding {
  /**
   * Public so callers can set the icon and title and can read or listen to the switch directly;
   * the Impl drives only the switch track from the theme.
   */
  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final Switch switchMenu;

  @NonNull
  public final TextView textMenu;

  /**
   * Set through the subclass setter, which also starts observing the theme; getThemeItemModel
   * returns null until then.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  protected ViewRoundedBottomSheetTypeSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgMenu, Switch switchMenu, TextView textMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgMenu = imgMenu;
    this.switchMenu = switchMenu;
    this.textMenu = textMenu;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root itself.
   */
  @NonNull
  public static ViewRoundedBottomSheetTypeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRoundedBottomSheetTypeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewRoundedBottomSheetTypeSwitchBinding>inflateInternal(inflater, R.layout.view_rounded_bottom_sheet_type_switch, null, false, component);
  }

  @NonNull
  public static ViewRoundedBottomSheetTypeSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRoundedBottomSheetTypeSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewRoundedBottomSheetTypeSwitchBinding>inflateInternal(inflater, R.layout.view_rounded_bottom_sheet_type_switch, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated copy of the view_rounded_bottom_sheet_type_switch
   * layout.
   */
  @NonNull
  public static ViewRoundedBottomSheetTypeSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRoundedBottomSheetTypeSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewRoundedBottomSheetTypeSwitchBinding)bind(component, view, R.layout.view_rounded_bottom_sheet_type_switch);
  }
}
