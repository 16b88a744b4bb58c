/*
 * Declares the typed handle for the item_offline_transfer layout: twelve view references assigned
 * once in the constructor, one bindable ThemeItemModel, and static factories that inflate the
 * layout or wrap an existing view. The factories without a component pass DataBindingUtil's
 * default component on to the deprecated overloads, which give ViewDataBinding this layout's id.
 * ItemOfflineTransferBindingImpl implements setThemeItemModel and uses the model to update
 * progressOffline.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public abstract class ItemOfflineTransferBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnOfflineDownload;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final ImageView icDot;

  @NonNull
  public final ImageView notebookImage;

  @NonNull
  public final ConstraintLayout offlineNoteLayout;

  @NonNull
  public final ConstraintLayout offlinePenLayout;

  @NonNull
  public final ConstraintLayout penDownloadOfflineLayout;

  /**
   * This is the only view the Impl updates from the model; the other references are exposed for
   * callers to use directly.
   */
  @NonNull
  public final ProgressBar progressOffline;

  @NonNull
  public final TextView txtNoteName;

  @NonNull
  public final TextView txtPageCount;

  @NonNull
  public final TextView txtPenDownloadOffline;

  @NonNull
  public final TextView txtPenName;

  /**
   * Set through the Impl, which registers it for change callbacks; it may be null, and
   * getThemeItemModel returns it unchanged.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * The parameter order must match the Impl's casts from its bindings array; for example,
   * btnOfflineDownload comes from slot 9 and progressOffline from slot 1. _localFieldCount is 1
   * there, for the single observed model.
   */
  protected ItemOfflineTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnOfflineDownload, ImageView downloadImage, ImageView icDot,
      ImageView notebookImage, ConstraintLayout offlineNoteLayout,
      ConstraintLayout offlinePenLayout, ConstraintLayout penDownloadOfflineLayout,
      ProgressBar progressOffline, TextView txtNoteName, TextView txtPageCount,
      TextView txtPenDownloadOffline, TextView txtPenName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOfflineDownload = btnOfflineDownload;
    this.downloadImage = downloadImage;
    this.icDot = icDot;
    this.notebookImage = notebookImage;
    this.offlineNoteLayout = offlineNoteLayout;
    this.offlinePenLayout = offlinePenLayout;
    this.penDownloadOfflineLayout = penDownloadOfflineLayout;
    this.progressOffline = progressOffline;
    this.txtNoteName = txtNoteName;
    this.txtPageCount = txtPageCount;
    this.txtPenDownloadOffline = txtPenDownloadOffline;
    this.txtPenName = txtPenName;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * Inflates item_offline_transfer with the default component; when attachToRoot is false, root
   * only provides layout parameters and does not receive the view.
   */
  @NonNull
  public static ItemOfflineTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOfflineTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOfflineTransferBinding>inflateInternal(inflater, R.layout.item_offline_transfer, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ItemOfflineTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOfflineTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOfflineTransferBinding>inflateInternal(inflater, R.layout.item_offline_transfer, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_offline_transfer using the default component; the
   * result is cast to this type, so the view must come from that layout.
   */
  public static ItemOfflineTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOfflineTransferBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOfflineTransferBinding)bind(component, view, R.layout.item_offline_transfer);
  }
}
