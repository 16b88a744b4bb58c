/*
 * Binds the settings-email screen's layout to typed view references and two bindable variables: a
 * SettingEmailViewModel and a ThemeItemModel. The static inflate and bind methods create an
 * instance from the fragment_setting_email layout, either by inflating it or by wrapping an
 * already inflated view. Callers then set the two variables through the abstract setters, which a
 * concrete subclass implements so that each change schedules a rebind. The getters return the
 * protected fields that those setters assign.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.viewmodel.SettingEmailViewModel;

/**
 * Abstract because the setters and all binding logic live in a concrete subclass; code outside
 * only sees these typed view fields and the variable accessors.
 */
public abstract class FragmentSettingEmailBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so a rebind changes what
     * these views show but never which views they are.
     */
    @NonNull
    public final TextView accountName;
    @NonNull
    public final Button btnBack;
    @NonNull
    public final EditText ccEdit;
    @NonNull
    public final ImageView ccEditDel;
    @NonNull
    public final ImageView ccInvalid;
    @NonNull
    public final TextView ccTxt;
    @NonNull
    public final TextView description;
    @NonNull
    public final View descriptionDivider;
    @NonNull
    public final ImageView emailAppIcon;
    @NonNull
    public final TextView emailAppName;
    @NonNull
    public final ConstraintLayout emailSenderLayout;
    @NonNull
    public final TextView emailSettingAccountLabel;
    @NonNull
    public final ConstraintLayout emailSettingAccountLayout;
    @NonNull
    public final ImageView icDot;
    @NonNull
    public final EditText recipientEdit;
    @NonNull
    public final ImageView recipientEditDel;
    @NonNull
    public final ImageView recipientInvalid;
    @NonNull
    public final TextView recipientTxt;
    @NonNull
    public final TextView saveBtn;
    @NonNull
    public final NestedScrollView scrollLayout;
    @NonNull
    public final TextView senderTxt;
    @NonNull
    public final TextView settingEmailTitle;
    @NonNull
    public final ConstraintLayout settingEmailTitleLayout;
    /**
     * Only the subclass setter writes this field, together with a dirty flag and a rebind request;
     * assigning it directly would skip the rebind.
     */
    @Bindable
    protected SettingEmailViewModel mSettingEmailViewModel;
    @Bindable
    protected ThemeItemModel mThemeItemModel;

    /**
     * The views arrive already located in the inflated tree in this parameter order;
     * _localFieldCount tells the base class how many observable slots the subclass will register.
     */
    protected FragmentSettingEmailBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView accountName, Button btnBack, EditText ccEdit,
            ImageView ccEditDel, ImageView ccInvalid, TextView ccTxt, TextView description,
            View descriptionDivider, ImageView emailAppIcon, TextView emailAppName,
            ConstraintLayout emailSenderLayout, TextView emailSettingAccountLabel,
            ConstraintLayout emailSettingAccountLayout, ImageView icDot, EditText recipientEdit,
            ImageView recipientEditDel, ImageView recipientInvalid, TextView recipientTxt,
            TextView saveBtn, NestedScrollView scrollLayout, TextView senderTxt,
            TextView settingEmailTitle, ConstraintLayout settingEmailTitleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountName = accountName;
        this.btnBack = btnBack;
        this.ccEdit = ccEdit;
        this.ccEditDel = ccEditDel;
        this.ccInvalid = ccInvalid;
        this.ccTxt = ccTxt;
        this.description = description;
        this.descriptionDivider = descriptionDivider;
        this.emailAppIcon = emailAppIcon;
        this.emailAppName = emailAppName;
        this.emailSenderLayout = emailSenderLayout;
        this.emailSettingAccountLabel = emailSettingAccountLabel;
        this.emailSettingAccountLayout = emailSettingAccountLayout;
        this.icDot = icDot;
        this.recipientEdit = recipientEdit;
        this.recipientEditDel = recipientEditDel;
        this.recipientInvalid = recipientInvalid;
        this.recipientTxt = recipientTxt;
        this.saveBtn = saveBtn;
        this.scrollLayout = scrollLayout;
        this.senderTxt = senderTxt;
        this.settingEmailTitle = settingEmailTitle;
        this.settingEmailTitleLayout = settingEmailTitleLayout;
    }

    /**
     * The implementation stores the value, marks it dirty and requests a rebind, so the views
     * update later rather than inside this call.
     */
    public abstract void setSettingEmailViewModel(
            @Nullable SettingEmailViewModel settingEmailViewModel);

    @Nullable
    public SettingEmailViewModel getSettingEmailViewModel() {
        return mSettingEmailViewModel;
    }

    public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);

    @Nullable
    public ThemeItemModel getThemeItemModel() {
        return mThemeItemModel;
    }

    @NonNull
    public static FragmentSettingEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component, which is the usual path; the overload
        // below lets a caller supply its own component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed here, so this factory always inflates the settings-email layout;
        // root and attachToRoot are passed on unchanged to inflateInternal.
        return ViewDataBinding.<FragmentSettingEmailBinding>inflateInternal(inflater, R.layout.fragment_setting_email, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSettingEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent form: the inflated view comes back unattached, for callers that add it to
        // a container themselves.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes null and false, so no parent is involved and the caller must attach the returned
        // root view.
        return ViewDataBinding.<FragmentSettingEmailBinding>inflateInternal(inflater, R.layout.fragment_setting_email, null, false, component);
    }

    @NonNull
    public static FragmentSettingEmailBinding bind(@NonNull View view) {
        // For a view already inflated from fragment_setting_email; nothing is inflated here, the
        // existing tree is wrapped.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingEmailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSettingEmailBinding)bind(component, view, R.layout.fragment_setting_email);
    }
}
