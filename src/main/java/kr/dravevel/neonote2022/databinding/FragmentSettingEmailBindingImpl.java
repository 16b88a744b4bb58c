/*
 * Copies the account, app name, icon, recipient and cc values from the view model's
 * SettingEmailModel into the views, shows or hides views depending on whether an account exists
 * and on the recipient and cc validity flags, and styles the save button from the theme. Setters
 * and observed property changes OR bits into mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock and updates only the views whose mask meets
 * them. Four inverse listeners run the other way and write edited text back into the model. The
 * model is observed as slot 0, registered on each rebind, and the theme as slot 1, registered in
 * its setter.
 */
package kr.dravevel.neonote2022.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;
import kr.dravevel.neonote2022.model.SettingEmailModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.viewmodel.SettingEmailViewModel;

public class FragmentSettingEmailBindingImpl extends FragmentSettingEmailBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives views that have an id but no binding expression the slots 16 to 23 of the bindings
        // array; the expression views fill slots 0 to 15, and the constructor reads both groups by
        // these indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_email_title_layout, 16);
        sViewsWithIds.put(R.id.btn_back, 17);
        sViewsWithIds.put(R.id.setting_email_title, 18);
        sViewsWithIds.put(R.id.scroll_layout, 19);
        sViewsWithIds.put(R.id.ic_dot, 20);
        sViewsWithIds.put(R.id.description, 21);
        sViewsWithIds.put(R.id.description_divider, 22);
        sViewsWithIds.put(R.id.cc_txt, 23);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener accountNameandroidTextAttrChanged = new InverseBindingListener() {
        // Fires when accountName's text changes, once the watcher is attached in executeBindings;
        // it turns view input into a setAccount call on the current model.
        @Override
        public void onChange() {
            // Inverse of settingEmailViewModel.settingEmailModel.account
            //         is settingEmailViewModel.settingEmailModel.setAccount((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(accountName);
            // localize variables for thread safety
            // settingEmailViewModel
            SettingEmailViewModel settingEmailViewModel = mSettingEmailViewModel;
            // settingEmailViewModel != null
            boolean settingEmailViewModelJavaLangObjectNull = false;
            // settingEmailViewModel.settingEmailModel != null
            boolean settingEmailViewModelSettingEmailModelJavaLangObjectNull = false;
            // settingEmailViewModel.settingEmailModel
            SettingEmailModel settingEmailViewModelSettingEmailModel = null;



            // The view model and its settingEmailModel are read fresh on every change; if either
            // is null the edited text is dropped and nothing is written.
            settingEmailViewModelJavaLangObjectNull = (settingEmailViewModel) != (null);
            if (settingEmailViewModelJavaLangObjectNull) {


                settingEmailViewModelSettingEmailModel = settingEmailViewModel.settingEmailModel;

                settingEmailViewModelSettingEmailModelJavaLangObjectNull = (settingEmailViewModelSettingEmailModel) != (null);
                if (settingEmailViewModelSettingEmailModelJavaLangObjectNull) {




                    settingEmailViewModelSettingEmailModel.setAccount(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener ccEditandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for the cc field: the text goes into setEmailCc. If the model then notifies
        // emailCc (field id 46), flag 0x200 is set and the cc text is bound again.
        @Override
        public void onChange() {
            // Inverse of settingEmailViewModel.settingEmailModel.emailCc
            //         is settingEmailViewModel.settingEmailModel.setEmailCc((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(ccEdit);
            // localize variables for thread safety
            // settingEmailViewModel
            SettingEmailViewModel settingEmailViewModel = mSettingEmailViewModel;
            // settingEmailViewModel != null
            boolean settingEmailViewModelJavaLangObjectNull = false;
            // settingEmailViewModel.settingEmailModel != null
            boolean settingEmailViewModelSettingEmailModelJavaLangObjectNull = false;
            // settingEmailViewModel.settingEmailModel
            SettingEmailModel settingEmailViewModelSettingEmailModel = null;



            // A null view model or model silently discards the edit, so cc input typed before the
            // variables are set is never stored.
            settingEmailViewModelJavaLangObjectNull = (settingEmailViewModel) != (null);
            if (settingEmailViewModelJavaLangObjectNull) {


                settingEmailViewModelSettingEmailModel = settingEmailViewModel.settingEmailModel;

                settingEmailViewModelSettingEmailModelJavaLangObjectNull = (settingEmailViewModelSettingEmailModel) != (null);
                if (settingEmailViewModelSettingEmailModelJavaLangObjectNull) {




                    settingEmailViewModelSettingEmailModel.setEmailCc(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener emailAppNameandroidTextAttrChanged = new InverseBindingListener() {
        // Two-way binding on a TextView: the app name shown is written back through setAppName
        // whenever its text changes, including changes made by the one-way setText below.
        @Override
        public void onChange() {
            // Inverse of settingEmailViewModel.settingEmailModel.appName
            //         is settingEmailViewModel.settingEmailModel.setAppName((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailAppName);
            // localize variables for thread safety
            // settingEmailViewModel
            SettingEmailViewModel settingEmailViewModel = mSettingEmailViewModel;
            // settingEmailViewModel != null
            boolean settingEmailViewModelJavaLangObjectNull = false;
            // settingEmailViewModel.settingEmailModel != null
            boolean settingEmailViewModelSettingEmailModelJavaLangObjectNull = false;
            // settingEmailViewModel.settingEmailModel
            SettingEmailModel settingEmailViewModelSettingEmailModel = null;



            settingEmailViewModelJavaLangObjectNull = (settingEmailViewModel) != (null);
            if (settingEmailViewModelJavaLangObjectNull) {


                settingEmailViewModelSettingEmailModel = settingEmailViewModel.settingEmailModel;

                settingEmailViewModelSettingEmailModelJavaLangObjectNull = (settingEmailViewModelSettingEmailModel) != (null);
                if (settingEmailViewModelSettingEmailModelJavaLangObjectNull) {




                    // If the model notifies appName (flag 0x20), the rebind sets the same text
                    // again; TextViewBindingAdapter.setText skips unchanged text, so this does not
                    // loop.
                    settingEmailViewModelSettingEmailModel.setAppName(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener recipientEditandroidTextAttrChanged = new InverseBindingListener() {
        // Writes recipient input into setEmailRecipient. A later recipient notification (field id
        // 47, flag 0x80) refreshes only this field's text, not its validity icons.
        @Override
        public void onChange() {
            // Inverse of settingEmailViewModel.settingEmailModel.emailRecipient
            //         is settingEmailViewModel.settingEmailModel.setEmailRecipient((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(recipientEdit);
            // localize variables for thread safety
            // settingEmailViewModel
            SettingEmailViewModel settingEmailViewModel = mSettingEmailViewModel;
            // settingEmailViewModel != null
            boolean settingEmailViewModelJavaLangObjectNull = false;
            // settingEmailViewModel.settingEmailModel != null
            boolean settingEmailViewModelSettingEmailModelJavaLangObjectNull = false;
            // settingEmailViewModel.settingEmailModel
            SettingEmailModel settingEmailViewModelSettingEmailModel = null;



            settingEmailViewModelJavaLangObjectNull = (settingEmailViewModel) != (null);
            if (settingEmailViewModelJavaLangObjectNull) {


                settingEmailViewModelSettingEmailModel = settingEmailViewModel.settingEmailModel;

                settingEmailViewModelSettingEmailModelJavaLangObjectNull = (settingEmailViewModelSettingEmailModel) != (null);
                if (settingEmailViewModelSettingEmailModelJavaLangObjectNull) {




                    // Validity display is driven separately by isVaildRecipient (field id 189,
                    // flag 0x100); writing the recipient here does not by itself set that flag.
                    settingEmailViewModelSettingEmailModel.setEmailRecipient(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree and fills a 24-slot array: slots 0 to 15 from the
     * layout's binding tags and slots 16 to 23 from sViewsWithIds.
     */
    public FragmentSettingEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentSettingEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two observed slots: 0 for settingEmailModel and 1
        // for ThemeItemModel, as dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[17]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[22]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            );
        // Removes the binding tags that mapBindings used to find each expression view, so the
        // markers do not stay on the views.
        this.accountName.setTag(null);
        this.ccEdit.setTag(null);
        this.ccEditDel.setTag(null);
        this.ccInvalid.setTag(null);
        this.emailAppIcon.setTag(null);
        this.emailAppName.setTag(null);
        this.emailSenderLayout.setTag(null);
        this.emailSettingAccountLabel.setTag(null);
        this.emailSettingAccountLayout.setTag(null);
        // The root ConstraintLayout in slot 0 gets no public field in the base class; it is kept
        // only so its tag can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recipientEdit.setTag(null);
        this.recipientEditDel.setTag(null);
        this.recipientInvalid.setTag(null);
        this.recipientTxt.setTag(null);
        this.saveBtn.setTag(null);
        this.senderTxt.setTag(null);
        // Stores this binding on the root view, so later binding lookups on that view return this
        // instance.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the full-rebind bit and
        // schedules the first pass, which sets every view and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 12 (0x1000) is set, and every mask in executeBindings includes it; for
                // example 0x1000 & 0x1045 is non-zero, so the account text is set.
                mDirtyFlags = 0x1000L;
        }
        // The pass runs later through the base class, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit counts, including a full-rebind request that has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 135 and 163 are the only variable ids this binding accepts; any other id returns false,
        // so the caller can tell the variable did not belong here. An object of the wrong type for
        // either id fails the cast.
        if (135 == variableId) {
            setSettingEmailViewModel((SettingEmailViewModel) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSettingEmailViewModel(@Nullable SettingEmailViewModel SettingEmailViewModel) {
        // The view model itself is not observed; only its settingEmailModel is, registered later
        // in executeBindings. Flag 0x4 is in every model mask (0x17fd, 0x1045, 0x100d and the
        // others), so a new view model re-reads every model value.
        this.mSettingEmailViewModel = SettingEmailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }
    public void setThemeItemModel(@Nullable ThemeItemModel ThemeItemModel) {
        // Moves the slot-1 observer to the new theme (a null theme just unregisters), so property
        // changes on it reach onChangeThemeItemModel.
        updateRegistration(1, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            // 0x2 lies in 0x1802, so the next pass reads p1 again and restyles the save button.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the email model, 1 for the
        // theme. Unknown slots return false and schedule no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSettingEmailViewModelSettingEmailModel((SettingEmailModel) object, fieldId);
            case 1 :
                return onChangeThemeItemModel((ThemeItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into its dirty bit, following the flag mapping at the end of the
     * class. Id 0, the whole-object change, sets 0x1, which every model mask includes, so every
     * model-driven view refreshes. Unlisted ids return false.
     */
    private boolean onChangeSettingEmailViewModelSettingEmailModel(SettingEmailModel SettingEmailViewModelSettingEmailModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 189) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 188) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 0 marks the whole theme (0x2) and id 97 marks p1 (0x800); both fall inside 0x1802, the
     * only mask that uses theme data.
     */
    private boolean onChangeThemeItemModel(ThemeItemModel ThemeItemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // mDirtyFlags only ever holds bits 0 to 12; the branch bits from 13 up are ORed into this
        // local copy alone and last only for this pass.
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during the
            // pass sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Working from locals keeps one view model and one theme for the whole pass, even if a
        // setter runs meanwhile on another thread.
        kr.dravevel.neonote2022.viewmodel.SettingEmailViewModel settingEmailViewModel = mSettingEmailViewModel;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        kr.dravevel.neonote2022.model.SettingEmailModel settingEmailViewModelSettingEmailModel = null;
        java.lang.String settingEmailViewModelSettingEmailModelAccount = null;
        java.lang.String settingEmailViewModelSettingEmailModelEmailRecipient = null;
        java.lang.String settingEmailViewModelSettingEmailModelEmailCc = null;
        boolean settingEmailViewModelSettingEmailModelIsExistAccount = false;
        java.lang.String settingEmailViewModelSettingEmailModelAppName = null;
        android.graphics.drawable.Drawable settingEmailViewModelSettingEmailModelIcon = null;
        int settingEmailViewModelSettingEmailModelIsExistAccountViewVISIBLEViewGONE = 0;
        int settingEmailViewModelSettingEmailModelIsExistAccountViewGONEViewVISIBLE = 0;
        java.lang.String themeItemModelP1 = null;
        boolean settingEmailViewModelSettingEmailModelIsVaildRecipient = false;
        boolean settingEmailViewModelSettingEmailModelIsVaildRecipientNot = false;
        boolean settingEmailViewModelSettingEmailModelIsVaildCc = false;
        boolean settingEmailViewModelSettingEmailModelIsVaildCcNot = false;
        int ccInvalidVisibility = 0;
        int ccEditDelVisibility = 0;
        int recipientInvalidVisibility = 0;
        int recipientEditDelVisibility = 0;

        // 0x17fd covers every bit except the theme bits (1 and 11), so any view-model or model
        // change, or a full rebind, enters this block.
        if ((dirtyFlags & 0x17fdL) != 0) {

            if (settingEmailViewModel != null) {
                // read settingEmailViewModel.settingEmailModel
                settingEmailViewModelSettingEmailModel = settingEmailViewModel.settingEmailModel;
            }
            // Re-registering on each model-related pass moves the slot-0 observer to whichever
            // model is read now; a null view model or null model leaves nothing observed.
            updateRegistration(0, settingEmailViewModelSettingEmailModel);

            // 0x1045 is flags 0, 2, 6 and 12. With a null model the local stays null and null is
            // passed to setText.
            if ((dirtyFlags & 0x1045L) != 0 && settingEmailViewModelSettingEmailModel != null) {
                // read settingEmailViewModel.settingEmailModel.account
                settingEmailViewModelSettingEmailModelAccount = settingEmailViewModelSettingEmailModel.getAccount();
            }
            if ((dirtyFlags & 0x1085L) != 0 && settingEmailViewModelSettingEmailModel != null) {
                // read settingEmailViewModel.settingEmailModel.emailRecipient
                settingEmailViewModelSettingEmailModelEmailRecipient = settingEmailViewModelSettingEmailModel.getEmailRecipient();
            }
            if ((dirtyFlags & 0x1205L) != 0 && settingEmailViewModelSettingEmailModel != null) {
                // read settingEmailViewModel.settingEmailModel.emailCc
                settingEmailViewModelSettingEmailModelEmailCc = settingEmailViewModelSettingEmailModel.getEmailCc();
            }
            // isExistAccount feeds the visibility block (0x100d) and both validity blocks (0x140d
            // for cc, 0x110d for recipient). With a null model it stays false, which hides the
            // entry views and shows the account label and layout.
            if ((dirtyFlags & 0x150dL) != 0) {

                if (settingEmailViewModelSettingEmailModel != null) {
                    // read settingEmailViewModel.settingEmailModel.isExistAccount
                    settingEmailViewModelSettingEmailModelIsExistAccount = settingEmailViewModelSettingEmailModel.isExistAccount();
                }
                // mark which branches depend on isExistAccount
                if ((dirtyFlags & 0x140dL) != 0) {
                    if (settingEmailViewModelSettingEmailModelIsExistAccount) {
                        dirtyFlags |= 0x4000L | 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L | 0x80000L;
                    }
                }
                // The recipient true side sets bit 18 and bit 32 (0x100000000, which needs the
                // long width); these gate reading isVaildRecipient below.
                if ((dirtyFlags & 0x110dL) != 0) {
                    if (settingEmailViewModelSettingEmailModelIsExistAccount) {
                        dirtyFlags |= 0x40000L | 0x100000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L | 0x80000000L;
                    }
                }
                if ((dirtyFlags & 0x100dL) != 0) {
                    if (settingEmailViewModelSettingEmailModelIsExistAccount) {
                        dirtyFlags |= 0x4000000L | 0x40000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000L | 0x20000000L;
                    }
                }
                // The two values always differ: with an account the entry views are VISIBLE and
                // the account label and layout are GONE, and without one the reverse holds.
                if ((dirtyFlags & 0x100dL) != 0) {
                    settingEmailViewModelSettingEmailModelIsExistAccountViewGONEViewVISIBLE = settingEmailViewModelSettingEmailModelIsExistAccount ? View.GONE : View.VISIBLE;
                    settingEmailViewModelSettingEmailModelIsExistAccountViewVISIBLEViewGONE = settingEmailViewModelSettingEmailModelIsExistAccount ? View.VISIBLE : View.GONE;
                }
            }
            // 0x1025 is flags 0, 2, 5 and 12; appName refreshes on its own notification (0x20)
            // without touching the other fields.
            if ((dirtyFlags & 0x1025L) != 0 && settingEmailViewModelSettingEmailModel != null) {
                // read settingEmailViewModel.settingEmailModel.appName
                settingEmailViewModelSettingEmailModelAppName = settingEmailViewModelSettingEmailModel.getAppName();
            }
            // 0x1015 uses icon flag 4; a null model leaves the drawable null, which clears
            // emailAppIcon.
            if ((dirtyFlags & 0x1015L) != 0 && settingEmailViewModelSettingEmailModel != null) {
                // read settingEmailViewModel.settingEmailModel.icon
                settingEmailViewModelSettingEmailModelIcon = settingEmailViewModelSettingEmailModel.getIcon();
            }
        }
        // Kept outside the model block because it depends only on the theme bits and the
        // full-rebind bit; with a null theme p1 stays null and null is passed to setFlatSelector.
        if ((dirtyFlags & 0x1802L) != 0 && themeItemModel != null) {
                // read themeItemModel.p1
                themeItemModelP1 = themeItemModel.getP1();
        }

        // isVaildRecipient is read only when the recipient branch took the account-exists side.
        // Example: with an account and 0x100 dirty, 0x110d matches, bits 0x40000 and 0x100000000
        // are set, and this block queries the model; without an account it is not asked.
        if ((dirtyFlags & 0x100040000L) != 0) {
            if (settingEmailViewModelSettingEmailModel != null) {
                // read settingEmailViewModel.settingEmailModel.isVaildRecipient
                settingEmailViewModelSettingEmailModelIsVaildRecipient = settingEmailViewModelSettingEmailModel.isVaildRecipient();
            }
            // Only bit 18 leads to the negation; bit 32 alone reads the value without inverting
            // it.
            if ((dirtyFlags & 0x40000L) != 0) {
                settingEmailViewModelSettingEmailModelIsVaildRecipientNot = !settingEmailViewModelSettingEmailModelIsVaildRecipient;
            }
        }
        // Same gate for cc: bit 14 or bit 20 exists only when isExistAccount was true in this
        // pass.
        if ((dirtyFlags & 0x104000L) != 0) {
            if (settingEmailViewModelSettingEmailModel != null) {
                // read settingEmailViewModel.settingEmailModel.isVaildCc
                settingEmailViewModelSettingEmailModelIsVaildCc = settingEmailViewModelSettingEmailModel.isVaildCc();
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                settingEmailViewModelSettingEmailModelIsVaildCcNot = !settingEmailViewModelSettingEmailModelIsVaildCc;
            }
        }

        // Without an account both cc values are forced false, so the warning and delete icons are
        // GONE and setTextColorByValidation receives false whatever the cc text is.
        if ((dirtyFlags & 0x140dL) != 0) {
            // cc validation only counts when an account exists
            if (!settingEmailViewModelSettingEmailModelIsExistAccount) {
                settingEmailViewModelSettingEmailModelIsVaildCcNot = false;
                settingEmailViewModelSettingEmailModelIsVaildCc = false;
            }
            dirtyFlags |= settingEmailViewModelSettingEmailModelIsVaildCcNot ? 0x10000L : 0x8000L;
            dirtyFlags |= settingEmailViewModelSettingEmailModelIsVaildCc ? 0x10000000L : 0x8000000L;
            // With an account exactly one icon shows: isVaildCc false makes ccInvalid VISIBLE and
            // ccEditDel GONE, and true makes it the other way round.
            ccInvalidVisibility = settingEmailViewModelSettingEmailModelIsVaildCcNot ? View.VISIBLE : View.GONE;
            ccEditDelVisibility = settingEmailViewModelSettingEmailModelIsVaildCc ? View.VISIBLE : View.GONE;
        }
        else {
            settingEmailViewModelSettingEmailModelIsVaildCc = false;
        }

        // Mirrors the cc block for the recipient: without an account both recipient icons are
        // hidden and the colour is given false.
        if ((dirtyFlags & 0x110dL) != 0) {
            // recipient validation only counts when an account exists
            if (!settingEmailViewModelSettingEmailModelIsExistAccount) {
                settingEmailViewModelSettingEmailModelIsVaildRecipientNot = false;
                settingEmailViewModelSettingEmailModelIsVaildRecipient = false;
            }
            dirtyFlags |= settingEmailViewModelSettingEmailModelIsVaildRecipientNot ? 0x1000000L : 0x800000L;
            dirtyFlags |= settingEmailViewModelSettingEmailModelIsVaildRecipient ? 0x400000L : 0x200000L;
            recipientInvalidVisibility = settingEmailViewModelSettingEmailModelIsVaildRecipientNot ? View.VISIBLE : View.GONE;
            recipientEditDelVisibility = settingEmailViewModelSettingEmailModelIsVaildRecipient ? View.VISIBLE : View.GONE;
        }
        else {
            settingEmailViewModelSettingEmailModelIsVaildRecipient = false;
        }

        if ((dirtyFlags & 0x1045L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged,
            // which keeps the cursor in place and stops the inverse listener from echoing back.
            TextViewBindingAdapter.setText(this.accountName, settingEmailViewModelSettingEmailModelAccount);
        }
        // Watchers are attached only on a full rebind, meaning the first pass after construction
        // and any later invalidateAll. setTextWatcher replaces the watcher it tracked before, so
        // repeated full rebinds do not stack listeners.
        if ((dirtyFlags & 0x1000L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.accountName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, accountNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.ccEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, ccEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.emailAppName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailAppNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.recipientEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, recipientEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1205L) != 0) {

            // 0x1205 is flags 0, 2, 9 and 12; a cc edit that the model notifies comes back here
            // with the same text and is skipped.
            TextViewBindingAdapter.setText(this.ccEdit, settingEmailViewModelSettingEmailModelEmailCc);
        }
        // All eight entry and account views switch together on isExistAccount alone; neither
        // validity bit reaches this mask.
        if ((dirtyFlags & 0x100dL) != 0) {

            this.ccEdit.setVisibility(settingEmailViewModelSettingEmailModelIsExistAccountViewVISIBLEViewGONE);
            this.emailSenderLayout.setVisibility(settingEmailViewModelSettingEmailModelIsExistAccountViewVISIBLEViewGONE);
            this.emailSettingAccountLabel.setVisibility(settingEmailViewModelSettingEmailModelIsExistAccountViewGONEViewVISIBLE);
            this.emailSettingAccountLayout.setVisibility(settingEmailViewModelSettingEmailModelIsExistAccountViewGONEViewVISIBLE);
            this.recipientEdit.setVisibility(settingEmailViewModelSettingEmailModelIsExistAccountViewVISIBLEViewGONE);
            this.recipientTxt.setVisibility(settingEmailViewModelSettingEmailModelIsExistAccountViewVISIBLEViewGONE);
            this.saveBtn.setVisibility(settingEmailViewModelSettingEmailModelIsExistAccountViewVISIBLEViewGONE);
            this.senderTxt.setVisibility(settingEmailViewModelSettingEmailModelIsExistAccountViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x140dL) != 0) {

            // The cc validity passed here is already false whenever no account exists, as forced
            // above.
            DataBindingAdapter.setTextColorByValidation(this.ccEdit, settingEmailViewModelSettingEmailModelIsVaildCc);
            this.ccEditDel.setVisibility(ccEditDelVisibility);
            this.ccInvalid.setVisibility(ccInvalidVisibility);
        }
        if ((dirtyFlags & 0x1015L) != 0) {

            // Runs on icon, model, view-model or full-rebind changes; the drawable comes straight
            // from the model, with nothing cached here.
            ImageViewBindingAdapter.setImageDrawable(this.emailAppIcon, settingEmailViewModelSettingEmailModelIcon);
        }
        if ((dirtyFlags & 0x1025L) != 0) {

            // Setting this text also passes through emailAppName's watcher, which writes the same
            // value back through setAppName when the view model and model are present.
            TextViewBindingAdapter.setText(this.emailAppName, settingEmailViewModelSettingEmailModelAppName);
        }
        if ((dirtyFlags & 0x1085L) != 0) {

            // Recipient text uses flag 7 (0x80) together with the common model, view-model and
            // full-rebind bits.
            TextViewBindingAdapter.setText(this.recipientEdit, settingEmailViewModelSettingEmailModelEmailRecipient);
        }
        if ((dirtyFlags & 0x110dL) != 0) {

            // Driven by 0x110d, so a change in recipient validity or in account existence updates
            // colour and icons together.
            DataBindingAdapter.setTextColorByValidation(this.recipientEdit, settingEmailViewModelSettingEmailModelIsVaildRecipient);
            this.recipientEditDel.setVisibility(recipientEditDelVisibility);
            this.recipientInvalid.setVisibility(recipientInvalidVisibility);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // p1 is the only theme property read; with no theme set, setFlatSelector receives
            // null.
            DataBindingAdapter.setFlatSelector(this.saveBtn, themeItemModelP1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingEmailViewModel.settingEmailModel
        flag 1 (0x2L): themeItemModel
        flag 2 (0x4L): settingEmailViewModel
        flag 3 (0x8L): settingEmailViewModel.settingEmailModel.isExistAccount
        flag 4 (0x10L): settingEmailViewModel.settingEmailModel.icon
        flag 5 (0x20L): settingEmailViewModel.settingEmailModel.appName
        flag 6 (0x40L): settingEmailViewModel.settingEmailModel.account
        flag 7 (0x80L): settingEmailViewModel.settingEmailModel.emailRecipient
        flag 8 (0x100L): settingEmailViewModel.settingEmailModel.isVaildRecipient
        flag 9 (0x200L): settingEmailViewModel.settingEmailModel.emailCc
        flag 10 (0x400L): settingEmailViewModel.settingEmailModel.isVaildCc
        flag 11 (0x800L): themeItemModel.p1
        flag 12 (0x1000L): null
        flags 13 and up: branch selections
    flag mapping end*/
}
