/*
 * Handles a rewarded ad load for a page. Success stores the RewardedAd on NativeAdHolder and marks
 * it LOADED, and failure marks it FAILED. Both outcomes post (pageId, state) to
 * AdmobManager.pageStatusChanges without checking the last value, so each outcome notifies
 * observers.
 */
package group.deny.ad.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class NativeAdLoadCallback(
    private val pageId: String,
    adId: String,
    private val holder: NativeAdHolder,
    private val viewModel: AdmobManager,
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: RewardedAd) {
        holder.ad = ad
        holder.state = LoadingState.LOADED
        viewModel.pageStatusChanges.postValue(pageId to LoadingState.LOADED)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        holder.state = LoadingState.FAILED
        viewModel.pageStatusChanges.postValue(pageId to LoadingState.FAILED)
    }

}
