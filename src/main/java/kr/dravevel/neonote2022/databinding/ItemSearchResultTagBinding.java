/*
 * Declares the view handles and bindable model variables for the item_search_result_tag layout,
 * along with static ways to obtain a binding for it. A subclass constructor hands in the ten
 * views, which are then fixed as final fields. This class only reads the three model fields,
 * because their setters are abstract and left to a concrete subclass. All the inflate and bind
 * helpers end in ViewDataBinding calls with R.layout.item_search_result_tag, using the default
 * binding component unless one is passed.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public abstract class ItemSearchResultTagBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView btnChk;
    @NonNull
    public final android.widget.ImageView btnFavorite;
    @NonNull
    public final android.widget.ImageView btnMore;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutChk;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutSub;
    @NonNull
    public final android.widget.ImageView pageImage;
    @NonNull
    public final android.widget.ImageView recordImage;
    @NonNull
    public final android.widget.TextView textBookName;
    @NonNull
    public final android.widget.TextView textPageName;

    @Bindable
    protected kr.dravevel.neonote2022.model.PageListStatus mPageListStatus;
    @Bindable
    protected kr.dravevel.neonote2022.model.SearchPageTagItemModel mSearchPageTagItemModel;
    @Bindable
    protected kr.dravevel.neonote2022.model.ThemeItemModel mThemeItemModel;

    /**
     * _localFieldCount is the number of observable fields the subclass will register. The view
     * arguments arrive already cast by the caller and are stored unchanged.
     */
    protected ItemSearchResultTagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView btnChk
        , android.widget.ImageView btnFavorite
        , android.widget.ImageView btnMore
        , androidx.cardview.widget.CardView cardView
        , androidx.constraintlayout.widget.ConstraintLayout layoutChk
        , androidx.constraintlayout.widget.ConstraintLayout layoutSub
        , android.widget.ImageView pageImage
        , android.widget.ImageView recordImage
        , android.widget.TextView textBookName
        , android.widget.TextView textPageName
    ) {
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
     * Storing the value is left to the subclass. The getter just returns the field, which stays
     * null until some setter stores a value.
     */
    public abstract void setPageListStatus(@Nullable kr.dravevel.neonote2022.model.PageListStatus pageListStatus);
    @Nullable
    public kr.dravevel.neonote2022.model.PageListStatus getPageListStatus() {
        return mPageListStatus;
    }

    public abstract void setSearchPageTagItemModel(@Nullable kr.dravevel.neonote2022.model.SearchPageTagItemModel searchPageTagItemModel);
    @Nullable
    public kr.dravevel.neonote2022.model.SearchPageTagItemModel getSearchPageTagItemModel() {
        return mSearchPageTagItemModel;
    }

    public abstract void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel);
    @Nullable
    public kr.dravevel.neonote2022.model.ThemeItemModel getThemeItemModel() {
        return mThemeItemModel;
    }


    /**
     * Uses DataBindingUtil's default component. attachToRoot has the usual LayoutInflater meaning
     * of whether the row is added to root.
     */
    @NonNull
    public static ItemSearchResultTagBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates item_search_result_tag through ViewDataBinding.inflateInternal with the given
     * component, which may be null.
     */
    @NonNull
    @Deprecated
    public static ItemSearchResultTagBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemSearchResultTagBinding>inflateInternal(inflater, R.layout.item_search_result_tag, root, attachToRoot, component);
    }
    /**
     * This variant has no parent: it delegates with the default component to the overload below,
     * which passes null and false, so the row is not attached.
     */
    @NonNull
    public static ItemSearchResultTagBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSearchResultTagBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemSearchResultTagBinding>inflateInternal(inflater, R.layout.item_search_result_tag, null, false, component);
    }
    /**
     * Wraps an existing view inflated from item_search_result_tag instead of inflating a new one.
     */
    @NonNull
    public static ItemSearchResultTagBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSearchResultTagBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of ViewDataBinding.bind for the item_search_result_tag layout id to
        // this type.
        return (ItemSearchResultTagBinding)bind(component, view, R.layout.item_search_result_tag);
    }
}
