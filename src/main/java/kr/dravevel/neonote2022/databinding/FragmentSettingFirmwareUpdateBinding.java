/*
 * Declares the view handles and bindable variables for the firmware update settings screen. These
 * cover the pen name, the current and latest versions, run and cancel buttons, a progress bar with
 * its text, and notice panels about recharging and offline transfer. The constructor fills every
 * public final view field once, in parameter order, so a subclass must pass the views by position.
 * Three protected fields hold the view model, theme model and firmware update model last given to
 * the abstract setters, and the getters return them unchanged. Static inflate and bind methods
 * create a binding for R.layout.fragment_setting_firmware_update, either by inflating it or by
 * wrapping an existing view.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.FirmwareUpdateModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.viewmodel.SettingFirmwareUpdateViewModel;

/**
 * Abstract: a subclass implements the three setters and decides which views each one refreshes.
 */
public abstract class FragmentSettingFirmwareUpdateBinding extends ViewDataBinding {
  /**
   * Like every view field here, it is non-null and final, so one binding always refers to the same
   * views.
   */
  @NonNull
  public final Button btnBack;

  /**
   * Typed only as View, so callers get the generic View operations such as visibility and
   * background.
   */
  @NonNull
  public final View dashOfflineView;

  @NonNull
  public final View dashRechargeView;

  @NonNull
  public final TextView firmwareNeedUpdateTxt;

  @NonNull
  public final TextView firmwareNoticeNeedRechargeInfoTxt;

  @NonNull
  public final ConstraintLayout firmwareNoticeNeedRechargeLayout;

  @NonNull
  public final TextView firmwareNoticeNeedRechargeMsgTxt;

  @NonNull
  public final ConstraintLayout firmwareNoticeNeedTransferOfflineLayout;

  @NonNull
  public final TextView firmwareNoticeNeedTransferOfflineMenuTxt;

  @NonNull
  public final TextView firmwareNoticeNeedTransferOfflineMsgTxt;

  @NonNull
  public final ConstraintLayout firmwarePenInfoLayout;

  @NonNull
  public final TextView firmwareUpdateCancelBtn;

  @NonNull
  public final TextView firmwareUpdateCurrentVersion;

  @NonNull
  public final TextView firmwareUpdateCurrentVersionLabel;

  @NonNull
  public final TextView firmwareUpdateLatestVersion;

  @NonNull
  public final TextView firmwareUpdateLatestVersionLabel;

  @NonNull
  public final TextView firmwareUpdatePenName;

  @NonNull
  public final TextView firmwareUpdateRunBtn;

  @NonNull
  public final TextView firmwareUpdatingProgressInfo;

  @NonNull
  public final TextView firmwareUpdatingTxt;

  @NonNull
  public final View firmwareVersionDivider;

  /**
   * A plain ProgressBar handle; nothing in this class sets its value.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout settingFirmwareTitleLayout;

  /**
   * Returned unchanged by getSettingFirmwareUpdateViewModel.
   */
  @Bindable
  protected SettingFirmwareUpdateViewModel mSettingFirmwareUpdateViewModel;

