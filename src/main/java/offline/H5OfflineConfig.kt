package offline

import android.content.Context

/** What the offline H5 package check needs; FentaLixApplication fills it at start. */
object H5OfflineConfig {
    var versionName: String? = null
    var context: Context? = null
    var offlineDir: String = ""
    var upgradeHostUrl: String = ""
    val hostSet: MutableSet<String> = LinkedHashSet()
    var userAgent: String = ""
    var deviceId: String = ""
    var lang: String = ""
    var timeZone: String = ""
    var operatorInfo: String = ""
    var cookieDomain: String = ""
}
