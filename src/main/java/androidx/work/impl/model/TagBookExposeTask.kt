package androidx.work.impl.model

import app.quasalix.ExposureViewModel
import com.xm.analytics.SensorsAnalytics
import org.json.JSONObject

/**
 * Runs when a tagged book's exposure timer fires: reports the show with its tag and drops the
 * timer, so the book can be timed again (kind 3, the only kind built).
 */
class TagBookExposeTask(
    private val bookId: String,
    private val kind: Int,
    private val tag: String,
    private val owner: ExposureViewModel,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val properties = JSONObject()
        properties.put("book_id", bookId)
        properties.put("tag", tag)
        SensorsAnalytics.track("tag_book_show", properties)
        android.os.Handler(android.os.Looper.getMainLooper()).post { owner.bookTimers.remove(bookId) }
        return Unit
    }
}
