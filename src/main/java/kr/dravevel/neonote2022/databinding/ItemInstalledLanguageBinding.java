/*
 * Declares the typed view handles and the single bindable ResourceTypeItem for the
 * item_installed_language layout, plus the static factories that create or attach a binding for
 * it. Every inflate overload ends in inflateInternal with that layout id and every bind overload
 * in the base bind, with DataBindingUtil.getDefaultComponent() filled in when no component is
 * given; the subclass supplies the setter.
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

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ResourceTypeItem;

/**
 * Exposes the row's views by role so callers need no id lookups.
 */
public abstract class ItemInstalledLanguageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteImg;

  /**
   * The row's root view, passed in from slot 0 of the mapped array.
   */
  @NonNull
  public final ConstraintLayout itemInstalledLayout;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final ImageView selectedImg;

  /**
   * Holds the bound item once the subclass setter stores it; null until then.
   */
  @Bindable
  protected ResourceTypeItem mResourceTypeItem;

  /**
   * _localFieldCount is how many observable slots the subclass may register.
   */
  protected ItemInstalledLanguageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView deleteImg, ConstraintLayout itemInstalledLayout,
      TextView languageText, ImageView selectedImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteImg = deleteImg;
    this.itemInstalledLayout = itemInstalledLayout;
    this.languageText = languageText;
    this.selectedImg = selectedImg;
  }

  /**
   * The subclass decides how storing the item triggers a rebind.
   */
  public abstract void setResourceTypeItem(@Nullable ResourceTypeItem resourceTypeItem);

  @Nullable
  public ResourceTypeItem getResourceTypeItem() {
    return mResourceTypeItem;
  }

  /**
   * Inflates with a parent and the default component; with attachToRoot false the caller still
   * adds the view.
   */
  @NonNull
  public static ItemInstalledLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInstalledLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemInstalledLanguageBinding>inflateInternal(inflater, R.layout.item_installed_language, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInstalledLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInstalledLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the view is created detached and the caller adds it.
    return ViewDataBinding.<ItemInstalledLanguageBinding>inflateInternal(inflater, R.layout.item_installed_language, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from item_installed_language.
   */
  public static ItemInstalledLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInstalledLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, so the cast holds only for that layout's root.
    return (ItemInstalledLanguageBinding)bind(component, view, R.layout.item_installed_language);
  }
}
