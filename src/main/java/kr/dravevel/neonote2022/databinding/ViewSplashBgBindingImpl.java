/*
 * Binds a theme's splash picture and logo to the two image views of the splash background.
 * setThemeItemModel and observed property changes of the theme only raise dirty bits and ask for a
 * rebind. executeBindings takes and clears the bits, then reads and applies just the images whose
 * mask is hit. The theme is the single observed slot, 0, so its property changes come in through
 * onFieldChange. Every change to mDirtyFlags is made under the instance lock.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.BR;

/**
 * Shows the theme's splash picture and logo. Dirty bits: 0x1 the theme as a whole, 0x2 its
 * splashImage, 0x4 its splashLogoImage, 0x8 a full rebind.
 */
public class ViewSplashBgBindingImpl extends ViewSplashBgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ViewSplashBgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 1 is the splash picture and slot 2 the logo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewSplashBgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local: slot 0 is the theme.
        super(bindingComponent, root, 1
            );
        // mapBindings has already located these views by their tags, so each tag is cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root with this binding so the binding can later be found from the root view.
        setRootTag(root);
        // Starts with bit 0x8, so the first pass sets both images, passing null if no theme has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both 0xb and 0xd, so a full rebind refreshes both images.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one raised after a running pass took its
            // snapshot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only 163 is accepted; any other id returns false and changes nothing.
        boolean variableSet = true;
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
        // Registering slot 0 makes later property changes of this theme reach onFieldChange.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            // 0x1 lies in both masks, so a new theme refreshes both the picture and the logo.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists; any other slot returns false.
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // A change of every property sets 0x1, which reloads both images.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 146) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 147) {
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
            // Taking and clearing the bits together keeps changes that arrive during the pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        java.lang.String themeItemModelSplashImage = null;
        java.lang.String themeItemModelSplashLogoImage = null;

        // 0xf is the union of all four bits. With a null theme, both strings stay null and are
        // still passed to the adapters whose masks are hit.
        if ((dirtyFlags & 0xfL) != 0) {


                if (themeItemModel != null) {
                    // For example, a change to field 147 leaves dirtyFlags at 0x4. Since 0x4 & 0xb
                    // is 0, the splash picture is neither read nor set; since 0x4 & 0xd is 4, only
                    // the logo is read and handed to setSrc.
                    if ((dirtyFlags & 0xbL) != 0) {
                        // read themeItemModel.splashImage
                        themeItemModelSplashImage = themeItemModel.getSplashImage();
                    }
                    if ((dirtyFlags & 0xdL) != 0) {
                        // read themeItemModel.splashLogoImage
                        themeItemModelSplashLogoImage = themeItemModel.getSplashLogoImage();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setBackground(this.mboundView1, themeItemModelSplashImage);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setSrc(this.mboundView2, themeItemModelSplashLogoImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): themeItemModel
        flag 1 (0x2L): themeItemModel.splashImage
        flag 2 (0x4L): themeItemModel.splashLogoImage
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
