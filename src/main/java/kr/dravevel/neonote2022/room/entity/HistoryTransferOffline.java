/*
 * Stores one transfer time, as a long, under an id.
 */
package kr.dravevel.neonote2022.room.entity;

public class HistoryTransferOffline {
    public long id;

    public long transferred_date;
}
