package group.deny.ad.admob

import android.os.SystemClock
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Queue entry for one rewarded ad. Starts as LOADING and is timestamped at creation; the load
 * callback sets the ad and the state.
 */
class NativeAdHolder(id: String) : AdLoadEntry(id, LoadingState.LOADING, SystemClock.elapsedRealtime()) {

    var ad: RewardedAd? = null
}
