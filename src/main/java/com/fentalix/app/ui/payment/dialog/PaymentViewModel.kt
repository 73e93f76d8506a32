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
import io.reactivex.disposables.a_2
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.c_2
import io.reactivex.subjects.f_2
import java.util.concurrent.atomic.AtomicReference
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import resource.LoadingState

/**
 * Backs the payment dialog. Constructing it starts a payment-channel load at once, because init
 * calls loadProducts before wiring the product and order streams.
 */
class PaymentViewModel(val paymentClients: Map<String, BillingPaymentManager>, val userId: String?, val platforms: List<String>, val skuId: String, val quantity: Int, val price: String, val currencyCode: String) : ViewModel() {

    /**
     * Subscriptions from init, createOrder, startPayment, verifyOrder, loadProducts and
     * observeClientStates are added here, so onCleared disposes them together.
     */
    val disposables: a_2 = a_2()

    val paymentRepository: PaymentRepository = ServiceLocator.provideRecordRepository()
    val accountRepository: ActivityDataSource = ServiceLocator.provideUserDao()

    val stateSubject = c_2<Any>()
    val messageSubject = c_2<Any>()
    val productsSubject = f_2<Any>()
    var productObserver: ConsumerSingleObserver<*>? = null

    var pendingRequest: AtomicReference<Any>? = null

    val orderSubject = f_2<Any>()
    var listener: CompleteOrder? = null

    val resultSubject = c_2<Any>()
    val errorSubject = f_2<Any>()
    val eventSubject = f_2<Any>()
    val retrySubject = f_2<Any>()

    init {
        loadProducts()
        val onError = io.reactivex.internal.functions.b_2.d
        val onComplete = io.reactivex.internal.functions.b_2.c
        val products = productsSubject.b(nk.e_2.b)
        val productsHandled = io.reactivex.internal.operators.observable.k_2(products, PaymentDialogAdapter(1, PaymentViewModelCallback(this, 0)), onError, onComplete)
        val entitlementProvider = io.reactivex.internal.operators.observable.k_2(productsHandled, PaymentDialogAdapter(11, PaymentViewModelCallback(this, 3)), onError, onComplete).c()
        disposables.b(entitlementProvider)

        val orders = io.reactivex.internal.operators.observable.o_2(orderSubject, PaymentDialogAdapter(22, PaymentViewModelCallback(this, 4)), 1)
        val entitlementConsumer = io.reactivex.internal.operators.observable.k_2(orders, CallbackAdapter(2, PaymentViewModelCallback(this, 6)), onError, onComplete).c()
        disposables.b(entitlementConsumer)
    }

    /**
     * userId may be null and is passed to the repository unchanged.
     */
    fun createOrder(productId: String, channel: String, paymentType: String, countryCode: String, notifyType: Int? = null) {
        val order = paymentRepository.createPayOrder(productId, channel, userId, paymentType, countryCode, notifyType)
        val mapped = io.reactivex.internal.operators.single.f_2(order, PaymentActionAdapter(28, FeedbackMapper(27)), 2)
        val handled = io.reactivex.internal.operators.single.i(mapped, LibraryCallbackDispatcher(7), null)
        val subscription = io.reactivex.internal.operators.single.e_2(handled, PaymentActionAdapter(29, PaymentViewModelCallback(this, 2)), 1).f()
        disposables.b(subscription)
    }

    /**
     * Disposes all subscriptions when the ViewModel is cleared
     */
    override fun onCleared() {
        disposables.e()
    }

    /**
     * Pay info is looked up for this ViewModel's skuId; only the product id comes from the caller.
     */
    fun startPayment(client: BillingPaymentManager, productId: String, channelId: String) {
        val payInfo = paymentRepository.fetchProductPayInfo(skuId, productId)
        val clientSteps = io.reactivex.internal.operators.mixed.c_2(payInfo, PaymentDialogAdapter(25, PaymentClientCallback(client, this, 2)))
        val steps = io.reactivex.internal.operators.observable.o_2(clientSteps, PaymentDialogAdapter(26, PaymentStepFunction(5)), 3)
        val onError = io.reactivex.internal.functions.b_2.d
        val onComplete = io.reactivex.internal.functions.b_2.c
        val subscribe = io.reactivex.internal.operators.observable.k_2(steps, PaymentDialogAdapter(27, ClientOrderCallback(this, client, channelId, 1)), onError, onComplete).c()
        disposables.b(subscribe)
    }

    /**
     * Uses the same pay-info lookup as startPayment, keyed by the constructor skuId.
     */
    fun verifyOrder(productId: String, channelId: String) {
        val payInfo = paymentRepository.fetchProductPayInfo(skuId, productId)
        val firstStep = io.reactivex.internal.operators.single.f_2(payInfo, PaymentDialogAdapter(10, PaymentStepFunction(0)), 2)
        val secondStep = io.reactivex.internal.operators.single.f_2(firstStep, PaymentDialogAdapter(12, PaymentStepFunction(1)), 2)
        val checked = io.reactivex.internal.operators.single.e_2(secondStep, PaymentDialogAdapter(13, OrderVerifyCallback(this, productId, channelId, 1)), 0)
        val subscription = io.reactivex.internal.operators.single.e_2(checked, PaymentDialogAdapter(14, OrderVerifyCallback(this, productId, channelId, 2)), 1).f()
        disposables.b(subscription)
    }

    /**
     * The skuId parameter shadows the constructor property, so the task receives the caller's
     * value, not this.skuId.
     */
    fun requestRecharge(skuId: String, channelClass: String?) {
        io.reactivex.internal.operators.completable.c_2(PaymentTaskRunnable(this, skuId, channelClass, 3), 1).h(nk.e_2.b).e()
    }

    fun loadProducts() {
        stateSubject.onNext(ComponentResource(LoadingState.instance))
        // Drops the previous channel request before starting a new one, so a reload cannot deliver
        // two results. On the first call productObserver is null and nothing is removed.
        productObserver?.let { disposables.a(it) }
        // Channel filter: 1 for Google Play only, 2 for Huawei only, otherwise 0
        val productId = if (platforms.size != 1) 0 else when {
            // Only reached with exactly one entry, so the order of these checks cannot matter. For
            // example, ["googleplay", "huawei"] or an empty list gives 0, and ["huawei"] gives 2.
            platforms.contains("googleplay") -> 1
            platforms.contains("huawei") -> 2
            else -> 0
        }
        val channels = paymentRepository.fetchPaymentChannels(productId, "dialog").e(hk.c_2.a())
        val handled = io.reactivex.internal.operators.single.e_2(channels, CallbackAdapter(3, PaymentViewModelCallback(this, 8)), 1)
        val subscription = io.reactivex.internal.operators.single.e_2(handled, PaymentActionAdapter(27, PaymentViewModelCallback(this, 1)), 0).f()
        // Kept so the next loadProducts call can remove this request from disposables.
        this.productObserver = subscription as ConsumerSingleObserver<*>
        disposables.b(subscription)
    }

    /**
     * Adds one subscription per billing client on every call. An empty map subscribes nothing.
     */
    fun observeClientStates() {
        paymentClients.values.forEach { client ->
            val observable = client.observePurchases()
            val onError = io.reactivex.internal.functions.b_2.d
            val onComplete = io.reactivex.internal.functions.b_2.c
            val entitlementConsumer = io.reactivex.internal.operators.observable.k_2(observable, PaymentDialogAdapter(3, ProductFetchFunction(client, 4)), onError, onComplete).c()
            disposables.b(entitlementConsumer)
        }

    }
}
