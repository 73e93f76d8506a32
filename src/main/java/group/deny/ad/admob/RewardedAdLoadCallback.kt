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
     * Both outcomes mark app-open finished and clear isAppOpenLoading. Only success adds adHolder
     * to pageAdHolderS.
     */
    override fun onAdLoaded(ad: AppOpenAd) {
        manager.setAppOpenFinished(true)
        adHolder.ad = ad
        adHolder.setState(LoadingState.LOADED)
        // The holder joins the list only after its ad and state are set.
        pageAdHolderS.add(adHolder)
        manager.appOpenAdState.i(LoadingState.LOADED)
        manager.isAppOpenLoading = false
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        manager.setAppOpenFinished(true)
        adHolder.setState(LoadingState.FAILED)
        manager.appOpenAdState.i(LoadingState.FAILED)
        manager.isAppOpenLoading = false
    }
}
