/*
 * Recovers unfinished purchases and finishes them with the backend. restoreBills asks every
 * payment client to restore purchases once its connection state emits. When the data version is
 * positive, it also reloads VIP ownership into vipOwnerSubject. Purchase info pushed into
 * completeOrderSubject runs on the IO scheduler: an order id is created, the order is completed
 * through the payment repository, and the purchase is then consumed by the client registered for
 * its channel. All subscriptions share one CompositeDisposable, which onCleared disposes.
 */
package com.fentalix.app.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.ui.payment.PaymentOrderInfo
import com.elritix.data.ShelfDataRepository
import com.elritix.data.TaskDataRepository
import com.elritix.data.VipDataRepository
import group.deny.platform_api.payment.IPaymentClient
import group.deny.fentalix.injection.RepositoryProvider
import resource.Resource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import mc.PurchaseOrder
import mc.VipInfo
import pc.PaymentRepository
import pc.TaskRepository
import pc.VipRepository

class RestoreBillViewModel(
    shelfRepository: ShelfDataRepository,
    paymentClients: Map<String, @JvmSuppressWildcards IPaymentClient>,
    vipRepository: VipDataRepository,
    orderRepository: TaskDataRepository
) : ViewModel() {

    val paymentService: PaymentRepository = shelfRepository
    val paymentClients: Map<String, IPaymentClient> = paymentClients
    val vipRepository: VipRepository = vipRepository
    val orderRepository: TaskRepository = orderRepository

    val disposables = CompositeDisposable()
    /**
     * Input for the order-completion pipeline set up in init; emissions before init subscribes
     * would be lost, as with any PublishSubject.
     */
    val completeOrderSubject = PublishSubject.create<PaymentOrderInfo>()

    val vipOwnerSubject = PublishSubject.create<VipInfo>()
    val googlePlayResultSubject = PublishSubject.create<Resource<PurchaseOrder>>()

    init {
        val disposable = completeOrderSubject
            .observeOn(Schedulers.io())
            .map {
                val orderId = paymentService.createOrderId(it.sku, it.channel)
                PaymentOrderInfo(it.packageName, it.sku, it.purchaseToken, orderId, it.channel)
            }
            .flatMapSingle {
                // Case-insensitive match, so a channel such as "Huawei" or "HUAWEI_PAY" takes the
                // channel-specific completion call.
                if (it.channel.contains("huawei", true)) {
                    paymentService.completeChannelOrder(it.packageName, it.sku, it.purchaseToken, it.orderId, null, it.channel)
                        .doOnSuccess { order -> order.channel = it.channel }
                } else {
                    paymentService.completeOrder(it.packageName, it.sku, it.purchaseToken, it.orderId, null)
                        .doOnSuccess { order -> order.channel = it.channel }
                }
            }
            .doOnNext {
                // A channel with no registered client skips consumption silently.
                paymentClients[it.channel]?.consumePurchase(it.purchaseToken, it.sku)
            }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Disposing stops the completion pipeline, all connection-state subscriptions and any pending
     * VIP queries.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * 请求订单集合，补单
     */
    fun restoreBills() {
        // Adds one subscription per client; every later connectionState emission, such as a
        // reconnect, runs the restore and VIP query again.
        paymentClients.forEach { (_, client) ->
            val subscribe = client.connectionState()
                .doOnNext {
                    client.restorePurchases()
                    // The VIP owner query runs only when the provider reports a data version above
                    // zero.
                    if (RepositoryProvider.getDataVersion() > 0) {
                        disposables.add(
                            vipRepository.getVipOwner()
                                .doOnSuccess(vipOwnerSubject::onNext)
                                .subscribe()
                        )
                    }
                }
                .subscribe()
            disposables.add(subscribe)
        }
    }

    class ViewModelFactory(
        val paymentClients: Map<String, IPaymentClient>,
    ) : ViewModelProvider.Factory {
        /**
         * Any requested class other than RestoreBillViewModel throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(RestoreBillViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return RestoreBillViewModel(
                    RepositoryProvider.provideShelfRepository(),
                    paymentClients,
                    RepositoryProvider.provideVipRepository(),
                    RepositoryProvider.provideTaskRepository()
                ) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
