// Stand-in for the Google Mobile Ads SDK's utility holder (ad services are not rebuilt): the shared helper instance.
package adsutil

class AdUtil {
    companion object {
        @JvmField
        val helper = AdUtil()
    }
}
