/*
 * Backs ItemSettingPenColorBinding by mapping the two images by id and keeping the root layout in
 * a private field. Changes are tracked in mDirtyFlags under synchronized(this). The model arrives
 * through setPenItemModel, or through setVariable with id 109. Observed changes come in through
 * onFieldChange, which sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings resets the
 * flags to zero, so hasPendingBindings turns false after each pass.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.PenItemModel;

public class ItemSettingPenColorBindingImpl extends ItemSettingPenColorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 of the binding array is the root, and these ids put the two images at slots 1 and 2.
    // The private constructor casts those same slots back, so the numbers here and there must
    // change together.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pen_color_image, 1);
    sViewsWithIds.put(R.id.pen_color_selected_image, 2);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemSettingPenColorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus the two mapped images.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemSettingPenColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: one observed field, which onFieldChange handles as local id
    // 0.
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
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
    // Only fieldId 0 sets bit 0x1 and returns true to report a change. Any other id returns false.
    // Example: flags of 0x0 become 0x1, and hasPendingBindings then returns true.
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
