/*
 * Defines the typed handle for the item_timeline layout. Public final fields hold its ten views,
 * and a bindable ThemeItemModel field carries the row's data. Callers get an instance from an
 * inflate overload or attach to an existing view with bind. Each overload fills in the default
 * binding component when none is given, then calls a ViewDataBinding helper with
 * R.layout.item_timeline. The model goes in through the abstract setThemeItemModel, and
 * getThemeItemModel returns whatever was stored last.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;

/**
 * The class is abstract so the view fields are fixed here, while a subclass supplies the setter
 * and the rebinding logic.
 */
public abstract class ItemTimelineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnChk;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout layoutChk;

  @NonNull
  public final LinearLayout layoutSub;

  @NonNull
  public final ImageView recordImage;

  @NonNull
  public final TextView textBookName;

  @NonNull
  public final TextView textPageName;

  @NonNull
  public final ImageView timeImage;

  /**
   * Holds the last model passed to setThemeItemModel and stays null until one is set.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * The view arguments arrive already located; each is stored once and never reassigned, and
   * _localFieldCount is how many observable slots the subclass tracks.
   */
  protected ItemTimelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnChk, ImageView btnFavorite, ImageView btnMore, CardView cardView,
      ConstraintLayout layoutChk, LinearLayout layoutSub, ImageView recordImage,
      TextView textBookName, TextView textPageName, ImageView timeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChk = btnChk;
    this.btnFavorite = btnFavorite;
    this.btnMore = btnMore;
    this.cardView = cardView;
    this.layoutChk = layoutChk;
    this.layoutSub = layoutSub;
    this.recordImage = recordImage;
    this.textBookName = textBookName;
    this.textPageName = textPageName;
    this.timeImage = timeImage;
  }

  /**
   * The annotation allows null here.
   */
  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  @NonNull
  public static ItemTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default binding component makes this overload behave the same as the
    // four-argument one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ItemTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is not added to root, so the caller must place
    // it.
    return ViewDataBinding.<ItemTimelineBinding>inflateInternal(inflater, R.layout.item_timeline, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ItemTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ItemTimelineBinding>inflateInternal(inflater, R.layout.item_timeline, null, false, component);
  }

  public static ItemTimelineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static ItemTimelineBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for the view under the item_timeline layout id and casts it to this type.
    return (ItemTimelineBinding)bind(component, view, R.layout.item_timeline);
  }
}
