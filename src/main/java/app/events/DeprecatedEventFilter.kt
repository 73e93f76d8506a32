/*
 * Keeps a process-wide list of deprecated app-event names, loaded from the fetched app settings,
 * and removes matching events from outgoing event lists. loadDeprecatedEvents parses the settings
 * JSON, putting fully deprecated event names into one set and events with deprecated parameters
 * into a list. filterDeprecatedEvents reads only the name set, and only while enabled is true.
 * Both methods stop at once once FensaTixHandler reports this class as crashed.
 */
package app.events

import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.FacebookSdk
import app.fensatix.FensaTixHandler
import org.json.JSONArray
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField
    var enabled = false
    @JvmField
    val deprecatedEvents: MutableList<DeprecatedEvent> = ArrayList()
    @JvmField
    val deprecatedEventNames: MutableSet<String> = HashSet()

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<AppEvent>) {
        // Once FensaTixHandler marks this class as crashed, filtering is skipped and the list
        // passes through unchanged.
        if (FensaTixHandler.isCrashed(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (enabled) {
                // Removal goes through the iterator, so the list can be changed while it is being
                // walked without a ConcurrentModificationException.
                val iterator = events.iterator()
                while (iterator.hasNext()) {
                    val event: AppEvent = iterator.next()
                    if (deprecatedEventNames.contains(event.getName())) {
                        iterator.remove()
                    }
                }
            }
        } catch (t: Throwable) {
            FensaTixHandler.recordCrash(DeprecatedEventFilter::class.java, t)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (FensaTixHandler.isCrashed(this)) {
            return
        }
        try {
            val settings: FetchedAppSettings? =
                FetchedAppSettingsManager.queryAppSettings(FacebookSdk.b(), false)
            if (settings != null) {
                val events: String? = settings.m
                if (events != null && events.length > 0) {
                    // The JSON is parsed before either collection is cleared, so a malformed
                    // string throws, is swallowed below, and leaves the previous lists in place.
                    val eventMap = JSONObject(events)
                    deprecatedEvents.clear()
                    deprecatedEventNames.clear()
                    for (key in eventMap.keys()) {
                        val restrictiveParams: JSONObject = eventMap.getJSONObject(key)
                        if (restrictiveParams == null) {
                            continue
                        }
                        val isDeprecatedEvent: Boolean =
                            restrictiveParams.optBoolean("is_deprecated_event")
                        // A key with is_deprecated_event true is filtered out as a whole event,
                        // and no parameter entry is made for it. For
                        // {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}}, "a"
                        // goes into the name set and "b" becomes a DeprecatedEvent.
                        if (isDeprecatedEvent) {
                            deprecatedEventNames.add(key)
                        } else {
                            val deprecatedParams: JSONArray? =
                                restrictiveParams.optJSONArray("deprecated_param")
                            // A key without a deprecated_param array still gets a DeprecatedEvent,
                            // with an empty parameter list.
                            var deprecatedParamsList: List<String> = ArrayList()
                            val event =
                                DeprecatedEvent()
                            event.key = key
                            event.params = deprecatedParamsList
                            if (deprecatedParams != null) {
                                deprecatedParamsList = Utility.i(deprecatedParams)
                                event.params = deprecatedParamsList
                            }
                            deprecatedEvents.add(event)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // swallow
        } catch (t: Throwable) {
            // Non-Exception throwables are handed to FensaTixHandler. Plain exceptions are
            // swallowed above.
            FensaTixHandler.recordCrash(this, t)
        }
    }
}
