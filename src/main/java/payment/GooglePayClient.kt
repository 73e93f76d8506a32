package payment

import android.content.Intent
import app.dispatch.Dispatcher
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryPurchasesParams
import group.deny.platform_api.payment.PaymentListener

/**
 * Billing state of BillingPaymentManager: the Play client, the product details fetched so far (by
 * product id), the acknowledgements still in flight (token to product id) and the listener that
 * gets results while the owner is started.
 */
class GooglePayClient(val billingClient: BillingClient) {
    val productDetailsCache = LinkedHashMap<String, ProductDetails>()
    val pendingAcks = LinkedHashMap<String, String>()
    var paymentListener: PaymentListener? = null

    /**
     * Asks the store for the purchases of one product type ("inapp" or "subs"); the answer goes to
     * the listener through Dispatcher's purchases callback.
     */
    fun queryByType(productType: String, flag: Boolean) {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        billingClient.queryPurchasesAsync(params, Dispatcher(productType, this, flag))
    }

    /**
     * Play Billing hands purchases to its listener, not to the activity, so an activity result
     * carries nothing for this client.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    /** Purchases completed while the screen was away are picked up when it comes back. */
    fun onResume() = queryByType("inapp", true)
}
