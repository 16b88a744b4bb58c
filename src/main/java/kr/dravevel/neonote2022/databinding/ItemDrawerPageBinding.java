/*
 * Abstract binding for the item_drawer_page layout that holds seven final view handles for a
 * drawer page row and one bindable DetailPageItemModel. It also provides static factories to
 * inflate the layout or bind an existing view. The constructor stores the handles once. setModel
 * is abstract so the implementing subclass can flag the change and schedule a rebind, while
 * getModel just returns the stored model. The short overloads use DataBindingUtil's default
 * component and forward to the deprecated overloads, which perform the inflate or bind against
 * R.layout.item_drawer_page.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.DetailPageItemModel;

public abstract class ItemDrawerPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bookmark;

  @NonNull
  public final ImageView drawerImagePage;

  @NonNull
  public final FrameLayout pageListImageLayout;

  @NonNull
  public final ImageView recordImage;

  @NonNull
  public final TextView textNotebookName;

  @NonNull
  public final TextView textPageName;

  @NonNull
  public final TextView textPageUpdatedDate;

  /**
   * Model for the row; it may be null, and getModel returns it as is.
   */
  @Bindable
  protected DetailPageItemModel mModel;

  /**
   * _localFieldCount is passed straight to the base class, which sizes its table of watched
   * observables from it.
   */
  protected ItemDrawerPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bookmark, ImageView drawerImagePage, FrameLayout pageListImageLayout,
      ImageView recordImage, TextView textNotebookName, TextView textPageName,
      TextView textPageUpdatedDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmark = bookmark;
    this.drawerImagePage = drawerImagePage;
    this.pageListImageLayout = pageListImageLayout;
    this.recordImage = recordImage;
    this.textNotebookName = textNotebookName;
    this.textPageName = textPageName;
    this.textPageUpdatedDate = textPageUpdatedDate;
  }

  public abstract void setModel(@Nullable DetailPageItemModel model);

  @Nullable
  public DetailPageItemModel getModel() {
    return mModel;
  }

  /**
   * When attachToRoot is true the row is added to root at once; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemDrawerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDrawerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDrawerPageBinding>inflateInternal(inflater, R.layout.item_drawer_page, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDrawerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDrawerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDrawerPageBinding>inflateInternal(inflater, R.layout.item_drawer_page, null, false, component);
  }

  @NonNull
  public static ItemDrawerPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for views inflated from item_drawer_page; the layout id tells the library
   * which binding to create.
   */
  @NonNull
  @Deprecated
  public static ItemDrawerPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDrawerPageBinding)bind(component, view, R.layout.item_drawer_page);
  }
}
