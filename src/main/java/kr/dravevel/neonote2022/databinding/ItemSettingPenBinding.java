/*
 * Gives typed access to the views of the item_setting_pen layout and holds the Pens value shown in
 * them. Callers get an instance through an inflate overload or a bind overload. Each of these ends
 * in ViewDataBinding with R.layout.item_setting_pen and a binding component, which is
 * DataBindingUtil's default unless a deprecated overload is given one. The implementing class then
 * fills the three view fields and applies the pen whenever setPen is called.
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

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.room.entity.Pens;

public abstract class ItemSettingPenBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemPenLaytout;

  @NonNull
  public final ImageView penImage;

  @NonNull
  public final TextView penNameTxt;

  /**
   * Holds the last value passed to setPen, or null before the first call. getPen returns it, and
   * the implementation reads it when it refreshes the views.
   */
  @Bindable
  protected Pens mPen;

  /**
   * Receives views that the subclass has already found. _localFieldCount is passed on to
   * ViewDataBinding as the number of observed fields.
   */
  protected ItemSettingPenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemPenLaytout, ImageView penImage, TextView penNameTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemPenLaytout = itemPenLaytout;
    this.penImage = penImage;
    this.penNameTxt = penNameTxt;
  }

  /**
   * Implementations store the pen and schedule a rebind. A null pen clears the name text.
   */
  public abstract void setPen(@Nullable Pens pen);

  @Nullable
  public Pens getPen() {
    return mPen;
  }

  /**
   * Inflates under root with the default component. attachToRoot has the usual LayoutInflater
   * meaning.
   */
  @NonNull
  public static ItemSettingPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSettingPenBinding>inflateInternal(inflater, R.layout.item_setting_pen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ItemSettingPenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSettingPenBinding>inflateInternal(inflater, R.layout.item_setting_pen, null, false, component);
  }

  /**
   * Binds to a view that is already inflated. The result is cast to this type, so the view must
   * come from item_setting_pen.
   */
  public static ItemSettingPenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingPenBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSettingPenBinding)bind(component, view, R.layout.item_setting_pen);
  }
}
