/*
 * Declares the typed binding for the section_timeline_type_swich layout; it exposes three
 * ImageViews and has no bound variables. The inflate and bind overloads without a component fetch
 * DataBindingUtil's default component and delegate to deprecated overloads. Those hand
 * R.layout.section_timeline_type_swich to ViewDataBinding, which creates the concrete binding for
 * that layout.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public abstract class SectionTimelineTypeSwichBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnSectionStep1;
    @NonNull
    public final ImageView btnSectionStep2;
    @NonNull
    public final ImageView btnSectionStep3;

    protected SectionTimelineTypeSwichBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnSectionStep1, ImageView btnSectionStep2, ImageView btnSectionStep3
    ) {
        // _localFieldCount tells the base class how many observable slots to reserve.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSectionStep1 = btnSectionStep1;
        this.btnSectionStep2 = btnSectionStep2;
        this.btnSectionStep3 = btnSectionStep3;
    }
    @NonNull
    public static SectionTimelineTypeSwichBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SectionTimelineTypeSwichBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated tree is added to root.
        return ViewDataBinding.<SectionTimelineTypeSwichBinding>inflateInternal(inflater, R.layout.section_timeline_type_swich, root, attachToRoot, component);
    }
    @NonNull
    public static SectionTimelineTypeSwichBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SectionTimelineTypeSwichBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached with no parent, so the root view's layout parameters from a parent are
        // not applied.
        return ViewDataBinding.<SectionTimelineTypeSwichBinding>inflateInternal(inflater, R.layout.section_timeline_type_swich, null, false, component);
    }
    @NonNull
    public static SectionTimelineTypeSwichBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SectionTimelineTypeSwichBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this layout.
        return (SectionTimelineTypeSwichBinding)bind(component, view, R.layout.section_timeline_type_swich);
    }
}
