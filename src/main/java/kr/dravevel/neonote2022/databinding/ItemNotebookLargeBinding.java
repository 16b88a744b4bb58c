/*
 * Declares the typed handle for the item_notebook_large layout: eight view references assigned
 * once in the constructor, two bindable variables kept as protected fields, and static factories
 * that either inflate the layout or bind an existing view. The factories without a component
 * argument pass DataBindingUtil's default component to the deprecated overloads, which give
 * ViewDataBinding this layout's id. The variable setters are abstract and are implemented by
 * ItemNotebookLargeBindingImpl, which also performs the view updates.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;

public abstract class ItemNotebookLargeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnChk;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout layoutChk;

  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final LinearLayout layoutSub;

  @NonNull
  public final ImageView notebookImage;

  @NonNull
  public final TextView textNotebookName;

  /**
   * The Impl setter registers this model for change callbacks, so later property changes on it
   * schedule a rebind; getThemeItemModel returns it as last set, possibly null.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Held only so getNoteBookWithPages can return it; the Impl setter stores it without marking
   * anything dirty or scheduling a rebind.
   */
  @Bindable
  protected NoteBookWithPages mNoteBookWithPages;

  /**
   * _localFieldCount sizes the base class's table of observed variables; the Impl passes 1, for
   * the ThemeItemModel at slot 0. Each view argument is cast by the Impl from its mapped bindings
   * array, so the order here must match those casts.
   */
  protected ItemNotebookLargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnChk, ImageView btnMore, CardView cardView, ConstraintLayout layoutChk,
      ConstraintLayout layoutItem, LinearLayout layoutSub, ImageView notebookImage,
      TextView textNotebookName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChk = btnChk;
    this.btnMore = btnMore;
    this.cardView = cardView;
    this.layoutChk = layoutChk;
    this.layoutItem = layoutItem;
    this.layoutSub = layoutSub;
    this.notebookImage = notebookImage;
    this.textNotebookName = textNotebookName;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  public abstract void setNoteBookWithPages(@Nullable NoteBookWithPages noteBookWithPages);

  @Nullable
  public NoteBookWithPages getNoteBookWithPages() {
    return mNoteBookWithPages;
  }

  /**
   * Inflates item_notebook_large with the default component; as with LayoutInflater, when
   * attachToRoot is false, root only supplies layout parameters and the new view is not added to
   * it.
   */
  @NonNull
  public static ItemNotebookLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotebookLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNotebookLargeBinding>inflateInternal(inflater, R.layout.item_notebook_large, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static ItemNotebookLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotebookLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNotebookLargeBinding>inflateInternal(inflater, R.layout.item_notebook_large, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from item_notebook_large; the result is cast, so the
   * view must come from this layout.
   */
  public static ItemNotebookLargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNotebookLargeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNotebookLargeBinding)bind(component, view, R.layout.item_notebook_large);
  }
}
