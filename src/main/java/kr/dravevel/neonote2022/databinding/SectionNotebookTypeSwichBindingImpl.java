/*
 * Binds a layout of two ImageViews inside a ConstraintLayout to an integer view mode read from a
 * NoteBookViewModel. Setting the model, or a change in its observable viewMode, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits,
 * re-registers the listener on the current viewMode field, and pushes the unboxed mode to both
 * image buttons through DataBindingAdapter. Bit 0x1 marks a viewMode change, 0x2 a new model and
 * 0x4 a full invalidation, and any of them causes the same full refresh.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.BR;

public class SectionNotebookTypeSwichBindingImpl extends SectionNotebookTypeSwichBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SectionNotebookTypeSwichBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views with no included layouts and no id table: index 0 is
        // the root layout and indices 1 and 2 are the two ImageViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SectionNotebookTypeSwichBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which executeBindings later uses for the viewMode
        // field.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Tags are cleared once the views are captured, so the views no longer carry binding
        // markers.
        this.btnSectionStep1.setTag(null);
        this.btnSectionStep2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts from the invalidation bit alone, so the first executeBindings reads everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone still falls inside the 0x7 mask, so a full
                // refresh follows.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a refresh is still queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 90 is accepted; any other id returns false and leaves the binding
        // untouched.
        if (90 == variableId) {
            setNoteBookViewModel((kr.dravevel.neonote2022.viewmodel.NoteBookViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNoteBookViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.NoteBookViewModel NoteBookViewModel) {
        // No listener is attached here; executeBindings calls updateRegistration for the new
        // model's viewMode field.
        this.mNoteBookViewModel = NoteBookViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNoteBookViewModelViewMode((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only an all-properties notification sets bit 0x1; any other field id returns false and
     * causes no rebind.
     */
    private boolean onChangeNoteBookViewModelViewMode(androidx.databinding.ObservableField<java.lang.Integer> NoteBookViewModelViewMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and reset under the lock, so changes that arrive during the update
            // set fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        int safeUnboxViewMode = 0;
        kr.dravevel.neonote2022.viewmodel.NoteBookViewModel noteBookViewModel = mNoteBookViewModel;
        androidx.databinding.ObservableField<java.lang.Integer> noteBookViewModelViewMode = null;
        java.lang.Integer noteBookViewModelViewModeGet = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (noteBookViewModel != null) {
                    // read noteBookViewModel.viewMode
                    noteBookViewModelViewMode = noteBookViewModel.viewMode;
                }
                // Moves listener slot 0 to the current viewMode field, so later set calls on it
                // reach onFieldChange case 0.
                updateRegistration(0, noteBookViewModelViewMode);


                if (noteBookViewModelViewMode != null) {
                    // read noteBookViewModel.viewMode.get()
                    noteBookViewModelViewModeGet = noteBookViewModelViewMode.get();
                }


                // read safeUnbox(noteBookViewModel.viewMode.get())
                safeUnboxViewMode = androidx.databinding.ViewDataBinding.safeUnbox(noteBookViewModelViewModeGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both adapters receive the same mode value and differ only in the target view.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setNotebookNormalSwitch(this.btnSectionStep1, safeUnboxViewMode);
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setNotebookLargeSwitch(this.btnSectionStep2, safeUnboxViewMode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
