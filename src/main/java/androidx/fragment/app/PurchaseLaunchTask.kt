package androidx.fragment.app

import app.webbridge.JsBridge
import com.fentalix.app.ui.web.ExternalWebFragment
import org.json.JSONObject

/**
 * A web page's purchase request. Billing is a stand-in here, so no purchase flow starts: the page's
 * callback [functionId] hears at once that the product was not paid.
 */
class PurchaseLaunchTask(
    val bridge: JsBridge,
    val product: JSONObject,
    val allowNegative: Boolean,
    val functionId: String
) : Runnable {
    override fun run() {
        val fragment = bridge.host!!.target as ExternalWebFragment
        fragment.mDelegate.dispatchCallback(functionId, JSONObject().put("paid", false).put("product", product))
    }
}
