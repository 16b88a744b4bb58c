/*
 * Binds the pen tool dialog to a PenToolDialogFragment. It shows the fragment's title, shows or
 * hides one container by pen type, highlights the selected one of five thickness buttons, and
 * sends clicks on those buttons back to the fragment. The fragment's observables penType,
 * thicknessIndex and titleString are watched in local slots 0, 1 and 2; a change sets bit 0x1, 0x2
 * or 0x4 of mDirtyFlags. setFragment sets 0x8 and invalidateAll sets 0x10. executeBindings reads
 * and clears the flags, re-reads only the groups whose mask matches, and applies the results. Each
 * click listener carries a source id from 1 to 5, dispatched through _internalCallbackOnClick.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.dravevel.neonote2022.R;

public class DialogPenToolBindingImpl extends DialogPenToolBinding implements kr.dravevel.neonote2022.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so every slot is either a view bound by tag or one of the
        // id-mapped views below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 11 are found by id; slots 0 to 7 are the root, title, pen-type container and
        // five thickness buttons, located by tag.
        sViewsWithIds.put(R.id.viewPager, 8);
        sViewsWithIds.put(R.id.indicator, 9);
        sViewsWithIds.put(R.id.color_list, 10);
        sViewsWithIds.put(R.id.thickness_list, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    /**
     * There is one listener per thickness button; field names and source ids differ, e.g.
     * mCallback7 carries id 1 for thickness1 and mCallback11 carries id 5 for thickness5.
     */
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback7;

    public DialogPenToolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, indices 0 to 11, matching the highest index cast in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the slot array from mapBindings; each cast index below must match the slot its view
     * was given in the layout mapping.
     */
    private DialogPenToolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots, one for each of the fragment's observables.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (kr.dravevel.neonote2022.widget.CircleIndicator) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that were used to find these views, leaving the tags free for other use.
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // The thickness buttons get tags "0" to "4" in order, the same values thicknessIndex is
        // compared against when choosing which button to highlight.
        this.thickness1.setTag("0");
        this.thickness2.setTag("1");
        this.thickness3.setTag("2");
        this.thickness4.setTag("3");
        this.thickness5.setTag("4");
        this.txtPenToolTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 5);
        mCallback9 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 3);
        mCallback8 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 2);
        mCallback10 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 4);
        mCallback7 = new kr.dravevel.neonote2022.generated.callback.OnClickListener(this, 1);
        // Sets only 0x10, so the first pass reads all three groups and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone satisfies every mask tested in executeBindings (0x19, 0x1a, 0x1c and
                // 0x10), so every bound view is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings here, so pending work means nonzero flags alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 57 is accepted; any other id returns false.
        if (57 == variableId) {
            setFragment((kr.dravevel.neonote2022.dialog.PenToolDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable kr.dravevel.neonote2022.dialog.PenToolDialogFragment Fragment) {
        // The fragment itself is not registered for changes; only calling this setter again marks
        // it dirty.
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x8 is in all three read masks, so a new fragment re-reads penType,
            // thicknessIndex and titleString and moves the registrations to its observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The change handler is chosen by slot; a localFieldId outside 0 to 2 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentPenType((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeFragmentThicknessIndex((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeFragmentTitleString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentPenType(androidx.databinding.ObservableInt FragmentPenType, int fieldId) {
        // Only fieldId 0 marks the value dirty; other ids return false so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentThicknessIndex(androidx.databinding.ObservableInt FragmentThicknessIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 appears only in mask 0x1a, so a thickness change redraws the five
                    // backgrounds and nothing else.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentTitleString(androidx.databinding.ObservableField<java.lang.String> FragmentTitleString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 appears only in mask 0x1c, so a title change updates only the title
                    // text.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock; a change made during this pass sets new
        // flags and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, 0 or false, so a null fragment or null observable still gives a
        // defined result.
        kr.dravevel.neonote2022.dialog.PenToolDialogFragment fragment = mFragment;
        java.lang.String fragmentTitleStringGet = null;
        int fragmentPenTypeGet = 0;
        android.graphics.drawable.Drawable thickness3BackGet = null;
        android.graphics.drawable.Drawable thickness2BackGet = null;
        android.graphics.drawable.Drawable thickness4BackGet = null;
        android.graphics.drawable.Drawable thickness5BackGet = null;
        android.graphics.drawable.Drawable thickness1BackGet = null;
        androidx.databinding.ObservableInt fragmentPenType = null;
        int fragmentPenTypeGetInt0 = 0;
        androidx.databinding.ObservableInt fragmentThicknessIndex = null;
        boolean fragmentThicknessIndexGetInt2False = false;
        int androidxDatabindingViewDataBindingSafeUnboxFragmentThicknessIndex = 0;
        boolean fragmentThicknessIndexGetInt1False = false;
        boolean fragmentThicknessIndexGetInt4 = false;
        boolean fragmentThicknessIndexGetInt0False = false;
        boolean fragmentThicknessIndexGetInt3False = false;
        androidx.databinding.ObservableField<java.lang.String> fragmentTitleString = null;

        // 0x1f is the union of all five bits; when none is set nothing is re-read.
        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 is penType, fragment or invalidate.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (fragment != null) {
                            // read fragment.penType
                            fragmentPenType = fragment.getPenType();
                        }
                        // Ties slot 0 to whichever observable was just read, null included, so a
                        // new fragment moves the watcher to its own penType.
                        updateRegistration(0, fragmentPenType);
                        // If the fragment or its penType is null, the value stays 0 and the
                        // container is shown.
                        if (fragmentPenType != null) {
                            // read fragment.penType.get()
                            fragmentPenTypeGet = fragmentPenType.get();
                        }
                        if (fragmentPenTypeGet == (0)) {

                                dirtyFlags |= 0x4000L;
                        }
                        else {

                                dirtyFlags |= 0x2000L;
                        }


                        // read (fragment.penType.get()) == (0) ? View.VISIBLE : View.GONE
                        fragmentPenTypeGetInt0 = ((fragmentPenTypeGet) == (0) ? (0) : (8));
                }

                // 0x1a is thicknessIndex, fragment or invalidate; all five backgrounds are
                // recomputed together because one index decides every one of them.
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (fragment != null) {
                        // read fragment.thicknessIndex
                        fragmentThicknessIndex = fragment.getThicknessIndex();
                    }
                    // Ties slot 1 to the thicknessIndex just read, in the same way as slot 0.
                    updateRegistration(1, fragmentThicknessIndex);
                    // A null fragment or observable leaves the index at 0, so thickness1 is
                    // highlighted.
                    if (fragmentThicknessIndex != null) {
                        // read fragment.thicknessIndex.get()
                        androidxDatabindingViewDataBindingSafeUnboxFragmentThicknessIndex = fragmentThicknessIndex.get();
                    }


                    // read (fragment.thicknessIndex.get()) == (2)
                    fragmentThicknessIndexGetInt2False = ((androidxDatabindingViewDataBindingSafeUnboxFragmentThicknessIndex) == (2));
                    // read (fragment.thicknessIndex.get()) == (1)
                    fragmentThicknessIndexGetInt1False = ((androidxDatabindingViewDataBindingSafeUnboxFragmentThicknessIndex) == (1));
                    // read (fragment.thicknessIndex.get()) == (4)
                    fragmentThicknessIndexGetInt4 = ((androidxDatabindingViewDataBindingSafeUnboxFragmentThicknessIndex) == (4));
                    // read (fragment.thicknessIndex.get()) == (0)
                    fragmentThicknessIndexGetInt0False = ((androidxDatabindingViewDataBindingSafeUnboxFragmentThicknessIndex) == (0));
                    // read (fragment.thicknessIndex.get()) == (3)
                    fragmentThicknessIndexGetInt3False = ((androidxDatabindingViewDataBindingSafeUnboxFragmentThicknessIndex) == (3));
                if((dirtyFlags & 0x1aL) != 0) {
                    if(fragmentThicknessIndexGetInt2False) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(fragmentThicknessIndexGetInt1False) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(fragmentThicknessIndexGetInt4) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(fragmentThicknessIndexGetInt0False) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(fragmentThicknessIndexGetInt3False) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read (fragment.thicknessIndex.get()) == (2) ? @drawable/border20_com_f1 : @drawable/border07_com_l2
                    thickness3BackGet = ((fragmentThicknessIndexGetInt2False) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(thickness3.getContext(), R.drawable.border20_com_f1)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(thickness3.getContext(), R.drawable.border07_com_l2)));
                    // read (fragment.thicknessIndex.get()) == (1) ? @drawable/border20_com_f1 : @drawable/border07_com_l2
                    thickness2BackGet = ((fragmentThicknessIndexGetInt1False) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(thickness2.getContext(), R.drawable.border20_com_f1)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(thickness2.getContext(), R.drawable.border07_com_l2)));
                    // read (fragment.thicknessIndex.get()) == (4) ? @drawable/border20_com_f1 : @drawable/border07_com_l2
                    thickness5BackGet = ((fragmentThicknessIndexGetInt4) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(thickness5.getContext(), R.drawable.border20_com_f1)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(thickness5.getContext(), R.drawable.border07_com_l2)));
                    // read (fragment.thicknessIndex.get()) == (0) ? @drawable/border20_com_f1 : @drawable/border07_com_l2
                    thickness1BackGet = ((fragmentThicknessIndexGetInt0False) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(thickness1.getContext(), R.drawable.border20_com_f1)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(thickness1.getContext(), R.drawable.border07_com_l2)));
                    // read (fragment.thicknessIndex.get()) == (3) ? @drawable/border20_com_f1 : @drawable/border07_com_l2
                    thickness4BackGet = ((fragmentThicknessIndexGetInt3False) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(thickness4.getContext(), R.drawable.border20_com_f1)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(thickness4.getContext(), R.drawable.border07_com_l2)));
                }
                // 0x1c is titleString, fragment or invalidate.
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (fragment != null) {
                        // read fragment.titleString
                        fragmentTitleString = fragment.getTitleString();
                    }
                    // Ties slot 2 to the titleString just read.
                    updateRegistration(2, fragmentTitleString);
                    // A null observable leaves the text null, and that null is passed to setText
                    // as is.
                    if (fragmentTitleString != null) {
                        // read fragment.titleString.get()
                        fragmentTitleStringGet = fragmentTitleString.get();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // 0 is View.VISIBLE and 8 is View.GONE; e.g. penType 2 gives 8 and hides the
            // container.
            this.mboundView2.setVisibility(fragmentPenTypeGetInt0);
        }
        // For an index of 0 to 4, exactly one button gets border20_com_f1 and the rest get
        // border07_com_l2; e.g. index 3 highlights thickness4. An index outside that range leaves
        // all five with border07_com_l2.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.thickness1, thickness1BackGet);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.thickness2, thickness2BackGet);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.thickness3, thickness3BackGet);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.thickness4, thickness4BackGet);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.thickness5, thickness5BackGet);
        }
        // Listeners attach only on a full invalidate, because changing the fragment does not
        // change what they call.
        if ((dirtyFlags & 0x10L) != 0) {

            this.thickness1.setOnClickListener(mCallback7);
            this.thickness2.setOnClickListener(mCallback8);
            this.thickness3.setOnClickListener(mCallback9);
            this.thickness4.setOnClickListener(mCallback10);
            this.thickness5.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPenToolTitle, fragmentTitleStringGet);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 1 to 5 map to thickness1 to thickness5; every case calls the same fragment
        // method with the clicked view, which carries its tag "0" to "4".
        switch(sourceId) {
            case 1: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                kr.dravevel.neonote2022.dialog.PenToolDialogFragment fragment = mFragment;


                // mFragment is read when the click happens; a click while no fragment is set does
                // nothing.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.thicknessButton_click(callbackArg_0);
                }
                break;
            }
            case 2: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                kr.dravevel.neonote2022.dialog.PenToolDialogFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.thicknessButton_click(callbackArg_0);
                }
                break;
            }
            case 3: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                kr.dravevel.neonote2022.dialog.PenToolDialogFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.thicknessButton_click(callbackArg_0);
                }
                break;
            }
            case 4: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                kr.dravevel.neonote2022.dialog.PenToolDialogFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.thicknessButton_click(callbackArg_0);
                }
                break;
            }
            case 5: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                kr.dravevel.neonote2022.dialog.PenToolDialogFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.thicknessButton_click(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment.penType
        flag 1 (0x2L): fragment.thicknessIndex
        flag 2 (0x4L): fragment.titleString
        flag 3 (0x8L): fragment
        flag 4 (0x10L): null
        flag 5 (0x20L): (fragment.thicknessIndex.get()) == (4) ? @drawable/border20_com_f1 :@drawable/border07_com_l2
        flag 6 (0x40L): (fragment.thicknessIndex.get()) == (4) ? @drawable/border20_com_f1 :@drawable/border07_com_l2
        flag 7 (0x80L): (fragment.thicknessIndex.get()) == (3) ? @drawable/border20_com_f1 :@drawable/border07_com_l2
        flag 8 (0x100L): (fragment.thicknessIndex.get()) == (3) ? @drawable/border20_com_f1 :@drawable/border07_com_l2
        flag 9 (0x200L): (fragment.thicknessIndex.get()) == (0) ? @drawable/border20_com_f1 :@drawable/border07_com_l2
        flag 10 (0x400L): (fragment.thicknessIndex.get()) == (0) ? @drawable/border20_com_f1 :@drawable/border07_com_l2
        flag 11 (0x800L): (fragment.thicknessIndex.get()) == (1) ? @drawable/border20_com_f1 :@drawable/border07_com_l2
        flag 12 (0x1000L): (fragment.thicknessIndex.get()) == (1) ? @drawable/border20_com_f1 :@drawable/border07_com_l2
        flag 13 (0x2000L): (fragment.penType.get()) == (0) ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): (fragment.penType.get()) == (0) ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): (fragment.thicknessIndex.get()) == (2) ? @drawable/border20_com_f1 :@drawable/border07_com_l2
        flag 16 (0x10000L): (fragment.thicknessIndex.get()) == (2) ? @drawable/border20_com_f1 :@drawable/border07_com_l2
    flag mapping end*/
}
