/*
 * Binds one theme list row to an observable ThemeItemModel, pushing the model's name, version,
 * selection state, download progress and update flag into the row's image, progress bar and text
 * views. setThemeItemModel registers the model as observed field 0, so each property change
 * reaches onChangeThemeItemModel, which sets one bit in mDirtyFlags and has the base class
 * schedule a rebind. executeBindings then takes and clears those bits, re-reads only the getters
 * whose bits are set, and updates only the views whose masks overlap them. Every read or write of
 * mDirtyFlags is guarded by synchronizing on this binding.
 */
package kr.dravevel.neonote2022.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.dravevel.neonote2022.R;

public class ItemSettingThemeBindingImpl extends ItemSettingThemeBinding  {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These three screenshot views have ids but no bound expressions, and take slots 7 to 9 of
        // the bindings array, after slots 0 to 6, which hold the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.screenshot_01, 7);
        sViewsWithIds.put(R.id.screenshot_02, 8);
        sViewsWithIds.put(R.id.screenshot_03, 9);
    }

    public ItemSettingThemeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 covers slots 0 to 9, which mapBindings fills by walking the root view's
        // hierarchy.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemSettingThemeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves one observed slot, for the model. Each cast below must
        // match the view at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views, then setRootTag stores this
        // binding on the root view.
        this.downloadImage.setTag(null);
        this.installProgressBar.setTag(null);
        this.itemThemeLayout.setTag(null);
        this.selectedImage.setTag(null);
        this.themeName.setTag(null);
        this.themeUpdate.setTag(null);
        this.themeVersion.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view even before a
        // model is set, using the null-model defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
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
        if (163 == variableId) {
            setThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setThemeItemModel(@Nullable kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel) {
        // Re-registers observed field 0, so property changes on the new model reach onFieldChange
        // and the previous model stops reporting. Bit 0x1 is part of every mask below, so setting
        // it dirties every model-derived view.
        updateRegistration(0, ThemeItemModel);
        this.mThemeItemModel = ThemeItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners that the variable changed, then schedules a rebind instead of binding
        // at once.
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed. Returning true tells the base class to
        // request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeThemeItemModel((kr.dravevel.neonote2022.model.ThemeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemeItemModel(kr.dravevel.neonote2022.model.ThemeItemModel ThemeItemModel, int fieldId) {
        // Each property id sets its own bit, and field id 0 means the whole object changed, so it
        // sets 0x1 and refreshes every property. The bits are 0x1 model, 0x2 name, 0x4 selected,
        // 0x8 downloaded, 0x10 downloading, 0x20 p1, 0x40 downloadPercent, 0x80 version, 0x100
        // updatable and 0x200 invalidate all. An unknown id returns false and leaves the views
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 89) {
            // themeItemModel.name
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 129) {
            // themeItemModel.selected
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 40) {
            // themeItemModel.downloaded
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 42) {
            // themeItemModel.downloading
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 97) {
            // themeItemModel.p1
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 39) {
            // themeItemModel.downloadPercent
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 190) {
            // themeItemModel.version
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 172) {
            // themeItemModel.updatable
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the pending bits and clears them in one locked step. A change that arrives
            // while the views are being updated then sets fresh bits and causes another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean downloaded = false;
        boolean downloading = false;
        boolean downloadingOrDownloaded = false;
        boolean ThemeItemModelIsDownloaded = false;
        kr.dravevel.neonote2022.model.ThemeItemModel themeItemModel = mThemeItemModel;
        android.graphics.drawable.Drawable selectedImageAndroidDrawableDrawable = null;
        java.lang.String p1 = null;
        boolean selected = false;
        boolean updatable = false;
        // These defaults reach the views when the model is null: no name, progress 0, and both
        // isDownloading and isDownloaded false.
        int downloadImageVisibility = 0;
        int jbDynamicVisibilityJavaLangObjectNullThemeItemModel = 0;
        int selectedImageVisibility = 0;
        java.lang.String version = null;
        int downloadPercentInt = 0;
        java.lang.String frameversion = null;
        java.lang.String name = null;
        java.lang.String versionJavaLangString = null;
        int themeUpdateAndroidVisibilityGone = 0;

        // 0x3ff covers the ten input bits. Bits 0x400 and above are set only inside this method,
        // to record which branch of each condition was taken, and are never written back to
        // mDirtyFlags.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // selectedImage is shown only for a downloaded theme: downloaded true gives VISIBLE,
            // while false or a null model gives GONE.
            if ((dirtyFlags & 0x209L) != 0) {
                    if (themeItemModel != null) {
                        // read themeItemModel.isDownloaded()
                        downloaded = themeItemModel.isDownloaded();
                    }
                if((dirtyFlags & 0x209L) != 0) {
                    if(downloaded) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read themeItemModel.isDownloaded() ? View.VISIBLE : View.GONE
                    selectedImageVisibility = ((downloaded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // p1 is read only when the model or its p1 property changed, or on invalidation.
            if ((dirtyFlags & 0x221L) != 0) {

                    if (themeItemModel != null) {
                        // read themeItemModel.getP1()
                        p1 = themeItemModel.getP1();
                    }
            }
            // Mask 0x219 includes the downloaded bit because downloadImage visibility depends on
            // both flags. The progress bar's visibility, under 0x211, depends on downloading
            // alone.
            if ((dirtyFlags & 0x219L) != 0) {

                    if (themeItemModel != null) {
                        // read themeItemModel.isDownloading()
                        downloading = themeItemModel.isDownloading();
                    }
                if((dirtyFlags & 0x211L) != 0) {
                    if(downloading) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // Bit 0x100000 records that downloading is false, the only case in which
                // isDownloaded is read again further down.
                if((dirtyFlags & 0x219L) != 0) {
                    if(downloading) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read themeItemModel.isDownloading() ? View.VISIBLE : View.GONE
                    jbDynamicVisibilityJavaLangObjectNullThemeItemModel = ((downloading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x203L) != 0) {

                    if (themeItemModel != null) {
                        // read themeItemModel.getName()
                        name = themeItemModel.getName();
                    }
            }
            // themeUpdate is shown only when the model reports updatable; a null model hides it.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (themeItemModel != null) {
                        // read themeItemModel.isUpdatable()
                        updatable = themeItemModel.isUpdatable();
                    }
                if((dirtyFlags & 0x301L) != 0) {
                    if(updatable) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read themeItemModel.isUpdatable() ? View.VISIBLE : View.GONE
                    themeUpdateAndroidVisibilityGone = ((updatable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The percent is passed unchanged to setProgress, so its range is whatever the
            // progress bar's max allows.
            if ((dirtyFlags & 0x241L) != 0) {

                    if (themeItemModel != null) {
                        // read themeItemModel.getDownloadPercent()
                        downloadPercentInt = themeItemModel.getDownloadPercent();
                    }
            }
            // Builds the version label by filling the model's version into the format string,
            // which is read through themeVersion's own resources.
            if ((dirtyFlags & 0x281L) != 0) {

                    if (themeItemModel != null) {
                        // read themeItemModel.getVersion()
                        version = themeItemModel.getVersion();
                    }


                    // read @string/firmware_update_version_format
                    versionJavaLangString = themeVersion.getResources().getString(R.string.firmware_update_version_format);


                    // read String.format(@string/firmware_update_version_format, themeItemModel.getVersion())
                    frameversion = java.lang.String.format(versionJavaLangString, version);
            }
            // Selected state picks which of the two select drawables selectedImage shows. The
            // drawable is loaded again through selectedImage's context each time this mask is hit.
            if ((dirtyFlags & 0x205L) != 0) {

                    if (themeItemModel != null) {
                        // read themeItemModel.isSelected()
                        selected = themeItemModel.isSelected();
                    }
                if((dirtyFlags & 0x205L) != 0) {
                    if(selected) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read themeItemModel.isSelected() ? @drawable/btn_select_thmem_on : @drawable/btn_select_thmem_off
                    selectedImageAndroidDrawableDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(selectedImage.getContext(), (selected) ? (R.drawable.btn_select_thmem_on) : (R.drawable.btn_select_thmem_off));
            }
        }

        // isDownloaded() is only needed when the theme is not downloading
        if ((dirtyFlags & 0x100000L) != 0) {

                // Reads isDownloaded into a separate local because downloadingOrDownloaded uses
                // this value. For example, if only downloading changed to false, mask 0x209 was
                // not hit, so downloaded was never read above.
                if (themeItemModel != null) {
                    // read themeItemModel.isDownloaded()
                    ThemeItemModelIsDownloaded = themeItemModel.isDownloaded();
                }
                if((dirtyFlags & 0x209L) != 0) {
                    if(ThemeItemModelIsDownloaded) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
        }

        // downloadImage is hidden once a theme is downloading or downloaded. Downloading true
        // gives GONE without consulting isDownloaded; downloading false with downloaded true gives
        // GONE; both false gives VISIBLE.
        if ((dirtyFlags & 0x219L) != 0) {

                // read themeItemModel.isDownloading() ? true : themeItemModel.isDownloaded()
                downloadingOrDownloaded = ((downloading) ? (true) : (ThemeItemModelIsDownloaded));
                if((dirtyFlags & 0x219L) != 0) {
                    if(downloadingOrDownloaded) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // read (themeItemModel.isDownloading() ? true : themeItemModel.isDownloaded()) ? View.GONE : View.VISIBLE
                downloadImageVisibility = ((downloadingOrDownloaded) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Each view update runs only when its mask overlaps the snapshot. For example, a change to
        // downloadPercent alone (0x40) matches only 0x241 and updates just the progress value.
        if ((dirtyFlags & 0x219L) != 0) {

            this.downloadImage.setVisibility(downloadImageVisibility);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            // Hands p1 to the project adapter that sets the progress bar's drawable; with a null
            // model p1 is null.
            kr.dravevel.neonote2022.databinding.adapter.DataBindingAdapter.setProgressDrawable(this.installProgressBar, p1);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            this.installProgressBar.setVisibility(jbDynamicVisibilityJavaLangObjectNullThemeItemModel);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            this.installProgressBar.setProgress(downloadPercentInt);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.selectedImage, selectedImageAndroidDrawableDrawable);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            this.selectedImage.setVisibility(selectedImageVisibility);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.themeName, name);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.themeUpdate.setVisibility(themeUpdateAndroidVisibilityGone);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.themeVersion, frameversion);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
