/*
 * Concrete binding for fragment_search_favorite_pages that keeps the favoritePagesSelection label
 * in step with the page list's selection mode. setPageListStatus registers the status object as
 * observed local field 0, and later changes to it arrive through onFieldChange. Those paths and
 * invalidateAll raise bits in mDirtyFlags under synchronized(this). When any of 0x1, 0x4 or 0x8 is
 * set, executeBindings reads isSelectionMode and sets the label to R.string.cancel or
 * R.string.search_favorite_selection.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class FragmentSearchFavoritePagesBindingImpl extends FragmentSearchFavoritePagesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.multi_select_menu_container, 2);
    sViewsWithIds.put(R.id.favorite_pages_title_layout, 3);
    sViewsWithIds.put(R.id.btn_back, 4);
    sViewsWithIds.put(R.id.favorite_pages_title, 5);
    sViewsWithIds.put(R.id.favorite_page_list, 6);
    sViewsWithIds.put(R.id.empty_layout, 7);
    sViewsWithIds.put(R.id.img_empty, 8);
    sViewsWithIds.put(R.id.text_no_favorite, 9);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentSearchFavoritePagesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentSearchFavoritePagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 declares one observed local field, the slot updateRegistration(0, ...) uses for the
    // PageListStatus.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.ImageView) bindings[8]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[9]
        );
    this.favoritePagesSelection.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is part of the 0xd mask, so a fresh binding computes the label even before any
        // status is set.
        mDirtyFlags = 0x8L;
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
    if (53 == variableId) {
      setFavoritePagesViewModel((kr.dravevel.neonote2022.viewmodel.SearchFavoritePagesViewModel) variable);
    }
    else if (105 == variableId) {
      setPageListStatus((kr.dravevel.neonote2022.model.PageListStatus) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFavoritePagesViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.SearchFavoritePagesViewModel FavoritePagesViewModel) {
    this.mFavoritePagesViewModel = FavoritePagesViewModel;
  }
  @Override
  public void setPageListStatus(@Nullable kr.dravevel.neonote2022.model.PageListStatus PageListStatus) {
    // Moves the listener from any previous status to this object, or drops it when null, so later
    // changes come back as localFieldId 0.
    updateRegistration(0, PageListStatus);
    this.mPageListStatus = PageListStatus;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies this binding's own property callbacks that variable 105 changed, then schedules
    // executeBindings.
    notifyPropertyChanged(105);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePageListStatus((kr.dravevel.neonote2022.model.PageListStatus) object, fieldId);
    }
    return false;
  }
  private boolean onChangePageListStatus(kr.dravevel.neonote2022.model.PageListStatus PageListStatus, int fieldId) {
    // fieldId 0 means the whole object changed and raises 0x1; field 132 raises 0x4; other fields
    // return false and trigger no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 132) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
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
    // Defaults to false, so a null status yields the non-selection label.
    boolean aBooleanIsSelectionModeGetVmPageListStatusIsSelectionMode = false;
    kr.dravevel.neonote2022.model.PageListStatus vmPageListStatus = mPageListStatus;
    java.lang.String javaLangStringVmPageListStatusIsSelectionModeFavoritePagesSelectionAndroidStringCancelFavoritePagesSelectionAndroidStringSearchFavoriteSelection = null;

    // 0xd is 0x1 | 0x4 | 0x8: status replaced or wholly changed, field 132 changed, or full
    // invalidate.
    if ((dirtyFlags & 0xdL) != 0) {



      if (vmPageListStatus != null) {
        aBooleanIsSelectionModeGetVmPageListStatusIsSelectionMode = vmPageListStatus.isSelectionMode();
      }
      if ((dirtyFlags & 0xdL) != 0) {
        if (aBooleanIsSelectionModeGetVmPageListStatusIsSelectionMode) {
            // These bits record the chosen branch only in the local copy; nothing below reads
            // them.
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }


      // Example: with isSelectionMode true and flags 0x4, 0x4 & 0xd is nonzero, so the label gets
      // the R.string.cancel text; with a null status it gets the
      // R.string.search_favorite_selection text.
      javaLangStringVmPageListStatusIsSelectionModeFavoritePagesSelectionAndroidStringCancelFavoritePagesSelectionAndroidStringSearchFavoriteSelection = ((aBooleanIsSelectionModeGetVmPageListStatusIsSelectionMode) ? this.favoritePagesSelection.getResources().getString(R.string.cancel) : this.favoritePagesSelection.getResources().getString(R.string.search_favorite_selection));
    }
    if ((dirtyFlags & 0xdL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.favoritePagesSelection, javaLangStringVmPageListStatusIsSelectionModeFavoritePagesSelectionAndroidStringCancelFavoritePagesSelectionAndroidStringSearchFavoriteSelection);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
