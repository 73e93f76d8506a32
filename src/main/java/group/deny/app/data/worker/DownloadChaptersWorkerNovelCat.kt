/*
 * Downloads the chapters of one book that are not yet saved, one at a time, as a WorkManager
 * coroutine worker, and shows the progress in a custom notification. doWork reads the book id,
 * name and chapter-id range from the input data and builds the list of chapters to fetch. It then
 * registers a receiver for the notification's cancel button, posts the notification and fetches
 * each chapter blockingly; each success goes through onChapterDetail, which counts it, records its
 * id and now and then refreshes the notification. The companion's status is read before each
 * chapter and can end the loop early. Each return path from doWork saves the downloaded ids and
 * syncs the repository before returning.
 */
package group.deny.app.data.worker

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.data.repository.ReadRepository
import entitymapper.toDownloadBook as toDomain
import app.provider3.ServiceLocator
import app.receiver.ActionReceiver
import app.util.ReceiverRegistrar
import com.fentalix.app.R
import com.fentalix.app.ui.download.manage.ChapterDownloadManageActivity
import com.elritix.data.ReaderRepository
import com.elritix.domain.model.ChapterDetail
import kotlin.reflect.ErrorAndPagerHelpers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

/**
 * The companion helpers take the worker as an argument and read and write its view, notification,
 * receiver and counter fields, so they share state with the instance that is running.
 */
