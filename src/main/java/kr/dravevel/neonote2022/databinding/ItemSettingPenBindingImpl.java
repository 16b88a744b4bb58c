/*
 * Shows a Pens value in the pen row. setPen, or setVariable with id 108, stores the pen and marks
 * it dirty. Later, executeBindings passes bt_id and colorCode to DataBindingAdapter.setPenImage
 * and puts the name into the text view. One long, mDirtyFlags, guarded by synchronized(this),
 * links the setters to the binding pass: bit 0x1 means the pen changed and bit 0x2 means a full
 * refresh.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;
import kr.dravevel.neonote2022.room.entity.Pens;

public class ItemSettingPenBindingImpl extends ItemSettingPenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public ItemSettingPenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 3 slots. The private constructor reads them back as layout, image and text, in
    // that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemSettingPenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    // Clears the tags on the mapped views and then ties the root to this binding. invalidateAll
    // comes last so that the first pass happens only after every field is set.
    this.itemPenLaytout.setTag(null);
    this.penImage.setTag(null);
    this.penNameTxt.setTag(null);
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
    // 108: id of the "pen" variable
    if (108 == variableId) {
      setPen((Pens) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPen(@Nullable Pens Pen) {
    this.mPen = Pen;
    synchronized(this) {
      // Example: after construction the flags are 0x2. setPen makes them 0x3, and the next
      // executeBindings sees 0x3 & 0x3 != 0 and refreshes both views.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(108);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock. A setPen that arrives during the pass then
      // sets a fresh bit and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Pens pen = mPen;

    int pColors = 0;
    java.lang.String pName = null;
    java.lang.String pBt_id = null;

    // With a null pen the defaults stay: the adapter gets a null id and color 0, and the text is
    // set to null.
    if ((dirtyFlags & 0x3L) != 0) {

        if (pen != null) {
            // read pen.bt_id
            pBt_id = pen.bt_id;
            // read pen.colorCode
            pColors = pen.colorCode;
            // read pen.name
            pName = pen.name;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        DataBindingAdapter.setPenImage(this.penImage, pBt_id, pColors);
        TextViewBindingAdapter.setText(this.penNameTxt, pName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): pen
      flag 1 (0x2L): null
    flag mapping end*/
}
