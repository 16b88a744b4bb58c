/*
 * Declares the typed view handles and the two bindable variables for the pen image settings
 * screen, plus static factories that either inflate fragment_setting_pen_image or bind to a view
 * that already holds it. Each factory without a component argument forwards to its deprecated
 * overload with the library's default binding component, which hands the work to ViewDataBinding.
 * The setters are abstract, so the subclass decides how assigning a model marks views for refresh.
 * The getters return the protected fields that subclass writes.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.PenItemModel;
import kr.dravevel.neonote2022.viewmodel.SettingPenDetailViewModel;

public abstract class FragmentSettingPenImageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final RecyclerView penImageList;

  @NonNull
  public final LinearLayout penInfoLayout;

  @NonNull
  public final TextView penModelName;

  @NonNull
  public final TextView penName;

  @NonNull
  public final TextView settingPenTitle;

  @NonNull
  public final ConstraintLayout settingPenTitleLayout;

  /**
   * Holds the last model passed to setPenItemModel and stays null until one is set; the subclass
   * reads it on every rebind of the two name text views.
   */
  @Bindable
  protected PenItemModel mPenItemModel;

  @Bindable
  protected SettingPenDetailViewModel mSettingPenDetailViewModel;

  /**
   * Receives views already located in the inflated hierarchy and keeps them in final fields;
   * _localFieldCount tells the base class how many observable slots to reserve.
   */
  protected FragmentSettingPenImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, RecyclerView penImageList, LinearLayout penInfoLayout, TextView penModelName,
      TextView penName, TextView settingPenTitle, ConstraintLayout settingPenTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.penImageList = penImageList;
    this.penInfoLayout = penInfoLayout;
    this.penModelName = penModelName;
    this.penName = penName;
    this.settingPenTitle = settingPenTitle;
    this.settingPenTitleLayout = settingPenTitleLayout;
  }

  public abstract void setPenItemModel(@Nullable PenItemModel penItemModel);

  @Nullable
  public PenItemModel getPenItemModel() {
    return mPenItemModel;
  }

  public abstract void setSettingPenDetailViewModel(
      @Nullable SettingPenDetailViewModel settingPenDetailViewModel);

  @Nullable
  public SettingPenDetailViewModel getSettingPenDetailViewModel() {
    return mSettingPenDetailViewModel;
  }

  @NonNull
  public static FragmentSettingPenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and the caller must add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingPenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingPenImageBinding>inflateInternal(inflater, R.layout.fragment_setting_pen_image, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingPenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingPenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view gets no container layout parameters until the
    // caller adds it somewhere.
    return ViewDataBinding.<FragmentSettingPenImageBinding>inflateInternal(inflater, R.layout.fragment_setting_pen_image, null, false, component);
  }

  @NonNull
  public static FragmentSettingPenImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingPenImageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_setting_pen_image.
    return (FragmentSettingPenImageBinding)bind(component, view, R.layout.fragment_setting_pen_image);
  }
}
