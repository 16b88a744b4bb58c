/*
 * Stores one search keyword with the date it was searched.
 */
package kr.dravevel.neonote2022.room.entity;

import java.util.Date;

public class HistorySearch {
    public long id;

    public String keyword;

    public Date searched_date;
}
