/*
 * Applies a ThemeItemModel's p1 and p3 values to the progress bars and the check layout of
 * item_notebook, redoing only what changed. setThemeItemModel and the observer callbacks set bits
 * in mDirtyFlags and request a rebind. executeBindings clears the bits under the lock and
 * reapplies just the matching values. Bit 0x1 marks a new model, 0x4 and 0x8 single-property
 * changes, and 0x10 a full invalidation. The NoteBookWithPages value is kept only for the getter,
 * and no view reads it here.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;

public class ItemNotebookBindingImpl extends ItemNotebookBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with ids but no binding expressions go in slots 4 to 15 of the bindings array, so
        // mapBindings can place them by id; slots 0 to 3 hold the root, the two progress bars and
        // layoutChk.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_item, 4);
        sViewsWithIds.put(R.id.text_last_modified_date, 5);
        sViewsWithIds.put(R.id.view_bar, 6);
        sViewsWithIds.put(R.id.text_transcribe_language, 7);
        sViewsWithIds.put(R.id.text_notebook_title, 8);
        sViewsWithIds.put(R.id.text_notebook_pages, 9);
        sViewsWithIds.put(R.id.text_notebook_usepages, 10);
        sViewsWithIds.put(R.id.btn_more, 11);
        sViewsWithIds.put(R.id.image_active, 12);
        sViewsWithIds.put(R.id.card_view, 13);
        sViewsWithIds.put(R.id.notebook_image, 14);
        sViewsWithIds.put(R.id.btn_chk, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemNotebookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemNotebookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[6]
            );
        // Only the four bound views have their tags cleared here; setRootTag then tags the root
        // with this binding for later bind calls.
        this.layoutChk.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressCircle.setTag(null);
        this.progressHorizontal.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in both masks 0x19 and 0x15, so a full invalidation reapplies the border
                // and both progress drawables.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 91 and 163 return false, signalling that the variable is not part of this
        // layout.
        if (91 == variableId) {
            setNoteBookWithPages((kr.dravevel.neonote2022.room.data.NoteBookWithPages) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNoteBookWithPages(@Nullable kr.dravevel.neonote2022.room.data.NoteBookWithPages NoteBookWithPages) {
        // Only stores the reference; no dirty bit is set and no rebind is requested, so no view
        // changes on this call.
        this.mNoteBookWithPages = NoteBookWithPages;
    }
    @Override
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Moves the observer in slot 0 to the new model, so its property notifications reach
        // onFieldChange.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // Field 0 stands for a change to the whole object and is treated like assigning a new
        // model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    // Property 97 sets 0x4, which only mask 0x15 contains, so only the progress
                    // drawables are redone.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 99) {
            synchronized(this) {
                    // Property 99 sets 0x8, which only mask 0x19 contains, so only the selection
                    // border is redone.
                    mDirtyFlags |= 0x8L;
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
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.String themeItemModelP3 = null;
        java.lang.String themeItemModelP1 = null;

        // For example, with only 0x8 set, 0x8 & 0x19 passes and 0x8 & 0x15 fails, so getP3 is read
        // and setSelectedBorder runs while the progress bars keep their drawables.
        if ((dirtyFlags & 0x19L) != 0) {



                // A null model leaves both values null, and the nulls are still passed to the
                // adapters.
                if (themeItemModel != null) {
                    // read themeItemModel.p3
                    themeItemModelP3 = themeItemModel.getP3();
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {



                if (themeItemModel != null) {
                    // read themeItemModel.p1
                    themeItemModelP1 = themeItemModel.getP1();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            DataBindingAdapter.setSelectedBorder(this.layoutChk, themeItemModelP3);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            DataBindingAdapter.setProgressDrawable(this.progressCircle, themeItemModelP1);
            DataBindingAdapter.setProgressDrawable(this.progressHorizontal, themeItemModelP1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
