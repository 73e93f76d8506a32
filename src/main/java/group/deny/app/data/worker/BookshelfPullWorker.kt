/*
 * Asks the chapter store to pull the bookshelf when the user id is positive, and blocks until that
 * Completable finishes.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import app.provider3.ServiceLocator

class BookshelfPullWorker(
    context: Context,
    params: WorkerParameters
) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val userId = ServiceLocator.getUserId()
        if (userId <= 0) return@coroutineScope Result.success()

        val localRepository = ServiceLocator.provideChapterStore()
        val request = localRepository.pullBookshelf()
        // Completable.blockingGet() yields the error, or null on success
        val localSubscription = request.blockingGet()
        // A failed pull reports failure without asking WorkManager for a retry.
        if (localSubscription != null) {
            Result.failure()
        } else Result.success()
    }
}
