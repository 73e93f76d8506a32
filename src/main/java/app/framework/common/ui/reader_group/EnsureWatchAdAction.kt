/*
 * Runs as the dialog's watch-ad callback. It flags the fragment, then launches PayActivity with
 * the book id and the "reader" source.
 */
package app.framework.common.ui.reader_group

import app.framework.common.ui.reader_group.dialog.CloseBannerAdDialog
import com.fentalix.app.ui.payment.PayActivity

// Opens the payment screen from the close banner ad dialog.
class EnsureWatchAdAction(private val fragment: WelvaNoFragment, private val dialog: CloseBannerAdDialog) : () -> Unit {
    override fun invoke() {
        // The flag is set before startActivity, so it is already true once the payment screen
        // opens.
        fragment.isReturningFromInterstitial = true
        dialog.startActivity(PayActivity.newInstance(dialog.requireContext(), true, fragment.bookId.toString(), "reader"))
    }
}
