package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.fentalix.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * Adds the book "book_id" to the library when the reader exits with "add to library"; runs on a connected network.
 */
class AddToBookshelfWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val bookId = inputData.getInt("book_id", 0)
        if (bookId <= 0) return@coroutineScope Result.failure()
        val error = RepositoryProvider.provideBannerRepository().addToLibrary(bookId).blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
