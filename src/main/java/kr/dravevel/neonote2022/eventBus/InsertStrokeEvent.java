/*
 * Carries one Strokes object as the payload of an event that announces stroke insertion.
 */
package kr.dravevel.neonote2022.eventBus;

import kr.dravevel.neonote2022.room.entity.Strokes;

public class InsertStrokeEvent {
    private Strokes strokes;

    public InsertStrokeEvent(Strokes strokes) {
        this.strokes = strokes;
    }

    public Strokes getStrokes(){
        return strokes;
    }
}
