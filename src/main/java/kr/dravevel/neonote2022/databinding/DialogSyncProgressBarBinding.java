/*
 * Holds the views and the MoreViewModel variable for the dialog_sync_progress_bar layout, with
 * static entry points that inflate or bind it. Each inflate overload ends in inflateInternal with
 * that layout id, and bind casts the result of the base bind call. The four view references are
 * final and set once by the constructor from views the concrete binding located. setVm is
 * abstract, so storing the view model and scheduling a rebind happen in the subclass.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.viewmodel.MoreViewModel;

public abstract class DialogSyncProgressBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView firmwareUpdatingTxt;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressInfo;

  @NonNull
  public final TextView progressPercent;

  @Bindable
  protected MoreViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve for the subclass's
   * registrations.
   */
  protected DialogSyncProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firmwareUpdatingTxt, ProgressBar progressBar, TextView progressInfo,
      TextView progressPercent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firmwareUpdatingTxt = firmwareUpdatingTxt;
    this.progressBar = progressBar;
    this.progressInfo = progressInfo;
    this.progressPercent = progressPercent;
  }

  public abstract void setVm(@Nullable MoreViewModel vm);

  /**
   * Returns the stored field as is; it stays null until a non-null view model is set.
   */
  @Nullable
  public MoreViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static DialogSyncProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component; when attachToRoot is false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSyncProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSyncProgressBarBinding>inflateInternal(inflater, R.layout.dialog_sync_progress_bar, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSyncProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSyncProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSyncProgressBarBinding>inflateInternal(inflater, R.layout.dialog_sync_progress_bar, null, false, component);
  }

  /**
   * For an already inflated view; the cast in the next overload holds only if the view came from
   * dialog_sync_progress_bar.
   */
  public static DialogSyncProgressBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSyncProgressBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSyncProgressBarBinding)bind(component, view, R.layout.dialog_sync_progress_bar);
  }
}
