/*
 * Handles the outcome of a payment call in one of two modes. Kind 0 takes a verified result,
 * cancels the balance refresh and runs a blocking database update for the order. Kind 1 stores a
 * newly created Google Play order locally and remembers its id in preferences. Both modes return
 * Unit.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.network.model.PaymentResultModel
import a3.MessageMapper
import androidx.room.util.performBlocking
import app.data.PaymentOrderUpdate

class PaymentResultHandler private constructor(
    val kind: Int,
    val channel: String,
    val owner: PaymentRepository,
    val paymentOrderId: String?,
) : Function1<Any?, Any?> {

    /**
     * The public constructors differ only in parameter order. Passing owner first gives kind 0
     * (result handling); passing channel first gives kind 1 (order saving).
     */
    constructor(
        owner: PaymentRepository,
        channel: String,
        paymentOrderId: String?
    ) : this(0, channel, owner, paymentOrderId)

    constructor(
        channel: String,
        owner: PaymentRepository,
        paymentOrderId: String?
    ) : this(1, channel, owner, paymentOrderId)

    override operator fun invoke(model: Any?): Any {
        when (kind) {
            0 -> {
                model as PaymentResultModel
                this.owner.coreStore.cancelBalanceRefresh()
                // The verified order's row (its SKU in the given channel, "huawei" when none) leaves the table.
                performBlocking(this.owner.coreStore.local.database, false, true, PaymentOrderUpdate(this.channel, paymentOrderId ?: "huawei", 1))
            }

            else -> {
                model as PaymentOrderModel
                // Orders from any other channel are ignored, and the handler just returns Unit.
                if (this.channel == "googleplay") {
                    val entity = MessageMapper.toPaymentOrderEntity(model, 1)
                    val dao = (this.owner.coreStore.local.database as AppDatabase).workNameDao()
                    // Runs the insert in a write transaction on the Room database.
                    performBlocking(dao.database, false, true, DispatchLambda(19, dao, entity))
                    // This runs only after the blocking insert returns, so an insert that throws
                    // leaves the stored id unchanged. paymentOrderId must be non-null on this
                    // path, or !! throws.
                    this.owner.coreStore.preferences.putString("last_payment_order_id", paymentOrderId!!)
                }
            }
        }
        return Unit
    }
}
