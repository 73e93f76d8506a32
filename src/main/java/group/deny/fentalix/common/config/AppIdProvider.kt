package group.deny.fentalix.common.config

import android.content.Context
import com.appsflyer.AppsFlyerLib

/** The ids the workers send to the server: the device id and the attribution SDK's app id. */
object AppIdProvider {
    /** The advertising id, or the stored identity id when there is none. */
    suspend fun getDeviceId(context: Context): String = Identity.getGaid(context)

    /** The attribution SDK's id of this install; null before it has one. */
    fun getAppId(context: Context): String? = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
}
