/*
 * Exposes typed, final references to the views of the activity_setting_force_modify layout and
 * holds the ThemeItemModel variable that the layout's expressions read. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with that layout resource, and the bind overloads wrap a
 * view that is already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies setThemeItemModel, which is
 * expected to store the model in mThemeItemModel and schedule a rebind, so getThemeItemModel
 * returns whatever that setter last stored.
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

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.renderer.DrawableView;
import kr.dravevel.neonote2022.widget.PressGraphView;

public abstract class ActivitySettingForceModifyBinding extends ViewDataBinding {
    /**
     * Each view field is assigned exactly once, in the constructor, from the views the subclass
     * maps out of the inflated layout. Callers use these fields directly instead of looking views
     * up by id.
     */
    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final Button btnBack;

    @NonNull
    public final TextView description;

    @NonNull
    public final View descriptionDivider;

    @NonNull
    public final ImageView icDot;

    @NonNull
    public final TextView initialize;

    @NonNull
    public final TextView penPressureTxt;

    /**
     * PressGraphView and DrawableView are app widget classes. The subclass casts the mapped views
     * to these types, so the layout must declare these same classes or the cast fails at
     * construction.
     */
    @NonNull
    public final PressGraphView pressGraphView;

    @NonNull
    public final ConstraintLayout pressGraphViewLayout;

    @NonNull
    public final DrawableView renderView;

    @NonNull
    public final TextView saveBtn;

    @NonNull
    public final TextView settingForceModifyTitle;

    @NonNull
    public final ConstraintLayout settingForceModifyTitleLayout;

    @NonNull
    public final TextView textCalibrationPoint;

    @NonNull
    public final TextView textCalibrationStatus;

    @NonNull
    public final TextView writeDescription;

    @Bindable
    protected ThemeItemModel mThemeItemModel;

    /**
     * The view arguments are positional. A subclass must pass them in exactly this order, because
     * views of the same type, such as the several TextViews, would otherwise be swapped silently.
     * _localFieldCount is the number of observable slots that the subclass tracks.
     */
    protected ActivitySettingForceModifyBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout bottomLayout, Button btnBack,
        TextView description, View descriptionDivider, ImageView icDot, TextView initialize,
        TextView penPressureTxt, PressGraphView pressGraphView,
        ConstraintLayout pressGraphViewLayout, DrawableView renderView, TextView saveBtn,
        TextView settingForceModifyTitle, ConstraintLayout settingForceModifyTitleLayout,
        TextView textCalibrationPoint, TextView textCalibrationStatus,
        TextView writeDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.btnBack = btnBack;
        this.description = description;
        this.descriptionDivider = descriptionDivider;
        this.icDot = icDot;
        this.initialize = initialize;
        this.penPressureTxt = penPressureTxt;
        this.pressGraphView = pressGraphView;
        this.pressGraphViewLayout = pressGraphViewLayout;
        this.renderView = renderView;
        this.saveBtn = saveBtn;
        this.settingForceModifyTitle = settingForceModifyTitle;
        this.settingForceModifyTitleLayout = settingForceModifyTitleLayout;
        this.textCalibrationPoint = textCalibrationPoint;
        this.textCalibrationStatus = textCalibrationStatus;
        this.writeDescription = writeDescription;
    }

    /**
     * Implemented by the subclass so it can register for model changes and mark its bindings
     * dirty; a plain field write would not refresh the views.
     */
    public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

    /**
     * Returns null until a model has been set, and also after null is set.
     */
    @Nullable
    public ThemeItemModel getThemeItemModel() {
        return mThemeItemModel;
    }

    /**
     * With attachToRoot true, the inflated layout is added to root. With false, root only supplies
     * layout parameters, which is standard LayoutInflater behaviour.
     */
    @NonNull
    public static ActivitySettingForceModifyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component variant that all two-argument-root overloads reach; component may be
     * null.
     */
    @Deprecated
    @NonNull
    public static ActivitySettingForceModifyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySettingForceModifyBinding>inflateInternal(inflater, R.layout.activity_setting_force_modify, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root view has no layout parameters until it is
     * added somewhere.
     */
    @NonNull
    public static ActivitySettingForceModifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses a null root and attachToRoot false, so the view is never attached here.
     */
    @Deprecated
    @NonNull
    public static ActivitySettingForceModifyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivitySettingForceModifyBinding>inflateInternal(inflater, R.layout.activity_setting_force_modify, null, false, component);
    }

    /**
     * Wraps an existing view, which must be the root of an inflated activity_setting_force_modify
     * layout.
     */
    public static ActivitySettingForceModifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingForceModifyBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast relies on the base bind call building the binding registered for this layout
        // id.
        return (ActivitySettingForceModifyBinding)bind(component, view, R.layout.activity_setting_force_modify);
    }
}
