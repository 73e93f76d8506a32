/*
 * Runs as a WorkManager coroutine job that pushes the current user's bookshelf through the chapter
 * store and blocks until the push finishes.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.provider3.ServiceLocator
import kotlinx.coroutines.coroutineScope

class BookshelfPushWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val userId = ServiceLocator.getUserId()
        // A user id of zero or below ends the job as a success without pushing, so WorkManager
        // does not retry it.
        if (userId <= 0) return@coroutineScope Result.success()
        val chapterStore = ServiceLocator.provideChapterStore()
        // A non-null value is the error raised while pushing the bookshelf
        val e = chapterStore.pushBookshelf().blockingGet()
        if (e != null) {
            return@coroutineScope Result.Failure()
        }
        Result.success()
    }
}
