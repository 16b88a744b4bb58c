/*
 * Binds the page-list screen from a PageListViewModel: a notebook name or tag title, tab
 * visibility from the notebook type, sort title text from the sort option, and loading-overlay
 * visibility from an isLoading LiveData. Three observed slots exist: isLoading at 0, the included
 * loading binding at 1 and sortOption at 2. Setters and change callbacks set bits in mDirtyFlags.
 * executeBindings reads the model once, recomputes only the groups whose mask bits are set,
 * records each choice it makes as extra branch bits, and then writes the results to the views.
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
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.PageListActivity;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Tags;
import kr.dravevel.neonote2022.viewmodel.PageListViewModel;

public class ActivityPagelistBindingImpl extends ActivityPagelistBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eleven slots; the root view at slot 0 includes view_loading01, whose binding is stored in
    // slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, 
        new String[] {"view_loading01"},
        new int[] {5},
        new int[] {R.layout.view_loading01});
    // Slots 4 and 6 to 10 are id-carrying views with no bound values; slots 1 to 3 are the tab
    // layout, book title and sort title, which do get values.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.multi_select_menu_container, 4);
    sViewsWithIds.put(R.id.layout_title, 6);
    sViewsWithIds.put(R.id.btn_back, 7);
    sViewsWithIds.put(R.id.sorting_layout, 8);
    sViewsWithIds.put(R.id.sorting_icon, 9);
    sViewsWithIds.put(R.id.page_list_viewpager, 10);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityPagelistBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityPagelistBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three observed slots, matching the three cases handled in onFieldChange.
    super(bindingComponent, root, 3
        , (ImageView) bindings[7]
        , (ConstraintLayout) bindings[6]
        , (kr.dravevel.neonote2022.databinding.ViewLoading01Binding) bindings[5]
        , (View) bindings[4]
        , (ViewPager) bindings[10]
        , (ImageView) bindings[9]
        , (ConstraintLayout) bindings[8]
        , (TextView) bindings[3]
        , (TabLayout) bindings[2]
        , (TextView) bindings[1]
        );
    setContainedBinding(this.loading01);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears lookup tags only on views that later receive values.
    this.sortingTitle.setTag(null);
    this.tabLayout.setTag(null);
    this.textBookTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Full-refresh bit 0x10 lies inside the 0x18, 0x19 and 0x1c masks, so every group is
        // recomputed on the next pass.
        mDirtyFlags = 0x10L;
    }
    loading01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (loading01.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 194 is accepted; any other id returns false.
    if (194 == variableId) {
      setVm((PageListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable PageListViewModel Vm) {
    // Registers nothing itself; observers for isLoading and sortOption are attached inside
    // executeBindings when the vm group runs.
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(194);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // LiveData values such as isLoading are only delivered to this binding once a lifecycle owner
    // is set here.
    loading01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each slot index matches the index used in the corresponding registration call.
    switch (localFieldId) {
      case 0 :
        return onChangeVmIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeLoading01((kr.dravevel.neonote2022.databinding.ViewLoading01Binding) object, fieldId);
      case 2 :
        return onChangeVmSortOption((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsLoading, int fieldId) {
    // Only field id 0 marks loading state dirty.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLoading01(kr.dravevel.neonote2022.databinding.ViewLoading01Binding Loading01, int fieldId) {
    // Changes from the included binding set bit 0x2 when their field id is 0.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmSortOption(androidx.databinding.ObservableInt VmSortOption, int fieldId) {
    // Only field id 0 marks the sort option dirty.
    if (fieldId == 0) {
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
    PageListViewModel vm = mVm;
    // These defaults apply when vm or its parts are null and stand for groups that are not
    // recomputed in this pass.
    NoteBooks vmNoteBook = null;
    boolean vmTagIdMinus1 = false;
    int vmNoteBookTypeGreaterThan0ViewVisibleViewGone = 0;
    int vmIsLoadingViewVisibleViewGone = 0;
    int vmSortOptionGet = 0;
    boolean vmSortOptionByDate = false;
    String sortingTitleText = null;
    String vmNoteBookName = null;
    String vmTagTitleText = null;
    String textBookTitleText = null;

    // 0x1d is the union of the three group masks below: vm 0x8, full refresh 0x10, isLoading 0x1
    // and sortOption 0x4.
    if ((dirtyFlags & 0x1dL) != 0) {

      // Notebook, tagId and tag are not observed, so they are only reread when vm is replaced or a
      // full refresh runs.
      if ((dirtyFlags & 0x18L) != 0) {
        long vmTagId = 0L;
        int vmNoteBookType = 0;

        // With vm null, tagId stays 0 rather than -1, so the tag-title path is chosen below.
        if (vm != null) {
          // read vm.note_book
          vmNoteBook = vm.getNoteBook();
          // read vm.tagId
          vmTagId = vm.getTagId();
        }

        if (vmNoteBook != null) {
          // read vm.note_book.type
          vmNoteBookType = vmNoteBook.type;
        }

        // read vm.tagId == -1
        vmTagIdMinus1 = vmTagId == -1L;
        // Records which title source was chosen as branch bits, which the tag and name reads
        // further down test.
        if (vmTagIdMinus1) {
            dirtyFlags |= 0x4000L;
        }
        else {
            dirtyFlags |= 0x2000L;
        }
        // read vm.note_book.type > 0
        boolean vmNoteBookTypeGreaterThan0 = vmNoteBookType > 0;
        if (vmNoteBookTypeGreaterThan0) {
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x80L;
        }
        // Example: a notebook type of 0 gives GONE, so the tab layout hides; type 2 gives VISIBLE.
        vmNoteBookTypeGreaterThan0ViewVisibleViewGone = vmNoteBookTypeGreaterThan0 ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0x19L) != 0) {
        MutableLiveData<Boolean> vmIsLoading = null;
        Boolean vmIsLoadingGetValue = null;

        if (vm != null) {
          // read vm.isLoading
          vmIsLoading = vm.isLoading();
        }
        // Moves observation slot 0 to the current vm's LiveData, or drops it when vm is null, so a
        // swapped model does not keep the old observer.
        updateLiveDataRegistration(0, vmIsLoading);

        if (vmIsLoading != null) {
          // read vm.isLoading.getValue()
          vmIsLoadingGetValue = vmIsLoading.getValue();
        }

        // A null or unset value unboxes to false, so the loading overlay defaults to GONE.
        boolean vmIsLoadingGetValueTrue = ViewDataBinding.safeUnbox(vmIsLoadingGetValue);
        if (vmIsLoadingGetValueTrue) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
        vmIsLoadingViewVisibleViewGone = vmIsLoadingGetValueTrue ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0x1cL) != 0) {
        ObservableInt vmSortOption = null;

        if (vm != null) {
          // read vm.sortOption
          vmSortOption = vm.getSortOption();
        }
        // Moves observation slot 2 to the current sortOption, so its changes set bit 0x4 through
        // onChangeVmSortOption.
        updateRegistration(2, vmSortOption);

        if (vmSortOption != null) {
          // read vm.sortOption.get()
          vmSortOptionGet = vmSortOption.get();
        }
      }
    }

    // 0x1c covers the vm, full-refresh and sortOption bits, so the by-date test reruns whenever
    // the sort value may have changed.
    if ((dirtyFlags & 0x1cL) != 0) {
      // read vm.sortOption.get() == PageListActivity.SORT_OPTION_MENU.BY_DATE.getValue()
      vmSortOptionByDate = vmSortOptionGet == PageListActivity.SORT_OPTION_MENU.BY_DATE.getValue();
      if (vmSortOptionByDate) {
          dirtyFlags |= 0x1000L;
      }
      else {
          dirtyFlags |= 0x800L;
      }
    }
    // The 0x800 bit is set only when the option is not by date, so the alias check runs just for
    // the other options.
    if ((dirtyFlags & 0x800L) != 0) {
      // read vm.sortOption.get() == PageListActivity.SORT_OPTION_MENU.BY_ALIAS.getValue()
      boolean vmSortOptionByAlias = vmSortOptionGet == PageListActivity.SORT_OPTION_MENU.BY_ALIAS.getValue();
      if (vmSortOptionByAlias) {
          dirtyFlags |= 0x400L;
      }
      else {
          dirtyFlags |= 0x200L;
      }
      // Example: a sort value equal to BY_ALIAS gives the by-name title; any other non-date value
      // gives the by-number title.
      sortingTitleText = sortingTitle.getResources().getString(vmSortOptionByAlias ? R.string.page_sort_title_by_name : R.string.page_sort_title_by_no);
    }
    // The 0x4000 bit is set only when tagId is -1, so the notebook name is read only when it will
    // be shown.
    if ((dirtyFlags & 0x4000L) != 0 && vmNoteBook != null) {
      // read vm.note_book.name
      vmNoteBookName = vmNoteBook.name;
    }
    // The 0x2000 bit is set when tagId is anything other than -1, and only then is the tag read
    // and prefixed with '#'.
    if ((dirtyFlags & 0x2000L) != 0) {
      Tags vmTag = null;

      if (vm != null) {
        // read vm.tag
        vmTag = vm.getTag();
      }

      // read ("#") + (vm.tag.title)
      vmTagTitleText = "#" + (vmTag != null ? vmTag.title : null);
    }
    // When sorting by date the block above did not run, so the date title is assigned here
    // instead.
    if ((dirtyFlags & 0x1cL) != 0) {
      if (vmSortOptionByDate) {
        sortingTitleText = sortingTitle.getResources().getString(R.string.page_sort_title_by_date);
      }
    }
    // tagId -1 selects the notebook name; any other value selects the '#'-prefixed tag title.
    if ((dirtyFlags & 0x18L) != 0) {
      // read (vm.tagId == -1) ? vm.note_book.name : ("#") + (vm.tag.title)
      textBookTitleText = vmTagIdMinus1 ? vmNoteBookName : vmTagTitleText;
    }
    if ((dirtyFlags & 0x19L) != 0) {

      // Only the included layout's root visibility changes; its own bindings are left as they are.
      this.loading01.getRoot().setVisibility(vmIsLoadingViewVisibleViewGone);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      TextViewBindingAdapter.setText(this.sortingTitle, sortingTitleText);
    }
    // The tab visibility and title change together because both come from the vm group.
    if ((dirtyFlags & 0x18L) != 0) {

      this.tabLayout.setVisibility(vmNoteBookTypeGreaterThan0ViewVisibleViewGone);
      TextViewBindingAdapter.setText(this.textBookTitle, textBookTitleText);
    }
    // Runs the included loading binding's pending work in the same pass.
    executeBindingsOn(loading01);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.isLoading
      flag 1 (0x2L): loading01
      flag 2 (0x4L): vm.sortOption
      flag 3 (0x8L): vm
      flag 4 (0x10L): null
      flag 5 (0x20L): safeUnbox(vm.isLoading.getValue()) false
      flag 6 (0x40L): safeUnbox(vm.isLoading.getValue()) true
      flag 7 (0x80L): vm.note_book.type > 0 false
      flag 8 (0x100L): vm.note_book.type > 0 true
      flag 9 (0x200L): sort by alias false
      flag 10 (0x400L): sort by alias true
      flag 11 (0x800L): sort by date false
      flag 12 (0x1000L): sort by date true
      flag 13 (0x2000L): vm.tagId == -1 false
      flag 14 (0x4000L): vm.tagId == -1 true
  flag mapping end*/
}
