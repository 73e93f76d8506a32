/*
 * Performs one of three actions chosen by selector. It can set the purchase token on googleplay
 * payment_order rows for a SKU, delete payment_order rows, or build a PaymentResultModel from a
 * RechargeSuccessModel. The two database actions expect a SQLiteConnection and return Unit; the
 * mapping action expects a RechargeSuccessModel.
 */
package app.data

import androidx.sqlite.SQLiteConnection
import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.RechargeSuccessModel

class PaymentOrderUpdate(
    val purchaseToken: String,
    val skuId: String,
    val selector: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any = when (selector) {
        0 -> run {
            p1 as SQLiteConnection
            val _stmt = p1.prepare("update payment_order set purchaseToken=? where skuId=? and channel=?")
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, purchaseToken)
                _argIndex = 2
                _stmt.bindText(_argIndex, skuId)
                _argIndex = 3
                // The channel is fixed, so rows for other channels keep their token, and every
                // googleplay row for the SKU is updated, not only one.
                _stmt.bindText(_argIndex, "googleplay")
                _stmt.step()
                Unit
            } finally {
                _stmt.close()
            }
        }
        1 -> {
            p1 as SQLiteConnection
            val _stmt_1 = p1.prepare("delete from payment_order where skuId=? and channel=?")
            try {
                // Here the first value is the skuId and the second the channel
                var _argIndex_1 = 1
                _stmt_1.bindText(_argIndex_1, purchaseToken)
                _argIndex_1 = 2
                _stmt_1.bindText(_argIndex_1, skuId)
                _stmt_1.step()
                Unit
            } finally {
                _stmt_1.close()
            }
        }
        2 -> run {
            p1 as RechargeSuccessModel
            // id, amount and channel come from the recharge result, while purchaseToken and skuId
            // come from this object's constructor.
            PaymentResultModel(
                id = p1.id,
                amount = p1.amount,
                channel = p1.channel,
                purchaseToken = purchaseToken,
                skuId = skuId,
            )
        }
        else -> run {
            // Any selector other than 0, 1 or 2 builds the same PaymentResultModel as selector 2.
            p1 as RechargeSuccessModel
            PaymentResultModel(
                id = p1.id,
                amount = p1.amount,
                channel = p1.channel,
                purchaseToken = purchaseToken,
                skuId = skuId,
            )
        }
    }
}
