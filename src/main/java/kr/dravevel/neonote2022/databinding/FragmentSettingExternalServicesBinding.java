/*
 * Declares the view handles and bindable variables for the external services settings screen, plus
 * static factories that create a binding for it. inflate builds the view tree from
 * R.layout.fragment_setting_external_services through ViewDataBinding.inflateInternal, while bind
 * wraps a view that already exists. The public final view fields are filled once in the
 * constructor and never reassigned, so callers can read them as soon as the binding exists. The
 * three protected m-fields hold the last values given to the abstract setters, which
 * FragmentSettingExternalServicesBindingImpl implements, and the getters only return those fields.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ExternalServiceModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.viewmodel.SettingExternalServiceViewModel;

/**
 * Abstract so that a subclass supplies the setters and decides which views each one refreshes; the
 * getters here read only the stored fields.
 */
public abstract class FragmentSettingExternalServicesBinding extends ViewDataBinding {
  /**
   * Each view field is non-null and final, so one binding always refers to the same view instances
   * for its whole life.
   */
  @NonNull
  public final Button btnBack;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final View descriptionDivider;

  @NonNull
  public final TextView googleAccount;

  @NonNull
  public final ConstraintLayout googleAccountLayout;

  @NonNull
  public final TextView googleAccountTitle;

  @NonNull
  public final ConstraintLayout googleCalendar;

  @NonNull
  public final Switch googleCalendarSwitch;

  @NonNull
  public final ImageView icDot;

  @NonNull
  public final TextView microsoftAccount;

  @NonNull
  public final ConstraintLayout microsoftAccountLayout;

  @NonNull
  public final TextView microsoftAccountTitle;

  @NonNull
  public final TextView mobileData;

  @NonNull
  public final TextView mobileDataBlock;

  @NonNull
  public final TextView mobileDataBlockDescription;

  @NonNull
  public final Switch onlyWifiSwitch;

  @NonNull
  public final ConstraintLayout outlook;

  @NonNull
  public final Switch outlookCalendarSwitch;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Returned unchanged by getSettingExternalServiceViewModel and null until a setter stores a
   * value.
   */
  @Bindable
  protected SettingExternalServiceViewModel mSettingExternalServiceViewModel;

  /**
   * Replace this only through setThemeItemModel, so that change listening moves to the new object
   * along with the field.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Source of the account names and switch states; like the theme model, replace it only through
   * its setter so the change registration follows.
   */
  @Bindable
  protected ExternalServiceModel mExternalServiceModel;

  /**
   * _localFieldCount tells the base class how many observable objects this binding may listen to.
   * The 21 view arguments are matched by position, so they must arrive in exactly this order.
   */
  protected FragmentSettingExternalServicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBack, FrameLayout container, TextView description,
      View descriptionDivider, TextView googleAccount, ConstraintLayout googleAccountLayout,
      TextView googleAccountTitle, ConstraintLayout googleCalendar, Switch googleCalendarSwitch,
      ImageView icDot, TextView microsoftAccount, ConstraintLayout microsoftAccountLayout,
      TextView microsoftAccountTitle, TextView mobileData, TextView mobileDataBlock,
      TextView mobileDataBlockDescription, Switch onlyWifiSwitch, ConstraintLayout outlook,
      Switch outlookCalendarSwitch, TextView title, ConstraintLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.container = container;
    this.description = description;
    this.descriptionDivider = descriptionDivider;
    this.googleAccount = googleAccount;
    this.googleAccountLayout = googleAccountLayout;
    this.googleAccountTitle = googleAccountTitle;
    this.googleCalendar = googleCalendar;
    this.googleCalendarSwitch = googleCalendarSwitch;
    this.icDot = icDot;
    this.microsoftAccount = microsoftAccount;
    this.microsoftAccountLayout = microsoftAccountLayout;
    this.microsoftAccountTitle = microsoftAccountTitle;
    this.mobileData = mobileData;
    this.mobileDataBlock = mobileDataBlock;
    this.mobileDataBlockDescription = mobileDataBlockDescription;
    this.onlyWifiSwitch = onlyWifiSwitch;
    this.outlook = outlook;
    this.outlookCalendarSwitch = outlookCalendarSwitch;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  /**
   * Abstract; the subclass in this document only stores the view model here and marks no view for
   * a rebind.
   */
  public abstract void setSettingExternalServiceViewModel(
      @Nullable SettingExternalServiceViewModel settingExternalServiceViewModel);

  @Nullable
  public SettingExternalServiceViewModel getSettingExternalServiceViewModel() {
    return mSettingExternalServiceViewModel;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  public abstract void setExternalServiceModel(
      @Nullable ExternalServiceModel externalServiceModel);

  @Nullable
  public ExternalServiceModel getExternalServiceModel() {
    return mExternalServiceModel;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true the new tree is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentSettingExternalServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingExternalServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingExternalServicesBinding>inflateInternal(inflater, R.layout.fragment_setting_external_services, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * parent itself.
   */
  @NonNull
  public static FragmentSettingExternalServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingExternalServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingExternalServicesBinding>inflateInternal(inflater, R.layout.fragment_setting_external_services, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_setting_external_services instead of
   * inflating a new one.
   */
  public static FragmentSettingExternalServicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingExternalServicesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast narrows it to this layout's
    // type.
    return (FragmentSettingExternalServicesBinding)bind(component, view, R.layout.fragment_setting_external_services);
  }
}
