/*
 * Binds the offline-history page-list screen and passes a ThemeItemModel and a selected count into
 * an included separate-menu binding. The constructor fills a 23-slot view array once from the
 * static include and id tables, hands the typed views to the superclass, then invalidates to
 * schedule the first pass. Setters and the theme-model change callback set bits in mDirtyFlags
 * under the instance lock. executeBindings takes and clears those bits, pushes only the changed
 * values into the nested binding and then runs that binding's own pending work.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;

public class ActivityOfflineHistoryPagelistBindingImpl extends ActivityOfflineHistoryPagelistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count of 23 must match the count given to mapBindings in the public
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The view at slot 1 includes view_separate_menu, whose binding is stored in slot 2 and
        // later cast to ViewSeparateMenuBinding.
        sIncludes.setIncludes(1, 
            new String[] {"view_separate_menu"},
            new int[] {2},
            new int[] {R.layout.view_separate_menu});
        // Maps view ids to array slots 3 to 22 so mapBindings can place id-carrying views that get
        // no bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.text_title, 5);
        sViewsWithIds.put(R.id.recyclerview, 6);
        sViewsWithIds.put(R.id.layout_empty, 7);
        sViewsWithIds.put(R.id.layout_info, 8);
        sViewsWithIds.put(R.id.layout_time, 9);
        sViewsWithIds.put(R.id.layout_time_bar, 10);
        sViewsWithIds.put(R.id.section_time_title, 11);
        sViewsWithIds.put(R.id.text_section_time, 12);
        sViewsWithIds.put(R.id.layout_pen, 13);
        sViewsWithIds.put(R.id.layout_pen_bar, 14);
        sViewsWithIds.put(R.id.section_pen_title, 15);
        sViewsWithIds.put(R.id.text_section_pen, 16);
        sViewsWithIds.put(R.id.layout_note, 17);
        sViewsWithIds.put(R.id.layout_note_bar, 18);
        sViewsWithIds.put(R.id.section_note_title, 19);
        sViewsWithIds.put(R.id.text_section_note, 20);
        sViewsWithIds.put(R.id.image_no_page, 21);
        sViewsWithIds.put(R.id.text_no_page, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final kr.dravevel.neonote2022.databinding.ViewSeparateMenuBinding mboundView11;

    public ActivityOfflineHistoryPagelistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the filled slot array used by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityOfflineHistoryPagelistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed slot, used by setThemeItemModel's
        // registration at index 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[21]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[17]
            , (View) bindings[18]
            , (ConstraintLayout) bindings[13]
            , (View) bindings[14]
            , (ConstraintLayout) bindings[9]
            , (View) bindings[10]
            , (ConstraintLayout) bindings[3]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[19]
            , (TextView) bindings[15]
            , (TextView) bindings[11]
            , (TextView) bindings[22]
            , (TextView) bindings[20]
            , (TextView) bindings[16]
            , (TextView) bindings[12]
            , (TextView) bindings[5]
            );
        // Tags left on bound views for lookup are cleared once the views are mapped.
        this.container.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (kr.dravevel.neonote2022.databinding.ViewSeparateMenuBinding) bindings[2];
        // Registers the included binding as a child of this binding.
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Flags a full refresh so the first executeBindings pushes both values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only the full-refresh bit 0x4 remains; both masks in
                // executeBindings (0x5 and 0x6) contain it, so both values are pushed.
                mDirtyFlags = 0x4L;
        }
        // The included binding is refreshed as well, so it rebinds everything on the next pass.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included binding also counts as pending here.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ids 163 and 131 are accepted; any other id returns false and leaves state
        // unchanged.
        if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else if (131 == variableId) {
            setSelectedCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Moves observation slot 0 to the new model so its property changes reach onFieldChange; a
        // null argument leaves nothing observed in that slot.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }
    @Override
    public void setSelectedCount(@Nullable java.lang.Integer SelectedCount) {
        // The Integer is a plain value with no change events, so only its dirty bit is set and
        // nothing is registered.
        this.mSelectedCount = SelectedCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the included binding so both observe with one lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // Only field id 0 marks the theme model dirty; notifications for any other field id are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock, so changes made while bindings run set fresh
        // bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.Integer selectedCount = mSelectedCount;
        // 0x5 is the theme bit or the full-refresh bit. For example, after setSelectedCount alone
        // the flags are 0x2, so this push is skipped and only the count push below runs.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView11.setThemeItemModel(themeItemModel);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView11.setSelectedCount(selectedCount);
        }
        // Runs the included binding's pending work now, in the same pass.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): themeItemModel
        flag 1 (0x2L): selectedCount
        flag 2 (0x4L): null
    flag mapping end*/
}
