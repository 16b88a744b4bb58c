/*
 * Implements the media export sheet binding: it locates the views once, watches one
 * ThemeItemModel, and repaints the themed views whenever the model or its p1 value changes.
 * Setting the model or receiving a change event only marks bits in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits, reads p1 once, and passes it to the
 * DataBindingAdapter helpers for each themed view. The lock on this guards the flag word, so bits
 * set during a pass are kept for the next one.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.dravevel.neonote2022.R;

public class DialogMediaExportBottomSheetBindingImpl extends DialogMediaExportBottomSheetBinding {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expressions to slots 13 to 17 of the bindings
     * array, after the tagged views, which are found in slots 0 to 12.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.media_export_title, 13);
        sViewsWithIds.put(R.id.media_export_format_layout, 14);
        sViewsWithIds.put(R.id.media_export_speed_layout, 15);
        sViewsWithIds.put(R.id.media_export_option_layout, 16);
        sViewsWithIds.put(R.id.media_export_option_square, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Sizes the bindings array to 18, one slot per mapped view, and hands the filled array to the
     * private constructor.
     */
    public DialogMediaExportBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Pulls each view from its slot and casts it to the type the parent constructor expects. The
     * order must match the parent's parameter list; for example, slot 12 is the export button and
     * slot 1 the MP4 button. The 1 is the local field count, covering the single observed model.
     */
    private DialogMediaExportBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[13]
            );
        // Slot 0 holds the layout's root ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags on the root and on each bound view removes the markers mapBindings
        // used to find them.
        this.mboundView0.setTag(null);
        this.mediaExportButtonExport.setTag(null);
        this.mediaExportButtonGif.setTag(null);
        this.mediaExportButtonMp4.setTag(null);
        this.mediaExportGifFormat.setTag(null);
        this.mediaExportGifTitle.setTag(null);
        this.mediaExportIcGif.setTag(null);
        this.mediaExportIcMp4.setTag(null);
        this.mediaExportMp4Format.setTag(null);
        this.mediaExportMp4Title.setTag(null);
        this.mediaExportSpeed05.setTag(null);
        this.mediaExportSpeed10.setTag(null);
        this.mediaExportSpeed20.setTag(null);
        // Stores this binding on the root view so it can be looked up from there, then
        // invalidateAll schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with 0x4, rather than OR-ing it in, still forces a full
                // pass, because executeBindings acts on any bit under mask 0x7.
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

    /**
     * Returns false for any variable id other than 163, so the caller knows this layout has no
     * such variable; a value of the wrong type for 163 fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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

    /**
     * The order matters. updateRegistration moves the change listener from the old model to the
     * new one before the field changes, the flag marks the model as replaced, and
     * notifyPropertyChanged tells observers of this binding before the rebind is requested.
     * Passing null drops the listener, and the next pass binds p1 as null.
     */
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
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
    /**
     * Returning true tells the base class a rebind is needed; a field id other than 0 or 97
     * returns false and leaves the flags unchanged.
     */
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // 0: whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 97: p1 field id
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
        // Copies and clears the flags in one locked step, so a change that arrives during this
        // pass sets fresh bits and is picked up by the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.String p1 = null;

        // Mask 0x7 covers all three flags, so replacing the model (0x1), a p1 change (0x2) or
        // invalidateAll (0x4) each lead to a fresh read. For example, a p1 change leaves 0x2, and
        // 0x2 & 0x7 is 2, which is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no model set, p1 stays null and the adapters receive null.
                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    p1 = themeItemModel.getP1();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Every themed view gets the same p1 value. Each speed option gets both a background
            // selector and a text color, the icons get a tint, and the views in the id-only slots
            // get nothing.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setRoundedSelector(this.mediaExportButtonExport, p1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setBgCardColorSelector(this.mediaExportButtonGif, p1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setBgCardColorSelector(this.mediaExportButtonMp4, p1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSelectedTextColor(this.mediaExportGifFormat, p1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSelectedTextColor(this.mediaExportGifTitle, p1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setBackgroundTint(this.mediaExportIcGif, p1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setBackgroundTint(this.mediaExportIcMp4, p1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSelectedTextColor(this.mediaExportMp4Format, p1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSelectedTextColor(this.mediaExportMp4Title, p1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setBgCardColorSelector(this.mediaExportSpeed05, p1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSelectedTextColor(this.mediaExportSpeed05, p1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setBgCardColorSelector(this.mediaExportSpeed10, p1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSelectedTextColor(this.mediaExportSpeed10, p1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setBgCardColorSelector(this.mediaExportSpeed20, p1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSelectedTextColor(this.mediaExportSpeed20, p1);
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
