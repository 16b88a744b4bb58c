/*
 * Gives callers typed, final references to the back image, the checkbox and the two buttons of
 * activity_withdrawal. Instances come from the static inflate and bind factories. The
 * non-deprecated overloads pass DataBindingUtil's default component to the deprecated ones, which
 * hand R.layout.activity_withdrawal to ViewDataBinding.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

/**
 * Holds one reference per identified view of activity_withdrawal. The layout declares no
 * variables.
 */
public abstract class ActivityWithdrawalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button withdrawalCancelBtn;

  @NonNull
  public final CheckBox withdrawalCheckCheckbox;

  @NonNull
  public final Button withdrawalOkBtn;

  /**
   * Only stores what the subclass found, and does no view lookup of its own. Each field is final,
   * so it stays tied to the views of this one inflation.
   */
  protected ActivityWithdrawalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, Button withdrawalCancelBtn, CheckBox withdrawalCheckCheckbox,
      Button withdrawalOkBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.withdrawalCancelBtn = withdrawalCancelBtn;
    this.withdrawalCheckCheckbox = withdrawalCheckCheckbox;
    this.withdrawalOkBtn = withdrawalOkBtn;
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params. When it is true, the inflated
    // view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWithdrawalBinding>inflateInternal(inflater, R.layout.activity_withdrawal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view gets no container layout params and
    // stays unattached.
    return ViewDataBinding.<ActivityWithdrawalBinding>inflateInternal(inflater, R.layout.activity_withdrawal, null, false, component);
  }

  @NonNull
  public static ActivityWithdrawalBinding bind(@NonNull View view) {
    // Falls back to DataBindingUtil's default component, so adapters come from whatever component
    // was set as that default.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWithdrawalBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id. The cast assumes the view belongs to
    // activity_withdrawal.
    return (ActivityWithdrawalBinding)bind(component, view, R.layout.activity_withdrawal);
  }
}
