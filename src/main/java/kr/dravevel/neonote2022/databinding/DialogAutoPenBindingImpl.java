/*
 * Binds a ThemeItemModel to dialog_auto_pen so that the connect button's selector follows the
 * model's p1 value. setThemeItemModel stores the model, watches it through registration slot 0 and
 * sets a dirty bit. onFieldChange sets bits when the model reports changes. executeBindings then
 * reads the bits, fetches p1 and passes it to DataBindingAdapter.setFlatSelector. The bits in
 * mDirtyFlags are the only state these steps share, and they are read and written under the
 * instance lock.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.dravevel.neonote2022.R;

/**
 * Only btnConnect depends on the theme. All other views are exposed as plain references.
 */
public class DialogAutoPenBindingImpl extends DialogAutoPenBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 hold the root and btnConnect, found by their tags. The views below have
        // ids but no expressions and take slots 2 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.searching_pen_container, 2);
        sViewsWithIds.put(R.id.searching_viewpager, 3);
        sViewsWithIds.put(R.id.indi_arrow_prev, 4);
        sViewsWithIds.put(R.id.search_indicator, 5);
        sViewsWithIds.put(R.id.indi_arrow_next, 6);
        sViewsWithIds.put(R.id.progress_container, 7);
        sViewsWithIds.put(R.id.btn_cancel, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogAutoPenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, btnConnect and the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogAutoPenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the theme model in registration slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (kr.dravevel.neonote2022.widget.MyIconPageIndicator) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        // Like the root, btnConnect was found by its tag, and the tag is cleared once the view is
        // held in a field.
        this.btnConnect.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with 0x4, so the first pass applies the theme, even
        // a null one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. It falls inside the 0x7 mask in executeBindings, so
                // a pass after invalidateAll always calls setFlatSelector.
                mDirtyFlags = 0x4L;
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
        // Returns true only for the theme id. Any other id leaves the binding as it is and returns
        // false.
        boolean variableSet = true;
        // 163: themeItemModel variable id
        if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Points slot 0's listener at the new model, so from now on only its changes reach
        // onFieldChange.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            // Bit 0x1 records that the model itself was replaced.
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's own observers that the theme property changed.
        notifyPropertyChanged(163);
        // Schedules the pass that will read the bits set above.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // Field id 0 reports the whole model as changed, and it is recorded like a new model, with
        // bit 0x1.
        if (fieldId == 0) {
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
            // Copies and clears the bits under the lock, so changes arriving during the pass set
            // fresh bits and get their own pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses the same model even if the setter runs
        // meanwhile.
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.String themeItemModelP1 = null;

        // 0x7 covers all three bits. For example, after setThemeItemModel alone, dirtyFlags is
        // 0x1, and 0x1 & 0x7 is 1, so p1 is read and applied.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null model, p1 stays null and the adapter below is still called, with
                // null.
                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setFlatSelector(this.btnConnect, themeItemModelP1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): themeItemModel
        flag 1 (0x2L): themeItemModel.p1
        flag 2 (0x4L): null
    flag mapping end*/
}
