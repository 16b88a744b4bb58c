/*
 * Binds the views of the activity_agreement_term_and_policy layout to typed fields and to an
 * AgreementTermAndPolicyViewModel through Android data binding. The constructor receives each view
 * already found in the inflated tree and stores it in a final field, so callers reach views
 * without lookups. The static inflate and bind overloads are the entry points. The overloads
 * without a component argument forward to the deprecated overloads that take one, and those hand
 * the layout resource id to the ViewDataBinding base class. The view model lives in the bindable
 * mViewModel field, and the concrete subclass supplies setViewModel.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.viewmodel.AgreementTermAndPolicyViewModel;

public abstract class ActivityAgreementTermAndPolicyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout agreeAllLayout;

  @NonNull
  public final ImageView btnAgreeAllChk;

  @NonNull
  public final ConstraintLayout btnConformLayout;

  @NonNull
  public final ImageView btnPrivacyPolicyAgreeChk;

  @NonNull
  public final ImageView btnTermOfServiceAgreeChk;

  /**
   * This field is a nested binding rather than a plain View, so the loading overlay's own views
   * are reached through its fields.
   */
  @NonNull
  public final ViewLoading01Binding loadingLayout;

  @NonNull
  public final ConstraintLayout privacyPolicyAgreeLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final ConstraintLayout termOfServiceAgreeLayout;

  @NonNull
  public final TextView textAgreeAllContent;

  @NonNull
  public final TextView textAgreeAllTitle;

  @NonNull
  public final TextView textPrivacyPolicyContent;

  @NonNull
  public final TextView textPrivacyPolicyLink;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTermOfServiceContent;

  @NonNull
  public final TextView textTermOfServiceLink;

  @NonNull
  public final TextView textTitle;

  @Bindable
  protected AgreementTermAndPolicyViewModel mViewModel;

  protected ActivityAgreementTermAndPolicyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout agreeAllLayout, ImageView btnAgreeAllChk,
      ConstraintLayout btnConformLayout, ImageView btnPrivacyPolicyAgreeChk,
      ImageView btnTermOfServiceAgreeChk, ViewLoading01Binding loadingLayout,
      ConstraintLayout privacyPolicyAgreeLayout, View separator,
      ConstraintLayout termOfServiceAgreeLayout, TextView textAgreeAllContent,
      TextView textAgreeAllTitle, TextView textPrivacyPolicyContent, TextView textPrivacyPolicyLink,
      TextView textSubtitle, TextView textTermOfServiceContent, TextView textTermOfServiceLink,
      TextView textTitle) {
    // The base class keeps the root view and the number of local observable fields it must track
    // for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeAllLayout = agreeAllLayout;
    this.btnAgreeAllChk = btnAgreeAllChk;
    this.btnConformLayout = btnConformLayout;
    this.btnPrivacyPolicyAgreeChk = btnPrivacyPolicyAgreeChk;
    this.btnTermOfServiceAgreeChk = btnTermOfServiceAgreeChk;
    this.loadingLayout = loadingLayout;
    this.privacyPolicyAgreeLayout = privacyPolicyAgreeLayout;
    this.separator = separator;
    this.termOfServiceAgreeLayout = termOfServiceAgreeLayout;
    this.textAgreeAllContent = textAgreeAllContent;
    this.textAgreeAllTitle = textAgreeAllTitle;
    this.textPrivacyPolicyContent = textPrivacyPolicyContent;
    this.textPrivacyPolicyLink = textPrivacyPolicyLink;
    this.textSubtitle = textSubtitle;
    this.textTermOfServiceContent = textTermOfServiceContent;
    this.textTermOfServiceLink = textTermOfServiceLink;
    this.textTitle = textTitle;
  }

  public abstract void setViewModel(@Nullable AgreementTermAndPolicyViewModel viewModel);

  @Nullable
  public AgreementTermAndPolicyViewModel getViewModel() {
    // Returns the field as stored, which is null before any view model is set.
    return mViewModel;
  }

  @NonNull
  public static ActivityAgreementTermAndPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so the caller does not have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAgreementTermAndPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout with the given parent; when attachToRoot is false the view is not added,
    // but the parent still provides its layout params.
    return ViewDataBinding.<ActivityAgreementTermAndPolicyBinding>inflateInternal(inflater, kr.dravevel.neonote2022.R.layout.activity_agreement_term_and_policy, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAgreementTermAndPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAgreementTermAndPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root view gets no layout params from a
    // container.
    return ViewDataBinding.<ActivityAgreementTermAndPolicyBinding>inflateInternal(inflater, kr.dravevel.neonote2022.R.layout.activity_agreement_term_and_policy, null, false, component);
  }

  public static ActivityAgreementTermAndPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAgreementTermAndPolicyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base bind which layout the existing view came from; the cast narrows
    // the result to this binding type.
    return (ActivityAgreementTermAndPolicyBinding)bind(component, view, kr.dravevel.neonote2022.R.layout.activity_agreement_term_and_policy);
  }
}
