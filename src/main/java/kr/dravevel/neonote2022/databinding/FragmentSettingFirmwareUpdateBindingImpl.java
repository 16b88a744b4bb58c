/*
 * Binds a firmware-update settings layout to two observable models. A FirmwareUpdateModel supplies
 * the pen name, current and latest versions, an availability status, the battery level, an
 * offline-data flag and download and update progress. A ThemeItemModel supplies one style value
 * for the run button. Setters and property callbacks only OR bits into mDirtyFlags under the
 * object lock and request a rebind; executeBindings later takes and clears those bits, derives
 * display values and writes only the views whose inputs changed. The view model is kept as a field
 * that executeBindings never reads, and the constructor ends with a full invalidation so the first
 * pass writes every view.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;
import kr.dravevel.neonote2022.model.FirmwareUpdateModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.room.entity.Pens;

public class FragmentSettingFirmwareUpdateBindingImpl extends FragmentSettingFirmwareUpdateBinding  {

    /**
     * Null because the layout has no included sub-bindings for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to the binding-array slots 14 to 25 for views found by id; slots 0 to 13 hold
     * views found by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.setting_firmware_title_layout, 14);
        sViewsWithIds.put(R.id.btn_back, 15);
        sViewsWithIds.put(R.id.firmware_pen_info_layout, 16);
        sViewsWithIds.put(R.id.firmware_update_current_version_label, 17);
        sViewsWithIds.put(R.id.firmware_version_divider, 18);
        sViewsWithIds.put(R.id.firmware_update_latest_version_label, 19);
        sViewsWithIds.put(R.id.dash_recharge_view, 20);
        sViewsWithIds.put(R.id.firmware_notice_need_recharge_msg_txt, 21);
        sViewsWithIds.put(R.id.firmware_notice_need_transfer_offline_layout, 22);
        sViewsWithIds.put(R.id.dash_offline_view, 23);
        sViewsWithIds.put(R.id.firmware_notice_need_transfer_offline_msg_txt, 24);
        sViewsWithIds.put(R.id.firmware_notice_need_transfer_offline_menu_txt, 25);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A view with no id whose visibility follows the availability status in executeBindings.
     */
    @NonNull
    private final android.view.View mboundView4;
    /**
     * A view with no id that is shown or hidden together with the other update-progress views.
     */
    @NonNull
    private final android.view.View mboundView9;

    /**
     * mapBindings walks the root once and collects 26 views into an array, indexed by tag number
     * or by the slot from sViewsWithIds.
     */
    public FragmentSettingFirmwareUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentSettingFirmwareUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the slots 0 and 1 used by
        // updateRegistration; each cast fixes which array slot becomes which base-class view
        // field, so the slot numbers must match the layout.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[15]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[18]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            );
        // Clearing each bound view's tag removes the marker that mapBindings used to find it.
        this.firmwareNeedUpdateTxt.setTag(null);
        this.firmwareNoticeNeedRechargeInfoTxt.setTag(null);
        this.firmwareNoticeNeedRechargeLayout.setTag(null);
        this.firmwareUpdateCancelBtn.setTag(null);
        this.firmwareUpdateCurrentVersion.setTag(null);
        this.firmwareUpdateLatestVersion.setTag(null);
        this.firmwareUpdatePenName.setTag(null);
        this.firmwareUpdateRunBtn.setTag(null);
        this.firmwareUpdatingProgressInfo.setTag(null);
        this.firmwareUpdatingTxt.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.progressBar.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces the first executeBindings pass to compute and write every value.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x20000, because that bit is part of every condition mask in
     * executeBindings; the next pass therefore recomputes everything and any earlier pending bits
     * add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any bit is set; because the dirty field starts at -1L, this is
     * true until the first pass clears it.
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
     * Routes the three known variable ids to their typed setters; a value of the wrong type throws
     * ClassCastException from the cast, and any other id returns false so the caller knows this
     * layout does not declare it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (54 == variableId) {
            setFirmwareUpdateModel((kr.dravevel.neonote2022.model.FirmwareUpdateModel) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else if (137 == variableId) {
            setSettingFirmwareUpdateViewModel((kr.dravevel.neonote2022.viewmodel.SettingFirmwareUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves the change observer from any previous model to this one in local
     * slot 0, which is why onFieldChange treats slot 0 as this model. Bit 0x1 appears in every
     * firmware mask, so a new model, including null, refreshes all firmware-driven views, and a
     * null model falls back to 0, false or null values.
     */
    @Override
    public void setFirmwareUpdateModel(@Nullable kr.dravevel.neonote2022.model.FirmwareUpdateModel FirmwareUpdateModel) {
        updateRegistration(0, FirmwareUpdateModel);
        this.mFirmwareUpdateModel = FirmwareUpdateModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    /**
     * Observed in local slot 1; bit 0x2 appears only in mask 0x30002, so replacing the theme
     * redoes the run button selector and nothing else.
     */
    @Override
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        updateRegistration(1, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }
    /**
     * Only stores the reference; it sets no dirty bit, registers no observer and requests no
     * rebind.
     */
    @Override
    public void setSettingFirmwareUpdateViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.SettingFirmwareUpdateViewModel SettingFirmwareUpdateViewModel) {
        this.mSettingFirmwareUpdateViewModel = SettingFirmwareUpdateViewModel;
    }

    /**
     * The slot numbers match those passed to updateRegistration; a true result means a dirty bit
     * was set and a rebind is needed, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirmwareUpdateModel((kr.dravevel.neonote2022.model.FirmwareUpdateModel) object, fieldId);
            case 1 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns each property id into its own dirty bit, with id 0 marking the whole model as changed;
     * ids not listed return false and cause no rebind. For example, id 13 sets 0x40, which lies in
     * masks 0x20041, 0x20141, 0x201c1 and 0x2fff9, so the status line, recharge notice, run button
     * and need-update text are redone, but the version and pen texts are not.
     */
    private boolean onChangeFirmwareUpdateModel(kr.dravevel.neonote2022.model.FirmwareUpdateModel FirmwareUpdateModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 108) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 75) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 174) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 141) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 0 marks the whole theme as changed; id 97 sets 0x10000, which only the run-button
     * selector mask 0x30002 reads.
     */
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Derives every display value from the dirty bits in three stages: it reads model values, then
     * adds marker bits above 0x20000 that record which side of each condition holds, then writes
     * the views. Each later step checks those markers so it only evaluates expressions on the
     * branch that was chosen.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading each field once keeps the whole pass on one model instance.
        FirmwareUpdateModel firmwareUpdateModel = mFirmwareUpdateModel;
        ThemeItemModel themeItemModel = mThemeItemModel;
        boolean showNeedUpdate = false;
        int availableStatus;
        boolean availableStatusZero;
        boolean availableStatusOne;
        boolean updating;
        boolean downloaded;
        String latestVersionText;
        String currentVersionText;
        String penName;
        int statusLineVisibility;
        int updatingVisibility;
        int maxProgress;
        int currentProgress;
        int battery;

        // This mask covers every firmware bit and the full-refresh bit but not the theme bits.
        if ((dirtyFlags & 0x2fff9L) != 0) {
            if ((dirtyFlags & 0x201c1L) != 0) {
                if (firmwareUpdateModel != null) {
                    availableStatus = firmwareUpdateModel.getAvailableStatus();
                } else {
                    availableStatus = 0;
                }
                // Bits 0x40, 0x100, 0x1 and 0x20000 are the inputs of the recharge notice and the
                // run button, which both depend on status and battery.
                long statusFlags = dirtyFlags & 0x20141L;
                if (statusFlags != 0) {
                    availableStatusZero = availableStatus == 0;
                    if (statusFlags != 0) {
                        if (availableStatusZero) {
                            // Setters never produce these high bits; here 0x80000 and 0x8000000
                            // mark status zero, so batteryLow and batteryEnough are computed
                            // further down only in that case.
                            dirtyFlags = dirtyFlags | 0x80000L | 0x8000000L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x40000L | 0x4000000L;
                        }
                    }
                    if ((dirtyFlags & 0x100000000L) != 0) {
                        if (availableStatusZero) {
                            dirtyFlags |= 0x800000L;
                        } else {
                            dirtyFlags |= 0x400000L;
                        }
                    }
                    if ((dirtyFlags & 0x20041L) != 0) {
                        dirtyFlags |= availableStatusZero ? 0x20000000L : 0x10000000L;
                    }
                    // Example: status 0 leaves the status line VISIBLE, while status 2 together
                    // with bit 0x40 hides it.
                    if ((dirtyFlags & 0x20041L) != 0 && !availableStatusZero) {
                        statusLineVisibility = View.GONE;
                    } else {
                        statusLineVisibility = View.VISIBLE;
                    }
                } else {
                    statusLineVisibility = View.VISIBLE;
                    availableStatusZero = false;
                }
                // Marker 0x200000000 records status one and 0x100000000 records any other status;
                // the second marker drives the need-update text path below.
                availableStatusOne = availableStatus == 1;
                if ((dirtyFlags & 0x201c1L) != 0) {
                    if (availableStatusOne) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
            } else {
                availableStatus = 0;
                statusLineVisibility = View.VISIBLE;
                availableStatusZero = false;
                availableStatusOne = false;
            }
            // With no model, or no battery-related bit set, the battery defaults to 0.
            if ((dirtyFlags & 0x20101L) != 0 && firmwareUpdateModel != null) {
                battery = firmwareUpdateModel.getBattery();
            } else {
                battery = 0;
            }
            // The mask includes bit 0x8000 because the cancel button's visibility also depends on
            // whether an update is running.
            long updatingFlags = dirtyFlags & 0x28201L;
            if (updatingFlags != 0) {
                if (firmwareUpdateModel != null) {
                    updating = firmwareUpdateModel.isUpdating();
                } else {
                    updating = false;
                }
                if (updatingFlags != 0) {
                    if (updating) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                if ((dirtyFlags & 0x20201L) != 0) {
                    dirtyFlags |= updating ? 0x800000000L : 0x400000000L;
                }
                // Example: updating false hides the progress views, and updating true shows them.
                if ((dirtyFlags & 0x20201L) != 0 && !updating) {
                    updatingVisibility = View.GONE;
                } else {
                    updatingVisibility = View.VISIBLE;
                }
            } else {
                updatingVisibility = View.VISIBLE;
                updating = false;
            }
            if ((dirtyFlags & 0x20401L) != 0 && firmwareUpdateModel != null) {
                maxProgress = firmwareUpdateModel.getMaxProgress();
            } else {
                maxProgress = 0;
            }
            // The markers 0x8000000000 and 0x4000000000 record downloaded or not downloaded, so
            // the size text below is formatted only when not downloaded.
            long downloadedFlags = dirtyFlags & 0x27001L;
            if (downloadedFlags != 0) {
                if (firmwareUpdateModel != null) {
                    downloaded = firmwareUpdateModel.isDownloaded();
                } else {
                    downloaded = false;
                }
                if (downloadedFlags != 0) {
                    if (downloaded) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
            } else {
                downloaded = false;
            }
            if ((dirtyFlags & 0x20801L) != 0 && firmwareUpdateModel != null) {
                currentProgress = firmwareUpdateModel.getCurrentProgress();
            } else {
                currentProgress = 0;
            }
            // The model's latest version, or null when there is no model, is placed into the
            // shared version format string.
            if ((dirtyFlags & 0x20021L) != 0) {
                String latestVersion = firmwareUpdateModel != null ? firmwareUpdateModel.getLatestVersion() : null;
                latestVersionText = String.format(firmwareUpdateLatestVersion.getResources()
                        .getString(R.string.firmware_update_version_format), latestVersion);
            } else {
                latestVersionText = null;
            }
            if ((dirtyFlags & 0x20011L) != 0) {
                String currentVersion = firmwareUpdateModel != null ? firmwareUpdateModel.getCurrentVersion() : null;
                currentVersionText = String.format(firmwareUpdateCurrentVersion.getResources()
                        .getString(R.string.firmware_update_version_format), currentVersion);
            } else {
                currentVersionText = null;
            }
            // With no model or no pen, the pen name is null.
            if ((dirtyFlags & 0x20009L) != 0) {
                Pens pen;
                if (firmwareUpdateModel != null) {
                    pen = firmwareUpdateModel.getPen();
                } else {
                    pen = null;
                }
                if (pen != null) {
                    penName = pen.name;
                } else {
                    penName = null;
                }
            } else {
                penName = null;
            }
        } else {
            // Reached when only theme bits changed; these defaults are never written, because
            // every firmware view write below is guarded by a mask that excludes the theme bits.
            availableStatus = 0;
            statusLineVisibility = View.VISIBLE;
            updatingVisibility = View.VISIBLE;
            availableStatusZero = false;
            availableStatusOne = false;
            battery = 0;
            updating = false;
            downloaded = false;
            maxProgress = 0;
            currentProgress = 0;
            latestVersionText = null;
            currentVersionText = null;
            penName = null;
        }
        // The value is read only when the theme was replaced, its property 97 changed or a full
        // refresh was requested.
        String p1 = (dirtyFlags & 0x30002L) != 0 && themeItemModel != null ? themeItemModel.getP1() : null;
        // the "need update" text depends on availableStatus == 0 even when only the status == 1 branch was evaluated
        if ((dirtyFlags & 0x100000000L) != 0) {
            // Repeats the status-zero marking now that 0x100000000 may be set, adding 0x800000 for
            // status zero or 0x400000 otherwise, so the offline-data check below runs only for
            // status zero.
            availableStatusZero = availableStatus == 0;
            if ((dirtyFlags & 0x20141L) != 0) {
                if (availableStatusZero) {
                    dirtyFlags = dirtyFlags | 0x80000L | 0x8000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x40000L | 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x100000000L) != 0) {
                if (availableStatusZero) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x20041L) != 0) {
                dirtyFlags |= availableStatusZero ? 0x20000000L : 0x10000000L;
            }
        }
        String progressInfoText;
        boolean cancelable;
        // Entered when the model is not downloaded, which needs the size text, or when it is
        // updating, which needs the cancelable flag.
        if ((dirtyFlags & 0x4080000000L) != 0) {
            if ((dirtyFlags & 0x4000000000L) != 0) {
                int downloadedSize;
                int size;
                if (firmwareUpdateModel != null) {
                    downloadedSize = firmwareUpdateModel.getDownloadedSize();
                    size = firmwareUpdateModel.getSize();
                } else {
                    downloadedSize = 0;
                    size = 0;
                }
                // The downloaded size and the total size are passed as integers into the
                // progress-info format; with no model both are 0.
                progressInfoText = String.format(firmwareUpdatingProgressInfo.getResources()
                        .getString(R.string.firmware_update_progress_info), Integer.valueOf(downloadedSize),
                        Integer.valueOf(size));
            } else {
                progressInfoText = null;
            }
            if ((dirtyFlags & 0x80000000L) != 0 && firmwareUpdateModel != null) {
                cancelable = firmwareUpdateModel.isCancelable();
            } else {
                cancelable = false;
            }
        } else {
            cancelable = false;
            progressInfoText = null;
        }
        long cancelFlags = dirtyFlags & 0x28201L;
        int cancelVisibility;
        if (cancelFlags != 0) {
            // The cancel button shows only when updating and cancelable are both true; for
            // example, updating false with cancelable true still hides it.
            if (!updating) {
                cancelable = false;
            }
            if (cancelFlags != 0) {
                dirtyFlags |= cancelable ? 0x20000000000L : 0x10000000000L;
            }
            if (!cancelable) {
                cancelVisibility = View.GONE;
            } else {
                cancelVisibility = View.VISIBLE;
            }
        } else {
            cancelVisibility = View.VISIBLE;
        }
        // Once downloaded, an empty string replaces the size text; when no download-related bit is
        // set the text stays null and that view is not written.
        if ((dirtyFlags & 0x27001L) != 0) {
            if (downloaded) {
                progressInfoText = "";
            }
        } else {
            progressInfoText = null;
        }
        boolean batteryEnough;
        boolean batteryLow;
        boolean noOfflineData;
        // The mask joins the status-zero markers 0x80000 and 0x8000000 with 0x800000, which marks
        // status zero on the not-one path.
        if ((dirtyFlags & 0x8880000L) != 0) {
            if ((dirtyFlags & 0x8080000L) != 0) {
                if (firmwareUpdateModel != null) {
                    battery = firmwareUpdateModel.getBattery();
                }
                // The threshold is 50: a battery of 50 counts as enough and 49 counts as low.
                if ((dirtyFlags & 0x8000000L) != 0 && battery >= 50) {
                    batteryEnough = true;
                } else {
                    batteryEnough = false;
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    batteryLow = battery < 50;
                } else {
                    batteryLow = false;
                }
            } else {
                batteryEnough = false;
                batteryLow = false;
            }
            if ((dirtyFlags & 0x800000L) != 0) {
                // With no model, the offline-data flag counts as false, so noOfflineData becomes
                // true.
                noOfflineData = !(firmwareUpdateModel != null ? firmwareUpdateModel.isExistOfflineData() : false);
            } else {
                noOfflineData = false;
            }
        } else {
            noOfflineData = false;
            batteryEnough = false;
            batteryLow = false;
        }
        long rechargeFlags = dirtyFlags & 0x20141L;
        boolean runEnabled;
        int rechargeLayoutVisibility;
        // Example: status 0 with battery 30 shows the recharge notice and disables the run button;
        // battery 80 hides the notice and enables it; any other status hides the notice and
        // disables the button.
        if (rechargeFlags != 0) {
            if (!availableStatusZero) {
                batteryLow = false;
            }
            runEnabled = availableStatusZero ? batteryEnough : false;
            if (rechargeFlags != 0) {
                dirtyFlags |= batteryLow ? 0x200000L : 0x100000L;
            }
            rechargeLayoutVisibility = batteryLow ? View.VISIBLE : View.GONE;
        } else {
            runEnabled = false;
            rechargeLayoutVisibility = View.VISIBLE;
        }
        long offlineFlags = dirtyFlags & 0x100000000L;
        if (offlineFlags != 0) {
            // Offline data only matters for status zero, so any other status clears noOfflineData.
            if (!availableStatusZero) {
                noOfflineData = false;
            }
            if (offlineFlags != 0) {
                dirtyFlags |= noOfflineData ? 0x2000000L : 0x1000000L;
            }
        } else {
            noOfflineData = false;
        }
        // When only the need-update inputs changed, batteryEnough was not set above, so it is
        // derived here from the model's battery level.
        if ((dirtyFlags & 0x2000000L) != 0) {
            battery = firmwareUpdateModel != null ? firmwareUpdateModel.getBattery() : battery;
            batteryEnough = battery >= 50;
        }
        long needUpdateFlags = dirtyFlags & 0x100000000L;
        String needUpdateText;
        // The need-update string appears only with no offline data and a battery of at least 50;
        // for example, status 0, battery 80 and no offline data show it, but battery 40 gives an
        // empty string.
        if (needUpdateFlags != 0) {
            if (noOfflineData) {
                showNeedUpdate = batteryEnough;
            }
            if (needUpdateFlags != 0) {
                dirtyFlags |= showNeedUpdate ? 0x2000000000L : 0x1000000000L;
            }
            needUpdateText = showNeedUpdate ? firmwareNeedUpdateTxt.getResources().getString(R.string.firmware_need_update) : "";
        } else {
            needUpdateText = null;
        }
        long statusTextFlags = dirtyFlags & 0x201c1L;
        if (statusTextFlags != 0) {
            // Status one replaces the computed text with the no-need-update string; other statuses
            // keep the text derived above.
            if (availableStatusOne) {
                needUpdateText = firmwareNeedUpdateTxt.getResources().getString(R.string.firmware_no_need_update);
            }
        } else {
            needUpdateText = null;
        }
        if (statusTextFlags != 0) {
            TextViewBindingAdapter.setText(firmwareNeedUpdateTxt, needUpdateText);
        }
        if ((dirtyFlags & 0x20101L) != 0) {
            // DataBindingAdapter receives the raw battery number and formats the notice text
            // itself.
            DataBindingAdapter.setBatteryInfo(firmwareNoticeNeedRechargeInfoTxt, battery);
        }
        if ((dirtyFlags & 0x20141L) != 0) {
            // Both writes share one mask because both values derive only from status and battery.
            firmwareNoticeNeedRechargeLayout.setVisibility(rechargeLayoutVisibility);
            firmwareUpdateRunBtn.setEnabled(runEnabled);
        }
        if ((dirtyFlags & 0x28201L) != 0) {
            firmwareUpdateCancelBtn.setVisibility(cancelVisibility);
        }
        if ((dirtyFlags & 0x20011L) != 0) {
            TextViewBindingAdapter.setText(firmwareUpdateCurrentVersion, currentVersionText);
        }
        if ((dirtyFlags & 0x20021L) != 0) {
            TextViewBindingAdapter.setText(firmwareUpdateLatestVersion, latestVersionText);
        }
        if ((dirtyFlags & 0x20009L) != 0) {
            TextViewBindingAdapter.setText(firmwareUpdatePenName, penName);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            // The run button's selector comes from the theme value p1, which is null when there is
            // no theme.
            DataBindingAdapter.setFlatSelector(firmwareUpdateRunBtn, p1);
        }
        if ((dirtyFlags & 0x27001L) != 0) {
            TextViewBindingAdapter.setText(firmwareUpdatingProgressInfo, progressInfoText);
        }
        if ((dirtyFlags & 0x20201L) != 0) {
            // These four views always share one visibility, hidden whenever no update is running.
            firmwareUpdatingProgressInfo.setVisibility(updatingVisibility);
            firmwareUpdatingTxt.setVisibility(updatingVisibility);
            mboundView9.setVisibility(updatingVisibility);
            progressBar.setVisibility(updatingVisibility);
        }
        if ((dirtyFlags & 0x20041L) != 0) {
            mboundView4.setVisibility(statusLineVisibility);
        }
        if ((dirtyFlags & 0x20401L) != 0) {
            // setMax runs before setProgress, so when both change in one pass the new progress is
            // not clamped to an older, smaller maximum.
            progressBar.setMax(maxProgress);
        }
        if ((dirtyFlags & 0x20801L) != 0) {
            progressBar.setProgress(currentProgress);
        }
    }
}
