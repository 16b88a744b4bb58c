/*
 * Exposes ten views of the item_search_result_page_alias row and four bindable inputs: a
 * PageListStatus, a SearchPageItemModel, the keyword string and a ThemeItemModel. Each input has
 * an abstract setter for a subclass to implement and a getter that returns the protected field as
 * it stands. The static inflate and bind methods produce the binding for this layout id. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.PageListStatus;
import kr.dravevel.neonote2022.model.SearchPageItemModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;

/**
 * Layout binding for item_search_result_page_alias: a page row whose alias is highlighted with the search keyword.
 */
public abstract class ItemSearchResultPageAliasBinding extends ViewDataBinding {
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
  public final ConstraintLayout layoutSub;

  @NonNull
  public final ImageView pageImage;

  @NonNull
  public final ImageView recordImage;

  @NonNull
  public final TextView textBookName;

  @NonNull
  public final TextView textPageName;

  @Bindable
  protected PageListStatus mPageListStatus;

  @Bindable
  protected SearchPageItemModel mSearchPageItemModel;

  /**
   * A plain String cannot notify the binding when it changes, so a new keyword has to be passed in
   * again to take effect.
   */
  @Bindable
  protected String mSearchKeyword;

  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * A subclass must pass the ten views in this parameter order, matching the fields they fill.
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
   */
  protected ItemSearchResultPageAliasBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnChk, ImageView btnFavorite, ImageView btnMore, CardView cardView, ConstraintLayout layoutChk, ConstraintLayout layoutSub, ImageView pageImage, ImageView recordImage, TextView textBookName, TextView textPageName) {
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

  /**
   * Left abstract, because this class stores nothing itself. When the row is rebound after a new
   * status is set depends on the subclass.
   */
  public abstract void setPageListStatus(@Nullable PageListStatus pageListStatus);

  @Nullable
  public PageListStatus getPageListStatus() {
    return mPageListStatus;
  }

  public abstract void setSearchPageItemModel(@Nullable SearchPageItemModel searchPageItemModel);

  @Nullable
  public SearchPageItemModel getSearchPageItemModel() {
    return mSearchPageItemModel;
  }

  public abstract void setSearchKeyword(@Nullable String searchKeyword);

  /**
   * Returns mSearchKeyword directly with no rebind. It is null until something assigns the field.
   */
  @Nullable
  public String getSearchKeyword() {
    return mSearchKeyword;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static ItemSearchResultPageAliasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchResultPageAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root view gets no container layout params until
    // it is added somewhere.
    return ViewDataBinding.<ItemSearchResultPageAliasBinding>inflateInternal(inflater, R.layout.item_search_result_page_alias, null, false, component);
  }

  @NonNull
  public static ItemSearchResultPageAliasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchResultPageAliasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only lends layout params; the row is not added to
    // it.
    return ViewDataBinding.<ItemSearchResultPageAliasBinding>inflateInternal(inflater, R.layout.item_search_result_page_alias, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchResultPageAliasBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchResultPageAliasBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout; the result of the library bind is cast to this abstract
    // type.
    return (ItemSearchResultPageAliasBinding)bind(component, view, R.layout.item_search_result_page_alias);
  }
}
