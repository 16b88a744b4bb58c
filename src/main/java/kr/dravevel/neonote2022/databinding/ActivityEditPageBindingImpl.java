/*
 * Binds an EditPageActivityModel to the edit page's views and keeps them in step with it. The
 * constructor takes the 24 views that mapBindings collected, keeps the ones the superclass does
 * not hold, and schedules a full rebind. setModel and each model property-change callback set a
 * bit in the shared mDirtyFlags word, then ask for a rebind. executeBindings later takes those
 * bits, reads only the properties they mark and pushes the results into visibility, selection,
 * enabled state, color, thickness and badge text. Every read and write of mDirtyFlags happens
 * inside synchronized(this).
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kr.dravevel.neonote2022.R;

public class ActivityEditPageBindingImpl extends ActivityEditPageBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists id-bearing views that carry no binding expression so mapBindings still places them in
     * the array, at slots 20-23; the constructor hands those slots to the superclass as the header
     * layout, close button, drawable view and toolbar.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edit_header_layout, 20);
        sViewsWithIds.put(R.id.edit_btn_close, 21);
        sViewsWithIds.put(R.id.edit_drawable_view, 22);
        sViewsWithIds.put(R.id.floating_toolbar_layout, 23);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The mboundView fields hold views that are bound but have no id; each numeric suffix is the
     * view's slot in the bindings array from mapBindings.
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.view.View mboundView11;
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final android.view.View mboundView14;
    @NonNull
    private final android.widget.FrameLayout mboundView15;
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final android.widget.FrameLayout mboundView17;
    @NonNull
    private final android.view.View mboundView18;
    @NonNull
    private final android.widget.ImageView mboundView19;
    /**
     * mboundView5 gets the smart pen color and thickness, mboundView9 the stylus pen's and
     * mboundView12 the highlighter's, all through the DataBindingAdapter changeColor and
     * changeThickness calls.
     */
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.view.View mboundView9;

    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.isRedoActivate
        flag 2 (0x4L): model.isUndoActivate
        flag 3 (0x8L): model.connectedPenCount
        flag 4 (0x10L): model.smartPenColor
        flag 5 (0x20L): model.smartPenThicknessIndex
        flag 6 (0x40L): model.selectedBrushType
        flag 7 (0x80L): model.smartPenBadge
        flag 8 (0x100L): model.stylusPenColor
        flag 9 (0x200L): model.stylusPenThicknessIndex
        flag 10 (0x400L): model.stylusHighlightColor
        flag 11 (0x800L): model.stylusHighlightThicknessIndex
        flag 12 (0x1000L): model.hasPasteStrokes
        flag 13 (0x2000L): all bindings invalidated
        flags 14/15 (0x4000L/0x8000L): isRedoActivate || isUndoActivate false/true
        flags 16/17 (0x10000L/0x20000L): selectedBrushType == 1 false/true
        flags 18/19 (0x40000L/0x80000L): isRedoActivate false/true
        flags 20/21 (0x100000L/0x200000L): selectedBrushType == 2 false/true
        flags 22/23 (0x400000L/0x800000L): selectedBrushType == 0 false/true
        flags 24/25 (0x1000000L/0x2000000L): selectedBrushType == 1001 false/true
        flags 26/27 (0x4000000L/0x8000000L): connectedPenCount == 0 false/true
        flags 28/29 (0x10000000L/0x20000000L): selectedBrushType == 1000 false/true
    flag mapping end*/
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root once and fills a 24-slot array covering the tagged views
     * and the four id-only views, which the private constructor then casts into fields.
     */
    public ActivityEditPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * The 1 passed to super is the number of observed objects, which matches the single model
     * registration at local field id 0 used by setModel and onFieldChange.
     */
    private ActivityEditPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (kr.dravevel.neonote2022.renderer.DrawableView) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (android.view.View) bindings[3]
                , (kr.dravevel.neonote2022.widget.FloatingToolbarLayout) bindings[23]
        );
        // Clearing each tag removes the placeholder tag the layout used to mark the view for
        // mapBindings.
        this.editBtnRedo.setTag(null);
        this.editBtnSmartPenLayout.setTag(null);
        this.editBtnUndo.setTag(null);
        this.editHeaderSeparatorRight.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.FrameLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.FrameLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.view.View) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.ImageView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        // Forces a first pass that writes every binding even before setModel; with a null model
        // every value falls back to its default (0, false or null).
        invalidateAll();
    }

    /**
     * Assigns 0x2000 rather than OR-ing it in, which drops any earlier bits. Every mask tested in
     * executeBindings includes 0x2000, so this single bit already makes every branch run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still set; this layout has no child bindings to ask.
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
     * Only variable id 83, the model, is accepted. For example, setVariable(83, m) calls
     * setModel(m) and returns true, while any other id changes nothing and returns false so the
     * caller knows the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 83: model
        if (83 == variableId) {
            setModel((kr.dravevel.neonote2022.model.EditPageActivityModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, Model) moves the property listener from the old model to the new one
     * in slot 0, so its notifications reach onFieldChange. Bit 0x1 is then set, and every read
     * mask in executeBindings includes it, so a new model re-reads every property. Passing null
     * unregisters the listener and leaves all bound values at their defaults on the next pass.
     */
    @Override
    public void setModel(@Nullable kr.dravevel.neonote2022.model.EditPageActivityModel Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    /**
     * Only local field 0 exists. Returning true tells the base class the change needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((kr.dravevel.neonote2022.model.EditPageActivityModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each model property id to its dirty bit as listed in the flag mapping. fieldId 0 means
     * the whole model changed and sets 0x1, which every read mask covers. Any id not listed
     * returns false and schedules nothing. For example, fieldId 130 sets 0x40, so the next pass
     * re-runs only the brush-type work under mask 0x2041 and leaves colors and pen count
     * untouched.
     */
    private boolean onChangeModel(kr.dravevel.neonote2022.model.EditPageActivityModel Model, int fieldId) {
        if (fieldId == 0) {
            // whole model
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 70) {
            // isRedoActivate
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 72) {
            // isUndoActivate
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 30) {
            // connectedPenCount
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 143) {
            // smartPenColor
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 144) {
            // smartPenThicknessIndex
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 130) {
            // selectedBrushType
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 142) {
            // smartPenBadge
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 150) {
            // stylusPenColor
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 151) {
            // stylusPenThicknessIndex
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 148) {
            // stylusHighlightColor
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 149) {
            // stylusHighlightThicknessIndex
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 62) {
            // hasPasteStrokes
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are taken and cleared under the lock, so a change that arrives while bindings
        // run sets fresh bits and is picked up by a later pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local. When it is null every property keeps the default
        // declared below.
        kr.dravevel.neonote2022.model.EditPageActivityModel model = mModel;
        int modelSelectedBrushType = 0;
        boolean modelSelectedBrushTypeInt0 = false;
        boolean modelSelectedBrushTypeInt1 = false;
        boolean modelSelectedBrushTypeInt2 = false;
        boolean modelSelectedBrushTypeInt1000 = false;
        boolean modelSelectedBrushTypeInt1001 = false;
        int modelSelectedBrushTypeInt0VISIBLEGONE = 0;
        int modelSelectedBrushTypeInt1VISIBLEGONE = 0;
        int modelSelectedBrushTypeInt2VISIBLEGONE = 0;
        int modelSelectedBrushTypeInt1000VISIBLEGONE = 0;
        int modelSelectedBrushTypeInt1001VISIBLEGONE = 0;
        int modelConnectedPenCount = 0;
        boolean modelConnectedPenCountInt0 = false;
        int modelConnectedPenCountInt0GONEVISIBLE = 0;
        boolean modelHasPasteStrokes = false;
        int modelStylusPenColor = 0;
        int modelStylusPenThicknessIndex = 0;
        int modelStylusHighlightThicknessIndex = 0;
        int modelStylusHighlightColor = 0;
        int modelSmartPenThicknessIndex = 0;
        int modelSmartPenColor = 0;
        java.lang.String modelSmartPenBadge = null;
        boolean modelIsRedoActivate = false;
        boolean modelIsUndoActivate = false;
        boolean modelIsRedoActivateOrIsUndoActivate = false;
        int modelIsRedoActivateOrIsUndoActivateVISIBLEGONE = 0;

        // 0x3fff covers bits 0-13: any single property, the whole model, or a full invalidation.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // 0x2041 is full invalidation, model or selectedBrushType. All five comparisons come
            // from one read, so the five brush buttons always agree with each other.
            if ((dirtyFlags & 0x2041L) != 0) {
                    if (model != null) {
                        // read model.selectedBrushType
                        modelSelectedBrushType = model.getSelectedBrushType();
                    }


                    // read model.selectedBrushType == 2
                    modelSelectedBrushTypeInt2 = (modelSelectedBrushType) == (2);
                    // read model.selectedBrushType == 0
                    modelSelectedBrushTypeInt0 = (modelSelectedBrushType) == (0);
                    // read model.selectedBrushType == 1001
                    modelSelectedBrushTypeInt1001 = (modelSelectedBrushType) == (1001);
                    // read model.selectedBrushType == 1
                    modelSelectedBrushTypeInt1 = (modelSelectedBrushType) == (1);
                    // read model.selectedBrushType == 1000
                    modelSelectedBrushTypeInt1000 = (modelSelectedBrushType) == (1000);
                // Bits 16-29 only record which side of each comparison was taken, as listed in the
                // flag mapping; they do not change the values written below.
                if((dirtyFlags & 0x2041L) != 0) {
                    if(modelSelectedBrushTypeInt2) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x2041L) != 0) {
                    if(modelSelectedBrushTypeInt0) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x2041L) != 0) {
                    if(modelSelectedBrushTypeInt1001) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if((dirtyFlags & 0x2041L) != 0) {
                    if(modelSelectedBrushTypeInt1) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // Example: brush type 1000 makes only modelSelectedBrushTypeInt1000 true, so
                // mboundView15 is selected, mboundView16 is VISIBLE and the other four indicator
                // views are GONE.
                if((dirtyFlags & 0x2041L) != 0) {
                    if(modelSelectedBrushTypeInt1000) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }


                    // read model.selectedBrushType == 2 ? View.VISIBLE : View.GONE
                    modelSelectedBrushTypeInt2VISIBLEGONE = ((modelSelectedBrushTypeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.selectedBrushType == 0 ? View.VISIBLE : View.GONE
                    modelSelectedBrushTypeInt0VISIBLEGONE = ((modelSelectedBrushTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.selectedBrushType == 1001 ? View.VISIBLE : View.GONE
                    modelSelectedBrushTypeInt1001VISIBLEGONE = ((modelSelectedBrushTypeInt1001) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.selectedBrushType == 1 ? View.VISIBLE : View.GONE
                    modelSelectedBrushTypeInt1VISIBLEGONE = ((modelSelectedBrushTypeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.selectedBrushType == 1000 ? View.VISIBLE : View.GONE
                    modelSelectedBrushTypeInt1000VISIBLEGONE = ((modelSelectedBrushTypeInt1000) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x2009 is full invalidation, model or connectedPenCount. A count of 0 hides the
            // smart pen layout; any other count, such as 2, shows it.
            if ((dirtyFlags & 0x2009L) != 0) {
                    if (model != null) {
                        // read model.connectedPenCount
                        modelConnectedPenCount = model.getConnectedPenCount();
                    }


                    // read (model.connectedPenCount) == (0)
                    modelConnectedPenCountInt0 = (modelConnectedPenCount) == (0);
                if((dirtyFlags & 0x2009L) != 0) {
                    if(modelConnectedPenCountInt0) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }


                    // read model.connectedPenCount == 0 ? View.GONE : View.VISIBLE
                    modelConnectedPenCountInt0GONEVISIBLE = ((modelConnectedPenCountInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Each simple property is read only when its own bit, 0x1 or 0x2000 is set. Otherwise
            // it keeps its default, and the matching setter block further down is skipped as well,
            // so that default never reaches a view.
            if ((dirtyFlags & 0x3001L) != 0) {
                    if (model != null) {
                        // read model.hasPasteStrokes
                        modelHasPasteStrokes = model.getHasPasteStrokes();
                    }
            }
            if ((dirtyFlags & 0x2101L) != 0) {
                    if (model != null) {
                        // read model.stylusPenColor
                        modelStylusPenColor = model.getStylusPenColor();
                    }
            }
            if ((dirtyFlags & 0x2201L) != 0) {
                    if (model != null) {
                        // read model.stylusPenThicknessIndex
                        modelStylusPenThicknessIndex = model.getStylusPenThicknessIndex();
                    }
            }
            if ((dirtyFlags & 0x2801L) != 0) {
                    if (model != null) {
                        // read model.stylusHighlightThicknessIndex
                        modelStylusHighlightThicknessIndex = model.getStylusHighlightThicknessIndex();
                    }
            }
            if ((dirtyFlags & 0x2401L) != 0) {
                    if (model != null) {
                        // read model.stylusHighlightColor
                        modelStylusHighlightColor = model.getStylusHighlightColor();
                    }
            }
            if ((dirtyFlags & 0x2021L) != 0) {
                    if (model != null) {
                        // read model.smartPenThicknessIndex
                        modelSmartPenThicknessIndex = model.getSmartPenThicknessIndex();
                    }
            }
            if ((dirtyFlags & 0x2081L) != 0) {
                    if (model != null) {
                        // read model.smartPenBadge
                        modelSmartPenBadge = model.getSmartPenBadge();
                    }
            }
            if ((dirtyFlags & 0x2011L) != 0) {
                    if (model != null) {
                        // read model.smartPenColor
                        modelSmartPenColor = model.getSmartPenColor();
                    }
            }
            // Redo is read under mask 0x2007, which includes the undo bit, because the combined
            // undo-or-redo visibility must be recomputed when either one changes.
            if ((dirtyFlags & 0x2007L) != 0) {
                    if (model != null) {
                        // read model.isRedoActivate
                        modelIsRedoActivate = model.getIsRedoActivate();
                    }

                // Bit 18 (0x40000) marks redo as false; the block at 490 uses it to decide whether
                // undo is needed for the OR.
                if((dirtyFlags & 0x2007L) != 0) {
                    if(modelIsRedoActivate) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0x2005L) != 0) {
                    if (model != null) {
                        // read model.isUndoActivate
                        modelIsUndoActivate = model.getIsUndoActivate();
                    }
            }
        }

        // The OR only needs undo when redo is false. Example: only redo changed (0x2), so mask
        // 0x2005 at 482 did not match and undo was not read there; redo came back false, bit
        // 0x40000 is set, and undo is read here. When redo is true the OR short-circuits and undo
        // is not needed for it.
        if ((dirtyFlags & 0x40000L) != 0) {
                if (model != null) {
                    // read model.isUndoActivate
                    modelIsUndoActivate = model.getIsUndoActivate();
                }
        }
        // Example: redo false and undo true gives true, so the header buttons become VISIBLE; both
        // false gives GONE.
        if ((dirtyFlags & 0x2007L) != 0) {

                // read model.isRedoActivate || model.isUndoActivate
                modelIsRedoActivateOrIsUndoActivate = ((modelIsRedoActivate) ? (true) : (modelIsUndoActivate));
            if((dirtyFlags & 0x2007L) != 0) {
                if(modelIsRedoActivateOrIsUndoActivate) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                // read model.isRedoActivate || model.isUndoActivate ? View.VISIBLE : View.GONE
                modelIsRedoActivateOrIsUndoActivateVISIBLEGONE = ((modelIsRedoActivateOrIsUndoActivate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x2000L) != 0) {
            // tag each brush button with the brush type it selects
            this.mboundView10.setTag(Integer.valueOf(1));
            this.mboundView13.setTag(Integer.valueOf(2));
            this.mboundView15.setTag(Integer.valueOf(1000));
            this.mboundView17.setTag(Integer.valueOf(1001));
            this.mboundView6.setTag(Integer.valueOf(0));
        }
        // Undo, redo and the right separator share one visibility: all shown when either action is
        // available, all hidden when neither is. Each button's enabled state is set separately
        // below from its own flag.
        if ((dirtyFlags & 0x2007L) != 0) {
            this.editBtnRedo.setVisibility(modelIsRedoActivateOrIsUndoActivateVISIBLEGONE);
            this.editBtnUndo.setVisibility(modelIsRedoActivateOrIsUndoActivateVISIBLEGONE);
            this.editHeaderSeparatorRight.setVisibility(modelIsRedoActivateOrIsUndoActivateVISIBLEGONE);
        }
        if ((dirtyFlags & 0x2003L) != 0) {
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setButtonEnabled(this.editBtnRedo, modelIsRedoActivate);
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            this.editBtnSmartPenLayout.setVisibility(modelConnectedPenCountInt0GONEVISIBLE);
        }
        if ((dirtyFlags & 0x2005L) != 0) {
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setButtonEnabled(this.editBtnUndo, modelIsUndoActivate);
        }
        // Each brush button's selected state and its indicator view's visibility come from the
        // same comparison. Because the comparisons exclude each other, at most one
        // button-and-indicator pair is active, and none is when the type is not 0, 1, 2, 1000 or
        // 1001.
        if ((dirtyFlags & 0x2041L) != 0) {
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setButtonSelected(this.mboundView10, modelSelectedBrushTypeInt1);
            this.mboundView11.setVisibility(modelSelectedBrushTypeInt1VISIBLEGONE);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setButtonSelected(this.mboundView13, modelSelectedBrushTypeInt2);
            this.mboundView14.setVisibility(modelSelectedBrushTypeInt2VISIBLEGONE);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setButtonSelected(this.mboundView15, modelSelectedBrushTypeInt1000);
            this.mboundView16.setVisibility(modelSelectedBrushTypeInt1000VISIBLEGONE);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setButtonSelected(this.mboundView17, modelSelectedBrushTypeInt1001);
            this.mboundView18.setVisibility(modelSelectedBrushTypeInt1001VISIBLEGONE);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setButtonSelected(this.mboundView6, modelSelectedBrushTypeInt0);
            this.mboundView8.setVisibility(modelSelectedBrushTypeInt0VISIBLEGONE);
        }
        // Color and thickness have separate masks, so a color change does not reapply thickness to
        // the same view, and the reverse.
        if ((dirtyFlags & 0x2401L) != 0) {
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.changeColor(this.mboundView12, modelStylusHighlightColor);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.changeThickness(this.mboundView12, modelStylusHighlightThicknessIndex);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            // The paste button is enabled only while hasPasteStrokes is true; with a null model it
            // stays disabled.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setButtonEnabled(this.mboundView19, modelHasPasteStrokes);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.changeColor(this.mboundView5, modelSmartPenColor);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.changeThickness(this.mboundView5, modelSmartPenThicknessIndex);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            // With a null model the badge text passed here is null.
            TextViewBindingAdapter.setText(this.mboundView7, modelSmartPenBadge);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.changeColor(this.mboundView9, modelStylusPenColor);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.changeThickness(this.mboundView9, modelStylusPenThicknessIndex);
        }
    }
}