  /**
   * The same theme type the external services screen uses; it is passed in through
   * setThemeItemModel.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Starts null; getFirmwareUpdateModel returns whatever is stored here.
   */
  @Bindable
  protected FirmwareUpdateModel mFirmwareUpdateModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and sets how many observable slots a
   * subclass may register. The 23 views must be supplied in parameter order.
   */
  protected FragmentSettingFirmwareUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBack, View dashOfflineView, View dashRechargeView,
      TextView firmwareNeedUpdateTxt, TextView firmwareNoticeNeedRechargeInfoTxt,
      ConstraintLayout firmwareNoticeNeedRechargeLayout, TextView firmwareNoticeNeedRechargeMsgTxt,
      ConstraintLayout firmwareNoticeNeedTransferOfflineLayout,
      TextView firmwareNoticeNeedTransferOfflineMenuTxt,
      TextView firmwareNoticeNeedTransferOfflineMsgTxt,
      ConstraintLayout firmwarePenInfoLayout, TextView firmwareUpdateCancelBtn,
      TextView firmwareUpdateCurrentVersion, TextView firmwareUpdateCurrentVersionLabel,
      TextView firmwareUpdateLatestVersion, TextView firmwareUpdateLatestVersionLabel,
      TextView firmwareUpdatePenName, TextView firmwareUpdateRunBtn,
      TextView firmwareUpdatingProgressInfo, TextView firmwareUpdatingTxt, View firmwareVersionDivider,
      ProgressBar progressBar, ConstraintLayout settingFirmwareTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.dashOfflineView = dashOfflineView;
    this.dashRechargeView = dashRechargeView;
    this.firmwareNeedUpdateTxt = firmwareNeedUpdateTxt;
    this.firmwareNoticeNeedRechargeInfoTxt = firmwareNoticeNeedRechargeInfoTxt;
    this.firmwareNoticeNeedRechargeLayout = firmwareNoticeNeedRechargeLayout;
    this.firmwareNoticeNeedRechargeMsgTxt = firmwareNoticeNeedRechargeMsgTxt;
    this.firmwareNoticeNeedTransferOfflineLayout = firmwareNoticeNeedTransferOfflineLayout;
    this.firmwareNoticeNeedTransferOfflineMenuTxt = firmwareNoticeNeedTransferOfflineMenuTxt;
    this.firmwareNoticeNeedTransferOfflineMsgTxt = firmwareNoticeNeedTransferOfflineMsgTxt;
    this.firmwarePenInfoLayout = firmwarePenInfoLayout;
    this.firmwareUpdateCancelBtn = firmwareUpdateCancelBtn;
    this.firmwareUpdateCurrentVersion = firmwareUpdateCurrentVersion;
    this.firmwareUpdateCurrentVersionLabel = firmwareUpdateCurrentVersionLabel;
    this.firmwareUpdateLatestVersion = firmwareUpdateLatestVersion;
    this.firmwareUpdateLatestVersionLabel = firmwareUpdateLatestVersionLabel;
    this.firmwareUpdatePenName = firmwareUpdatePenName;
    this.firmwareUpdateRunBtn = firmwareUpdateRunBtn;
    this.firmwareUpdatingProgressInfo = firmwareUpdatingProgressInfo;
    this.firmwareUpdatingTxt = firmwareUpdatingTxt;
    this.firmwareVersionDivider = firmwareVersionDivider;
    this.progressBar = progressBar;
    this.settingFirmwareTitleLayout = settingFirmwareTitleLayout;
  }

  /**
   * Abstract so a subclass can register the object or mark views as it needs; the getter below
   * only returns the stored field.
   */
  public abstract void setSettingFirmwareUpdateViewModel(
      @Nullable SettingFirmwareUpdateViewModel settingFirmwareUpdateViewModel);

  @Nullable
  public SettingFirmwareUpdateViewModel getSettingFirmwareUpdateViewModel() {
    return mSettingFirmwareUpdateViewModel;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  public abstract void setFirmwareUpdateModel(
      @Nullable FirmwareUpdateModel firmwareUpdateModel);

  @Nullable
  public FirmwareUpdateModel getFirmwareUpdateModel() {
    return mFirmwareUpdateModel;
  }

  /**
   * Default-component form that delegates to the four-argument inflate. With attachToRoot true,
   * the new tree is added to root.
   */
  @NonNull
  public static FragmentSettingFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this fixed layout id and returns the result typed as this binding.
    return ViewDataBinding.<FragmentSettingFirmwareUpdateBinding>inflateInternal(inflater, R.layout.fragment_setting_firmware_update, root, attachToRoot, component);
  }

  /**
   * Uses no parent and no attachment, so the caller adds the returned root view wherever it
   * belongs.
   */
  @NonNull
  public static FragmentSettingFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingFirmwareUpdateBinding>inflateInternal(inflater, R.layout.fragment_setting_firmware_update, null, false, component);
  }

  /**
   * For a view that was already inflated from fragment_setting_firmware_update.
   */
  public static FragmentSettingFirmwareUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingFirmwareUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrowing cast from the general binding that the base bind returns.
    return (FragmentSettingFirmwareUpdateBinding)bind(component, view, R.layout.fragment_setting_firmware_update);
  }
}
