/*
 * Locates the transcription-settings views and stores the TranscribeViewModel, but binds no
 * expressions to any view. The constructor maps every id view through sViewsWithIds. The
 * dirty-flag word only records whether a pass is owed: invalidateAll sets a single bit, and
 * executeBindings clears it. No objects are observed, so onFieldChange never asks for a rebind.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class FragmentSettingTranscribeBindingImpl extends FragmentSettingTranscribeBinding {

    /**
     * No included layouts carry bindings, so null is handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 10 hold these views; slot 0, the root, is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_transcribe_title_layout, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.setting_transcribe_title, 3);
        sViewsWithIds.put(R.id.ic_dot, 4);
        sViewsWithIds.put(R.id.setting_transcribe_description, 5);
        sViewsWithIds.put(R.id.setting_transcribe_description_divider, 6);
        sViewsWithIds.put(R.id.setting_transcribe_installed_text, 7);
        sViewsWithIds.put(R.id.setting_transcribe_installed_list, 8);
        sViewsWithIds.put(R.id.setting_transcribe_all_text, 9);
        sViewsWithIds.put(R.id.setting_transcribe_all_list, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSettingTranscribeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten identified views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSettingTranscribeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed slots, since nothing in the layout is bound to observable data.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag; after construction no other bit is ever set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this one id is accepted; any other id returns false.
        if (167 == variableId) {
            setTranscribeViewModel((kr.dravevel.neonote2022.viewmodel.TranscribeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTranscribeViewModel(@Nullable kr.dravevel.neonote2022.viewmodel.TranscribeViewModel TranscribeViewModel) {
        // Stores the value without setting a flag or requesting a rebind, since executeBindings
        // reads nothing from it.
        this.mTranscribeViewModel = TranscribeViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so there are no changes to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset; there are no view updates to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
