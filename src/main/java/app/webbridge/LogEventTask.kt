/*
 * Handles posted logEvent and showAd calls on the main thread. For action 0, page holds the event
 * name and functionId holds its JSON parameters; action 1 carries the showAd arguments. For the
 * purchase event, the task checks the amount and currency, may complete a pending analytics
 * purchase, records the purchase and sends two local broadcasts so other screens can react.
 */
package app.webbridge

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fentalix.app.ui.web.ExternalWebFragment
import com.xm.analytics.SensorsAnalytics
import group.deny.app.analytics.W2aTracker

class LogEventTask(
    val bridge: JsBridge,
    val page: String,
    val functionId: String,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val host = bridge.host!!
                val bundle = JsBridge.parseBundle(functionId)
                val fragment = host.target as ExternalWebFragment
                val source = fragment.pageSource
                // Every value is stringified, and a missing value maps to an empty string.
                val params = bundle.keySet().associateWith { bundle[it]?.toString() ?: "" }
                if (page == "purchase") {
                    // For example, {"amount":"9.99"} gives amount 9.99f and currency USD. A
                    // non-numeric amount or a currency that is not three characters long skips all
                    // tracking and broadcasts.
                    val amount = params["amount"]?.toFloatOrNull()
                    val currency = params["currency"] ?: "USD"
                    if (amount != null && currency.length == 3) {
                        // Completes the pending purchase when its recorded value matches this amount
                        val pendingPurchase = SensorsAnalytics.pendingPurchase
                        if (pendingPurchase != null) {
                            try {
                                // The comparison uses exact Float equality; a recorded value of
                                // another type makes the cast throw, and the exception is
                                // swallowed.
                                if ((pendingPurchase.get("purchase_value") as Float) == amount) {
                                    SensorsAnalytics.trackPurchaseComplete(null, true)
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                        W2aTracker.logPurchase(amount, currency, source, "")
                        // The sender extra carries this fragment's hash code so receivers can tell
                        // which page caused the refresh. LocalBroadcastManager keeps one instance
                        // per application, so both broadcasts go through the same manager.
                        LocalBroadcastManager.getInstance(fragment.requireContext().applicationContext).sendBroadcast(
                            Intent("elritix.intent.action.ACTION_H5_REFRESH").putExtra("sender", fragment.hashCode())
                        )
                        LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                    }
                }
            }
            else -> {
                bridge.host!!
            }
        }
    }
}
