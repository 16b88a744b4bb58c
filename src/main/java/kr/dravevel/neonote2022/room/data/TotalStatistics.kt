/*
 * Plain holder for the aggregate row returned by StatisticsDao.totalStatistics; its names match
 * the query's aliases.
 */
package kr.dravevel.neonote2022.room.data

data class TotalStatistics(
    val noteCount: Int,
    val pageCount: Int,
    val firstDate: Long,
    val strokeLength: Double,
    val strokeTime: Double,
    val writeSpeed: Float,
    val writePressure: Float,
    val strokeCount: Long
)
