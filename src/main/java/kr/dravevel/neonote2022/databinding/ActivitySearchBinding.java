/*
 * Declares the view references and bindable variables of the search screen's layout,
 * R.layout.activity_search, together with static factories that inflate or bind it. A concrete
 * subclass supplies the five variable setters and the binding logic; this class stores the views
 * passed to its constructor and returns the variables through plain getters. inflate creates new
 * views from the layout while bind wraps views that already exist, and the overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.PageListStatus;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.viewmodel.SearchViewModel;

public abstract class ActivitySearchBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final ImageButton btnDel;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView mainImage;

    /**
     * Typed as a plain View, so callers get only View methods through this reference.
     */
    @NonNull
    public final View multiSelectMenuContainer;

    @NonNull
    public final ImageView noResultIcon;

    @NonNull
    public final NestedScrollView scrollLayout;

    @NonNull
    public final EditText searchEdit;

    @NonNull
    public final ConstraintLayout searchHeaderLayout;

    @NonNull
    public final ConstraintLayout searchLayout;

    @NonNull
    public final ConstraintLayout searchRecentEmptyLayout;

    @NonNull
    public final RecyclerView searchRecentRecycler;

    @NonNull
    public final TextView searchRecentTitle;

    @NonNull
    public final ViewPager searchResultViewpager;

    @NonNull
    public final TabLayout searchTabLayout;

    @NonNull
    public final ConstraintLayout transcribeLayout;

    @NonNull
    public final TextView transcribeStatus;

    @Bindable
    protected SearchViewModel mSearchViewModel;

    /**
     * Three separate PageListStatus variables, one each for the alias, tag and page-contents
     * result lists.
     */
    @Bindable
    protected PageListStatus mAliasListStatus;

    @Bindable
    protected PageListStatus mTagListStatus;

    @Bindable
    protected PageListStatus mPageContentsListStatus;

    @Bindable
    protected ThemeItemModel mThemeItemModel;

    /**
     * _localFieldCount is handed to ViewDataBinding for its observer slots; the views arrive
     * already located and are only stored.
     */
    protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnBack, ImageButton btnDel, FrameLayout container, ImageView mainImage,
        View multiSelectMenuContainer, ImageView noResultIcon, NestedScrollView scrollLayout,
        EditText searchEdit, ConstraintLayout searchHeaderLayout, ConstraintLayout searchLayout,
        ConstraintLayout searchRecentEmptyLayout, RecyclerView searchRecentRecycler,
        TextView searchRecentTitle, ViewPager searchResultViewpager, TabLayout searchTabLayout,
        ConstraintLayout transcribeLayout, TextView transcribeStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnDel = btnDel;
        this.container = container;
        this.mainImage = mainImage;
        this.multiSelectMenuContainer = multiSelectMenuContainer;
        this.noResultIcon = noResultIcon;
        this.scrollLayout = scrollLayout;
        this.searchEdit = searchEdit;
        this.searchHeaderLayout = searchHeaderLayout;
        this.searchLayout = searchLayout;
        this.searchRecentEmptyLayout = searchRecentEmptyLayout;
        this.searchRecentRecycler = searchRecentRecycler;
        this.searchRecentTitle = searchRecentTitle;
        this.searchResultViewpager = searchResultViewpager;
        this.searchTabLayout = searchTabLayout;
        this.transcribeLayout = transcribeLayout;
        this.transcribeStatus = transcribeStatus;
    }

    public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

    public SearchViewModel getSearchViewModel() {
        return mSearchViewModel;
    }

    public abstract void setAliasListStatus(@Nullable PageListStatus aliasListStatus);

    public PageListStatus getAliasListStatus() {
        return mAliasListStatus;
    }

    public abstract void setTagListStatus(@Nullable PageListStatus tagListStatus);

    public PageListStatus getTagListStatus() {
        return mTagListStatus;
    }

    public abstract void setPageContentsListStatus(@Nullable PageListStatus pageContentsListStatus);

    public PageListStatus getPageContentsListStatus() {
        return mPageContentsListStatus;
    }

    public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

    public ThemeItemModel getThemeItemModel() {
        return mThemeItemModel;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters and, when attachToRoot is true, becomes the parent of
        // the inflated layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_search and returns its binding typed as
        // ActivitySearchBinding.
        return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
    }

    public static ActivitySearchBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated instead of creating new views; the overload with
        // a component casts the result to ActivitySearchBinding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the component, the view and the activity_search layout id to the base bind and
        // casts what it returns.
        return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
    }
}
