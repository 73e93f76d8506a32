package app.framework.common.ui.reader_group.payment

import app.billing.BillingPaymentManager
import payment.PendingPurchase

/**
 * Kind 0: the store's owned but unacknowledged purchases; each one is acknowledged, so the product
 * can be bought again.
 */
class RestorePurchaseAction(val client: BillingPaymentManager, val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        for (purchase in value as List<*>) {
            purchase as PendingPurchase
            client.acknowledgePurchase(purchase.purchaseToken, purchase.productId)
        }
        return Unit
    }
}
