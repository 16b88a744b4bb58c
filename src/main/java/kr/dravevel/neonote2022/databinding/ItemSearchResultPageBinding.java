/*
 * Defines the base of the search-result page row binding. It holds final references to the ten
 * views of item_search_result_page and keeps the three bindable inputs, which subclasses fill in
 * through the abstract setters. The inflate overloads create that layout and the bind overloads
 * attach to an existing view; both return a subclass instance through ViewDataBinding. The
 * overloads without a component argument pass DataBindingUtil's default component.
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

public abstract class ItemSearchResultPageBinding extends ViewDataBinding {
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
   * Subclass setters store values here, and the getters return them unchanged; each is null until
   * set.
   */
  @Bindable
  protected PageListStatus mPageListStatus;

  @Bindable
  protected SearchPageItemModel mSearchPageItemModel;

  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * _localFieldCount is passed to ViewDataBinding, and each view reference is assigned once here
   * and never replaced.
   */
  protected ItemSearchResultPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnChk, ImageView btnFavorite, ImageView btnMore, CardView cardView,
      ConstraintLayout layoutChk, ConstraintLayout layoutSub, ImageView pageImage,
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

  public abstract void setPageListStatus(@Nullable PageListStatus pageListStatus);

  @Nullable
  public PageListStatus getPageListStatus() {
    return mPageListStatus;
  }

  public abstract void setSearchPageItemModel(
      @Nullable SearchPageItemModel searchPageItemModel);

  @Nullable
  public SearchPageItemModel getSearchPageItemModel() {
    return mSearchPageItemModel;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static ItemSearchResultPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component, so both paths inflate the
    // same layout.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchResultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root has no parent and the caller
    // must add it to a container.
    return ViewDataBinding.<ItemSearchResultPageBinding>inflateInternal(inflater, R.layout.item_search_result_page, null, false, component);
  }

  @NonNull
  public static ItemSearchResultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchResultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, that parent supplies the layout parameters; attachToRoot true also
    // adds the inflated view to it.
    return ViewDataBinding.<ItemSearchResultPageBinding>inflateInternal(inflater, R.layout.item_search_result_page, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchResultPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchResultPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an already inflated view of this layout and casts it to this type.
    return (ItemSearchResultPageBinding)bind(component, view, R.layout.item_search_result_page);
  }
}
