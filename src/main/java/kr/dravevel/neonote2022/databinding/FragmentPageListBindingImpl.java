/*
 * Concrete binding for fragment_page_list that only wires views and keeps the dirty-flag
 * bookkeeping ViewDataBinding relies on. The constructor maps five slots, declares zero observed
 * fields and calls invalidateAll. executeBindings then just clears the flags without touching any
 * view.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class FragmentPageListBindingImpl extends FragmentPageListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers index the bindings array that the constructor reads; slot 0 is the root
    // ConstraintLayout.
    sViewsWithIds.put(R.id.recyclerview, 1);
    sViewsWithIds.put(R.id.layout_empty, 2);
    sViewsWithIds.put(R.id.image_no_page, 3);
    sViewsWithIds.put(R.id.text_no_pages, 4);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentPageListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentPageListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full invalidate; hasPendingBindings reports true until executeBindings
        // zeroes the flags.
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
    // Any other id is left unhandled and reported by returning false.
    if (194 == variableId) {
      setVm((kr.dravevel.neonote2022.viewmodel.PageListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the model without raising a dirty bit or requesting a rebind; executeBindings reads
   * nothing from it.
   */
  @Override
  public void setVm(@Nullable kr.dravevel.neonote2022.viewmodel.PageListViewModel Vm) {
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero observed local fields there is nothing to react to, so every call returns false
    // and schedules no rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view depends on any variable, so a pass consists only of clearing the pending bits.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
