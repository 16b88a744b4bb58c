/*
 * Backs ItemSettingPenThicknessBinding by mapping the root layout and thickness_image into a
 * two-slot array. Changes are tracked in mDirtyFlags under synchronized(this). The model comes in
 * through setPenItemModel, or through setVariable with id 109. onFieldChange sets bit 0x1 for
 * local field 0, invalidateAll sets bit 0x2, and executeBindings resets the mask to zero.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.PenItemModel;

public class ItemSettingPenThicknessBindingImpl extends ItemSettingPenThicknessBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root layout, and this id places thickness_image at slot 1. The private
    // constructor casts those same slots.
    sViewsWithIds.put(R.id.thickness_image, 1);
  }

  public ItemSettingPenThicknessBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: the root and the one mapped view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemSettingPenThicknessBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the count of observed fields. That one field is handled as local id 0 in
    // onFieldChange.
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[0]
        , (View) bindings[1]
        );
    // Clears the root layout's tag and ties the binding to the root. invalidateAll comes last so
    // that the first pass is queued after every field is set.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of OR-ing, so the all-ones starting value becomes just 0x2.
        mDirtyFlags = 0x2L;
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
    // 109: id of the "penItemModel" variable
    if (109 == variableId) {
      setPenItemModel((PenItemModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPenItemModel(@Nullable PenItemModel PenItemModel) {
    this.mPenItemModel = PenItemModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePenItemModel((PenItemModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangePenItemModel(PenItemModel PenItemModel, int fieldId) {
    // Only fieldId 0 sets 0x1 and returns true. Other ids return false, so hasPendingBindings is
    // left unchanged by them.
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
    // Clears every bit under the lock, so hasPendingBindings returns false until the next change
    // or invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): penItemModel
      flag 1 (0x2L): null
    flag mapping end*/
}
