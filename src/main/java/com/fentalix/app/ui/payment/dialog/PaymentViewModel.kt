/*
 * Holds the state of a payment dialog and feeds repository calls and store billing clients into Rx
 * pipelines whose results go to the handler objects built with this ViewModel. Construction loads
 * the payment channel list at once and subscribes to productsSubject and orderSubject, so anything
 * pushed to those subjects is handled while the ViewModel lives. createOrder, startPayment and
 * verifyOrder each start one repository request keyed by skuId and the given product.
 * observeClientStates and restorePurchases act on every client in paymentClients. Subscriptions
 * added to disposables end when onCleared runs.
 */
package com.fentalix.app.ui.payment.dialog

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.payment.PaymentTaskRunnable
import app.framework.common.ui.reader_group.payment.ProductFetchFunction
import app.billing.BillingPaymentManager
import com.fentalix.app.ui.feedback.submit.FeedbackMapper
import com.fentalix.app.ui.library.LibraryCallbackDispatcher
import com.fentalix.app.ui.payment.CompleteOrder
import com.fentalix.app.ui.payment.PaymentActionAdapter
import com.elritix.data.ActivityDataSource
import com.elritix.data.PaymentRepository
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicReference
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import resource.LoadingState
import io.reactivex.android.schedulers.AndroidSchedulers

class PaymentViewModel(val paymentClients: Map<String, BillingPaymentManager>, val userId: String?, val platforms: List<String>, @JvmField val skuId: String, val quantity: Int, val price: String, val currencyCode: String) : ViewModel() {

    /**
     * Collects the long-lived subscriptions so onCleared can end them together; loadProducts also
     * removes single entries from it.
     */
    @JvmField val disposables: CompositeDisposable = CompositeDisposable()

    @JvmField val paymentRepository: PaymentRepository = PaymentRepository(ServiceLocator.store)
    val accountRepository: ActivityDataSource = ServiceLocator.provideUserDao()

    /**
     * As a BehaviorSubject it replays the latest state, such as the loading marker set by
     * loadProducts, to any observer that subscribes later.
     */
    @JvmField val stateSubject = BehaviorSubject.create<Any>()
    val messageSubject = BehaviorSubject.create<Any>()
    val productsSubject = PublishSubject.create<Any>()
    var productObserver: ConsumerSingleObserver<*>? = null

    @JvmField var pendingRequest: AtomicReference<Any>? = null

    val orderSubject = PublishSubject.create<Any>()
    var listener: CompleteOrder? = null

    val resultSubject = BehaviorSubject.create<Any>()
    val errorSubject = PublishSubject.create<Any>()
    val eventSubject = PublishSubject.create<Any>()
    @JvmField val retrySubject = PublishSubject.create<Any>()

    init {
        loadProducts()
        val onError = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
        val onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        // Each product emission is moved to the io scheduler, then passes through the two doOnNext
        // handlers in order.
        val products = productsSubject.observeOn(io.reactivex.schedulers.Schedulers.io())
        val productsHandled = products.doOnNext(PaymentDialogAdapter(1, PaymentDialogHandler(this, 0)))
        val entitlementProvider = productsHandled.doOnNext(PaymentDialogAdapter(11, PaymentDialogHandler(this, 3))).subscribe()
        disposables.add(entitlementProvider)

        // flatMapSingle turns each pushed order into a Single and merges the results, so several
        // orders can be in flight at once and results arrive in completion order.
        val orders = orderSubject.flatMapSingle(PaymentDialogAdapter(22, PaymentDialogHandler(this, 4)) as Function<Any, SingleSource<Any>>)
        val entitlementConsumer = orders.doOnNext(CallbackAdapter(2, PaymentDialogHandler(this, 6))).subscribe()
        disposables.add(entitlementConsumer)
    }

    fun createOrder(productId: String, channel: String, paymentType: String, countryCode: String, notifyType: Int? = null) {
        val order = paymentRepository.createPayOrder(productId, channel, userId, paymentType, countryCode, notifyType)
        val mapped = order.map(PaymentActionAdapter(28, FeedbackMapper(27))) as Single<Any>
        // Turning a failure into a value means the doOnSuccess handler below also runs for failed
        // requests, so one handler sees every outcome.
        val handled = mapped.onErrorReturn(LibraryCallbackDispatcher(7) as Function<Throwable, Any>)
        val subscription = handled.doOnSuccess(PaymentActionAdapter(29, PaymentDialogHandler(this, 2))).subscribe()
        disposables.add(subscription)
    }

