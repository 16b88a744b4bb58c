/*
 * Holds a titled section header for a sectioned list: its first position, type, title, and a
 * selection flag changed through setSelect; sectionedPosition starts at 0 and is set by callers.
 */
package kr.dravevel.neonote2022.adapter.model;

public class Section {
    public boolean isSelected = false;

    public int firstPosition;
    public int sectionedPosition;
    public int sectionType;

    public CharSequence title;
    public Section(int position, CharSequence title, int type) {
        this.firstPosition = position;
        this.title = title;
        this.sectionType = type;
    }

    public void setSelect(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public CharSequence getTitle(){
        return title;
    }
}
