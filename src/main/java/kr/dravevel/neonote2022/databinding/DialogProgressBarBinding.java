/*
 * Declares the views and the bindable ThemeItemModel of the progress dialog layout. Static methods
 * inflate R.layout.dialog_progress_bar or bind an existing view. A subclass supplies the concrete
 * views to the constructor and implements setThemeItemModel, which is where dirty marking and
 * rebinding take place. getThemeItemModel only returns the stored model.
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
import kr.dravevel.neonote2022.model.ThemeItemModel;

public abstract class DialogProgressBarBinding extends ViewDataBinding {
  /**
   * The message text, progress bar and progress text are exposed as public final fields, set once
   * in the constructor.
   */
  @NonNull
  public final TextView exDialogProgressMessage;

  @NonNull
  public final ProgressBar exProgressBar;

  @NonNull
  public final TextView exProgressText;

  /**
   * Written only through the subclass setter; it stays null until a model is set.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * _localFieldCount tells the superclass how many observable slots the subclass watches.
   */
  protected DialogProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView exDialogProgressMessage, ProgressBar exProgressBar, TextView exProgressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exDialogProgressMessage = exDialogProgressMessage;
    this.exProgressBar = exProgressBar;
    this.exProgressText = exProgressText;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static DialogProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the layout is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogProgressBarBinding>inflateInternal(inflater, R.layout.dialog_progress_bar, root, attachToRoot, component);
  }

  @NonNull
  public static DialogProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated unattached.
    return ViewDataBinding.<DialogProgressBarBinding>inflateInternal(inflater, R.layout.dialog_progress_bar, null, false, component);
  }

  @NonNull
  public static DialogProgressBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds against the dialog_progress_bar layout id, so the view passed in must be the root of
    // that layout.
    return (DialogProgressBarBinding)bind(component, view, R.layout.dialog_progress_bar);
  }
}
