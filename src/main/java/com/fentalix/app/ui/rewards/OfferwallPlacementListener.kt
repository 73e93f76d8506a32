package com.fentalix.app.ui.rewards

import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener

/**
 * Offerwall placement of the rewards page. Content that becomes ready after a tap on the point
 * wall (offerwallShowing) is shown at once; the loading dialog closes when content shows or the
 * request fails.
 */
class OfferwallPlacementListener(private val fragment: RewardsFragment) : TJPlacementListener {

    override fun onRequestSuccess(placement: TJPlacement) = Unit

    override fun onRequestFailure(placement: TJPlacement, error: TJError) {
        fragment.activity?.runOnUiThread {
            fragment.offerwallShowing = false
            fragment.mLoadingDialog.dismiss()
        }
    }

    override fun onContentReady(placement: TJPlacement) {
        if (fragment.offerwallShowing) {
            fragment.offerwallShowing = false
            placement.showContent()
        }
    }

    override fun onContentShow(placement: TJPlacement) {
        fragment.activity?.runOnUiThread { fragment.mLoadingDialog.dismiss() }
    }

    override fun onContentDismiss(placement: TJPlacement) = Unit

    override fun onPurchaseRequest(placement: TJPlacement, request: TJActionRequest, productId: String) = Unit

    override fun onRewardRequest(placement: TJPlacement, request: TJActionRequest, itemId: String, quantity: Int) = Unit

    override fun onClick(placement: TJPlacement) = Unit
}
