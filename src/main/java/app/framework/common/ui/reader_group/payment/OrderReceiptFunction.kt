/*
 * Copies data from a CompleteOrder onto an incoming PaymentResult, and for most index values wraps
 * that result as a successful ComponentResource. The index given at construction picks the branch,
 * so one instance always takes the same path. The argument must be a PaymentResult, or the cast
 * throws ClassCastException. Every branch writes the order's channel into errorDetail, and
 * branches 4 and 5 also copy the order id into remark.
 */
package app.framework.common.ui.reader_group.payment

import com.fentalix.app.ui.payment.CompleteOrder
import app.model.PaymentResult
import app.resource.ComponentResource
import resource.SuccessState

/**
 * PaymentFlowFunction builds this class with index 0 for channels containing "huawei" and with
 * index 1 for all other channels.
 */
class OrderReceiptFunction(
    val completeOrder: CompleteOrder,
    val index: Int
) : Function1<Any?, Any?> {

    override fun invoke(it: Any?): Any {
        val result = it as PaymentResult
        when (index) {
            0 -> {
                result.errorDetail = completeOrder.channel
                return ComponentResource(SuccessState.instance, result)
            }
            1 -> {
                result.errorDetail = completeOrder.channel
                return ComponentResource(SuccessState.instance, result)
            }
            2 -> {
                // Branches 2 and 3 change the result in place and return Unit instead of a SuccessState.instance
                // resource.
                result.errorDetail = completeOrder.channel
            }
            3 -> {
                result.errorDetail = completeOrder.channel
            }
            4 -> {
                result.errorDetail = completeOrder.channel
                // A null orderId becomes an empty string, so remark is never null after branch 4
                // or 5.
                result.remark = completeOrder.orderId ?: ""
                return ComponentResource(SuccessState.instance, result)
            }
            5 -> {
                result.remark = completeOrder.orderId ?: ""
                result.errorDetail = completeOrder.channel
                return ComponentResource(SuccessState.instance, result)
            }
            6 -> {
                result.errorDetail = completeOrder.channel
                return ComponentResource(SuccessState.instance, result)
            }
            else -> {
                // Any index outside 0..6, negative values included, lands here and acts like
                // branch 0.
                result.errorDetail = completeOrder.channel
                return ComponentResource(SuccessState.instance, result)
            }
        }
        // Only branches 2 and 3 reach this line, and they hand back Unit with the result changed
        // in place.
        return Unit
    }
}
