/*
 * Pairs a Strokes row with its page number and notebook id and type.
 */
package kr.dravevel.neonote2022.room.data;

import kr.dravevel.neonote2022.room.entity.Strokes;

public class StrokesWithPage {

    public Strokes strokes;
    public int page_number;
    public long notebook_id;
    public int notebook_type;
}
