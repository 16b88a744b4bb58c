/*
 * Binds the external services settings screen to two observable models. ExternalServiceModel
 * supplies the two account names and the checked state of three switches, and ThemeItemModel
 * supplies the p1 value that styles all three switch tracks. Setters and field-change callbacks
 * never touch views directly; they only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, reads only the model
 * properties whose bits are set, and pushes each value into its view. invalidateAll sets bit
 * 0x200, which every mask in executeBindings includes, so it forces a full refresh.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;

public class FragmentSettingExternalServicesBindingImpl extends FragmentSettingExternalServicesBinding {

    /**
     * There are no included layouts, so mapBindings fills slots only from view tags and from
     * sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to binding slots 6 to 20 for views that carry no binding expression. Slots
        // 0 to 5 hold the views that do carry expressions, and those are located by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.btn_back, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.ic_dot, 9);
        sViewsWithIds.put(R.id.description, 10);
        sViewsWithIds.put(R.id.description_divider, 11);
        sViewsWithIds.put(R.id.google_account_layout, 12);
        sViewsWithIds.put(R.id.google_account_title, 13);
        sViewsWithIds.put(R.id.google_calendar, 14);
        sViewsWithIds.put(R.id.microsoft_account_layout, 15);
        sViewsWithIds.put(R.id.microsoft_account_title, 16);
        sViewsWithIds.put(R.id.outlook, 17);
        sViewsWithIds.put(R.id.mobile_data, 18);
        sViewsWithIds.put(R.id.mobile_data_block, 19);
        sViewsWithIds.put(R.id.mobile_data_block_description, 20);
    }

    public FragmentSettingExternalServicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the slot count: the 6 expression views plus the 15 id-mapped views, which is the
        // highest index, 20, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentSettingExternalServicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching updateRegistration indices 0 and 1.
        // Each bindings index must line up with its parameter position; for example, bindings[7]
        // is the back button and bindings[0] is the root container.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.Switch) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.Switch) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.Switch) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        // Clears the tags that were used to find these six views, now that the views are mapped.
        this.container.setTag(null);
        this.googleAccount.setTag(null);
        this.googleCalendarSwitch.setTag(null);
        this.microsoftAccount.setTag(null);
        this.onlyWifiSwitch.setTag(null);
        this.outlookCalendarSwitch.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Schedules the first full pass so every bound view gets its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the bit that every mask in executeBindings contains, so the next pass
                // rereads everything. For example, 0x200 & 0x242 is non-zero, so the Microsoft
                // name is written.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass of executeBindings is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than these three return false, which tells the caller the variable does not
        // belong to this layout. A wrong object type for a known id fails the cast.
        if (136 == variableId) {
            setSettingExternalServiceViewModel((kr.dravevel.neonote2022.viewmodel.SettingExternalServiceViewModel) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else if (52 == variableId) {
            setExternalServiceModel((kr.dravevel.neonote2022.model.ExternalServiceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the view model: it sets no dirty bit and requests no rebind, because
     * executeBindings reads no value from it.
     */
    public void setSettingExternalServiceViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.SettingExternalServiceViewModel SettingExternalServiceViewModel) {
        this.mSettingExternalServiceViewModel = SettingExternalServiceViewModel;
    }
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Moves the listener in slot 0 from the old theme model to the new one, so later property
        // changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            // Bit 0x1 makes executeBindings reread p1 and restyle all three switch tracks.
            mDirtyFlags |= 0x1L;
        }
        // themeItemModel
        notifyPropertyChanged(163);
        super.requestRebind();
    }
    public void setExternalServiceModel(@Nullable kr.dravevel.neonote2022.model.ExternalServiceModel ExternalServiceModel) {
        // Works like the theme setter, but uses slot 1 and bit 0x2. Bit 0x2 appears in every
        // ExternalServiceModel mask, so all five of its views refresh.
        updateRegistration(1, ExternalServiceModel);
        this.mExternalServiceModel = ExternalServiceModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // externalServiceModel
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the theme model and 1 for
        // the external service model. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
            case 1 :
                return onChangeExternalServiceModel((kr.dravevel.neonote2022.model.ExternalServiceModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // p1
        else if (fieldId == 97) {
            synchronized(this) {
                    // 0x8 only refreshes the switch tracks through mask 0x209.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Other theme properties are not shown on this screen, so returning false means no rebind
        // is requested.
        return false;
    }
    private boolean onChangeExternalServiceModel(kr.dravevel.neonote2022.model.ExternalServiceModel ExternalServiceModel, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // googleUserName
        else if (fieldId == 60) {
            synchronized(this) {
                    // Each property has its own bit so only the matching view is rewritten. For
                    // example, googleUserName sets 0x10, and only mask 0x212 picks it up.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // useGoogleCalendar
        else if (fieldId == 179) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // mSUserName
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // useOutlookCalendar
        else if (fieldId == 180) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // onlyWifi
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Unlisted property ids change nothing on screen, so they request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step. A change that arrives while views are
        // being set adds fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for when a model is null: strings stay null and switches false, so views are
        // cleared or unchecked instead of keeping old data.
        java.lang.String themeItemModelP1 = null;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        kr.dravevel.neonote2022.model.ExternalServiceModel externalServiceModel = mExternalServiceModel;
        java.lang.String mSUserName = null;
        java.lang.String googleUserName = null;
        boolean useGoogleCalendar = false;
        boolean externalServiceModelUseOutlookCalendar = false;
        boolean externalServiceModelOnlyWifi = false;

        // 0x209 is 0x200 | 0x8 | 0x1, meaning a full refresh, a p1 change, or a new theme model.
        if ((dirtyFlags & 0x209L) != 0) {
                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        // 0x3f2 is the union of every ExternalServiceModel bit plus 0x200, so the model is not
        // read at all when only the theme changed.
        if ((dirtyFlags & 0x3f2L) != 0) {
            // 0x242 is 0x200 | 0x40 | 0x2, meaning a refresh, an mSUserName change, or a new
            // model.
            if ((dirtyFlags & 0x242L) != 0) {
                if (externalServiceModel != null) {
                    // read externalServiceModel.mSUserName
                    mSUserName = externalServiceModel.getMSUserName();
                }
            }
            // The remaining masks follow the same pattern, each pairing 0x200 and 0x2 with one
            // property bit: 0x10 for googleUserName, 0x100 for onlyWifi, 0x20 for
            // useGoogleCalendar and 0x80 for useOutlookCalendar.
            if ((dirtyFlags & 0x212L) != 0) {
                if (externalServiceModel != null) {
                    // read externalServiceModel.googleUserName
                    googleUserName = externalServiceModel.getGoogleUserName();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                if (externalServiceModel != null) {
                    // read externalServiceModel.onlyWifi
                    externalServiceModelOnlyWifi = externalServiceModel.isOnlyWifi();
                }
            }
            if ((dirtyFlags & 0x222L) != 0) {
                if (externalServiceModel != null) {
                    // read externalServiceModel.useGoogleCalendar
                    useGoogleCalendar = externalServiceModel.isUseGoogleCalendar();
                }
            }
            if ((dirtyFlags & 0x282L) != 0) {
                if (externalServiceModel != null) {
                    // read externalServiceModel.useOutlookCalendar
                    externalServiceModelUseOutlookCalendar = externalServiceModel.isUseOutlookCalendar();
                }
            }
        }
        // Each write reuses the mask of the read that produced its value, so a view is never set
        // from a default that was not read in this pass.
        if ((dirtyFlags & 0x212L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.googleAccount, googleUserName);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            // All three switches share p1, so one theme change restyles them together.
            DataBindingAdapter.setSwitchTrack(this.googleCalendarSwitch, themeItemModelP1);
            DataBindingAdapter.setSwitchTrack(this.onlyWifiSwitch, themeItemModelP1);
            DataBindingAdapter.setSwitchTrack(this.outlookCalendarSwitch, themeItemModelP1);
        }
        if ((dirtyFlags & 0x222L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.googleCalendarSwitch, useGoogleCalendar);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.microsoftAccount, mSUserName);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.onlyWifiSwitch, externalServiceModelOnlyWifi);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.outlookCalendarSwitch, externalServiceModelUseOutlookCalendar);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
