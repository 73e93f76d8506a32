/*
 * Queries billing product details for the ids in purchaseProducts and maps the resulting
 * Observable into SkuWrapper lists through SkuMapFunction. The invoke argument is ignored, so
 * PaymentFlowFunction can run this once per billing-status emission. The index chooses the wrapper
 * and the join: 0 uses ActionDispatcher 28 with join 0, 1 uses PaymentActionAdapter 14 with join
 * 2, and any other index uses PaymentDialogAdapter 28 with join 3.
 */
package app.framework.common.ui.reader_group.payment

import app.framework.common.ui.reader_group.ActionDispatcher
import app.billing.BillingPaymentManager
import com.fentalix.app.ui.payment.PaymentActionAdapter
import com.fentalix.app.ui.payment.dialog.PaymentDialogAdapter
import io.reactivex.Observable
import app.model.PurchaseProduct

class SkuQueryFunction(
    val billingPaymentManager: BillingPaymentManager,
    val purchaseProducts: ArrayList<PurchaseProduct>,
    val index: Int
) : Function1<Any?, Any?> {

    override fun invoke(it: Any?): Any {
        // Each invoke calls queryProductDetails again, so every upstream item starts a fresh
        // query.
        return when (index) {
            0 -> {
                // Ids keep product order, and duplicates are kept.
                val productIds = purchaseProducts.map { product -> product.id }
                val skuDetails = billingPaymentManager.queryProductDetails(productIds)
                skuDetails.map(ActionDispatcher(28, SkuMapFunction(purchaseProducts, 0)))
            }
            1 -> {
                val productIds = purchaseProducts.map { product -> product.id }
                val skuDetails = billingPaymentManager.queryProductDetails(productIds)
                skuDetails.map(PaymentActionAdapter(14, SkuMapFunction(purchaseProducts, 2)))
            }
            else -> {
                val productIds = purchaseProducts.map { product -> product.id }
                val skuDetails = billingPaymentManager.queryProductDetails(productIds)
                skuDetails.map(PaymentDialogAdapter(28, SkuMapFunction(purchaseProducts, 3)))
            }
        }
    }
}
