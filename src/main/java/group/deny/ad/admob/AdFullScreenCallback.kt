package group.deny.ad.admob

import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Full-screen callback of a shown ad. Mode 0 is an app-open ad, 1 an interstitial, 2 a rewarded ad.
 * When the ad closes, the fragment's listeners are told the page was left.
 */
class AdFullScreenCallback(
    private val mode: Int,
    private val fragment: AdDelegateFragment,
    private val page: String,
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        AdDelegateFragment.notifyListeners(fragment, page)
    }
}
