/*
 * Connects one pen-search row to a theme model whose p1 value styles the connecting progress bar.
 * setThemeItemModel and theme property changes set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits and passes p1 to
 * DataBindingAdapter.setProgressDrawable. The other views are only located, to fill the public
 * fields.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public class ItemSearchingPenBindingImpl extends ItemSearchingPenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id rather than by binding tag: pen name, address text, pen layout
     * and image at slots 2 to 5. Slot 1 holds the progress bar, the only child with an expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txt_pen_name, 2);
        sViewsWithIds.put(R.id.txt_mac_address, 3);
        sViewsWithIds.put(R.id.layout_pen, 4);
        sViewsWithIds.put(R.id.img_pen_land, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public ItemSearchingPenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root LinearLayout at 0 and five children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSearchingPenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the theme model registered under id 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[4]
            , (ProgressBar) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressConnecting.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-refresh bit, and the executeBindings mask 0x7 includes it.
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
        boolean variableSet = true;
        // Only variable id 163 is accepted; any other id returns false.
        if (163 == variableId) {
            setThemeItemModel((ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThemeItemModel(@Nullable ThemeItemModel ThemeItemModel) {
        // Registers for property changes under local field 0, so onFieldChange later receives this
        // model's events.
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
                return onChangeThemeItemModel((ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeItemModel(ThemeItemModel ThemeItemModel, int fieldId) {
        // A whole-object change and field 97 set different bits, but both lie inside mask 0x7, so
        // either one leads to the same rebind. Example: a field-97 event sets 0x2; 0x2 & 0x7 =
        // 0x2, so setProgressDrawable runs again.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeItemModel themeItemModel = mThemeItemModel;
        String themeP1 = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With no theme, themeP1 stays null and setProgressDrawable is still called with
                // null.
                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeP1 = themeItemModel.getP1();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            DataBindingAdapter.setProgressDrawable(this.progressConnecting, themeP1);
        }
    }
}
