/*
 * Implements AdListener in two modes picked by the constructor. Mode 0 is built with an
 * AdmobManager and an AdmobNativeAd; it mostly defers to the base AdListener, and on load failure
 * it marks the native ad FAILED and posts the page status. Mode 1 is built from an o2_2 and
 * forwards each callback to delegate. On load and on load failure it first passes the result of
 * i_2.zzE() to c's a before forwarding. delegate is a public var; in mode 1 every callback reads
 * it inside synchronized(lock), and a null delegate means the callback does nothing.
 */
package group.deny.ad.admob

import android.os.RemoteException
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.Pair
import app.task.i2_2
import app.task.o2_2
import app.task.s2_2

class AdListenerWrapper : AdListener {

    /**
     * The value is 0 for the AdmobManager constructor and 1 for the o2_2 constructor, and every
     * callback branches on it.
     */
    private val mode: Int

    var delegate: Any?

    private val owner: Any

    /**
     * In mode 0 this holds the pageId string, which is cast back to String when posting FAILED. In
     * mode 1 it is a new private object used only as a monitor.
     */
    private val lock: Any

    constructor(
        viewModel: AdmobManager,
        adView: AdmobNativeAd,
        pageId: String,
        adKey: String,
    ) : super() {
        mode = 0
        this.lock = pageId
        delegate = viewModel
        this.owner = adView
    }

    constructor(adData: o2_2) : super() {
        mode = 1
        owner = adData
        lock = Any()
        delegate = null
    }

    override fun onAdImpression() {
        when (mode) {
            0 -> {
                super.onAdImpression()
                (owner as AdmobNativeAd).nativeAd?.responseInfo?.responseId
            }

            else -> synchronized(lock) {
                (delegate as AdListener?)?.onAdImpression()
            }
        }
    }

    override fun onAdLoaded() {
        when (mode) {
            0 -> super.onAdLoaded()
            else -> {
                val adData = owner as o2_2
                val videoController = adData.c
                val service = adData.i_2
                // info stays null when i_2 is null or zzE() throws RemoteException. The exception
                // is logged and the delegate is still notified.
                var info: i2_2? = null
                if (service != null) {
                    try {
                        info = service.zzE()
                    } catch (e: RemoteException) {
                        v6.AdsLogger.f("#007 Could not call remote method.", e)
                    }
                }
                videoController.a(info)
                synchronized(lock) {
                    (delegate as AdListener?)?.onAdLoaded()
                }
            }
        }
    }

    override fun onAdClicked() {
        when (mode) {
            0 -> {
                super.onAdClicked()
                (owner as AdmobNativeAd).nativeAd?.responseInfo?.responseId
            }

            else -> synchronized(lock) {
                (delegate as AdListener?)?.onAdClicked()
            }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (mode) {

            0 -> {
                val viewModel = delegate as AdmobManager
                val liveData1 = viewModel.pageStatusEvents
                val context = viewModel.context

                // Checks whether this device is a registered test device; the result is not used.
                val testDeviceIds = setOf("B3EEABB8EE11C2BE770B684D95219ECB")
                val requestConfiguration = s2_2.c().j
                val deviceId = v6.c_2.c(context)
                if (!testDeviceIds.contains(deviceId)) {
                    ArrayList(requestConfiguration.a).contains(deviceId)
                }

                (owner as AdmobNativeAd).state = LoadingState.FAILED
                // Only the state half of the last posted pair is checked, not its page. For
                // example, a last value of ("a", FAILED) stops ("b", FAILED) from being posted.
                if (liveData1.value?.second != LoadingState.FAILED) {
                    liveData1.postValue(Pair(lock as String, LoadingState.FAILED))
                }
            }

            else -> {
                val adData = owner as o2_2
                val videoController = adData.c
                val service = adData.i_2
                // This is the same lookup as in onAdLoaded, and the delegate's onAdFailedToLoad
                // runs whether or not the lookup succeeded.
                var info: i2_2? = null
                if (service != null) {
                    try {
                        info = service.zzE()
                    } catch (e: RemoteException) {
                        v6.AdsLogger.f("#007 Could not call remote method.", e)
                    }
                }
                videoController.a(info)
                synchronized(lock) {
                    (delegate as AdListener?)?.onAdFailedToLoad(adError)
                }
            }
        }
    }

    override fun onAdOpened() {
        when (mode) {
            0 -> super.onAdOpened()
            else -> synchronized(lock) {
                (delegate as AdListener?)?.onAdOpened()
            }
        }
    }

    override fun onAdClosed() {
        when (mode) {
            0 -> super.onAdClosed()
            else -> synchronized(lock) {
                (delegate as AdListener?)?.onAdClosed()
            }
        }
    }

}
