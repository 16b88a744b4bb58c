/*
 * Gives typed access to the views of the dialog_media_export_bottom_sheet layout and to the
 * ThemeItemModel variable that themes them. The static inflate and bind methods hand the layout id
 * to ViewDataBinding, which builds the concrete subclass. That subclass's constructor passes the
 * found views up to the protected constructor, which stores them in final fields. Callers then set
 * the model through the abstract setter, and the subclass applies it to the views.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public abstract class DialogMediaExportBottomSheetBinding extends ViewDataBinding {
  /**
   * Each public view field below is assigned once in the constructor and cannot be reassigned, so
   * code can hold a reference to it without checking it again after setup.
   */
  @NonNull
  public final TextView mediaExportButtonExport;

  @NonNull
  public final ConstraintLayout mediaExportButtonGif;

  @NonNull
  public final ConstraintLayout mediaExportButtonMp4;

  @NonNull
  public final LinearLayout mediaExportFormatLayout;

  @NonNull
  public final TextView mediaExportGifFormat;

  @NonNull
  public final TextView mediaExportGifTitle;

  @NonNull
  public final ImageView mediaExportIcGif;

  @NonNull
  public final ImageView mediaExportIcMp4;

  @NonNull
  public final TextView mediaExportMp4Format;

  @NonNull
  public final TextView mediaExportMp4Title;

  @NonNull
  public final ConstraintLayout mediaExportOptionLayout;

  @NonNull
  public final ImageView mediaExportOptionSquare;

  @NonNull
  public final TextView mediaExportSpeed05;

  @NonNull
  public final TextView mediaExportSpeed10;

  @NonNull
  public final TextView mediaExportSpeed20;

  @NonNull
  public final LinearLayout mediaExportSpeedLayout;

  @NonNull
  public final TextView mediaExportTitle;

  /**
   * Holds the last model given to setThemeItemModel; it stays null until that setter runs, and the
   * getter returns it unchanged.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Views arrive in a fixed order that the subclass must follow, since two views of the same type
   * could be swapped without a compile error; _localFieldCount tells the base class how many
   * observable objects it may watch.
   */
  protected DialogMediaExportBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView mediaExportButtonExport, ConstraintLayout mediaExportButtonGif,
      ConstraintLayout mediaExportButtonMp4, LinearLayout mediaExportFormatLayout,
      TextView mediaExportGifFormat, TextView mediaExportGifTitle, ImageView mediaExportIcGif,
      ImageView mediaExportIcMp4, TextView mediaExportMp4Format, TextView mediaExportMp4Title,
      ConstraintLayout mediaExportOptionLayout, ImageView mediaExportOptionSquare,
      TextView mediaExportSpeed05, TextView mediaExportSpeed10, TextView mediaExportSpeed20,
      LinearLayout mediaExportSpeedLayout, TextView mediaExportTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaExportButtonExport = mediaExportButtonExport;
    this.mediaExportButtonGif = mediaExportButtonGif;
    this.mediaExportButtonMp4 = mediaExportButtonMp4;
    this.mediaExportFormatLayout = mediaExportFormatLayout;
    this.mediaExportGifFormat = mediaExportGifFormat;
    this.mediaExportGifTitle = mediaExportGifTitle;
    this.mediaExportIcGif = mediaExportIcGif;
    this.mediaExportIcMp4 = mediaExportIcMp4;
    this.mediaExportMp4Format = mediaExportMp4Format;
    this.mediaExportMp4Title = mediaExportMp4Title;
    this.mediaExportOptionLayout = mediaExportOptionLayout;
    this.mediaExportOptionSquare = mediaExportOptionSquare;
    this.mediaExportSpeed05 = mediaExportSpeed05;
    this.mediaExportSpeed10 = mediaExportSpeed10;
    this.mediaExportSpeed20 = mediaExportSpeed20;
    this.mediaExportSpeedLayout = mediaExportSpeedLayout;
    this.mediaExportTitle = mediaExportTitle;
  }

  /**
   * The subclass implements this; it stores the value in mThemeItemModel and schedules a refresh
   * of the themed views.
   */
  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * Uses the default binding component, so callers need not supply one; root and attachToRoot keep
   * their usual LayoutInflater meaning.
   */
  @NonNull
  public static DialogMediaExportBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMediaExportBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMediaExportBottomSheetBinding>inflateInternal(inflater, R.layout.dialog_media_export_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, the same as the four-argument form with a null
   * root and attachToRoot false.
   */
  @NonNull
  public static DialogMediaExportBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMediaExportBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMediaExportBottomSheetBinding>inflateInternal(inflater, R.layout.dialog_media_export_bottom_sheet, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new hierarchy.
   */
  public static DialogMediaExportBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMediaExportBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns the general ViewDataBinding type, so the cast narrows it; the layout
    // id selects which binding is built for the view.
    return (DialogMediaExportBottomSheetBinding)bind(component, view, R.layout.dialog_media_export_bottom_sheet);
  }
}
