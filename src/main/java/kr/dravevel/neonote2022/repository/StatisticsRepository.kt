/*
 * Wraps the statistics DAO so each call runs on the inherited executor and blocks until the
 * database work finishes, handing back its result. Date ranges are put in order before querying,
 * so callers may pass the bounds either way round.
 */
package kr.dravevel.neonote2022.repository

import android.content.Context
import java.util.concurrent.Callable
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase
import kr.dravevel.neonote2022.room.dao.StatisticsDao
import kr.dravevel.neonote2022.room.data.TotalStatistics
import kr.dravevel.neonote2022.room.entity.Statistics

class StatisticsRepository(private val context: Context) :
    BaseRepository<Statistics>() {

    private val statisticsDao: StatisticsDao

    init {
        // Kept as its own typed field for the statistics-only queries, and also handed to the base
        // class as mBaseDao.
        statisticsDao = NeoNoteRoomDatabase.getDatabase(context).statisticsDao()
        mBaseDao = statisticsDao
    }

    fun replace(statistics: Statistics) {
        // Runs on the repositories' shared pool, and get() blocks until the write completes, so it is
        // done when this returns.
        sExecutor.submit {
            statisticsDao.replace(statistics)
        }.get()
    }

    fun deleteForPage(pageId: Long) {
        sExecutor.submit {
            statisticsDao.deleteForPage(pageId)
        }.get()
    }

    fun getStatistics(startDate: Long, endDate: Long): List<Statistics> {
        // For example, getStatistics(500, 100) queries with 100 as the first bound and 500 as the
        // second.
        val dates = minMax(startDate, endDate)
        return sExecutor.submit(Callable<List<Statistics>> {
            statisticsDao.getStatistics(dates.first, dates.second)
        }).get()
    }

    private fun minMax(a: Long, b: Long): Pair<Long, Long> {
        return if (a < b) Pair(a, b) else Pair(b, a)
    }

    fun totalStatistics(): TotalStatistics {
        return sExecutor.submit(Callable<TotalStatistics> {
            statisticsDao.totalStatistics()
        }).get()
    }


}
