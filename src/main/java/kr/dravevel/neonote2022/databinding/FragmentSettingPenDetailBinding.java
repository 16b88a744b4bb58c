/*
 * Gives typed access to the views of the fragment_setting_pen_detail layout and holds the three
 * bindable models that layout reads: a pen item, a settings view model and a theme item. Callers
 * get an instance from one of the static inflate overloads, which build a new view tree from the
 * layout, or from bind, which wraps a tree already inflated from it. Every one of these entry
 * points ends in a ViewDataBinding helper that receives the layout resource id. The view fields
 * are set once in the constructor and are final, while the models sit in protected fields whose
 * setters are left abstract for a concrete subclass.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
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
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.viewmodel.SettingPenDetailViewModel;

/**
 * Abstract because the model setters have no body here, so a concrete subclass supplies them; the
 * view references and the three getters are shared from this class.
 */
public abstract class FragmentSettingPenDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView autoPowerLabel;

  @NonNull
  public final ConstraintLayout autoPowerLayout;

  @NonNull
  public final TextView autoPowerOffTime;

  @NonNull
  public final ImageView autoPowerOffTimeArrow;

  @NonNull
  public final TextView autoPowerOffTimeLabel;

  @NonNull
  public final ConstraintLayout autoPowerOffTimeLayout;

  @NonNull
  public final Switch autoPowerSwitch;

  @NonNull
  public final TextView battery;

  @NonNull
  public final TextView batteryLabel;

  @NonNull
  public final ProgressBar batteryProgressbar;

  @NonNull
  public final View batteryStorageDivider;

  @NonNull
  public final TextView beepLabel;

  @NonNull
  public final ConstraintLayout beepLayout;

  @NonNull
  public final Switch beepSwitch;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView calibrationArrow;

  @NonNull
  public final TextView calibrationLabel;

  @NonNull
  public final ConstraintLayout calibrationLayout;

  @NonNull
  public final TextView echoModeLabel;

  @NonNull
  public final ConstraintLayout echoModeLayout;

  @NonNull
  public final Switch echoModeSwitch;

  @NonNull
  public final ImageView firmwareUpdateArrow;

  @NonNull
  public final TextView firmwareUpdateLabel;

  @NonNull
  public final ConstraintLayout firmwareUpdateLayout;

  @NonNull
  public final TextView initialize;

  @NonNull
  public final TextView macAddress;

  @NonNull
  public final TextView macAddressLabel;

  @NonNull
  public final ConstraintLayout macAddressLayout;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final TextView modelNameLabel;

  @NonNull
  public final ConstraintLayout modelNameLayout;

  @NonNull
  public final View modelNameTopMargin;

  @NonNull
  public final TextView moreSetting;

  @NonNull
  public final View moreSettingTopMargin;

  @NonNull
  public final ImageView passwordArrow;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final ConstraintLayout passwordLayout;

  @NonNull
  public final RecyclerView penColorList;

  @NonNull
  public final ConstraintLayout penColorListLayout;

  @NonNull
  public final ImageView penImage;

  @NonNull
  public final ImageView penImageEditIcon;

  @NonNull
  public final ConstraintLayout penImageLayout;

  @NonNull
  public final TextView penName;

  @NonNull
  public final View penNameDivider;

  @NonNull
  public final ImageView penNameEditIcon;

  @NonNull
  public final ConstraintLayout penNameLayout;

  @NonNull
  public final ConstraintLayout penThicknessLayout;

  @NonNull
  public final RecyclerView penThicknessList;

  @NonNull
  public final TextView settingPenTitle;

  @NonNull
  public final ConstraintLayout settingPenTitleLayout;

  @NonNull
  public final TextView storageInfo;

  @NonNull
  public final ConstraintLayout storageInfoLayout;

  @NonNull
  public final TextView storageLabel;

  @NonNull
  public final ProgressBar storageProgressbar;

  @NonNull
  public final TextView unregister;

  /**
   * Unlike the view fields, the bindable model fields are not final and can be replaced after
   * construction; the getters return them as is, so a getter yields null when no model has been
   * stored.
   */
  @Bindable
  protected PenItemModel mPenItemModel;

  @Bindable
  protected SettingPenDetailViewModel mSettingPenDetailViewModel;

  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Takes the binding component, root view and local field count for ViewDataBinding, then one
   * argument per view field in alphabetical order of field name. Arguments are positional and many
   * neighbours share a type, such as the TextView and ConstraintLayout runs, so swapped arguments
   * would still compile but wire the wrong views.
   */
  protected FragmentSettingPenDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView autoPowerLabel, ConstraintLayout autoPowerLayout,
      TextView autoPowerOffTime, ImageView autoPowerOffTimeArrow, TextView autoPowerOffTimeLabel,
      ConstraintLayout autoPowerOffTimeLayout, Switch autoPowerSwitch, TextView battery,
      TextView batteryLabel, ProgressBar batteryProgressbar, View batteryStorageDivider,
      TextView beepLabel, ConstraintLayout beepLayout, Switch beepSwitch,
      ConstraintLayout bottomLayout, Button btnBack, ImageView calibrationArrow,
      TextView calibrationLabel, ConstraintLayout calibrationLayout, TextView echoModeLabel,
      ConstraintLayout echoModeLayout, Switch echoModeSwitch, ImageView firmwareUpdateArrow,
      TextView firmwareUpdateLabel, ConstraintLayout firmwareUpdateLayout, TextView initialize,
      TextView macAddress, TextView macAddressLabel, ConstraintLayout macAddressLayout,
      TextView modelName, TextView modelNameLabel, ConstraintLayout modelNameLayout,
      View modelNameTopMargin, TextView moreSetting, View moreSettingTopMargin,
      ImageView passwordArrow, TextView passwordLabel, ConstraintLayout passwordLayout,
      RecyclerView penColorList, ConstraintLayout penColorListLayout, ImageView penImage,
      ImageView penImageEditIcon, ConstraintLayout penImageLayout, TextView penName,
      View penNameDivider, ImageView penNameEditIcon, ConstraintLayout penNameLayout,
      ConstraintLayout penThicknessLayout, RecyclerView penThicknessList, TextView settingPenTitle,
      ConstraintLayout settingPenTitleLayout, TextView storageInfo,
      ConstraintLayout storageInfoLayout, TextView storageLabel, ProgressBar storageProgressbar,
      TextView unregister) {
    // Java requires the superclass constructor to run first, so the component, root and local
    // field count are recorded before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoPowerLabel = autoPowerLabel;
    this.autoPowerLayout = autoPowerLayout;
    this.autoPowerOffTime = autoPowerOffTime;
    this.autoPowerOffTimeArrow = autoPowerOffTimeArrow;
    this.autoPowerOffTimeLabel = autoPowerOffTimeLabel;
    this.autoPowerOffTimeLayout = autoPowerOffTimeLayout;
    this.autoPowerSwitch = autoPowerSwitch;
    this.battery = battery;
    this.batteryLabel = batteryLabel;
    this.batteryProgressbar = batteryProgressbar;
    this.batteryStorageDivider = batteryStorageDivider;
    this.beepLabel = beepLabel;
    this.beepLayout = beepLayout;
    this.beepSwitch = beepSwitch;
    this.bottomLayout = bottomLayout;
    this.btnBack = btnBack;
    this.calibrationArrow = calibrationArrow;
    this.calibrationLabel = calibrationLabel;
    this.calibrationLayout = calibrationLayout;
    this.echoModeLabel = echoModeLabel;
    this.echoModeLayout = echoModeLayout;
    this.echoModeSwitch = echoModeSwitch;
    this.firmwareUpdateArrow = firmwareUpdateArrow;
    this.firmwareUpdateLabel = firmwareUpdateLabel;
    this.firmwareUpdateLayout = firmwareUpdateLayout;
    this.initialize = initialize;
    this.macAddress = macAddress;
    this.macAddressLabel = macAddressLabel;
    this.macAddressLayout = macAddressLayout;
    this.modelName = modelName;
    this.modelNameLabel = modelNameLabel;
    this.modelNameLayout = modelNameLayout;
    this.modelNameTopMargin = modelNameTopMargin;
    this.moreSetting = moreSetting;
    this.moreSettingTopMargin = moreSettingTopMargin;
    this.passwordArrow = passwordArrow;
    this.passwordLabel = passwordLabel;
    this.passwordLayout = passwordLayout;
    this.penColorList = penColorList;
    this.penColorListLayout = penColorListLayout;
    this.penImage = penImage;
    this.penImageEditIcon = penImageEditIcon;
    this.penImageLayout = penImageLayout;
    this.penName = penName;
    this.penNameDivider = penNameDivider;
    this.penNameEditIcon = penNameEditIcon;
    this.penNameLayout = penNameLayout;
    this.penThicknessLayout = penThicknessLayout;
    this.penThicknessList = penThicknessList;
    this.settingPenTitle = settingPenTitle;
    this.settingPenTitleLayout = settingPenTitleLayout;
    this.storageInfo = storageInfo;
    this.storageInfoLayout = storageInfoLayout;
    this.storageLabel = storageLabel;
    this.storageProgressbar = storageProgressbar;
    this.unregister = unregister;
  }

  /**
   * No body here; whatever a concrete subclass does with the model decides what getPenItemModel
   * later returns, since that getter only reads mPenItemModel.
   */
  public abstract void setPenItemModel(@Nullable PenItemModel penItemModel);

  @Nullable
  public PenItemModel getPenItemModel() {
    return mPenItemModel;
  }

  /**
   * Same split as for the pen model: the implementation belongs to a subclass, and
   * getSettingPenDetailViewModel reads mSettingPenDetailViewModel directly.
   */
  public abstract void setSettingPenDetailViewModel(
      @Nullable SettingPenDetailViewModel settingPenDetailViewModel);

  @Nullable
  public SettingPenDetailViewModel getSettingPenDetailViewModel() {
    return mSettingPenDetailViewModel;
  }

  /**
   * The theme model follows the same pattern, with getThemeItemModel returning mThemeItemModel
   * without any change.
   */
  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * Fills in the component from DataBindingUtil.getDefaultComponent and delegates to the
   * four-argument overload, so both forms reach the same inflateInternal call.
   */
  @NonNull
  public static FragmentSettingPenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingPenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_setting_pen_detail following LayoutInflater rules: root supplies
    // layout parameters, and when attachToRoot is true the new tree is also added to root.
    return ViewDataBinding.<FragmentSettingPenDetailBinding>inflateInternal(inflater, R.layout.fragment_setting_pen_detail, root, attachToRoot, component);
  }

  /**
   * For inflating with no parent: the chain passes a null root and attachToRoot false, so the
   * returned tree is detached from any parent.
   */
  @NonNull
  public static FragmentSettingPenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingPenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the layout parameters declared on the layout's top element have no parent
    // to be resolved against.
    return ViewDataBinding.<FragmentSettingPenDetailBinding>inflateInternal(inflater, R.layout.fragment_setting_pen_detail, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_setting_pen_detail, using the default
   * component instead of building a new tree.
   */
  @NonNull
  public static FragmentSettingPenDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingPenDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the binding is resolved for fragment_setting_pen_detail, then
    // casts the result to this type; the view given should be the root of a tree inflated from
    // that layout.
    return (FragmentSettingPenDetailBinding)bind(component, view, R.layout.fragment_setting_pen_detail);
  }
}
