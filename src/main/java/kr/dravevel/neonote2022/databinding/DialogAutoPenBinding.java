/*
 * Gives typed access to dialog_auto_pen through final fields for its id-bearing views. These
 * include a ViewPager, a MyIconPageIndicator, the arrow images beside them, the progress and
 * search containers, and the two text buttons. Static inflate and bind factories build instances,
 * and the short overloads supply DataBindingUtil's default component. The theme setter is
 * abstract, so storing a theme and rebinding is left to the subclass, while getThemeItemModel
 * reads the stored field directly.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.widget.MyIconPageIndicator;

/**
 * Holds each id-bearing view of dialog_auto_pen, along with the ThemeItemModel variable that
 * colours the connect button.
 */
public abstract class DialogAutoPenBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConnect;

  @NonNull
  public final ImageView indiArrowNext;

  @NonNull
  public final ImageView indiArrowPrev;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final MyIconPageIndicator searchIndicator;

  @NonNull
  public final ConstraintLayout searchingPenContainer;

  @NonNull
  public final ViewPager searchingViewpager;

  /**
   * Written only by the subclass setter. It stays null until a theme is set, and the getter
   * returns it as it is.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * _localFieldCount tells the base class how many observable objects it may watch. The subclass
   * passes 1, for the theme.
   */
  protected DialogAutoPenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConnect, ImageView indiArrowNext, ImageView indiArrowPrev,
      ConstraintLayout progressContainer, MyIconPageIndicator searchIndicator,
      ConstraintLayout searchingPenContainer, ViewPager searchingViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConnect = btnConnect;
    this.indiArrowNext = indiArrowNext;
    this.indiArrowPrev = indiArrowPrev;
    this.progressContainer = progressContainer;
    this.searchIndicator = searchIndicator;
    this.searchingPenContainer = searchingPenContainer;
    this.searchingViewpager = searchingViewpager;
  }

  /**
   * The implementation also watches the model it is given, so later changes inside the model lead
   * to a rebind.
   */
  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static DialogAutoPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only lends its layout params, and the dialog view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAutoPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAutoPenBinding>inflateInternal(inflater, R.layout.dialog_auto_pen, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAutoPenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAutoPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root has no container layout params and is returned
    // unattached.
    return ViewDataBinding.<DialogAutoPenBinding>inflateInternal(inflater, R.layout.dialog_auto_pen, null, false, component);
  }

  public static DialogAutoPenBinding bind(@NonNull View view) {
    // Falls back to DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAutoPenBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts it, which assumes the view came from
    // dialog_auto_pen.
    return (DialogAutoPenBinding)bind(component, view, R.layout.dialog_auto_pen);
  }
}
