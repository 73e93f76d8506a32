/*
 * Pushes local reading history to the cloud, then pulls the cloud history back. Local records are
 * split into uploads and book-id deletions, and both are sent together. After the pull succeeds,
 * local downloads are cleared and any returned books are fetched in one batch. The blocking Rx
 * result becomes the work result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import kotlinx.coroutines.coroutineScope
import app.model.Message
import app.provider3.ServiceLocator

class BookHistoryPullWorker(
    context: Context,
    params: WorkerParameters
) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val userId = ServiceLocator.getUserId()
        // A non-positive user id ends the work as success, so nothing is synced.
        if (userId <= 0) return@coroutineScope Result.success()

        val subscriptionRepository = ServiceLocator.provideSubscriptionRepository()
        val historyData = subscriptionRepository.getDownloadedBooks()

        val uploadData = mutableListOf<String>()
        val deleteData = mutableListOf<String>()
        historyData.forEach {
            val chapterId = it.chapterId
            val bookId = it.bookId
            val readTime = it.readTime
            // Records with a chapter and a read time are uploaded as bookId_chapterId_readTime, so
            // book 7, chapter 3 and time 1500 give 7_3_1500. Any other record sends only its book
            // id for deletion.
            if (chapterId > 0 && readTime > 0) {
                uploadData.add("${bookId}_${chapterId}_$readTime")
            } else {
                deleteData.add("$bookId")
            }
        }

        val saveHistoryCloudSingle = if (uploadData.isEmpty())
            Single.just(Message(0, "", "", 0)) else subscriptionRepository.saveHistoryCloud(uploadData)
        val deleteHistoryCloudSingle = if (deleteData.isEmpty())
            Single.just(Message(0, "", "", 0)) else subscriptionRepository.deleteHistoryCloud(deleteData)
        val syncSubscriptionSingle = Single.zip(
            saveHistoryCloudSingle,
            deleteHistoryCloudSingle,
            { _, bookResponse -> bookResponse })
            .flatMap { subscriptionRepository.pullHistoryCloud() }
            .doOnSuccess {
                // This runs only once both pushes and the pull succeed. An empty pull still clears
                // the downloads, and the filter then skips the batch fetch.
                subscriptionRepository.clearDownloads()
            }
            .filter { books -> books.isNotEmpty() }
            .flatMapSingle { books ->
                subscriptionRepository.getBooksBatch(books.toIntArray(), false)
            }
        // Completable.blockingGet() yields the error, or null on success
        val localSubscription = syncSubscriptionSingle.ignoreElement().blockingGet()
        // An error anywhere in the chain, including the batch fetch, reports failure without
        // asking WorkManager for a retry.
        if (localSubscription != null) {
            Result.failure()
        } else Result.success()
    }
}
