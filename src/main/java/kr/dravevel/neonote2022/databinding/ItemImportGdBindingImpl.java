/*
 * Keeps one Google Drive notebook row (checkbox, title, date, size) in step with a
 * DriveNoteBookFileInfo. setDriveNoteBookFileInfo and that object's change callbacks set bits in
 * mDirtyFlags under a lock on this, and executeBindings takes those bits, reads only the affected
 * properties and hands them to the checkbox, text, date and size adapters. The theme variable is
 * only stored: it is never registered as observable and never read when binding. Bit 0 (a new info
 * object) and the catch-all bit set by invalidateAll are in every view mask, so either one
 * refreshes every view.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class ItemImportGdBindingImpl extends ItemImportGdBinding {

    /**
     * No included layouts; every view is found within this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The divider and the date/size container have ids but no expressions, so they go in slots 5
     * and 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.date_size_layout, 5);
        sViewsWithIds.put(R.id.vertical_divider, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemImportGdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemImportGdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: the file info at id 0 and the theme at id 1, matching the two cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            );
        // Clears the layout tags used to locate the bound views.
        this.checkbox.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notebookName.setTag(null);
        this.textDate.setTag(null);
        this.textSize.setTag(null);
        // Links this binding to the root so bind on the same view finds it again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the catch-all bit, present in each of the four view masks below.
                mDirtyFlags = 0x40L;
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
        // 43 is the id setDriveNoteBookFileInfo notifies; 163 goes to the theme setter; any other
        // id returns false.
        if (43 == variableId) {
            setDriveNoteBookFileInfo((kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDriveNoteBookFileInfo(@Nullable kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo DriveNoteBookFileInfo) {
        // Moves the listener at local id 0 to the new info object so its property changes reach
        // onChangeDriveNoteBookFileInfo; null just unregisters the old one.
        updateRegistration(0, DriveNoteBookFileInfo);
        this.mDriveNoteBookFileInfo = DriveNoteBookFileInfo;
        synchronized(this) {
            // Bit 0 is in all four view masks, so a new file info refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Stores the value without registering it, marking it dirty or scheduling a rebind, so
        // setting it changes no view by itself.
        this.mThemeItemModel = ThemeItemModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 1 is only reached if something registers the theme at local id 1, which this
        // class's own setter does not do.
        switch (localFieldId) {
            case 0 :
                return onChangeDriveNoteBookFileInfo((kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo) object, fieldId);
            case 1 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the changed property id to its bit (129 selected, 74 lastModifiedTime, 93
     * notebookFileSize, 166 title, per the mapping at the end); a true return makes the base
     * schedule a rebind.
     */
    private boolean onChangeDriveNoteBookFileInfo(kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo DriveNoteBookFileInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 129) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 166) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change sets bit 1, which no view mask includes, so it triggers no view
     * update.
     */
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock so changes made during this pass are kept for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Single read of the field so every property in this pass comes from the same object.
        kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo driveNoteBookFileInfo = mDriveNoteBookFileInfo;
        java.lang.String driveNoteBookFileInfoTitle = null;
        long driveNoteBookFileInfoLastModifiedTime = 0;
        boolean driveNoteBookFileInfoSelected = false;
        long driveNoteBookFileInfoNotebookSize = 0;

        // 0x7d is every bit except 1 (the theme), so a theme-only change does no reads at all.
        if ((dirtyFlags & 0x7dL) != 0) {


            // 0x49: object, lastModifiedTime or catch-all; a null object leaves 0.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (driveNoteBookFileInfo != null) {
                        // read driveNoteBookFileInfo.lastModifiedTime
                        driveNoteBookFileInfoLastModifiedTime = driveNoteBookFileInfo.getLastModifiedTime();
                    }
            }
            // 0x51: object, notebookFileSize or catch-all; a null object leaves 0.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (driveNoteBookFileInfo != null) {
                        // read driveNoteBookFileInfo.notebookFileSize
                        driveNoteBookFileInfoNotebookSize = driveNoteBookFileInfo.getNotebookFileSize();
                    }
            }
            // 0x61: object, title or catch-all; a null object leaves the title null.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (driveNoteBookFileInfo != null) {
                        // read driveNoteBookFileInfo.title
                        driveNoteBookFileInfoTitle = driveNoteBookFileInfo.getTitle();
                    }
            }
            // 0x45: object, selected or catch-all; a null object leaves the box unchecked.
            if ((dirtyFlags & 0x45L) != 0) {

                    if (driveNoteBookFileInfo != null) {
                        // read driveNoteBookFileInfo.selected
                        driveNoteBookFileInfoSelected = driveNoteBookFileInfo.isSelected();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x45L) != 0) {

            // The library adapter sets the checked state; with no info object this is false.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, driveNoteBookFileInfoSelected);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notebookName, driveNoteBookFileInfoTitle);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // The date adapter gets the pattern and the raw time, which is 0 when there is no info
            // object.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSimpleDate(this.textDate, "yyyy-MM-dd", driveNoteBookFileInfoLastModifiedTime);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The size adapter gets the raw byte count, which is 0 when there is no info object.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setFileSize(this.textSize, driveNoteBookFileInfoNotebookSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): driveNoteBookFileInfo
        flag 1 (0x2L): themeItemModel
        flag 2 (0x4L): driveNoteBookFileInfo.selected
        flag 3 (0x8L): driveNoteBookFileInfo.lastModifiedTime
        flag 4 (0x10L): driveNoteBookFileInfo.notebookFileSize
        flag 5 (0x20L): driveNoteBookFileInfo.title
        flag 6 (0x40L): null
    flag mapping end*/
}
