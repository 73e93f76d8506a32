/*
 * Starts billing queries through a BillingPaymentManager, with the index choosing what invoke
 * does. Indices 1 and 2 take a PurchaseProduct list, query product details for its ids, and return
 * an Observable that maps those details back onto the products. Every other index starts an
 * "inapp" query through billingState and returns Unit.
 */
package app.framework.common.ui.reader_group.payment

import app.billing.BillingPaymentManager
import com.fentalix.app.ui.payment.PaymentActionAdapter
import io.reactivex.Observable
import app.dispatch3.ActionDispatcher
import app.model.PurchaseProduct

class ProductFetchFunction(
    val billingPaymentManager: BillingPaymentManager,
    val index: Int
) : Function1<Any?, Any?> {

    /**
     * vm is not stored, and this constructor always selects index 1.
     */
    constructor(vm: PaymentViewModel, billingPaymentManager: BillingPaymentManager) : this(billingPaymentManager, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        when (index) {
            0 -> {
                // Index 0, index 3 and any other index outside 1 and 2 only query the "inapp"
                // purchases through billingState.
                billingPaymentManager.billingState.queryByType("inapp", true)
            }
            1 -> {
                // ArrayList(...) copies the input, so later changes to the caller's list do not
                // affect the mapping.
                val products = ArrayList(p1 as List<PurchaseProduct>)
                val productIds = products.map { product -> product.id }
                val skuDetails = billingPaymentManager.queryProductDetails(productIds)
                // SkuMapFunction index 1 gives each product the detail that has the same id, or
                // null if none came back.
                val mapper = PaymentDispatcher(SkuMapFunction(products, 1), 12)
                return skuDetails.map(mapper)
            }
            2 -> {
                val products = p1 as List<PurchaseProduct>
                val productIds = products.map { product -> product.id }
                val skuDetails = billingPaymentManager.queryProductDetails(productIds)
                // Unlike branch 1, this branch passes the caller's list itself rather than a copy.
                val mapper = PaymentActionAdapter(13, ActionDispatcher(products, 12))
                return skuDetails.map(mapper)
            }
            3 -> {
                billingPaymentManager.billingState.queryByType("inapp", true)
            }
            else -> {
                billingPaymentManager.billingState.queryByType("inapp", true)
            }
        }
        // Only the query branches reach this line.
        return Unit
    }
}
