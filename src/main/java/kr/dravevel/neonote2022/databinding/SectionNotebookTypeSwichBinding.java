/*
 * Defines the typed handle for section_notebook_type_swich, exposing two image buttons,
 * btnSectionStep1 and btnSectionStep2, and a bindable NoteBookViewModel. Instances come from the
 * inflate overloads or from bind on an existing view of that layout. The inflate overloads fill in
 * the default binding component and end in ViewDataBinding.inflateInternal with
 * R.layout.section_notebook_type_swich. The view model enters through the abstract
 * setNoteBookViewModel, and getNoteBookViewModel returns the value stored last.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.viewmodel.NoteBookViewModel;

public abstract class SectionNotebookTypeSwichBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnSectionStep1;

  @NonNull
  public final ImageView btnSectionStep2;

  /**
   * Stays null until it is assigned.
   */
  @Bindable
  protected NoteBookViewModel mNoteBookViewModel;

  /**
   * Both button views must be passed in already located; each is stored once.
   */
  protected SectionNotebookTypeSwichBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnSectionStep1, ImageView btnSectionStep2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSectionStep1 = btnSectionStep1;
    this.btnSectionStep2 = btnSectionStep2;
  }

  /**
   * The annotation allows null here.
   */
  public abstract void setNoteBookViewModel(@Nullable NoteBookViewModel noteBookViewModel);

  @Nullable
  public NoteBookViewModel getNoteBookViewModel() {
    return mNoteBookViewModel;
  }

  @NonNull
  public static SectionNotebookTypeSwichBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static SectionNotebookTypeSwichBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new view is added to root, so root must then be non-null.
    return ViewDataBinding.<SectionNotebookTypeSwichBinding>inflateInternal(inflater, R.layout.section_notebook_type_swich, root, attachToRoot, component);
  }

  @NonNull
  public static SectionNotebookTypeSwichBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static SectionNotebookTypeSwichBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving placement to the caller.
    return ViewDataBinding.<SectionNotebookTypeSwichBinding>inflateInternal(inflater, R.layout.section_notebook_type_swich, null, false, component);
  }

  public static SectionNotebookTypeSwichBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static SectionNotebookTypeSwichBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for the view under this layout id.
    return (SectionNotebookTypeSwichBinding)bind(component, view, R.layout.section_notebook_type_swich);
  }
}
