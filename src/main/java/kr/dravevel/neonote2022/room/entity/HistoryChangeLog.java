/*
 * Stores a synchronized date and the uuid string of the last change log.
 */
package kr.dravevel.neonote2022.room.entity;

import java.util.Date;

public class HistoryChangeLog {

    public long id;

    public Date synchronized_date;

    public String last_changelog_uuid;
}
