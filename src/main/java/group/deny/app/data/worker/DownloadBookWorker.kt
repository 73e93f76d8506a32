/*
 * Downloads the uncached chapters of one book in the background under WorkManager. The worker
 * reads the book id and two flags from its input data, loads the chapter list, the purchase info
 * and the cached ids, and then builds a queue of chapter ids. It fetches each queued chapter in
 * turn with a blocking call and publishes progress after each success. Any exception ends the job
 * as a failure.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.provider3.ServiceLocator
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import app.model.Chapter
import app.model.ChapterPurchaseInfo
import app.data.repository.ReadRepository

class DownloadBookWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = coroutineScope {
        try {
            // A missing book_id becomes -1, and that value goes to the repository unchanged.
            val bookId = inputData.getInt("book_id", -1)
            val ignoreCache = inputData.getBoolean("ignore_cache", false)
            val subscribeOnly = inputData.getBoolean("subscribe_only", false)

            val repository = ServiceLocator.provideSubscriptionRepository()
            val bookDetail = repository.getBookDetail(bookId, false).blockingGet() as List<Chapter>
            val bookSubscribe = repository.getBookSubscription(bookId).blockingGet() as ChapterPurchaseInfo
            val cachedIds =
                repository.observeCachedChapterIds(bookId).blockingGet() as Set<String>

            val waitToDownload = mutableListOf<Int>()
            // A VIP user queues every uncached chapter. Other users queue uncached free chapters
            // (vip == 0) unless subscribe_only is set, then the uncached purchased ids.
            if (bookSubscribe.isVip) {
                waitToDownload.addAll(bookDetail.filter { !cachedIds.contains(it.id.toString()) }
                    .map { it.id })
            } else {
                if (!subscribeOnly) {
                    waitToDownload.addAll(bookDetail.filter { it.vip == 0 && !cachedIds.contains(it.id.toString()) }
                        .map { it.id })
                }
                // Cached ids are strings, so each numeric id is converted before the lookup.
                waitToDownload.addAll(bookSubscribe.chapterIds.toList().filter { !cachedIds.contains(it.toString()) })
            }

            val chapterNum = waitToDownload.size
            // A fetch that fails throws from blockingGet, which skips the remaining chapters and
            // reaches the catch.
            waitToDownload.forEachIndexed { index, i ->
                ReadRepository.fetchForRead(repository, bookId, i, ignoreCache, 0)
                    .doOnSuccess {
                        // Report the share of chapters handled so far
                        runBlocking {
                            // Counts this chapter as done, so four chapters report 0.25, 0.5,
                            // 0.75, 1.
                            setProgress(workDataOf("download_progress" to (index + 1) * 1.0f / chapterNum))
                        }
                    }
                    .blockingGet()
            }

            Result.success()
        } catch (e: Exception) {
            Result.Failure()
        }
    }
}
