/*
 * Keeps the login screen's views in step with a LoginModel and a ThemeItemModel. The setters and
 * the model change callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later reads those bits to decide which views to refresh. The two models are registered as local
 * fields 0 and 1, so onFieldChange routes their property notifications to onChangeLoginModel or
 * onChangeThemeItemModel. The login buttons are enabled only when both the terms and privacy flags
 * are true, the two check images swap between form_check_on and form_check_off, and the push
 * switch follows checkedPush with a track set from the theme's p1.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression; each value is its slot in the
        // bindings array, 7 to 14, after the bound views in slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_logo, 7);
        sViewsWithIds.put(R.id.tos_layout, 8);
        sViewsWithIds.put(R.id.tos_text, 9);
        sViewsWithIds.put(R.id.tos_next, 10);
        sViewsWithIds.put(R.id.privacy_layout, 11);
        sViewsWithIds.put(R.id.privacy_text, 12);
        sViewsWithIds.put(R.id.privacy_next, 13);
        sViewsWithIds.put(R.id.push_layout, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 15 slots: the seven bound views plus the eight id-only views listed
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, loginModel at 0 and themeItemModel at 1;
        // each array index maps a slot to its base-class field.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.Switch) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags that marked the bound views for lookup, now that each view is held in a
        // field.
        this.appleLogin.setTag(null);
        this.googleLogin.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.privacyChk.setTag(null);
        this.pushSwitch.setTag(null);
        this.pushText.setTag(null);
        this.tosChk.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1 (all bits); this narrows it to 0x40 and schedules the first
        // full bind, which is also the only pass that sets the push text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in, because 0x40 is part of every view
                // mask in executeBindings and so on its own redraws every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until executeBindings clears the flags, and becomes
            // true again after any setter call or tracked property change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id this layout does not declare, so a caller can tell that the
        // variable was not taken.
        boolean variableSet = true;
        // 78: loginModel
        if (78 == variableId) {
            setLoginModel((kr.dravevel.neonote2022.model.LoginModel) variable);
        }
        // 163: themeItemModel
        else if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginModel(@Nullable kr.dravevel.neonote2022.model.LoginModel LoginModel) {
        // Moves the change listener from the old model to this one under local field 0 before
        // storing it, so later notifications from the new model reach onChangeLoginModel.
        updateRegistration(0, LoginModel);
        this.mLoginModel = LoginModel;
        synchronized(this) {
            // 0x1 refreshes every view driven by the login model, because it is in the 0x4d, 0x45,
            // 0x49 and 0x51 masks.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that loginModel (id 78) changed, then schedules
        // executeBindings.
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Override
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Follows the same pattern as setLoginModel but uses local field 1 and flag 0x2; that flag
        // feeds only the 0x62 mask, which sets the switch track.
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
        // Returns true only for a property this binding shows, which tells the framework that a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginModel((kr.dravevel.neonote2022.model.LoginModel) object, fieldId);
            case 1 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginModel(kr.dravevel.neonote2022.model.LoginModel LoginModel, int fieldId) {
        // 0: all properties
        if (fieldId == 0) {
            // A field id of 0 means the whole model changed, so it is handled like replacing the
            // model.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 20: checkedTos
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 18: checkedPrivacy
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // 19: checkedPush
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only p1 is read from the theme here; any other theme property returns false and triggers
     * nothing.
     */
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // 0: all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 97: p1
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flag bits: 0x1 loginModel replaced, 0x2 themeItemModel replaced, 0x4 checkedTos, 0x8
     * checkedPrivacy, 0x10 checkedPush, 0x20 p1, 0x40 full refresh; bits from 0x80 up are set only
     * on the local copy during this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so changes that arrive during the bind set
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String themeItemModelP1 = null;
        boolean loginModelCheckedTos = false;
        boolean loginModelCheckedPush = false;
        android.graphics.drawable.Drawable loginModelCheckedTosTosChkAndroidDrawableFormCheckOnTosChkAndroidDrawableFormCheckOff = null;
        boolean loginModelCheckedTosLoginModelCheckedPrivacyBooleanFalse = false;
        android.graphics.drawable.Drawable loginModelCheckedPrivacyPrivacyChkAndroidDrawableFormCheckOnPrivacyChkAndroidDrawableFormCheckOff = null;
        boolean loginModelCheckedPrivacy = false;
        kr.dravevel.neonote2022.model.LoginModel loginModel = mLoginModel;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;

        // 0x5d joins every login-model bit: 0x1, 0x4, 0x8, 0x10 and the full-refresh bit 0x40.
        if ((dirtyFlags & 0x5dL) != 0) {

            if ((dirtyFlags & 0x4dL) != 0) {

                    // With a null loginModel every value stays false, so both buttons are
                    // disabled, both checks show off and the switch is unchecked.
                    if (loginModel != null) {
                        // read loginModel.checkedTos
                        loginModelCheckedTos = loginModel.isCheckedTos();
                    }
                if ((dirtyFlags & 0x45L) != 0) {
                    if(loginModelCheckedTos) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // Example: if only checkedTos changed, the flags are 0x4; this sets 0x1000 when
                // checkedTos is true, and the 0x49 block below is skipped, so checkedPrivacy has
                // not been read yet.
                if ((dirtyFlags & 0x4dL) != 0) {
                    if(loginModelCheckedTos) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // Loads the drawable through tosChk's own context, so it is resolved against that
                // view's theme.
                if ((dirtyFlags & 0x45L) != 0) {
                    // read loginModel.checkedTos ? @drawable/form_check_on : @drawable/form_check_off
                    loginModelCheckedTosTosChkAndroidDrawableFormCheckOnTosChkAndroidDrawableFormCheckOff = ((loginModelCheckedTos) ? (AppCompatResources.getDrawable(tosChk.getContext(), R.drawable.form_check_on)) : (AppCompatResources.getDrawable(tosChk.getContext(), R.drawable.form_check_off)));
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    // read loginModel.checkedPush
                    if (loginModel != null) {
                        loginModelCheckedPush = loginModel.isCheckedPush();
                    }
            }
            // 0x49 covers loginModel, checkedPrivacy and full refresh; the privacy drawable is
            // chosen in the same step.
            if ((dirtyFlags & 0x49L) != 0) {

                    // read loginModel.checkedPrivacy
                    if (loginModel != null) {
                        loginModelCheckedPrivacy = loginModel.isCheckedPrivacy();
                    }
                if ((dirtyFlags & 0x49L) != 0) {
                    if(loginModelCheckedPrivacy) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // read loginModel.checkedPrivacy ? @drawable/form_check_on : @drawable/form_check_off
                loginModelCheckedPrivacyPrivacyChkAndroidDrawableFormCheckOnPrivacyChkAndroidDrawableFormCheckOff = ((loginModelCheckedPrivacy) ? (AppCompatResources.getDrawable(privacyChk.getContext(), R.drawable.form_check_on)) : (AppCompatResources.getDrawable(privacyChk.getContext(), R.drawable.form_check_off)));
            }
        }

        // 0x62 covers themeItemModel, p1 and full refresh; a null theme passes null to
        // setSwitchTrack.
        if ((dirtyFlags & 0x62L) != 0) {

                // read themeItemModel.p1
                if (themeItemModel != null) {
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        // 0x1000 is set when checkedTos is true, so checkedPrivacy is needed for the login buttons
        if ((dirtyFlags & 0x1000L) != 0) {

                // read loginModel.checkedPrivacy
                if (loginModel != null) {
                    loginModelCheckedPrivacy = loginModel.isCheckedPrivacy();
                }
            if ((dirtyFlags & 0x49L) != 0) {
                if(loginModelCheckedPrivacy) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // If checkedTos is false, the privacy value is not consulted. Example: tos true and
        // privacy false gives false, so the buttons stay disabled.
        if ((dirtyFlags & 0x4dL) != 0) {
            // read loginModel.checkedTos ? loginModel.checkedPrivacy : false
            loginModelCheckedTosLoginModelCheckedPrivacyBooleanFalse = ((loginModelCheckedTos) ? (loginModelCheckedPrivacy) : (false));
        }
        // Runs whenever tos, privacy or the model changes, because either input can flip the
        // result.
        if ((dirtyFlags & 0x4dL) != 0) {

            this.appleLogin.setEnabled(loginModelCheckedTosLoginModelCheckedPrivacyBooleanFalse);
            this.googleLogin.setEnabled(loginModelCheckedTosLoginModelCheckedPrivacyBooleanFalse);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.privacyChk, loginModelCheckedPrivacyPrivacyChkAndroidDrawableFormCheckOnPrivacyChkAndroidDrawableFormCheckOff);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // 0x51 covers loginModel, checkedPush and full refresh, so the switch follows only
            // checkedPush.
            CompoundButtonBindingAdapter.setChecked(this.pushSwitch, loginModelCheckedPush);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            DataBindingAdapter.setSwitchTrack(this.pushSwitch, themeItemModelP1);
        }
        // Only the full-refresh bit reaches this block, because the text comes from string
        // resources alone: login_push is formatted with login_push_promotion as its argument, and
        // the same promotion string is passed to setBoldText.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pushText, String.format(pushText.getResources().getString(R.string.login_push), pushText.getResources().getString(R.string.login_push_promotion)));
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setBoldText(this.pushText, pushText.getResources().getString(R.string.login_push_promotion));
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // 0x45 leaves out 0x8, so a privacy change does not reload the terms image.
            ImageViewBindingAdapter.setImageDrawable(this.tosChk, loginModelCheckedTosTosChkAndroidDrawableFormCheckOnTosChkAndroidDrawableFormCheckOff);
        }
    }
}
