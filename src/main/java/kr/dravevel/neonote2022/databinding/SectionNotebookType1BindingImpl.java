/*
 * A concrete binding for section_notebook_type1 that observes a ThemeItemModel and pushes two of
 * its values into views. mainImage goes to DataBindingAdapter.setBackground on the main image, and
 * notebookMessage becomes the text of the unnamed TextView held in mboundView2. Setters and
 * property callbacks only set bits in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits under the lock and refreshes just the views whose mask matches.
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

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public class SectionNotebookType1BindingImpl extends SectionNotebookType1Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.section_text, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final TextView mboundView2;

  public SectionNotebookType1BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots, indices 0 to 3: the root, the main image, the message text and the section text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SectionNotebookType1BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        );
    this.mainImage.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass applies the current model, which is still null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 lies inside both the 0xb and 0xd masks, so both views refresh.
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
    // Moves the property listener from the old model to this one in slot 0.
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
    // fieldId 0 flags the whole model (0x1), 81 sets 0x2 and 94 sets 0x4, which the flag map names
    // mainImage and notebookMessage; any other id returns false and requests nothing.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 81) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 94) {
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
    String themeItemModelNotebookMessage = null;
    String themeItemModelMainImage = null;
    ThemeItemModel themeItemModel = mThemeItemModel;

    // 0xd is 0x1, 0x4 and 0x8. If only fieldId 94 fired, dirtyFlags is 0x4: 0x4 & 0xd is non-zero,
    // so the message is reread, while 0x4 & 0xb is zero, so the image is left alone.
    if ((dirtyFlags & 0xdL) != 0) {
            if (themeItemModel != null) {
              // read themeItemModel.notebookMessage
              themeItemModelNotebookMessage = themeItemModel.getNotebookMessage();
            }
    }
    if ((dirtyFlags & 0xbL) != 0) {
            if (themeItemModel != null) {
              // read themeItemModel.mainImage
              themeItemModelMainImage = themeItemModel.getMainImage();
            }
    }
    if ((dirtyFlags & 0xbL) != 0) {
        // A null model passes null here, as it does to the text setter below.
        DataBindingAdapter.setBackground(this.mainImage, themeItemModelMainImage);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, themeItemModelNotebookMessage);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): themeItemModel
      flag 1 (0x2L): themeItemModel.mainImage
      flag 2 (0x4L): themeItemModel.notebookMessage
      flag 3 (0x8L): null
    flag mapping end*/
}
