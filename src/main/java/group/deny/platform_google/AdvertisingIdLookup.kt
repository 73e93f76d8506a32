/*
 * Reads the advertising id and the limit-ad-tracking flag on the IO dispatcher. A null id becomes
 * empty, and any exception yields an empty id with the flag false.
 */
package group.deny.platform_google

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import group.deny.platform_api.AdvertisingIdInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getAdvertisingIdInfo(context: Context): AdvertisingIdInfo = withContext(Dispatchers.IO) {
    try {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        AdvertisingIdInfo(
            info.id.orEmpty(),
            info.isLimitAdTrackingEnabled
        )
    } catch (e: Exception) {
        e.message
        AdvertisingIdInfo("", false)
    }
}
