package com.fentalix.app.ui.payment.dialog

import app.billing.BillingPaymentManager
import app.dispatch3.SwitchedFunction
import io.reactivex.internal.operators.observable.o_2
import model.PurchaseProduct

// Queries product details for the payment dialog; [kind] selects the variant.
class PurchaseSyncFunction(
    val repository: BillingPaymentManager,
    val state: PaymentViewModel,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * This constructor fixes kind to 0.
     */
    constructor(state: PaymentViewModel, repository: BillingPaymentManager) : this(repository, state, 0)

    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            val prds = it as List<PurchaseProduct>
            // A quantity of 4 queries only the view model's skuId and ignores the incoming
            // products. Otherwise every product id is queried.
            if (state.quantity == 4) {
                o_2(
                    repository.queryProductDetails(arrayListOf(state.skuId)),
                    CallbackAdapter(0, PaymentDialogHandler(state, 7)),
                    2,
                )
            } else {
                o_2(
                    repository.queryProductDetails(prds.map { it.id }),
                    CallbackAdapter(1, SwitchedFunction(24, prds, state)),
                    2,
                )
            }
        }
        1 -> {
            it as Boolean
            // The query result is not used, and the Boolean input is ignored. The branch returns
            // Unit.
            repository.queryProductDetails(arrayListOf(state.skuId))
            Unit
        }
        else -> {
            // The input product goes to the follow-up function along with the state, while the
            // query still uses only skuId.
            val product = it as PurchaseProduct
            o_2(
                repository.queryProductDetails(arrayListOf(state.skuId)),
                MapperAdapter(29, SwitchedFunction(23, product, state)),
                2,
            )
        }
    }
}
