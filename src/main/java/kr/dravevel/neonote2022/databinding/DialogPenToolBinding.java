/*
 * Declares the views and the bindable fragment of the pen tool dialog layout. Static entry points
 * inflate R.layout.dialog_pen_tool, or bind an existing view, to produce a concrete binding. The
 * constructor only stores view references handed in by a subclass. setFragment is left abstract so
 * the subclass can set its own dirty flags and rebind when the fragment changes.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.dialog.PenToolDialogFragment;
import kr.dravevel.neonote2022.widget.CircleIndicator;

public abstract class DialogPenToolBinding extends ViewDataBinding {
  /**
   * View references are public and final, set once in the constructor and never null by contract.
   */
  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final CircleIndicator indicator;

  /**
   * The five thickness choices are held as separate fields, thickness1 to thickness5, in display
   * order.
   */
  @NonNull
  public final ConstraintLayout thickness1;

  @NonNull
  public final ConstraintLayout thickness2;

  @NonNull
  public final ConstraintLayout thickness3;

  @NonNull
  public final ConstraintLayout thickness4;

  @NonNull
  public final ConstraintLayout thickness5;

  @NonNull
  public final LinearLayout thicknessList;

  @NonNull
  public final TextView txtPenToolTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Backing field for the fragment variable; getFragment reads it, and only the subclass setter
   * writes it.
   */
  @Bindable
  protected PenToolDialogFragment mFragment;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the view arguments
   * arrive already cast from its bindings array.
   */
  protected DialogPenToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView colorList, CircleIndicator indicator, ConstraintLayout thickness1,
      ConstraintLayout thickness2, ConstraintLayout thickness3, ConstraintLayout thickness4,
      ConstraintLayout thickness5, LinearLayout thicknessList, TextView txtPenToolTitle,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorList = colorList;
    this.indicator = indicator;
    this.thickness1 = thickness1;
    this.thickness2 = thickness2;
    this.thickness3 = thickness3;
    this.thickness4 = thickness4;
    this.thickness5 = thickness5;
    this.thicknessList = thicknessList;
    this.txtPenToolTitle = txtPenToolTitle;
    this.viewPager = viewPager;
  }

  public abstract void setFragment(@Nullable PenToolDialogFragment fragment);

  @Nullable
  public PenToolDialogFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static DialogPenToolBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; the inflated layout is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPenToolBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPenToolBinding>inflateInternal(inflater, R.layout.dialog_pen_tool, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPenToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPenToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated unattached and without a parent's layout params.
    return ViewDataBinding.<DialogPenToolBinding>inflateInternal(inflater, R.layout.dialog_pen_tool, null, false, component);
  }

  @NonNull
  public static DialogPenToolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPenToolBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library bind result for R.layout.dialog_pen_tool, so the view passed in must be
    // the root of that layout.
    return (DialogPenToolBinding)bind(component, view, R.layout.dialog_pen_tool);
  }
}
