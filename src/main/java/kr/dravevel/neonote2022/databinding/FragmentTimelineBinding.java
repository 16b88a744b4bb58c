/*
 * Declares the typed binding for the timeline layout. It exposes the list, an animation image and
 * the views of the empty-state panel as non-null final fields, plus one bindable ThemeItemModel
 * variable. Instances come from inflate, which inflates the layout by its resource id, or from
 * bind, which wraps an existing view. The overloads without a component use DataBindingUtil's
 * default component.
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

public abstract class FragmentTimelineBinding extends ViewDataBinding {
  /**
   * Container for the empty-state image and texts. Nothing in this class changes its visibility.
   */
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
   * Null until setThemeItemModel stores a value.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Receives views already located in the inflated hierarchy, together with the count of observed
   * slots.
   */
  protected FragmentTimelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  /**
   * Abstract so that the subclass decides how the value is stored.
   */
  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root.
    return ViewDataBinding.<FragmentTimelineBinding>inflateInternal(inflater, R.layout.fragment_timeline, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the inflated view is returned unattached.
    return ViewDataBinding.<FragmentTimelineBinding>inflateInternal(inflater, R.layout.fragment_timeline, null, false, component);
  }

  @NonNull
  public static FragmentTimelineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimelineBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so that the base class builds the matching binding for the view.
    return (FragmentTimelineBinding)bind(component, view, R.layout.fragment_timeline);
  }
}
