/*
 * Binds the search screen's layout to a SearchViewModel and a ThemeItemModel, keeping the search
 * text box, a background image and a status text color in step with them. Views are looked up once
 * into an index array and handed to the base class. Setters and change callbacks record what
 * changed as bits in mDirtyFlags and then ask for a rebind. executeBindings later takes and clears
 * those bits under the object lock, re-reads only the values whose bits are set, re-registers
 * observers on the keyword chain and pushes the results into three views through binding adapters.
 * The six observer slots (0 to 5) given to the base constructor are the same numbers onFieldChange
 * switches on.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.dravevel.neonote2022.R;

public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    /**
     * Null because this layout has no included layouts to resolve during lookup.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 5 to 17 of the bindings array. Slots 0 to 4 are not listed here;
        // those are the five views whose tags the constructor clears after lookup.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.multi_select_menu_container, 5);
        sViewsWithIds.put(R.id.scroll_layout, 6);
        sViewsWithIds.put(R.id.search_header_layout, 7);
        sViewsWithIds.put(R.id.search_layout, 8);
        sViewsWithIds.put(R.id.btn_back, 9);
        sViewsWithIds.put(R.id.btn_del, 10);
        sViewsWithIds.put(R.id.transcribe_layout, 11);
        sViewsWithIds.put(R.id.search_recent_title, 12);
        sViewsWithIds.put(R.id.search_tab_layout, 13);
        sViewsWithIds.put(R.id.search_recent_recycler, 14);
        sViewsWithIds.put(R.id.search_recent_empty_layout, 15);
        sViewsWithIds.put(R.id.no_result_icon, 16);
        sViewsWithIds.put(R.id.search_result_viewpager, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * Entry point: mapBindings fills an 18-slot array (indices 0 to 17) from the view tree and the
     * private constructor below unpacks it.
     */
    public ActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observer slots, matching onFieldChange cases 0 to 5. The casts must
        // follow the base constructor's parameter order exactly; for example, btn_back is mapped
        // to slot 9 above, so bindings[9] is the first TextView argument.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (androidx.viewpager.widget.ViewPager) bindings[17]
            , (com.google.android.material.tabs.TabLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags on slots 0 to 4 once the lookup has used them.
        this.container.setTag(null);
        this.mainImage.setTag(null);
        // Slot 1 is kept only in this class; the base type exposes no field for it.
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.searchEdit.setTag(null);
        this.transcribeStatus.setTag(null);
        // Ties this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Makes the first executeBindings pass run every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. 0x200 is in every mask executeBindings tests (0x251,
                // 0x3a0, 0x320, 0x2a0), so the next pass reads all values and sets all three
                // views.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whichever callback raised it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter. A value of the wrong type fails at the cast,
        // and an unmatched id returns false so the caller can tell it was not applied.
        boolean variableSet = true;
        if (159 == variableId) {
            setTagListStatus((kr.dravevel.neonote2022.model.PageListStatus) variable);
        }
        else if (4 == variableId) {
            setAliasListStatus((kr.dravevel.neonote2022.model.PageListStatus) variable);
        }
        else if (103 == variableId) {
            setPageContentsListStatus((kr.dravevel.neonote2022.model.PageListStatus) variable);
        }
        else if (127 == variableId) {
            setSearchViewModel((kr.dravevel.neonote2022.viewmodel.SearchViewModel) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTagListStatus(@Nullable kr.dravevel.neonote2022.model.PageListStatus TagListStatus) {
        // Only stores the reference; unlike the view-model and theme setters, it raises no dirty
        // bit and requests no rebind.
        this.mTagListStatus = TagListStatus;
    }
    @Override
    public void setAliasListStatus(@Nullable kr.dravevel.neonote2022.model.PageListStatus AliasListStatus) {
        this.mAliasListStatus = AliasListStatus;
    }
    @Override
    public void setPageContentsListStatus(@Nullable kr.dravevel.neonote2022.model.PageListStatus PageContentsListStatus) {
        this.mPageContentsListStatus = PageContentsListStatus;
    }
    @Override
    public void setSearchViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.SearchViewModel SearchViewModel) {
        // Bit 0x40 is in mask 0x251. The next pass therefore re-reads the keyword chain from the
        // new model and moves observer slots 0 and 4 onto it.
        this.mSearchViewModel = SearchViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }
    @Override
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Moves observer slot 5 to the new theme model before storing it, so that model's later
        // property changes arrive as onFieldChange case 5.
        updateRegistration(5, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            // 0x20 is in both 0x320 and 0x2a0, so a new theme model refreshes the text color and
            // the background image.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot that fired; fieldId is the property id the observed
        // object reported. Unknown slots return false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchViewModelKeyword((androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableField<java.lang.String>>) object, fieldId);
            case 1 :
                return onChangeTagListStatus((kr.dravevel.neonote2022.model.PageListStatus) object, fieldId);
            case 2 :
                return onChangeAliasListStatus((kr.dravevel.neonote2022.model.PageListStatus) object, fieldId);
            case 3 :
                return onChangePageContentsListStatus((kr.dravevel.neonote2022.model.PageListStatus) object, fieldId);
            case 4 :
                return onChangeSearchViewModelKeywordGetValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchViewModelKeyword(androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableField<java.lang.String>> SearchViewModelKeyword, int fieldId) {
        // Field id 0 is the data binding library's id for a change of the whole object, which is
        // also what a LiveData value change reports; other ids are ignored here.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is in mask 0x251, so only the keyword chain and the search text are
                    // redone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagListStatus(kr.dravevel.neonote2022.model.PageListStatus TagListStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAliasListStatus(kr.dravevel.neonote2022.model.PageListStatus AliasListStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageContentsListStatus(kr.dravevel.neonote2022.model.PageListStatus PageContentsListStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchViewModelKeywordGetValue(androidx.databinding.ObservableField<java.lang.String> SearchViewModelKeywordGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // The string inside the ObservableField changed. 0x10 falls only in 0x251, so
                    // the theme-driven views are left alone.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // Splits theme changes by property. Id 0 sets 0x20, which refreshes both values. Id 122
        // sets 0x80, which is only in 0x2a0, so just searchImage is re-read and mainImage
        // re-backgrounded. Id 97 sets 0x100, which is only in 0x320, so just p1 and the status
        // text color are updated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 122) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Any other theme property is ignored and does not trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the bits and clears them under the lock, so a change that lands
            // during this pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableField<java.lang.String>> searchViewModelKeyword = null;
        kr.dravevel.neonote2022.viewmodel.SearchViewModel searchViewModel = mSearchViewModel;
        androidx.databinding.ObservableField<java.lang.String> searchViewModelKeywordGetValue = null;
        java.lang.String searchViewModelKeywordGetValueGet = null;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.String themeItemModelP1 = null;
        java.lang.String themeItemModelSearchImage = null;

        // 0x251 combines the bits 0x200, 0x40, 0x10 and 0x1: a full invalidation, a new view
        // model, a new ObservableField or a new string.
        if ((dirtyFlags & 0x251L) != 0) {



                // Each step of the chain is null-guarded. A null view model, LiveData or
                // ObservableField leaves every later value null, and the search box is then given
                // null text.
                if (searchViewModel != null) {
                    // read searchViewModel.keyword
                    searchViewModelKeyword = searchViewModel.keyword;
                }
                // Re-registers slot 0 on every pass so the observer follows whichever LiveData the
                // current view model holds; passing null drops the previous registration.
                updateLiveDataRegistration(0, searchViewModelKeyword);


                if (searchViewModelKeyword != null) {
                    // read searchViewModel.keyword.getValue()
                    searchViewModelKeywordGetValue = searchViewModelKeyword.getValue();
                }
                // Slot 4 watches the ObservableField held inside the LiveData. Both layers are
                // observed because the LiveData can swap in a new field, or the field can change
                // its string in place.
                updateRegistration(4, searchViewModelKeywordGetValue);


                if (searchViewModelKeywordGetValue != null) {
                    // read searchViewModel.keyword.getValue().get()
                    searchViewModelKeywordGetValueGet = searchViewModelKeywordGetValue.get();
                }
        }
        // 0x3a0 is the union of the two theme masks below, so one check skips both reads when no
        // theme bit is set.
        if ((dirtyFlags & 0x3a0L) != 0) {


            // For example, dirty bits of just 0x100 pass this test but fail 0x2a0, so only p1 is
            // read.
            if ((dirtyFlags & 0x320L) != 0) {

                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
            }
            if ((dirtyFlags & 0x2a0L) != 0) {

                if (themeItemModel != null) {
                    // read themeItemModel.searchImage
                    themeItemModelSearchImage = themeItemModel.getSearchImage();
                }
            }
        }
        // When themeItemModel is null, the adapter receives a null image name.
        if ((dirtyFlags & 0x2a0L) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setBackground(this.mainImage, themeItemModelSearchImage);
        }
        if ((dirtyFlags & 0x251L) != 0) {

            // Runs under the same mask as the keyword reads, so the box only changes when its
            // source chain may have changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEdit, searchViewModelKeywordGetValueGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // The text color comes from the theme's p1 value and is null when there is no theme
            // model.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setTextColor(this.transcribeStatus, themeItemModelP1);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchViewModel.keyword
        flag 1 (0x2L): tagListStatus
        flag 2 (0x4L): aliasListStatus
        flag 3 (0x8L): pageContentsListStatus
        flag 4 (0x10L): searchViewModel.keyword.getValue()
        flag 5 (0x20L): themeItemModel
        flag 6 (0x40L): searchViewModel
        flag 7 (0x80L): themeItemModel.searchImage
        flag 8 (0x100L): themeItemModel.p1
        flag 9 (0x200L): null
    flag mapping end*/
}
