/*
 * Declares the binding base for the my-page screen. It holds a final reference to each id'd view
 * in the activity_mypage layout, plus the two bindable models, user and theme, that feed them.
 * Callers get an instance through inflate, which builds the view tree from that layout, or through
 * bind, which wraps a tree already inflated from it. Both go through ViewDataBinding with the
 * default binding component unless one is passed. The subclass supplies the setters, which store a
 * model and schedule a rebind that copies its values into these views.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.model.UserModel;
import kr.dravevel.neonote2022.widget.CircularImageView;

/**
 * Abstract so the view fields and factory methods live here while the subclass owns dirty tracking
 * and the copying of values into views.
 */
public abstract class ActivityMypageBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final TextView birthdayLabel;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView btnWithdrawal;

  @NonNull
  public final ConstraintLayout cityLayout;

  @NonNull
  public final AppCompatSpinner citySpinner;

  @NonNull
  public final ImageView dropdownCityArrow;

  @NonNull
  public final ImageView dropdownNationArrow;

  @NonNull
  public final View femaleSelected;

  @NonNull
  public final View genderDivider;

  @NonNull
  public final TextView genderFemale;

  @NonNull
  public final TextView genderLabel;

  @NonNull
  public final TextView genderMale;

  @NonNull
  public final TextView logout;

  @NonNull
  public final View maleSelected;

  @NonNull
  public final TextView myPageTitle;

  @NonNull
  public final ConstraintLayout myPageTitleLayout;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final ImageView nameEditDel;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView nationLabel;

  @NonNull
  public final ConstraintLayout nationLayout;

  @NonNull
  public final AppCompatSpinner nationSpinner;

  @NonNull
  public final TextView pushDescriptionDetail;

  @NonNull
  public final TextView pushDescriptionTitle;

  @NonNull
  public final TextView pushLabel;

  @NonNull
  public final ConstraintLayout pushLayout;

  @NonNull
  public final Switch pushSwitch;

  @NonNull
  public final CircularImageView userProfile;

  @NonNull
  public final TextView withdrawalDescriptionTitle;

  @NonNull
  public final TextView withdrawalLabel;

  @NonNull
  public final ConstraintLayout withdrawalLayout;

  /**
   * Holds the last user model given to setUserModel and is null until one is set; the subclass
   * then writes null, false or 0 into the user-driven views.
   */
  @Bindable
  protected UserModel mUserModel;

  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Receives views already looked up and cast by the subclass. _localFieldCount is the number of
   * observation slots the base class reserves for watching models; this screen uses two.
   */
  protected ActivityMypageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountName, TextView birthday, TextView birthdayLabel, Button btnBack,
      ImageView btnWithdrawal, ConstraintLayout cityLayout, AppCompatSpinner citySpinner,
      ImageView dropdownCityArrow, ImageView dropdownNationArrow, View femaleSelected,
      View genderDivider, TextView genderFemale, TextView genderLabel, TextView genderMale,
      TextView logout, View maleSelected, TextView myPageTitle,
      ConstraintLayout myPageTitleLayout, EditText nameEdit, ImageView nameEditDel,
      TextView nameLabel, TextView nationLabel, ConstraintLayout nationLayout,
      AppCompatSpinner nationSpinner, TextView pushDescriptionDetail, TextView pushDescriptionTitle,
      TextView pushLabel, ConstraintLayout pushLayout, Switch pushSwitch,
      CircularImageView userProfile, TextView withdrawalDescriptionTitle, TextView withdrawalLabel,
      ConstraintLayout withdrawalLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountName = accountName;
    this.birthday = birthday;
    this.birthdayLabel = birthdayLabel;
    this.btnBack = btnBack;
    this.btnWithdrawal = btnWithdrawal;
    this.cityLayout = cityLayout;
    this.citySpinner = citySpinner;
    this.dropdownCityArrow = dropdownCityArrow;
    this.dropdownNationArrow = dropdownNationArrow;
    this.femaleSelected = femaleSelected;
    this.genderDivider = genderDivider;
    this.genderFemale = genderFemale;
    this.genderLabel = genderLabel;
    this.genderMale = genderMale;
    this.logout = logout;
    this.maleSelected = maleSelected;
    this.myPageTitle = myPageTitle;
    this.myPageTitleLayout = myPageTitleLayout;
    this.nameEdit = nameEdit;
    this.nameEditDel = nameEditDel;
    this.nameLabel = nameLabel;
    this.nationLabel = nationLabel;
    this.nationLayout = nationLayout;
    this.nationSpinner = nationSpinner;
    this.pushDescriptionDetail = pushDescriptionDetail;
    this.pushDescriptionTitle = pushDescriptionTitle;
    this.pushLabel = pushLabel;
    this.pushLayout = pushLayout;
    this.pushSwitch = pushSwitch;
    this.userProfile = userProfile;
    this.withdrawalDescriptionTitle = withdrawalDescriptionTitle;
    this.withdrawalLabel = withdrawalLabel;
    this.withdrawalLayout = withdrawalLayout;
  }

  /**
   * The implementation stores the model, observes it through registration slot 0 and requests a
   * rebind.
   */
  public abstract void setUserModel(@Nullable UserModel userModel);

  @Nullable
  public UserModel getUserModel() {
    // Returns the stored reference as is, which is null before any model is set.
    return mUserModel;
  }

  /**
   * Same contract as setUserModel, but for the theme, which is observed through slot 1.
   */
  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static ActivityMypageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_mypage under root and attaches it only when attachToRoot is true, using
    // the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMypageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the view tree and creates the binding object registered for this
    // layout id.
    return ViewDataBinding.<ActivityMypageBinding>inflateInternal(inflater, R.layout.activity_mypage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMypageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMypageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMypageBinding>inflateInternal(inflater, R.layout.activity_mypage, null, false, component);
  }

  public static ActivityMypageBinding bind(@NonNull View view) {
    // The view passed in must come from activity_mypage, since the result is cast to this layout's
    // binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMypageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMypageBinding)bind(component, view, R.layout.activity_mypage);
  }
}
