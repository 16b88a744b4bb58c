/*
 * Mutable holder for one dot's fields, matching those the Dot struct reads.
 */
package kr.dravevel.neonote2022.syncdrive.model;

public class DotModel {
    public byte type;
    public short x;
    public short y;
    public byte fx;
    public byte fy;
    public byte force;
    public long timestamp;
}
