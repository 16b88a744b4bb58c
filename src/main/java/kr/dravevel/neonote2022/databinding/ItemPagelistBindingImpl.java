/*
 * Binds a ThemeItemModel to the page list item by passing the model's p3 value to
 * DataBindingAdapter.setSelectedBorder on layoutChk, the only view this binding updates. Setting
 * the model, or a change notification from it, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and applies the value, so several changes
 * before the next pass collapse into one update. Construction maps the layout's eleven views and
 * then forces a first full pass through invalidateAll.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;

@SuppressWarnings("unchecked")
public class ItemPagelistBindingImpl extends ItemPagelistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id and stored at the given slot of the bindings array. Slots 0
        // and 1, the root and layoutChk, are located through their layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.page_image, 3);
        sViewsWithIds.put(R.id.btn_favorite, 4);
        sViewsWithIds.put(R.id.record_image, 5);
        sViewsWithIds.put(R.id.btn_chk, 6);
        sViewsWithIds.put(R.id.layout_sub, 7);
        sViewsWithIds.put(R.id.text_page_name, 8);
        sViewsWithIds.put(R.id.text_book_name, 9);
        sViewsWithIds.put(R.id.btn_more, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPagelistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills an array of 11 slots, one per view. The
        // private constructor then casts each slot into its typed field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemPagelistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the theme model, registered in slot
        // 0, is watched.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags that were used to locate these two views while mapping, now that they
        // are held in fields.
        this.layoutChk.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind. With no model yet set, this passes a null p3 to
        // setSelectedBorder.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with flag 0x4. That bit falls inside the 0x7 mask
                // tested in executeBindings, so a full rebind follows.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or change notification until executeBindings clears the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 163: variable id of themeItemModel
        if (163 == variableId) {
            // Any other id returns false below, so the caller can tell that the variable does not
            // belong to this layout.
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Moves the change listener to the new model in local slot 0, so its notifications arrive
        // at onFieldChange case 0.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // 0: whole object, 99: p3
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 99) {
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
            // Copies and clears the flags inside the lock, so a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String themeItemModelP3 = null;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;

        if ((dirtyFlags & 0x7L) != 0) {



                // With no model, p3 stays null and setSelectedBorder receives null.
                if (themeItemModel != null) {
                    // read themeItemModel.p3
                    themeItemModelP3 = themeItemModel.getP3();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            DataBindingAdapter.setSelectedBorder(this.layoutChk, themeItemModelP3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): themeItemModel.all
        flag 1 (0x2L): themeItemModel.p3
        flag 2 (0x4L): null
    flag mapping end*/
}
