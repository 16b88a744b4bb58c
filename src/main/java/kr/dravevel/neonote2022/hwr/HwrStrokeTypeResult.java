/*
 * Holds two lists that split strokes into text strokes and shape strokes, both empty when
 * constructed.
 */
package kr.dravevel.neonote2022.hwr;

import java.util.ArrayList;

import kr.dravevel.neonote2022.room.entity.Strokes;

public class HwrStrokeTypeResult {

    public ArrayList<Strokes> textStrokes = new ArrayList<>();
    public ArrayList<Strokes> shapeStrokes = new ArrayList<>();

    HwrStrokeTypeResult(){

    }
}
