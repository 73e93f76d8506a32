/*
 * Carries out the steps of PaymentViewModel's order pipeline, chosen by kind. Kind 0 copies a
 * CompleteOrder with an orderId from paymentRepository. Kind 1 returns a verification request for
 * that order. Kind 2 acknowledges a verified PaymentResult with the matching billing client. Any
 * other kind publishes a UserVipOwner. Kinds 0 and 1 return the new value for the next stage,
 * while the other kinds return Unit. Every kind casts p1, so a value of the wrong type throws
 * ClassCastException.
 */
package com.fentalix.app.ui.main

import app.framework.common.ui.reader_group.payment.OrderReceiptFunction
import com.fentalix.app.ui.history.HistoryDispatcher
import com.fentalix.app.ui.payment.CompleteOrder
import app.model.PaymentResult
import app.model.UserVipOwner

/**
 * Typed replacement for lambdas `{ ... }` in PaymentViewModel.
 * The 4 lambda bodies only used the `kind` discriminator to dispatch.
 */
internal class PaymentEventHandler(
    private val viewModel: PaymentViewModel,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as CompleteOrder
                // Only orderId changes; a null from orderVerifyRequestId becomes "". The other
                // four fields are copied as they are.
                CompleteOrder(
                    packageName = p1.packageName,
                    sku = p1.sku,
                    purchaseToken = p1.purchaseToken,
                    orderId = viewModel.paymentRepository.orderVerifyRequestId(
                        skuId = p1.sku,
                        channel = p1.channel
                    ) ?: "",
                    channel = p1.channel
                )
            }

            // Returns the request with a success hook attached. PaymentViewModel's flatMapMaybe
            // subscribes to it and drops it quietly on error.
            1 -> {
                p1 as CompleteOrder
                val packageName = p1.packageName

                // Orders whose channel contains "huawei" (any case) go through
                // verifyPurchaseForOrder, which also takes the channel. All other orders use
                // verifyPurchase.
                if (p1.channel.contains("huawei", true)) {
                    val verifyRequest = viewModel.paymentRepository.verifyPurchaseForOrder(
                        packageName,
                        p1.sku,
                        p1.purchaseToken,
                        p1.orderId,
                        null,
                        p1.channel
                    )
                    verifyRequest.doOnSuccess(HistoryDispatcher(17, OrderReceiptFunction(p1, 2)))
                } else {
                    val verifyRequest = viewModel.paymentRepository.verifyPurchase(
                        packageName,
                        p1.sku,
                        p1.purchaseToken,
                        p1.orderId,
                        null
                    )
                    verifyRequest.doOnSuccess(HistoryDispatcher(18, OrderReceiptFunction(p1, 3)))
                }
            }

            2 -> {
                p1 as PaymentResult
                // errorDetail is the key into paymentClients, and a key with no client
                // acknowledges nothing.
                viewModel.paymentClients[p1.errorDetail]?.acknowledgePurchase(
                    purchaseToken = p1.purchaseToken,
                    skuId = p1.skuId
                )
                Unit
            }

            else -> {
                p1 as UserVipOwner
                // vipOwnerSubject is a PublishSubject, so only observers subscribed at that moment
                // receive the owner.
                viewModel.vipOwnerSubject.onNext(p1)
                Unit
            }
        }
    }

}
