/*
 * Reports one book show after the exposure timer in ExposureViewModel fires. It always tracks an
 * item-show event, may queue WorkManager jobs, and then marks the book exposed. The two worker
 * requests are independent, so a batch book that has a trace id queues both. Updates to the view
 * model are posted to the main looper because the timer callback runs on RxJava's computation
 * scheduler.
 */
package app.quasalix

import android.os.Handler
import android.os.Looper
import androidx.work.ExistingWorkPolicy
import androidx.work.workDataOf
import com.bumptech.glide.AppWorkFacade
import com.xm.analytics.SensorsAnalytics

internal class BookExposeTask(
    private val sensorData: ItemSensorData,
    private val page: String,
    private val isBatch: Boolean,
    private val bookId: String,
    private val tracker: ExposureViewModel,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) {
        val traceId = sensorData.traceId

        SensorsAnalytics.trackItemShow(
            page = page,
            bookId = sensorData.bookId,
            recommendId = sensorData.recommendId,
            rankingType = sensorData.rankingType,
            rankingId = sensorData.rankId,
            rankingScope = sensorData.rankingScope,
            uiType = sensorData.uiType,
            indexInGroup = sensorData.indexInGroup,
            indexInPage = sensorData.indexInPage,
            dataId = sensorData.dataId,
        )
        if (isBatch) {
            // Only book_id goes to the personalized worker; the map is spread into pairs because
            // workDataOf takes vararg pairs.
            val data = workDataOf(*mapOf("book_id" to bookId).toList().toTypedArray())
            androidx.room.util.SharedHelpers.enqueueUniqueWorker(
                "PersonalizedBookExposeWorker",
                data,
                AppWorkFacade.workManager,
                "PersonalizedBookExposeWorker",
                ExistingWorkPolicy.APPEND_OR_REPLACE
            )
        }
        // An empty trace id skips the second worker entirely; a null recommendId is sent as an
        // empty string.
        if (traceId.isNotEmpty()) {
            val data = workDataOf(
                *mapOf(
                    "book_id" to bookId,
                    "page" to page,
                    "section" to sensorData.section,
                    "trace_id" to traceId,
                    "recommend_id" to (sensorData.recommendId ?: "")
                ).toList().toTypedArray()
            )
            androidx.room.util.SharedHelpers.enqueueUniqueWorker(
                "BookExposeWorker",
                data,
                AppWorkFacade.workManager,
                "BookExposeWorker",
                ExistingWorkPolicy.APPEND_OR_REPLACE
            )
        }
        // Once this has run, later trackBook calls for this id do nothing, because trackBook
        // checks exposedBookIds first.
        Handler(Looper.getMainLooper()).post {
            // 标记该书已经曝光
            tracker.exposedBookIds.add(bookId)
            // 删除该书的计时器
            tracker.bookTimers.remove(bookId)
        }
    }
}
