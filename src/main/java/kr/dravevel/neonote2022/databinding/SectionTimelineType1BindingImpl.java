/*
 * Fills the section_timeline_type1 layout from a ThemeItemModel: the model's main image string
 * goes to the image view through DataBindingAdapter.setBackground, and its timeline message goes
 * to an untagged TextView. The setter and the model's own change notifications set bits in
 * mDirtyFlags. executeBindings reads and clears those bits and re-reads only the properties whose
 * bits are set. Bit 0x1 covers the whole model, 0x2 field id 81, 0x4 field id 165 and 0x8 a full
 * invalidation.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.BR;
import kr.dravevel.neonote2022.R;

public class SectionTimelineType1BindingImpl extends SectionTimelineType1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with id section_text is placed at index 3 of the bindings array by its id;
        // nothing in this class gives it a value.
        sViewsWithIds.put(R.id.section_text, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public SectionTimelineType1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views: 0 is the root, 1 the main image, 2 the bound text view and 3 section_text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SectionTimelineType1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // sectionText is left as it is, since no expression here targets it.
        this.mainImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both the 0xb and 0xd masks, so both views are refreshed.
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
        boolean variableSet = true;
        // Only variable id 163 is accepted; any other id returns false.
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
        // The model itself is registered in slot 0 before it is stored, so its property
        // notifications reach onFieldChange.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under id 163, the same id that setVariable accepts.
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * An all-properties change sets 0x1 and refreshes both views. Field id 81 sets 0x2, which only
     * the image mask 0xb contains. Field id 165 sets 0x4, which only the text mask 0xd contains.
     * Any other id returns false.
     */
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 165) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // The snapshot is taken and cleared under the lock, so notifications arriving
            // mid-update queue another pass.
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.String themeItemModelMainImage = null;
        java.lang.String themeItemModelTimelineMessage = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // With a null model both strings stay null and are still handed to the adapters
                // below.
                if (themeItemModel != null) {
                    // Example: a change with field id 165 leaves only 0x4. Since 0x4 & 0xb is 0,
                    // getMainImage is skipped; since 0x4 & 0xd is 4, the message is re-read.
                    if ((dirtyFlags & 0xbL) != 0) {
                        // read themeItemModel.mainImage
                        themeItemModelMainImage = themeItemModel.getMainImage();
                    }
                    if ((dirtyFlags & 0xdL) != 0) {
                        // read themeItemModel.timelineMessage
                        themeItemModelTimelineMessage = themeItemModel.getTimelineMessage();
                    }
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setBackground(this.mainImage, themeItemModelMainImage);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The message goes to mboundView2, the view at index 2, not to sectionText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, themeItemModelTimelineMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
