/*
 * Supplies the system NotificationManager from a worker's application context, using operation to
 * choose which worker type the captured CoroutineWorker is cast to before the lookup.
 */
package group.deny.app.data.worker

import android.app.NotificationManager
import android.content.Context
import androidx.work.CoroutineWorker

internal class NotificationManagerSupplier(
    private val worker: CoroutineWorker,
    private val operation: Int,
) : () -> NotificationManager {

    override fun invoke(): NotificationManager = when (operation) {
        // Operation 0 expects a DownloadChaptersWorker and any other value expects a
        // DownloadChaptersWorkerNovelCat; a worker of the other type throws ClassCastException.
        0 -> (worker as DownloadChaptersWorker).applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        else -> (worker as DownloadChaptersWorkerNovelCat).applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}
