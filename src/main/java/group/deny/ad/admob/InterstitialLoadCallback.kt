/*
 * Records an interstitial load result on an InterstitialAdHolder. Success stores the ad and sets
 * LOADED, and failure only sets FAILED, leaving ad unchanged.
 */
package group.deny.ad.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(orientation: String, adId: String, private val holder: InterstitialAdHolder) :
    InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        holder.ad = ad
        holder.state = LoadingState.LOADED
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        holder.state = LoadingState.FAILED
    }

}
