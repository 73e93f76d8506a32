/*
 * Builds the parameter Bundle for one batch of app events. The event type and application ID are
 * always included, plus a JSON array of events for CUSTOM_APP_EVENTS. Each function first returns
 * null if FensaTixHandler flags this class as crashing, and records any Throwable with it instead
 * of rethrowing. toJsonArray removes deprecated events, then removes implicit events unless the
 * application's settings allow them.
 */
package appevents.dispatch

import android.os.Bundle
import app.fensatix.FensaTixHandler
import app.events.DeprecatedEventFilter
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.EventType
import com.facebook.internal.d0_2
import com.facebook.internal.f0
import org.json.JSONArray

object AppEventBundler {
    @JvmStatic
    fun buildParameters(
        eventType: EventType,
        applicationId: String?,
        appEvents: List<AppEvent>
    ): Bundle? {
        if (FensaTixHandler.isCrashing(AppEventBundler::class.java)) return null
        try {
            val parameters = Bundle()
            parameters.putString("event", eventType.toString())
            parameters.putString("app_id", applicationId)

            // An empty event array gives null instead of a Bundle without events. A null array
            // from toJsonArray fails the !! check and is recorded as a crash.
            if (EventType.CUSTOM_APP_EVENTS == eventType) {
                val jsonArray = toJsonArray(applicationId, appEvents)
                if (jsonArray!!.length() == 0) return null
                parameters.putString("custom_events", jsonArray.toString())
            }
            return parameters
        } catch (e: Throwable) {
            FensaTixHandler.recordCrash(AppEventBundler::class.java, e)
            return null
        }
    }

    fun toJsonArray(applicationId: String?, appEvents: List<AppEvent>): JSONArray? {
        if (FensaTixHandler.isCrashing(this)) return null
        try {
            val result = JSONArray()
            // The deprecation filter works on this copy, so the caller's list is never passed to
            // it.
            val events = appEvents.toMutableList()

            DeprecatedEventFilter.filterDeprecatedEvents(events)

            var includeImplicitEvents = false
            if (!FensaTixHandler.isCrashing(this)) {
                try {
                    // If the settings lookup throws, the failure is recorded and implicit events
                    // stay excluded.
                    val queryAppSettings: d0_2? = f0.k(applicationId, false)
                    if (queryAppSettings != null) {
                        includeImplicitEvents = queryAppSettings.a
                    }
                } catch (e: Throwable) {
                    FensaTixHandler.recordCrash(this, e)
                }
            }

            for (event in events) {
                // Explicit events are always kept; an implicit event is kept only when
                // includeImplicitEvents is true.
                if (event.isImplicit && !(event.isImplicit && includeImplicitEvents)) {
                    continue
                }
                result.put(event.jsonObject)
            }
            return result
        } catch (e: Throwable) {
            FensaTixHandler.recordCrash(this, e)
            return null
        }
    }
}
