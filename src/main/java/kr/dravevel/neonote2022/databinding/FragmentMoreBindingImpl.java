/*
 * Turns three observable models into view state on the more screen and keeps the views in step
 * when those models or their properties change. The constructor maps the layout's 49 binding slots
 * into the base class's view fields, clears the tags of the views it writes, and calls
 * invalidateAll so the first pass covers everything. The three model setters and onFieldChange
 * only record work as bits in mDirtyFlags. executeBindings later takes and clears those bits under
 * the lock and re-reads just the model values whose masks are hit. Bit 0x200 is the full-refresh
 * bit, and every mask contains it.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.dravevel.neonote2022.R;

public class FragmentMoreBindingImpl extends FragmentMoreBinding  {

    /**
     * The layout includes no other layouts, so mapBindings receives no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots 7 to 48 are listed here, while
     * slots 0 to 6 hold the root and the six views that model values are written to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_layout, 7);
        sViewsWithIds.put(R.id.user_layout, 8);
        sViewsWithIds.put(R.id.user_profile, 9);
        sViewsWithIds.put(R.id.user_account_arrow, 10);
        sViewsWithIds.put(R.id.setting_pen_layout, 11);
        sViewsWithIds.put(R.id.more_recyclerview, 12);
        sViewsWithIds.put(R.id.promotionWebView, 13);
        sViewsWithIds.put(R.id.more_setting, 14);
        sViewsWithIds.put(R.id.setting_email_layout, 15);
        sViewsWithIds.put(R.id.setting_email_title, 16);
        sViewsWithIds.put(R.id.btn_next_setting_email, 17);
        sViewsWithIds.put(R.id.setting_external_services_layout, 18);
        sViewsWithIds.put(R.id.setting_external_services_title, 19);
        sViewsWithIds.put(R.id.btn_next_setting_external_services, 20);
        sViewsWithIds.put(R.id.setting_transcribe_layout, 21);
        sViewsWithIds.put(R.id.setting_transcribe_title, 22);
        sViewsWithIds.put(R.id.btn_next_setting_transcribe, 23);
        sViewsWithIds.put(R.id.setting_sync_title, 24);
        sViewsWithIds.put(R.id.btn_next_setting_sync, 25);
        sViewsWithIds.put(R.id.gd_layout, 26);
        sViewsWithIds.put(R.id.gd_title, 27);
        sViewsWithIds.put(R.id.btn_next_gd, 28);
        sViewsWithIds.put(R.id.setting_app_version_layout, 29);
        sViewsWithIds.put(R.id.setting_version_title, 30);
        sViewsWithIds.put(R.id.btn_next_setting_version, 31);
        sViewsWithIds.put(R.id.setting_eula_layout, 32);
        sViewsWithIds.put(R.id.setting_eula_title, 33);
        sViewsWithIds.put(R.id.btn_next_setting_eula, 34);
        sViewsWithIds.put(R.id.setting_privacy_layout, 35);
        sViewsWithIds.put(R.id.setting_privacy_title, 36);
        sViewsWithIds.put(R.id.btn_next_setting_privacy, 37);
        sViewsWithIds.put(R.id.dev_option, 38);
        sViewsWithIds.put(R.id.data_backup_layout, 39);
        sViewsWithIds.put(R.id.data_backup_title, 40);
        sViewsWithIds.put(R.id.data_backup_desc, 41);
        sViewsWithIds.put(R.id.btn_next_data_backup, 42);
        sViewsWithIds.put(R.id.data_restore_layout, 43);
        sViewsWithIds.put(R.id.data_restore_title, 44);
        sViewsWithIds.put(R.id.data_restore_desc, 45);
        sViewsWithIds.put(R.id.btn_next_data_restore, 46);
        sViewsWithIds.put(R.id.sync_btn, 47);
        sViewsWithIds.put(R.id.sync_date, 48);
    }

    /**
     * The array has 49 slots because the highest slot used is 48; mapBindings walks root and fills
     * it before the private constructor runs.
     */
    public FragmentMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    /**
     * The count of 3 matches the three observed models: user model 0, more fragment model 1 and
     * theme model 2. Each cast takes the slot for its field, for example accountName from slot 3
     * and settingPenBtn from slot 4.
     */
    private FragmentMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (kr.dravevel.neonote2022.widget.PromotionWebView) bindings[13]
            , (kr.dravevel.neonote2022.widget.NestedScrollStateView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (kr.dravevel.neonote2022.widget.CircularImageView) bindings[9]
            );
        // Clears the tags on the seven unlisted views, slots 0 to 6, once they have been mapped.
        this.accountName.setTag(null);
        this.container.setTag(null);
        this.mainImage.setTag(null);
        this.settingPenBtn.setTag(null);
        this.settingSyncLayout.setTag(null);
        this.syncLayout.setTag(null);
        this.userName.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x200, so the first
        // executeBindings passes every mask test.
        invalidateAll();
    }

    /**
     * Assigns the value rather than OR-ing it in; pending narrower bits can be dropped because
     * 0x200 already falls inside every mask.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * There are no included child bindings to ask, so the flags alone decide; any bit set, even
     * 0x200 alone, counts as pending.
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
     * Dispatches on the variable id: 182 sets the user model, 194 the view model, 86 the more
     * fragment model and 163 the theme model. Any other id returns false to tell the caller that
     * this layout has no such variable. A wrong object type for a known id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (182 == variableId) {
            setUserModel((kr.dravevel.neonote2022.model.UserModel) variable);
        }
        else if (194 == variableId) {
            setVm((kr.dravevel.neonote2022.viewmodel.MoreViewModel) variable);
        }
        else if (86 == variableId) {
            setMoreFragmentModel((kr.dravevel.neonote2022.model.MoreFragmentModel) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves observation of local field 0 to the new model before the
     * field is stored. Bit 0x1 then dirties every user-model expression, and
     * notifyPropertyChanged(182) tells listeners on this binding that the variable changed.
     */
    public void setUserModel(@Nullable kr.dravevel.neonote2022.model.UserModel UserModel) {
        updateRegistration(0, UserModel);
        this.mUserModel = UserModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(182);
        super.requestRebind();
    }
    /**
     * Only stores the reference: it sets no dirty bit, notifies nothing and requests no rebind.
     */
    public void setVm(@Nullable kr.dravevel.neonote2022.viewmodel.MoreViewModel Vm) {
        this.mVm = Vm;
    }
    /**
     * Same order as setUserModel, but for local field 1 and bit 0x2, which only the pen-button
     * mask 0x282 contains.
     */
    public void setMoreFragmentModel(@Nullable kr.dravevel.neonote2022.model.MoreFragmentModel MoreFragmentModel) {
        updateRegistration(1, MoreFragmentModel);
        this.mMoreFragmentModel = MoreFragmentModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    /**
     * Same order for local field 2 and bit 0x4, which only the background mask 0x304 contains.
     */
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        updateRegistration(2, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    /**
     * Runs when an observed model reports a property change. localFieldId is the slot the model
     * was registered under; a true result means a rebind is needed, and an unknown slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserModel((kr.dravevel.neonote2022.model.UserModel) object, fieldId);
            case 1 :
                return onChangeMoreFragmentModel((kr.dravevel.neonote2022.model.MoreFragmentModel) object, fieldId);
            case 2 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 marks bit 0x1, which every user-model mask contains, so all three user values are
     * re-read. Ids 89, 45 and 155 set 0x10, 0x20 and 0x40 so that only the name, email or sync
     * flag is re-read. For example, id 45 gives 0x20, which hits mask 0x221 only, so only
     * accountName is rewritten. Other ids return false.
     */
    private boolean onChangeUserModel(kr.dravevel.neonote2022.model.UserModel UserModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 155) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 48 sets 0x80, which only mask 0x282 contains, so only the pen button text is recomputed.
     */
    private boolean onChangeMoreFragmentModel(kr.dravevel.neonote2022.model.MoreFragmentModel MoreFragmentModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 87 sets 0x100, which only mask 0x304 contains, so only the main image background is
     * reapplied.
     */
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so changes that arrive during this pass
        // stay set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each model is read into a local once. Every result starts at a default (null text,
        // visibility 0, false), so a null model yields null text, GONE visibility and the
        // setting_pen string.
        kr.dravevel.neonote2022.model.UserModel userModel = mUserModel;
        java.lang.String userModelName = null;
        kr.dravevel.neonote2022.model.MoreFragmentModel moreFragmentModel = mMoreFragmentModel;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.String userModelEmail = null;
        int userModelIsSyncEnableViewVISIBLEViewGONE = 0;
        java.lang.String themeItemModelMoreImage = null;
        boolean moreFragmentModelIsEmptyPenList = false;

        // 0x271 is the union of the three user-model masks, so all user-model reads are skipped
        // when none of them is hit.
        if ((dirtyFlags & 0x271L) != 0) {


            if (((dirtyFlags & 0x211L) != 0)) {


                    // read userModel.name
                    userModelName = ((userModel != null) ? userModel.getName() : null);
            }
            if (((dirtyFlags & 0x221L) != 0)) {


                    // read userModel.email
                    userModelEmail = ((userModel != null) ? userModel.getEmail() : null);
            }
            // isSyncEnable defaults to false here, which turns a missing user model into GONE for
            // both sync layouts.
            if (((dirtyFlags & 0x241L) != 0)) {

                    // read userModel.isSyncEnable
                    boolean userModelIsSyncEnable = false;
                    if (userModel != null) {
                        // read userModel.isSyncEnable
                        userModelIsSyncEnable = userModel.isSyncEnable();
                    }
                if((dirtyFlags & 0x241L) != 0) {
                    if(userModelIsSyncEnable) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read userModel.isSyncEnable ? View.VISIBLE : View.GONE
                    userModelIsSyncEnableViewVISIBLEViewGONE = ((userModelIsSyncEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

		java.lang.String settingPenBtnAndroidStringSettingPenSettingPenRegister = null;
        // The flag starts as false, so with no model the button shows setting_pen. The string is
        // looked up through settingPenBtn's resources on each pass that hits this mask.
        if ((dirtyFlags & 0x282L) != 0) {


            if (moreFragmentModel != null) {
                // read moreFragmentModel.emptyPenList
                moreFragmentModelIsEmptyPenList = moreFragmentModel.isEmptyPenList();
            }
            if((dirtyFlags & 0x282L) != 0) {
                if(moreFragmentModelIsEmptyPenList) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


            // read moreFragmentModel.emptyPenList ? @string/setting_pen_register : @string/setting_pen
            settingPenBtnAndroidStringSettingPenSettingPenRegister = moreFragmentModelIsEmptyPenList ? settingPenBtn.getResources().getString(R.string.setting_pen_register) : settingPenBtn.getResources().getString(R.string.setting_pen);
        }
        // With no theme model the string stays null, and that null is still passed on to
        // setBackground.
        if ((dirtyFlags & 0x304L) != 0) {


            if (themeItemModel != null) {
                // read themeItemModel.moreImage
                themeItemModelMoreImage = themeItemModel.getMoreImage();
            }
        }
        // Each view write repeats the mask of the value it uses, so a view is touched only when
        // its source may have changed. For example, after setThemeItemModel alone only bit 0x4 is
        // set, and only mainImage is updated.
        if ((dirtyFlags & 0x221L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountName, userModelEmail);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setBackground(this.mainImage, themeItemModelMoreImage);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingPenBtn, settingPenBtnAndroidStringSettingPenSettingPenRegister);
        }
        // One computed value drives both layouts, so they change visibility together.
        if ((dirtyFlags & 0x241L) != 0) {

            this.settingSyncLayout.setVisibility(userModelIsSyncEnableViewVISIBLEViewGONE);
            this.syncLayout.setVisibility(userModelIsSyncEnableViewVISIBLEViewGONE);
        }
        // Bits 0x1, 0x10 and 0x200 reach this write, meaning a new user model, a name change or a
        // full refresh.
        if ((dirtyFlags & 0x211L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, userModelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
