/*
 * Declares the binding base for the offline history page-list screen. It holds a final reference
 * to each id'd view in activity_offline_history_pagelist, plus two bindable variables: a theme
 * model and a nullable selected count. Instances come from inflate, which builds the views from
 * that layout, or from bind, which wraps views already inflated from it. Both go through
 * ViewDataBinding with the default binding component unless one is supplied. The setters are
 * abstract, and the getters return whatever was last stored.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Abstract: the variable setters, and with them how the views react to the variables, belong to a
 * subclass.
 */
public abstract class ActivityOfflineHistoryPagelistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageNoPage;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final ConstraintLayout layoutInfo;

  @NonNull
  public final ConstraintLayout layoutNote;

  @NonNull
  public final View layoutNoteBar;

  @NonNull
  public final ConstraintLayout layoutPen;

  @NonNull
  public final View layoutPenBar;

  @NonNull
  public final ConstraintLayout layoutTime;

  @NonNull
  public final View layoutTimeBar;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView sectionNoteTitle;

  @NonNull
  public final TextView sectionPenTitle;

  @NonNull
  public final TextView sectionTimeTitle;

  @NonNull
  public final TextView textNoPage;

  @NonNull
  public final TextView textSectionNote;

  @NonNull
  public final TextView textSectionPen;

  @NonNull
  public final TextView textSectionTime;

  @NonNull
  public final TextView textTitle;

  /**
   * Null until a theme is set.
   */
  @Bindable
  protected ThemeItemModel mThemeItemModel;

  /**
   * A boxed Integer, so null is a state distinct from a count of 0.
   */
  @Bindable
  protected Integer mSelectedCount;

  /**
   * Views arrive already located and cast. _localFieldCount sets how many observation slots the
   * base class reserves for watching variables.
   */
  protected ActivityOfflineHistoryPagelistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnBack, FrameLayout container, ImageView imageNoPage,
      ConstraintLayout layoutEmpty, ConstraintLayout layoutInfo, ConstraintLayout layoutNote,
      View layoutNoteBar, ConstraintLayout layoutPen, View layoutPenBar,
      ConstraintLayout layoutTime, View layoutTimeBar, ConstraintLayout layoutTitle,
      RecyclerView recyclerview, TextView sectionNoteTitle, TextView sectionPenTitle,
      TextView sectionTimeTitle, TextView textNoPage, TextView textSectionNote,
      TextView textSectionPen, TextView textSectionTime, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.container = container;
    this.imageNoPage = imageNoPage;
    this.layoutEmpty = layoutEmpty;
    this.layoutInfo = layoutInfo;
    this.layoutNote = layoutNote;
    this.layoutNoteBar = layoutNoteBar;
    this.layoutPen = layoutPen;
    this.layoutPenBar = layoutPenBar;
    this.layoutTime = layoutTime;
    this.layoutTimeBar = layoutTimeBar;
    this.layoutTitle = layoutTitle;
    this.recyclerview = recyclerview;
    this.sectionNoteTitle = sectionNoteTitle;
    this.sectionPenTitle = sectionPenTitle;
    this.sectionTimeTitle = sectionTimeTitle;
    this.textNoPage = textNoPage;
    this.textSectionNote = textSectionNote;
    this.textSectionPen = textSectionPen;
    this.textSectionTime = textSectionTime;
    this.textTitle = textTitle;
  }

  public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

  @Nullable
  public ThemeItemModel getThemeItemModel() {
    return mThemeItemModel;
  }

  /**
   * Accepts null, which callers can use to clear the count.
   */
  public abstract void setSelectedCount(@Nullable Integer selectedCount);

  @Nullable
  public Integer getSelectedCount() {
    // Returns the stored value unchanged, possibly null; unboxing it into an int would throw a
    // NullPointerException when it is null.
    return mSelectedCount;
  }

  @NonNull
  public static ActivityOfflineHistoryPagelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under root and attaches only when attachToRoot is true, using the default binding
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOfflineHistoryPagelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the view tree and creates the binding object registered for this
    // layout id.
    return ViewDataBinding.<ActivityOfflineHistoryPagelistBinding>inflateInternal(inflater, R.layout.activity_offline_history_pagelist, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOfflineHistoryPagelistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOfflineHistoryPagelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOfflineHistoryPagelistBinding>inflateInternal(inflater, R.layout.activity_offline_history_pagelist, null, false, component);
  }

  public static ActivityOfflineHistoryPagelistBinding bind(@NonNull View view) {
    // The view must come from activity_offline_history_pagelist, since the result is cast to this
    // layout's binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOfflineHistoryPagelistBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityOfflineHistoryPagelistBinding)bind(component, view, R.layout.activity_offline_history_pagelist);
  }
}
