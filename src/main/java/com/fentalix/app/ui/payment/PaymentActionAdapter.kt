/*
 * Adapts one Kotlin function object to both RxJava Function and Consumer, so a single class can be
 * passed to map, doOnNext, doOnSuccess and doOnError. The integer type picks which concrete class
 * target is cast to before it is invoked: apply returns the target's result, while accept calls it
 * only for its effect. The type must match the target's real class, otherwise the cast throws
 * ClassCastException when the stream first calls it.
 */
package com.fentalix.app.ui.payment

import app.framework.common.ui.reader_group.payment.OrderReceiptFunction
import app.framework.common.ui.reader_group.payment.ProductFetchFunction
import app.framework.common.ui.reader_group.payment.SkuMapFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import com.fentalix.app.ui.feedback.submit.FeedbackMapper
import com.fentalix.app.ui.payment.dialog.PaymentDialogHandler
import com.fentalix.app.ui.payment.dialog.PaymentFlowCallback
import com.fentalix.app.ui.payment.dialog.PaymentResultHandler
import app.dispatch3.ActionDispatcher

// Routes each call to the wrapped handler selected by [type].
class PaymentActionAdapter(
    val type: Int,
    val target: Function1<Any?, Any?>,
) : Function<Any, Any?>, Consumer<Any> {
    /**
     * Used for map-style steps: PaymentViewModel passes 8 and 9 with FeedbackMapper targets, and
     * each result becomes the next stream value.
     */
    override fun apply(t: Any): Any? {
        // Codes 0, 5, 6, 8, 9 and every unlisted code cast to FeedbackMapper, so an unknown type
        // still works here as long as target is a FeedbackMapper.
        return when (type) {
            14 -> (target as SkuMapFunction).invoke(t)
            13 -> (target as ActionDispatcher).invoke(t)

            9 -> (target as FeedbackMapper).invoke(t)
            5 -> (target as FeedbackMapper).invoke(t)
            6 -> (target as FeedbackMapper).invoke(t)
            8 -> (target as FeedbackMapper).invoke(t)
            // Codes 2 and 3 share OrderReceiptFunction, and 4 alone expects ProductFetchFunction.
            3 -> (target as OrderReceiptFunction).invoke(t)
            4 -> (target as ProductFetchFunction).invoke(t)
            2 -> (target as OrderReceiptFunction).invoke(t)
            0 -> (target as FeedbackMapper).invoke(t)
            else -> (target as FeedbackMapper).invoke(t)
        }
    }

    /**
     * The codes listed here never overlap those in apply, so a type such as 8 passed to accept
     * falls into else and needs a PaymentDialogHandler target.
     */
    override fun accept(t: Any) {
        when (type) {
            // Codes 15 and 16 expect PaymentActionHandler; PaymentViewModel uses them for the two
            // steps run on each pending purchase list.
            15 -> {
                (target as PaymentActionHandler).invoke(t)
                return
            }

            // Codes 10 and 7 expect PaymentProductCallback; startPayment uses 10 for store
            // purchase updates.
            10 -> {
                (target as PaymentProductCallback).invoke(t)
                return
            }

            // Codes 17 to 20 all expect PaymentResultHandler.
            20 -> {
                (target as PaymentResultHandler).invoke(t)
                return
            }

            // Codes 21 to 26 expect PaymentFlowCallback, while 27 and the else branch expect
            // PaymentDialogHandler.
            21 -> {
                (target as PaymentFlowCallback).invoke(t)
                return
            }

            // Codes 1, 11 and 12 expect PaymentResultCallback; startPayment uses 11 on error and
            // 12 on success.
            1 -> {
                (target as PaymentResultCallback).invoke(t)
                return
            }

            24 -> {
                (target as PaymentFlowCallback).invoke(t)
                return
            }

            23 -> {
                (target as PaymentFlowCallback).invoke(t)
                return
            }

            25 -> {
                (target as PaymentFlowCallback).invoke(t)
                return
            }

            22 -> {
                (target as PaymentFlowCallback).invoke(t)
                return
            }

            27 -> {
                (target as PaymentDialogHandler).invoke(t)
                return
            }

            26 -> {
                (target as PaymentFlowCallback).invoke(t)
                return
            }

            12 -> {
                (target as PaymentResultCallback).invoke(t)
                return
            }

            17 -> {
                (target as PaymentResultHandler).invoke(t)
                return
            }

            16 -> {
                (target as PaymentActionHandler).invoke(t)
                return
            }

            19 -> {
                (target as PaymentResultHandler).invoke(t)
                return
            }

            11 -> {
                (target as PaymentResultCallback).invoke(t)
                return
            }

            7 -> {
                (target as PaymentProductCallback).invoke(t)
                return
            }

            18 -> {
                (target as PaymentResultHandler).invoke(t)
                return
            }

            else -> {
                (target as PaymentDialogHandler).invoke(t)
                return
            }
        }
    }
}
