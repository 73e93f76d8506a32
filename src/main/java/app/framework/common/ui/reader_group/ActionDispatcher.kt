/*
 * Adapts one stored callback to RxJava's Consumer, Predicate and Function interfaces, so one class
 * can serve subscribe, filter and map calls. The kind fixed at construction decides which callback
 * type target is cast to in each method. If kind does not match the real type of target, the cast
 * throws a ClassCastException when the method runs.
 */
package app.framework.common.ui.reader_group

import app.framework.common.ui.reader_group.payment.ProductFetchFunction
import app.framework.common.ui.reader_group.payment.OrderReceiptFunction
import app.framework.common.ui.reader_group.payment.PaymentFlowFunction
import app.framework.common.ui.reader_group.payment.PaymentResultHandler
import app.framework.common.ui.reader_group.payment.SkuMapFunction
import app.framework.common.ui.reader_group.payment.SkuQueryFunction

/**
 * Forwards consumer, function and predicate calls to the wrapped callback picked by [kind].
 */
class ActionDispatcher(
    val kind: Int,
    val target: Any,
) : io.reactivex.functions.Consumer<Any>, io.reactivex.functions.Predicate<Any>, io.reactivex.functions.Function<Any, Any> {

    override fun accept(t: Any) {
        when (kind) {
            // Kinds not listed in any branch fall to the last branch, so accept with kind 18, for
            // example, treats target as a ProductFetchFunction.
            0, 1, 2, 3, 4, 5, 6, 7, 9 -> (target as (Any?) -> Any?).invoke(t)
            8, 10, 11, 12, 13, 15, 16, 17 -> (target as ReaderEventHandler).invoke(t)
            20, 25 -> (target as PaymentFlowFunction).invoke(t)
            24 -> (target as PaymentResultHandler).invoke(t)
            else -> (target as ProductFetchFunction).invoke(t)
        }
    }

    /**
     * The trailing !! forces the result to be non-null, so a callback that returns null makes the
     * map step throw a NullPointerException.
     */
    override fun apply(t: Any): Any = when (kind) {
        19 -> (target as ReaderResultMapper).invoke(t)
        21 -> (target as SkuQueryFunction).invoke(t)
        22, 23 -> (target as ReaderResultMapper).invoke(t)
        26, 27 -> (target as OrderReceiptFunction).invoke(t)
        else -> (target as SkuMapFunction).invoke(t)
    }!!

    override fun test(t: Any): Boolean = when (kind) {
        // Only kind 14 uses the plain function. Every other kind casts target to
        // ReaderEventHandler, and a result that is not a Boolean fails the cast.
        14 -> (target as (Any?) -> Any?).invoke(t) as Boolean
        else -> (target as ReaderEventHandler).invoke(t) as Boolean
    }
}
