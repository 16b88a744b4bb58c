/*
 * Declares the typed view handles and the two bindable variables for the item_all_language layout.
 * It also offers static factories that either inflate that layout or attach to an already inflated
 * view. The view fields are set once by the constructor and never reassigned. The variable setters
 * are abstract so the implementing subclass can mark its dirty state and schedule a rebind. Each
 * short factory forwards to its deprecated overload with DataBindingUtil's default component, and
 * that overload does the actual inflate or bind against R.layout.item_all_language.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ResourceTypeItem;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public abstract class ItemAllLanguageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView installBtn;

  @NonNull
  public final ProgressBar installProgressBar;

  @NonNull
  public final TextView languageText;

  /**
   * Item supplying the resource type, download percent and view type for the row; only the
   * subclass setter writes it, so each change is also flagged for rebinding.
   */
  @Bindable
  protected ResourceTypeItem mResourceTypeItem;

  /**
   * Theme model whose p1 value the implementing subclass passes to the progress bar's drawable
   * adapter.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  protected ItemAllLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView installBtn, ProgressBar installProgressBar, TextView languageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.installBtn = installBtn;
    this.installProgressBar = installProgressBar;
    this.languageText = languageText;
  }

  public abstract void setResourceTypeItem(@Nullable ResourceTypeItem resourceTypeItem);

  @Nullable
  public ResourceTypeItem getResourceTypeItem() {
    return mResourceTypeItem;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the row is returned
   * unattached, as with LayoutInflater.
   */
  @NonNull
  public static ItemAllLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAllLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAllLanguageBinding>inflateInternal(inflater, R.layout.item_all_language, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAllLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAllLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAllLanguageBinding>inflateInternal(inflater, R.layout.item_all_language, null, false, component);
  }

  @NonNull
  public static ItemAllLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for views inflated from item_all_language; the layout id tells the library
   * which binding to create for the view.
   */
  @NonNull
  @Deprecated
  public static ItemAllLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAllLanguageBinding)bind(component, view, R.layout.item_all_language);
  }
}
