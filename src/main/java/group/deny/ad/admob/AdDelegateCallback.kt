/*
 * Sends one event object to an AdDelegateFragment's listeners, with the handling chosen by the
 * mode fixed at construction. Each mode casts obj to the type it expects, so a caller must pair a
 * mode with the matching payload or the cast throws ClassCastException. Two modes act beyond the
 * listeners. Mode 2 and mode 5 may call AdManager.refresh(), and mode 3 hands the AdConfig to the
 * fragment's adViewModel.loadIfNeeded.
 */
package group.deny.ad.admob

import adconfig.AdConfigResult
import app.ads.AdConfig
import android.text.format.DateUtils
import group.deny.ad.manager.AdManager
import kotlin.Pair

class AdDelegateCallback(
    private val fragment: AdDelegateFragment,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (mode) {
            0 -> {
                val (type, state) = obj as Pair<*, *>
                fragment.listeners.forEach {
                    it.onPageLoadingChanged(type as String, state as LoadingState)
                }
            }

            1 -> fragment.notifyPageVisible(obj as String)
            2 -> {
                val pageEvent = obj as AdConfigResult
                var pageType = pageEvent.code
                // A code of 0 falls back to subCode when that is non-zero. For example, code 0
                // with subCode 7 reports 7, and code 0 with subCode 0 reports 0.
                if (pageType == 0) {
                    val fallback = pageEvent.subCode
                    if (fallback != 0) {
                        pageType = fallback
                    }
                }
                fragment.listeners.forEach {
                    it.onPageChanged(pageType, pageEvent.message)
                }
                if (pageEvent.needRefresh) {
                    AdManager.refresh()
                }
            }

            3 -> {
                val event = obj as AdConfig
                val viewModel = fragment.adViewModel
                viewModel.loadIfNeeded(event)
            }

            4 -> {
                obj as LoadingState
                // Listeners take no action for this event.
                fragment.listeners.forEach { }
            }

            5 -> {
                obj as Boolean
                val data = fragment.adViewModel.configMap()
                // Refreshes when the source's update time is not on the current day, and this
                // happens before listeners get the config map read above.
                if (!DateUtils.isToday(fragment.viewModel.source.getUpdateTime())) {
                    AdManager.refresh()
                }
                fragment.listeners.forEach {
                    it.onDataLoaded(data)
                }
            }

            6 -> {
                val (type, state) = obj as Pair<*, *>
                fragment.listeners.forEach {
                    it.onLoadingStateChanged(type as String, state as LoadingState)
                }
            }

            else -> {
                // Any mode outside 0 to 6 is handled the same way as mode 0.
                val (type, state) = obj as Pair<*, *>
                fragment.listeners.forEach {
                    it.onPageLoadingChanged(type as String, state as LoadingState)
                }
            }
        }
    }
}
