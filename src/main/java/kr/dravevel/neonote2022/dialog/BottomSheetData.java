/*
 * Holds one row of a bottom sheet: a resource id, a title, an optional subtitle, an enum index, a
 * flag for a line under the row, a select string and the row's SheetType. The two shorter
 * constructors set the type to NORMAL, and the three-argument one also leaves needBottomLine
 * false.
 */
package kr.dravevel.neonote2022.dialog;

public class BottomSheetData {
    public enum SheetType {
        NORMAL, SWITCH, SELECT, SELECTED
    }
    public int resourceId;
    public int enumIndex;
    public String title;
    public String sub_title = null;

    public SheetType sheetType;

    public BottomSheetData(int resourceId, String title, int enumIndex) {
        this.resourceId = resourceId;
        this.title = title;
        this.enumIndex = enumIndex;
        this.needBottomLine = false;
        sheetType = SheetType.NORMAL;
    }

    public BottomSheetData(int resourceId, String title, int enumIndex, boolean needBottomLine) {
        this.resourceId = resourceId;
        this.title = title;
        this.enumIndex = enumIndex;
        this.needBottomLine = needBottomLine;
        sheetType = SheetType.NORMAL;
    }

    public BottomSheetData(int resourceId, String title, int enumIndex, boolean needBottomLine, SheetType sheetType) {
        this.resourceId = resourceId;
        this.title = title;
        this.enumIndex = enumIndex;
        this.needBottomLine = needBottomLine;
        this.sheetType = sheetType;
    }

    public boolean needBottomLine;

    public String selectStr;
}
