/*
 * Gives typed access to the views and two bindable variables of the pen settings screen layout,
 * and creates an instance either by inflating that layout or by binding a view that is already
 * inflated. Every static inflate and bind method goes through ViewDataBinding with the
 * fragment_setting_pen layout id, and the concrete subclass that results fills the final view
 * fields through the protected constructor. Callers then supply the view model and theme model
 * through the abstract setters, which the subclass implements to store the value and schedule a
 * rebind. The getters only return whatever value was stored last.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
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
import kr.dravevel.neonote2022.viewmodel.SettingPenViewModel;

/**
 * Each public field is a final reference to one view in the layout and is fixed at construction,
 * so code that holds the binding can reach those views without searching the view hierarchy.
 */
public abstract class FragmentSettingPenBinding extends ViewDataBinding {
  @NonNull
  public final Switch autoMoveOnWritingSwitch;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView settingPenAutoMoveOnWritingDesc;

  @NonNull
  public final ConstraintLayout settingPenAutoMoveOnWritingLayout;

  @NonNull
  public final TextView settingPenAutoMoveOnWritingTitle;

  @NonNull
  public final RecyclerView settingPenConnectedList;

  @NonNull
  public final TextView settingPenConnectedText;

  @NonNull
  public final TextView settingPenHistoryTransfer;

  @NonNull
  public final ConstraintLayout settingPenHistoryTransferLayout;

  @NonNull
  public final TextView settingPenInfoText;

  @NonNull
  public final RecyclerView settingPenNotConnectList;

  @NonNull
  public final TextView settingPenNotConnectText;

  @NonNull
  public final TextView settingPenRegister;

  @NonNull
  public final TextView settingPenShowOfflinePopupOnConnectDesc;

  @NonNull
  public final ConstraintLayout settingPenShowOfflinePopupOnConnectLayout;

  @NonNull
  public final TextView settingPenShowOfflinePopupOnConnectTitle;

  @NonNull
  public final ConstraintLayout settingPenStylusInfoLayout;

  @NonNull
  public final TextView settingPenStylusInfoTxt;

  @NonNull
  public final TextView settingPenStylusManage;

  @NonNull
  public final TextView settingPenTitle;

  @NonNull
  public final ConstraintLayout settingPenTitleLayout;

  @NonNull
  public final Switch showOfflinePopupOnConnectSwitch;

  /**
   * Holds the last view model passed to setSettingPenViewModel; it is null until that setter runs,
   * and the getter returns it unchanged.
   */
  @Bindable
  protected SettingPenViewModel mSettingPenViewModel;

  /**
   * Holds the last theme model passed to setThemeItemModel; it is null until that setter runs.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * The view arguments arrive in a fixed order and are stored field by field, so a subclass must
   * pass them in exactly this sequence. Swapping two arguments of the same type, such as two
   * TextViews, would still compile but would point fields at the wrong views.
   */
  protected FragmentSettingPenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch autoMoveOnWritingSwitch, Button btnBack, TextView settingPenAutoMoveOnWritingDesc,
      ConstraintLayout settingPenAutoMoveOnWritingLayout,
      TextView settingPenAutoMoveOnWritingTitle, RecyclerView settingPenConnectedList,
      TextView settingPenConnectedText, TextView settingPenHistoryTransfer,
      ConstraintLayout settingPenHistoryTransferLayout, TextView settingPenInfoText,
      RecyclerView settingPenNotConnectList, TextView settingPenNotConnectText,
      TextView settingPenRegister, TextView settingPenShowOfflinePopupOnConnectDesc,
      ConstraintLayout settingPenShowOfflinePopupOnConnectLayout,
      TextView settingPenShowOfflinePopupOnConnectTitle,
      ConstraintLayout settingPenStylusInfoLayout, TextView settingPenStylusInfoTxt,
      TextView settingPenStylusManage, TextView settingPenTitle,
      ConstraintLayout settingPenTitleLayout, Switch showOfflinePopupOnConnectSwitch) {
    // The superclass receives the binding component, the root view and the number of observed
    // local fields, which the subclass sets to cover its observable inputs.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoMoveOnWritingSwitch = autoMoveOnWritingSwitch;
    this.btnBack = btnBack;
    this.settingPenAutoMoveOnWritingDesc = settingPenAutoMoveOnWritingDesc;
    this.settingPenAutoMoveOnWritingLayout = settingPenAutoMoveOnWritingLayout;
    this.settingPenAutoMoveOnWritingTitle = settingPenAutoMoveOnWritingTitle;
    this.settingPenConnectedList = settingPenConnectedList;
    this.settingPenConnectedText = settingPenConnectedText;
    this.settingPenHistoryTransfer = settingPenHistoryTransfer;
    this.settingPenHistoryTransferLayout = settingPenHistoryTransferLayout;
    this.settingPenInfoText = settingPenInfoText;
    this.settingPenNotConnectList = settingPenNotConnectList;
    this.settingPenNotConnectText = settingPenNotConnectText;
    this.settingPenRegister = settingPenRegister;
    this.settingPenShowOfflinePopupOnConnectDesc = settingPenShowOfflinePopupOnConnectDesc;
    this.settingPenShowOfflinePopupOnConnectLayout = settingPenShowOfflinePopupOnConnectLayout;
    this.settingPenShowOfflinePopupOnConnectTitle = settingPenShowOfflinePopupOnConnectTitle;
    this.settingPenStylusInfoLayout = settingPenStylusInfoLayout;
    this.settingPenStylusInfoTxt = settingPenStylusInfoTxt;
    this.settingPenStylusManage = settingPenStylusManage;
    this.settingPenTitle = settingPenTitle;
    this.settingPenTitleLayout = settingPenTitleLayout;
    this.showOfflinePopupOnConnectSwitch = showOfflinePopupOnConnectSwitch;
  }

  /**
   * The subclass implements this to store the model and request a rebind; null is accepted.
   */
  public abstract void setSettingPenViewModel(@Nullable SettingPenViewModel settingPenViewModel);

  @Nullable
  public SettingPenViewModel getSettingPenViewModel() {
    return mSettingPenViewModel;
  }

  /**
   * Follows the same contract as the view model setter, applied to the theme model.
   */
  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * Inflates with the default component. When root is non-null and attachToRoot is false, the root
   * only supplies layout parameters, as LayoutInflater defines.
   */
  @NonNull
  public static FragmentSettingPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the result is always a binding for fragment_setting_pen.
    return ViewDataBinding.<FragmentSettingPenBinding>inflateInternal(inflater, R.layout.fragment_setting_pen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static FragmentSettingPenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingPenBinding>inflateInternal(inflater, R.layout.fragment_setting_pen, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one, using the default
   * component.
   */
  public static FragmentSettingPenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingPenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_setting_pen, which is the layout id
    // passed along with it.
    return (FragmentSettingPenBinding)bind(component, view, R.layout.fragment_setting_pen);
  }
}
