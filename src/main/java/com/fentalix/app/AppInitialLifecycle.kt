/*
 * Starts one attribution pass each time the observed lifecycle owner starts. It turns on
 * advertiser id collection, queues a pending attribution report on first open, and reads the
 * cold-start flag from the shared ActivityTracker. Each start creates a fresh UUID attribution id
 * and an AttributionSession, registers a HuntmobiW2aEvent listener in W2aTracker.listeners, and
 * tracks start_attribution with that id and its timing values. A coroutine on MainScope then asks
 * every registered listener to attribute, passing a DeepLinkAttributionHandler that carries the
 * elapsed-realtime start mark and the id into the completion events.
 */
package com.fentalix.app

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.facebook.FacebookSdk
import com.bumptech.glide.AppWorkFacade
import com.facebook.appevents.internal.AppGlobalHelpers
import com.elritix.common.lib_huntmobi.helper.HuntmobiHelper
import com.xm.analytics.SensorsAnalytics
import group.deny.app.analytics.HuntmobiW2aEvent
import group.deny.app.analytics.W2aTracker
import group.deny.attribution.bean.AttributionStatus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.provider3.ServiceLocator
import java.util.UUID

/**
 * Keeps the application so DeepLinkAttributionHandler can reach postDeeplink later through
 * lifecycle.application.
 */
class AppInitialLifecycle(val application: FentaLixApplication) :
    DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        // Enable the Facebook SDK's advertiser id collection; it is persisted if the SDK is
        // initialized, and initializes the SDK's settings otherwise.
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)

        // Record attribution status for the first open
        val isFirstOpen =
            ServiceLocator.provideTaskRepository().coreStore.preferences.getBoolean("is_first_open", true)
        if (isFirstOpen) {
            // The code of AttributionStatus.PENDING is sent as a string value under the
            // attribution_status key.
            val attributionStatus = AttributionStatus.PENDING.code.toString()
            AppWorkFacade.enqueueAdCovertReport(
                mapOf("attribution_status" to attributionStatus)
            )
        }

        // Double-checked creation: the outer check skips the lock once the tracker exists, and the
        // inner check stops two threads from both creating one.
        if (ActivityTracker.instance == null) {
            synchronized(ActivityTracker::class.java) {
                if (ActivityTracker.instance == null) {
                    ActivityTracker.instance = ActivityTracker()
                }
            }
        }
        val appState = ActivityTracker.instance!!
        val coldStart = appState.isColdStart

        // A new id on every onStart, so each start is tracked separately; the same id reaches
        // start_attribution and, through the session, complete_attribution and get_deeplink.
        val attributionId = UUID.randomUUID().toString()
        val attribution = AttributionSession(coldStart, attributionId)

        var seconds: Long = 0
        // On first open start_attribution_time stays 0. Otherwise it is the seconds since
        // AppGlobalHelpers.firstInstallTime(application), clamped to 0 when the wall clock gives a negative gap.
        if (!isFirstOpen) {
            val seconds1 =
                (System.currentTimeMillis() - AppGlobalHelpers.firstInstallTime(application)) / 1000L
            seconds = if (seconds1 >= 0) seconds1 else 0
        }
        // Elapsed realtime rather than wall-clock time, so the attribution_time computed in
        // DeepLinkAttributionHandler does not shift when the clock changes.
        val start = SystemClock.elapsedRealtime()
        val huntmobi = HuntmobiW2aEvent()
        val listeners = W2aTracker.listeners
        // Whether a later onStart adds another listener depends on how HuntmobiW2aEvent defines
        // equality; a contained listener keeps its earlier helper setup.
        if (!listeners.contains(huntmobi)) {
            listeners.add(huntmobi)
            huntmobi.htmW2a =
                HuntmobiHelper.getInstance().apply {
                    setApplication(application)
                    setDebugModel(false)
                    setCoreStore(ServiceLocator.store)
                }
        }

        SensorsAnalytics.track("start_attribution", JSONObject().apply {
            put("is_cold_start", coldStart)
            put("attribution_id", attributionId)
            put("start_attribution_time", seconds)
            put("is_first_open", isFirstOpen)
        })

        MainScope().launch {
            startHuntmobiInit(attribution, seconds, start, isFirstOpen)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {}

    /** Runs every tracker's attribution; a deferred deep link found goes to DeepLinkAttributionHandler. */
    private suspend fun startHuntmobiInit(attribution: AttributionSession, seconds: Long, start: Long, isFirstOpen: Boolean) {
        // One handler is shared by all listeners, so any deep link reported uses the same start
        // mark, session and start_attribution_time.
        val handler = DeepLinkAttributionHandler(start, attribution, this, seconds)
        for (listener in W2aTracker.listeners) {
            listener.attribution(isFirstOpen, handler)
        }
    }
}
