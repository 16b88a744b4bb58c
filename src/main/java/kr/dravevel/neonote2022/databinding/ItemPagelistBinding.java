/*
 * Exposes the views of the page list item layout as typed fields and holds the bound
 * ThemeItemModel. How that model reaches the views is left to a subclass that implements
 * setThemeItemModel. Callers get an instance from the static inflate methods, which build the view
 * tree from R.layout.item_pagelist, or from bind, which wraps a view already inflated from that
 * layout. Both paths use the default binding component unless a component is passed in.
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

public abstract class ItemPagelistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnChk;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout layoutChk;

  @NonNull
  public final LinearLayout layoutSub;

  @NonNull
  public final ImageView pageImage;

  @NonNull
  public final ImageView recordImage;

  @NonNull
  public final TextView textBookName;

  @NonNull
  public final TextView textPageName;

  /**
   * Written only through the subclass setter and returned unchanged by getThemeItemModel, so it
   * reads null until a model has been bound.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Each view argument is stored exactly as given. The subclass passes them from its mapped array
   * in this parameter order, so two same-typed parameters that swapped places would attach the
   * fields to the wrong views without any error.
   */
  protected ItemPagelistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnChk, ImageView btnFavorite, ImageView btnMore, CardView cardView,
      ConstraintLayout layoutChk, LinearLayout layoutSub, ImageView pageImage,
      ImageView recordImage, TextView textBookName, TextView textPageName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChk = btnChk;
    this.btnFavorite = btnFavorite;
    this.btnMore = btnMore;
    this.cardView = cardView;
    this.layoutChk = layoutChk;
    this.layoutSub = layoutSub;
    this.pageImage = pageImage;
    this.recordImage = recordImage;
    this.textBookName = textBookName;
    this.textPageName = textPageName;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static ItemPagelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument form. With attachToRoot
    // true, the inflated tree is added to root as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPagelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPagelistBinding>inflateInternal(inflater, R.layout.item_pagelist, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPagelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPagelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the item stays detached and the caller
    // decides where it goes.
    return ViewDataBinding.<ItemPagelistBinding>inflateInternal(inflater, R.layout.item_pagelist, null, false, component);
  }

  public static ItemPagelistBinding bind(@NonNull View view) {
    // Wraps an existing view with the default component. Nothing is inflated here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPagelistBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for the view against R.layout.item_pagelist and narrows the result to
    // this type.
    return (ItemPagelistBinding)bind(component, view, R.layout.item_pagelist);
  }
}
