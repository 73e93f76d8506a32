package listener

import app.dialog2.LoadingDialog
import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import reward.ExitRewardDialog

/**
 * Offerwall placement of the reader's exit reward dialog. Content that becomes ready while the user
 * waits for it (pendingContentShow) is shown at once; the loading dialog closes when content shows
 * or the request fails.
 */
class TapJoyPlacementListener(private val dialog: ExitRewardDialog, private val kind: Int) : TJPlacementListener {

    override fun onRequestSuccess(placement: TJPlacement) = Unit

    override fun onRequestFailure(placement: TJPlacement, error: TJError) {
        dialog.activity?.runOnUiThread {
            dialog.pendingContentShow = false
            (dialog.loadingDialog as LoadingDialog).dismiss()
        }
    }

    override fun onContentReady(placement: TJPlacement) {
        if (dialog.pendingContentShow) {
            dialog.pendingContentShow = false
            placement.showContent()
        }
    }

    override fun onContentShow(placement: TJPlacement) {
        dialog.activity?.runOnUiThread { (dialog.loadingDialog as LoadingDialog).dismiss() }
    }

    override fun onContentDismiss(placement: TJPlacement) = Unit

    override fun onPurchaseRequest(placement: TJPlacement, request: TJActionRequest, productId: String) = Unit

    override fun onRewardRequest(placement: TJPlacement, request: TJActionRequest, itemId: String, quantity: Int) = Unit

    override fun onClick(placement: TJPlacement) = Unit
}
