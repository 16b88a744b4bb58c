package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

/**
 * Binds the empty-result message to searchViewModel.keyword.getValue().get(). Dirty bits: 0x1 the
 * keyword LiveData, 0x2 the ObservableField it holds, 0x4 a new view model, 0x8 a full rebind.
 */
public class ItemSearchResultBindingImpl extends ItemSearchResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_result_list, 2);
        sViewsWithIds.put(R.id.search_result_empty_layout, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 1 is the message inside the empty layout; slots 2 and 3 are found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed locals: 0 is the keyword LiveData, 1 is the ObservableField it holds.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (127 == variableId) {
            setSearchViewModel((kr.dravevel.neonote2022.viewmodel.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.SearchViewModel SearchViewModel) {
        this.mSearchViewModel = SearchViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchViewModelKeyword((androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableField<java.lang.String>>) object, fieldId);
            case 1 :
                return onChangeSearchViewModelKeywordGetValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchViewModelKeyword(androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableField<java.lang.String>> SearchViewModelKeyword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchViewModelKeywordGetValue(androidx.databinding.ObservableField<java.lang.String> SearchViewModelKeywordGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.viewmodel.SearchViewModel searchViewModel = mSearchViewModel;
        androidx.lifecycle.MutableLiveData<androidx.databinding.ObservableField<java.lang.String>> searchViewModelKeyword = null;
        androidx.databinding.ObservableField<java.lang.String> searchViewModelKeywordGetValue = null;
        java.lang.String searchViewModelKeywordGetValueGet = null;

        if ((dirtyFlags & 0xfL) != 0) {



                if (searchViewModel != null) {
                    // read searchViewModel.keyword
                    searchViewModelKeyword = searchViewModel.keyword;
                }
                // The LiveData is observed only while a lifecycle owner is set; its value is read
                // on every pass either way.
                updateLiveDataRegistration(0, searchViewModelKeyword);


                if (searchViewModelKeyword != null) {
                    // read searchViewModel.keyword.getValue()
                    searchViewModelKeywordGetValue = searchViewModelKeyword.getValue();
                }
                // The field is observed directly, so keyword.getValue().set(...) reaches this row.
                updateRegistration(1, searchViewModelKeywordGetValue);


                if (searchViewModelKeywordGetValue != null) {
                    // read searchViewModel.keyword.getValue().get()
                    searchViewModelKeywordGetValueGet = searchViewModelKeywordGetValue.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {

            // An empty keyword leaves the message as it is.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setTextNoResult(this.mboundView1, searchViewModelKeywordGetValueGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchViewModel.keyword
        flag 1 (0x2L): searchViewModel.keyword.getValue()
        flag 2 (0x4L): searchViewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
