/*
 * Runs as a mapping step that asks the billing manager for product details, using the sku and
 * quantity held by the payment view model. The variant chosen by `kind` decides which ids are
 * queried and how the returned stream is mapped. Kinds 0 and above 1 return that mapped stream for
 * the caller to flatten or subscribe to. Kind 1 starts the query but returns Unit.
 */
package com.fentalix.app.ui.payment.dialog

import com.fentalix.app.MapperAdapter
import app.billing.BillingPaymentManager
import app.dispatch3.SwitchedFunction
import io.reactivex.Observable
import app.model.PurchaseProduct

// Queries product details for the payment dialog; [kind] selects the variant.
class PurchaseSyncFunction(
    val repository: BillingPaymentManager,
    val state: PaymentViewModel,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Swaps the argument order and fixes `kind` to 0, the list-of-products variant.
     */
    constructor(state: PaymentViewModel, repository: BillingPaymentManager) : this(repository, state, 0)

    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            val prds = it as List<PurchaseProduct>
            // A quantity of 4 ignores the incoming products and queries only `state.skuId`. Any
            // other quantity queries the id of every product in the list, so two products give a
            // two-id query, and an empty list gives an empty one.
            if (state.quantity == 4) {
                repository.queryProductDetails(arrayListOf(state.skuId)).map(CallbackAdapter(0, PaymentDialogHandler(state, 7)))
            } else {
                repository.queryProductDetails(prds.map { it.id }).map(CallbackAdapter(1, SwitchedFunction(24, prds, state)))
            }
        }
        1 -> {
            // Only checks that the input is a Boolean; a different type throws before any query is
            // made.
            it as Boolean
            repository.queryProductDetails(arrayListOf(state.skuId))
            // The query's return value is dropped, so the caller receives only Unit.
            Unit
        }
        else -> {
            // Any kind other than 0 or 1 lands here, so its input must be a single
            // PurchaseProduct.
            val product = it as PurchaseProduct
            repository.queryProductDetails(arrayListOf(state.skuId)).map(MapperAdapter(29, SwitchedFunction(23, product, state)))
        }
    }
}
