package app.framework.common.ui.reader_group.payment

import com.fentalix.app.ui.payment.CompleteOrder
import app.model.PaymentResult
import app.resource.ComponentResource
import state.Success

/**
 * Every branch tags the result with the order's channel.
 */
class OrderReceiptFunction(
    val completeOrder: CompleteOrder,
    val index: Int
) : Function1<Any?, Any?> {

    override fun invoke(it: Any?): Any {
        val result = it as PaymentResult
        when (index) {
            0 -> {
                result.setChannel(completeOrder.channel)
                return ComponentResource(Success, result)
            }
            1 -> {
                result.setChannel(completeOrder.channel)
                return ComponentResource(Success, result)
            }
            2 -> {
                // Branches 2 and 3 change the result in place and return Unit instead of a Success
                // resource.
                result.setChannel(completeOrder.channel)
            }
            3 -> {
                result.setChannel(completeOrder.channel)
            }
            4 -> {
                result.setChannel(completeOrder.channel)
                // Branches 4 and 5 also copy orderId into remark, using an empty string when
                // orderId is null.
                result.remark = completeOrder.orderId ?: ""
                return ComponentResource(Success, result)
            }
            5 -> {
                result.remark = completeOrder.orderId ?: ""
                result.setChannel(completeOrder.channel)
                return ComponentResource(Success, result)
            }
            6 -> {
                result.setChannel(completeOrder.channel)
                return ComponentResource(Success, result)
            }
            else -> {
                result.setChannel(completeOrder.channel)
                return ComponentResource(Success, result)
            }
        }
        return Unit
    }
}
