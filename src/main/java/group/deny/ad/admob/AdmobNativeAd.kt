/*
 * Load entry holding a NativeAd, starting as LOADING at the current elapsed time.
 */
package group.deny.ad.admob

import android.os.SystemClock
import com.google.android.gms.ads.nativead.NativeAd

class AdmobNativeAd(id: String) : AdLoadEntry(id, LoadingState.LOADING, SystemClock.elapsedRealtime()) {

    var nativeAd: NativeAd? = null
}
