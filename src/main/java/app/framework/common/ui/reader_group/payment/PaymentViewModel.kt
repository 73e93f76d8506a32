/*
 * Holds the payment screen's state in Rx subjects and drives the server calls that fill them.
 * Construction wires two pipelines and then loads the channel list: purchasesSubject feeds side
 * effects on the IO scheduler, and purchaseSubject feeds flatMapSingle. createOrder, selectChannel
 * and loadChannels push results into subjects that the UI observes. A BehaviorSubject replays its
 * latest value to new observers, while a PublishSubject delivers only later values. Every
 * subscription goes into disposables, which onCleared clears.
 */
package app.framework.common.ui.reader_group.payment

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.ActionDispatcher
import com.fentalix.app.ui.payment.CompleteOrder
import com.elritix.data.ActivityDataSource
import com.elritix.data.PaymentRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicReference
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import app.resource.ResourceState
import resource.LoadingState
import resource.SuccessState
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * paymentClients is stored untyped and read through billingManagers with an unchecked cast.
 * themeId is sent with every order createOrder makes.
 */
class PaymentViewModel(
    val paymentClients: Map<String, Any>,
    private val platforms: List<String>,
    val themeId: String?
) : ViewModel() {
    private val clickSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    /**
     * Owns every subscription started here. loadChannels removes its previous subscription from it
     * before starting a new one.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    val repository: PaymentRepository
    val preferences: ActivityDataSource
    var paymentInfo: CompleteOrder? = null
    val channelSelectSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    private var channelRef: AtomicReference<Any>? = null
    /**
     * Keeps the latest channel-loading subscription, so the next loadChannels can drop it.
     */
    var channelObserver: ConsumerSingleObserver<*>? = null
    private val stateSubject: PublishSubject<Any> = PublishSubject.create()
    val purchasesSubject: PublishSubject<Any> = PublishSubject.create()
    val purchaseSubject: PublishSubject<Any> = PublishSubject.create()
    private val resultSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    val productsSubject: PublishSubject<Any> = PublishSubject.create()
    private val dialogSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    private val toastSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    /** The stored purchases whose orders are still to be completed. */
    val errorSubject: PublishSubject<Any> = PublishSubject.create()

    /** The result of completing an order with the server. */
    val paymentStateSubject: PublishSubject<Any> = PublishSubject.create()

    /** The selected channel: its platform and code. */
    val orderStatusSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    /** The payment channels the server offers. */
    val channelsSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    /** The store clients by platform name. */
    @Suppress("UNCHECKED_CAST")
    val billingManagers: Map<String, app.billing.BillingPaymentManager>
        get() = paymentClients as Map<String, app.billing.BillingPaymentManager>

    /**
     * Property initialisers and init run in declaration order. loadingSubject and
     * paymentDisposable are therefore still unassigned while this block runs and must not be
     * touched here. repository is assigned before loadChannels uses it, and provideLocalStore is
     * called before ServiceLocator.store is read.
     */
    init {
        ServiceLocator.provideLocalStore()
        repository = PaymentRepository(ServiceLocator.store)
        preferences = ServiceLocator.provideUserDao()
        loadChannels()
        // Each purchases emission runs two side effects in order on the IO scheduler:
        // ActionDispatcher kind 25, then PaymentDispatcher kind 4. subscribe() has no error
        // handler, so an error goes to RxJavaPlugins and ends this pipeline.
        var disposable = purchasesSubject.observeOn(io.reactivex.schedulers.Schedulers.io()).doOnNext(ActionDispatcher(25, PaymentFlowFunction(this, 0))).doOnNext(PaymentDispatcher(PaymentFlowFunction(this, 2), 4)).subscribe()
        disposables.add(disposable)
        // flatMapSingle subscribes to the Single that the kind-13 dispatcher returns for each
        // purchase. Several can run at once and finish out of order. Each result goes to the
        // kind-14 consumer.
        disposable = purchaseSubject.flatMapSingle(PaymentDispatcher(PaymentFlowFunction(this, 4), 13) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>).doOnNext(PaymentDispatcher(PaymentFlowFunction(this, 5), 14)).subscribe()
        disposables.add(disposable)
    }

    /** The order being created for the chosen product: loading, then the order or the error. */
    val loadingSubject: PublishSubject<Any> = PublishSubject.create()

    /** Creates the server order for the product on the platform; the reader then pays it in the store. */
    fun createOrder(skuId: String, platform: String, paymentType: String, countryCode: String) {
        // Loading is emitted first, so observers always see it before the outcome. An error is
        // replaced by whatever ReaderResultMapper(2) returns, so the stream emits one value rather
        // than failing.
        loadingSubject.onNext(ComponentResource<Any>(LoadingState.instance))
        val order = repository.createPayOrder(skuId, platform, themeId, paymentType, countryCode) as Single<Any>
        val disposable = order.map { ComponentResource(SuccessState.instance, it) as Any }
            .onErrorReturn { app.framework.common.ui.reader_group.ReaderResultMapper(2).invoke(it) }
            .subscribe(loadingSubject::onNext)
        disposables.add(disposable)
    }

    /** Chooses the channel the next order is paid through. */
    fun selectChannel(platform: String, channelCode: String, notify: Boolean) {
        // With notify false nothing happens. Otherwise the pair holds the platform first and the
        // channel code second.
        if (notify) orderStatusSubject.onNext(ComponentResource(SuccessState.instance, Pair(platform, channelCode)))
    }

    fun pay(channelCode: String, channelName: String) = selectChannel(channelCode, channelName, true)

    fun reload() = loadChannels()

    /**
     * clear disposes every subscription but leaves the composite usable.
     */
    public override fun onCleared() {
        disposables.clear()
    }

    fun loadChannels() {
        // When logged out, nothing is emitted, not even the loading state.
        if (!ServiceLocator.isLoggedIn()) {
            return
        }
        channelSelectSubject.onNext(ComponentResource<Any>(ResourceState.LOADING))
        // CompositeDisposable.remove also disposes the old subscription, so an earlier request
        // cannot deliver after a newer one.
        channelObserver?.let {
            disposables.remove(it)
        }
        // 1 = Google Play only, 2 = Huawei only, 0 = any other platform set
        val platform: Int = if (platforms.size == 1) if (platforms.contains("googleplay")) 1 else if (platforms.contains(
                "huawei"
            )
        ) 2 else 0 else 0
        // For example, platforms ["googleplay"] gives 1. ["huawei","googleplay"] gives 0 because
        // the list has two entries, and an empty list gives 0. Results are observed on the main
        // thread. Success goes to the kind-15 dispatcher and errors go to ActionDispatcher kind
        // 20.
        val disposable = (repository.fetchPaymentChannels(platform, "app").observeOn(AndroidSchedulers.mainThread()) as Single<Any>).doOnSuccess(PaymentDispatcher(PaymentFlowFunction(this, 6), 15)).doOnError(ActionDispatcher(20, PaymentFlowFunction(this, 1))).subscribe()
        // A no-argument Single.subscribe() in RxJava returns a ConsumerSingleObserver, so this
        // cast holds.
        channelObserver = disposable as ConsumerSingleObserver<*>
        disposables.add(disposable)
    }

    /** The subscription of the payment PaymentLoadHandler type 0 started last. */
    var paymentDisposable: AtomicReference<*>? = null
}
