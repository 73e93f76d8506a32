package com.fentalix.app

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Hands an Rx callback (Consumer, Function or Predicate) on to a Kotlin function. The kind only
 * tells the call sites apart; the function decides what is done with the value.
 */
class ConsumerAdapter(@JvmField val kind: Int, @JvmField val callback: Function1<*, *>) :
    Consumer<Any?>, Function<Any?, Any?>, Predicate<Any?> {

    constructor(callback: Function1<*, *>, kind: Int) : this(kind, callback)

    @Suppress("UNCHECKED_CAST")
    private fun call(value: Any?): Any? = (callback as Function1<Any?, Any?>).invoke(value)

    override fun accept(t: Any?) {
        call(t)
    }

    override fun apply(t: Any?): Any? = call(t)

    override fun test(t: Any?): Boolean = call(t) as Boolean
}
