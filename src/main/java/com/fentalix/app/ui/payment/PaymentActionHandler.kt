/*
 * Routes values from the payment streams into the shared PaymentViewModel. Each handler is built
 * with a numeric type; invoke casts its argument to the class that branch expects and passes it on
 * to the matching view-model subject or repository call. Branch 1 turns a channel-and-product
 * answer into the product list, and for the two store channels it first asks the store client for
 * sku details. Branch 3 builds the verification stream for a completed order. Branch 6 saves
 * purchases, and the fallback publishes the stored purchase records. An argument of the wrong
 * class fails at the cast with ClassCastException.
 */
package com.fentalix.app.ui.payment

import app.payment.PurchaseInfo
import com.elritix.data.PaymentRepository
import model.ChannelProducts
import app.model.ActOperationList
import app.framework.common.ui.reader_group.payment.SkuQueryFunction
import io.reactivex.Observable
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.SuccessState

/**
 * The type is fixed at construction, so one instance handles one kind of value; any type other
 * than 0 to 6 takes the fallback branch and ignores its argument.
 */
class PaymentActionHandler(
    private val viewModel: PaymentViewModel,
    private val type: Int
) : Function1<Any?, Any?> {
    /**
     * Most branches return whatever onNext returns, or Unit. Type 3 returns the verification
     * Observable itself, which this method does not subscribe to.
     */
    override fun invoke(t: Any?): Any {

        return when (type) {
            0 -> {
                val config = t as ActOperationList
                viewModel.configSubject.onNext(config)
            }

            1 -> {
                val orderSubject = viewModel.loadingState
                val r = t as ChannelProducts
                val channels = r.channels
                // An empty channel list emits EmptyState on loadingState and nothing else.
                if (channels.isNotEmpty()) {
                    viewModel.channelSubject.onNext(channels)
                    val skus = r.products
                    val channelCode = channels[0].channelCode
                    val channelName = channels[0].channelName

                    // The first channel becomes the selected one; for channels [A, B], A is
                    // selected.
                    viewModel.selectedChannel = (channelCode to channelName)

                    // When the product list is empty, nothing is emitted on loadingState for this
                    // answer.
                    if (skus.isNotEmpty()) {
                        // Other channels show their products at once, each wrapped with no store
                        // details.
                        if ((channelCode != "googleplay") && (channelCode != "huawei")) {
                            val products = skus.map { SkuWrapper(it, null) }
                            orderSubject.onNext(ComponentResource<Any>(SuccessState.instance, products))
                            viewModel.selectedChannelSubject.onNext(
                                ComponentResource<Any>(
                                    SuccessState.instance,
                                    channelCode to channelName
                                )
                            )
                        } else {
                            val paymentClient = viewModel.paymentClients[channelCode]
                            // If no client is registered for the channel code, nothing is emitted.
                            if (paymentClient != null) {
                                // Store channels need the store's own sku details before the list is shown
                                val disposable = paymentClient.observePurchases()
                                    .flatMap { SkuQueryFunction(paymentClient, ArrayList(skus), 1).invoke(it) as Observable<List<SkuWrapper>> }
                                    .filter { it.isNotEmpty() }
                                    .map { list -> list.filter { it.sku != null } }
                                    .doOnNext { list ->
                                        orderSubject.onNext(ComponentResource<Any>(SuccessState.instance, list))
                                        // The selected channel is published only after the
                                        // filtered list, and again for every list the store stream
                                        // emits.
                                        viewModel.selectedChannelSubject.onNext(
                                            ComponentResource<Any>(
                                                SuccessState.instance,
                                                channelCode to channelName
                                            )
                                        )
                                    }
                                    .subscribe()
                                // The subscription is held by the view model's disposables, not by
                                // this handler.
                                viewModel.disposables.add(disposable)
                            }
                        }
                    }
                } else {
                    orderSubject.onNext(
                        ComponentResource<Any>(
                            EmptyState.instance
                        )
                    )
                }
                Unit
            }

            2 -> {
                val error = t as Throwable
                // The code and the description both come from the shared error helpers, and they
                // are published as an error state.
                val code = androidx.room.util.SharedHelpers.errorCode(error, error)
                val desc = androidx.room.util.SharedHelpers.errorDescription("desc", error)
                viewModel.loadingState.onNext(ComponentResource<Any>(ErrorResource(code, desc)))
            }

            3 -> {
                val order = t as CompleteOrder
                val packageName = order.packageName
                viewModel.orderInfo = order
                val repository = viewModel.skuRepository
                // A substring check, so any channel name containing "huawei" takes this path, and
                // order.channel is sent as an extra argument.
                if (order.channel.contains("huawei")) {
                    repository.verifyPurchaseForOrder(
                        packageName,
                        order.sku,
                        order.purchaseToken,
                        order.orderId,
                        viewModel.channel,
                        order.channel
                    )
                        .map { ComponentResource<Any>(SuccessState.instance, order) }
                        .onErrorReturn {
                            // Failures are turned into an ErrorResource item, so the stream ends
                            // with an error value instead of an error signal.
                            ComponentResource<Any>(
                                ErrorResource(
                                    androidx.room.util.SharedHelpers.errorCode(it, it),
                                    androidx.room.util.SharedHelpers.errorDescription("desc", it)
                                )
                            )
                        }
                } else {
                    repository.verifyPurchase(
                        packageName,
                        order.sku,
                        order.purchaseToken,
                        order.orderId,
                        viewModel.channel
                    )
                        .map { ComponentResource<Any>(SuccessState.instance, order) }
                        .onErrorReturn {
                            ComponentResource<Any>(
                                ErrorResource(
                                    androidx.room.util.SharedHelpers.errorCode(it, it),
                                    androidx.room.util.SharedHelpers.errorDescription("desc", it)
                                )
                            )
                        }
                }
            }

            4 -> {
                val resource = t as ComponentResource<*>
                viewModel.checkoutSubject.onNext(resource)
            }

            5 -> {
                val resource = t as ComponentResource<*>
                viewModel.productSubject.onNext(resource)
            }

            6 -> {
                @Suppress("UNCHECKED_CAST")
                val purchases = t as List<PurchaseInfo>
                // One save per purchase; an empty list saves nothing.
                purchases.forEach {
                    PaymentRepository.savePurchaseRecordToDatabase(
                        viewModel.skuRepository,
                        it.productId,
                        it.purchaseToken
                    )
                }
                Unit
            }

            else -> {
                // The fragment's onPurchaseRecordsLoaded receives these records and turns each one
                // back into an order for verification.
                val purchaseRecords = viewModel.skuRepository.getPurchaseRecords()
                viewModel.purchaseSubject.onNext(purchaseRecords)
            }
        }
    }
}
