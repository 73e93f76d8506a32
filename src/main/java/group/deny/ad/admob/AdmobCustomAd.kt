/*
 * Load entry for a custom view ad, starting as LOADING now.
 */
package group.deny.ad.admob

import android.os.SystemClock

class AdmobCustomAd(id: String) : AdLoadEntry(id, LoadingState.LOADING, SystemClock.elapsedRealtime()) {

    var adView: AdmobAdCustomView? = null
}
