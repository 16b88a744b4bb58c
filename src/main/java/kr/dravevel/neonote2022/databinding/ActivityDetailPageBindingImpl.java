/*
 * Binds the detail-page layout to a DetailPageViewModel and a ThemeItemModel, turning the model's
 * observable fields and LiveData into text, visibility, switch state and pen-preview styling on
 * the views. Setters and observable change callbacks only set bits in mDirtyFlags and ask for a
 * rebind; executeBindings later takes all pending bits at once, recomputes only the values whose
 * bits are set and pushes them to the matching views. Each observable is re-registered under a
 * fixed slot (0–14) whenever its value is recomputed, so a change to it calls onFieldChange with
 * that slot. The all-page switch is two-way: the model's value is shown inverted, and user toggles
 * are written back inverted through an InverseBindingListener.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.viewmodel.DetailPageViewModel;
import kr.dravevel.neonote2022.widget.FloatingToolbarLayout;
import kr.dravevel.neonote2022.widget.HackyViewPager;

/**
 * Holds the views found by mapBindings and one 64-bit dirty mask shared by the setters, the change
 * callbacks and executeBindings, all guarded by synchronizing on this.
 */
public class ActivityDetailPageBindingImpl extends ActivityDetailPageBinding  {

    /**
     * Stays null because the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 21–30 in the bindings
        // array; the slots below 21 come from the layout's bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_header_layout, 21);
        sViewsWithIds.put(R.id.btn_detail_back, 22);
        sViewsWithIds.put(R.id.btn_smart_pen, 23);
        sViewsWithIds.put(R.id.btn_edit_mode, 24);
        sViewsWithIds.put(R.id.btn_show_page_list, 25);
        sViewsWithIds.put(R.id.date_layout, 26);
        sViewsWithIds.put(R.id.render_layout, 27);
        sViewsWithIds.put(R.id.viewpager, 28);
        sViewsWithIds.put(R.id.page_list_layout, 29);
        sViewsWithIds.put(R.id.drawer_footer_btn_add_page, 30);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView1;
    /**
     * Bound views without an id are kept only here, since the base class exposes just the
     * id-bearing views.
     */
    @NonNull
    private final FrameLayout mboundView16;
    @NonNull
    private final TextView mboundView17;
    @NonNull
    private final ConstraintLayout mboundView18;
    @NonNull
    private final View mboundView3;
    @NonNull
    private final TextView mboundView6;
    // listeners
    // Writes the switch state back into viewModel.isAllPage, inverted
    private InverseBindingListener drawerFooterSwitchAllpageandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the switch's checked state changes; the new state is read straight from
            // the widget rather than from any cached value.
            boolean activityDetailPageBindingDrawerFooterSwitchAllpageChecked = drawerFooterSwitchAllpage.isChecked();
            DetailPageViewModel viewModel = mViewModel;
            // If no view model or no isAllPage field is set yet, the toggle is dropped and only
            // the switch itself shows the change. Example: checked true writes isAllPage = false,
            // which the next bind turns back into checked = true, so the round trip is stable.
            if (viewModel != null) {
                ObservableBoolean viewModelIsAllPage = viewModel.getIsAllPage();
                if (viewModelIsAllPage != null) {
                    viewModelIsAllPage.set(!activityDetailPageBindingDrawerFooterSwitchAllpageChecked);
                }
            }
        }
    };

    /**
     * Bits 0x1–0x2000 stand for observable slots 0–13, 0x4000 for the theme model (slot 14 or
     * setter), 0x8000 for setViewModel, 0x10000 for theme field 97 and 0x20000 for invalidateAll.
     * Starting at -1 marks every bit as pending before the constructor's invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public ActivityDetailPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the size of the bindings array: slots 0–20 are bound views and 21–30 are the
        // id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityDetailPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of observable slots (0–14) that onFieldChange dispatches on; the casts
        // pick the id-bearing views out of their slots in the bindings array.
        super(bindingComponent, root, 15
            , (ImageView) bindings[22]
            , (ImageView) bindings[24]
            , (ImageView) bindings[25]
            , (ImageView) bindings[23]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[26]
            , (FrameLayout) bindings[8]
            , (TextView) bindings[5]
            , (FrameLayout) bindings[12]
            , (ImageView) bindings[30]
            , (ConstraintLayout) bindings[15]
            , (ConstraintLayout) bindings[13]
            , (Switch) bindings[14]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[20]
            , (TextView) bindings[10]
            , (FloatingToolbarLayout) bindings[7]
            , (View) bindings[11]
            , (LinearLayout) bindings[21]
            , (ConstraintLayout) bindings[29]
            , (ConstraintLayout) bindings[27]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[19]
            , (HackyViewPager) bindings[28]
            );
        // mapBindings located these views by their layout tags; clearing the tags keeps them from
        // being matched again and leaves the tag free.
        this.btnSmartPenBadge.setTag(null);
        this.detailDimLayout.setTag(null);
        this.detailPageTitle.setTag(null);
        this.drawerFooter.setTag(null);
        this.drawerFooterDigitalLayout.setTag(null);
        this.drawerFooterRealLayout.setTag(null);
        this.drawerFooterSwitchAllpage.setTag(null);
        this.drawerHeaderLayout.setTag(null);
        this.drawerLayout.setTag(null);
        this.drawerPageList.setTag(null);
        this.drawerTitle.setTag(null);
        this.floatingToolbarLayout.setTag(null);
        this.footerSeparator.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView16 = (FrameLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (ConstraintLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.smartPenLayout.setTag(null);
        this.txtPageCount.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then schedules the first
        // full bind so every view gets its initial value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x20000 is enough, because every mask tested in executeBindings
                // includes that bit, so everything is recomputed and the switch listener is
                // installed.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including those that only a theme change or the view model setter
            // set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 163 routes to the theme model and 191 to the view model; the same numbers are passed to
        // notifyPropertyChanged in the setters, and any other id returns false so the caller knows
        // it was not handled.
        if (163 == variableId) {
            setThemeItemModel((ThemeItemModel) variable);
        }
        else if (191 == variableId) {
            setViewModel((DetailPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThemeItemModel(@Nullable ThemeItemModel ThemeItemModel) {
        // The theme model itself is observed in slot 14, so its later property changes reach
        // onChangeThemeItemModel; registering again drops the listener on any earlier model.
        updateRegistration(14, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable DetailPageViewModel ViewModel) {
        // The view model is not observed as a whole; only its fields are, and they are
        // re-registered when bit 0x8000 forces them to be recomputed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(191);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number chosen in each updateRegistration call picks the handler; a slot not
        // listed returns false and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConnectedPenCount((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelIsAllPage((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelPageUpdatedDate((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelNotebookTitle((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelSmartPenThickness((MutableLiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelConnectedPenString((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelIsCustomList((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelIsOpenPageList((MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelHasPages((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelPageTitle((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeViewModelStringPageCount((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeViewModelIsDigitalNote((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelSmartPenColor((MutableLiveData<Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelIsPortrait((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeThemeItemModel((ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConnectedPenCount(ObservableInt ViewModelConnectedPenCount, int fieldId) {
        // Each handler reacts only to fieldId 0, which these observable holders report when their
        // value is set, and marks its own bit; returning true makes the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAllPage(ObservableBoolean ViewModelIsAllPage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPageUpdatedDate(ObservableField<String> ViewModelPageUpdatedDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotebookTitle(ObservableField<String> ViewModelNotebookTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmartPenThickness(MutableLiveData<Integer> ViewModelSmartPenThickness, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConnectedPenString(ObservableField<String> ViewModelConnectedPenString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCustomList(ObservableBoolean ViewModelIsCustomList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOpenPageList(MutableLiveData<Boolean> ViewModelIsOpenPageList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasPages(ObservableBoolean ViewModelHasPages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPageTitle(ObservableField<String> ViewModelPageTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStringPageCount(ObservableField<String> ViewModelStringPageCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsDigitalNote(ObservableBoolean ViewModelIsDigitalNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmartPenColor(MutableLiveData<Integer> ViewModelSmartPenColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPortrait(ObservableBoolean ViewModelIsPortrait, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeItemModel(ThemeItemModel ThemeItemModel, int fieldId) {
        // A whole-object change marks the same bit as the setter, while field 97 marks 0x10000;
        // both bits are in the 0x34000 mask that refreshes the switch track.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the mask and clearing it under one lock means any change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both models are read once into locals so the whole pass uses the same pair even if a
        // setter runs at the same time.
        ThemeItemModel themeItemModel = mThemeItemModel;
        DetailPageViewModel viewModel = mViewModel;
        // Computed outside the view-model block because the 0x2bfff mask below leaves out 0x4000
        // and 0x10000, so a theme-only change must still reach the switch track. A null theme
        // model yields null.
        String themeItemModelP1 = (dirtyFlags & 0x34000L) != 0 && themeItemModel != null ? themeItemModel.getP1() : null;
        int emptyPageVisibility;
        int digitalLayoutVisibility;
        String pageUpdatedDateText;
        String notebookTitleText;
        String connectedPenText;
        int drawerFooterVisibility;
        int portraitVisibility;
        int pageListVisibility;
        String pageTitleText;
        int smartPenThicknessValue;
        int smartPenColorValue;
        int smartPenLayoutVisibility;
        int drawerHeaderVisibility;
        int realLayoutVisibility;
        boolean switchAllPageChecked;
        int dimLayoutVisibility;
        String pageCountText;
        int floatingToolbarVisibility;
        // 0x2bfff covers invalidateAll, setViewModel and slots 0–13. When none of these is set,
        // the else branch zeroes the locals, and those values are never applied because each view
        // update below tests the same mask as its section.
        if ((dirtyFlags & 0x2bfffL) != 0) {
            // 0x28001 is invalidateAll, a new view model or slot 0; this pattern of 0x20000 |
            // 0x8000 | own bit repeats in each section below.
            long connectedPenCountDirty = dirtyFlags & 0x28001L;
            if (connectedPenCountDirty != 0) {
                ObservableInt viewModelConnectedPenCount;
                if (viewModel != null) {
                    viewModelConnectedPenCount = viewModel.getConnectedPenCount();
                } else {
                    viewModelConnectedPenCount = null;
                }
                // Re-registering here follows a replaced observable: the old one is dropped and
                // the new one is watched in slot 0. With a null view model the slot is cleared.
                updateRegistration(0, viewModelConnectedPenCount);
                // A missing view model or count reads as 0. Example: a count of 2 gives
                // noPenConnected false, so both the pen layout and the toolbar become VISIBLE.
                boolean noPenConnected = (viewModelConnectedPenCount != null ? viewModelConnectedPenCount.get() : 0) == 0;
                if (connectedPenCountDirty != 0) {
                    if (noPenConnected) {
                        dirtyFlags |= 0x8000000L | 0x200000000L;
                    } else {
                        dirtyFlags |= 0x4000000L | 0x100000000L;
                    }
                }
                // no pen: pen layout invisible, toolbar gone
                smartPenLayoutVisibility = noPenConnected ? View.INVISIBLE : View.VISIBLE;
                floatingToolbarVisibility = noPenConnected ? View.GONE : View.VISIBLE;
            } else {
                smartPenLayoutVisibility = 0;
                floatingToolbarVisibility = 0;
            }
            if ((dirtyFlags & 0x28002L) != 0) {
                ObservableBoolean viewModelIsAllPage;
                if (viewModel != null) {
                    viewModelIsAllPage = viewModel.getIsAllPage();
                } else {
                    viewModelIsAllPage = null;
                }
                updateRegistration(1, viewModelIsAllPage);
                // The switch shows the inverse of isAllPage, and a missing field reads as false,
                // so the switch starts checked.
                switchAllPageChecked = !(viewModelIsAllPage != null ? viewModelIsAllPage.get() : false);
            } else {
                switchAllPageChecked = false;
            }
            if ((dirtyFlags & 0x28004L) != 0) {
                ObservableField<String> viewModelPageUpdatedDate;
                if (viewModel != null) {
                    viewModelPageUpdatedDate = viewModel.getPageUpdatedDate();
                } else {
                    viewModelPageUpdatedDate = null;
                }
                updateRegistration(2, viewModelPageUpdatedDate);
                pageUpdatedDateText = viewModelPageUpdatedDate != null ? viewModelPageUpdatedDate.get() : null;
            } else {
                pageUpdatedDateText = null;
            }
            long notebookTitleDirty = dirtyFlags & 0x28008L;
            if (notebookTitleDirty != 0) {
                ObservableField<String> viewModelNotebookTitle;
                if (viewModel != null) {
                    viewModelNotebookTitle = viewModel.getNotebookTitle();
                } else {
                    viewModelNotebookTitle = null;
                }
                updateRegistration(3, viewModelNotebookTitle);
                notebookTitleText = viewModelNotebookTitle != null ? viewModelNotebookTitle.get() : null;
                boolean viewModelNotebookTitleGetIsNull = notebookTitleText == null;
                if (notebookTitleDirty != 0) {
                    dirtyFlags |= viewModelNotebookTitleGetIsNull ? 0x20000000L : 0x10000000L;
                }
                // A null notebook title hides the drawer header entirely rather than showing an
                // empty title.
                drawerHeaderVisibility = viewModelNotebookTitleGetIsNull ? View.GONE : View.VISIBLE;
            } else {
                drawerHeaderVisibility = 0;
                notebookTitleText = null;
            }
            if ((dirtyFlags & 0x28010L) != 0) {
                MutableLiveData<Integer> viewModelSmartPenThickness;
                if (viewModel != null) {
                    viewModelSmartPenThickness = viewModel.getSmartPenThickness();
                } else {
                    viewModelSmartPenThickness = null;
                }
                updateLiveDataRegistration(4, viewModelSmartPenThickness);
                // safeUnbox turns a null LiveData value into 0. LiveData sources go through
                // updateLiveDataRegistration, which in this library observes them only once a
                // lifecycle owner is set on the binding.
                smartPenThicknessValue = ViewDataBinding.safeUnbox(viewModelSmartPenThickness != null ? viewModelSmartPenThickness.getValue() : null);
            } else {
                smartPenThicknessValue = 0;
            }
            if ((dirtyFlags & 0x28020L) != 0) {
                ObservableField<String> viewModelConnectedPenString;
                if (viewModel != null) {
                    viewModelConnectedPenString = viewModel.getConnectedPenString();
                } else {
                    viewModelConnectedPenString = null;
                }
                updateRegistration(5, viewModelConnectedPenString);
                connectedPenText = viewModelConnectedPenString != null ? viewModelConnectedPenString.get() : null;
            } else {
                connectedPenText = null;
            }
            long isCustomListDirty = dirtyFlags & 0x28040L;
            if (isCustomListDirty != 0) {
                ObservableBoolean viewModelIsCustomList;
                if (viewModel != null) {
                    viewModelIsCustomList = viewModel.getIsCustomList();
                } else {
                    viewModelIsCustomList = null;
                }
                updateRegistration(6, viewModelIsCustomList);
                boolean viewModelIsCustomListGet = viewModelIsCustomList != null ? viewModelIsCustomList.get() : false;
                if (isCustomListDirty != 0) {
                    dirtyFlags |= viewModelIsCustomListGet ? 0x2000000000L : 0x1000000000L;
                }
                // A custom list hides the drawer footer; otherwise, including with no view model,
                // the footer is VISIBLE.
                drawerFooterVisibility = viewModelIsCustomListGet ? View.GONE : View.VISIBLE;
            } else {
                drawerFooterVisibility = 0;
            }
            long isOpenPageListDirty = dirtyFlags & 0x28080L;
            if (isOpenPageListDirty != 0) {
                MutableLiveData<Boolean> viewModelIsOpenPageList;
                if (viewModel != null) {
                    viewModelIsOpenPageList = viewModel.getIsOpenPageList();
                } else {
                    viewModelIsOpenPageList = null;
                }
                updateLiveDataRegistration(7, viewModelIsOpenPageList);
                boolean isOpenPageList = ViewDataBinding.safeUnbox(viewModelIsOpenPageList != null ? viewModelIsOpenPageList.getValue() : null);
                if (isOpenPageListDirty != 0) {
                    dirtyFlags |= isOpenPageList ? 0x800000000L : 0x400000000L;
                }
                // A null LiveData value unboxes to false, so the dim layout stays GONE until the
                // page list is reported open.
                dimLayoutVisibility = isOpenPageList ? View.VISIBLE : View.GONE;
            } else {
                dimLayoutVisibility = 0;
            }
            long hasPagesDirty = dirtyFlags & 0x28100L;
            if (hasPagesDirty != 0) {
                ObservableBoolean viewModelHasPages;
                if (viewModel != null) {
                    viewModelHasPages = viewModel.getHasPages();
                } else {
                    viewModelHasPages = null;
                }
                updateRegistration(8, viewModelHasPages);
                boolean viewModelHasPagesGet = viewModelHasPages != null ? viewModelHasPages.get() : false;
                if (hasPagesDirty != 0) {
                    if (viewModelHasPagesGet) {
                        dirtyFlags |= 0x200000L | 0x2000000L;
                    } else {
                        dirtyFlags |= 0x100000L | 0x1000000L;
                    }
                }
                // The page list and the empty-state views are exact opposites. Example: hasPages
                // false gives the list GONE and the empty views VISIBLE.
                pageListVisibility = viewModelHasPagesGet ? View.VISIBLE : View.GONE;
                emptyPageVisibility = viewModelHasPagesGet ? View.GONE : View.VISIBLE;
            } else {
                pageListVisibility = 0;
                emptyPageVisibility = 0;
            }
            if ((dirtyFlags & 0x28200L) != 0) {
                ObservableField<String> viewModelPageTitle;
                if (viewModel != null) {
                    viewModelPageTitle = viewModel.getPageTitle();
                } else {
                    viewModelPageTitle = null;
                }
                updateRegistration(9, viewModelPageTitle);
                pageTitleText = viewModelPageTitle != null ? viewModelPageTitle.get() : null;
            } else {
                pageTitleText = null;
            }
            if ((dirtyFlags & 0x28400L) != 0) {
                ObservableField<String> viewModelStringPageCount;
                if (viewModel != null) {
                    viewModelStringPageCount = viewModel.getStringPageCount();
                } else {
                    viewModelStringPageCount = null;
                }
                updateRegistration(10, viewModelStringPageCount);
                pageCountText = viewModelStringPageCount != null ? viewModelStringPageCount.get() : null;
            } else {
                pageCountText = null;
            }
            long isDigitalNoteDirty = dirtyFlags & 0x28800L;
            if (isDigitalNoteDirty != 0) {
                ObservableBoolean viewModelIsDigitalNote;
                if (viewModel != null) {
                    viewModelIsDigitalNote = viewModel.getIsDigitalNote();
                } else {
                    viewModelIsDigitalNote = null;
                }
                updateRegistration(11, viewModelIsDigitalNote);
                boolean viewModelIsDigitalNoteGet = viewModelIsDigitalNote != null ? viewModelIsDigitalNote.get() : false;
                if (isDigitalNoteDirty != 0) {
                    if (viewModelIsDigitalNoteGet) {
                        dirtyFlags |= 0x80000L | 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000L | 0x40000000L;
                    }
                }
                // The digital and real footer layouts are mutually exclusive; a missing flag
                // counts as not digital, so the real layout shows.
                digitalLayoutVisibility = viewModelIsDigitalNoteGet ? View.VISIBLE : View.GONE;
                realLayoutVisibility = viewModelIsDigitalNoteGet ? View.GONE : View.VISIBLE;
            } else {
                realLayoutVisibility = 0;
                digitalLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x29000L) != 0) {
                MutableLiveData<Integer> viewModelSmartPenColor;
                if (viewModel != null) {
                    viewModelSmartPenColor = viewModel.getSmartPenColor();
                } else {
                    viewModelSmartPenColor = null;
                }
                updateLiveDataRegistration(12, viewModelSmartPenColor);
                // The color comes from LiveData like the thickness; null becomes 0 before it
                // reaches changeColor.
                smartPenColorValue = ViewDataBinding.safeUnbox(viewModelSmartPenColor != null ? viewModelSmartPenColor.getValue() : null);
            } else {
                smartPenColorValue = 0;
            }
            long isPortraitDirty = dirtyFlags & 0x2a000L;
            if (isPortraitDirty != 0) {
                ObservableBoolean viewModelIsPortrait;
                if (viewModel != null) {
                    viewModelIsPortrait = viewModel.getIsPortrait();
                } else {
                    viewModelIsPortrait = null;
                }
                updateRegistration(13, viewModelIsPortrait);
                boolean viewModelIsPortraitGet = viewModelIsPortrait != null ? viewModelIsPortrait.get() : false;
                if (isPortraitDirty != 0) {
                    dirtyFlags |= viewModelIsPortraitGet ? 0x800000L : 0x400000L;
                }
                // The view in slot 1 is shown only when the portrait flag is true; a missing flag
                // hides it.
                portraitVisibility = viewModelIsPortraitGet ? View.VISIBLE : View.GONE;
            } else {
                portraitVisibility = 0;
            }
        } else {
            // Reached only when no view-model bit is pending, for example after a theme-only
            // change; none of these defaults reach a view because every view update below is
            // guarded by a mask that is also clear.
            pageTitleText = null;
            connectedPenText = null;
            drawerFooterVisibility = 0;
            digitalLayoutVisibility = 0;
            notebookTitleText = null;
            realLayoutVisibility = 0;
            dimLayoutVisibility = 0;
            switchAllPageChecked = false;
            drawerHeaderVisibility = 0;
            pageListVisibility = 0;
            floatingToolbarVisibility = 0;
            emptyPageVisibility = 0;
            pageCountText = null;
            pageUpdatedDateText = null;
            portraitVisibility = 0;
            smartPenLayoutVisibility = 0;
            smartPenColorValue = 0;
            smartPenThicknessValue = 0;
        }
        // Each view is updated under the same mask that computed its value, so unchanged views are
        // not touched.
        if ((dirtyFlags & 0x28020L) != 0) {
            TextViewBindingAdapter.setText(this.btnSmartPenBadge, connectedPenText);
        }
        if ((dirtyFlags & 0x28080L) != 0) {
            this.detailDimLayout.setVisibility(dimLayoutVisibility);
        }
        if ((dirtyFlags & 0x28200L) != 0) {
            TextViewBindingAdapter.setText(this.detailPageTitle, pageTitleText);
        }
        if ((dirtyFlags & 0x28040L) != 0) {
            this.drawerFooter.setVisibility(drawerFooterVisibility);
        }
        if ((dirtyFlags & 0x28800L) != 0) {
            this.drawerFooterDigitalLayout.setVisibility(digitalLayoutVisibility);
            this.drawerFooterRealLayout.setVisibility(realLayoutVisibility);
            // The separator follows the real layout's visibility, so it disappears together with
            // it for digital notes.
            this.footerSeparator.setVisibility(realLayoutVisibility);
        }
        if ((dirtyFlags & 0x28002L) != 0) {
            // The checked state is set before the listener is installed on the first bind.
            CompoundButtonBindingAdapter.setChecked(this.drawerFooterSwitchAllpage, switchAllPageChecked);
        }
        if ((dirtyFlags & 0x34000L) != 0) {
            // The theme's P1 value, possibly null, is passed to the switch whenever the theme
            // model, its field 97 or invalidateAll is pending.
            DataBindingAdapter.setSwitchTrack(this.drawerFooterSwitchAllpage, themeItemModelP1);
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            // Only invalidateAll installs the inverse listener, so it is set once on the first
            // bind and again after any later invalidateAll, not on every pass.
            CompoundButtonBindingAdapter.setListeners(this.drawerFooterSwitchAllpage, null, drawerFooterSwitchAllpageandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x28008L) != 0) {
            this.drawerHeaderLayout.setVisibility(drawerHeaderVisibility);
            TextViewBindingAdapter.setText(this.drawerTitle, notebookTitleText);
        }
        if ((dirtyFlags & 0x28100L) != 0) {
            this.drawerPageList.setVisibility(pageListVisibility);
            // Slots 16 and 17 are the empty-state views and slot 18 shows together with the page
            // list.
            this.mboundView16.setVisibility(emptyPageVisibility);
            this.mboundView17.setVisibility(emptyPageVisibility);
            this.mboundView18.setVisibility(pageListVisibility);
        }
        if ((dirtyFlags & 0x28001L) != 0) {
            this.floatingToolbarLayout.setVisibility(floatingToolbarVisibility);
            this.smartPenLayout.setVisibility(smartPenLayoutVisibility);
        }
        if ((dirtyFlags & 0x2a000L) != 0) {
            this.mboundView1.setVisibility(portraitVisibility);
        }
        if ((dirtyFlags & 0x29000L) != 0) {
            // Color and thickness are applied to the same preview view under separate masks, so a
            // change to one does not reapply the other.
            DataBindingAdapter.changeColor(this.mboundView3, smartPenColorValue);
        }
        if ((dirtyFlags & 0x28010L) != 0) {
            DataBindingAdapter.changeThickness(this.mboundView3, smartPenThicknessValue);
        }
        if ((dirtyFlags & 0x28004L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, pageUpdatedDateText);
        }
        if ((dirtyFlags & 0x28400L) != 0) {
            TextViewBindingAdapter.setText(this.txtPageCount, pageCountText);
        }
    }
}
