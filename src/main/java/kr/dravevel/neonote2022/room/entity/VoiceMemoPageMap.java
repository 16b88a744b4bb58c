/*
 * Links one voice memo to one page by their ids.
 */
package kr.dravevel.neonote2022.room.entity;

public class VoiceMemoPageMap {
    public long id;

    public long page_id;
    public long voice_id;

    public VoiceMemoPageMap() {

    }
}
