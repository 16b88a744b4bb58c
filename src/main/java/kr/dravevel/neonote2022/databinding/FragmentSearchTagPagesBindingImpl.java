/*
 * Concrete binding for the tag page search layout: it maps the layout's tagged views into a
 * six-slot array, passes them to the parent constructor, and tracks pending work in a bit mask.
 * The layout binds no expressions, so setting either variable only stores it and executeBindings
 * only clears the mask. invalidateAll and the field-change callback set bits that make
 * hasPendingBindings report true until the next executeBindings. Every access to the mask is
 * synchronized on the instance.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.PageListStatus;
import kr.dravevel.neonote2022.viewmodel.SearchTagPagesViewModel;

public class FragmentSearchTagPagesBindingImpl extends FragmentSearchTagPagesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is the root. For example
    // R.id.btn_back goes to slot 3, which the private constructor casts to Button and passes on as
    // btnBack.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.multi_select_menu_container, 1);
    sViewsWithIds.put(R.id.tag_pages_title_layout, 2);
    sViewsWithIds.put(R.id.btn_back, 3);
    sViewsWithIds.put(R.id.tag_pages_title, 4);
    sViewsWithIds.put(R.id.tag_page_list, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending even before the constructor's
   * invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public FragmentSearchTagPagesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentSearchTagPagesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (Button) bindings[3]
        , (View) bindings[1]
        , (RecyclerView) bindings[5]
        , (TextView) bindings[4]
        , (ConstraintLayout) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's binding tag once its view has been mapped.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Unknown variable ids return false rather than throwing, so the caller can tell that the
    // variable does not belong to this layout.
    if (105 == variableId) {
      setPageListStatus((PageListStatus) variable);
    }
    else if (126 == variableId) {
      setSearchTagPagesViewModel((SearchTagPagesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPageListStatus(@Nullable PageListStatus PageListStatus) {
    this.mPageListStatus = PageListStatus;
  }

  @Override
  public void setSearchTagPagesViewModel(
      @Nullable SearchTagPagesViewModel SearchTagPagesViewModel) {
    this.mSearchTagPagesViewModel = SearchTagPagesViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePageListStatus((PageListStatus) object, fieldId);
    }
    return false;
  }

  private boolean onChangePageListStatus(PageListStatus PageListStatus, int fieldId) {
    // Only field id 0 marks the binding dirty; any other id is reported as unhandled by returning
    // false.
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
    // nothing in this layout is bound; only clear the dirty state
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
