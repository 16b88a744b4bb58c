/*
 * Declares the typed view fields and the PageListViewModel variable for the activity_pagelist
 * layout, plus static factories that inflate or bind it. Subclasses supply setVm and fill the
 * final view fields through the protected constructor. Each factory without a component argument
 * forwards to its deprecated twin using DataBindingUtil's default component.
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

import com.google.android.material.tabs.TabLayout;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.viewmodel.PageListViewModel;

public abstract class ActivityPagelistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout layoutTitle;

  /**
   * Binding of the included loading view rather than a plain view, so callers reach its root and
   * variables through it.
   */
  @NonNull
  public final ViewLoading01Binding loading01;

  /**
   * Kept as a plain View, so callers cast it to use any layout-specific methods.
   */
  @NonNull
  public final View multiSelectMenuContainer;

  @NonNull
  public final ViewPager pageListViewpager;

  @NonNull
  public final ImageView sortingIcon;

  @NonNull
  public final ConstraintLayout sortingLayout;

  @NonNull
  public final TextView sortingTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textBookTitle;

  /**
   * Holds the value passed to setVm; getVm only reads this field and adds no caching.
   */
  @Bindable
  protected PageListViewModel mVm;

  /**
   * Stores each view found during mapping; the superclass receives the root and the number of
   * observed local fields.
   */
  protected ActivityPagelistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, ConstraintLayout layoutTitle, ViewLoading01Binding loading01,
      View multiSelectMenuContainer, ViewPager pageListViewpager, ImageView sortingIcon,
      ConstraintLayout sortingLayout, TextView sortingTitle, TabLayout tabLayout,
      TextView textBookTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.layoutTitle = layoutTitle;
    this.loading01 = loading01;
    this.multiSelectMenuContainer = multiSelectMenuContainer;
    this.pageListViewpager = pageListViewpager;
    this.sortingIcon = sortingIcon;
    this.sortingLayout = sortingLayout;
    this.sortingTitle = sortingTitle;
    this.tabLayout = tabLayout;
    this.textBookTitle = textBookTitle;
  }

  public abstract void setVm(@Nullable PageListViewModel vm);

  @Nullable
  public PageListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPagelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPagelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_pagelist and returns its binding; attachToRoot decides whether the new
    // view is added to root.
    return ViewDataBinding.<ActivityPagelistBinding>inflateInternal(inflater, R.layout.activity_pagelist, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPagelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPagelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ActivityPagelistBinding>inflateInternal(inflater, R.layout.activity_pagelist, null, false, component);
  }

  public static ActivityPagelistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPagelistBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_pagelist layout for the cast to this type
    // to hold.
    return (ActivityPagelistBinding)bind(component, view, R.layout.activity_pagelist);
  }
}
