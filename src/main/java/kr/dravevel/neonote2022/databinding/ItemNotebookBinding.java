/*
 * Holds references to the fifteen views of the item_notebook layout and to two bindable models, a
 * ThemeItemModel and a NoteBookWithPages. The abstract setters leave to a subclass how each model
 * reaches the views, and the getters return the stored fields. Callers get the binding from the
 * inflate overloads, which go through ViewDataBinding.inflateInternal, or from bind on an already
 * inflated view. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it.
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
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;

public abstract class ItemNotebookBinding extends ViewDataBinding {
  /**
   * The public final handles give callers direct access to each view without a lookup; the
   * implementation drives only a few of them from the models.
   */
  @NonNull
  public final ImageView btnChk;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final ImageView imageActive;

  @NonNull
  public final ConstraintLayout layoutChk;

  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final ImageView notebookImage;

  @NonNull
  public final ProgressBar progressCircle;

  @NonNull
  public final ProgressBar progressHorizontal;

  @NonNull
  public final TextView textLastModifiedDate;

  @NonNull
  public final TextView textNotebookPages;

  @NonNull
  public final TextView textNotebookTitle;

  @NonNull
  public final TextView textNotebookUsepages;

  @NonNull
  public final TextView textTranscribeLanguage;

  @NonNull
  public final View viewBar;

  /**
   * Set through the subclass setter, which also registers for its property changes and schedules a
   * rebind.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Assigned by the subclass setter; the getter returns whatever was last passed, including null.
   */
  @Bindable
  protected NoteBookWithPages mNoteBookWithPages;

  /**
   * The view parameters must arrive in this order, because the implementation fills them by
   * position from its bindings array; swapping two of the same type would compile but bind the
   * wrong view.
   */
  protected ItemNotebookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnChk, ImageView btnMore, ConstraintLayout cardView, ImageView imageActive,
      ConstraintLayout layoutChk, ConstraintLayout layoutItem, ImageView notebookImage,
      ProgressBar progressCircle, ProgressBar progressHorizontal, TextView textLastModifiedDate,
      TextView textNotebookPages, TextView textNotebookTitle, TextView textNotebookUsepages,
      TextView textTranscribeLanguage, View viewBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChk = btnChk;
    this.btnMore = btnMore;
    this.cardView = cardView;
    this.imageActive = imageActive;
    this.layoutChk = layoutChk;
    this.layoutItem = layoutItem;
    this.notebookImage = notebookImage;
    this.progressCircle = progressCircle;
    this.progressHorizontal = progressHorizontal;
    this.textLastModifiedDate = textLastModifiedDate;
    this.textNotebookPages = textNotebookPages;
    this.textNotebookTitle = textNotebookTitle;
    this.textNotebookUsepages = textNotebookUsepages;
    this.textTranscribeLanguage = textTranscribeLanguage;
    this.viewBar = viewBar;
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

  @NonNull
  public static ItemNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root at once; false only borrows root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNotebookBinding>inflateInternal(inflater, R.layout.item_notebook, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNotebookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNotebookBinding>inflateInternal(inflater, R.layout.item_notebook, null, false, component);
  }

  public static ItemNotebookBinding bind(@NonNull View view) {
    // The view passed must come from item_notebook, because the binding is looked up for that
    // layout id and cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNotebookBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNotebookBinding)bind(component, view, R.layout.item_notebook);
  }
}
