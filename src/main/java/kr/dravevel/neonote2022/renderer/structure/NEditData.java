package kr.dravevel.neonote2022.renderer.structure;

public class NEditData {
    /**
     * Separate from the top-level EditAction class in this package. Write NEditData.EditAction
     * where both are in scope.
     */
    public enum EditAction {
        PAINT,      //그리기
        DEL,        //지우기
        CHANGE_COLOR,  //속성변경
        CHANGE_THICKNESS,  //속성변경
        CHANGE_COLOR_THICKNESS,
    }

    public long storkeId;     //스트로크 원본
    public EditAction action;
    public int undoColor;   //undo색
    public int redoColor;   //redo색
    public int undoThickness;   //undo두께
    public int redoThickness;   //redo두께


}
