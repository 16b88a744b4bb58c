/*
 * Room access to the statistics table: rows are replaced or deleted per page, read whole or by
 * date range, and summed into one TotalStatistics row.
 */
package kr.dravevel.neonote2022.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kr.dravevel.neonote2022.room.data.TotalStatistics
import kr.dravevel.neonote2022.room.entity.Statistics

@Dao
interface StatisticsDao: BaseDao<Statistics> {
    /**
     * Because date is the primary key, a row with an existing date overwrites the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun replace(statistics: Statistics)

    @Query("DELETE FROM statistics WHERE pageId = :pageId")
    fun deleteForPage(pageId: Long)

    @Query("SELECT * FROM statistics")
    fun getStatistics(): List<Statistics>

    @Query("SELECT * FROM statistics WHERE date between :startDate and :endDate")
    fun getStatistics(startDate: Long, endDate: Long): List<Statistics>

    /**
     * Aliases match TotalStatistics property names so Room can map the single result row.
     */
    @Query("SELECT SUM(strokeLength) as strokeLength, SUM(strokeCount) as strokeCount, AVG(writeSpeed) as writeSpeed, AVG(writePressure) as writePressure, AVG(strokeTime) as strokeTime, MIN(date) as firstDate, COUNT(distinct noteId) as noteCount, COUNT(distinct pageId) as pageCount FROM statistics")
    fun totalStatistics(): TotalStatistics
}
