/*
 * Exposes the ten views of the search favorite page item as typed fields and holds three bindable
 * inputs: the page search result, the list's selection status and the theme. A subclass implements
 * the three setters and turns those inputs into view state. The getters return whatever was last
 * set, or null. Instances come from the static inflate methods, which build
 * R.layout.item_search_favorite_page, or from bind on a view already inflated from that layout.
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

public abstract class ItemSearchFavoritePageBinding extends ViewDataBinding {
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

  /**
   * Each of the three model fields is written only by its matching subclass setter, and each stays
   * null until that setter runs.
   */
  @Bindable
  protected SearchPageItemModel mSearchPageItemModel;

  @Bindable
  protected PageListStatus mPageListStatus;

  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Views are stored in parameter order. The subclass supplies them by slot from its mapped array,
   * so the parameter order and its casts must stay aligned.
   */
  protected ItemSearchFavoritePageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnChk, ImageView btnFavorite, ImageView btnMore,
      CardView cardView, ConstraintLayout layoutChk, ConstraintLayout layoutSub,
      ImageView pageImage, ImageView recordImage, TextView textBookName, TextView textPageName) {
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
   * These setters are abstract because the subclass does more than store the value: it also
   * registers a change listener and marks the views that depend on it.
   */
  public abstract void setSearchPageItemModel(@Nullable SearchPageItemModel searchPageItemModel);

  public abstract void setPageListStatus(@Nullable PageListStatus pageListStatus);

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public SearchPageItemModel getSearchPageItemModel() {
    return mSearchPageItemModel;
  }

  @Nullable
  public PageListStatus getPageListStatus() {
    return mPageListStatus;
  }

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static ItemSearchFavoritePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; with attachToRoot true the new tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchFavoritePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchFavoritePageBinding>inflateInternal(inflater, R.layout.item_search_favorite_page, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchFavoritePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchFavoritePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no attachment.
    return ViewDataBinding.<ItemSearchFavoritePageBinding>inflateInternal(inflater, R.layout.item_search_favorite_page, null, false, component);
  }

  public static ItemSearchFavoritePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchFavoritePageBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding against R.layout.item_search_favorite_page and narrows the result to
    // this type.
    return (ItemSearchFavoritePageBinding)bind(component, view, R.layout.item_search_favorite_page);
  }
}
