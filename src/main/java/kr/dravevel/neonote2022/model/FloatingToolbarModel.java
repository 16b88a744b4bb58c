/*
 * Observable toolbar state. Each setter stores its value and calls notifyPropertyChanged with its
 * own BR id, so layouts bound to the matching @Bindable getter refresh. Setters do not compare
 * against the old value, so setting an equal value still notifies.
 */
package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;

/**
 * State of the floating toolbar. type 0 shows the colour panel, type 1 the thickness panel; the
 * guide layout shows while the toolbar is being moved.
 */
public class FloatingToolbarModel extends BaseObservable {
    private boolean guideLayoutVisibility = false;
    /**
     * Starts at 0; values other than 0 and 1 are accepted without checks.
     */
    private int type = 0;
    private int color;
    private int thickness;

    @Bindable
    public boolean getGuideLayoutVisibility() {
        return guideLayoutVisibility;
    }

    public void setGuideLayoutVisibility(boolean guideLayoutVisibility) {
        this.guideLayoutVisibility = guideLayoutVisibility;
        notifyPropertyChanged(BR.guideLayoutVisibility);
    }

    @Bindable
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        notifyPropertyChanged(BR.type);
    }

    @Bindable
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        notifyPropertyChanged(BR.color);
    }

    @Bindable
    public int getThickness() {
        return thickness;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
        notifyPropertyChanged(BR.thickness);
    }
}
