/*
 * Binds the progress bar of item_offline_transfer to a ThemeItemModel by reading getP1 and passing
 * the value to DataBindingAdapter.setProgressDrawable. Setting the model, or a callback from it,
 * ORs a bit into mDirtyFlags and requests a rebind. executeBindings takes and clears the bits
 * under the lock and applies the value. The root here is a LinearLayout, and the constructor ends
 * with invalidateAll, so the drawable call is made on the first pass even without a model.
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

public class ItemOfflineTransferBindingImpl extends ItemOfflineTransferBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root LinearLayout and slot 1 is progressOffline, which is found via its
    // binding tag; the views listed here are looked up by id into slots 2 to 12.
    sViewsWithIds.put(R.id.offline_pen_layout, 2);
    sViewsWithIds.put(R.id.ic_dot, 3);
    sViewsWithIds.put(R.id.txt_pen_name, 4);
    sViewsWithIds.put(R.id.offline_note_layout, 5);
    sViewsWithIds.put(R.id.notebook_image, 6);
    sViewsWithIds.put(R.id.txt_note_name, 7);
    sViewsWithIds.put(R.id.txt_page_count, 8);
    sViewsWithIds.put(R.id.btn_offline_download, 9);
    sViewsWithIds.put(R.id.pen_download_offline_layout, 10);
    sViewsWithIds.put(R.id.txt_pen_download_offline, 11);
    sViewsWithIds.put(R.id.download_image, 12);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * The bits mean: 0x1 for the model being set or reporting fieldId 0, 0x2 for fieldId 97, and 0x4
   * for a full invalidation. The value -1 reports pending work until the constructor resets it.
   */
  private long mDirtyFlags = -1L;

  public ItemOfflineTransferBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Thirteen slots: the root, progressOffline and eleven views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ItemOfflineTransferBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.ProgressBar) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the binding tag that mapBindings used to find the progress bar, as is also done for
    // the root.
    this.progressOffline.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is within the 0x7 mask, so the next pass applies the drawable even if the model is
        // unchanged.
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
    // Only id 163 is recognized; any other id returns false and the object is ignored.
    if (163 == variableId) {
      setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
    // Moves the slot-0 listener onto the new model and away from the old one, so only the current
    // model's changes trigger rebinds.
    updateRegistration(0, ThemeItemModel);
    this.mThemeItemModel = ThemeItemModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of the binding itself, then schedules executeBindings.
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
    // Only fieldIds 0 and 97 set bits here; any other id returns false and leaves the progress bar
    // alone.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      else if (fieldId == 97) {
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
        // Takes the flags and clears them under the lock, so a change arriving mid-pass sets a new
        // bit for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String themeItemModelP1 = null;
    kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;

    // Any of the three bits triggers the update; for example, flags of 0x1 give 0x1 & 0x7 = 1. A
    // null model passes a null string to setProgressDrawable.
    if ((dirtyFlags & 0x7L) != 0) {



        if (themeItemModel != null) {
          // read themeItemModel.p1
          themeItemModelP1 = themeItemModel.getP1();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      DataBindingAdapter.setProgressDrawable(this.progressOffline, themeItemModelP1);
    }
  }
}
