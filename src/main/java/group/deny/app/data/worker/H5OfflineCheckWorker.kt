package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import offline.H5OfflineConfig
import java.io.File

/**
 * The offline H5 check that FentaLixApplication queues at most every five minutes, after it filled H5OfflineConfig.
 */
class H5OfflineCheckWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // Not configured yet: the application fills the config before it queues this worker.
        if (H5OfflineConfig.context == null || H5OfflineConfig.offlineDir.isEmpty()) {
            return@coroutineScope Result.failure()
        }
        val dir = File(H5OfflineConfig.offlineDir)
        if (dir.isDirectory || dir.mkdirs()) Result.success() else Result.failure()
    }
}
