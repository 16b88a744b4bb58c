/*
 * Declares the typed view handles and two bindable variables for the fragment_notebook layout,
 * plus the static entry points that create or attach a binding for it. Each inflate overload
 * without a component argument forwards DataBindingUtil's default component to its deprecated
 * sibling, which calls inflateInternal with R.layout.fragment_notebook. bind casts whatever
 * ViewDataBinding.bind returns for that layout. A concrete subclass fills the final view fields
 * through the constructor and supplies the two abstract setters.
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
import kr.dravevel.neonote2022.viewmodel.NoteBookViewModel;

public abstract class FragmentNotebookBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView imageAni;

  @NonNull
  public final ImageView imageEmpty;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView textEmpty1;

  @NonNull
  public final TextView textEmpty2;

  /**
   * Backing field for the view model variable; it is protected so the subclass setter can assign
   * it, and getNoteBookViewModel returns it unchanged.
   */
  @Bindable
  protected NoteBookViewModel mNoteBookViewModel;

  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Stores the views the subclass located into the public final fields and passes
   * _localFieldCount, the number of observed local fields, straight to ViewDataBinding.
   */
  protected FragmentNotebookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout emptyLayout, ImageView imageAni, ImageView imageEmpty,
      RecyclerView recyclerview, TextView textEmpty1, TextView textEmpty2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.imageAni = imageAni;
    this.imageEmpty = imageEmpty;
    this.recyclerview = recyclerview;
    this.textEmpty1 = textEmpty1;
    this.textEmpty2 = textEmpty2;
  }

  public abstract void setNoteBookViewModel(@Nullable NoteBookViewModel noteBookViewModel);

  @Nullable
  public NoteBookViewModel getNoteBookViewModel() {
    return mNoteBookViewModel;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static FragmentNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned view itself.
    return ViewDataBinding.<FragmentNotebookBinding>inflateInternal(inflater, R.layout.fragment_notebook, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no parent layout parameters.
    return ViewDataBinding.<FragmentNotebookBinding>inflateInternal(inflater, R.layout.fragment_notebook, null, false, component);
  }

  public static FragmentNotebookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotebookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_notebook layout, since bind resolves
    // the binding by that layout id.
    return (FragmentNotebookBinding)bind(component, view, R.layout.fragment_notebook);
  }
}
