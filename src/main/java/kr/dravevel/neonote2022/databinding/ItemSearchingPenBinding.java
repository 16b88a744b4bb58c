/*
 * Declares the typed binding for the item_searching_pen layout. It has public fields for five
 * views, a bindable theme model, and static factories that inflate or bind that layout through the
 * data binding library. The concrete subclass supplies setThemeItemModel and the rebinding logic.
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

public abstract class ItemSearchingPenBinding extends ViewDataBinding {

  @NonNull public final ImageView imgPenLand;

  @NonNull public final ConstraintLayout layoutPen;

  @NonNull public final ProgressBar progressConnecting;

  @NonNull public final TextView txtMacAddress;

  @NonNull public final TextView txtPenName;

  /**
   * Assigned by the subclass setter; getThemeItemModel returns null until a theme is set.
   */
  @Bindable protected ThemeItemModel mThemeItemModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the subclass passes
   * 1, for the theme model.
   */
  protected ItemSearchingPenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgPenLand, ConstraintLayout layoutPen, ProgressBar progressConnecting,
      TextView txtMacAddress, TextView txtPenName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPenLand = imgPenLand;
    this.layoutPen = layoutPen;
    this.progressConnecting = progressConnecting;
    this.txtMacAddress = txtMacAddress;
    this.txtPenName = txtPenName;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static ItemSearchingPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. attachToRoot decides whether the inflated row is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchingPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchingPenBinding>inflateInternal(inflater, R.layout.item_searching_pen, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchingPenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params of a container are not applied to the row.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchingPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchingPenBinding>inflateInternal(inflater, R.layout.item_searching_pen, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated, instead of inflating a new one.
   */
  public static ItemSearchingPenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchingPenBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchingPenBinding)bind(component, view, R.layout.item_searching_pen);
  }
}
