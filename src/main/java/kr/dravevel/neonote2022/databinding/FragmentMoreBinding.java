/*
 * Gives typed access to the views of R.layout.fragment_more, holds four bindable model slots, and
 * offers static factories that inflate or bind that layout. A caller first gets an instance from
 * inflate or bind, which go through ViewDataBinding and return this type. The caller then hands
 * models to the setters, and the concrete subclass turns those models into view state when
 * bindings run. Each getter returns only what the matching setter last stored, so it reads null
 * until that setter is called.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import kr.dravevel.neonote2022.model.MoreFragmentModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.model.UserModel;
import kr.dravevel.neonote2022.viewmodel.MoreViewModel;
import kr.dravevel.neonote2022.widget.CircularImageView;
import kr.dravevel.neonote2022.widget.NestedScrollStateView;
import kr.dravevel.neonote2022.widget.PromotionWebView;

/**
 * Abstract so that the setters come from FragmentMoreBindingImpl, which also decides which model
 * property refreshes which view; callers work with this type only.
 */
public abstract class FragmentMoreBinding extends ViewDataBinding {
  /**
   * Its text is the user model's email, rewritten whenever the user model or its email property is
   * marked dirty; a null user model gives null text.
   */
  @NonNull
  public final TextView accountName;

  @NonNull
  public final ImageView btnNextDataBackup;

  @NonNull
  public final ImageView btnNextDataRestore;

  @NonNull
  public final ImageView btnNextGd;

  @NonNull
  public final ImageView btnNextSettingEmail;

  @NonNull
  public final ImageView btnNextSettingEula;

  @NonNull
  public final ImageView btnNextSettingExternalServices;

  @NonNull
  public final ImageView btnNextSettingPrivacy;

  @NonNull
  public final ImageView btnNextSettingSync;

  @NonNull
  public final ImageView btnNextSettingTranscribe;

  @NonNull
  public final ImageView btnNextSettingVersion;

  /**
   * Root of the layout, filled from binding slot 0; no model value is written to it.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView dataBackupDesc;

  @NonNull
  public final ConstraintLayout dataBackupLayout;

  @NonNull
  public final TextView dataBackupTitle;

  @NonNull
  public final TextView dataRestoreDesc;

  @NonNull
  public final ConstraintLayout dataRestoreLayout;

  @NonNull
  public final TextView dataRestoreTitle;

  @NonNull
  public final TextView devOption;

  @NonNull
  public final ConstraintLayout gdLayout;

  @NonNull
  public final TextView gdTitle;

  /**
   * Its background is set from ThemeItemModel.getMoreImage through
   * DataBindingAdapter.setBackground, which takes that string as is, null included.
   */
  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RecyclerView moreRecyclerview;

  @NonNull
  public final TextView moreSetting;

  @NonNull
  public final PromotionWebView promotionWebView;

  @NonNull
  public final NestedScrollStateView scrollLayout;

  @NonNull
  public final ConstraintLayout settingAppVersionLayout;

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

  /**
   * Its text is the setting_pen_register string while MoreFragmentModel.isEmptyPenList is true,
   * and setting_pen otherwise. With no model set, the flag reads as false and setting_pen is
   * shown.
   */
  @NonNull
  public final Button settingPenBtn;

  @NonNull
  public final LinearLayout settingPenLayout;

  @NonNull
  public final ConstraintLayout settingPrivacyLayout;

  @NonNull
  public final TextView settingPrivacyTitle;

  /**
   * Visible only while UserModel.isSyncEnable is true, and GONE otherwise, including when no user
   * model is set.
   */
  @NonNull
  public final ConstraintLayout settingSyncLayout;

  @NonNull
  public final TextView settingSyncTitle;

  @NonNull
  public final ConstraintLayout settingTranscribeLayout;

  @NonNull
  public final TextView settingTranscribeTitle;

  @NonNull
  public final TextView settingVersionTitle;

  @NonNull
  public final TextView syncBtn;

  @NonNull
  public final TextView syncDate;

  /**
   * Gets the same visibility value as settingSyncLayout in the same pass, so the two always show
   * or hide together.
   */
  @NonNull
  public final ConstraintLayout syncLayout;

  @NonNull
  public final ImageView userAccountArrow;

  @NonNull
  public final ConstraintLayout userLayout;

  /**
   * Its text is UserModel.getName, or null when no user model is set.
   */
  @NonNull
  public final TextView userName;

  @NonNull
  public final CircularImageView userProfile;

  /**
   * Only stored and returned: the implementation's setter marks nothing dirty for it and no view
   * reads from it.
   */
  @Bindable
  protected MoreViewModel mVm;

  /**
   * Observed by the implementation as local field 0, so property changes on it can refresh the
   * name, email and sync views.
   */
  @Bindable
  protected UserModel mUserModel;

  /**
   * Observed as local field 1; only its emptyPenList property feeds a view.
   */
  @Bindable
  protected MoreFragmentModel mMoreFragmentModel;

