/*
 * Abstract binding for the item_tag layout. It holds the four view references and two bindable
 * variables, a TagViewModel and a TagWithPages item, and offers static factories that inflate the
 * layout or bind an existing view. The setters are abstract, and the concrete binding for the
 * layout implements them and updates the views.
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
import kr.dravevel.neonote2022.room.data.TagWithPages;
import kr.dravevel.neonote2022.viewmodel.TagViewModel;

public abstract class ItemTagBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final TextView textTag;

  @NonNull
  public final TextView textTagCount;

  /**
   * Written by the subclass setters and returned by the getters below, which yield null until a
   * setter runs.
   */
  @Bindable
  protected TagViewModel mTagViewModel;

  @Bindable
  protected TagWithPages mTagItem;

  protected ItemTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageRight, ConstraintLayout layoutItem, TextView textTag, TextView textTagCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageRight = imageRight;
    this.layoutItem = layoutItem;
    this.textTag = textTag;
    this.textTagCount = textTagCount;
  }

  public abstract void setTagViewModel(@Nullable TagViewModel tagViewModel);

  @Nullable
  public TagViewModel getTagViewModel() {
    return mTagViewModel;
  }

  public abstract void setTagItem(@Nullable TagWithPages tagItem);

  @Nullable
  public TagWithPages getTagItem() {
    return mTagItem;
  }

  /**
   * Uses DataBindingUtil's default component and inflates with no parent and no attaching.
   */
  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_tag, null, false, component);
  }

  /**
   * The deprecated overloads below take the component explicitly; these forward the default one.
   */
  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTagBinding>inflateInternal(inflater, R.layout.item_tag, root, attachToRoot, component);
  }

  /**
   * Binds an already inflated item_tag view with the default component and casts the result to
   * this type.
   */
  @NonNull
  public static ItemTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTagBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTagBinding)bind(component, view, R.layout.item_tag);
  }
}
