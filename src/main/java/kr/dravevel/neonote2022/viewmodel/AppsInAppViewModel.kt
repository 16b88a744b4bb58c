package kr.dravevel.neonote2022.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kr.dravevel.neonote2022.repository.StatisticsRepository
import kr.dravevel.neonote2022.room.data.TotalStatistics
import kr.dravevel.neonote2022.room.entity.Statistics

/**
 * Writing statistics for the apps-in-app web page. The page asks through a JavaScript bridge,
 * off the main thread, so the blocking repository calls are fine here.
 */
class AppsInAppViewModel(application: Application) : AndroidViewModel(application) {

    private val statisticsRepository = StatisticsRepository(application)

    fun getTotalStatistics(): TotalStatistics = statisticsRepository.totalStatistics()

    fun getStatistics(startDate: Long, endDate: Long): List<Statistics> =
        statisticsRepository.getStatistics(startDate, endDate)
}
