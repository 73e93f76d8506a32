/*
 * Reads whether the device limits ad tracking, away from the main thread, and saves the result as
 * the "is_allow_track" profile property through SensorsAnalytics.
 */
package com.xm.analytics

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

suspend fun putPushEnableAndAllowTrack(context: Context) {
    // Tracking counts as allowed unless ad tracking is limited; any failure counts as not allowed
    val trackAdvertisingStatus = withContext(Dispatchers.IO) {
        try {
            !AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
        } catch (e: Exception) {
            false
        }
    }
    try {
        val bundle = JSONObject()
        bundle.put("is_allow_track", trackAdvertisingStatus)
        // When sensorsDataApi is null, nothing is sent and no error is raised.
        SensorsAnalytics.sensorsDataApi?.profileSet(bundle)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}
