/*
 * Connects the replay screen's layout to a ReplayViewModel and a ThemeItemModel. The constructor
 * locates the views, creates four click listeners and marks everything dirty; executeBindings
 * later copies current values into the views. Each observable the view model exposes is registered
 * under a local field index, and onFieldChange turns a change notification on that index into one
 * bit of mDirtyFlags, as the two variable setters do for whole variables. executeBindings
 * snapshots and clears those bits, re-reads only the observables whose masks match, writes the
 * affected views and then runs the included loading layout's binding. Clicks come back through
 * _internalCallbackOnClick, which forwards each button to a view model method.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.dravevel.neonote2022.R;

/**
 * Implements OnClickListener.Listener so that the four listener objects, created with ids 1 to 4,
 * all route their clicks back into _internalCallbackOnClick here.
 */
public class ActivityReplayPageBindingImpl extends ActivityReplayPageBinding implements kr.dravevel.neonote2022.generated.callback.OnClickListener.Listener {

    /**
     * Describes one included layout: the root at slot 0 contains view_loading01, whose binding is
     * placed at slot 9 of the 13-slot array that mapBindings fills.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"view_loading01"},
            new int[] {9},
            new int[] {kr.dravevel.neonote2022.R.layout.view_loading01});
        // Views that carry ids but have no expressions, mapped to slots 10 to 12 so mapBindings
        // can still hand them to the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.replay_header_layout, 10);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.replayView_frame, 11);
        sViewsWithIds.put(kr.dravevel.neonote2022.R.id.footerLayout, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Text views at slots 2 and 3, written from viewModel.playTime and viewModel.totalTime
     * respectively.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Listeners kept for the binding's lifetime; the number each is built with selects the case in
     * _internalCallbackOnClick, e.g. mCallback18 uses 1, is attached to btnPlaySpeed and so calls
     * changePlaySpeed.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * mapBindings walks the inflated tree under root and fills a 13-slot array using sIncludes and
     * sViewsWithIds; the private constructor then casts each slot to its view type.
     */
    public ActivityReplayPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityReplayPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 11 as the local field count, matching registration indices 0 to 10 used by
        // updateRegistration and onFieldChange; the other arguments are the views the base class
        // holds as public fields.
        super(bindingComponent, root, 11
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (kr.dravevel.neonote2022.databinding.ViewLoading01Binding) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.SeekBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // btnBackward and btnForward receive fixed string tags, while every other bound view below
        // has its tag cleared.
        this.btnBackward.setTag("back");
        this.btnForward.setTag("forward");
        this.btnPlay.setTag(null);
        this.btnPlaySpeed.setTag(null);
        setContainedBinding(this.loading01);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.seekBar.setTag(null);
        this.txtPlaySpeed.setTag(null);
        // Associates the root view with this binding so the binding can be looked up again from
        // that view.
        setRootTag(root);
        // listeners
        mCallback21 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 4);
        // Ids 1 to 4 are the cases matched in _internalCallbackOnClick; the listeners reach the
        // buttons only when executeBindings sees the 0x2000 full-refresh bit.
        mCallback19 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 2);
        mCallback20 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 3);
        mCallback18 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 1);
        // Called last so the first pass sees every field assigned; it replaces the all-ones
        // initial value of mDirtyFlags with just 0x2000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 is the full-refresh bit: every mask tested in executeBindings includes
                // it, so one pass re-reads every value and also attaches the listeners and loading
                // text.
                mDirtyFlags = 0x2000L;
        }
        // The included loading layout is invalidated as well, and the rebind is scheduled rather
        // than executed inline.
        loading01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has any dirty bit set or the included loading
            // binding reports its own pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loading01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id: 163 goes to setThemeItemModel and 191 to setViewModel. Any
        // other id changes nothing and returns false; a value of the wrong class for a known id
        // fails at the cast.
        boolean variableSet = true;
        if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else if (191 == variableId) {
            setViewModel((kr.dravevel.neonote2022.viewmodel.ReplayViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Registering at index 6 moves the change listener from the previous theme to the new one,
        // so later property changes reach onChangeThemeItemModel; a null model only drops the old
        // listener.
        updateRegistration(6, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            // 0x40 lies inside the 0x3040 mask, so the next pass calls getP1 again and re-applies
            // both seek bar drawables.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }
    public void setViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.ReplayViewModel ViewModel) {
        // The view model object itself is not registered; instead 0x800 is part of every
        // view-model mask, so the next pass re-reads all nine of its observables and moves each
        // registration to the new instance.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(191);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to the included binding so both use the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.loading01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the index given to updateRegistration to a handler that sets that observable's
        // dirty bit, e.g. index 3 (maxProgress) sets 0x8. Returning true tells the base class a
        // rebind is needed; an unknown index returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTotalTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeLoading01((kr.dravevel.neonote2022.databinding.ViewLoading01Binding) object, fieldId);
            case 3 :
                return onChangeViewModelMaxProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelEnabledBackward((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelEnabledForward((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
            case 7 :
                return onChangeViewModelPlaySpeedString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelIsPlay((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelPlayTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTotalTime(androidx.databinding.ObservableField<java.lang.String> ViewModelTotalTime, int fieldId) {
        // Field id 0 is the whole-object notification that ObservableField, ObservableInt and
        // ObservableBoolean send when their value is set; any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.databinding.ObservableInt ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading01(kr.dravevel.neonote2022.databinding.ViewLoading01Binding Loading01, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 is in none of the masks tested in executeBindings; the included
                    // layout is refreshed by the executeBindingsOn call that ends every pass.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxProgress(androidx.databinding.ObservableInt ViewModelMaxProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabledBackward(androidx.databinding.ObservableBoolean ViewModelEnabledBackward, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabledForward(androidx.databinding.ObservableBoolean ViewModelEnabledForward, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // A whole-object change sets the same 0x40 bit as replacing the model, while property id
        // 97 sets 0x1000; both lie inside 0x3040, so either makes the next pass read p1 again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaySpeedString(androidx.databinding.ObservableField<java.lang.String> ViewModelPlaySpeedString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPlay(androidx.databinding.ObservableBoolean ViewModelIsPlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayTime(androidx.databinding.ObservableField<java.lang.String> ViewModelPlayTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change notified while this pass runs
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the view model or one of its observables is null: text views get
        // null, the seek bar max and progress get 0, the button adapters receive false and the
        // loading layout becomes GONE.
        java.lang.String viewModelTotalTimeGet = null;
        int viewModelProgressGet = 0;
        java.lang.String viewModelPlayTimeGet = null;
        java.lang.String viewModelPlaySpeedStringGet = null;
        int viewModelMaxProgressGet = 0;
        boolean viewModelEnabledBackwardGet = false;
        boolean viewModelEnabledForwardGet = false;
        boolean viewModelIsPlayGet = false;
        boolean viewModelIsLoadingGet = false;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.String themeItemModelP1 = null;
        kr.dravevel.neonote2022.viewmodel.ReplayViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTotalTime = null;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt viewModelProgress = null;
        androidx.databinding.ObservableBoolean viewModelEnabledBackward = null;
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        androidx.databinding.ObservableInt viewModelMaxProgress = null;
        androidx.databinding.ObservableBoolean viewModelEnabledForward = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPlaySpeedString = null;
        androidx.databinding.ObservableBoolean viewModelIsPlay = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPlayTime = null;

        // 0x3040 combines full refresh (0x2000), p1 changed (0x1000) and theme replaced (0x40).
        if ((dirtyFlags & 0x3040L) != 0) {



                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        // 0x2fbb is the union of the full-refresh bit, the view-model bit 0x800 and the nine
        // observable bits; it omits 0x4 and 0x40, so a theme-only change skips every view-model
        // read.
        if ((dirtyFlags & 0x2fbbL) != 0) {


            // Each block below follows one pattern: fetch the observable from the view model,
            // re-register it under its index (a null unregisters the previous one), then read its
            // value. 0x2801 combines full refresh, view model replaced and totalTime changed.
            if ((dirtyFlags & 0x2801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalTime
                        viewModelTotalTime = viewModel.getTotalTime();
                    }
                    updateRegistration(0, viewModelTotalTime);


                    if (viewModelTotalTime != null) {
                        // read viewModel.totalTime.get()
                        viewModelTotalTimeGet = viewModelTotalTime.get();
                    }
            }
            if ((dirtyFlags & 0x2802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
                    updateRegistration(1, viewModelProgress);


                    if (viewModelProgress != null) {
                        // read viewModel.progress.get()
                        viewModelProgressGet = viewModelProgress.get();
                    }
            }
            if ((dirtyFlags & 0x2808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maxProgress
                        viewModelMaxProgress = viewModel.getMaxProgress();
                    }
                    updateRegistration(3, viewModelMaxProgress);


                    if (viewModelMaxProgress != null) {
                        // read viewModel.maxProgress.get()
                        viewModelMaxProgressGet = viewModelMaxProgress.get();
                    }
            }
            if ((dirtyFlags & 0x2810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabledBackward
                        viewModelEnabledBackward = viewModel.getEnabledBackward();
                    }
                    updateRegistration(4, viewModelEnabledBackward);


                    if (viewModelEnabledBackward != null) {
                        // read viewModel.enabledBackward.get()
                        viewModelEnabledBackwardGet = viewModelEnabledBackward.get();
                    }
            }
            if ((dirtyFlags & 0x2820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabledForward
                        viewModelEnabledForward = viewModel.getEnabledForward();
                    }
                    updateRegistration(5, viewModelEnabledForward);


                    if (viewModelEnabledForward != null) {
                        // read viewModel.enabledForward.get()
                        viewModelEnabledForwardGet = viewModelEnabledForward.get();
                    }
            }
            if ((dirtyFlags & 0x2880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playSpeedString
                        viewModelPlaySpeedString = viewModel.getPlaySpeedString();
                    }
                    updateRegistration(7, viewModelPlaySpeedString);


                    if (viewModelPlaySpeedString != null) {
                        // read viewModel.playSpeedString.get()
                        viewModelPlaySpeedStringGet = viewModelPlaySpeedString.get();
                    }
            }
            if ((dirtyFlags & 0x2900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPlay
                        viewModelIsPlay = viewModel.getIsPlay();
                    }
                    updateRegistration(8, viewModelIsPlay);


                    if (viewModelIsPlay != null) {
                        // read viewModel.isPlay.get()
                        viewModelIsPlayGet = viewModelIsPlay.get();
                    }
            }
            if ((dirtyFlags & 0x2a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playTime
                        viewModelPlayTime = viewModel.getPlayTime();
                    }
                    updateRegistration(9, viewModelPlayTime);


                    if (viewModelPlayTime != null) {
                        // read viewModel.playTime.get()
                        viewModelPlayTimeGet = viewModelPlayTime.get();
                    }
            }
            if ((dirtyFlags & 0x2c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.getIsLoading();
                    }
                    updateRegistration(10, viewModelIsLoading);


                    if (viewModelIsLoading != null) {
                        // read viewModel.isLoading.get()
                        viewModelIsLoadingGet = viewModelIsLoading.get();
                    }
                    dirtyFlags |= viewModelIsLoadingGet ? 0x8000L : 0x4000L;
                    // true gives VISIBLE and false or a missing observable gives GONE; the result
                    // is applied to the included layout's root further down.
                    viewModelIsLoadingViewVISIBLEViewGONE = viewModelIsLoadingGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2000L) != 0) {

            // Only a full refresh attaches listeners and sets the loading text, since neither
            // depends on a variable; a view model swap leaves the listeners in place and they read
            // mViewModel at click time. btnBackward gets id 2, btnForward 4, btnPlay 3 and
            // btnPlaySpeed 1.
            this.btnBackward.setOnClickListener(mCallback19);
            this.btnForward.setOnClickListener(mCallback21);
            this.btnPlay.setOnClickListener(mCallback20);
            this.btnPlaySpeed.setOnClickListener(mCallback18);
            // The loading caption is a fixed string resource looked up through the root view's
            // resources.
            this.loading01.setTxtDescription(getRoot().getResources().getString(R.string.replay_loading));
        }
        if ((dirtyFlags & 0x2810L) != 0) {

            // Each write below tests the same mask as the matching read above, so a view is
            // touched only when its source value may have changed.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setButtonEnabled(this.btnBackward, viewModelEnabledBackwardGet);
        }
        if ((dirtyFlags & 0x2820L) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setButtonEnabled(this.btnForward, viewModelEnabledForwardGet);
        }
        if ((dirtyFlags & 0x2900L) != 0) {

            // The play button's appearance comes from a static method on ReplayViewModel given the
            // current isPlay value.
            kr.dravevel.neonote2022.viewmodel.ReplayViewModel.changeReplayStatus(this.btnPlay, viewModelIsPlayGet);
        }
        if ((dirtyFlags & 0x2c00L) != 0) {

            this.loading01.getRoot().setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2a00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPlayTimeGet);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTotalTimeGet);
        }
        if ((dirtyFlags & 0x2808L) != 0) {

            // Max is written before progress because a SeekBar clamps progress to its current max:
            // with an old max of 100, a new max of 300 and progress 250, setting progress first
            // would store 100.
            this.seekBar.setMax(viewModelMaxProgressGet);
        }
        if ((dirtyFlags & 0x2802L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, viewModelProgressGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            // Both seek bar drawables are derived from the same p1 string; with no theme model
            // both receive null.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSeekBarThumb(this.seekBar, themeItemModelP1);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setProgressDrawable(this.seekBar, themeItemModelP1);
        }
        if ((dirtyFlags & 0x2880L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPlaySpeed, viewModelPlaySpeedStringGet);
        }
        // Runs the included loading binding's pending work after this pass, after its visibility
        // and caption have been written.
        executeBindingsOn(loading01);
    }
    // callbacks
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each listener was built with. Each case copies mViewModel into a
        // local once so the null check and the call use the same instance; with no view model the
        // click does nothing.
        switch(sourceId) {
            // Id 1 comes from mCallback18, attached to btnPlaySpeed.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                kr.dravevel.neonote2022.viewmodel.ReplayViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.changePlaySpeed();
                }
                break;
            }
            // Id 4 comes from mCallback21, attached to btnForward.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                kr.dravevel.neonote2022.viewmodel.ReplayViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.moveForward();
                }
                break;
            }
            // Id 3 comes from mCallback20, attached to btnPlay.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                kr.dravevel.neonote2022.viewmodel.ReplayViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.playAndPause();
                }
                break;
            }
            // Id 2 comes from mCallback19, attached to btnBackward.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                kr.dravevel.neonote2022.viewmodel.ReplayViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.moveBackward();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
