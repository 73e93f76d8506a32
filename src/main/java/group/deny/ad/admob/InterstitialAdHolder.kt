package group.deny.ad.admob

import android.os.SystemClock
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Queue entry for one interstitial ad. Starts as LOADING and is timestamped at creation; the load
 * callback sets the ad and the state.
 */
class InterstitialAdHolder(id: String) : AdLoadEntry(id, LoadingState.LOADING, SystemClock.elapsedRealtime()) {

    var ad: InterstitialAd? = null
}
