/*
 * Drives a payment screen by loading the available payment channels as soon as it is created and
 * exposing RxJava subjects that the UI observes for loading, products, orders and errors.
 * startPayment records the chosen channel and either requests a purchase from the server for
 * ordinary channels or listens to the matching BillingPaymentManager for the "googleplay" and
 * "huawei" store channels. createOrder then either launches the store billing flow or opens the
 * order's payment URL. Every long-lived subscription is added to one CompositeDisposable, and
 * onCleared disposes them together with emptying the client map.
 */
package com.fentalix.app.ui.payment

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.payment.ProductFetchFunction
import app.billing.BillingPaymentManager
import com.fentalix.app.ConsumerAdapter
import com.fentalix.app.ui.feedback.submit.FeedbackMapper
import com.fentalix.app.ui.mine.MineDispatchListener
import com.elritix.data.ActivityDataSource
import com.elritix.data.PaymentRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import app.resource.ResourceState
import app.model.PaymentChannel
import app.payment.PurchaseInfo
import app.model.ActOperationList
import app.model.PurchaseProduct
import app.navigation.DeepLinkRouter
import app.resource.ErrorResource
import androidx.fragment.app.Fragment
import app.framework.common.ui.reader_group.payment.PaymentTaskRunnable
import group.deny.platform_api.payment.SkuType
import io.reactivex.Single
import io.reactivex.SingleSource
import app.model.PaymentOrder
import scheduler.UiSchedulers
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

/**
 * paymentClients is keyed by channel code; createOrder treats any code with an entry as a store
 * channel. platforms only shapes the provider filter in loadProducts, and channel is forwarded to
 * createPayOrder.
 */
