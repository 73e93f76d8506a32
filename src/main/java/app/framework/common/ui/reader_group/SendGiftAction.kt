/*
 * Opens the gift dialog for the fragment's book with position "reader", registers the fragment as
 * its send-success listener, shows it, then logs a send_gift_click event to both analytics
 * loggers.
 */
package app.framework.common.ui.reader_group

import androidx.core.os.bundleOf
import com.fentalix.app.ui.gift.GiftsPackVoteFragmentDialog
import group.deny.app.analytics.Analytics

//赠送礼物
class SendGiftAction(private val fragment: WelvaNoFragment) :
    () -> Unit {
    override fun invoke() {
        val fragmentDialog = GiftsPackVoteFragmentDialog.Factory.newInstanceWithDefaults(
            fragment.bookId, POS, true, 8
        )
        fragmentDialog.setOnSendGiftSuccessListener(fragment)
        fragmentDialog.show(fragment.childFragmentManager, null)
        // Both analytics calls label the click "detail", while the dialog itself receives
        // "reader".
        Analytics.mFbLogger.a(bundleOf("position" to "detail"), "send_gift_click")
        Analytics.mAnalytics.logSendGiftClick(
            "detail"
        )
    }

    companion object {
        private const val POS = "reader"
    }
}
