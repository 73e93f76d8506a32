package group.deny.ad.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.internal.ads.zzbtd

class InterstitialLoadCallback(orientation: String, adId: String, private val holder: InterstitialAdHolder) :
    w6.b_2() {

    override fun onAdLoaded(ad: w6.a_2) {
        ad as zzbtd
        // The ad is stored before the state becomes LOADED, so anything reacting to the state can
        // read it.
        holder.ad = ad
        holder.setState(LoadingState.LOADED)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        holder.setState(LoadingState.FAILED)
    }

}