class PaymentViewModel(
    val paymentClients: MutableMap<String, BillingPaymentManager>,
    val platforms: List<String>,
    val channel: String?,
) : ViewModel() {
    var orderInfo: CompleteOrder? = null
    /**
     * Holds the subscription of the most recent non-store startPayment; subscribe() on a Single
     * returns a ConsumerSingleObserver, which extends AtomicReference, so the cast in startPayment
     * holds.
     */
    @JvmField var pendingPayment: AtomicReference<*>? = null
    /**
     * Kept so that loadProducts can remove, and thereby dispose, the previous channel request
     * before it starts a new one.
     */
    var productLoadObserver: ConsumerSingleObserver<*>? = null
    var selectedChannel: Pair<String, String>? = null
    @JvmField val disposables = CompositeDisposable()
    @JvmField val skuRepository: PaymentRepository = PaymentRepository(ServiceLocator.store)
    val accountRepository: ActivityDataSource
    /**
     * BehaviorSubjects replay their latest value to a new observer, such as a recreated view,
     * while PublishSubjects deliver only what is emitted after subscription.
     */
    @JvmField val loadingState: BehaviorSubject<ComponentResource<*>> = BehaviorSubject.create()
    val paymentResultState: BehaviorSubject<Any> = BehaviorSubject.create()
    val pendingPurchaseSubject: PublishSubject<List<PurchaseInfo>> = PublishSubject.create()
    val productSubject: PublishSubject<ComponentResource<*>> = PublishSubject.create()
    val orderSubject: PublishSubject<Any> = PublishSubject.create()
    val checkoutSubject: BehaviorSubject<ComponentResource<*>> = BehaviorSubject.create()
    val purchaseSubject: PublishSubject<List<*>> = PublishSubject.create()
    val errorSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    val retrySubject: PublishSubject<Any> = PublishSubject.create()
    @JvmField val progressSubject: PublishSubject<ComponentResource<*>> = PublishSubject.create()
    val selectedChannelSubject: BehaviorSubject<ComponentResource<*>> = BehaviorSubject.create()
    val channelSubject: BehaviorSubject<List<PaymentChannel>> = BehaviorSubject.create()
    val configSubject: BehaviorSubject<ActOperationList> = BehaviorSubject.create()

    /**
     * Property initializers run before this block, so every subject and disposables already exist
     * when loadProducts emits its first loading state.
     */
    init {
        val actOperationRepository = ServiceLocator.provideLocalStore()
        accountRepository = ServiceLocator.provideUserDao()

        loadProducts()

        val onErrorConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
        val onCompleteAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        // Each pending purchase list is handled on the io scheduler by PaymentActionHandler code 6
        // and then code 7, in that order.
        val productStream =
            pendingPurchaseSubject.observeOn(io.reactivex.schedulers.Schedulers.io()).doOnNext(PaymentActionAdapter(15, PaymentActionHandler(this, 6)))
        disposables.add(
            productStream.doOnNext(PaymentActionAdapter(16, PaymentActionHandler(this, 7))).subscribe()
        )

        // flatMapSingle subscribes to the single built for each order event as it arrives, so with
        // overlapping events their code 4 handling can run in completion order rather than arrival
        // order.
        val orderStream = orderSubject.flatMapSingle(MineDispatchListener(PaymentActionHandler(this, 3), 23) as io.reactivex.functions.Function<Any, SingleSource<Any>>)
        disposables.add(
            orderStream.doOnNext(MineDispatchListener(PaymentActionHandler(this, 4), 24)).subscribe()
        )

        // Errors of this Flowable go to an empty consumer so they end the stream quietly, and
        // RequestMax asks for an unbounded number of items.
        disposables.add(
            actOperationRepository
                .observeActOperation(23)
                .subscribe(
                    MineDispatchListener(PaymentActionHandler(this, 0), 25),
                    ConsumerAdapter(14) { _: Throwable -> },
                    io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                    FlowableInternalHelper.RequestMax.INSTANCE,
                )
        )
    }

    fun startPayment(
        channelCode: String,
        channelName: String,
        showLoading: Boolean,
    ) {
        // Stored first so that retryPayment can repeat the same call even if this attempt fails.
        selectedChannel = channelCode to channelName
        if (showLoading) {
            // retryPayment passes false, so a retry emits no new loading state.
            progressSubject.onNext(ComponentResource<Any>(ResourceState.LOADING))
        }

        // Example: "googleplay" skips this branch, while any other code, including an empty one,
        // goes through the server request.
        if (channelCode != "googleplay" && channelCode != "huawei") {
            // The response is mapped by FeedbackMapper codes 25 and then 26; a failure reaches
            // PaymentResultCallback code 1 and a success code 2, both bound to this channel.
            val channelRequest = skuRepository.fetchPurchaseWithBanner(channelCode, "app") as Single<Any>
            val skuRequest =
                channelRequest.map(PaymentActionAdapter(8, FeedbackMapper(25))) as Single<Any>
            val wrappedRequest =
                skuRequest.map(PaymentActionAdapter(9, FeedbackMapper(26))) as Single<Any>
            val resultRequest =
                wrappedRequest.doOnError(PaymentActionAdapter(11, PaymentResultCallback(this, channelCode, channelName, 1)))
            val pendingHandle =
                resultRequest.doOnSuccess(PaymentActionAdapter(12, PaymentResultCallback(this, channelCode, channelName, 2))).subscribe()
            pendingPayment = pendingHandle as AtomicReference<*>
            disposables.add(pendingHandle)
            return
        }

        Objects.toString(paymentClients[channelCode])
        // A store code with no registered client subscribes to nothing, so after the loading state
        // nothing further is emitted by this method.
        val client = paymentClients[channelCode]
        if (client != null) {
            val onErrorConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
            val onCompleteAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
            disposables.add(
                client.observePurchases().doOnNext(PaymentActionAdapter(10, PaymentProductCallback(this, client, channelName, 0))).subscribe()
            )
        }
    }

    /**
     * Creates an order for [product] on [channelCode]. A store channel then opens the store's
     * purchase sheet for it, any other channel its payment page; a failure goes to checkoutSubject.
     */
    fun createOrder(fragment: Fragment, channelCode: String, product: PurchaseProduct) {
        // Observed on the main scheduler because both branches use the fragment, either to launch
        // the billing sheet or to take its context.
        disposables.add(
            skuRepository.createPayOrder(product.id, channelCode, channel, null, null)
                .observeOn(UiSchedulers.main())
                .subscribe({
                    val order = it as PaymentOrder
                    val client = paymentClients[channelCode]
                    if (client != null) {
                        client.launchBillingFlow(fragment, order.skuId, SkuType.CONSUMABLE, order.id, ServiceLocator.getDeviceHash())
                    } else {
                        DeepLinkRouter().openUrlFromSource(fragment.requireContext(), order.paypalUrl)
                    }
                }, {
                    // The error becomes an ErrorResource with a code and description from the
                    // helpers, so observers of checkoutSubject see the failure and not a thrown
                    // exception.
                    checkoutSubject.onNext(ComponentResource<Any>(ErrorResource(androidx.room.util.SharedHelpers.errorCode(it, it), androidx.room.util.SharedHelpers.errorDescription("desc", it))))
                })
        )
    }

    /** The store gave up on the order for [skuId]: its stored purchase is dropped. */
    fun cancelOrder(skuId: String, storeName: String) {
        // PaymentTaskRunnable code 2 runs on the io scheduler, and this method returns before the
        // work finishes.
        io.reactivex.Completable.fromAction(PaymentTaskRunnable(this, skuId, storeName, 2))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe()
    }

    fun retryPayment() {
        // Does nothing until startPayment has set selectedChannel at least once.
        selectedChannel?.let { (code, name) ->
            startPayment(code, name, showLoading = false)
        }
    }

    fun loadProducts() {
        loadingState.onNext(ComponentResource<Any>(ResourceState.LOADING))

        // CompositeDisposable.remove also disposes the observer, so a pending result from an
        // earlier load is dropped.
        productLoadObserver?.let(disposables::remove)

        // Example: ["googleplay"] gives 1, ["huawei"] gives 2, while [] or ["googleplay",
        // "huawei"] gives 0.
        val restrictedProvider =
            when {
                platforms.size == 1 -> {
                    when {
                        platforms.contains("googleplay") -> 1
                        platforms.contains("huawei") -> 2
                        else -> 0
                    }
                }

                else -> 0
            }

        val channelRequest =
            skuRepository
                .fetchPaymentChannels(restrictedProvider, "app")
                .observeOn(UiSchedulers.main())
        val loadedRequest =
            channelRequest.doOnSuccess(MineDispatchListener(PaymentActionHandler(this, 1), 21))
        val observer =
            loadedRequest.doOnError(MineDispatchListener(PaymentActionHandler(this, 2), 22)).subscribe()
        // subscribe() on a Single returns a ConsumerSingleObserver, so the cast holds, and keeping
        // it lets the next load cancel this one.
        productLoadObserver = observer as ConsumerSingleObserver<*>
        disposables.add(observer)
    }

    /** Asks every payment client again for the purchases it holds, in-app products and subscriptions. */
    fun restorePurchases() {
        // After onCleared the map is empty, so this loop then does nothing.
        for (client in paymentClients.values) {
            client.billingState.queryByType("inapp", false)
            client.billingState.queryByType("subs", false)
        }
    }

    fun refreshPaymentClients() {
        // Like startPayment, each call adds one more purchase subscription per client, so repeated
        // refreshes stack listeners until onCleared.
        paymentClients.forEach { (_, client) ->
            val onErrorConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
            val onCompleteAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
            disposables.add(
                client.observePurchases().doOnNext(MineDispatchListener(ProductFetchFunction(client, 3), 20)).subscribe()
            )
        }
    }

    public override fun onCleared() {
        // This empties the caller's own map, since the constructor keeps that same MutableMap
        // instance.
        paymentClients.clear()
        // clear disposes every subscription but leaves the container usable, unlike dispose.
        disposables.clear()
    }
}
