/*
 * Declares the typed view references and three bindable model variables for the
 * item_search_tag_page layout, and leaves the setters to a subclass. Callers get an instance
 * either by inflating that layout through the static inflate overloads or by binding an already
 * inflated view with bind. The overloads without a component argument pass DataBindingUtil's
 * default component.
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

public abstract class ItemSearchTagPageBinding extends ViewDataBinding {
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
   * The three model fields are protected so a subclass setter can store into them. The getters
   * below return whatever was last stored, which is null until a setter runs.
   */
  @Bindable
  protected PageListStatus mPageListStatus;

  @Bindable
  protected SearchPageItemModel mSearchPageItemModel;

  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Each view parameter is assigned once to a final field, so the references stay fixed for the
   * life of the binding; _localFieldCount is passed on to the base class.
   */
  protected ItemSearchTagPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public PageListStatus getPageListStatus() {
    return mPageListStatus;
  }

  public abstract void setSearchPageItemModel(@Nullable SearchPageItemModel searchPageItemModel);

  public SearchPageItemModel getSearchPageItemModel() {
    return mSearchPageItemModel;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static ItemSearchTagPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchTagPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return ViewDataBinding.<ItemSearchTagPageBinding>inflateInternal(inflater, R.layout.item_search_tag_page, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchTagPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchTagPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is created detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ItemSearchTagPageBinding>inflateInternal(inflater, R.layout.item_search_tag_page, null, false, component);
  }

  public static ItemSearchTagPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchTagPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view against item_search_tag_page and casts it to this
    // type.
    return (ItemSearchTagPageBinding)bind(component, view, R.layout.item_search_tag_page);
  }
}
