/*
 * Holds a single shared, observable main image reference for the current theme. Every caller of
 * getInstance gets the same object, so a view bound to it refreshes whenever any part of the app
 * calls setMainImage.
 */
package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;

// Ids passed to notifyPropertyChanged are the generated data binding property ids.
public class ThemeModel extends BaseObservable
{
    private static ThemeModel themeModel = null;

    private ThemeModel()
    {}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ThemeModel getInstance() {
        if(themeModel == null) {
            themeModel = new ThemeModel();
        }

        return themeModel;
    }

    private String mainImage;

    @Bindable
    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
        notifyPropertyChanged(BR.mainImage);
    }
}
