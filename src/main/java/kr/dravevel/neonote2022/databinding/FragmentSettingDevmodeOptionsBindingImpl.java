/*
 * Binds the developer options screen. It pushes the model's `usingAllNote` flag into a switch and
 * the theme's `p1` into that switch's track, and copies user toggles back into the model. Setters
 * and observed property changes only set bits in `mDirtyFlags` and request a rebind.
 * `executeBindings` later takes and clears those bits under the instance lock and redraws only
 * what the matching masks select. A full rebind also attaches the checked-change listener that
 * feeds the inverse binding.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;
import kr.dravevel.neonote2022.fragment.devMode.DevModeOptionModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public class FragmentSettingDevmodeOptionsBindingImpl extends FragmentSettingDevmodeOptionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 2 to 4. Slot 0 is the root and slot 1 the switch, both found by
     * their binding tags, which the constructor then clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_dev_mode_options_title_layout, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.using_all_note_layout, 4);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Two-way half of the checked binding: each toggle copies `isChecked` into
     * `model.setUsingAllNote`. With no model set, the toggle is not recorded anywhere.
     */
    @NonNull
    private InverseBindingListener chkUsingAllNoteandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = chkUsingAllNote.isChecked();

            DevModeOptionModel model = mModel;
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setUsingAllNote(checked);
            }
        }
    };
    /**
     * Bit layout: 0x1 model replaced, 0x2 theme replaced, 0x4 model field 186 changed, 0x8 theme
     * field 97 changed, 0x10 full rebind. It starts as all ones until `invalidateAll` in the
     * constructor sets 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentSettingDevmodeOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indices 0 to 4: the root, the switch and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSettingDevmodeOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves registration slots 0 and 1 for the model and the theme, and the casts
        // follow the slot numbers in `sViewsWithIds`.
        super(bindingComponent, root, 2, (Button) bindings[3], (Switch) bindings[1], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[4]);
        this.chkUsingAllNote.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in `executeBindings`, so this refreshes the checked state
            // and the track and also installs the listener.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (83 == variableId) {
            setModel((DevModeOptionModel) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable DevModeOptionModel Model) {
        // Slot 0 registration moves the property-change listener from the old model to the new
        // one, so later changes reach `onFieldChange`.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Override
    public void setThemeItemModel(@Nullable ThemeItemModel ThemeItemModel) {
        updateRegistration(1, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((DevModeOptionModel) object, fieldId);
            case 1 :
                return onChangeThemeItemModel((ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(DevModeOptionModel Model, int fieldId) {
        // Field id 0 means any property may have changed, so the whole model is treated as
        // replaced via 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 186) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeItemModel(ThemeItemModel ThemeItemModel, int fieldId) {
        // Field 0 marks the whole theme (0x2), while field 97 sets 0x8, and both bits fall inside
        // the track mask 0x1a.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Resetting inside the lock keeps any flag set during this pass for the next one
            // instead of losing it.
            mDirtyFlags = 0;
        }
        boolean androidCheckedModelUsingAllNote = false;
        DevModeOptionModel model = mModel;
        ThemeItemModel themeItemModel = mThemeItemModel;
        String themeItemModelP1 = null;

        // 0x15 is 0x1, 0x4 and 0x10, meaning model replaced, field 186 changed, or full rebind.
        if ((dirtyFlags & 0x15L) != 0) {
            if (model != null) {
                // read androidChecked model.usingAllNote
                androidCheckedModelUsingAllNote = model.getUsingAllNote();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if (themeItemModel != null) {
                // read themeItemModel.p1
                themeItemModelP1 = themeItemModel.getP1();
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.chkUsingAllNote, androidCheckedModelUsingAllNote);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // `themeItemModelP1` stays null when no theme is set, and that null is passed to the
            // adapter as is.
            DataBindingAdapter.setSwitchTrack(this.chkUsingAllNote, themeItemModelP1);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The inverse listener is attached only on a full rebind, so it is added once after
            // construction and not again on each model update.
            CompoundButtonBindingAdapter.setListeners(this.chkUsingAllNote, (CompoundButton.OnCheckedChangeListener)null, chkUsingAllNoteandroidCheckedAttrChanged);
        }
    }
}
