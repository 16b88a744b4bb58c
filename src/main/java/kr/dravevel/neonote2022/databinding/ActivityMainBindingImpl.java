/*
 * Applies a ThemeItemModel to the main screen, setting the image of the floating plus button and
 * the drawable of the connecting progress bar. setThemeItemModel and the model's property
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits and touches only the views whose inputs changed. The model is observed as
 * local field 0, so onFieldChange sends its notifications to onChangeThemeItemModel, which reacts
 * to p3 and floatingImage. The other views are only located by id and passed to the base class.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Id-only views take slots 4 to 21; slots 0 to 3 hold the bound container, mainLayout,
        // progressConnecting and btnPlus.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 4);
        sViewsWithIds.put(R.id.tab_line, 5);
        sViewsWithIds.put(R.id.layout_tab, 6);
        sViewsWithIds.put(R.id.search_bar_container, 7);
        sViewsWithIds.put(R.id.btn_pen, 8);
        sViewsWithIds.put(R.id.layout_badge_pen, 9);
        sViewsWithIds.put(R.id.txt_badge_pen, 10);
        sViewsWithIds.put(R.id.btn_tag, 11);
        sViewsWithIds.put(R.id.btn_search, 12);
        sViewsWithIds.put(R.id.fragment_title, 13);
        sViewsWithIds.put(R.id.plus_blur_img, 14);
        sViewsWithIds.put(R.id.plus_container, 15);
        sViewsWithIds.put(R.id.page_container, 16);
        sViewsWithIds.put(R.id.btn_plus_page, 17);
        sViewsWithIds.put(R.id.notebook_container, 18);
        sViewsWithIds.put(R.id.btn_plus_notebook, 19);
        sViewsWithIds.put(R.id.record_container, 20);
        sViewsWithIds.put(R.id.btn_plus_record, 21);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the ThemeItemModel; the slot numbers match the
        // sViewsWithIds values above and the four bound views.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (kr.dravevel.neonote2022.widget.ScrollAllowedViewPager) bindings[4]
            );
        // Clears the lookup tags of the four bound views, now that each is referenced directly.
        this.btnPlus.setTag(null);
        this.container.setTag(null);
        this.mainLayout.setTag(null);
        this.progressConnecting.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts at -1 and is narrowed here to 0x8, which is in both view
                // masks, 0xb and 0xd, so it forces both views to refresh.
                mDirtyFlags = 0x8L;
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
        // Only themeItemModel (id 163) is accepted; any other id returns false.
        boolean variableSet = true;
        // 163: themeItemModel
        if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Moves the listener to the new model at local field 0 before storing it, so the old
        // model's notifications no longer reach this binding.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id yields false and no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // 0: all properties
        if (fieldId == 0) {
            // A field id of 0 is treated as a model replacement, setting 0x1 so both views
            // refresh.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 99: p3
        else if (fieldId == 99) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 55: floatingImage
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other theme properties are not shown on this screen, so they return false.
        return false;
    }

    /**
     * Flag bits: 0x1 model replaced, 0x2 p3, 0x4 floatingImage, 0x8 full refresh; mDirtyFlags is
     * only read and written under synchronized(this).
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock; changes arriving during
        // the bind set bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String themeItemModelP3 = null;
        java.lang.String themeItemModelFloatingImage = null;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;

        // 0xf joins all four bits, so every read is skipped when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xb covers model, p3 and full refresh. Example: a floatingImage change alone
                // sets 0x4, which misses 0xb, so p3 is neither read nor reapplied.
                if ((dirtyFlags & 0xbL) != 0) {
                    // read themeItemModel.p3
                    if (themeItemModel != null) {
                        themeItemModelP3 = themeItemModel.getP3();
                    }
                }
                // 0xd covers model, floatingImage and full refresh; a null model leaves the value
                // null, and setSrc receives null.
                if ((dirtyFlags & 0xdL) != 0) {
                    // read themeItemModel.floatingImage
                    if (themeItemModel != null) {
                        themeItemModelFloatingImage = themeItemModel.getFloatingImage();
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSrc(this.btnPlus, themeItemModelFloatingImage);
        }
        // Runs when p3 or the model changed, or on a full refresh.
        if ((dirtyFlags & 0xbL) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setProgressDrawable(this.progressConnecting, themeItemModelP3);
        }
    }
}
