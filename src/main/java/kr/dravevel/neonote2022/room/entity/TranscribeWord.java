/*
 * Holds a recognized word candidate with its stroke, page, position and size.
 */
package kr.dravevel.neonote2022.room.entity;

public class TranscribeWord {
    public long id;

    public String stroke_id;
    public long page_id;
    public float x;
    public float y;
    public float width;
    public float height;
    public String candidate;
}