class DownloadChaptersWorkerNovelCat(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        /**
         * Shared by all instances. It is checked before each chapter: 2 ends the run with success,
         * 6 ends it with failure through cancelDownload, and any other value lets it go on. doWork
         * writes only 0 here, just before the loop.
         */
        @JvmField
        var status: Int = 0//2=删除, 6=stop
        /**
         * Overwritten at the start of every doWork; cancel and the completion helpers use it as
         * the notification id.
         */
        @JvmField
        var bookId: Int = 0
        /**
         * Creates the channel if it is absent and reuses the builder across calls. It builds fresh
         * remote views with an empty bar and posts the result under bookId. onChapterDetail and
         * showCompleteNotification rely on the views and notification stored here, so this must
         * run first.
         */
        fun showProgressNotification(
            worker: DownloadChaptersWorkerNovelCat,
            message: String,
            bookId: Int
        ) {
            // Android 8.0 以上，必须创建 NotificationChannel
            val importance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationManager.IMPORTANCE_DEFAULT else 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created only when missing, so the settings below apply only on
                // first creation.
                if (worker.notificationManager.getNotificationChannel("fentalix-push-channel") == null) {
                    val mChannel = NotificationChannel("fentalix-push-channel", "FentaLix Notifications", importance)
                    mChannel.enableLights(true)
                    mChannel.lightColor = Color.RED
                    mChannel.setShowBadge(true)
                    mChannel.description = "FentaLix Notifications"
                    worker.notificationManager.createNotificationChannel(mChannel)
                }
            }
            if (worker.notificationBuilder == null) {
                // With alert-once set, later notify calls under the same id update the
                // notification without alerting again.
                worker.notificationBuilder = NotificationCompat.Builder(worker.applicationContext, "fentalix-push-channel").setOnlyAlertOnce(true)
            }

            // 创建 Notification
            worker.notificationBuilder?.run {
                setSmallIcon(R.mipmap.ic_launcher)
                setAutoCancel(true)
                setPriority(NotificationCompat.PRIORITY_HIGH)

                // These replace any views from an earlier call. Later helpers edit these objects
                // and re-post worker.notification without rebuilding it.
                worker.bigRemoteViews = RemoteViews(worker.applicationContext.packageName, R.layout.app_download_custom_notification)
                worker.smallRemoteViews = RemoteViews(worker.applicationContext.packageName, R.layout.app_download_custom_notification_small)

                worker.bigRemoteViews?.run {
                    // A max and value of 0 show an empty bar until the first throttled update sets
                    // real values.
                    setProgressBar(R.id.book_download_progress, 0, 0, false)
                    setTextViewText(R.id.book_download_status, message)
                    // The action matches the filter in registerCancelReceiver. Both views use
                    // request code 1 with this same action, and FLAG_CANCEL_CURRENT here replaces
                    // any matching PendingIntent left from an earlier notification.
                    val cancelIntent = Intent("cancel_notification_click")
                    val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                            worker.applicationContext,
                            1, // requestCode
                            cancelIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    setOnClickPendingIntent(R.id.cancel, pendingIntent)
                }

                worker.smallRemoteViews?.run {
                    setProgressBar(R.id.book_download_progress, 0, 0, false)
                    setTextViewText(R.id.book_download_status, message)
                    setOnClickPendingIntent(R.id.cancel, PendingIntent.getBroadcast(
                            worker.applicationContext,
                            1,
                            Intent("cancel_notification_click"),
                            PendingIntent.FLAG_IMMUTABLE
                    ))
                }

                // Tapping the status text opens the download manager for this book; both views
                // share request code 103 and this intent.
                val intent = Intent(worker.applicationContext, ChapterDownloadManageActivity::class.java)
                intent.putExtra("book_id", bookId)
                intent.setPackage(worker.applicationContext.packageName)
                worker.bigRemoteViews?.setOnClickPendingIntent(R.id.book_download_status, PendingIntent.getActivity(
                        worker.applicationContext,
                        103,
                        intent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
                ))
                worker.smallRemoteViews?.setOnClickPendingIntent(R.id.book_download_status, PendingIntent.getActivity(
                        worker.applicationContext,
                        103,
                        intent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
                ))
                // The small layout is used for the heads-up form and the big layout for the
                // regular content view.
                setCustomHeadsUpContentView(worker.smallRemoteViews)
                setCustomContentView(worker.bigRemoteViews)

                // 弹出通知
                worker.notification = build()
                // Using bookId as the id lets later notify and cancel calls with that id replace
                // or remove this same notification.
                worker.notificationManager.notify(bookId, worker.notification)
            }
        }

        /**
         * Switches the notification to its finished state: it sets a tap intent (request code
         * 102), hides the cancel button and bar, shows the click text and re-posts. It then
         * unregisters the cancel receiver, so later taps on cancel reach nothing.
         */
        fun showCompleteNotification(worker: DownloadChaptersWorkerNovelCat, message: String) {
            // 点击跳转
            val intent = Intent(worker.applicationContext, ChapterDownloadManageActivity::class.java)
            // This is the companion's bookId, which doWork set at its start.
            intent.putExtra("book_id", bookId)
            intent.setPackage(worker.applicationContext.packageName)
            worker.notification?.contentIntent = PendingIntent.getActivity(
                    worker.applicationContext,
                    102,
                    intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
            )

            // 更新通知视图
            worker.bigRemoteViews?.run {
                setTextViewText(R.id.book_download_status, message)
                setViewVisibility(R.id.cancel, View.GONE)
                setViewVisibility(R.id.book_download_progress, View.GONE)
                setViewVisibility(R.id.book_download_click, View.VISIBLE)
            }
            worker.smallRemoteViews?.run {
                setTextViewText(R.id.book_download_status, message)
                setViewVisibility(R.id.cancel, View.GONE)
                setViewVisibility(R.id.book_download_progress, View.GONE)
                setViewVisibility(R.id.book_download_click, View.VISIBLE)
            }

            // 弹出通知
            worker.notificationManager.notify(bookId, worker.notification)
            if (worker.cancelReceiver != null) {
                worker.applicationContext.unregisterReceiver(worker.cancelReceiver)
            }
        }

        /**
         * Called for status 6. It removes the notification and saves every known id, the earlier
         * downloaded ones included. It then syncs with this run's count, tells the local store
         * that the download stopped for the current user, and unregisters the receiver.
         */
        fun cancelDownload(worker: DownloadChaptersWorkerNovelCat, bookId: Int, repository: ReaderRepository) {
            worker.notificationManager.cancel(DownloadChaptersWorkerNovelCat.bookId)
            repository.saveChapterDownloads(bookId, worker.downloadedChapterIds.toList())
            ReadRepository.sync(repository, bookId, 0, worker.completedCount)
            repository.store.local.onDownloadStopped(repository.store.getUserId())
            if (worker.cancelReceiver != null) {
                worker.applicationContext.unregisterReceiver(worker.cancelReceiver)
            }
        }

        /**
         * A new receiver is made for each run and stored on the worker, where the exit paths look
         * for it to unregister. On API 34 and up it is registered through ReceiverRegistrar; below
         * that it is registered as not exported.
         */
        fun registerCancelReceiver(worker: DownloadChaptersWorkerNovelCat) {
            worker.cancelReceiver = ActionReceiver(1)
            val ifilter = IntentFilter()
            ifilter.addAction("cancel_notification_click")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ReceiverRegistrar.register(worker.applicationContext, worker.cancelReceiver, ifilter)
            } else {
                ContextCompat.registerReceiver(worker.applicationContext, worker.cancelReceiver, ifilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        }

        /**
         * Runs inside the Rx success callback. runBlocking is needed there because setProgress is
         * a suspend function. The count and id set change on every success, and only the
         * notification refresh is throttled.
         */
        private fun onChapterDetail(worker: DownloadChaptersWorkerNovelCat, chapterId: Int, index: Int, progress: FloatArray, size: Int, bookName: String, chapterDetail: ChapterDetail) {
            runBlocking {
                worker.completedCount++
                worker.downloadedChapterIds.add(chapterId)

                // Throttles notification updates to about every 10% of chapters. progress[0] moves
                // by 0.1 only on a match. With size 50 this matches at indices 0, 5, 10 … 45.
                // A target that falls behind the index matches at the next finished chapter.
                if (index >= (size * progress[0]).toInt() && progress[0] < 1f) {
                    val message = String.format(worker.applicationContext.getString(R.string.download_page_notification_ing), bookName)
                    // 更新下载进度数据
                    worker.bigRemoteViews?.run {
                        setTextViewText(R.id.book_download_status, message)
                        setTextViewText(R.id.book_download_click, worker.applicationContext.getString(R.string.click_to_check_details))
                        setTextViewText(R.id.cancel, worker.applicationContext.getString(com.tapjoy.sdk.R.string.cancel))
                        setViewVisibility(R.id.cancel, View.VISIBLE)
                        setViewVisibility(R.id.book_download_progress, View.VISIBLE)
                        setViewVisibility(R.id.book_download_click, View.GONE)
                        // The bar counts from one: index 9 of 50 shows 10 of 50.
                        setProgressBar(R.id.book_download_progress, size, index + 1, false)
                    }
                    worker.smallRemoteViews?.run {
                        setTextViewText(R.id.book_download_status, message)
                        setTextViewText(R.id.book_download_click, worker.applicationContext.getString(R.string.click_to_check_details))
                        setTextViewText(R.id.cancel, worker.applicationContext.getString(com.tapjoy.sdk.R.string.cancel))
                        setViewVisibility(R.id.cancel, View.VISIBLE)
                        setViewVisibility(R.id.book_download_progress, View.VISIBLE)
                        setViewVisibility(R.id.book_download_click, View.GONE)
                        setProgressBar(R.id.book_download_progress, size, index + 1, false)
                    }
                    // The same views were edited in place, so re-posting under the companion id
                    // updates the shown notification.
                    worker.notificationManager.notify(bookId, worker.notification)
                    // 更新 WorkManager 进度
                    progress[0] += 0.100000000f
                    // The fraction is published after the step. The first refresh reports 0.1 even
                    // when it happens at index 0.
                    worker.setProgress(workDataOf("PROGRESS" to progress[0]))
                }
            }
        }
    }

    /**
     * Set by showProgressNotification and edited by the other helpers; null until a download with
     * at least one chapter starts.
     */
    internal var bigRemoteViews: RemoteViews? = null
    internal var smallRemoteViews: RemoteViews? = null
    internal var notification: Notification? = null
    internal var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Stays null when no chapters need downloading. For that reason every unregister call is
     * guarded by a null check.
     */
    private var cancelReceiver: ActionReceiver? = null
    /**
     * Counts only the chapters fetched in this run. It is passed to each sync call.
     */
    private var completedCount = 0
    /**
     * A set, so ids already saved and ids fetched now are stored once each. doWork seeds it with
     * earlier downloads, and every exit path saves it.
     */
    private val downloadedChapterIds = mutableSetOf<Int>()
    private val notificationManager: NotificationManager by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    // 核心：后台任务的实现
    override suspend fun doWork(): Result = coroutineScope {
        // A missing book id reads as -1; the download lookup below then decides whether anything
        // runs.
        val bookId = inputData.getInt("book_id", -1)
        val inputBookName = inputData.getString("book_name")
        val bookName = inputBookName ?: ""
        val count = inputData.getInt("count", 0) // 需要下载多少的数量
        val endChapterId = inputData.getInt("end_chapter_id", 0)
        val startChapterId = inputData.getInt("start_chapter_id", 0)

        // Set before any work so that every cancel call in this run targets this book's
        // notification.
        DownloadChaptersWorkerNovelCat.bookId = bookId
        val subsRepository = ServiceLocator.provideSubscriptionRepository()
        val cacheRepository = ServiceLocator.provideChapterStore()

        try {
            val host = subsRepository.store.local.database.downloadDao().queryDownloadNoFlow(bookId, subsRepository.store.getUserId())
            // Without a download record for this book and user, the run ends successfully having
            // done nothing.
            if (host?.toDomain() == null) return@coroutineScope Result.success()

            val detail = subsRepository.getBookDetail(bookId, false).blockingGet()
            // A start or end id that is missing falls back to the first or last chapter. For 10
            // chapters with both missing, the range is indices 0..9. An end before the start makes
            // subList throw, and the catch below then asks for a retry.
            val startIndex = detail.indexOfFirst { it.id == startChapterId }.takeIf { it >= 0 } ?: 0
            val endIndex = detail.indexOfFirst { it.id == endChapterId }.takeIf { it >= 0 } ?: (detail.size - 1)
            val detailList = detail.subList(startIndex, endIndex + 1)

            val temSub = subsRepository.getBookSubscription(bookId).blockingGet()
            val downloadedIds = subsRepository.getDownloadChapterIds(bookId)
            downloadedChapterIds.addAll(downloadedIds)
            // Keeps the order of the range and drops ids already downloaded. For range ids 11–15
            // with 12 and 14 saved, this gives [11, 13, 15] and a totalSize of 3.
            val subDetail = detailList.filterNot { downloadedIds.contains(it.id) }.map { it.id }.toMutableList()
            val totalSize = subDetail.size

            ReadRepository.sync(subsRepository, bookId, 2, 0)
            // When nothing is left, the receiver and notification are skipped and the run goes
            // straight to the final save.
            if (totalSize > 0) {
                // 开始下载
                status = 0
                completedCount = 0
                registerCancelReceiver(this@DownloadChaptersWorkerNovelCat)

                val message = String.format(this@DownloadChaptersWorkerNovelCat.applicationContext.getString(R.string.download_page_notification_ing), bookName)
                // 更新通知
                showProgressNotification(this@DownloadChaptersWorkerNovelCat, message, bookId)

                val cachedResults = cacheRepository.getBookRecords(bookId).blockingGet()
                if (cachedResults.isEmpty()) {
                    // The record is created without waiting; the loop does not depend on it
                    // finishing.
                    cacheRepository.addBookRecord(bookId).subscribe()
                }

                // 各章节回调共用同一个进度值
                val progress = floatArrayOf(0f)
                for ((i, chapterId) in subDetail.withIndex()) {
                    // Since this check runs between chapters, a status change takes effect only
                    // after the current fetch finishes.
                    when (status) {
                        2 -> {
                            // Stop path: it cleans up like the other exits but reports success.
                            notificationManager.cancel(DownloadChaptersWorkerNovelCat.bookId)
                            subsRepository.saveChapterDownloads(bookId, downloadedChapterIds.toList())
                            ReadRepository.sync(subsRepository, bookId, 0, completedCount)
                            if (cancelReceiver != null) {
                                this@DownloadChaptersWorkerNovelCat.applicationContext.unregisterReceiver(cancelReceiver)
                            }
                            return@coroutineScope Result.success()
                        }
                        6 -> {
                            cancelDownload(this@DownloadChaptersWorkerNovelCat, bookId, subsRepository)
                            return@coroutineScope Result.failure()
                        }
                    }
                    // 使用RxJava下载章节，等待当前章节下载完成再继续下一个
                    val throwable = ReadRepository.fetchForRead(subsRepository, bookId, chapterId, false, 0)
                        .doOnSuccess {
                            onChapterDetail(this@DownloadChaptersWorkerNovelCat, chapterId, i, progress, totalSize, bookName, it as ChapterDetail)
                        }
                        .ignoreElement()
                        .blockingGet()
                    // Only an error that resolves to code -1 ends the loop. The run then syncs
                    // with code 1 and asks WorkManager to retry.
                    if (throwable != null && ErrorAndPagerHelpers.resolveError(throwable).code == -1) {
                        // 错误码为 -1 时停止下载并取消
                        notificationManager.cancel(DownloadChaptersWorkerNovelCat.bookId)
                        subsRepository.saveChapterDownloads(bookId, downloadedChapterIds.toList())
                        ReadRepository.sync(subsRepository, bookId, 1, completedCount)
                        if (cancelReceiver != null) {
                            this@DownloadChaptersWorkerNovelCat.applicationContext.unregisterReceiver(cancelReceiver)
                        }
                        return@coroutineScope Result.retry()
                    }
                }

                val completeMessage = String.format(this@DownloadChaptersWorkerNovelCat.applicationContext.getString(R.string.download_page_notification_success), bookName)
                // This is reached only after every chapter in the list has been tried without a
                // stop or a code -1 error.
                showCompleteNotification(this@DownloadChaptersWorkerNovelCat, completeMessage)
            }

            // 保存最终下载信息
            subsRepository.saveChapterDownloads(bookId, this@DownloadChaptersWorkerNovelCat.downloadedChapterIds.toList())
            ReadRepository.sync(subsRepository, bookId, 0, completedCount)

            return@coroutineScope Result.success()
        } catch (e: Exception) {
            notificationManager.cancel(DownloadChaptersWorkerNovelCat.bookId)
            subsRepository.saveChapterDownloads(bookId, downloadedChapterIds.toList())
            ReadRepository.sync(subsRepository, bookId, 0, completedCount)
            if (cancelReceiver != null) {
                this@DownloadChaptersWorkerNovelCat.applicationContext.unregisterReceiver(cancelReceiver)
            }
            return@coroutineScope Result.retry()
        }
    }
}
