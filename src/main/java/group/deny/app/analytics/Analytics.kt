package group.deny.app.analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.xm.analytics.SensorsAnalytics
import org.json.JSONObject

/**
 * The app's event reporting besides the SensorsAnalytics events: Facebook app events (mFbLogger),
 * named app events (mAnalytics) and the counters that the attribution events are based on (mPref).
 * The context is the application context that the Facebook SDK was started with.
 */
object Analytics {

    val mContext: Context
        get() = FacebookSdk.getApplicationContext()

    /** Counters kept across starts, such as the number of chapters read. */
    val mPref: SharedPreferences by lazy {
        mContext.getSharedPreferences("analytics", Context.MODE_PRIVATE)
    }

    val mFbLogger: FbLogger by lazy { FbLogger(AppEventsLogger.newLogger(mContext)) }

    val mAnalytics = AppEvents

    /** Facebook app events; the one- and two-argument forms that the callers use. */
    class FbLogger(private val logger: AppEventsLogger) {
        fun a(params: Bundle, eventName: String) = logger.logEvent(eventName, params)
        fun b(eventName: String) = logger.logEvent(eventName)
        fun c(eventName: String, params: Bundle) = logger.logEvent(eventName, params)
        fun logEvent(eventName: String) = logger.logEvent(eventName)
    }

    /** Named app events, sent through the app's event pipe with their position where they have one. */
    object AppEvents {
        private fun log(eventName: String, position: String? = null) {
            val properties = JSONObject()
            position?.let { properties.put("position", it) }
            SensorsAnalytics.track(eventName, properties)
        }

        fun logSendGiftClick(position: String) = log("send_gift_click", position)
        fun trackClick(position: String) = log("detail_report_click", position)
        fun tagsClick(position: String) = log("tags_click", position)
        fun bannerClick(position: String) = log("banner_click", position)
        fun report() = log("tag_book_click")
        fun logGenreClick() = log("genres_click")
        fun genresBookClick() = log("genres_book_click")
        fun featuredNotificationClick() = log("featured_notification_click", "featured")
        fun channelListTagClick() = log("channel_list_tag_click")
        fun logCheckIn() = log("check_in_click")
        fun track() = log("comment_new", "detail")
    }

    fun onLogin() = mFbLogger.logEvent("login")

    fun logRefresh() = mFbLogger.logEvent("refresh")

    fun logDetailRead() = mFbLogger.a(Bundle().apply { putString("position", "detail") }, "read_click")

    fun logAddToLibrary(bookId: String) =
        mFbLogger.a(Bundle().apply { putString("book_id", bookId) }, "add_to_library")

    fun logChapterUnlock(chapterId: String) =
        mFbLogger.a(Bundle().apply { putString("chapter_id", chapterId) }, "chapter_unlock")

    fun logBookEvent(chapterId: String) =
        mFbLogger.a(Bundle().apply { putString("chapter_id", chapterId) }, "book_event")

    fun exitBookReading(bookId: String) =
        mFbLogger.a(Bundle().apply { putString("book_id", bookId) }, "exit_book_reading")

    fun logDialogClick(position: String, eventId: String) =
        mFbLogger.a(Bundle().apply { putString("position", position); putString("event_id", eventId) }, "event_dialog_click")

    fun logShare(position: String) =
        mFbLogger.a(Bundle().apply { putString("position", position) }, "share_click")
}
