package group.deny.platform_api

import android.content.Context

/** A push platform, registered in PlatformManager.platforms under its name (e.g. "Google"). */
interface Platform {
    /** Subscribes this device to the platform's topics. */
    fun subscribeTopics()

    /** Fetches this device's push token and hands it to [callback]. */
    fun fetchToken(context: Context, callback: (String) -> Unit)
}

/** The app's push platforms (MainActivity also knew it as PlatformRegistry). */
object PlatformManager {
    val platforms = LinkedHashMap<String, Platform>()

    /** Asks every platform for its push token and hands each token to [callback]. */
    fun init(context: Context, callback: (String) -> Unit) {
        for (platform in platforms.values) {
            platform.fetchToken(context, callback)
        }
    }
}
