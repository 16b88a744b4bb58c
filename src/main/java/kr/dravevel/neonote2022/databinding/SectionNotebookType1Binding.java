/*
 * Defines the typed handle for section_notebook_type1. It exposes the main image and section text
 * views and a bindable ThemeItemModel. Instances come from the inflate overloads or from bind;
 * each fills in the default component when none is passed and calls a ViewDataBinding helper with
 * R.layout.section_notebook_type1. The abstract setThemeItemModel pushes a model in, and
 * getThemeItemModel returns the one stored last.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public abstract class SectionNotebookType1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView sectionText;

  /**
   * Stays null until setThemeItemModel is first called.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * The views arrive already located; they are stored once and never reassigned.
   */
  protected SectionNotebookType1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mainImage, TextView sectionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainImage = mainImage;
    this.sectionText = sectionText;
  }

  /**
   * Declared abstract so the concrete binding decides how a new model triggers rebinding.
   */
  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static SectionNotebookType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static SectionNotebookType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SectionNotebookType1Binding>inflateInternal(inflater, R.layout.section_notebook_type1, root, attachToRoot, component);
  }

  @NonNull
  public static SectionNotebookType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static SectionNotebookType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller places the returned root view.
    return ViewDataBinding.<SectionNotebookType1Binding>inflateInternal(inflater, R.layout.section_notebook_type1, null, false, component);
  }

  public static SectionNotebookType1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static SectionNotebookType1Binding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view inflated from this layout and casts it to this type.
    return (SectionNotebookType1Binding)bind(component, view, R.layout.section_notebook_type1);
  }
}
