/*
 * Declares typed references to the views of the activity_detail_page layout, two bindable
 * variables, and the static factories that create such a binding. Every inflate and bind overload
 * ends in ViewDataBinding with the layout id activity_detail_page, which returns the concrete
 * subclass. That subclass fills the view fields through the protected constructor and implements
 * the two setters. The overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated ones that take one.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.viewmodel.DetailPageViewModel;
import kr.dravevel.neonote2022.widget.FloatingToolbarLayout;
import kr.dravevel.neonote2022.widget.HackyViewPager;

/**
 * A subclass supplies all 25 views in a single constructor call; the fields are final, so they
 * cannot be swapped after the binding is created.
 */
public abstract class ActivityDetailPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnDetailBack;

  @NonNull
  public final ImageView btnEditMode;

  @NonNull
  public final ImageView btnShowPageList;

  @NonNull
  public final ImageView btnSmartPen;

  @NonNull
  public final TextView btnSmartPenBadge;

  @NonNull
  public final ConstraintLayout dateLayout;

  @NonNull
  public final FrameLayout detailDimLayout;

  @NonNull
  public final TextView detailPageTitle;

  @NonNull
  public final FrameLayout drawerFooter;

  @NonNull
  public final ImageView drawerFooterBtnAddPage;

  @NonNull
  public final ConstraintLayout drawerFooterDigitalLayout;

  @NonNull
  public final ConstraintLayout drawerFooterRealLayout;

  @NonNull
  public final Switch drawerFooterSwitchAllpage;

  @NonNull
  public final ConstraintLayout drawerHeaderLayout;

  @NonNull
  public final ConstraintLayout drawerLayout;

  @NonNull
  public final RecyclerView drawerPageList;

  @NonNull
  public final TextView drawerTitle;

  @NonNull
  public final FloatingToolbarLayout floatingToolbarLayout;

  @NonNull
  public final View footerSeparator;

  @NonNull
  public final LinearLayout mainHeaderLayout;

  @NonNull
  public final ConstraintLayout pageListLayout;

  @NonNull
  public final ConstraintLayout renderLayout;

  @NonNull
  public final ConstraintLayout smartPenLayout;

  @NonNull
  public final TextView txtPageCount;

  @NonNull
  public final HackyViewPager viewpager;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns null until that setter has
   * run.
   */
  @Bindable
  protected DetailPageViewModel mViewModel;

  /**
   * Written only by the subclass's setThemeItemModel; getThemeItemModel returns null until it has
   * run.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass registers; each
   * view argument is stored as it is, in the order listed.
   */
  protected ActivityDetailPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnDetailBack, ImageView btnEditMode, ImageView btnShowPageList,
      ImageView btnSmartPen, TextView btnSmartPenBadge, ConstraintLayout dateLayout,
      FrameLayout detailDimLayout, TextView detailPageTitle, FrameLayout drawerFooter,
      ImageView drawerFooterBtnAddPage, ConstraintLayout drawerFooterDigitalLayout,
      ConstraintLayout drawerFooterRealLayout, Switch drawerFooterSwitchAllpage,
      ConstraintLayout drawerHeaderLayout, ConstraintLayout drawerLayout, RecyclerView drawerPageList,
      TextView drawerTitle, FloatingToolbarLayout floatingToolbarLayout, View footerSeparator,
      LinearLayout mainHeaderLayout, ConstraintLayout pageListLayout, ConstraintLayout renderLayout,
      ConstraintLayout smartPenLayout, TextView txtPageCount, HackyViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDetailBack = btnDetailBack;
    this.btnEditMode = btnEditMode;
    this.btnShowPageList = btnShowPageList;
    this.btnSmartPen = btnSmartPen;
    this.btnSmartPenBadge = btnSmartPenBadge;
    this.dateLayout = dateLayout;
    this.detailDimLayout = detailDimLayout;
    this.detailPageTitle = detailPageTitle;
    this.drawerFooter = drawerFooter;
    this.drawerFooterBtnAddPage = drawerFooterBtnAddPage;
    this.drawerFooterDigitalLayout = drawerFooterDigitalLayout;
    this.drawerFooterRealLayout = drawerFooterRealLayout;
    this.drawerFooterSwitchAllpage = drawerFooterSwitchAllpage;
    this.drawerHeaderLayout = drawerHeaderLayout;
    this.drawerLayout = drawerLayout;
    this.drawerPageList = drawerPageList;
    this.drawerTitle = drawerTitle;
    this.floatingToolbarLayout = floatingToolbarLayout;
    this.footerSeparator = footerSeparator;
    this.mainHeaderLayout = mainHeaderLayout;
    this.pageListLayout = pageListLayout;
    this.renderLayout = renderLayout;
    this.smartPenLayout = smartPenLayout;
    this.txtPageCount = txtPageCount;
    this.viewpager = viewpager;
  }

  /**
   * Abstract so the subclass can store the value, mark its own dirty bit and request a rebind.
   */
  public abstract void setViewModel(@Nullable DetailPageViewModel viewModel);

  @Nullable
  public DetailPageViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * root supplies layout parameters; with attachToRoot true, the new tree is also added to it.
   */
  @NonNull
  public static ActivityDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so the library knows which layout to inflate and which binding class to
    // create for it.
    return ViewDataBinding.<ActivityDetailPageBinding>inflateInternal(inflater, R.layout.activity_detail_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and goes through the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned tree is not part of any container until the
    // caller adds it.
    return ViewDataBinding.<ActivityDetailPageBinding>inflateInternal(inflater, R.layout.activity_detail_page, null, false, component);
  }

  public static ActivityDetailPageBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_detail_page instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to activity_detail_page, whose layout id is passed along
    // with it.
    return (ActivityDetailPageBinding)bind(component, view, R.layout.activity_detail_page);
  }
}
