/*
 * Debounces exposure reporting for list content: an item counts as shown only after it stays
 * visible for 1000 ms. Each kind keeps a map of pending timer disposables keyed by id. Books,
 * recommends and banners also keep a set of ids already reported, so later calls for those ids are
 * skipped. A visible call starts a timer only when none is pending for that id, and a hidden call
 * removes and disposes it, which cancels the report. Every timer is added to one
 * CompositeDisposable so onCleared can cancel whatever is still pending.
 */
package app.quasalix

import com.fentalix.app.ConsumerAdapter
import androidx.lifecycle.ViewModel
import androidx.work.impl.model.TagBookExposeTask
import com.elritix.data.RecommendSideEffect
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ExposureViewModel : ViewModel() {
    // bookId是否曝光
    val exposedBookIds = HashSet<String>()


    // Recommend是否曝光
    val exposedRecommendIds = HashSet<String>()

    val exposedBannerIds = HashSet<String>()

    val exposedGroupIds = HashSet<String>()


    // 计时器
    val bookTimers = HashMap<String, Disposable>()
    val recommendTimers = HashMap<String, Disposable>()
    val bannerTimers = HashMap<String, Disposable>()
    val itemTimers = HashMap<String, Disposable>()

    /**
     * Holds every timer started here; CompositeDisposable.remove also disposes what it removes,
     * which is how a hidden call cancels a pending timer.
     */
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        exposedBookIds.clear()
        bookTimers.clear()
        recommendTimers.clear()
        exposedRecommendIds.clear()
    }


    /**
     * Unlike trackBook, this never checks exposedBookIds, so it schedules a timer for the id
     * whenever none is pending in bookTimers.
     */
    fun trackBookWithTag(bookId: String, tag: String, visible: Boolean) {
        if (visible) {
            if (bookTimers[bookId] == null) {
                io.reactivex.Observable.timer(1000, TimeUnit.MILLISECONDS).doOnNext(ConsumerAdapter(14, TagBookExposeTask(bookId, 3, tag, this)))
                    .subscribe()
                    .also {
                        bookTimers[bookId] = it
                        disposables.add(it)
                    }
            }
        } else {
            bookTimers.remove(bookId)?.let { disposables.remove(it) }
        }
    }

    fun trackBook(
        visible: Boolean,
        page: String,
        sensorData: ItemSensorData,
        isBatch: Boolean,
    ) {
        val bookId = sensorData.bookId
        // Once the id is in exposedBookIds, visible and hidden calls both return without effect;
        // BookExposeTask adds the entry after it reports.
        if (!exposedBookIds.contains(bookId)) {
            if (visible) {
                // Example: an item shown at 0 ms and hidden at 600 ms has its timer disposed and
                // nothing is sent. If it is shown again at 800 ms, a fresh timer reports at 1800
                // ms if it is still visible.
                if (bookTimers[bookId] == null) {
                    io.reactivex.Observable.timer(1000, TimeUnit.MILLISECONDS).doOnNext(ConsumerAdapter(12, BookExposeTask(
                            sensorData,
                            page,
                            isBatch,
                            bookId,
                            this
                        )))
                        .subscribe()
                        .also {
                            bookTimers[bookId] = it
                            disposables.add(it)
                        }
                }
            } else {
                bookTimers.remove(bookId)?.let { disposables.remove(it) }
            }
        }
    }

    fun trackRecommend(
        recommendId: String,
        recommendType: Int,
        page: String,
        visible: Boolean
    )  {
        // The same exposed-set guard as for books applies here; what runs when the timer fires is
        // the RecommendSideEffect built with this view model.
        if (!exposedRecommendIds.contains(recommendId)) {
            if (visible) {
                if (recommendTimers[recommendId] == null) {
                    io.reactivex.Observable.timer(1000, TimeUnit.MILLISECONDS).doOnNext(ConsumerAdapter(15, RecommendSideEffect(recommendId, page, recommendType, this)))
                        .subscribe()
                        .also {
                            recommendTimers[recommendId] = it
                            disposables.add(it)
                        }
                }
            } else {
                recommendTimers.remove(recommendId)?.let { disposables.remove(it) }
            }
        }
    }

    fun trackBanner(
        bannerType: String,
        bannerId: String,
        bannerPosition: String,
        visible: Boolean,
        eventId: String,
        groupId: String,
    ) {
        // BannerExposeTask with branch 0 takes the reporting path, which adds bannerId to
        // exposedBannerIds after the event is sent.
        if (!exposedBannerIds.contains(bannerId)) {
            if (visible) {
                if (bannerTimers[bannerId] == null) {
                    io.reactivex.Observable.timer(1000, TimeUnit.MILLISECONDS).doOnNext(ConsumerAdapter(13, BannerExposeTask(
                            bannerType,
                            bannerId,
                            bannerPosition,
                            eventId,
                            groupId,
                            this,
                            0
                        )))
                        .subscribe()
                        .also {
                            bannerTimers[bannerId] = it
                            disposables.add(it)
                        }
                }
            } else {
                bannerTimers.remove(bannerId)?.let { disposables.remove(it) }
            }
        }
    }


    /**
     * A message row shown for 1000 ms is reported once per timer, like the books; hiding it first
     * drops the pending timer.
     */
    fun onMessageVisibilityChanged(
        messageId: String,
        type: String,
        bookId: String?,
        hasImage: Boolean,
        isFold: Boolean,
        visible: Boolean,
    ) {
        if (visible) {
            // Messages have no exposed set, and the callback never removes its map entry. After a
            // report the id stays in itemTimers and blocks a repeat until a hidden call clears it.
            if (itemTimers[messageId] == null) {
                io.reactivex.Observable.timer(1000, TimeUnit.MILLISECONDS).doOnNext {
                    val properties = org.json.JSONObject()
                    properties.put("msg_id", messageId)
                    properties.put("type", type)
                    // The event leaves out book_id when bookId is null.
                    bookId?.let { properties.put("book_id", it) }
                    properties.put("has_image", hasImage)
                    properties.put("is_fold", isFold)
                    com.xm.analytics.SensorsAnalytics.track("message_item_show", properties)
                }
                    .subscribe()
                    .also {
                        itemTimers[messageId] = it
                        disposables.add(it)
                    }
            }
        } else {
            itemTimers.remove(messageId)?.let { disposables.remove(it) }
        }
    }
}
