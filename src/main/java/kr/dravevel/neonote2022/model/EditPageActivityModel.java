/*
 * Keeps the edit page's toolbar state as an observable model: how many smart pens are connected
 * and which one is current, the brush type, and a color and thickness index for the smart pen, the
 * stylus pen and the stylus highlighter, plus paste, undo and redo availability. Setters store a
 * value and notify its BR id. The pen count and pen index also feed a derived badge string, which
 * makeSmartPenBadge rebuilds whenever either changes, so the badge has no setter of its own.
 */
package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;

public class EditPageActivityModel extends BaseObservable {
    /**
     * Stays empty until setConnectedPenCount or setCurrentPenIndex first runs.
     */
    private String smartPenBadge = "";
    private int connectedPenCount;
    private int selectedBrushType = 1;
    /**
     * Zero-based index into the connected pens. Only the badge exposes it, as a one-based number.
     */
    private int currentSmartPenIndex;

    private int smartPenColor;
    private int smartPenThicknessIndex;

    private int stylusPenColor;
    private int stylusPenThicknessIndex;
    private int stylusHighlightColor;
    private int stylusHighlightThicknessIndex;
    private boolean hasPasteStrokes = false;
    private boolean isUndoActivate = false;
    private boolean isRedoActivate = false;

    @Bindable
    public int getConnectedPenCount(){
        return connectedPenCount;
    }

    /**
     * Updates the count and the index together so the badge is built from a matching pair. It
     * notifies connectedPenCount first and then the badge.
     */
    public void setConnectedPenCount(int penCount, int currentPenIndex){
        connectedPenCount = penCount;
        currentSmartPenIndex = currentPenIndex;
        notifyPropertyChanged(BR.connectedPenCount);
        makeSmartPenBadge();
    }

    /**
     * Changes only the index and leaves connectedPenCount and its notification alone, but still
     * rebuilds the badge.
     */
    public void setCurrentPenIndex(int currentPenIndex){
        currentSmartPenIndex = currentPenIndex;
        makeSmartPenBadge();
    }

    @Bindable
    public String getSmartPenBadge(){
        return smartPenBadge;
    }

    /**
     * Formats the index plus one over the count; for example, index 0 with 2 pens gives "1/2" and
     * index 1 gives "2/2". It then notifies smartPenBadge so the view reads the new text.
     */
    private void makeSmartPenBadge(){
        smartPenBadge = String.valueOf(currentSmartPenIndex +1) + "/" + String.valueOf(connectedPenCount);
        notifyPropertyChanged(BR.smartPenBadge);
    }

    @Bindable
    public int getSmartPenColor() {
        return smartPenColor;
    }

    public void setSmartPenColor(int smartPenColor) {
        this.smartPenColor = smartPenColor;
        notifyPropertyChanged(BR.smartPenColor);
    }

    @Bindable
    public int getSmartPenThicknessIndex() {
        return smartPenThicknessIndex;
    }

    public void setSmartPenThicknessIndex(int smartPenThicknessIndex) {
        this.smartPenThicknessIndex = smartPenThicknessIndex;
        notifyPropertyChanged(BR.smartPenThicknessIndex);
    }

    @Bindable
    public int getStylusPenColor() {
        return stylusPenColor;
    }

    public void setStylusPenColor(int stylusPenColor) {
        this.stylusPenColor = stylusPenColor;
        notifyPropertyChanged(BR.stylusPenColor);
    }

    @Bindable
    public int getStylusPenThicknessIndex() {
        return stylusPenThicknessIndex;
    }

    public void setStylusPenThicknessIndex(int stylusPenThicknessIndex) {
        this.stylusPenThicknessIndex = stylusPenThicknessIndex;
        notifyPropertyChanged(BR.stylusPenThicknessIndex);
    }

    @Bindable
    public int getStylusHighlightColor() {
        return stylusHighlightColor;
    }

    public void setStylusHighlightColor(int stylusHighlightColor) {
        this.stylusHighlightColor = stylusHighlightColor;
        notifyPropertyChanged(BR.stylusHighlightColor);
    }

    @Bindable
    public int getStylusHighlightThicknessIndex() {
        return stylusHighlightThicknessIndex;
    }

    public void setStylusHighlightThicknessIndex(int stylusHighlightThicknessIndex) {
        this.stylusHighlightThicknessIndex = stylusHighlightThicknessIndex;
        notifyPropertyChanged(BR.stylusHighlightThicknessIndex);
    }

    @Bindable
    public int getSelectedBrushType() {
        return selectedBrushType;
    }

    public void setSelectedBrushType(int selectedBrushType) {
        this.selectedBrushType = selectedBrushType;
        notifyPropertyChanged(BR.selectedBrushType);
    }

    @Bindable
    public boolean getHasPasteStrokes() {
        return hasPasteStrokes;
    }

    public void setHasPasteStrokes(boolean hasPasteStrokes) {
        this.hasPasteStrokes = hasPasteStrokes;
        notifyPropertyChanged(BR.hasPasteStrokes);
    }

    @Bindable
    public boolean getIsUndoActivate() {
        return isUndoActivate;
    }

    public void setIsUndoActivate(boolean undoActivate) {
        isUndoActivate = undoActivate;
        notifyPropertyChanged(BR.isUndoActivate);
    }

    @Bindable
    public boolean getIsRedoActivate() {
        return isRedoActivate;
    }

    public void setIsRedoActivate(boolean redoActivate) {
        isRedoActivate = redoActivate;
        notifyPropertyChanged(BR.isRedoActivate);
    }
}
