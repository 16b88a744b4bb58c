/*
 * Declares typed handles for the fragment_search_favorite_pages layout's nine views and its two
 * bindable variables, a PageListStatus and a SearchFavoritePagesViewModel, along with static
 * factories. The inflate overloads without a component forward DataBindingUtil's default component
 * to their deprecated siblings, which call inflateInternal with
 * R.layout.fragment_search_favorite_pages. bind casts what ViewDataBinding.bind returns for that
 * layout. The concrete subclass implements both setters and decides which views react to them.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import kr.dravevel.neonote2022.model.PageListStatus;
import kr.dravevel.neonote2022.viewmodel.SearchFavoritePagesViewModel;

public abstract class FragmentSearchFavoritePagesBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final RecyclerView favoritePageList;

  @NonNull
  public final TextView favoritePagesSelection;

  @NonNull
  public final TextView favoritePagesTitle;

  @NonNull
  public final ConstraintLayout favoritePagesTitleLayout;

  @NonNull
  public final ImageView imgEmpty;

  /**
   * Typed as plain View, so callers get no widget-specific methods from this handle.
   */
  @NonNull
  public final View multiSelectMenuContainer;

  @NonNull
  public final TextView textNoFavorite;

  /**
   * Assigned by setPageListStatus; the subclass also observes this object so that its changes can
   * update favoritePagesSelection.
   */
  @Bindable
  protected PageListStatus mPageListStatus;

  /**
   * Returned by getFavoritePagesViewModel; the subclass setter only assigns it.
   */
  @Bindable
  protected SearchFavoritePagesViewModel mFavoritePagesViewModel;

  /**
   * Several parameters share a type (two ConstraintLayouts, three TextViews), so the argument
   * order in the subclass's super call alone decides which view each field receives.
   */
  protected FragmentSearchFavoritePagesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBack, ConstraintLayout emptyLayout,
      RecyclerView favoritePageList, TextView favoritePagesSelection, TextView favoritePagesTitle,
      ConstraintLayout favoritePagesTitleLayout, ImageView imgEmpty, View multiSelectMenuContainer,
      TextView textNoFavorite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.emptyLayout = emptyLayout;
    this.favoritePageList = favoritePageList;
    this.favoritePagesSelection = favoritePagesSelection;
    this.favoritePagesTitle = favoritePagesTitle;
    this.favoritePagesTitleLayout = favoritePagesTitleLayout;
    this.imgEmpty = imgEmpty;
    this.multiSelectMenuContainer = multiSelectMenuContainer;
    this.textNoFavorite = textNoFavorite;
  }

  public abstract void setPageListStatus(@Nullable PageListStatus pageListStatus);

  @Nullable
  public PageListStatus getPageListStatus() {
    return mPageListStatus;
  }

  public abstract void setFavoritePagesViewModel(
      @Nullable SearchFavoritePagesViewModel favoritePagesViewModel);

  @Nullable
  public SearchFavoritePagesViewModel getFavoritePagesViewModel() {
    return mFavoritePagesViewModel;
  }

  @NonNull
  public static FragmentSearchFavoritePagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchFavoritePagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view.
    return ViewDataBinding.<FragmentSearchFavoritePagesBinding>inflateInternal(inflater, R.layout.fragment_search_favorite_pages, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchFavoritePagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchFavoritePagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no parent layout parameters.
    return ViewDataBinding.<FragmentSearchFavoritePagesBinding>inflateInternal(inflater, R.layout.fragment_search_favorite_pages, null, false, component);
  }

  public static FragmentSearchFavoritePagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchFavoritePagesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_search_favorite_pages layout.
    return (FragmentSearchFavoritePagesBinding)bind(component, view, R.layout.fragment_search_favorite_pages);
  }
}
