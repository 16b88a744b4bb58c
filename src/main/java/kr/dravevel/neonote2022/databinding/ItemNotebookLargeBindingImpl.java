/*
 * Keeps layoutChk of item_notebook_large in step with a ThemeItemModel. Setting the model, or a
 * change it reports, ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears the flags under the lock, reads getP3 from the model and passes the value to
 * DataBindingAdapter.setSelectedBorder. The constructor maps the inflated views into an array,
 * hands them to the base class and ends with invalidateAll, so the first pass always binds.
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

public class ItemNotebookLargeBindingImpl extends ItemNotebookLargeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root and slot 1 is layoutChk, which mapBindings finds by its binding tag
    // rather than by id; the views listed here are found by id and go into slots 2 to 8, matching
    // the casts in the private constructor.
    sViewsWithIds.put(R.id.card_view, 2);
    sViewsWithIds.put(R.id.layout_item, 3);
    sViewsWithIds.put(R.id.notebook_image, 4);
    sViewsWithIds.put(R.id.btn_chk, 5);
    sViewsWithIds.put(R.id.layout_sub, 6);
    sViewsWithIds.put(R.id.text_notebook_name, 7);
    sViewsWithIds.put(R.id.btn_more, 8);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Each bit records one change source: 0x1 for the model being set or reporting fieldId 0, 0x4
   * for fieldId 99, and 0x8 for a full invalidation. The starting value of -1 makes
   * hasPendingBindings true until the constructor's invalidateAll resets it.
   */
  private long mDirtyFlags = -1L;

  public ItemNotebookLargeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots: the root, layoutChk and the seven views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ItemNotebookLargeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[8]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[7]
        );
    // Removes the binding tags that were used to locate these views.
    this.layoutChk.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view, so a later lookup of the binding for that view returns
    // this instance instead of creating another.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces all pending bits rather than ORing them in; 0x8 falls inside the 0xd mask, so
        // the next executeBindings reapplies the border even when the model is unchanged.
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
    // Only ids 91 and 163 are accepted; any other id returns false, telling the caller that this
    // layout has no such variable. Passing an object of the wrong type throws ClassCastException
    // at the cast.
    if (91 == variableId) {
      setNoteBookWithPages((kr.dravevel.neonote2022.room.data.NoteBookWithPages) variable);
    }
    else if (163 == variableId) {
      setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setNoteBookWithPages(@Nullable kr.dravevel.neonote2022.room.data.NoteBookWithPages NoteBookWithPages) {
    // Only stores the reference: no dirty bit is set, no rebind is requested, and executeBindings
    // never reads this field.
    this.mNoteBookWithPages = NoteBookWithPages;
  }

  public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
    // Moves the slot-0 listener from the previous model to this one, so a model that has been
    // replaced no longer reaches onFieldChange.
    updateRegistration(0, ThemeItemModel);
    this.mThemeItemModel = ThemeItemModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies anyone observing the binding itself, then schedules executeBindings.
    notifyPropertyChanged(163);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered observable; returning true tells ViewDataBinding to schedule a
    // rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
    // Field ids other than 0 and 99 return false, so changes to any other property of the model do
    // not rebind this layout.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      else if (fieldId == 99) {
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
        // Copying and zeroing the flags in one locked step means that changes arriving during the
        // pass set fresh bits for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String themeItemModelP3 = null;
    kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;

    // The 0xd mask covers bits 0x1, 0x4 and 0x8. For example, flags of 0x4 give 0x4 & 0xd = 4, so
    // the border is refreshed. A null model leaves themeItemModelP3 null, and that null is still
    // passed on.
    if ((dirtyFlags & 0xdL) != 0) {



        if (themeItemModel != null) {
          // read themeItemModel.p3
          themeItemModelP3 = themeItemModel.getP3();
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      DataBindingAdapter.setSelectedBorder(this.layoutChk, themeItemModelP3);
    }
  }
}
