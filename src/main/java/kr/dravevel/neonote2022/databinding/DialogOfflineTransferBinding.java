/*
 * Gives typed access to the views of the dialog_offline_transfer layout, including its
 * RecyclerView, back image, and password and progress containers, plus the ThemeItemModel that
 * themes it. The static inflate and bind methods pass the layout id to ViewDataBinding, which
 * builds the concrete subclass; that subclass supplies the views to the protected constructor. The
 * model is set through the abstract setter and read back with the getter.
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
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public abstract class DialogOfflineTransferBinding extends ViewDataBinding {
  /**
   * View fields are final and set once in the constructor, so references taken from them stay
   * fixed.
   */
  @NonNull
  public final ConstraintLayout allPenLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ConstraintLayout layoutPassword;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView txtTransferAllPen;

  /**
   * Null until setThemeItemModel runs; the subclass writes it and the getter only reads it.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Parameters arrive in a fixed order that the subclass must follow, since views of the same
   * type, such as the four ConstraintLayouts, could be swapped without a compile error.
   */
  protected DialogOfflineTransferBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout allPenLayout, ImageView imgBack,
      ConstraintLayout layoutPassword, ConstraintLayout progressContainer,
      RecyclerView recyclerView, ConstraintLayout topLayout, TextView txtTransferAllPen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allPenLayout = allPenLayout;
    this.imgBack = imgBack;
    this.layoutPassword = layoutPassword;
    this.progressContainer = progressContainer;
    this.recyclerView = recyclerView;
    this.topLayout = topLayout;
    this.txtTransferAllPen = txtTransferAllPen;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * Default-component form; root and attachToRoot follow the usual LayoutInflater rules.
   */
  @NonNull
  public static DialogOfflineTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOfflineTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOfflineTransferBinding>inflateInternal(inflater, R.layout.dialog_offline_transfer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, through the two-argument form with the default
   * component.
   */
  @NonNull
  public static DialogOfflineTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOfflineTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogOfflineTransferBinding>inflateInternal(inflater, R.layout.dialog_offline_transfer, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of creating a new hierarchy.
   */
  public static DialogOfflineTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOfflineTransferBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general binding returned for this layout id.
    return (DialogOfflineTransferBinding)bind(component, view, R.layout.dialog_offline_transfer);
  }
}
