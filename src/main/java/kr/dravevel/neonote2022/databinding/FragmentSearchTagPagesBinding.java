/*
 * Typed handle over the fragment_search_tag_pages layout: it exposes five views as final fields
 * and holds two bindable variables, a page list status and a search-tag-pages view model, whose
 * setters a subclass must implement. Callers get an instance through the static inflate or bind
 * methods, which pass the layout id to the data binding runtime. The runtime builds the concrete
 * subclass, which hands the located views to the protected constructor. The getters only read back
 * what the subclass setters stored.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.PageListStatus;
import kr.dravevel.neonote2022.viewmodel.SearchTagPagesViewModel;

public abstract class FragmentSearchTagPagesBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final View multiSelectMenuContainer;

  @NonNull
  public final RecyclerView tagPageList;

  @NonNull
  public final TextView tagPagesTitle;

  @NonNull
  public final ConstraintLayout tagPagesTitleLayout;

  /**
   * Written only by the subclass setter, and returned as is by getPageListStatus, so it stays null
   * until a status is set.
   */
  @Bindable
  protected PageListStatus mPageListStatus;

  @Bindable
  protected SearchTagPagesViewModel mSearchTagPagesViewModel;

  /**
   * Receives views the runtime has already located; the count of locally observed fields goes to
   * ViewDataBinding unchanged.
   */
  protected FragmentSearchTagPagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, View multiSelectMenuContainer, RecyclerView tagPageList,
      TextView tagPagesTitle, ConstraintLayout tagPagesTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.multiSelectMenuContainer = multiSelectMenuContainer;
    this.tagPageList = tagPageList;
    this.tagPagesTitle = tagPagesTitle;
    this.tagPagesTitleLayout = tagPagesTitleLayout;
  }

  public abstract void setPageListStatus(@Nullable PageListStatus pageListStatus);

  @Nullable
  public PageListStatus getPageListStatus() {
    return mPageListStatus;
  }

  public abstract void setSearchTagPagesViewModel(
      @Nullable SearchTagPagesViewModel searchTagPagesViewModel);

  @Nullable
  public SearchTagPagesViewModel getSearchTagPagesViewModel() {
    return mSearchTagPagesViewModel;
  }

  /**
   * Delegates with the default binding component. When attachToRoot is false the root only
   * supplies layout parameters, and the caller must add the view itself.
   */
  @NonNull
  public static FragmentSearchTagPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchTagPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchTagPagesBinding>inflateInternal(inflater, R.layout.fragment_search_tag_pages, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is neither attached nor given a parent's layout
   * parameters.
   */
  @NonNull
  public static FragmentSearchTagPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchTagPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchTagPagesBinding>inflateInternal(inflater, R.layout.fragment_search_tag_pages, null, false, component);
  }

  /**
   * The view must come from fragment_search_tag_pages, since the runtime's result is cast to this
   * type.
   */
  @NonNull
  public static FragmentSearchTagPagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchTagPagesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchTagPagesBinding)bind(component, view, R.layout.fragment_search_tag_pages);
  }
}
