/*
 * Binds the apps-in-app settings screen. It pushes the model's URL into an edit box, the model's
 * enabled flag into a switch, and the theme's `p1` value into that switch's track. Setters and
 * observed property changes only set bits in `mDirtyFlags` and request a rebind. `executeBindings`
 * later snapshots those bits and refreshes just the views whose masks match. Typed URL text flows
 * back through an inverse listener into `model.setUrl`. The bits are read and cleared under the
 * instance lock, so a change that arrives during a binding pass simply schedules another pass.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter;
import kr.dravevel.neonote2022.fragment.devMode.DevModeAppsInApp;
import kr.dravevel.neonote2022.model.ThemeItemModel;

public class FragmentSettingDevmodeAppsInAppBindingImpl extends FragmentSettingDevmodeAppsInAppBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 3 to 8 of the bindings array. Slots 0 to 2 (root, switch, edit box)
     * are found by their binding tags instead, which is why the constructor clears those tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_dev_mode_apps_in_app_title_layout, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.apps_in_app_switch_layout, 5);
        sViewsWithIds.put(R.id.text_url, 6);
        sViewsWithIds.put(R.id.url_label, 7);
        sViewsWithIds.put(R.id.show_apps_in_app_layout, 8);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Two-way half of the URL binding: whenever the edit box text changes, the current text is
     * copied into `model.setUrl`. If no model is set, the edit is dropped and nothing is stored.
     */
    @NonNull
    private InverseBindingListener urlEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(urlEdit);

            DevModeAppsInApp model = mModel;
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setUrl(textString);
            }
        }
    };
    /**
     * Bit layout: 0x1 model replaced, 0x2 theme replaced, 0x4 and 0x8 model fields 49 and 175
     * changed, 0x10 theme field 97 changed, 0x20 full rebind. It starts as all ones until the
     * constructor's `invalidateAll` narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public FragmentSettingDevmodeAppsInAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8: the root, two tagged views and the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentSettingDevmodeAppsInAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot numbers above. The 2 is the number of observed variables, model
        // and theme, matching registration slots 0 and 1.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[5], (Button) bindings[4], (Switch) bindings[1], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[8], (TextView) bindings[6], (EditText) bindings[2], (TextView) bindings[7]);
        this.chkEnable.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.urlEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x20 is set, yet every mask in `executeBindings` includes 0x20, so a full pass
            // refreshes all views. It also installs the text watcher, which needs 0x20 alone.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (83 == variableId) {
            setModel((DevModeAppsInApp) variable);
        }
        else if (163 == variableId) {
            setThemeItemModel((ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable DevModeAppsInApp Model) {
        // Registering slot 0 makes property changes on the new model arrive in `onFieldChange`
        // with `localFieldId` 0, and drops the listener on the previous model.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding see that its model variable changed, before the rebind is
        // queued.
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Override
    public void setThemeItemModel(@Nullable ThemeItemModel ThemeItemModel) {
        updateRegistration(1, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((DevModeAppsInApp) object, fieldId);
            case 1 :
                return onChangeThemeItemModel((ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(DevModeAppsInApp Model, int fieldId) {
        // Field id 0 signals that every property may have changed, so it marks the model as
        // replaced (0x1), which refreshes both URL and switch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 175) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeItemModel(ThemeItemModel ThemeItemModel, int fieldId) {
        // Field 0 refreshes all theme-dependent views via 0x2, while field 97 sets 0x10, which
        // only the track mask 0x32 reads.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means any flag set after this point belongs to the next
            // pass and is not lost.
            mDirtyFlags = 0;
        }
        DevModeAppsInApp model = mModel;
        String modelUrl = null;
        boolean modelEnabled = false;
        ThemeItemModel themeItemModel = mThemeItemModel;
        String themeItemModelP1 = null;

        if ((dirtyFlags & 0x2dL) != 0) {
            // 0x29 is 0x1, 0x8 and 0x20, meaning model replaced, model field 175, or full rebind.
            if ((dirtyFlags & 0x29L) != 0) {
                if (model != null) {
                    // read model.url
                    modelUrl = model.getUrl();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (model != null) {
                    // read model.enabled
                    modelEnabled = model.isEnabled();
                }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            if (themeItemModel != null) {
                // read themeItemModel.p1
                themeItemModelP1 = themeItemModel.getP1();
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.chkEnable, modelEnabled);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // `themeItemModelP1` is still null here when no theme is set, so the adapter receives
            // null rather than keeping an old colour.
            DataBindingAdapter.setSwitchTrack(this.chkEnable, themeItemModelP1);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The library adapter leaves the view alone when the text already matches. This stops
            // the inverse listener's write-back from bouncing the same text into the box again.
            TextViewBindingAdapter.setText(this.urlEdit, modelUrl);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The watcher is attached only on a full rebind, so it is installed once after
            // construction rather than on every model change.
            TextViewBindingAdapter.setTextWatcher(this.urlEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, urlEditandroidTextAttrChanged);
        }
    }
}
