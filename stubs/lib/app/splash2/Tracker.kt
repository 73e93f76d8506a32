// Stand-in for the Huntmobi web-to-app attribution SDK (its tracker, settings and result callback), which no
// registry serves. An ad-attribution service: nothing is sent and no attribution ever arrives; the ids, names and
// the application context handed to it are only kept.
package app.splash2

import android.content.Context
import android.net.Uri
import org.json.JSONObject

/** Told the attribution result. */
interface AttributionCallback {
    fun onSuccess(mParams: JSONObject?)
}

class Tracker private constructor() {
    private var trackId = ""
    private var installId = ""
    private var appName = ""
    val deviceTrackId: String get() = trackId
    var started = false
    var adsIdReady = false

    fun setAppName(name: String) {
        appName = name
    }

    fun setDeviceTrackId(id: String?) {
        trackId = id ?: ""
    }

    fun setInstallId(id: String?) {
        installId = id ?: ""
    }

    fun setUserData(facebookId: String?, googleAdId: String?, firstName: String?, lastName: String?, country: String?) {}

    /** No attribution server: the callback is never told a result. */
    fun attribute(appName: String, callback: AttributionCallback) {}

    fun startDeepLinkAttribution(deepLink: Uri?, callback: AttributionCallback?) {}

    /** Events are not sent anywhere. */
    fun track(event: Any?) {}

    fun continueInit() {}

    /** Hands the callback the attribution data held, when there is any. */
    fun notifyCallback(callback: AttributionCallback?) {
        val data = attributionData ?: return
        callback?.onSuccess(data)
    }

    companion object {
        private val instance = Tracker()

        @JvmField
        var appContext: Context? = null

        @JvmField
        var attributionData: JSONObject? = null

        @JvmField
        var attributionCallback: AttributionCallback? = null

        @JvmField
        var referrer: String? = null

        /** The one tracker; it keeps the application context of the first caller that has one. */
        @JvmStatic
        fun getInstance(context: Context?): Tracker {
            if (appContext == null) appContext = context?.applicationContext
            return instance
        }

        @JvmStatic
        fun log(tag: String, message: String?, error: Throwable?) {}

        @JvmStatic
        fun deliverAttribution(callback: AttributionCallback, data: JSONObject) = callback.onSuccess(data)
    }
}

/** The SDK's settings: the debug flag and the application context. */
class SdkConfig private constructor(val context: Context) {
    var debugMode = false

    companion object {
        private var instance: SdkConfig? = null

        @JvmStatic
        fun getInstance(context: Context?): SdkConfig =
            instance ?: SdkConfig(context!!.applicationContext).also { instance = it }

        /** No log server: a version log is never sent, so it stays pending. */
        @JvmStatic
        fun sendVersionLog(config: SdkConfig, data: String): Boolean = false
    }
}
