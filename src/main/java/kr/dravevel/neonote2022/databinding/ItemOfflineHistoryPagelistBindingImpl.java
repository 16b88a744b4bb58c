/*
 * Keeps layoutChk of item_offline_history_pagelist in step with a ThemeItemModel. The setter and
 * the model's change callbacks OR bits into mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock, reads getP3 and passes the value to
 * DataBindingAdapter.setSelectedBorder. The constructor maps the views, hands them to the base
 * class and calls invalidateAll, so the first pass runs unconditionally.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;

public class ItemOfflineHistoryPagelistBindingImpl extends ItemOfflineHistoryPagelistBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root and slot 1 is layoutChk, which is found through its binding tag; slots 2
    // to 6 are located by id, matching the casts below.
    sViewsWithIds.put(R.id.card_view, 2);
    sViewsWithIds.put(R.id.page_image, 3);
    sViewsWithIds.put(R.id.btn_chk, 4);
    sViewsWithIds.put(R.id.layout_sub, 5);
    sViewsWithIds.put(R.id.text_page_name, 6);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * The bits mean: 0x1 for the model being set or reporting fieldId 0, 0x2 for fieldId 99, and 0x4
   * for a full invalidation. The initial value of -1 makes hasPendingBindings true until
   * invalidateAll narrows it.
   */
  private long mDirtyFlags = -1L;

  public ItemOfflineHistoryPagelistBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root, layoutChk and five views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemOfflineHistoryPagelistBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[4]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[6]
        );
    this.layoutChk.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Ensures the first executeBindings applies the border even if no model is ever set, in which
    // case null is passed.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 sits inside the 0x7 mask used by executeBindings, so a full invalidation always
        // reaches the adapter call.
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
    // Only id 163 is handled here; any other id returns false.
    if (163 == variableId) {
      setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
    // Switches the slot-0 listener to the new model, so callbacks from a model that has been
    // replaced stop marking this binding dirty.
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
    // Only fieldIds 0 and 99 set bits; any other id returns false and causes no rebind.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      else if (fieldId == 99) {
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
    synchronized(this) {
        // Takes a snapshot and resets the flags in one locked step, so bits set while the pass
        // runs survive for the next one.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String themeItemModelP3 = null;
    kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;

    // The 0x7 mask covers all three bits, so any pending flag refreshes the border; for example,
    // flags of 0x2 give 0x2 & 0x7 = 2. A null model passes null.
    if ((dirtyFlags & 0x7L) != 0) {



        if (themeItemModel != null) {
          // read themeItemModel.p3
          themeItemModelP3 = themeItemModel.getP3();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      DataBindingAdapter.setSelectedBorder(this.layoutChk, themeItemModelP3);
    }
  }
}
