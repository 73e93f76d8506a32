// Stand-in for the Google Mobile Ads SDK's log level (ad services are not rebuilt).
package adsutil

object AdLog {
    @JvmField
    var level: Int = android.util.Log.INFO
}
