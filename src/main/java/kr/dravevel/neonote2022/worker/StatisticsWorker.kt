/*
 * Runs the statistics job as a WorkManager coroutine task on Dispatchers.IO. A successful run
 * returns success. Any Throwable is printed and reported as Result.failure, which WorkManager
 * treats as final and does not retry.
 */
package kr.dravevel.neonote2022.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.dravevel.neonote2022.util.StatisticsUtil

class StatisticsWorker(private val context: Context, params: WorkerParameters)
    : CoroutineWorker(context, params) {
    companion object {
        const val TAG = "statisticsWorker"
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            StatisticsUtil.getInstance(context).run()
            Result.success()
        } catch (e: Throwable) {
            e.printStackTrace()
            Result.failure()
        }
    }
}
