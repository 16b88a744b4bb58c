/*
 * Exposes the item_search_recent_all row (the delete icon, the root ConstraintLayout and the
 * keyword text) together with one bindable HistorySearch. In the implementing class, setRecentItem
 * stores the item, sets a dirty bit and requests a rebind. The rebind then writes the item's
 * keyword into textKeyword. The inflate and bind methods without a component route through their
 * deprecated forms with the default component.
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

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.room.entity.HistorySearch;

/**
 * Views of R.layout.item_search_recent_all: one recent keyword with its delete button.
 */
public abstract class ItemSearchRecentAllBinding extends ViewDataBinding {
  @NonNull
  public final ImageView delete;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView textKeyword;

  /**
   * Holds the HistorySearch last passed to setRecentItem. A null item makes the keyword text null
   * on the next rebind rather than leaving the old text.
   */
  @Bindable
  protected HistorySearch mRecentItem;

  /**
   * The implementing class passes 0 for _localFieldCount because it observes nothing. It supplies
   * the views from mapping slots 2, 0 and 1, in that order.
   */
  protected ItemSearchRecentAllBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView delete, ConstraintLayout itemLayout, TextView textKeyword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.itemLayout = itemLayout;
    this.textKeyword = textKeyword;
  }

  public abstract void setRecentItem(@Nullable HistorySearch recentItem);

  @Nullable
  public HistorySearch getRecentItem() {
    return mRecentItem;
  }

  @NonNull
  public static ItemSearchRecentAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchRecentAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchRecentAllBinding>inflateInternal(inflater, R.layout.item_search_recent_all, null, false, component);
  }

  @NonNull
  public static ItemSearchRecentAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchRecentAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only lends layout params; the row is not added to
    // it.
    return ViewDataBinding.<ItemSearchRecentAllBinding>inflateInternal(inflater, R.layout.item_search_recent_all, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchRecentAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchRecentAllBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchRecentAllBinding)bind(component, view, R.layout.item_search_recent_all);
  }
}
