/*
 * Declares the typed view handles and the two bindable variables for the item_import_gd layout,
 * and offers the static factories that build or attach a binding for it. Each inflate overload
 * ends in inflateInternal with that layout id and each bind overload in the base bind; overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). Setting the variables is left to
 * the subclass, while the getters here just return the stored fields.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo;
import kr.dravevel.neonote2022.model.ThemeItemModel;

/**
 * Holds the views by role so callers never look them up by id.
 */
public abstract class ItemImportGdBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout dateSizeLayout;

  @NonNull
  public final TextView notebookName;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final View verticalDivider;

  /**
   * Written by the subclass setter and read back by getDriveNoteBookFileInfo; null until set.
   */
  @Bindable
  protected DriveNoteBookFileInfo mDriveNoteBookFileInfo;

  /**
   * Written by the subclass setter and read back by getThemeItemModel; null until set.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * _localFieldCount tells the base how many observable slots the subclass may register; the view
   * arguments arrive already cast from the mapped view array.
   */
  protected ItemImportGdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, ConstraintLayout dateSizeLayout, TextView notebookName,
      TextView textDate, TextView textSize, View verticalDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.dateSizeLayout = dateSizeLayout;
    this.notebookName = notebookName;
    this.textDate = textDate;
    this.textSize = textSize;
    this.verticalDivider = verticalDivider;
  }

  /**
   * The subclass decides whether setting this also schedules a rebind.
   */
  public abstract void setDriveNoteBookFileInfo(@Nullable DriveNoteBookFileInfo driveNoteBookFileInfo);

  @Nullable
  public DriveNoteBookFileInfo getDriveNoteBookFileInfo() {
    return mDriveNoteBookFileInfo;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * Inflates under root without a component; with attachToRoot false, root only supplies layout
   * params and the caller adds the view.
   */
  @NonNull
  public static ItemImportGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImportGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemImportGdBinding>inflateInternal(inflater, R.layout.item_import_gd, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImportGdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImportGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the new view is detached and the caller must add it to a hierarchy.
    return ViewDataBinding.<ItemImportGdBinding>inflateInternal(inflater, R.layout.item_import_gd, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_import_gd instead of inflating a new one.
   */
  public static ItemImportGdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImportGdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id: a view from another layout does not yield this binding
    // type.
    return (ItemImportGdBinding)bind(component, view, R.layout.item_import_gd);
  }
}
