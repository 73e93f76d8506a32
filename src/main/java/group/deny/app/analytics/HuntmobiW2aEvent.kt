/*
 * Adapts a helper to the AnalyticsTracker interface. It turns the helper's conversion data into a
 * deferred deep-link URI for the caller, and forwards user-info, cart and purchase events to it
 * unchanged apart from null defaults. The attribution call registers the conversion listener first
 * and only then calls init. htmW2a must be assigned before any method runs.
 */
package group.deny.app.analytics

import android.net.Uri
import androidx.core.net.toUri
import com.elritix.common.lib_huntmobi.helper.HuntmobiHelper
import group.deny.attribution.bean.AttributionDeepLinkRoute
import group.deny.attribution.bean.AttributionStatus
import group.deny.fentalix.common.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class HuntmobiW2aEvent : AnalyticsTracker {

    /**
     * Lateinit: reading it before assignment throws UninitializedPropertyAccessException, so every
     * method here depends on it being set first.
     */
    lateinit var htmW2a: HuntmobiHelper

    override suspend fun attribution(firstOpen: Boolean, callback: ((Uri) -> Unit)?) {
        // coroutineScope makes attribution return only after init has returned on the IO
        // dispatcher; the callback runs from the listener, not from this coroutine.
        coroutineScope {
            launch(Dispatchers.IO) {
                htmW2a.setOnConversionDataResultListener { result ->
                    // The helper hands over its conversion data map. A missing key gives the
                    // string "null" here, which is why the check below rejects it.
                    val data = result as Map<*, *>
                    val dlp = data["deep_link_value"].toString()
                    val did = data["dtid"].toString()
                    // Forward the deferred deep link, tagged with the attribution details
                    if (dlp.isNotEmpty() && dlp != "null") {
                        val uri = dlp.toUri()

                        // buildUpon keeps the link's existing path and query and appends the
                        // tracking parameters after them.
                        val builder = uri.buildUpon()
                            .appendQueryParameter("ddl_type", "15000")
                            .appendQueryParameter("ddl_callback_type", "attribution")
                        val link = app.deeplink.findRoute(uri.pathSegments)
                        // ddl_work_type is added only when a route matched the link's path and
                        // that route has a non-null work type.
                        link?.workType?.let { workType ->
                            builder.appendQueryParameter("ddl_work_type", workType)
                        }
                        val w2aUri = builder
                            .appendQueryParameter(
                                "attribution_status", AttributionStatus.ATTRIBUTED_WITH_AD_INFO.code.toString()
                            )
                            .build()

                        callback?.invoke(w2aUri)
                    }
                }
                // Called after the listener is set, passing firstOpen and AppConfig.gaid through.
                htmW2a.init("YOUR_HUNTMOBI_APP_ID", firstOpen, AppConfig.gaid)
            }
        }
    }

    /**
     * A null type is sent as an empty string.
     */
    override fun updateUserInfo(country: String, type: String?, faceBookId: String, email: String?, firstName: String?, lastName: String?) =
        htmW2a.updateUserInfo(country, type ?: "", faceBookId, email, firstName, lastName)

    override fun addToCart(price: Float, bookId: String) = htmW2a.addToCart(price, bookId)

    /**
     * A null currency becomes "USD" and a null purchaseType becomes an empty string.
     */
    override fun logPurchase(amount: Float, currency: String?, bookId: String, purchaseType: String?) =
        htmW2a.logPurchase(amount, currency ?: "USD", bookId, purchaseType ?: "")
}
