/*
 * Declares the typed handle for the item_offline_history_pagelist layout: six view references
 * assigned once in the constructor, one bindable ThemeItemModel, and static factories that inflate
 * the layout or bind an existing view. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated ones, which call ViewDataBinding with this layout's id.
 * ItemOfflineHistoryPagelistBindingImpl supplies the setter and the view updates.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public abstract class ItemOfflineHistoryPagelistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnChk;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout layoutChk;

  @NonNull
  public final LinearLayout layoutSub;

  @NonNull
  public final ImageView pageImage;

  @NonNull
  public final TextView textPageName;

  /**
   * Filled by the Impl's setter, which also registers it for change notifications;
   * getThemeItemModel returns it as last set, possibly null.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * _localFieldCount sizes the base class's listener slots, and the Impl passes 1 for the model.
   * Each view argument is cast by the Impl from its mapped bindings array, so the parameter order
   * must match those casts.
   */
  protected ItemOfflineHistoryPagelistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnChk, CardView cardView, ConstraintLayout layoutChk,
      LinearLayout layoutSub, ImageView pageImage, TextView textPageName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChk = btnChk;
    this.cardView = cardView;
    this.layoutChk = layoutChk;
    this.layoutSub = layoutSub;
    this.pageImage = pageImage;
    this.textPageName = textPageName;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * When attachToRoot is false, the new view stays detached while root still supplies its layout
   * parameters.
   */
  @NonNull
  public static ItemOfflineHistoryPagelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOfflineHistoryPagelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOfflineHistoryPagelistBinding>inflateInternal(inflater, R.layout.item_offline_history_pagelist, root, attachToRoot, component);
  }

  /**
   * With no parent, the root gets no layout parameters from a container and must be added by the
   * caller.
   */
  @NonNull
  public static ItemOfflineHistoryPagelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOfflineHistoryPagelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOfflineHistoryPagelistBinding>inflateInternal(inflater, R.layout.item_offline_history_pagelist, null, false, component);
  }

  /**
   * Binds an existing view using the default component; the result is cast, so the view must have
   * been inflated from item_offline_history_pagelist.
   */
  public static ItemOfflineHistoryPagelistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOfflineHistoryPagelistBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemOfflineHistoryPagelistBinding)bind(component, view, R.layout.item_offline_history_pagelist);
  }
}
