/*
 * Concrete binding for the app update settings screen: it observes the app update model and the
 * theme model, records what changed as bits in mDirtyFlags, and on executeBindings turns those
 * bits into text, visibility and a button selector. Setting a variable registers a listener, marks
 * its bit and requests a rebind. A change reported by an observed model reaches onFieldChange,
 * which sets a finer bit for each field id. executeBindings takes and clears the mask under the
 * lock, then recomputes and applies only the values whose mask overlaps what it took.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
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
import kr.dravevel.neonote2022.model.AppUpdateModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public class FragmentSettingAppUpdateBindingImpl extends FragmentSettingAppUpdateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 6 to 13 hold views that carry only an id. Slots 1 to 5 are the views with bound values
    // and slot 0 is the root, for 14 slots in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.setting_app_update_title_layout, 6);
    sViewsWithIds.put(R.id.btn_back, 7);
    sViewsWithIds.put(R.id.app_update_info_layout, 8);
    sViewsWithIds.put(R.id.app_logo, 9);
    sViewsWithIds.put(R.id.app_update_current_version_label, 10);
    sViewsWithIds.put(R.id.app_version_divider, 11);
    sViewsWithIds.put(R.id.app_update_latest_version_label, 12);
    sViewsWithIds.put(R.id.app_update_info_divider, 13);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * A view with no id whose visibility follows the update state together with updateBtn.
   */
  @NonNull
  private final View mboundView3;

  private long mDirtyFlags = -1L;

  public FragmentSettingAppUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FragmentSettingAppUpdateBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2
        , (ImageView) bindings[9]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[10]
        , (View) bindings[13]
        , (ConstraintLayout) bindings[8]
        , (TextView) bindings[2]
        , (TextView) bindings[12]
        , (View) bindings[11]
        , (Button) bindings[7]
        , (ConstraintLayout) bindings[6]
        , (TextView) bindings[5]
        );
    // Clears the binding tags the runtime left on the bound views once they are mapped.
    this.appNeedUpdateTxt.setTag(null);
    this.appUpdateCurrentVersion.setTag(null);
    this.appUpdateLatestVersion.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (View) bindings[3];
    this.mboundView3.setTag(null);
    this.updateBtn.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is the full-refresh bit and is part of every mask in executeBindings, so the first
        // pass after construction sets every bound view.
        mDirtyFlags = 0x40L;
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
    if (7 == variableId) {
      setAppUpdateModel((AppUpdateModel) variable);
    }
    else if (163 == variableId) {
      setThemeItemModel((ThemeItemModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAppUpdateModel(@Nullable AppUpdateModel AppUpdateModel) {
    // Registering before storing moves the change listener from any previous model to this one
    // under local field 0, so later changes to this model come back through onFieldChange.
    updateRegistration(0, AppUpdateModel);
    this.mAppUpdateModel = AppUpdateModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Bit 0x1 reruns everything derived from the model, and requestRebind schedules
    // executeBindings rather than running it now.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void setThemeItemModel(@Nullable ThemeItemModel ThemeItemModel) {
    updateRegistration(1, ThemeItemModel);
    this.mThemeItemModel = ThemeItemModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(163);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAppUpdateModel((AppUpdateModel) object, fieldId);
      case 1 :
        return onChangeThemeItemModel((ThemeItemModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeAppUpdateModel(AppUpdateModel AppUpdateModel, int fieldId) {
    // Field id 0 means the whole object changed and reuses the replacement bit 0x1. Each other
    // listed field sets a single bit, 0x4, 0x8 or 0x10, which selects only the views that depend
    // on it. Unlisted ids return false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 36) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 75) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 13) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeThemeItemModel(ThemeItemModel ThemeItemModel, int fieldId) {
    // Id 0 reuses 0x2. Id 97 sets 0x20, which only the selector mask 0x62 includes.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 97) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Taking and zeroing the mask in one synchronized block means a change that arrives during
    // binding sets fresh bits for the next pass and is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AppUpdateModel appUpdateModel = mAppUpdateModel;
    ThemeItemModel themeItemModel = mThemeItemModel;
    int updateVisibility = 0;
    String needUpdateText = null;
    String latestVersionText = null;
    String currentVersionText = null;
    String themeItemModelP1 = null;

    // 0x5d is the union of the three text masks below, so the model is read only when at least one
    // of them needs it.
    if ((dirtyFlags & 0x5dL) != 0) {
      // 0x51 combines 0x1, 0x10 and 0x40. For example, an available status of 2 gives the
      // no-need-update string and View.GONE for both mboundView3 and updateBtn.
      if ((dirtyFlags & 0x51L) != 0) {
        // an available status of 0 (or no model) shows the update prompt and button
        boolean needsUpdate =
            (appUpdateModel != null ? appUpdateModel.getAvailableStatus() : 0) == 0;
        if (needsUpdate) {
          dirtyFlags |= 0x100L;
          dirtyFlags |= 0x400L;
        }
        else {
          dirtyFlags |= 0x80L;
          dirtyFlags |= 0x200L;
        }
        needUpdateText = appNeedUpdateTxt.getResources().getString(
            needsUpdate ? R.string.app_need_update : R.string.app_no_need_update);
        updateVisibility = needsUpdate ? View.VISIBLE : View.GONE;
      }

      // 0x49 combines 0x1, 0x8 and 0x40. With no model, null is passed into the version format.
      if ((dirtyFlags & 0x49L) != 0) {
        String latestVersion = appUpdateModel != null ? appUpdateModel.getLatestVersion() : null;
        latestVersionText = String.format(
            appUpdateLatestVersion.getResources().getString(R.string.app_update_version_format),
            latestVersion);
      }

      // 0x45 combines 0x1, 0x4 and 0x40, with the same null handling for the current version.
      if ((dirtyFlags & 0x45L) != 0) {
        String currentVersion = appUpdateModel != null ? appUpdateModel.getCurrentVersion() : null;
        currentVersionText = String.format(
            appUpdateCurrentVersion.getResources().getString(R.string.app_update_version_format),
            currentVersion);
      }
    }

    // 0x62 combines 0x2, 0x20 and 0x40. With no theme model the selector receives null.
    if ((dirtyFlags & 0x62L) != 0 && themeItemModel != null) {
      themeItemModelP1 = themeItemModel.getP1();
    }

    // Views are written only under the same masks used to compute their values, so a local left at
    // its default here is never applied.
    if ((dirtyFlags & 0x51L) != 0) {
      TextViewBindingAdapter.setText(this.appNeedUpdateTxt, needUpdateText);
      this.mboundView3.setVisibility(updateVisibility);
      this.updateBtn.setVisibility(updateVisibility);
    }
    if ((dirtyFlags & 0x45L) != 0) {
      TextViewBindingAdapter.setText(this.appUpdateCurrentVersion, currentVersionText);
    }
    if ((dirtyFlags & 0x49L) != 0) {
      TextViewBindingAdapter.setText(this.appUpdateLatestVersion, latestVersionText);
    }
    if ((dirtyFlags & 0x62L) != 0) {
      DataBindingAdapter.setFlatSelector(this.updateBtn, themeItemModelP1);
    }
  }
}
