/*
 * Records an app-open ad load result on AppOpenAdHolder and AdmobManager, and posts the new state
 * to the manager's loadingState. page is accepted but not stored.
 */
package group.deny.ad.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class RewardedAdLoadCallback(
    page: String,
    private val manager: AdmobManager,
    private val adHolder: AppOpenAdHolder,
    private val pageAdHolderS: MutableList<Any>,
) :
    AppOpenAd.AppOpenAdLoadCallback() {

    /**
     * Both outcomes mark app-open finished and clear openAppAdLoading. Only success adds adHolder
     * to pageAdHolderS.
     */
    override fun onAdLoaded(ad: AppOpenAd) {
        manager.mOpenAppAdLoadState = true
        adHolder.ad = ad
        adHolder.state = LoadingState.LOADED
        // The list passed in at construction is mutated here, so whoever holds it sees the holder
        // once the load succeeds.
        pageAdHolderS.add(adHolder)
        manager.loadingState.postValue(LoadingState.LOADED)
        manager.openAppAdLoading = false
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        manager.mOpenAppAdLoadState = true
        adHolder.state = LoadingState.FAILED
        manager.loadingState.postValue(LoadingState.FAILED)
        manager.openAppAdLoading = false
    }
}
