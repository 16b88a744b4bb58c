/*
 * Declares the typed view fields and two bindable variables, a ReplayViewModel and a
 * ThemeItemModel, for the activity_replay_page layout, plus static factories that inflate or bind
 * it. Subclasses implement both setters and fill the final view fields through the protected
 * constructor. Each factory without a component argument forwards to its deprecated twin using
 * DataBindingUtil's default component.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.viewmodel.ReplayViewModel;

public abstract class ActivityReplayPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBackward;

  @NonNull
  public final ImageView btnForward;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnPlaySpeed;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Binding of the included loading view, so its root and variables are reached through it.
   */
  @NonNull
  public final ViewLoading01Binding loading01;

  @NonNull
  public final ConstraintLayout replayHeaderLayout;

  @NonNull
  public final FrameLayout replayViewFrame;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView txtPlaySpeed;

  /**
   * Holds the value given to setViewModel, which the getter below returns.
   */
  @Bindable
  protected ReplayViewModel mViewModel;

  /**
   * Holds the value given to setThemeItemModel, which the getter below returns.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * Stores each view found during mapping; the superclass receives the root and the number of
   * observed local fields.
   */
  protected ActivityReplayPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBackward, ImageView btnForward, ImageView btnPlay, ImageView btnPlaySpeed,
      LinearLayout footerLayout, ViewLoading01Binding loading01,
      ConstraintLayout replayHeaderLayout, FrameLayout replayViewFrame, SeekBar seekBar,
      TextView txtPlaySpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackward = btnBackward;
    this.btnForward = btnForward;
    this.btnPlay = btnPlay;
    this.btnPlaySpeed = btnPlaySpeed;
    this.footerLayout = footerLayout;
    this.loading01 = loading01;
    this.replayHeaderLayout = replayHeaderLayout;
    this.replayViewFrame = replayViewFrame;
    this.seekBar = seekBar;
    this.txtPlaySpeed = txtPlaySpeed;
  }

  public abstract void setViewModel(@Nullable ReplayViewModel viewModel);

  @Nullable
  public ReplayViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static ActivityReplayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReplayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_replay_page and returns its binding; attachToRoot decides whether the new
    // view joins root.
    return ViewDataBinding.<ActivityReplayPageBinding>inflateInternal(inflater, R.layout.activity_replay_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReplayPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReplayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view.
    return ViewDataBinding.<ActivityReplayPageBinding>inflateInternal(inflater, R.layout.activity_replay_page, null, false, component);
  }

  public static ActivityReplayPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReplayPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_replay_page layout for the cast to this
    // type to hold.
    return (ActivityReplayPageBinding)bind(component, view, R.layout.activity_replay_page);
  }
}
