/*
 * Defines the typed handle for the section_notebook_dummy_bottom layout, which exposes no view
 * fields and no bindable variables. The inflate and bind overloads fill in the default binding
 * component when none is given, then call a ViewDataBinding helper with
 * R.layout.section_notebook_dummy_bottom.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

/**
 * Only the inherited binding machinery is present; the constructor just forwards its arguments.
 */
public abstract class SectionNotebookDummyBottomBinding extends ViewDataBinding {
  protected SectionNotebookDummyBottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SectionNotebookDummyBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static SectionNotebookDummyBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root, which may be null when not
    // attaching.
    return ViewDataBinding.<SectionNotebookDummyBottomBinding>inflateInternal(inflater, R.layout.section_notebook_dummy_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static SectionNotebookDummyBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static SectionNotebookDummyBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so nothing is attached and the caller places the root view.
    return ViewDataBinding.<SectionNotebookDummyBottomBinding>inflateInternal(inflater, R.layout.section_notebook_dummy_bottom, null, false, component);
  }

  public static SectionNotebookDummyBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static SectionNotebookDummyBottomBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for the view under this layout id.
    return (SectionNotebookDummyBottomBinding)bind(component, view, R.layout.section_notebook_dummy_bottom);
  }
}
