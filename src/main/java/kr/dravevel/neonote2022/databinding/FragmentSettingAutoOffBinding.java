/*
 * Typed handle over the fragment_setting_auto_off layout that exposes four views, a list, a back
 * button, a title text and its container, and declares no bindable variables. The static inflate
 * and bind methods hand the layout id to the data binding runtime, which creates the concrete
 * subclass and passes the located views to the protected constructor.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;

public abstract class FragmentSettingAutoOffBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView autoOffList;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView settingAutoOffTitle;

  @NonNull
  public final ConstraintLayout settingAutoOffTitleLayout;

  /**
   * Only stores the views; the count of observed fields goes to ViewDataBinding as given.
   */
  protected FragmentSettingAutoOffBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView autoOffList, Button btnBack, TextView settingAutoOffTitle,
      ConstraintLayout settingAutoOffTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoOffList = autoOffList;
    this.btnBack = btnBack;
    this.settingAutoOffTitle = settingAutoOffTitle;
    this.settingAutoOffTitleLayout = settingAutoOffTitleLayout;
  }

  /**
   * Delegates with the default component. The root supplies layout parameters and becomes the
   * parent only when attachToRoot is true.
   */
  @NonNull
  public static FragmentSettingAutoOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingAutoOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingAutoOffBinding>inflateInternal(inflater, R.layout.fragment_setting_auto_off, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent layout parameters.
   */
  @NonNull
  public static FragmentSettingAutoOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingAutoOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingAutoOffBinding>inflateInternal(inflater, R.layout.fragment_setting_auto_off, null, false, component);
  }

  /**
   * The view must be the root of fragment_setting_auto_off, since the runtime's result is cast to
   * this type.
   */
  @NonNull
  public static FragmentSettingAutoOffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingAutoOffBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingAutoOffBinding)bind(component, view, R.layout.fragment_setting_auto_off);
  }
}