  /**
   * Observed as local field 2; only its moreImage property feeds a view.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * _localFieldCount is the number of observable model slots that the subclass tracks, three in
   * FragmentMoreBindingImpl. Each view argument is stored in its final field, and the field
   * annotations promise non-null values to callers.
   */
  protected FragmentMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountName, ImageView btnNextDataBackup, ImageView btnNextDataRestore,
      ImageView btnNextGd, ImageView btnNextSettingEmail, ImageView btnNextSettingEula,
      ImageView btnNextSettingExternalServices, ImageView btnNextSettingPrivacy,
      ImageView btnNextSettingSync, ImageView btnNextSettingTranscribe,
      ImageView btnNextSettingVersion, FrameLayout container, TextView dataBackupDesc,
      ConstraintLayout dataBackupLayout, TextView dataBackupTitle, TextView dataRestoreDesc,
      ConstraintLayout dataRestoreLayout, TextView dataRestoreTitle, TextView devOption,
      ConstraintLayout gdLayout, TextView gdTitle, ImageView mainImage,
      RecyclerView moreRecyclerview, TextView moreSetting, PromotionWebView promotionWebView,
      NestedScrollStateView scrollLayout, ConstraintLayout settingAppVersionLayout,
      ConstraintLayout settingEmailLayout, TextView settingEmailTitle,
      ConstraintLayout settingEulaLayout, TextView settingEulaTitle,
      ConstraintLayout settingExternalServicesLayout, TextView settingExternalServicesTitle,
      Button settingPenBtn, LinearLayout settingPenLayout,
      ConstraintLayout settingPrivacyLayout, TextView settingPrivacyTitle,
      ConstraintLayout settingSyncLayout, TextView settingSyncTitle,
      ConstraintLayout settingTranscribeLayout, TextView settingTranscribeTitle,
      TextView settingVersionTitle, TextView syncBtn, TextView syncDate,
      ConstraintLayout syncLayout, ImageView userAccountArrow, ConstraintLayout userLayout,
      TextView userName, CircularImageView userProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountName = accountName;
    this.btnNextDataBackup = btnNextDataBackup;
    this.btnNextDataRestore = btnNextDataRestore;
    this.btnNextGd = btnNextGd;
    this.btnNextSettingEmail = btnNextSettingEmail;
    this.btnNextSettingEula = btnNextSettingEula;
    this.btnNextSettingExternalServices = btnNextSettingExternalServices;
    this.btnNextSettingPrivacy = btnNextSettingPrivacy;
    this.btnNextSettingSync = btnNextSettingSync;
    this.btnNextSettingTranscribe = btnNextSettingTranscribe;
    this.btnNextSettingVersion = btnNextSettingVersion;
    this.container = container;
    this.dataBackupDesc = dataBackupDesc;
    this.dataBackupLayout = dataBackupLayout;
    this.dataBackupTitle = dataBackupTitle;
    this.dataRestoreDesc = dataRestoreDesc;
    this.dataRestoreLayout = dataRestoreLayout;
    this.dataRestoreTitle = dataRestoreTitle;
    this.devOption = devOption;
    this.gdLayout = gdLayout;
    this.gdTitle = gdTitle;
    this.mainImage = mainImage;
    this.moreRecyclerview = moreRecyclerview;
    this.moreSetting = moreSetting;
    this.promotionWebView = promotionWebView;
    this.scrollLayout = scrollLayout;
    this.settingAppVersionLayout = settingAppVersionLayout;
    this.settingEmailLayout = settingEmailLayout;
    this.settingEmailTitle = settingEmailTitle;
    this.settingEulaLayout = settingEulaLayout;
    this.settingEulaTitle = settingEulaTitle;
    this.settingExternalServicesLayout = settingExternalServicesLayout;
    this.settingExternalServicesTitle = settingExternalServicesTitle;
    this.settingPenBtn = settingPenBtn;
    this.settingPenLayout = settingPenLayout;
    this.settingPrivacyLayout = settingPrivacyLayout;
    this.settingPrivacyTitle = settingPrivacyTitle;
    this.settingSyncLayout = settingSyncLayout;
    this.settingSyncTitle = settingSyncTitle;
    this.settingTranscribeLayout = settingTranscribeLayout;
    this.settingTranscribeTitle = settingTranscribeTitle;
    this.settingVersionTitle = settingVersionTitle;
    this.syncBtn = syncBtn;
    this.syncDate = syncDate;
    this.syncLayout = syncLayout;
    this.userAccountArrow = userAccountArrow;
    this.userLayout = userLayout;
    this.userName = userName;
    this.userProfile = userProfile;
  }

  /**
   * Implementations decide whether assigning the view model schedules any view refresh;
   * FragmentMoreBindingImpl's version only stores it.
   */
  public abstract void setVm(@Nullable MoreViewModel vm);

  /**
   * Returns the last value given to setVm, or null before the first call.
   */
  @Nullable
  public MoreViewModel getVm() {
    return mVm;
  }

  /**
   * Implementations register the model for change tracking and mark the user-dependent views
   * dirty.
   */
  public abstract void setUserModel(@Nullable UserModel userModel);

  @Nullable
  public UserModel getUserModel() {
    return mUserModel;
  }

  public abstract void setMoreFragmentModel(@Nullable MoreFragmentModel moreFragmentModel);

  @Nullable
  public MoreFragmentModel getMoreFragmentModel() {
    return mMoreFragmentModel;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * Uses the app-wide default component from DataBindingUtil. With attachToRoot true the inflated
   * tree is added to root; otherwise root, if given, only supplies layout parameters.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_more and binds the new tree in one step, so the result is
    // always tied to that layout.
    return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with a null root and attachToRoot false, but with a
    // caller-chosen component.
    return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from fragment_more, using the default component.
   */
  public static FragmentMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller pass its own binding component in place of the default one.
   */
  @Deprecated
  public static FragmentMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding created for fragment_more being a FragmentMoreBinding.
    return (FragmentMoreBinding)bind(component, view, R.layout.fragment_more);
  }
}
