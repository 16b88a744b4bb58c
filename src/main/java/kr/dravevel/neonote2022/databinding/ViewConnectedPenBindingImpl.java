/*
 * Binds the connected-pen panel to a ThemeItemModel and keeps the offline progress bar's drawable
 * in step with that theme's p1 value. A theme passed to setThemeItemModel or setVariable becomes
 * observed local 0, so its change callbacks land in onFieldChange, which only sets dirty bits.
 * Setters and callbacks both end in a scheduled rebind. executeBindings later takes and clears the
 * bits under the lock and, if any is set, reads p1 and hands it to the adapter. All access to the
 * dirty word synchronizes on the binding, so bits set during a pass are kept for the next one.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.BR;
import kr.dravevel.neonote2022.R;

/**
 * Tints the offline-transfer progress bar with the theme's p1. Dirty bits: 0x1 the theme as a
 * whole, 0x2 its p1, 0x4 a full rebind. The dialog finds every other view by id.
 */
public class ViewConnectedPenBindingImpl extends ViewConnectedPenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are layout view ids and values are slots in the array mapBindings fills. Each slot
        // must be below the size 32 given to mapBindings and must match the cast in the private
        // constructor; for example, btn_pen_setting lands in slot 4 and is cast to ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layer_title, 2);
        sViewsWithIds.put(R.id.txt_pen_name, 3);
        sViewsWithIds.put(R.id.btn_pen_setting, 4);
        sViewsWithIds.put(R.id.connected_viewpager, 5);
        sViewsWithIds.put(R.id.layer_indicator, 6);
        sViewsWithIds.put(R.id.indi_arrow_prev, 7);
        sViewsWithIds.put(R.id.connected_Indicator, 8);
        sViewsWithIds.put(R.id.indi_arrow_next, 9);
        sViewsWithIds.put(R.id.layer_bottom, 10);
        sViewsWithIds.put(R.id.layer_pen_attr, 11);
        sViewsWithIds.put(R.id.layer_color, 12);
        sViewsWithIds.put(R.id.radio_color0, 13);
        sViewsWithIds.put(R.id.radio_color1, 14);
        sViewsWithIds.put(R.id.radio_color2, 15);
        sViewsWithIds.put(R.id.radio_color3, 16);
        sViewsWithIds.put(R.id.radio_color4, 17);
        sViewsWithIds.put(R.id.radio_color5, 18);
        sViewsWithIds.put(R.id.radio_color6, 19);
        sViewsWithIds.put(R.id.radio_color7, 20);
        sViewsWithIds.put(R.id.radio_color8, 21);
        sViewsWithIds.put(R.id.radio_color9, 22);
        sViewsWithIds.put(R.id.radio_thickness0, 23);
        sViewsWithIds.put(R.id.radio_thickness1, 24);
        sViewsWithIds.put(R.id.radio_thickness2, 25);
        sViewsWithIds.put(R.id.radio_thickness3, 26);
        sViewsWithIds.put(R.id.radio_thickness4, 27);
        sViewsWithIds.put(R.id.txt_offline, 28);
        sViewsWithIds.put(R.id.btn_disable_pagemove, 29);
        sViewsWithIds.put(R.id.layer_pen_register, 30);
        sViewsWithIds.put(R.id.register_pen, 31);
    }
    // views

    public ViewConnectedPenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root container and slot 1 the progress bar; the rest are found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ViewConnectedPenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local: slot 0 is the theme.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[4]
            , (kr.dravevel.neonote2022.widget.MyIconPageIndicator) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags by which mapBindings found the root and the progress bar, so
        // those view tags are free again.
        this.connectedPenContainer.setTag(null);
        this.progressOffline.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the full-rebind bit and schedules
        // the first pass, so the bar gets its drawable once even before any theme is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the full-rebind bit is enough on its own:
                // executeBindings tests all three bits together.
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
        if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            // Any other id is not a variable of this layout, and false tells the caller that
            // nothing was stored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Moves observation of local 0 from the previous theme to this one, so the new theme's
        // property changes reach onFieldChange and the old theme's no longer do; a null theme only
        // drops the old registration.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(163);
        // Only schedules executeBindings, so several setter calls in a row collapse into one pass.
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
        // A change of the whole theme sets bit 0x1; returning true makes the library schedule a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 97) {
            // Field id 97 sets the p1 bit; a change of any other theme field falls through to
            // false and causes no rebind.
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
            // Taking and clearing the flags under the lock means a change made while the views are
            // being updated sets a fresh bit and gets its own later pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.String themeItemModelP1 = null;

        // Mask 0x7 covers all three bits, so a whole-theme change, a p1 change and a full rebind
        // all take the same path. For example, a p1 change leaves 0x2; 0x2 & 0x7 is 2, so p1 is
        // read again from the current theme.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null theme passes null, which leaves the bar as it is.
                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Uses the same mask, so p1 is applied exactly when it was just read; with no theme
            // set, it passes the null from above.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setProgressDrawable(this.progressOffline, themeItemModelP1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): themeItemModel
        flag 1 (0x2L): themeItemModel.p1
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
