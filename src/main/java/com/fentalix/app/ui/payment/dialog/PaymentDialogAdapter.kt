package com.fentalix.app.ui.payment.dialog

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Adapts a Kotlin function to RxJava's [Consumer] and [Function] interfaces.
 */
class PaymentDialogAdapter(
    val index: Int,
    val lambda: (Any?) -> Any?
) : Consumer<Any?>, Function<Any, Any?> {

    /**
     * The lambda's result is discarded.
     */
    override fun accept(value: Any?) {
        lambda.invoke(value)
    }

    /**
     * RxJava 2 map rejects null, so the lambda must return non-null.
     */
    override fun apply(p0: Any): Any? {
        return lambda.invoke(p0)
    }
}