    /**
     * Disposes all subscriptions when the ViewModel is cleared
     */
    override fun onCleared() {
        // clear() disposes the held subscriptions but leaves the container usable, unlike
        // dispose().
        disposables.clear()
    }

    fun startPayment(client: BillingPaymentManager, productId: String, channelId: String) {
        val payInfo = paymentRepository.fetchProductPayInfo(skuId, productId)
        val clientSteps = payInfo.flatMapObservable(PaymentDialogAdapter(25, PurchaseSyncFunction(client, this, 2)) as Function<Any, ObservableSource<Any>>)
        // concatMap handles the client steps one at a time in arrival order, prefetching up to
        // three from upstream, so results reach the emitter in the order the client produced them.
        val steps = clientSteps.concatMap(PaymentDialogAdapter(26, ResultMapper(5)) as Function<Any, ObservableSource<Any>>, 3)
        val onError = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
        val onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val subscribe = steps.doOnNext(PaymentDialogAdapter(27, PaymentResultEmitter(this, client, channelId, 1))).subscribe()
        disposables.add(subscribe)
    }

    fun verifyOrder(productId: String, channelId: String) {
        val payInfo = paymentRepository.fetchProductPayInfo(skuId, productId)
        val firstStep = payInfo.map(PaymentDialogAdapter(10, ResultMapper(0))) as Single<Any>
        val secondStep = firstStep.map(PaymentDialogAdapter(12, ResultMapper(1))) as Single<Any>
        // Both side effects get the same productId and channelId, so the handlers know which
        // purchase the check was for whether it failed or succeeded.
        val checked = secondStep.doOnError(PaymentDialogAdapter(13, PaymentResultHandler2(this, productId, channelId, 1)))
        val subscription = checked.doOnSuccess(PaymentDialogAdapter(14, PaymentResultHandler2(this, productId, channelId, 2))).subscribe()
        disposables.add(subscription)
    }

    fun requestRecharge(skuId: String, channelClass: String?) {
        // The task runs once on the io scheduler, off the calling thread.
        io.reactivex.Completable.fromAction(PaymentTaskRunnable(this, skuId, channelClass, 3)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe()
    }

    /**
     * Asks every store client again for its one-time purchases, so an owned product is restored.
     */
    fun restorePurchases() {
        paymentClients.values.forEach { it.billingState.queryByType("inapp", true) }
    }

    fun loadProducts() {
        stateSubject.onNext(ComponentResource<Any>(LoadingState.instance))
        // Removing the earlier subscription from the composite also disposes it, so a reload
        // cancels a request still in flight and its late result is never delivered.
        productObserver?.let { disposables.remove(it) }
        // Channel filter: 1 for Google Play only, 2 for Huawei only, otherwise 0
        val productId = if (platforms.size != 1) 0 else when {
            platforms.contains("googleplay") -> 1
            platforms.contains("huawei") -> 2
            else -> 0
        }
        // The result is switched to the main thread before the handlers run.
        val channels = paymentRepository.fetchPaymentChannels(productId, "dialog").observeOn(AndroidSchedulers.mainThread()) as Single<Any>
        val handled = channels.doOnSuccess(CallbackAdapter(3, PaymentDialogHandler(this, 8)))
        val subscription = handled.doOnError(PaymentActionAdapter(27, PaymentDialogHandler(this, 1))).subscribe()
        // The cast relies on Single.subscribe() returning a ConsumerSingleObserver; the reference
        // is kept so the next call can remove it.
        this.productObserver = subscription as ConsumerSingleObserver<*>
        disposables.add(subscription)
    }

    fun observeClientStates() {
        paymentClients.values.forEach { client ->
            val observable = client.observePurchases()
            val onError = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
            val onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
            // Each call adds one subscription per client, so calling this twice makes each
            // purchase update handled twice.
            val entitlementConsumer = observable.doOnNext(PaymentDialogAdapter(3, ProductFetchFunction(client, 4))).subscribe()
            disposables.add(entitlementConsumer)
        }

    }
}
