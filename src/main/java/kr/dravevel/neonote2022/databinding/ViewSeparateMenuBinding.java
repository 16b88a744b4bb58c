/*
 * Declares the views and bindable values of the separate-page menu layout, and the static ways to
 * get a binding for it. Every inflate overload and bind ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.view_separate_menu. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A subclass implements the two setters, and the getters
 * only return what those setters stored.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;

/**
 * Views of R.layout.view_separate_menu: the bottom bar that separates the selected offline pages.
 */
public abstract class ViewSeparateMenuBinding extends ViewDataBinding {
  /**
   * Both view fields are final and are filled once by the constructor from views the subclass
   * looks up, so they point at the same views for the binding's whole life.
   */
  @NonNull
  public final TextView btnSeparate;

  @NonNull
  public final ConstraintLayout separateMenuContainer;

  /**
   * Kept as a boxed Integer so it can be null; getSelectedCount returns it exactly as stored.
   */
  @Bindable
  protected Integer mSelectedCount;

  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will watch, and it is handed
   * unchanged to ViewDataBinding.
   */
  protected ViewSeparateMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnSeparate, ConstraintLayout separateMenuContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSeparate = btnSeparate;
    this.separateMenuContainer = separateMenuContainer;
  }

  public abstract void setSelectedCount(@Nullable Integer selectedCount);

  @Nullable
  public Integer getSelectedCount() {
    return mSelectedCount;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static ViewSeparateMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSeparateMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout is inflated detached, so the caller
    // must add the root view itself.
    return ViewDataBinding.<ViewSeparateMenuBinding>inflateInternal(inflater, R.layout.view_separate_menu, null, false, component);
  }

  @NonNull
  public static ViewSeparateMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSeparateMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSeparateMenuBinding>inflateInternal(inflater, R.layout.view_separate_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSeparateMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSeparateMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of a view inflated from R.layout.view_separate_menu for the cast to
    // fit.
    return (ViewSeparateMenuBinding)bind(component, view, R.layout.view_separate_menu);
  }
}
