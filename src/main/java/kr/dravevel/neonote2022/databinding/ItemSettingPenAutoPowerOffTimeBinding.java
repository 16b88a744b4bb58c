/*
 * Declares the typed binding for the item_setting_pen_auto_power_off_time layout. It has fields
 * for the time text, the check box and the container, a bindable pen model, and factories that
 * inflate or bind the layout. The subclass implements setPenItemModel and decides what the binding
 * does with the model.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.PenItemModel;

public abstract class ItemSettingPenAutoPowerOffTimeBinding extends ViewDataBinding {

  @NonNull public final TextView autoPowerOffTime;

  @NonNull public final CheckBox checkbox;

  @NonNull public final ConstraintLayout itemLayout;

  /**
   * Read back by getPenItemModel; it is null until a setter stores a model.
   */
  @Bindable protected PenItemModel mPenItemModel;

  /**
   * The subclass passes slot 0, the layout root, as itemLayout.
   */
  protected ItemSettingPenAutoPowerOffTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView autoPowerOffTime, CheckBox checkbox,
      ConstraintLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoPowerOffTime = autoPowerOffTime;
    this.checkbox = checkbox;
    this.itemLayout = itemLayout;
  }

  public abstract void setPenItemModel(@Nullable PenItemModel penItemModel);

  @Nullable
  public PenItemModel getPenItemModel() {
    return mPenItemModel;
  }

  @NonNull
  public static ItemSettingPenAutoPowerOffTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingPenAutoPowerOffTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the data binding library, so the returned object is the generated subclass
    // for this layout resource.
    return ViewDataBinding.<ItemSettingPenAutoPowerOffTimeBinding>inflateInternal(inflater, R.layout.item_setting_pen_auto_power_off_time, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSettingPenAutoPowerOffTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingPenAutoPowerOffTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row is created detached.
    return ViewDataBinding.<ItemSettingPenAutoPowerOffTimeBinding>inflateInternal(inflater, R.layout.item_setting_pen_auto_power_off_time, null, false, component);
  }

  public static ItemSettingPenAutoPowerOffTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingPenAutoPowerOffTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library's binding for this layout to this type.
    return (ItemSettingPenAutoPowerOffTimeBinding)bind(component, view, R.layout.item_setting_pen_auto_power_off_time);
  }
}
