package readerextra

import android.content.Context
import android.view.View
import app.binding.BookDetailHomePageBinding
import com.fentalix.app.R
import reader.chapter.ReaderHomePageData
import reader.payment.bind.PaymentViewBinder

/**
 * Late updates of the cover page: an Int is a new review count and a Boolean is the in-library
 * flag. Each is written back into the page's data, and the view changes only when it differs.
 */
class CoverRefreshAction(
    val data: Any?,
    val layout: BookDetailHomePageBinding,
    val context: Context
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (data !is ReaderHomePageData) return
        when (value) {
            is Int -> if (data.reviewsNum != value) {
                data.reviewsNum = value
                layout.homePageReviews.text = context.getString(
                    R.string.reader_page_home_reviews,
                    PaymentViewBinder.run { value.formatCount() }
                )
            }
            is Boolean -> if (data.addToLibrary != value) {
                data.addToLibrary = value
                layout.homePageAddLibrary.visibility = if (value) View.GONE else View.VISIBLE
            }
        }
    }
}
