/*
 * Declares the typed binding for the transcription-settings layout. Ten identified views become
 * non-null final fields, among them two RecyclerViews and their heading texts, and one bindable
 * TranscribeViewModel variable is held for the subclass. Instances come from the static inflate
 * methods, which inflate the layout by its resource id, or from bind, which wraps a view already
 * inflated from it. The overloads without a component pass DataBindingUtil's default component;
 * the overloads that take one are marked deprecated.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import kr.dravevel.neonote2022.viewmodel.TranscribeViewModel;

/**
 * Abstract so that the concrete subclass supplies the setter and the binding logic behind these
 * fields.
 */
public abstract class FragmentSettingTranscribeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView icDot;

  /**
   * Second of the two lists; this class does not attach its adapter.
   */
  @NonNull
  public final RecyclerView settingTranscribeAllList;

  @NonNull
  public final TextView settingTranscribeAllText;

  @NonNull
  public final TextView settingTranscribeDescription;

  /**
   * Typed as a plain View, so only generic View methods are available on the divider.
   */
  @NonNull
  public final View settingTranscribeDescriptionDivider;

  /**
   * First of the two lists, shown under settingTranscribeInstalledText.
   */
  @NonNull
  public final RecyclerView settingTranscribeInstalledList;

  @NonNull
  public final TextView settingTranscribeInstalledText;

  @NonNull
  public final TextView settingTranscribeTitle;

  @NonNull
  public final ConstraintLayout settingTranscribeTitleLayout;

  /**
   * Stays null until setTranscribeViewModel is called, and getTranscribeViewModel returns whatever
   * is stored.
   */
  @Bindable
  protected TranscribeViewModel mTranscribeViewModel;

  /**
   * _localFieldCount tells the base class how many observed objects this binding tracks.
   */
  protected FragmentSettingTranscribeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBack, ImageView icDot,
      RecyclerView settingTranscribeAllList, TextView settingTranscribeAllText,
      TextView settingTranscribeDescription, View settingTranscribeDescriptionDivider,
      RecyclerView settingTranscribeInstalledList, TextView settingTranscribeInstalledText,
      TextView settingTranscribeTitle, ConstraintLayout settingTranscribeTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.icDot = icDot;
    this.settingTranscribeAllList = settingTranscribeAllList;
    this.settingTranscribeAllText = settingTranscribeAllText;
    this.settingTranscribeDescription = settingTranscribeDescription;
    this.settingTranscribeDescriptionDivider = settingTranscribeDescriptionDivider;
    this.settingTranscribeInstalledList = settingTranscribeInstalledList;
    this.settingTranscribeInstalledText = settingTranscribeInstalledText;
    this.settingTranscribeTitle = settingTranscribeTitle;
    this.settingTranscribeTitleLayout = settingTranscribeTitleLayout;
  }

  /**
   * Abstract, so the concrete binding decides how a new value is stored and whether it triggers a
   * rebind.
   */
  public abstract void setTranscribeViewModel(@Nullable TranscribeViewModel transcribeViewModel);

  @Nullable
  public TranscribeViewModel getTranscribeViewModel() {
    return mTranscribeViewModel;
  }

  @NonNull
  public static FragmentSettingTranscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingTranscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root.
    return ViewDataBinding.<FragmentSettingTranscribeBinding>inflateInternal(inflater, R.layout.fragment_setting_transcribe, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingTranscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the root-less overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingTranscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is returned unattached.
    return ViewDataBinding.<FragmentSettingTranscribeBinding>inflateInternal(inflater, R.layout.fragment_setting_transcribe, null, false, component);
  }

  @NonNull
  public static FragmentSettingTranscribeBinding bind(@NonNull View view) {
    // Wraps a view that already exists instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingTranscribeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so that the base class builds the matching binding for the view,
    // which should come from that layout.
    return (FragmentSettingTranscribeBinding)bind(component, view, R.layout.fragment_setting_transcribe);
  }
}
