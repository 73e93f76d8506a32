package group.deny.ad.admob

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Receives a loaded native ad: the entry gets the ad before its state becomes LOADED, then the page
 * is posted LOADED on the manager's native page stream.
 */
class NativeAdListener(
    private val manager: AdmobManager,
    private val entry: AdmobNativeAd,
    private val page: String,
    private val adKey: String,
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(ad: NativeAd) {
        entry.nativeAd = ad
        entry.state = LoadingState.LOADED
        manager.pageStatusEvents.postValue(page to LoadingState.LOADED)
    }
}
