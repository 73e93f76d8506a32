/*
 * Runs one of several payment-dialog callbacks against a shared PaymentViewModel, with the
 * constructor index fixing which branch runs on every call. Some branches only push results into
 * the view model's subjects (stateSubject, messageSubject, errorSubject, resultSubject,
 * eventSubject, retrySubject). Others build a value for the stream that calls them: a
 * purchase-verification stream or a list of SkuWrapper. All branches read the view model's skuId,
 * quantity, price and currencyCode at call time, so those must be set before the stream emits.
 * Quantity 4 replaces the fetched products with one FUELBAG product built from the dialog's own
 * values, in two separate branches.
 */
package com.fentalix.app.ui.payment.dialog

import app.framework.common.ui.reader_group.payment.OrderReceiptFunction
import app.framework.common.ui.reader_group.payment.SkuQueryFunction
import app.payment.PurchaseInfo
import com.elritix.data.PaymentRepository
import app.payment.SkuItem
import com.fentalix.app.ui.feedback.submit.FeedbackMapper as FeedbackSubmitFunctions
import com.fentalix.app.ui.library.LibraryCallbackDispatcher
import com.fentalix.app.ui.payment.CompleteOrder
import com.fentalix.app.ui.payment.SkuWrapper
import app.model.PurchaseProduct
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import model.ChannelProducts
import app.model.PurchaseProduct as Product
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.SuccessState

/**
 * Handles the payment dialog's stream callbacks; [index] selects which one.
 */
