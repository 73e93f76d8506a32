package androidx.fragment.app

import androidx.core.os.bundleOf
import app.webbridge.JsBridge
import billing.PaymentClientFactory
import com.fentalix.app.ui.payment.dialog.DirectPaymentFragment
import com.fentalix.app.ui.web.ExternalWebFragment
import org.json.JSONObject
import store.channel.StoreChannels

/**
 * A web page's purchase request: the page's product (its "id") is bought on the app's store channel through
 * [DirectPaymentFragment], shown over the page with its own billing manager. Once the purchase is verified, the
 * page's callback [functionId] hears of it through the page's purchase receiver, which finds it under the product.
 */
class PurchaseLaunchTask(
    val bridge: JsBridge,
    val product: JSONObject,
    val allowNegative: Boolean,
    val functionId: String
) : Runnable {
    override fun run() {
        val fragment = bridge.host!!.target as ExternalWebFragment
        val productId = product.optString("id")
        fragment.extraHeaders[productId] = functionId
        val channel = StoreChannels.channelNames[0]
        val payment = DirectPaymentFragment()
        val managers = PaymentClientFactory.create(fragment.requireContext(), payment, listOf(channel))
        managers.values.forEach(payment.lifecycle::addObserver)
        payment.arguments = bundleOf(
            "sku_id" to productId,
            "channel_code" to channel,
            "order_id" to product.optString("order_id"),
            "source" to fragment.pageSource,
            "entry_point" to "h5",
            "channel_info_map" to HashMap(managers)
        )
        payment.show(fragment.childFragmentManager, "PaymentDialogFragment")
    }
}
