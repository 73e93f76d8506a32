/*
 * Runs the steps of a payment screen's reactive flow from one function, with the constructor index
 * choosing the step that invoke runs. Steps feed values into the PaymentViewModel's subjects, save
 * purchase records, or build the Observable that verifies a CompleteOrder. The default step takes
 * a ChannelProducts and publishes its channels. It then either emits wrapped products at once or,
 * for store channels, chains billing status, product-detail queries and a PaymentResultHandler
 * into a subscription held in viewModel.disposables. Each step casts its argument to the type it
 * expects, so any other input throws ClassCastException.
 */
package app.framework.common.ui.reader_group.payment

import androidx.room.util.SharedHelpers
import app.framework.common.ui.reader_group.ActionDispatcher
import app.framework.common.ui.reader_group.ReaderResultMapper
import com.fentalix.app.ui.payment.CompleteOrder
import com.fentalix.app.ui.payment.SkuWrapper
import com.elritix.data.PaymentRepository
import app.dispatch2.CaseDispatcher
import io.reactivex.Observable
import model.ChannelProducts
import app.payment.PurchaseInfo
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.SuccessState

/**
 * Shared state: the steps read repository, themeId and billingManagers from viewModel, and they
 * write paymentInfo and its subjects.
 */
class PaymentFlowFunction(
    val viewModel: PaymentViewModel,
    val index: Int
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any {
        when (index) {
            0 -> {
                // The cast does not check element types, so a wrong element fails only when its
                // productId is read.
                val skuList = it as List<PurchaseInfo>
                for (sku in skuList) {
                    // Each record is saved by its sku id and token, in list order.
                    PaymentRepository.savePurchaseRecordToDatabase(viewModel.repository, sku.productId, sku.purchaseToken)
                    sku.toString()
                }
                return Unit
            }
            1 -> {
                val paymentError = it as Throwable
                val hint = viewModel.productsSubject
                // The code and the "desc" text both come from the same Throwable. They are wrapped
                // in an ErrorResource so subscribers of productsSubject get an error item rather
                // than an onError signal.
                val code = SharedHelpers.errorCode(paymentError, paymentError)
                val desc = SharedHelpers.errorDescription("desc", paymentError)
                hint.onNext(ComponentResource<Any>(ErrorResource(code, desc)))
            }
            2 -> {
                // The argument is ignored, and each call reads the current stored records again.
                val records = viewModel.repository.getPurchaseRecords()
                viewModel.errorSubject.onNext(records)
                records.toString()
            }
            3 -> {
                val resource = it as ComponentResource<*>
                viewModel.channelSelectSubject.onNext(resource)
            }
            4 -> {
                val completeOrder = it as CompleteOrder
                val packageName = completeOrder.packageName
                // paymentInfo is set before the request is built, so it holds this order even if
                // verification later fails.
                viewModel.paymentInfo = completeOrder
                val repository = viewModel.repository
                // contains is case-sensitive and matches substrings. For example, "huawei_cn"
                // takes this path but "Huawei" takes the other one.
                val confirmation = if (completeOrder.channel.contains("huawei")) {
                    val request = repository.verifyPurchaseForOrder(
                        packageName,
                        completeOrder.sku,
                        completeOrder.purchaseToken,
                        completeOrder.orderId,
                        viewModel.themeId,
                        completeOrder.channel
                    )
                    // Receipt index 0 and index 1 both tag the result with the order's channel
                    // before wrapping it as SuccessState.
                    val receipt = request.map(ActionDispatcher(26, OrderReceiptFunction(completeOrder, 0)))
                    // onErrorReturn turns an upstream error into the value CaseDispatcher(11)
                    // returns, so the stream ends normally instead of with onError.
                    receipt.onErrorReturn(CaseDispatcher(11) as io.reactivex.functions.Function<Throwable, Any>)
                } else {
                    // Unlike the huawei path, this call does not pass the channel to the
                    // repository.
                    val request = repository.verifyPurchase(
                        packageName,
                        completeOrder.sku,
                        completeOrder.purchaseToken,
                        completeOrder.orderId,
                        viewModel.themeId
                    )
                    // This path uses receipt index 1 and catches errors with CaseDispatcher(12).
                    val receipt = request.map(ActionDispatcher(27, OrderReceiptFunction(completeOrder, 1)))
                    receipt.onErrorReturn(CaseDispatcher(12) as io.reactivex.functions.Function<Throwable, Any>)
                }
                // The Observable is returned without being subscribed, and subscribing is left to
                // the caller.
                return confirmation
            }
            5 -> {
                val resource = it as ComponentResource<*>
                // The resource is passed on to paymentStateSubject unchanged.
                viewModel.paymentStateSubject.onNext(resource)
            }
            else -> {
                val hint = viewModel.productsSubject
                val channelProducts = it as ChannelProducts
                val channels = channelProducts.channels
                val products = channelProducts.products
                // Both lists must be non-empty. Otherwise EmptyState.instance is pushed to hintSubject and no
                // channel is published.
                if (channels.isNotEmpty() && products.isNotEmpty()) {
                    viewModel.channelsSubject.onNext(channels)
                    // The list is copied into an ArrayList because SkuQueryFunction takes an
                    // ArrayList.
                    val productList = ArrayList(products)
                    val platform = channels[0].channelCode
                    // platform and channelCode both read the first channel's code. For example, a
                    // "paypal" channel emits Pair("paypal", "paypal").
                    val channelCode = channels[0].channelCode
                    // products was checked as non-empty above, and this is a copy of it, so this
                    // test passes whenever it is reached.
                    if (productList.isNotEmpty()) {
                        if (platform != "googleplay" && platform != "huawei") {
                            // No billing query runs here, so every wrapper carries null details.
                            val wrappers = productList.map { product -> SkuWrapper(product, null) }
                            hint.onNext(ComponentResource(SuccessState.instance, wrappers))
                            viewModel.orderStatusSubject.onNext(
                                ComponentResource(SuccessState.instance, Pair(platform, channelCode))
                            )
                        } else {
                            // Store channels resolve their products through the matching billing manager.
                            val billingManager = viewModel.billingManagers[platform]
                            // If no manager is registered for platform, this input emits nothing
                            // further to productsSubject or orderStatusSubject.
                            if (billingManager != null) {
                                val connection = billingManager.billingStatus()
                                val skuQuery = SkuQueryFunction(billingManager, productList, 0)
                                // A concurrency limit of Int.MAX_VALUE means every emission of
                                // billingStatus starts its own product query, with no cap on how
                                // many run at once.
                                val productStream = connection.flatMap(ActionDispatcher(21, skuQuery) as io.reactivex.functions.Function<Any, io.reactivex.ObservableSource<Any>>, Int.MAX_VALUE)
                                val firstStage = productStream.map(ActionDispatcher(22, ReaderResultMapper(1)))
                                // Query results are mapped by ReaderResultMapper(1), and errors
                                // are turned into items by ReaderResultMapper(2), so the chain
                                // does not end with onError.
                                val secondStage = firstStage.onErrorReturn(ActionDispatcher(23, ReaderResultMapper(2)))
                                val consumer = ActionDispatcher(24, PaymentResultHandler(viewModel, platform, channelCode, 0))
                                val onError = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
                                val onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
                                // doOnNext hands each mapped item to PaymentResultHandler, and
                                // subscribe() is what starts the whole chain.
                                val disposable = secondStage.doOnNext(consumer).subscribe()
                                // Adding the subscription to viewModel.disposables ties its
                                // lifetime to that composite.
                                viewModel.disposables.add(disposable)
                            }
                        }
                    }
                } else {
                    // Empty input emits EmptyState on productsSubject, and channelsSubject gets
                    // nothing.
                    hint.onNext(ComponentResource<Any>(EmptyState.instance))
                }
                return Unit
            }
        }
        // Steps 1, 2, 3 and 5 fall through to here.
        return Unit
    }
}
