/*
 * Gives typed access to the views of the activity_import_from_gd layout and to two bindable
 * variables, an import view model and a theme model, whose values decide what the layout shows.
 * Each view is held in a final field that the constructor fills once. The two variables are
 * written only through abstract setters, so the concrete subclass can record which bindings must
 * be refreshed. The static inflate methods build the view tree from the layout resource and bind
 * it in one step, and bind attaches to a view tree that already exists; every one of them resolves
 * to the same layout id.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.viewmodel.ImportFromGDViewModel;

public abstract class ActivityImportFromGdBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountEmail;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final RecyclerView gdList;

  @NonNull
  public final ImageView iconNoData;

  @NonNull
  public final ConstraintLayout importGdSectionLayout;

  @NonNull
  public final TextView importGdSectionTitle;

  @NonNull
  public final ConstraintLayout importGdTitleLayout;

  @NonNull
  public final ShimmerFrameLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressInfo;

  @NonNull
  public final TextView runImport;

  @NonNull
  public final CheckBox selectAllCheckbox;

  @NonNull
  public final ConstraintLayout selectAllLayout;

  @NonNull
  public final TextView selectAllTitle;

  @NonNull
  public final TextView settingThemeTitle;

  @NonNull
  public final TextView textDownloading;

  @NonNull
  public final TextView textNoData;

  /**
   * Holds the current view model; the getter reads it directly, but writes go through setVm so the
   * subclass can mark the dependent bindings dirty.
   */
  @Bindable
  protected ImportFromGDViewModel mVm;

  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * _localFieldCount tells the superclass how many observable fields the subclass may register for
   * change callbacks; each view parameter is stored in the field of the same name.
   */
  protected ActivityImportFromGdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountEmail, ConstraintLayout bottomLayout, Button btnBack, TextView btnCancel,
      ConstraintLayout emptyLayout, RecyclerView gdList, ImageView iconNoData,
      ConstraintLayout importGdSectionLayout, TextView importGdSectionTitle,
      ConstraintLayout importGdTitleLayout, ShimmerFrameLayout loadingLayout,
      ProgressBar progressBar, TextView progressInfo, TextView runImport,
      CheckBox selectAllCheckbox, ConstraintLayout selectAllLayout, TextView selectAllTitle,
      TextView settingThemeTitle, TextView textDownloading, TextView textNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEmail = accountEmail;
    this.bottomLayout = bottomLayout;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.emptyLayout = emptyLayout;
    this.gdList = gdList;
    this.iconNoData = iconNoData;
    this.importGdSectionLayout = importGdSectionLayout;
    this.importGdSectionTitle = importGdSectionTitle;
    this.importGdTitleLayout = importGdTitleLayout;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.progressInfo = progressInfo;
    this.runImport = runImport;
    this.selectAllCheckbox = selectAllCheckbox;
    this.selectAllLayout = selectAllLayout;
    this.selectAllTitle = selectAllTitle;
    this.settingThemeTitle = settingThemeTitle;
    this.textDownloading = textDownloading;
    this.textNoData = textNoData;
  }

  /**
   * Abstract so the concrete binding can flag the bindings that depend on the view model and
   * request a rebind; null is accepted.
   */
  public abstract void setVm(@Nullable ImportFromGDViewModel vm);

  @Nullable
  public ImportFromGDViewModel getVm() {
    return mVm;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * Uses the default binding component, so this is the usual entry point; with attachToRoot true
   * the inflated tree is added to root.
   */
  @NonNull
  public static ActivityImportFromGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImportFromGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_import_from_gd and returns its binding; passing an explicit
    // component is deprecated in favour of the overloads without one.
    return ViewDataBinding.<ActivityImportFromGdBinding>inflateInternal(inflater, R.layout.activity_import_from_gd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImportFromGdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImportFromGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the returned root
    // view goes.
    return ViewDataBinding.<ActivityImportFromGdBinding>inflateInternal(inflater, R.layout.activity_import_from_gd, null, false, component);
  }

  /**
   * Binds a view tree of this layout that is already inflated, instead of inflating a new one.
   */
  public static ActivityImportFromGdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImportFromGdBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the superclass lookup keyed by the layout id and casts the result to this
    // binding type.
    return (ActivityImportFromGdBinding)bind(component, view, R.layout.activity_import_from_gd);
  }
}
