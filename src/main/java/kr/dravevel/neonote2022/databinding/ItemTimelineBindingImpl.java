/*
 * A concrete binding for item_timeline that observes one ThemeItemModel and draws a selection
 * border on layoutChk from its p3 value. Setting the model, or any observed property change, ORs a
 * bit into mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object lock, reads p3 and passes it to DataBindingAdapter.setSelectedBorder. The other
 * views are only located and exposed through the base class fields.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public class ItemTimelineBindingImpl extends ItemTimelineBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array. Slot 0 (the root) and slot 1 (layoutChk) are not
   * listed, and the constructor clears their tags after mapping.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card_view, 2);
    sViewsWithIds.put(R.id.time_image, 3);
    sViewsWithIds.put(R.id.btn_favorite, 4);
    sViewsWithIds.put(R.id.record_image, 5);
    sViewsWithIds.put(R.id.btn_chk, 6);
    sViewsWithIds.put(R.id.layout_sub, 7);
    sViewsWithIds.put(R.id.text_page_name, 8);
    sViewsWithIds.put(R.id.text_book_name, 9);
    sViewsWithIds.put(R.id.btn_more, 10);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemTimelineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Allocates 11 slots, indices 0 to 10, which matches the highest index in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ItemTimelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 gives one observable slot, id 0, used for the theme item model.
    super(bindingComponent, root, 1
        , (ImageView) bindings[6]
        , (ImageView) bindings[4]
        , (ImageView) bindings[10]
        , (CardView) bindings[2]
        , (ConstraintLayout) bindings[1]
        , (LinearLayout) bindings[7]
        , (ImageView) bindings[5]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (ImageView) bindings[3]
        );
    this.layoutChk.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns the 0x4 bit instead of ORing it in; 0x4 alone still matches the 0x7 mask in
        // executeBindings, so a full refresh follows.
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
    // Only variable id 163 is accepted and routed to setThemeItemModel; any other id returns false
    // and changes nothing.
    if (163 == variableId) {
      setThemeItemModel((ThemeItemModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setThemeItemModel(@Nullable ThemeItemModel ThemeItemModel) {
    // Registering in slot 0 before storing the field moves the property listener onto the new
    // model, so its later changes arrive in onFieldChange as localFieldId 0.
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
        return onChangeThemeItemModel((ThemeItemModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeThemeItemModel(ThemeItemModel ThemeItemModel, int fieldId) {
    // fieldId 0 flags the whole model (0x1), and fieldId 99 sets 0x2, which the flag map names
    // themeItemModel.p3; any other id returns false, so no rebind is asked for.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String themeItemModelP3 = null;
    ThemeItemModel themeItemModel = mThemeItemModel;

    // The 0x7 mask covers 0x1, 0x2 and 0x4, so a new model, a p3 change or invalidateAll each
    // cause a fresh read; with a null model, p3 stays null and null is still passed to the
    // adapter.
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): themeItemModel
      flag 1 (0x2L): themeItemModel.p3
      flag 2 (0x4L): null
    flag mapping end*/
}
