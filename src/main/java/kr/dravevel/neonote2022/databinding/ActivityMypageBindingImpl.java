/*
 * Keeps the my-page views in step with a UserModel and a ThemeItemModel by means of a bit set of
 * dirty flags. Setters and property-change callbacks only set bits and request a rebind.
 * executeBindings then takes and clears the bits under the object lock, reads only the model
 * properties whose bits are set, and writes them into the views. Email fills the account name,
 * name fills the editable field, gender shows one of two markers, birthday is formatted as a date,
 * receivePush drives the switch, and the theme's p1 styles the selectors. Text typed into the name
 * field flows back to the user model through an inverse listener.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.model.UserModel;

public class ActivityMypageBindingImpl extends ActivityMypageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the id of each view that receives no bound value to its slot in the bindings array.
        // Slots 0 to 8 hold the root and the value-bound views, which mapBindings finds through
        // their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.my_page_title_layout, 9);
        sViewsWithIds.put(R.id.btn_back, 10);
        sViewsWithIds.put(R.id.my_page_title, 11);
        sViewsWithIds.put(R.id.user_profile, 12);
        sViewsWithIds.put(R.id.name_label, 13);
        sViewsWithIds.put(R.id.name_edit_del, 14);
        sViewsWithIds.put(R.id.gender_label, 15);
        sViewsWithIds.put(R.id.gender_female, 16);
        sViewsWithIds.put(R.id.gender_male, 17);
        sViewsWithIds.put(R.id.gender_divider, 18);
        sViewsWithIds.put(R.id.birthday_label, 19);
        sViewsWithIds.put(R.id.nation_label, 20);
        sViewsWithIds.put(R.id.nation_layout, 21);
        sViewsWithIds.put(R.id.nation_spinner, 22);
        sViewsWithIds.put(R.id.dropdown_nation_arrow, 23);
        sViewsWithIds.put(R.id.city_layout, 24);
        sViewsWithIds.put(R.id.city_spinner, 25);
        sViewsWithIds.put(R.id.dropdown_city_arrow, 26);
        sViewsWithIds.put(R.id.push_label, 27);
        sViewsWithIds.put(R.id.push_layout, 28);
        sViewsWithIds.put(R.id.push_description_title, 29);
        sViewsWithIds.put(R.id.withdrawal_label, 30);
        sViewsWithIds.put(R.id.withdrawal_layout, 31);
        sViewsWithIds.put(R.id.withdrawal_description_title, 32);
        sViewsWithIds.put(R.id.btn_withdrawal, 33);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private InverseBindingListener nameEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the name field's text changes, through the watcher installed in
        // executeBindings. It writes the current text to userModel.setName; when no user model is
        // set, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of userModel.name
            //         is userModel.setName((java.lang.String) callbackArg_0)
            String nameEditandroidTextAttrChanged = TextViewBindingAdapter.getTextString(nameEdit);
            // localize variables for thread safety
            // userModel != null
            boolean userModelJavaLangObjectNull = false;
            // userModel
            UserModel userModel = mUserModel;

            userModelJavaLangObjectNull = (userModel) != (null);
            if (userModelJavaLangObjectNull) {

                userModel.setName(((java.lang.String) nameEditandroidTextAttrChanged));
            }
        }
    };

    public ActivityMypageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the size of the bindings array: one slot for each index from 0 to 33 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityMypageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observation slots 0 (user model) and 1 (theme model), matching the
        // updateRegistration calls in the setters. Each array entry is cast to the type of the
        // matching base-class field, so this order must follow the base constructor's parameter
        // order.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[23]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.Switch) bindings[7]
            , (kr.dravevel.neonote2022.widget.CircularImageView) bindings[12]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            );
        // Removes the lookup tags from the views that were found by tag, now that fields hold
        // them.
        this.accountName.setTag(null);
        this.birthday.setTag(null);
        this.femaleSelected.setTag(null);
        this.logout.setTag(null);
        this.maleSelected.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameEdit.setTag(null);
        this.pushDescriptionDetail.setTag(null);
        this.pushSwitch.setTag(null);
        // setRootTag stores this binding on the root, so a later bind on the same view returns
        // this instance.
        setRootTag(root);
        // Sets only the full-rebind bit. The first pass therefore writes every view, including the
        // text watcher and push description, which no model change ever reschedules.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 is part of every mask in executeBindings, so
                // extra property bits would change nothing.
                mDirtyFlags = 0x100L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several
        // invalidations merge into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x100 from invalidateAll, counts as pending until
            // executeBindings takes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 182 and 163 are the ids the setters also report to notifyPropertyChanged. Any other id
        // leaves both models untouched and returns false, meaning the variable is not part of this
        // layout.
        boolean variableSet = true;
        if (182 == variableId) {
            setUserModel((UserModel) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserModel(@Nullable UserModel UserModel) {
        // Moves observation to the new model before storing it, so callbacks from the old model
        // stop reaching onFieldChange. Bit 0x1 then forces every user-derived view to be reread.
        updateRegistration(0, UserModel);
        this.mUserModel = UserModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding itself that the userModel variable changed; this is
        // separate from the view update requested next.
        notifyPropertyChanged(182);
        super.requestRebind();
    }
    public void setThemeItemModel(@Nullable ThemeItemModel ThemeItemModel) {
        // Same sequence for the theme on slot 1. Bit 0x2 refreshes only the theme-styled views.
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
        // localFieldId is the registration slot from the setters, so 0 routes user events and 1
        // routes theme events. Returning true makes the base class schedule a rebind; unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeUserModel((UserModel) object, fieldId);
            case 1 :
                return onChangeThemeItemModel((ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserModel(UserModel UserModel, int fieldId) {
        // fieldId 0 means the whole object changed, so the model bit is set. Every user mask in
        // executeBindings includes 0x1, so all five properties are reread. Any unlisted property
        // id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // email
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // name
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // gender
        else if (fieldId == 58) {
            // Example: a gender change sets 0x10. Since 0x10 & 0x111 is nonzero while 0x10 & 0x109
            // is zero, the next pass rereads gender and updates only the two markers.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // birthday
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // receivePush
        else if (fieldId == 115) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeItemModel(ThemeItemModel ThemeItemModel, int fieldId) {
        // A whole-theme change sets 0x2 and a p1 change sets 0x80. Both meet the 0x182 mask that
        // restyles the four themed views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // p1
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags inside the lock, so changes that arrive during the pass set
        // fresh bits and cause another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when a model is null: birthday 0, null strings, push false and
        // gender null. The views are still written, so they do not keep stale values.
        long userModelBirthday = 0;
        java.lang.String userModelName = null;
        java.lang.String userModelEmail = null;
        boolean userModelReceivePush = false;
        UserModel.GENDER userModelGender = null;
        boolean userModelGenderMALE = false;
        boolean userModelGenderFEMALE = false;
        int userModelGenderMALEViewVISIBLEViewGONE = 0;
        int userModelGenderFEMALEViewVISIBLEViewGONE = 0;
        java.lang.String themeItemModelP1 = null;
        // userModel
        UserModel userModel = mUserModel;
        // themeItemModel
        ThemeItemModel themeItemModel = mThemeItemModel;

        // 0x17d is the union of the full bit and every user bit, so the whole user block is
        // skipped when only the theme changed.
        if ((dirtyFlags & 0x17dL) != 0) {

            // Each property is read when its own bit, the user bit 0x1 or the full bit 0x100 is
            // set; for name, that is 0x109 = 0x100 | 0x8 | 0x1.
            if ((dirtyFlags & 0x109L) != 0) {
                    if (userModel != null) {
                        // read userModel.name
                        userModelName = userModel.getName();
                    }
            }
            if ((dirtyFlags & 0x105L) != 0) {
                    if (userModel != null) {
                        // read userModel.email
                        userModelEmail = userModel.getEmail();
                    }
            }
            if ((dirtyFlags & 0x141L) != 0) {
                    if (userModel != null) {
                        // read userModel.receivePush
                        userModelReceivePush = userModel.isReceivePush();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {

                    if (userModel != null) {
                        // read userModel.gender
                        userModelGender = userModel.getGender();
                    }

                    // read userModel.gender == UserModel.GENDER.MALE
                    userModelGenderMALE = (userModelGender) == (UserModel.GENDER.MALE);
                    // read userModel.gender == UserModel.GENDER.FEMALE
                    userModelGenderFEMALE = (userModelGender) == (UserModel.GENDER.FEMALE);
                if((dirtyFlags & 0x111L) != 0) {
                    if(userModelGenderMALE) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x111L) != 0) {
                    if(userModelGenderFEMALE) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read userModel.gender == UserModel.GENDER.MALE ? View.VISIBLE : View.GONE
                    userModelGenderMALEViewVISIBLEViewGONE = ((userModelGenderMALE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read userModel.gender == UserModel.GENDER.FEMALE ? View.VISIBLE : View.GONE
                    userModelGenderFEMALEViewVISIBLEViewGONE = ((userModelGenderFEMALE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x121L) != 0) {
                    if (userModel != null) {
                        // read userModel.birthday
                        userModelBirthday = userModel.getBirthday();
                    }
            }
        }
        // The theme block sits outside the user check because its mask, 0x182, shares only the
        // full bit with 0x17d.
        if ((dirtyFlags & 0x182L) != 0) {
                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        if ((dirtyFlags & 0x105L) != 0) {
            TextViewBindingAdapter.setText(this.accountName, userModelEmail);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            // The date pattern is read from a string resource on each pass; with no user model,
            // the value passed is 0.
            DataBindingAdapter.setDateFormat(this.birthday, userModelBirthday, this.birthday.getResources().getString(R.string.my_page_birthday_date_format));
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // All four views receive the same p1 value; with no theme model, each adapter receives
            // null.
            DataBindingAdapter.setFlatStrokeSelector(this.femaleSelected, themeItemModelP1);
            DataBindingAdapter.setFlatSelector(this.logout, themeItemModelP1);
            DataBindingAdapter.setFlatStrokeSelector(this.maleSelected, themeItemModelP1);
            DataBindingAdapter.setSwitchTrack(this.pushSwitch, themeItemModelP1);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            this.femaleSelected.setVisibility(userModelGenderFEMALEViewVISIBLEViewGONE);
            this.maleSelected.setVisibility(userModelGenderMALEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the content is already equal.
            // This keeps text that came from the field, via setName, from being written back into
            // it.
            TextViewBindingAdapter.setText(this.nameEdit, userModelName);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Installed only on a full-rebind pass, so the inverse listener is attached once per
            // invalidateAll, not on every name change.
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameEditandroidTextAttrChanged);
            // The promotion string is substituted into the login_push format, and setBoldText
            // receives that same promotion string. Neither depends on a model, so both run only on
            // full rebinds.
            TextViewBindingAdapter.setText(this.pushDescriptionDetail, java.lang.String.format(this.pushDescriptionDetail.getResources().getString(R.string.login_push), this.pushDescriptionDetail.getResources().getString(R.string.login_push_promotion)));
            DataBindingAdapter.setBoldText(this.pushDescriptionDetail, this.pushDescriptionDetail.getResources().getString(R.string.login_push_promotion));
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // With no user model, the switch is set to unchecked.
            CompoundButtonBindingAdapter.setChecked(this.pushSwitch, userModelReceivePush);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userModel
        flag 1 (0x2L): themeItemModel
        flag 2 (0x4L): userModel.email
        flag 3 (0x8L): userModel.name
        flag 4 (0x10L): userModel.gender
        flag 5 (0x20L): userModel.birthday
        flag 6 (0x40L): userModel.receivePush
        flag 7 (0x80L): themeItemModel.p1
        flag 8 (0x100L): null
        flag 9 (0x200L): userModel.gender == UserModel.GENDER.FEMALE ? View.VISIBLE : View.GONE
        flag 10 (0x400L): userModel.gender == UserModel.GENDER.FEMALE ? View.VISIBLE : View.GONE
        flag 11 (0x800L): userModel.gender == UserModel.GENDER.MALE ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): userModel.gender == UserModel.GENDER.MALE ? View.VISIBLE : View.GONE
    flag mapping end*/
}
