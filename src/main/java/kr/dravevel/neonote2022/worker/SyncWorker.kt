/*
 * Runs a sync pass as a WorkManager coroutine task. It logs the start and calls
 * SyncCtrl.sync(true) on Dispatchers.IO, then returns success.
 */
package kr.dravevel.neonote2022.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.dravevel.neonote2022.sync.SyncCtrl
import kr.dravevel.sdk.util.NLog

class SyncWorker(val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    companion object {
        const val TAG = "sync"
        const val Progress = "Progress"
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            NLog.d("[SyncWorker] doWork.")
            SyncCtrl.getInstance(context).sync(true)
            Result.success()
        } catch (e: Throwable) {
            e.printStackTrace()
            Result.failure()
        }
    }
}
