package group.deny.ad.admob

import android.os.SystemClock
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Queue entry for one app-open ad. Starts as LOADING and is timestamped at creation; the load
 * callback sets the ad and the state.
 */
class AppOpenAdHolder(id: String) : AdLoadEntry(id, LoadingState.LOADING, SystemClock.elapsedRealtime()) {

    var ad: AppOpenAd? = null
}
