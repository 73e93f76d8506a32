// Stand-in for the Google Mobile Ads SDK's service registry (ad services are not rebuilt): the shared instance and its utilities.
package adservices

import adsutil.AdUtil

class AdServices {
    @JvmField
    val adUtil = AdUtil.helper

    companion object {
        @JvmField
        val instance = AdServices()
    }
}
