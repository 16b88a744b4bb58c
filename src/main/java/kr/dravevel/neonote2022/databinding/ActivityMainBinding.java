/*
 * Declares the main screen's binding: final references to the views of R.layout.activity_main, one
 * bindable ThemeItemModel, and static factories that inflate or attach that layout. The
 * constructor only stores the views handed in by a subclass. The subclass supplies
 * setThemeItemModel and the code that applies the model to the views. Each factory without a
 * component argument forwards to its deprecated twin with DataBindingUtil.getDefaultComponent(),
 * and every path ends in ViewDataBinding's inflateInternal or bind for activity_main.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView btnPen;
    @NonNull
    public final android.widget.ImageView btnPlus;
    @NonNull
    public final android.widget.ImageView btnPlusNotebook;
    @NonNull
    public final android.widget.ImageView btnPlusPage;
    @NonNull
    public final android.widget.ImageView btnPlusRecord;
    @NonNull
    public final android.widget.ImageView btnSearch;
    @NonNull
    public final android.widget.ImageView btnTag;
    /**
     * container is the layout root; ActivityMainBindingImpl fills it from slot 0 of the bindings
     * array.
     */
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout fragmentTitle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutBadgePen;
    @NonNull
    public final com.google.android.material.tabs.TabLayout layoutTab;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mainLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout notebookContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout pageContainer;
    @NonNull
    public final android.widget.ImageView plusBlurImg;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout plusContainer;
    @NonNull
    public final android.widget.ProgressBar progressConnecting;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout recordContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout searchBarContainer;
    @NonNull
    public final android.view.View tabLine;
    @NonNull
    public final android.widget.TextView txtBadgePen;
    /**
     * ScrollAllowedViewPager is a class of this app, held here by its own type so callers need no
     * cast.
     */
    @NonNull
    public final kr.dravevel.neonote2022.widget.ScrollAllowedViewPager viewpager;
    /**
     * Set only through the subclass setter and read by getThemeItemModel; it stays null until a
     * model is given.
     */
    @Bindable
    protected kr.dravevel.neonote2022.model.ThemeItemModel mThemeItemModel;

    /**
     * _localFieldCount is how many observable objects the subclass tracks; ActivityMainBindingImpl
     * passes 1 for its ThemeItemModel. Each view argument is stored unchanged in the field of the
     * same name.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView btnPen
        , android.widget.ImageView btnPlus
        , android.widget.ImageView btnPlusNotebook
        , android.widget.ImageView btnPlusPage
        , android.widget.ImageView btnPlusRecord
        , android.widget.ImageView btnSearch
        , android.widget.ImageView btnTag
        , android.widget.FrameLayout container
        , androidx.constraintlayout.widget.ConstraintLayout fragmentTitle
        , androidx.constraintlayout.widget.ConstraintLayout layoutBadgePen
        , com.google.android.material.tabs.TabLayout layoutTab
        , androidx.constraintlayout.widget.ConstraintLayout mainLayout
        , androidx.constraintlayout.widget.ConstraintLayout notebookContainer
        , androidx.constraintlayout.widget.ConstraintLayout pageContainer
        , android.widget.ImageView plusBlurImg
        , androidx.constraintlayout.widget.ConstraintLayout plusContainer
        , android.widget.ProgressBar progressConnecting
        , androidx.constraintlayout.widget.ConstraintLayout recordContainer
        , androidx.constraintlayout.widget.ConstraintLayout searchBarContainer
        , android.view.View tabLine
        , android.widget.TextView txtBadgePen
        , kr.dravevel.neonote2022.widget.ScrollAllowedViewPager viewpager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPen = btnPen;
        this.btnPlus = btnPlus;
        this.btnPlusNotebook = btnPlusNotebook;
        this.btnPlusPage = btnPlusPage;
        this.btnPlusRecord = btnPlusRecord;
        this.btnSearch = btnSearch;
        this.btnTag = btnTag;
        this.container = container;
        this.fragmentTitle = fragmentTitle;
        this.layoutBadgePen = layoutBadgePen;
        this.layoutTab = layoutTab;
        this.mainLayout = mainLayout;
        this.notebookContainer = notebookContainer;
        this.pageContainer = pageContainer;
        this.plusBlurImg = plusBlurImg;
        this.plusContainer = plusContainer;
        this.progressConnecting = progressConnecting;
        this.recordContainer = recordContainer;
        this.searchBarContainer = searchBarContainer;
        this.tabLine = tabLine;
        this.txtBadgePen = txtBadgePen;
        this.viewpager = viewpager;
    }
    /**
     * Implementations store the model, watch it for property changes and schedule a rebind.
     */
    public abstract void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel);
    @Nullable
    public kr.dravevel.neonote2022.model.ThemeItemModel getThemeItemModel() {
        return mThemeItemModel;
    }
    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the view
     * itself; with true, the view is added to root.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to ActivityMainBinding; the layout id decides which concrete binding
        // comes back.
        return (ActivityMainBinding)androidx.databinding.ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the view is not attached and gets no parent layout parameters.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ActivityMainBinding)androidx.databinding.ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }
    /**
     * Use this on a view already inflated from activity_main, for example one set as an activity's
     * content view.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
