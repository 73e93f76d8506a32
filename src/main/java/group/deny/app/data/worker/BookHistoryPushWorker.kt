/*
 * Pushes local reading history to the cloud without pulling anything back. Records are split into
 * uploads and book-id deletions, both requests run together, and local downloads are cleared once
 * both succeed. The blocking Rx result becomes the work result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import kotlinx.coroutines.coroutineScope
import app.model.Message
import app.provider3.ServiceLocator

class BookHistoryPushWorker(
    context: Context,
    params: WorkerParameters
) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val userId = ServiceLocator.getUserId()
        if (userId <= 0) return@coroutineScope Result.success()

        val subscriptionRepository = ServiceLocator.provideSubscriptionRepository()
        val historyData = subscriptionRepository.getDownloadedBooks()

        val uploadData = mutableListOf<String>()
        val deleteData = mutableListOf<String>()
        historyData.forEach {
            val chapterId = it.chapterId
            val bookId = it.bookId
            val readTime = it.readTime
            // Only records with a positive chapter id and read time are uploaded, as
            // bookId_chapterId_readTime. Others send just the book id for deletion.
            if (chapterId > 0 && readTime > 0) {
                uploadData.add("${bookId}_${chapterId}_$readTime")
            } else {
                deleteData.add("$bookId")
            }
        }

        // An empty list gets an already-succeeded Single, so no request is made and zip still has
        // two sources to wait on.
        val saveHistoryCloudSingle = if (uploadData.isEmpty())
            Single.just(Message(0, "", "", 0)) else subscriptionRepository.saveHistoryCloud(uploadData)
        val deleteHistoryCloudSingle = if (deleteData.isEmpty())
            Single.just(Message(0, "", "", 0)) else subscriptionRepository.deleteHistoryCloud(deleteData)
        val syncSubscriptionSingle = Single.zip(
            saveHistoryCloudSingle,
            deleteHistoryCloudSingle,
            { _, bookResponse -> bookResponse })
            .doOnSuccess {
                subscriptionRepository.clearDownloads()
            }
        // Completable.blockingGet() yields the error, or null on success
        val localSubscription = syncSubscriptionSingle.ignoreElement().blockingGet()
        // An error from either request skips the clear and reports failure without asking
        // WorkManager for a retry.
        if (localSubscription != null) {
            Result.failure()
        } else Result.success()
    }
}
