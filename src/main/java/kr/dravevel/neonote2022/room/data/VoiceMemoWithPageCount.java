/*
 * A selectable voice memo paired with a page count.
 */
package kr.dravevel.neonote2022.room.data;

import kr.dravevel.neonote2022.room.entity.VoiceMemo;

public class VoiceMemoWithPageCount implements SelectableData {

    public VoiceMemo voiceMemo;
    public int pageCount;

}
