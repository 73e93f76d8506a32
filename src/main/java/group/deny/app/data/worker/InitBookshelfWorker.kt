package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.fentalix.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * Fills the bookshelf with its initial books (RecommendDataRepository: ids, then the books, saved by
 * InitBookshelfSaveAction).
 */
class InitBookshelfWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val error = RepositoryProvider.provideRecommendRepository().initBookshelf().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
