/*
 * Binds the pen settings view model and the theme model to the screen's two switches, and records
 * changes as bits in a dirty-flag mask so that each rebind touches only the affected views.
 * Setters and change callbacks set bits in mDirtyFlags under a lock and then request a rebind.
 * executeBindings later takes and clears the mask, reads only the inputs whose bits are set, moves
 * listeners onto the view model's observable fields, sets the checked states, and passes the
 * theme's p1 value to both switches through setSwitchTrack. The constructor looks up each view
 * once by its index into a bindings array built from the id table.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class FragmentSettingPenBindingImpl extends FragmentSettingPenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0, 1 and 2 (the root and the two
        // switches) have no entry here, and the constructor clears the tags of those three views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_pen_title_layout, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.setting_pen_title, 5);
        sViewsWithIds.put(R.id.setting_pen_register, 6);
        sViewsWithIds.put(R.id.setting_pen_connected_text, 7);
        sViewsWithIds.put(R.id.setting_pen_connected_list, 8);
        sViewsWithIds.put(R.id.setting_pen_not_connect_text, 9);
        sViewsWithIds.put(R.id.setting_pen_not_connect_list, 10);
        sViewsWithIds.put(R.id.setting_pen_info_text, 11);
        sViewsWithIds.put(R.id.setting_pen_history_transfer_layout, 12);
        sViewsWithIds.put(R.id.setting_pen_history_transfer, 13);
        sViewsWithIds.put(R.id.setting_pen_auto_move_on_writing_layout, 14);
        sViewsWithIds.put(R.id.setting_pen_auto_move_on_writing_title, 15);
        sViewsWithIds.put(R.id.setting_pen_auto_move_on_writing_desc, 16);
        sViewsWithIds.put(R.id.setting_pen_show_offline_popup_on_connect_layout, 17);
        sViewsWithIds.put(R.id.setting_pen_show_offline_popup_on_connect_title, 18);
        sViewsWithIds.put(R.id.setting_pen_show_offline_popup_on_connect_desc, 19);
        sViewsWithIds.put(R.id.setting_pen_stylus_info_txt, 20);
        sViewsWithIds.put(R.id.setting_pen_stylus_info_layout, 21);
        sViewsWithIds.put(R.id.setting_pen_stylus_manage, 22);
    }
    /**
     * The root ConstraintLayout from slot 0. Only this subclass keeps a field for it, because the
     * base class declares none.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentSettingPenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array of 23 slots: indices 3 to 22
        // come from sViewsWithIds, and slots 0 to 2 are also filled. The private constructor then
        // casts each slot to its view field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentSettingPenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields and matches ids 0, 1 and 2 in
        // onFieldChange. Each cast must agree with the slot in sViewsWithIds: for example,
        // btn_back is put at 4, and bindings[4] is cast to Button.
        super(bindingComponent, root, 3
            , (android.widget.Switch) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.Switch) bindings[2]
            );
        this.autoMoveOnWritingSwitch.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.showOfflinePopupOnConnectSwitch.setTag(null);
        // setRootTag stores this binding on the root view, so that a later lookup of the binding
        // for that view can find this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass. The switches therefore
        // receive a state even if no variable is ever set, and in that case both end up unchecked.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the catch-all bit because it appears in every mask that executeBindings
                // tests (0x2b, 0x29, 0x2a and 0x34). A full invalidation therefore re-reads every
                // input and updates every view, which also makes it harmless that this assignment
                // discards any older bits.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a recorded change that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the variable id. 139 and 163 are the same ids that the two setters pass to
        // notifyPropertyChanged. An unknown id returns false and changes nothing, and a value of
        // the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (139 == variableId) {
            setSettingPenViewModel((kr.dravevel.neonote2022.viewmodel.SettingPenViewModel) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSettingPenViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.SettingPenViewModel SettingPenViewModel) {
        // The view model itself is never registered as an observable; only its two
        // ObservableFields are, inside executeBindings. Bit 0x8 falls within masks 0x2b, 0x29 and
        // 0x2a (for example, 0x8 & 0x29 = 0x8), so replacing the view model re-reads both fields
        // and both checked states.
        this.mSettingPenViewModel = SettingPenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(139);
        super.requestRebind();
    }
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Moves the listener for local field 2 from the previous theme model to this one, or
        // removes it when the new value is null. Later property changes on the new model then
        // arrive in onFieldChange case 2.
        updateRegistration(2, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId tells which registration fired: 0 and 1 are the view model's two
        // ObservableFields registered in executeBindings, and 2 is the theme model. Returning true
        // tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeSettingPenViewModelAutoShowOfflineTransferScreen(((androidx.databinding.ObservableField<java.lang.Boolean>) object), fieldId);
            case 1 :
                return onChangeSettingPenViewModelAutoMoveOnWritingSwitch(((androidx.databinding.ObservableField<java.lang.Boolean>) object), fieldId);
            case 2 :
                return onChangeThemeItemModel(((kr.dravevel.neonote2022.model.ThemeItemModel) object), fieldId);
        }
        return false;
    }
    private boolean onChangeSettingPenViewModelAutoShowOfflineTransferScreen(androidx.databinding.ObservableField<java.lang.Boolean> SettingPenViewModelAutoShowOfflineTransferScreen, int fieldId) {
        // An ObservableField reports a change of its value with field id 0, so any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingPenViewModelAutoMoveOnWritingSwitch(androidx.databinding.ObservableField<java.lang.Boolean> SettingPenViewModelAutoMoveOnWritingSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // For the theme model, id 0 means all properties changed and sets 0x4, while id 97 sets
        // 0x10, the bit that the flag mapping names themeItemModel.p1. Both bits fall only within
        // mask 0x34, so either change re-reads p1 and updates only the switch tracks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the mask and zeroes it inside the lock. A change recorded while this method runs
        // then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.isAutoShowOfflineTransferScreen
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsAutoShowOfflineTransferScreen = null;
        // viewModel.isAutoMoveOnWritingSwitch != null
        boolean viewModelIsAutoMoveOnWritingSwitchJavaLangObjectNull = false;
        // viewModel.isAutoShowOfflineTransferScreen.get()
        boolean viewModelIsAutoShowOfflineTransferScreenGet = false;
        // themeItemModel.p1
        java.lang.String themeItemModelP1 = null;
        // viewModel.isAutoShowOfflineTransferScreen != null
        boolean viewModelIsAutoShowOfflineTransferScreenJavaLangObjectNull = false;
        // viewModel
        kr.dravevel.neonote2022.viewmodel.SettingPenViewModel viewModel = mSettingPenViewModel;
        // viewModel.isAutoMoveOnWritingSwitch
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsAutoMoveOnWritingSwitch = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // themeItemModel
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        // viewModel.isAutoMoveOnWritingSwitch.get()
        boolean viewModelIsAutoMoveOnWritingSwitchGet = false;


        // 0x2b is 0x20|0x8|0x2|0x1, so this block runs after a full invalidation, a view model
        // replacement, or a change to either field. For example, toggling the auto-move field sets
        // only 0x2: 0x2 & 0x29 = 0 skips the offline field, while 0x2 & 0x2a = 0x2 re-reads the
        // auto-move field.
        if ((dirtyFlags & 0x2bL) != 0) {



                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            // When the view model is null, both field locals stay null, so the registrations below
            // drop their listeners and both switches are set unchecked.
            if (viewModelJavaLangObjectNull) {


                if ((dirtyFlags & 0x29L) != 0) {

                        // read viewModel.isAutoShowOfflineTransferScreen
                        viewModelIsAutoShowOfflineTransferScreen = viewModel.isAutoShowOfflineTransferScreen();
                }
                if ((dirtyFlags & 0x2aL) != 0) {

                        // read viewModel.isAutoMoveOnWritingSwitch
                        viewModelIsAutoMoveOnWritingSwitch = viewModel.isAutoMoveOnWritingSwitch();
                }
            }
            // Moves the registration onto the field just read, or clears it when that field is
            // null. This matters when a new view model supplies a different ObservableField
            // instance.
            if ((dirtyFlags & 0x29L) != 0) {
                updateRegistration(0, viewModelIsAutoShowOfflineTransferScreen);
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                updateRegistration(1, viewModelIsAutoMoveOnWritingSwitch);
            }


                // read viewModel.isAutoShowOfflineTransferScreen != null
                viewModelIsAutoShowOfflineTransferScreenJavaLangObjectNull = (viewModelIsAutoShowOfflineTransferScreen) != (null);
                // read viewModel.isAutoMoveOnWritingSwitch != null
                viewModelIsAutoMoveOnWritingSwitchJavaLangObjectNull = (viewModelIsAutoMoveOnWritingSwitch) != (null);
            // safeUnbox turns a null Boolean into false, so an unset field leaves its switch
            // unchecked instead of throwing.
            if (viewModelIsAutoShowOfflineTransferScreenJavaLangObjectNull) {


                // read viewModel.isAutoShowOfflineTransferScreen.get()
                viewModelIsAutoShowOfflineTransferScreenGet = ViewDataBinding.safeUnbox(viewModelIsAutoShowOfflineTransferScreen.get());
            }
            if (viewModelIsAutoMoveOnWritingSwitchJavaLangObjectNull) {


                // read viewModel.isAutoMoveOnWritingSwitch.get()
                viewModelIsAutoMoveOnWritingSwitchGet = ViewDataBinding.safeUnbox(viewModelIsAutoMoveOnWritingSwitch.get());
            }
        }
        // 0x34 is 0x20|0x10|0x4. When the theme model is null, p1 stays null, and that null is
        // still passed to setSwitchTrack below.
        if ((dirtyFlags & 0x34L) != 0) {



                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        // Each view update uses the same mask that guarded the computation of its value, so views
        // whose inputs did not change are left untouched.
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.autoMoveOnWritingSwitch, viewModelIsAutoMoveOnWritingSwitchGet);
        }
        // Both switches receive the same p1 value, so a theme change updates their tracks
        // together.
        if ((dirtyFlags & 0x34L) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSwitchTrack(this.autoMoveOnWritingSwitch, themeItemModelP1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSwitchTrack(this.showOfflinePopupOnConnectSwitch, themeItemModelP1);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.showOfflinePopupOnConnectSwitch, viewModelIsAutoShowOfflineTransferScreenGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isAutoShowOfflineTransferScreen
        flag 1 (0x2L): viewModel.isAutoMoveOnWritingSwitch
        flag 2 (0x4L): themeItemModel
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): themeItemModel.p1
        flag 5 (0x20L): null
    flag mapping end*/
}
