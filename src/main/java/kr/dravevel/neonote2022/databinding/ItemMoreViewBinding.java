/*
 * Binds the item_more_view layout to two models, a MoreItem and a ThemeItemModel, and gives
 * callers its single TextView. The model setters are abstract, so a subclass decides how each
 * assignment reaches the views; the getters here return the stored fields. The inflate overloads
 * build the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view
 * that is already inflated. The forms without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated forms that accept one.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.MoreItem;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public abstract class ItemMoreViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  /**
   * The subclass setter assigns this field and schedules the view refresh; writing the field
   * directly skips that refresh.
   */
  @Bindable
  protected MoreItem mMoreItem;

  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for this binding.
   */
  protected ItemMoreViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setMoreItem(@Nullable MoreItem moreItem);

  @Nullable
  public MoreItem getMoreItem() {
    return mMoreItem;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static ItemMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMoreViewBinding>inflateInternal(inflater, R.layout.item_more_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMoreViewBinding>inflateInternal(inflater, R.layout.item_more_view, null, false, component);
  }

  public static ItemMoreViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMoreViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMoreViewBinding)bind(component, view, R.layout.item_more_view);
  }
}
