/*
 * Verifies purchases through one pipeline built in init. Each CompleteOrder pushed to orderSubject
 * moves to the io scheduler. PaymentEventHandler kind 0 fills its orderId, kind 1 verifies it, and
 * kind 2 acknowledges the result. subscribePaymentClients attaches to every client's purchase
 * stream, and restorePurchases asks each client to query again. onCleared disposes everything held
 * in disposables.
 */
package com.fentalix.app.ui.main

import androidx.lifecycle.ViewModel
import app.billing.BillingPaymentManager
import com.fentalix.app.ui.history.HistoryDispatcher
import com.fentalix.app.ui.payment.CompleteOrder
import com.elritix.data.AppConfigRepository
import com.elritix.data.PaymentRepository
import com.elritix.data.ReaderRepository
import app.dispatch3.SwitchedFunction
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicReference
import app.model.UserVipOwner

class PaymentViewModel(
    val paymentRepository: PaymentRepository,
    val paymentClients: Map<String, BillingPaymentManager>,
    val readerRepository: ReaderRepository,
    val appConfigRepository: AppConfigRepository
) : ViewModel() {
    val disposables = CompositeDisposable()
    val orderSubject: PublishSubject<CompleteOrder> = PublishSubject.create()
    val vipOwnerSubject: PublishSubject<UserVipOwner> = PublishSubject.create()

    init {
        AtomicReference<Any>()
        val observedOrders = orderSubject.observeOn(io.reactivex.schedulers.Schedulers.io())
        val withOrderId = observedOrders.map(HistoryDispatcher(19, PaymentEventHandler(this, 0)))
        @Suppress("UNCHECKED_CAST")
        val verifyOrder = HistoryDispatcher(20, PaymentEventHandler(this, 1)) as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any?>>
        // defer turns an exception thrown while building the request into an error, and
        // onErrorComplete drops it. So a failing order is skipped and orderSubject keeps flowing.
        val verified = withOrderId.flatMapMaybe { order ->
            io.reactivex.Single.defer { io.reactivex.Single.wrap(verifyOrder.apply(order)) }.toMaybe().onErrorComplete()
        }
        disposables.add(
            verified.doOnNext(HistoryDispatcher(21, PaymentEventHandler(this, 2))).subscribe()
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    /** Asks every payment client again for the purchases it holds, in-app products and subscriptions. */
    fun restorePurchases() {
        for (client in paymentClients.values) {
            client.billingState.queryByType("inapp", false)
            client.billingState.queryByType("subs", false)
        }
    }

    /**
     * Each call adds one subscription per client, so calling it twice subscribes every client
     * twice.
     */
    fun subscribePaymentClients() {
        for (client in paymentClients.values) {
            disposables.add(
                client.observePurchases().doOnNext(HistoryDispatcher(22, SwitchedFunction(16, client, this))).subscribe()
            )
        }
    }
}
