/*
 * Binds the selected count and the theme to the separate-page menu views. Setters and observed
 * theme changes only raise dirty bits and request a rebind. executeBindings later takes and clears
 * all the bits in one step and updates just the views whose mask is hit. The theme is watched
 * through slot 0, so its property changes come in through onFieldChange, while the count is
 * applied only when setSelectedCount is called. Every change to mDirtyFlags happens under the
 * instance lock.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.BR;
import kr.dravevel.neonote2022.R;

/**
 * Shows the selected count and colours the separate button with the theme's p1. Dirty bits: 0x1
 * the theme as a whole, 0x2 its p1, 0x4 a new count (never observed), 0x8 a full rebind.
 */
public class ViewSeparateMenuBindingImpl extends ViewSeparateMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public ViewSeparateMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root container, slot 1 the count text and slot 2 the separate button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewSeparateMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local: slot 0 is the theme.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // mapBindings has already found these views by their tags, so the tags are cleared.
        this.btnSeparate.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.separateMenuContainer.setTag(null);
        // Tags the root with this binding so the binding can later be found from the root view.
        setRootTag(root);
        // Schedules the first full pass; the views show nothing bound until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8, which lies in both masks 0xb and 0xc, so the next
                // pass recomputes both the button colour and the count text.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one raised during a running pass after its
            // snapshot was taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was not taken.
        boolean variableSet = true;
        if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else if (131 == variableId) {
            setSelectedCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Registering slot 0 before storing the value makes later property changes of the new
        // theme reach onFieldChange.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }
    @Override
    public void setSelectedCount(@Nullable java.lang.Integer SelectedCount) {
        // Unlike the theme, the count is not registered, so the text refreshes only through a new
        // call here.
        this.mSelectedCount = SelectedCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists, and setThemeItemModel registers it; any other slot returns
                // false.
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // A change of every property sets only 0x1, which lies in mask 0xb but not 0xc, so the
        // button is recoloured while the count text is left alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 97) {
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
            // Taking and clearing the bits in one locked step means that changes arriving while
            // the views update set fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.Integer selectedCount = mSelectedCount;
        java.lang.String themeItemModelP1 = null;
        // These defaults stay unused when their mask is clear, because the matching view is then
        // not touched.
        int androidxDatabindingViewDataBindingSafeUnboxSelectedCount = 0;
        java.lang.String selectedCountString = null;

        // Mask 0xb covers the theme, its p1 and a full rebind. With a null theme, p1 stays null
        // and the button receives null.
        if ((dirtyFlags & 0xbL) != 0) {



                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        // For example, setSelectedCount(3) sets 0x4. Since 0x4 & 0xb is 0, the button is left
        // alone; since 0x4 & 0xc is 4, recording_count is formatted with 3.
        if ((dirtyFlags & 0xcL) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(selectedCount)
                androidxDatabindingViewDataBindingSafeUnboxSelectedCount = androidx.databinding.ViewDataBinding.safeUnbox(selectedCount);


                // read @string/recording_count
                selectedCountString = mboundView1.getResources().getString(R.string.recording_count, androidxDatabindingViewDataBindingSafeUnboxSelectedCount);
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setFlatSelector(this.btnSeparate, themeItemModelP1);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, selectedCountString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): themeItemModel
        flag 1 (0x2L): themeItemModel.p1
        flag 2 (0x4L): selectedCount
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
