/*
 * Declares the typed binding for the section_timeline_type1 layout: it holds the image and text
 * views from that layout plus an observable ThemeItemModel variable, and leaves setThemeItemModel
 * to a concrete subclass that refreshes the views. The static inflate and bind overloads without a
 * component fetch DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those pass R.layout.section_timeline_type1 to ViewDataBinding, which builds the matching
 * concrete binding.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public abstract class SectionTimelineType1Binding extends ViewDataBinding {
    @NonNull
    public final ImageView mainImage;
    @NonNull
    public final TextView sectionText;
    /**
     * Written only through the subclass setter and read back by getThemeItemModel.
     */
    @Bindable
    protected ThemeItemModel mThemeItemModel;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass tracks.
     */
    protected SectionTimelineType1Binding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView mainImage, TextView sectionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainImage = mainImage;
        this.sectionText = sectionText;
    }
    public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);
    @Nullable
    public ThemeItemModel getThemeItemModel() {
        return mThemeItemModel;
    }
    @NonNull
    public static SectionTimelineType1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SectionTimelineType1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated tree is added to root.
        return ViewDataBinding.<SectionTimelineType1Binding>inflateInternal(inflater, R.layout.section_timeline_type1, root, attachToRoot, component);
    }
    @NonNull
    public static SectionTimelineType1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SectionTimelineType1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the root view to a
        // container itself.
        return ViewDataBinding.<SectionTimelineType1Binding>inflateInternal(inflater, R.layout.section_timeline_type1, null, false, component);
    }
    @NonNull
    public static SectionTimelineType1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SectionTimelineType1Binding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast holds only for a view built from this
        // layout.
        return (SectionTimelineType1Binding)bind(component, view, R.layout.section_timeline_type1);
    }
}
