/*
 * Binds a pen-settings layout's views to a PenItemModel and a ThemeItemModel through the Android
 * data binding runtime. The setters register each model as an observable under a local field id (0
 * for the pen, 1 for the theme). Property-change callbacks turn property ids into bits of
 * mDirtyFlags and ask for a rebind. executeBindings then snapshots and clears those bits, reads
 * only the properties whose bits are set, derives display values (battery text, storage
 * percentage, visibility) and writes them into the views. Bits above 0x80000 live only in
 * executeBindings' local copy, where they record which side of a condition was taken so later
 * steps compute only what that side needs.
 */
package kr.dravevel.neonote2022.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.PenItemModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.viewmodel.SettingPenDetailViewModel;

/**
 * Concrete binding for the pen detail layout. The constructor fills the superclass's view fields
 * by position, so the order of the casts in the super call must match that constructor's parameter
 * order.
 */
public class FragmentSettingPenDetailBindingImpl extends FragmentSettingPenDetailBinding {

    /**
     * Null because the layout has no included sub-layouts; the value is passed straight to
     * mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 29 to 57 of the bindings array, for views that have an id but no
     * binding expression. Slots 0 to 28 are the expression-bound views that mapBindings finds by
     * their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put pairs a resource id with the array slot where mapBindings stores that view, and
        // the constructor casts from that slot. Changing a slot number here without changing the
        // matching cast would hand the wrong view to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.setting_pen_title_layout, 29);
        sViewsWithIds.put(R.id.btn_back, 30);
        sViewsWithIds.put(R.id.setting_pen_title, 31);
        sViewsWithIds.put(R.id.pen_image_layout, 32);
        sViewsWithIds.put(R.id.pen_name_layout, 33);
        sViewsWithIds.put(R.id.battery_label, 34);
        sViewsWithIds.put(R.id.battery_storage_divider, 35);
        sViewsWithIds.put(R.id.pen_color_list, 36);
        sViewsWithIds.put(R.id.pen_thickness_list, 37);
        sViewsWithIds.put(R.id.model_name_top_margin, 38);
        sViewsWithIds.put(R.id.model_name_layout, 39);
        sViewsWithIds.put(R.id.model_name_label, 40);
        sViewsWithIds.put(R.id.mac_address_layout, 41);
        sViewsWithIds.put(R.id.mac_address_label, 42);
        sViewsWithIds.put(R.id.more_setting_top_margin, 43);
        sViewsWithIds.put(R.id.auto_power_layout, 44);
        sViewsWithIds.put(R.id.auto_power_label, 45);
        sViewsWithIds.put(R.id.beep_layout, 46);
        sViewsWithIds.put(R.id.beep_label, 47);
        sViewsWithIds.put(R.id.echo_mode_label, 48);
        sViewsWithIds.put(R.id.password_arrow, 49);
        sViewsWithIds.put(R.id.auto_power_off_time_label, 50);
        sViewsWithIds.put(R.id.auto_power_off_time_arrow, 51);
        sViewsWithIds.put(R.id.calibration_layout, 52);
        sViewsWithIds.put(R.id.calibration_label, 53);
        sViewsWithIds.put(R.id.calibration_arrow, 54);
        sViewsWithIds.put(R.id.firmware_update_label, 55);
        sViewsWithIds.put(R.id.firmware_update_arrow, 56);
        sViewsWithIds.put(R.id.bottom_layout, 57);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Kept as a field only because executeBindings sets its visibility from the pen's connection
     * state; the root, mboundView0, is slot 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView9;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's hierarchy into a 58-slot array (indices 0 to 57), using layout
     * tags for slots 0 to 28 and sViewsWithIds for the rest, then delegates to the private
     * constructor.
     */
    public FragmentSettingPenDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    private FragmentSettingPenDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, which matches the registration ids 0 and
        // 1 used by setPenItemModel and setThemeItemModel. Every other argument is an array slot
        // cast to the type of the matching superclass parameter.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.Switch) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ProgressBar) bindings[8]
            , (android.view.View) bindings[35]
            , (android.widget.TextView) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (android.widget.Switch) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (android.widget.Button) bindings[30]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.TextView) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
            , (android.widget.TextView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.Switch) bindings[21]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.TextView) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.view.View) bindings[38]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[43]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[37]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[28]
            );
        // Clearing each bound view's tag removes the layout tag mapBindings used to locate it,
        // which frees the tag for other use.
        this.autoPowerOffTime.setTag(null);
        this.autoPowerOffTimeLayout.setTag(null);
        this.autoPowerSwitch.setTag(null);
        this.battery.setTag(null);
        this.batteryProgressbar.setTag(null);
        this.beepSwitch.setTag(null);
        this.echoModeLayout.setTag(null);
        this.echoModeSwitch.setTag(null);
        this.firmwareUpdateLayout.setTag(null);
        this.initialize.setTag(null);
        this.macAddress.setTag(null);
        // Slot 0 is the layout root; slot 9 is the connection-dependent container below.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.modelName.setTag(null);
        this.moreSetting.setTag(null);
        this.passwordLabel.setTag(null);
        this.passwordLayout.setTag(null);
        this.penColorListLayout.setTag(null);
        this.penImage.setTag(null);
        this.penImageEditIcon.setTag(null);
        this.penName.setTag(null);
        this.penNameDivider.setTag(null);
        this.penNameEditIcon.setTag(null);
        this.penThicknessLayout.setTag(null);
        this.storageInfo.setTag(null);
        this.storageInfoLayout.setTag(null);
        this.storageLabel.setTag(null);
        this.storageProgressbar.setTag(null);
        this.unregister.setTag(null);
        // Associates this binding with the root view so the runtime can find it from that view
        // later.
        setRootTag(root);
        // Schedules the first full bind even before any model is set. With null models the views
        // get defaults such as battery 0 and hidden connection-only rows.
        invalidateAll();
    }

    /**
     * Assigns only bit 0x80000, but every mask tested in executeBindings includes that bit, so
     * each block runs. Overwriting instead of OR-ing loses nothing, because 0x80000 already covers
     * every pending bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80000l;
        }
        requestRebind();
    }

    /**
     * Any set bit means a pass is owed. Before the constructor calls invalidateAll, the initial
     * value of -1 also reports pending work.
     */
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
     * Dispatches by numeric variable id; each id is the same one its setter passes to
     * notifyPropertyChanged. An unknown id returns false, and a value of the wrong type fails at
     * the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (109 == variableId) {
            setPenItemModel((PenItemModel) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((ThemeItemModel) variable);
        }
        else if (138 == variableId) {
            setSettingPenDetailViewModel((SettingPenDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPenItemModel(@Nullable PenItemModel PenItemModel) {
        updateRegistration(0, PenItemModel);
        this.mPenItemModel = PenItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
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
    public void setSettingPenDetailViewModel(@Nullable SettingPenDetailViewModel SettingPenDetailViewModel) {
        this.mSettingPenDetailViewModel = SettingPenDetailViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePenItemModel((PenItemModel) object, fieldId);
            case 1 :
                return onChangeThemeItemModel((ThemeItemModel) object, fieldId);
        }
        return false;
    }
    // maps each observed pen property id to its dirty flag bit
    private boolean onChangePenItemModel(PenItemModel PenItemModel, int fieldId) {
        // Property id 0 signals a change to the whole object, so it maps to 0x1, the same bit as
        // replacing the model, and every pen-driven view is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x10l;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x20l;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x40l;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x80l;
            }
            return true;
        }
        else if (fieldId == 181) {
            synchronized(this) {
                    mDirtyFlags |= 0x100l;
            }
            return true;
        }
        else if (fieldId == 95) {
            synchronized(this) {
                    mDirtyFlags |= 0x200l;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x400l;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x800l;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000l;
            }
            return true;
        }
        else if (fieldId == 145) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000l;
            }
            return true;
        }
        else if (fieldId == 152) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000l;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000l;
            }
            return true;
        }
        else if (fieldId == 107) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000l;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeItemModel(ThemeItemModel ThemeItemModel, int fieldId) {
        // Id 0 (whole object) maps to 0x2 and id 97 to 0x40000. Both are in mask 0xc0002, so
        // either one repaints the themed switches and the unregister selector.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The local dirtyFlags starts as the pending bits and then gains derived bits during the
        // pass. Those derived bits are never written back to the field.
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the same lock the setters use. A change that
        // arrives mid-pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each model field is read once, so the whole pass uses the same model instances even if a
        // setter runs concurrently.
        kr.dravevel.neonote2022.model.PenItemModel penItemModel = mPenItemModel;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.String storageInfoText = null;
        int storageProgress = 0;
        java.lang.String penItemModelModel_name = null;
        java.lang.String passwordLabelText = null;
        int echoModeLayoutVisibility = 0;
        int penItemModelBattery = 0;
        int batteryProgress = 0;
        boolean penItemModelBatteryGreaterThan100 = false;
        int penItemModelUsedMemory = 0;
        boolean penItemModelUsedMemoryNeg1 = false;
        java.lang.String penItemModelName = null;
        boolean penItemModelSound = false;
        boolean penItemModelEchoMode = false;
        boolean penItemModelAutoPower = false;
        java.lang.String penItemModelBt_id = null;
        int penItemModelColorCode = 0;
        int penItemModelAutoPowerOffTime = 0;
        java.lang.String penItemModelAddress = null;
        int penNameEditIconVisibility = 0;
        boolean penItemModelConnected = false;
        int connectedVisibility = 0;
        java.lang.String themeItemModelP1 = null;
        int penItemModelOfflineNoteCount = 0;
        boolean penItemModelOfflineNoteCountNeg1 = false;
        java.lang.String batteryText = null;
        boolean memoryCalculating = false;
        java.lang.String storageLabelText = null;
        boolean memoryKnown = false;
        boolean storageFree = false;
        // Starts at 100 because the "storage free" path never assigns it and relies on this value.
        int freeMemoryProgress = 100;
        int freeMemory = 0;
        java.lang.String freeMemoryText = null;

        // 0xbfff9 is every pen bit plus 0x80000; it leaves out the theme bits 0x2 and 0x40000. A
        // theme-only change therefore skips all pen reads.
        if ((dirtyFlags & 0xbfff9l) != 0) {

            if ((dirtyFlags & 0x80401l) != 0) {
                // When the pen model is null, each read is skipped and the local keeps its
                // default: null, 0 or false.
                if (penItemModel != null) {
                    // read penItemModel.model_name
                    penItemModelModel_name = penItemModel.getModel_name();
                }
            }
            if ((dirtyFlags & 0x80041l) != 0) {
                if (penItemModel != null) {
                    // read penItemModel.name
                    penItemModelName = penItemModel.getName();
                }
            }
            if ((dirtyFlags & 0x82001l) != 0) {
                if (penItemModel != null) {
                    // read penItemModel.sound
                    penItemModelSound = penItemModel.isSound();
                }
            }
            if ((dirtyFlags & 0x88001l) != 0) {
                if (penItemModel != null) {
                    // read penItemModel.echoMode
                    penItemModelEchoMode = penItemModel.isEchoMode();
                }
            }
            if ((dirtyFlags & 0x81001l) != 0) {
                if (penItemModel != null) {
                    // read penItemModel.autoPower
                    penItemModelAutoPower = penItemModel.isAutoPower();
                }
            }
            if ((dirtyFlags & 0x90001l) != 0) {
                java.lang.String penItemModelPassword = null;
                if (penItemModel != null) {
                    // read penItemModel.password
                    penItemModelPassword = penItemModel.getPassword();
                }
                // TextUtils.isEmpty treats null and "" alike, so a missing password or a null
                // model both pick the "set" wording. Otherwise the label reads "change".
                boolean penItemModelPasswordEmpty = TextUtils.isEmpty(penItemModelPassword);
                // The two derived bits only record which string was chosen; the label text is
                // computed directly below.
                if((dirtyFlags & 0x90001l) != 0) {
                    if(penItemModelPasswordEmpty) {
                            dirtyFlags |= 0x8000000000l;
                    }
                    else {
                            dirtyFlags |= 0x4000000000l;
                    }
                }

                    // read password empty ? R.string.setting_pen_password_set : R.string.setting_pen_password_change
                    passwordLabelText = passwordLabel.getResources().getString((penItemModelPasswordEmpty) ? (R.string.setting_pen_password_set) : (R.string.setting_pen_password_change));
            }
            if ((dirtyFlags & 0x84001l) != 0) {
                boolean penItemModelSupportSystemSetting = false;
                if (penItemModel != null) {
                    // read penItemModel.supportSystemSetting
                    penItemModelSupportSystemSetting = penItemModel.isSupportSystemSetting();
                }
                // As with the password, the derived bits only note the branch, and the visibility
                // is computed in the next statement.
                if((dirtyFlags & 0x84001l) != 0) {
                    if(penItemModelSupportSystemSetting) {
                            dirtyFlags |= 0x800000l;
                    }
                    else {
                            dirtyFlags |= 0x400000l;
                    }
                }

                    // read supportSystemSetting ? View.VISIBLE : View.GONE
                    echoModeLayoutVisibility = ((penItemModelSupportSystemSetting) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Both values are read under one mask because the pen image adapter needs the pair. A
            // change to either property reloads both.
            if ((dirtyFlags & 0x80019l) != 0) {
                if (penItemModel != null) {
                    // read penItemModel.bt_id
                    penItemModelBt_id = penItemModel.getBt_id();
                    // read penItemModel.colorCode
                    penItemModelColorCode = penItemModel.getColorCode();
                }
            }
            if ((dirtyFlags & 0x80081l) != 0) {
                if (penItemModel != null) {
                    // read penItemModel.battery
                    penItemModelBattery = penItemModel.getBattery();
                }
                // Clamped for the progress bar. A battery of 130 gives progress 100 and counts as
                // charging; 57 gives progress 57.
                batteryProgress = Math.min(100, penItemModelBattery);
                // a battery level above 100 means the pen is charging
                penItemModelBatteryGreaterThan100 = penItemModelBattery > 100;
                // The not-charging bit 0x400000000 is what later enables percent formatting. The
                // charging bit has its own branch that picks the charging string.
                if((dirtyFlags & 0x80081l) != 0) {
                    if(penItemModelBatteryGreaterThan100) {
                            dirtyFlags |= 0x800000000l;
                    }
                    else {
                            dirtyFlags |= 0x400000000l;
                    }
                }
            }
            if ((dirtyFlags & 0xa0001l) != 0) {
                if (penItemModel != null) {
                    // read penItemModel.autoPowerOffTime
                    penItemModelAutoPowerOffTime = penItemModel.getAutoPowerOffTime();
                }
            }
            if ((dirtyFlags & 0x80301l) != 0) {
                if (penItemModel != null) {
                    // read penItemModel.usedMemory
                    penItemModelUsedMemory = penItemModel.getUsedMemory();
                }
                // A used memory of -1 sets 0x80000000000, which alone triggers reading
                // offlineNoteCount. For any other value the offline count is not read here and its
                // -1 test stays false.
                penItemModelUsedMemoryNeg1 = penItemModelUsedMemory == -1;
                if((dirtyFlags & 0x80301l) != 0) {
                    if(penItemModelUsedMemoryNeg1) {
                            dirtyFlags |= 0x80000000000l;
                    }
                    else {
                            dirtyFlags |= 0x40000000000l;
                    }
                }
            }
            if ((dirtyFlags & 0x80801l) != 0) {
                if (penItemModel != null) {
                    // read penItemModel.address
                    penItemModelAddress = penItemModel.getAddress();
                }
            }
            if ((dirtyFlags & 0x80021l) != 0) {
                if (penItemModel != null) {
                    // read penItemModel.connected
                    penItemModelConnected = penItemModel.isConnected();
                }
                // Derived bits record the connected branch, while the two visibilities are
                // computed just below.
                if((dirtyFlags & 0x80021l) != 0) {
                    if(penItemModelConnected) {
                            dirtyFlags |= 0x2000000l;
                            dirtyFlags |= 0x8000000l;
                    }
                    else {
                            dirtyFlags |= 0x1000000l;
                            dirtyFlags |= 0x4000000l;
                    }
                }

                    // read penItemModel.connected ? View.VISIBLE : View.INVISIBLE
                    penNameEditIconVisibility = ((penItemModelConnected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read penItemModel.connected ? View.VISIBLE : View.GONE
                    connectedVisibility = ((penItemModelConnected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Sits outside the pen guard, so it runs for theme changes and for invalidateAll, which
        // both carry bits in 0xc0002.
        if ((dirtyFlags & 0xc0002l) != 0) {
                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        // Reached only when used memory is -1. The offline count is fetched just to decide whether
        // both values say "still calculating".
        if ((dirtyFlags & 0x80000000000l) != 0) {
                if (penItemModel != null) {
                    // read penItemModel.offlineNoteCount
                    penItemModelOfflineNoteCount = penItemModel.getOfflineNoteCount();
                }
                penItemModelOfflineNoteCountNeg1 = penItemModelOfflineNoteCount == -1;
        }
        // Formats only when the not-charging bit was set. A battery of 57 is passed to the percent
        // format string as 57, and a null model is formatted as 0.
        if ((dirtyFlags & 0x400000000l) != 0) {
                    // read String.format(context.getResources().getString(R.string.setting_pen_percent_format), penItemModel.battery)
                    batteryText = String.format(battery.getResources().getString(R.string.setting_pen_percent_format), penItemModelBattery);
        }
        // For a battery above 100 the charging string replaces the text; the percent formatting
        // above was skipped in that case.
        if ((dirtyFlags & 0x80081l) != 0) {
            if (penItemModelBatteryGreaterThan100) {
                batteryText = battery.getResources().getString(R.string.setting_pen_battery_charging);
            }
        }
        else {
            // Reached only when the battery group is clean, and then the battery views are not
            // written.
            batteryText = null;
        }
        if ((dirtyFlags & 0x80301l) != 0) {
            // memory is still being calculated while both used memory and offline note count are -1
            memoryCalculating = penItemModelUsedMemoryNeg1 && penItemModelOfflineNoteCountNeg1;
            // The derived bits pick one of two parallel paths. Calculating sets 0x200000,
            // 0x2000000000 and 0x20000000000. Otherwise it sets 0x100000, 0x1000000000 and
            // 0x10000000000, and those bits gate every free-memory step below.
            if((dirtyFlags & 0x80301l) != 0) {
                if(memoryCalculating) {
                        dirtyFlags |= 0x200000l | 0x2000000000l | 0x20000000000l;
                }
                else {
                        dirtyFlags |= 0x100000l | 0x1000000000l | 0x10000000000l;
                }
            }

                // While calculating the label shows the calculating string; otherwise it shows the
                // plain storage label.
                storageLabelText = storageLabel.getResources().getString((memoryCalculating) ? (R.string.connected_pen_memory_calculating) : (R.string.setting_pen_storage));
        }
        else {
            // Clean storage group: the values are reset, but no storage view is written later in
            // the pass.
            storageLabelText = null;
            memoryCalculating = false;
        }
        // Runs only on the not-calculating path. Used memory is read again because the earlier
        // read sits under a different mask; a value of 0 or more counts as known.
        if ((dirtyFlags & 0x10000100000l) != 0) {
            if (penItemModel != null) {
                // read penItemModel.usedMemory
                penItemModelUsedMemory = penItemModel.getUsedMemory();
            }
            memoryKnown = penItemModelUsedMemory > -1;
            if((dirtyFlags & 0x10000100000l) != 0) {
                if(memoryKnown) {
                        dirtyFlags |= 0x200000000l;
                }
                else {
                        dirtyFlags |= 0x100000000l;
                }
            }
        }
        // The offline note count is read only when used memory is known. A count of 0 is the first
        // half of the "storage free" test.
        if ((dirtyFlags & 0x200000000l) != 0) {
            if (penItemModel != null) {
                // read penItemModel.offlineNoteCount
                penItemModelOfflineNoteCount = penItemModel.getOfflineNoteCount();
            }
            storageFree = penItemModelOfflineNoteCount == 0;
        }
        // Storage counts as free only when used memory is known and there are no offline notes.
        // The 0x100000 split picks the text and the 0x10000000000 split picks the progress. Both
        // bits are set together, so both splits run.
        if ((dirtyFlags & 0x10000100000l) != 0) {
            storageFree = memoryKnown && storageFree;
            if ((dirtyFlags & 0x100000l) != 0) {
                if(storageFree) {
                        dirtyFlags |= 0x20000000l;
                }
                else {
                        dirtyFlags |= 0x10000000l;
                }
            }
            if ((dirtyFlags & 0x10000000000l) != 0) {
                if(storageFree) {
                        dirtyFlags |= 0x80000000l;
                }
                else {
                        dirtyFlags |= 0x40000000l;
                }
            }
        }
        else {
            storageFree = false;
        }
        // 0x50000000 combines the two not-free bits. freeMemory is 100 minus used memory, so 35
        // used gives 65.
        if ((dirtyFlags & 0x50000000l) != 0) {
            freeMemoryProgress = 100;
            freeMemory = 100 - penItemModelUsedMemory;
            // Only the not-free text bit formats the percentage; the progress side uses freeMemory
            // directly.
            if ((dirtyFlags & 0x10000000l) != 0) {
                    // read String.format(context.getResources().getString(R.string.setting_pen_percent_format), 100 - penItemModel.usedMemory)
                    freeMemoryText = String.format(storageInfo.getResources().getString(R.string.setting_pen_percent_format), freeMemory);
            }
            else {
                freeMemoryText = null;
            }
        }
        else {
            // The free path keeps progress at 100 and leaves freeMemory at 0, which is never shown
            // there.
            freeMemoryProgress = 100;
            freeMemoryText = null;
            freeMemory = 0;
        }
        // Free storage shows a fixed full-percentage text. The calculating path leaves the text
        // null.
        if ((dirtyFlags & 0x100000l) != 0) {
            if (storageFree) {
                freeMemoryText = "100 %";
            }
        }
        else {
            freeMemoryText = null;
        }
        // Not free: the progress is freeMemory. Free: it stays at 100. Calculating: it is 0.
        if ((dirtyFlags & 0x10000000000l) != 0) {
            if (!storageFree) {
                freeMemoryProgress = freeMemory;
            }
        }
        else {
            freeMemoryProgress = 0;
        }
        // Computed once and reused to guard the storage view writes at the end of the pass.
        long storageDirtyFlags = dirtyFlags & 0x80301l;
        if (storageDirtyFlags != 0) {
            // While calculating, the info text is blanked and storageProgress keeps its initial 0.
            // Used memory 35 with 4 offline notes gives the storage label, 65 formatted as a
            // percent, and progress 65. Used memory 0 with 0 notes gives the full-percentage text
            // and progress 100.
            storageInfoText = (memoryCalculating) ? ("") : (freeMemoryText);
            if (!memoryCalculating) {
                storageProgress = freeMemoryProgress;
            }
        }
        // From here on each view is written only under the same mask that guarded its values, so
        // views whose inputs did not change are left untouched.
        if ((dirtyFlags & 0xa0001l) != 0) {

                kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setTimeInfo(this.autoPowerOffTime, penItemModelAutoPowerOffTime);
        }
        if ((dirtyFlags & 0x80021l) != 0) {

                // When disconnected, or when there is no model, every connection-only row and
                // container is GONE and the initialize button is disabled.
                this.autoPowerOffTimeLayout.setVisibility(connectedVisibility);
                this.firmwareUpdateLayout.setVisibility(connectedVisibility);
                this.initialize.setEnabled(penItemModelConnected);
                this.mboundView9.setVisibility(connectedVisibility);
                this.moreSetting.setVisibility(connectedVisibility);
                this.passwordLayout.setVisibility(connectedVisibility);
                this.penColorListLayout.setVisibility(connectedVisibility);
                this.penImageEditIcon.setVisibility(connectedVisibility);
                this.penNameDivider.setVisibility(connectedVisibility);
                this.penNameEditIcon.setVisibility(penNameEditIconVisibility);
                this.penThicknessLayout.setVisibility(connectedVisibility);
                this.storageInfoLayout.setVisibility(connectedVisibility);
        }
        if ((dirtyFlags & 0x81001l) != 0) {

                // The switch state follows the pen's auto power flag, which is false when there is
                // no model.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.autoPowerSwitch, penItemModelAutoPower);
        }
        if ((dirtyFlags & 0xc0002l) != 0) {

                // All three switches and the unregister button take the theme's p1 value, which is
                // null when no theme is set.
                kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSwitchTrack(this.autoPowerSwitch, themeItemModelP1);
                kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSwitchTrack(this.beepSwitch, themeItemModelP1);
                kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSwitchTrack(this.echoModeSwitch, themeItemModelP1);
                kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setFlatSelector(this.unregister, themeItemModelP1);
        }
        if ((dirtyFlags & 0x80081l) != 0) {

                // The text is either the percent string or the charging string, and the bar uses
                // the value clamped to 100.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.battery, batteryText);
                this.batteryProgressbar.setProgress(batteryProgress);
        }
        if ((dirtyFlags & 0x82001l) != 0) {

                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.beepSwitch, penItemModelSound);
        }
        if ((dirtyFlags & 0x84001l) != 0) {

                this.echoModeLayout.setVisibility(echoModeLayoutVisibility);
        }
        if ((dirtyFlags & 0x88001l) != 0) {

                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.echoModeSwitch, penItemModelEchoMode);
        }
        if ((dirtyFlags & 0x80801l) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.macAddress, penItemModelAddress);
        }
        if ((dirtyFlags & 0x80401l) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.modelName, penItemModelModel_name);
        }
        if ((dirtyFlags & 0x90001l) != 0) {

                // Writes the set or change wording chosen from whether the password is empty.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordLabel, passwordLabelText);
        }
        if ((dirtyFlags & 0x80019l) != 0) {

                // The image adapter gets the bt_id and colour code read together under mask
                // 0x80019.
                kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setPenImage(this.penImage, penItemModelBt_id, penItemModelColorCode);
        }
        if ((dirtyFlags & 0x80041l) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penName, penItemModelName);
        }
        if (storageDirtyFlags != 0) {

                // Label, info text and progress are always written together so the three storage
                // views never show values from different passes.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storageInfo, storageInfoText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storageLabel, storageLabelText);
                this.storageProgressbar.setProgress(storageProgress);
        }
    }
}
