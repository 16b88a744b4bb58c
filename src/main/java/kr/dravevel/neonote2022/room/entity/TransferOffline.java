/*
 * Records an offline transfer's notebook, history, pen address and name, and time range.
 */
package kr.dravevel.neonote2022.room.entity;

public class TransferOffline {
    public long id;
    public long notebook_id;
    public long history_id;
    public String mac_address;
    public String pen_name;
    public long min_time;
    public long max_time;
}
