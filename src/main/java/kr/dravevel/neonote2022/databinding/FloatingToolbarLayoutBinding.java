/*
 * Exposes the views and bindable variables of the floating_toolbar_layout layout. It has twelve
 * final view references assigned once in the constructor, and three bindable fields: a
 * FloatingToolbarModel and two FloatingToolbarLayout callbacks. Their setters are abstract and
 * their getters return the stored field unchanged. The static inflate and bind overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads, which resolve
 * the binding for R.layout.floating_toolbar_layout.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.FloatingToolbarModel;
import kr.dravevel.neonote2022.widget.FloatingLayout;
import kr.dravevel.neonote2022.widget.FloatingToolbarLayout;

/**
 * Abstract base class for members of the data binding layout
 * {@code @layout/floating_toolbar_layout}.
 */
public abstract class FloatingToolbarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Space bottomMarginSpacer;

  @NonNull
  public final android.widget.ImageView buttonFloatingMore;

  @NonNull
  public final FloatingLayout floatingLayout;

  @NonNull
  public final android.widget.FrameLayout floatingToolbarButton;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout floatingToolbarGuideLayout;

  @NonNull
  public final android.widget.LinearLayout floatingToolbarLinearLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView floatingToolbarList;

  @NonNull
  public final android.widget.FrameLayout floatingToolbarMore;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout floatingToolbarRootLayout;

  @NonNull
  public final android.widget.Space leftMarginSpacer;

  @NonNull
  public final android.widget.Space rightMarginSpacer;

  @NonNull
  public final android.widget.Space topMarginSpacer;

  /**
   * Protected so the concrete binding can assign it; getModel returns whatever is stored, which is
   * null unless a model has been assigned.
   */
  @Bindable
  protected FloatingToolbarModel mModel;

  @Bindable
  protected FloatingToolbarLayout.ColorPageCallback mColorPageCallback;

  @Bindable
  protected FloatingToolbarLayout.TypeCallback mTypeCallback;

  /**
   * Parameters follow the field order, and several share a type (four Space, two FrameLayout, two
   * ConstraintLayout). Passing two same-typed views in swapped order would still compile but would
   * attach the wrong views to these fields.
   */
  protected FloatingToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space bottomMarginSpacer, ImageView buttonFloatingMore, FloatingLayout floatingLayout,
      FrameLayout floatingToolbarButton, ConstraintLayout floatingToolbarGuideLayout,
      LinearLayout floatingToolbarLinearLayout, RecyclerView floatingToolbarList,
      FrameLayout floatingToolbarMore, ConstraintLayout floatingToolbarRootLayout,
      Space leftMarginSpacer, Space rightMarginSpacer, Space topMarginSpacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMarginSpacer = bottomMarginSpacer;
    this.buttonFloatingMore = buttonFloatingMore;
    this.floatingLayout = floatingLayout;
    this.floatingToolbarButton = floatingToolbarButton;
    this.floatingToolbarGuideLayout = floatingToolbarGuideLayout;
    this.floatingToolbarLinearLayout = floatingToolbarLinearLayout;
    this.floatingToolbarList = floatingToolbarList;
    this.floatingToolbarMore = floatingToolbarMore;
    this.floatingToolbarRootLayout = floatingToolbarRootLayout;
    this.leftMarginSpacer = leftMarginSpacer;
    this.rightMarginSpacer = rightMarginSpacer;
    this.topMarginSpacer = topMarginSpacer;
  }

  /**
   * Left to the concrete binding, which decides how a new model is stored and when the layout is
   * refreshed.
   */
  public abstract void setModel(@Nullable FloatingToolbarModel model);

  @Nullable
  public FloatingToolbarModel getModel() {
    return mModel;
  }

  /**
   * Like setModel, abstract; the getter below only reads the field and does not schedule any
   * update.
   */
  public abstract void setColorPageCallback(
      @Nullable FloatingToolbarLayout.ColorPageCallback colorPageCallback);

  @Nullable
  public FloatingToolbarLayout.ColorPageCallback getColorPageCallback() {
    return mColorPageCallback;
  }

  public abstract void setTypeCallback(@Nullable FloatingToolbarLayout.TypeCallback typeCallback);

  @Nullable
  public FloatingToolbarLayout.TypeCallback getTypeCallback() {
    return mTypeCallback;
  }

  @NonNull
  public static FloatingToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; when attachToRoot is false, root only supplies layout parameters
    // for the inflated views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FloatingToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FloatingToolbarLayoutBinding>inflateInternal(inflater, R.layout.floating_toolbar_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FloatingToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root has no parent until the
    // caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FloatingToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FloatingToolbarLayoutBinding>inflateInternal(inflater, R.layout.floating_toolbar_layout, null, false, component);
  }

  public static FloatingToolbarLayoutBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FloatingToolbarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from floating_toolbar_layout, since the base
    // bind call resolves the binding from that layout id.
    return (FloatingToolbarLayoutBinding)bind(component, view, R.layout.floating_toolbar_layout);
  }
}
