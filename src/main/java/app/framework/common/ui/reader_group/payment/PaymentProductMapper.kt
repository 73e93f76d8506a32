package app.framework.common.ui.reader_group.payment

import app.model.PurchaseProduct

/**
 * Turns the server's pay info of [product] (the product as the server has it now) into the
 * store's details of it: the view model's Google Play client, else its first client, queries it
 * the way ProductFetchFunction index 1 does.
 */
class PaymentProductMapper(val viewModel: PaymentViewModel, val product: PurchaseProduct) : (Any?) -> Any? {
    override fun invoke(payInfo: Any?): Any? {
        val managers = viewModel.billingManagers
        val manager = managers["googleplay"] ?: managers.values.first()
        return ProductFetchFunction(manager, 1).invoke(listOf(payInfo as PurchaseProduct? ?: product))
    }
}
