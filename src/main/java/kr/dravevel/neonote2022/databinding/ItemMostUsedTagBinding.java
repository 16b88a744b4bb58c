/*
 * Binds the item_most_used_tag layout to one TagWithPageCount and gives callers its two TextViews,
 * one for the page count and one for the tag title. The setter is abstract, so the subclass
 * controls how an assigned item reaches the views. The inflate overloads create the layout via
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an already inflated view. Overloads
 * without a component supply DataBindingUtil.getDefaultComponent() to the deprecated ones.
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
import kr.dravevel.neonote2022.room.data.TagWithPageCount;

public abstract class ItemMostUsedTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView tagItemPageCount;

  @NonNull
  public final TextView tagItemTitle;

  /**
   * Returned as is by getTagItem; the subclass setter assigns it and schedules the rebind that
   * writes the two texts.
   */
  @Bindable
  protected TagWithPageCount mTagItem;

  protected ItemMostUsedTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tagItemPageCount, TextView tagItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagItemPageCount = tagItemPageCount;
    this.tagItemTitle = tagItemTitle;
  }

  public abstract void setTagItem(@Nullable TagWithPageCount tagItem);

  @Nullable
  public TagWithPageCount getTagItem() {
    return mTagItem;
  }

  @NonNull
  public static ItemMostUsedTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMostUsedTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMostUsedTagBinding>inflateInternal(inflater, R.layout.item_most_used_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMostUsedTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMostUsedTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMostUsedTagBinding>inflateInternal(inflater, R.layout.item_most_used_tag, null, false, component);
  }

  public static ItemMostUsedTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMostUsedTagBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMostUsedTagBinding)bind(component, view, R.layout.item_most_used_tag);
  }
}
