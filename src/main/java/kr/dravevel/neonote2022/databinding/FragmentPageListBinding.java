/*
 * Declares the view handles and the single bindable view model for the fragment_page_list layout,
 * plus static factories that inflate it or attach to an existing view. Overloads without a
 * component argument pass DataBindingUtil's default component to their deprecated siblings. Those
 * siblings call inflateInternal or bind with R.layout.fragment_page_list. The subclass supplies
 * setVm.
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
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.viewmodel.PageListViewModel;

public abstract class FragmentPageListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageNoPage;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView textNoPages;

  /**
   * Returned by getVm; in this code only the subclass's setVm assigns it.
   */
  @Bindable
  protected PageListViewModel mVm;

  /**
   * Stores the four views found by the subclass; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected FragmentPageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageNoPage, ConstraintLayout layoutEmpty, RecyclerView recyclerview,
      TextView textNoPages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageNoPage = imageNoPage;
    this.layoutEmpty = layoutEmpty;
    this.recyclerview = recyclerview;
    this.textNoPages = textNoPages;
  }

  public abstract void setVm(@Nullable PageListViewModel vm);

  @Nullable
  public PageListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view.
    return ViewDataBinding.<FragmentPageListBinding>inflateInternal(inflater, R.layout.fragment_page_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no parent layout parameters.
    return ViewDataBinding.<FragmentPageListBinding>inflateInternal(inflater, R.layout.fragment_page_list, null, false, component);
  }

  public static FragmentPageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPageListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_page_list layout for the cast to hold.
    return (FragmentPageListBinding)bind(component, view, R.layout.fragment_page_list);
  }
}
