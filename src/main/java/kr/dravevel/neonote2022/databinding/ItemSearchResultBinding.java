/*
 * Exposes the result RecyclerView and the empty-result LinearLayout of item_search_result,
 * together with one bindable SearchViewModel. Setting the view model in the implementing class
 * sets dirty bit 0x4 and requests a rebind. That rebind registers on the keyword LiveData and the
 * field it holds, so later keyword changes also redraw the message. The binding never sets the
 * list's contents or the empty layout's visibility; it only holds the two views.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.viewmodel.SearchViewModel;

/**
 * Views of R.layout.item_search_result: a result list and the message shown when it is empty.
 */
public abstract class ItemSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout searchResultEmptyLayout;

  @NonNull
  public final RecyclerView searchResultList;

  /**
   * Replacing the view model swaps the observed keyword objects on the next rebind, because each
   * registration slot is updated with the new instance and drops the old one.
   */
  @Bindable
  protected SearchViewModel mSearchViewModel;

  protected ItemSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout searchResultEmptyLayout, RecyclerView searchResultList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchResultEmptyLayout = searchResultEmptyLayout;
    this.searchResultList = searchResultList;
  }

  public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

  @Nullable
  public SearchViewModel getSearchViewModel() {
    return mSearchViewModel;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchResultBinding>inflateInternal(inflater, R.layout.item_search_result, null, false, component);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout params; with a null root the
    // layout gets none.
    return ViewDataBinding.<ItemSearchResultBinding>inflateInternal(inflater, R.layout.item_search_result, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_search_result, since the layout id decides which binding class
    // the library returns for the cast.
    return (ItemSearchResultBinding)bind(component, view, R.layout.item_search_result);
  }
}
