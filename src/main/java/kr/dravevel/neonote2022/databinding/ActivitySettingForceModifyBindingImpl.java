/*
 * Concrete binding for the setting force modify screen: it maps the layout's views into an array,
 * hands them to the parent constructor and keeps the save button's selector in step with a
 * ThemeItemModel. State is a dirty bitmask. Bit 0x1 marks a new model or a whole-object change,
 * 0x2 marks a change to model property id 97, and 0x4 marks invalidateAll. Setters and change
 * callbacks set bits under the object lock and request a rebind. executeBindings then takes and
 * clears the mask, reads getP1() from the model and passes it to
 * DataBindingAdapter.setFlatSelector on saveBtn whenever any of the three bits is set.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import kr.dravevel.neonote2022.R;

public class ActivitySettingForceModifyBindingImpl extends ActivitySettingForceModifyBinding  {

    /**
     * This layout includes no other layouts, so no child bindings exist.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 and 1 are absent because they are the
     * root and saveBtn, which the constructor later clears tags on, so those two are found by
     * their binding tags rather than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_force_modify_title_layout, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.setting_force_modify_title, 4);
        sViewsWithIds.put(R.id.ic_dot, 5);
        sViewsWithIds.put(R.id.description, 6);
        sViewsWithIds.put(R.id.description_divider, 7);
        sViewsWithIds.put(R.id.press_graph_view_layout, 8);
        sViewsWithIds.put(R.id.press_graph_view, 9);
        sViewsWithIds.put(R.id.pen_pressure_txt, 10);
        sViewsWithIds.put(R.id.text_calibration_status, 11);
        sViewsWithIds.put(R.id.text_calibration_point, 12);
        sViewsWithIds.put(R.id.render_view, 13);
        sViewsWithIds.put(R.id.write_description, 14);
        sViewsWithIds.put(R.id.bottom_layout, 15);
        sViewsWithIds.put(R.id.initialize, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySettingForceModifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size, covering slots 0 through 16, the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument takes the slot that sViewsWithIds gave its id, for example btnBack slot 3 and
     * initialize slot 16, while saveBtn comes from tagged slot 1. The local field count of 1 is
     * the single observed slot, the ThemeItemModel.
     */
    private ActivitySettingForceModifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (kr.dravevel.neonote2022.widget.PressGraphView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (kr.dravevel.neonote2022.renderer.DrawableView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on views that were found by tag are cleared once mapping is done, so they do not
        // remain on the live views.
        this.mboundView0.setTag(null);
        this.saveBtn.setTag(null);
        // Associates the root view with this binding so the binding can be found again from the
        // view.
        setRootTag(root);
        // Marks everything dirty so the first frame gets a full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR, so any earlier bits are replaced by 0x4. This
                // is enough because executeBindings tests 0x7, which includes 0x4.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings to run later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own mask is checked, because there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 163 is the same id that setThemeItemModel passes to notifyPropertyChanged, so setting it
        // through setVariable takes the same path as the typed setter.
        if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            // For any other id the method returns false, which tells generic callers that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Moves the change listener for local slot 0 from the previous model to this one, so the
        // model's notifications reach onFieldChange.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(163);
        // super.requestRebind is called directly, so the rebind is scheduled even though the call
        // happens inside this subclass's setter.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // fieldId 0 means the whole object reported a change, which is marked with the same bit as
        // a new model.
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
        // The mask is copied and cleared atomically, so changes that arrive while the views are
        // updated set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String themeItemModelP1 = null;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;

        // 0x7 is 0x1, 0x2 and 0x4 together. For example, right after construction the mask is 0x4,
        // and 0x4 & 0x7 = 4, so p1 is read.
        if ((dirtyFlags & 0x7L) != 0) {


            // With a null model, themeItemModelP1 stays null and the adapter below receives null.
            if (themeItemModel != null) {
                // read themeItemModel.p1
                themeItemModelP1 = themeItemModel.getP1();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The same p1 value is passed on every pass that has a dirty bit, whichever bit caused
            // it.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setFlatSelector(this.saveBtn, themeItemModelP1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