class PaymentDialogHandler(
    val viewModel: PaymentViewModel,
    val index: Int
) : (Any?) -> Any? {

    /**
     * Branches 0, 1, 2, 3 and 6 only have side effects and fall through to return Unit, while 4, 5
     * and 7 return their result. Any index outside 0 to 7 takes the else branch. Each branch casts
     * value without checking, so a value of the wrong type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        when (index) {
            0 -> {
                // Only the List itself is checked by the cast. Elements are cast when used, and an
                // empty list saves nothing.
                val prices = value as List<PurchaseInfo>
                prices.forEach {
                    // Each purchase is stored by its productId and purchaseToken, one repository
                    // call per element.
                    PaymentRepository.savePurchaseRecordToDatabase(viewModel.paymentRepository, it.productId, it.purchaseToken)
                }
            }
            1 -> {
                val error = value as Throwable
                // The throwable becomes an ErrorResource, with both its code and its message
                // derived from the same error.
                viewModel.stateSubject.onNext(
                    ComponentResource<Any>(
                        ErrorResource(
                            code = androidx.room.util.SharedHelpers.errorCode(error, error),
                            message = androidx.room.util.SharedHelpers.errorDescription("desc", error)
                        )
                    )
                )
            }
            2 -> {
                val resource = value as ComponentResource<*>
                viewModel.messageSubject.onNext(resource)
            }
            3 -> {
                // The incoming value is ignored, and the repository's current purchase records are
                // emitted instead.
                viewModel.errorSubject.onNext(viewModel.paymentRepository.getPurchaseRecords())
            }
            4 -> {
                val order = value as CompleteOrder
                val packageName = order.packageName
                // The order is stored as the listener before verification starts, so it is set
                // even if verification later fails.
                viewModel.listener = order
                val repository = viewModel.paymentRepository
                // This is a substring match, so any channel string containing "huawei" takes this
                // path. Only this call also passes the channel.
                return if (order.channel.contains("huawei")) {
                    repository.verifyPurchaseForOrder(
                        packageName,
                        order.sku,
                        order.purchaseToken,
                        order.orderId,
                        viewModel.userId,
                        order.channel
                    ).map(PaymentDialogAdapter(0, OrderReceiptFunction(order, 6)) as Function<Any, Any>)
                        .onErrorReturn(LibraryCallbackDispatcher(8) as Function<Throwable, Any>)
                } else {
                    // In both paths, onErrorReturn turns a verification failure into a value from
                    // LibraryCallbackDispatcher, so the returned stream ends normally instead of
                    // with an error.
                    repository.verifyPurchase(
                        packageName,
                        order.sku,
                        order.purchaseToken,
                        order.orderId,
                        viewModel.userId
                    ).map(PaymentDialogAdapter(2, OrderReceiptFunction(order, 7)) as Function<Any, Any>)
                        .onErrorReturn(LibraryCallbackDispatcher(9) as Function<Throwable, Any>)
                }
            }
            5 -> {
                val products = value as List<Product>
                val quantity = viewModel.quantity
                val sid = viewModel.skuId
                // Quantity 4 uses a single fuel bag product built from the dialog's own values
                return if (quantity == 4) {
                    ArrayList<SkuWrapper>().apply {
                        add(
                            SkuWrapper(
                                Product(
                                    sid,
                                    (viewModel.price.toFloat() * 100).toInt(),
                                    viewModel.currencyCode,
                                    PurchaseProduct.ProductType.FUELBAG
                                ),
                                null
                            )
                        )
                    }
                } else {
                    // A blank skuId keeps every product. Otherwise only products with that id are
                    // kept: skuId "a" with products "a" and "b" yields one wrapper.
                    products.map {
                        SkuWrapper(it, null)
                    }.filterTo(ArrayList()) {
                        sid.isBlank() || it.product.id == sid
                    }
                }
            }
            6 -> {
                val resource = value as ComponentResource<*>
                viewModel.resultSubject.onNext(resource)
            }
            7 -> {
                val id = viewModel.skuId
                val skuItems = value as List<SkuItem>
                // If two items share an id, toMap keeps the last one.
                val itemsById = skuItems.map { it.id to it }.toMap()
                // The price is scaled by 100 and truncated toward zero: a price of 2.5 gives 250.
                val product = Product(
                    id,
                    (viewModel.price.toFloat() * 100).toInt(),
                    viewModel.currencyCode,
                    PurchaseProduct.ProductType.FUELBAG
                )
                return ArrayList<SkuWrapper>().apply {
                    // If no SkuItem has the dialog's id, the wrapper gets null as its second
                    // argument.
                    add(SkuWrapper(product, itemsById[id]))
                }
            }
            else -> {
                // Any index other than 0 to 7 lands here, and value must be ChannelProducts.
                val tags = value as ChannelProducts
                val targets = tags.channels
                val viewModel1 = viewModel
                val sid = viewModel1.skuId
                // With quantity 4 this list always holds one product. The branch at 177 is then
                // skipped and the non-empty path at 196 runs.
                val products = if (viewModel1.quantity == 4) {
                    arrayListOf(
                        Product(
                            sid,
                            (viewModel1.price.toFloat() * 100).toInt(),
                            viewModel1.currencyCode,
                            PurchaseProduct.ProductType.FUELBAG
                        )
                    )
                } else {
                    tags.products.filterTo(ArrayList()) {
                        sid.isBlank() || it.id == sid
                    }
                }
                // With no channels, only EmptyState.instance is emitted.
                if (targets.isEmpty()) {
                    viewModel1.stateSubject.onNext(ComponentResource<Any>(EmptyState.instance))
                } else {
                    // The whole channel list is published, but only the first channel drives the
                    // rest of this branch.
                    viewModel1.eventSubject.onNext(targets)
                    val target = targets[0]
                    val channel = target.channelCode
                    val channelId = target.channelId
                    // This case is a requested skuId that matched no product. Billing channels
                    // then watch purchases, and any other channel falls back to requestRecharge.
                    if (sid.isNotBlank() && products.isEmpty()) {
                        // Exact equality is used here, unlike the substring test at 84, so a
                        // channel such as "huawei_x" gets no billing client on this path.
                        if (channel == "googleplay" || channel == "huawei") {
                            val billingClient = viewModel1.paymentClients[channel]
                            // If no client is registered for the channel, nothing is emitted and
                            // the dialog receives no state.
                            if (billingClient != null) {
                                // The subscription goes into the view model's disposables so it
                                // ends when they are cleared.
                                viewModel1.disposables.add(
                                    billingClient.observePurchases()
                                        .doOnNext(
                                            PaymentDialogAdapter(
                                                5,
                                                PaymentDialogLaunchAction(viewModel1, billingClient, channel, channelId.toString(), 1)
                                            )
                                        )
                                        .subscribe()
                                )
                            }
                        } else {
                            viewModel1.requestRecharge(channel, channelId.toString())
                        }
                    } else if (products.isNotEmpty()) {
                        if (channel == "googleplay" || channel == "huawei") {
                            val billingClient = viewModel1.paymentClients[channel]
                            if (billingClient != null) {
                                @Suppress("UNCHECKED_CAST")
                                val skuQuery = PaymentDialogAdapter(
                                    6,
                                    SkuQueryFunction(billingClient, products, 2)
                                ) as Function<Any, ObservableSource<Any>>
                                // Passing Int.MAX_VALUE to flatMap places no limit on how many
                                // inner SKU queries run at once.
                                viewModel1.disposables.add(
                                    billingClient.observePurchases()
                                        .flatMap(skuQuery, Int.MAX_VALUE)
                                        .map(PaymentDialogAdapter(7, FeedbackSubmitFunctions(28)))
                                        .onErrorReturn(PaymentDialogAdapter(8, FeedbackSubmitFunctions(29)))
                                        .doOnNext(
                                            PaymentDialogAdapter(
                                                9,
                                                PaymentResultHandler2(viewModel1, channel, channelId.toString(), 0)
                                            )
                                        )
                                        .subscribe()
                                )
                            }
                        } else {
                            // A channel without a billing client gets the filtered products at
                            // once, wrapped with null details.
                            viewModel1.stateSubject.onNext(
                                ComponentResource(
                                    SuccessState.instance,
                                    products.map { SkuWrapper(it, null) }
                                )
                            )
                            // The channel code and id are then emitted as a pair on retrySubject,
                            // after the product state.
                            viewModel1.retrySubject.onNext(
                                ComponentResource(
                                    SuccessState.instance,
                                    channel to channelId.toString()
                                )
                            )
                        }
                    } else {
                        // This is reached only when skuId is blank and the channel's product list
                        // is empty.
                        viewModel1.stateSubject.onNext(ComponentResource<Any>(EmptyState.instance))
                    }
                }
            }
        }
        // Every branch that does not return a value explicitly returns Unit here.
        return Unit
    }
}
