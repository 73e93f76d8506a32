/*
 * Handles a deep link found by a tracker's attribution, reports it twice to SensorsAnalytics and
 * passes it on to the application. It appends the session's cold-start flag and attribution id as
 * _sa_ query parameters, copies every query parameter into a map, and adds derived
 * media_external_id, media_source, isColdStart and attributionId keys. complete_attribution
 * reports the ndl_ ids with timing, and get_deeplink reports the link with p2, p4 and p6
 * fallbacks. Finally it calls W2aTracker.updateUserInfo and posts the extended URI.
 */
package com.fentalix.app

import android.net.Uri
import android.os.SystemClock
import com.xm.analytics.SensorsAnalytics
import group.deny.app.analytics.W2aTracker
import org.json.JSONObject

/**
 * A function object taking a Uri, so it can be handed to each listener's attribution call as the
 * callback.
 */
class DeepLinkAttributionHandler(
    val startElapsedTime: Long,
    val attribution: AttributionSession,
    val lifecycle: AppInitialLifecycle,
    val startAttributionTime: Long
) :
    (Uri) -> Unit {
    override fun invoke(deepLinkData: Uri): Unit {
        // Whole seconds since startElapsedTime, truncated: 4999 ms gives 4.
        val seconds = (SystemClock.elapsedRealtime() - startElapsedTime) / 1000L
        val uriWithParams = deepLinkData.buildUpon()
            .appendQueryParameter("_sa_is_cold_start", attribution.isColdStart.toString())
            .appendQueryParameter("_sa_attribution_id", attribution.attributionId)
            .build()
        // Each distinct name maps to the value getQueryParameter returns for it, or to an empty
        // string when that is null.
        val extras = uriWithParams.queryParameterNames.associateWith {
            uriWithParams.getQueryParameter(it) ?: ""
        }.toMutableMap()
        extras["media_external_id"] = uriWithParams.getQueryParameter("ddl_media_external_id") ?: ""
        // Stored under media_source and read back below as ndl_media_source for get_deeplink.
        extras["media_source"] = uriWithParams.getQueryParameter("ndl_pid") ?: ""
        extras["isColdStart"] = attribution.isColdStart.toString()
        extras["attributionId"] = attribution.attributionId

        // These reads have no fallback, so a missing ndl_ key is reported as an empty string in
        // complete_attribution.
        val ndl_campaign_id = extras["ndl_campaign_id"] ?: ""
        val ndl_adset_id = extras["ndl_adset_id"] ?: ""
        val ndl_ad_id = extras["ndl_ad_id"] ?: ""
        val ddl_media_external_id = extras["ddl_media_external_id"] ?: ""


        SensorsAnalytics.track("complete_attribution", JSONObject().apply {
            put("is_cold_start", attribution.isColdStart)
            put("attribution_id", attribution.attributionId)
            put("start_attribution_time", startAttributionTime)
            put("attribution_time", seconds)
            put("adj_campaign_id", ndl_campaign_id)
            put("adj_adset_id", ndl_adset_id)
            put("adj_ad_id", ndl_ad_id)
            put("ddl_media_external_id", ddl_media_external_id)
        })

        // Here a missing ndl_ id falls back to p2, p6 or p4: a link with only p2=7 reports
        // ndl_campaign_id 7 in get_deeplink but an empty adj_campaign_id in complete_attribution.
        val ndl_campaign_id_str = extras["ndl_campaign_id"] ?: (extras["p2"] ?: "")
        val ndl_ad_id_str = extras["ndl_ad_id"] ?: (extras["p6"] ?: "")
        val ndl_adset_id_str = extras["ndl_adset_id"] ?: extras["p4"].orEmpty()
        val ndl_act_id = extras["ndl_act_id"] ?: ""
        val ndl_media_source = extras["media_source"] ?: ""
        val ndl_book_id = extras["ndl_book_id"] ?: ""
        val adjust_campaign_id = extras["adj_campaign"] ?: ""
        val adjust_adgroup_id = extras["adj_adgroup"] ?: ""
        val adjust_creative_id = extras["adj_creative"] ?: ""
        // isColdStart was stored as text, so it is turned back into a Boolean; toBoolean is true
        // only for "true", ignoring case.
        val attributionInfo_isColdStart = extras["isColdStart"] ?: "false"
        val attributionInfo_attributionId = extras["attributionId"] ?: ""
        val ddl_media_external_id_privite = extras["ddl_media_external_id"] ?: ""

        SensorsAnalytics.track("get_deeplink", JSONObject().apply {
            put("is_cold_start", attributionInfo_isColdStart.toBoolean())
            put("attribution_id", attributionInfo_attributionId)
            put("deep_link_time", seconds)
            put("ndl_act_id", ndl_act_id)
            put("ndl_media_source", ndl_media_source)
            put("deeplink_type", "huntmobi")
            put("ndl_campaign_id", ndl_campaign_id_str)
            put("ndl_ad_id", ndl_ad_id_str)
            put("book_id", ndl_book_id)
            put("ndl_adset_id", ndl_adset_id_str)
            put("adj_campaign_id", adjust_campaign_id)
            put("adj_adset_id", adjust_adgroup_id)
            put("adj_ad_id", adjust_creative_id)
            put("from_scheme_url", false)
            put("ddl_media_external_id", ddl_media_external_id_privite)
        })
        // Runs after both events are tracked; the URI posted carries the added _sa_ parameters,
        // not the extras map.
        W2aTracker.updateUserInfo("Facebook")
        lifecycle.application.postDeeplink(uriWithParams)
    }
}
