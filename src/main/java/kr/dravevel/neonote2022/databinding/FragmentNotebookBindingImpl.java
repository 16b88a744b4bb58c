/*
 * Concrete binding for fragment_notebook: the constructor gathers the views into a seven-slot
 * array, hands them to the parent's fields and schedules a first pass. Shared state is
 * mDirtyFlags, a bit set guarded by synchronized(this). invalidateAll and onFieldChange raise bits
 * in it, and executeBindings takes and clears them in one step. Its only view update is applying
 * bold text to textEmpty1 when bit 0x4 is set.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class FragmentNotebookBindingImpl extends FragmentNotebookBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recyclerview, 2);
    sViewsWithIds.put(R.id.image_ani, 3);
    sViewsWithIds.put(R.id.empty_layout, 4);
    sViewsWithIds.put(R.id.image_empty, 5);
    sViewsWithIds.put(R.id.text_empty2, 6);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public FragmentNotebookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentNotebookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textEmpty1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops earlier bits, which loses nothing: 0x4 alone makes
        // executeBindings redo its single update.
        mDirtyFlags = 0x4L;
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
    if (90 == variableId) {
      setNoteBookViewModel((kr.dravevel.neonote2022.viewmodel.NoteBookViewModel) variable);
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
   * Only stores the model; it raises no dirty bit and requests no rebind.
   */
  public void setNoteBookViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.NoteBookViewModel NoteBookViewModel) {
    this.mNoteBookViewModel = NoteBookViewModel;
  }
  public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
    this.mThemeItemModel = ThemeItemModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 means the whole observed object changed and raises 0x1, but executeBindings tests
   * only 0x4, so this bit alone changes no view. Any other fieldId returns false.
   */
  private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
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
    // Copies and zeroes the flags under the lock, so bits raised while views update land in the
    // next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after construction the flags are 0x4, so the first pass bolds the
    // R.string.notebook_empty_1_page text into textEmpty1; a pass with only 0x1 skips this.
    if ((dirtyFlags & 0x4L) != 0) {
      kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setBoldText(this.textEmpty1, this.textEmpty1.getResources().getString(R.string.notebook_empty_1_page));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
