/*
 * Declares typed handles to the views of the settings screen layout, and the static entry points
 * that inflate or bind that layout. Each of the eight settings rows appears as a ConstraintLayout,
 * a TextView title and an ImageView arrow; beside them are a back Button, a title layout and the
 * outer FrameLayout. The constructor only stores views that ActivitySettingBindingImpl has already
 * located by slot. inflate and bind hand off to ViewDataBinding helpers keyed by
 * R.layout.activity_setting, which create the concrete binding for that layout.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

/**
 * Abstract, so only the subclass, which knows the slot numbering, builds it; every view field is
 * final and set once in the constructor.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView btnNextSettingEmail;

  @NonNull
  public final ImageView btnNextSettingEula;

  @NonNull
  public final ImageView btnNextSettingExternalServices;

  @NonNull
  public final ImageView btnNextSettingPen;

  @NonNull
  public final ImageView btnNextSettingPrivacy;

  @NonNull
  public final ImageView btnNextSettingSupport;

  @NonNull
  public final ImageView btnNextSettingTranscribe;

  @NonNull
  public final ImageView btnNextSettingVersion;

  /**
   * The outer FrameLayout; the subclass takes it from slot 0 of the lookup array and clears its
   * tag.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout settingEmailLayout;

  @NonNull
  public final TextView settingEmailTitle;

  @NonNull
  public final ConstraintLayout settingEulaLayout;

  @NonNull
  public final TextView settingEulaTitle;

  @NonNull
  public final ConstraintLayout settingExternalServicesLayout;

  @NonNull
  public final TextView settingExternalServicesTitle;

  @NonNull
  public final ConstraintLayout settingPenLayout;

  @NonNull
  public final TextView settingPenTitle;

  @NonNull
  public final ConstraintLayout settingPrivacyLayout;

  @NonNull
  public final TextView settingPrivacyTitle;

  @NonNull
  public final ConstraintLayout settingSupportLayout;

  @NonNull
  public final TextView settingSupportTitle;

  /**
   * Unlike the eight row layouts, this one has no matching title or arrow field.
   */
  @NonNull
  public final ConstraintLayout settingTitleLayout;

  @NonNull
  public final ConstraintLayout settingTranscribeLayout;

  @NonNull
  public final TextView settingTranscribeTitle;

  @NonNull
  public final ConstraintLayout settingVersionLayout;

  @NonNull
  public final TextView settingVersionTitle;

  /**
   * _localFieldCount is the number of observer slots reserved in ViewDataBinding, and the subclass
   * passes 0. The parameter order is the contract with the subclass: swapping two arguments of the
   * same type would still compile but attach the wrong view to a field.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, ImageView btnNextSettingEmail, ImageView btnNextSettingEula,
      ImageView btnNextSettingExternalServices, ImageView btnNextSettingPen,
      ImageView btnNextSettingPrivacy, ImageView btnNextSettingSupport,
      ImageView btnNextSettingTranscribe, ImageView btnNextSettingVersion, FrameLayout container,
      ConstraintLayout settingEmailLayout, TextView settingEmailTitle,
      ConstraintLayout settingEulaLayout, TextView settingEulaTitle,
      ConstraintLayout settingExternalServicesLayout, TextView settingExternalServicesTitle,
      ConstraintLayout settingPenLayout, TextView settingPenTitle,
      ConstraintLayout settingPrivacyLayout, TextView settingPrivacyTitle,
      ConstraintLayout settingSupportLayout, TextView settingSupportTitle,
      ConstraintLayout settingTitleLayout, ConstraintLayout settingTranscribeLayout,
      TextView settingTranscribeTitle, ConstraintLayout settingVersionLayout,
      TextView settingVersionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnNextSettingEmail = btnNextSettingEmail;
    this.btnNextSettingEula = btnNextSettingEula;
    this.btnNextSettingExternalServices = btnNextSettingExternalServices;
    this.btnNextSettingPen = btnNextSettingPen;
    this.btnNextSettingPrivacy = btnNextSettingPrivacy;
    this.btnNextSettingSupport = btnNextSettingSupport;
    this.btnNextSettingTranscribe = btnNextSettingTranscribe;
    this.btnNextSettingVersion = btnNextSettingVersion;
    this.container = container;
    this.settingEmailLayout = settingEmailLayout;
    this.settingEmailTitle = settingEmailTitle;
    this.settingEulaLayout = settingEulaLayout;
    this.settingEulaTitle = settingEulaTitle;
    this.settingExternalServicesLayout = settingExternalServicesLayout;
    this.settingExternalServicesTitle = settingExternalServicesTitle;
    this.settingPenLayout = settingPenLayout;
    this.settingPenTitle = settingPenTitle;
    this.settingPrivacyLayout = settingPrivacyLayout;
    this.settingPrivacyTitle = settingPrivacyTitle;
    this.settingSupportLayout = settingSupportLayout;
    this.settingSupportTitle = settingSupportTitle;
    this.settingTitleLayout = settingTitleLayout;
    this.settingTranscribeLayout = settingTranscribeLayout;
    this.settingTranscribeTitle = settingTranscribeTitle;
    this.settingVersionLayout = settingVersionLayout;
    this.settingVersionTitle = settingVersionTitle;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: when attachToRoot is true the new view is added to root, and
    // when it is false root only supplies layout parameters.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned view is detached and has no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null root and false correspond to the parentless inflate above.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the result is cast to
    // this type.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
