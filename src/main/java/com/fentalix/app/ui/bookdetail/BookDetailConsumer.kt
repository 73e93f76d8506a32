/*
 * Adapts a Kotlin Function1 handler into RxJava's Consumer, Predicate and Function interfaces, so
 * one handler can serve as a side effect, filter or mapper. `kind` only selects which handler type
 * to cast to and which result type is expected, and each branch ends up calling the handler with
 * the same value.
 */
package com.fentalix.app.ui.bookdetail

import app.framework.common.ui.reader_group.ReaderResultMapper
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import app.resource.ComponentResource

/**
 * The handler must be the class that the chosen kind casts to, otherwise a ClassCastException is
 * thrown.
 */
class BookDetailConsumer(@JvmField val kind: Int, @JvmField val handler: Function1<Any?, Any?>) : Consumer<Any>, Predicate<Any>, Function<Any, Any?> {
    override fun accept(p1: Any) {
        when (kind) {
            0, 1, 4, 5, 6 -> (handler as BookDetailActionHandler)(p1)
            2, 3 -> (handler as FollowToggleHandler)(p1)
            7, 8, 11, 12, 14, 15 -> (handler as DetailResponseHandler)(p1)
            16, 17 -> (handler as DetailResultHandler)(p1)
            19, 21, 23 -> (handler as DetailEventForwarder)(p1)
            24, 25, 26 -> (handler as ScoreViewObserver)(p1)
            else -> handler(p1)
        }
    }

    /**
     * Kind 9 must produce a String; kinds 18, 20 and all others must produce a ComponentResource.
     */
    override fun apply(p1: Any): Any = when (kind) {
        9 -> (handler as DetailResponseHandler)(p1) as String
        18, 20 -> (handler as ReaderResultMapper)(p1) as ComponentResource<*>
        else -> handler(p1) as ComponentResource<*>
    }

    /**
     * Every kind except 10 requires a ReaderResultMapper handler returning a Boolean.
     */
    override fun test(p1: Any): Boolean = when (kind) {
        10 -> (handler as DetailResponseHandler)(p1) as Boolean
        else -> (handler as ReaderResultMapper)(p1) as Boolean
    }
}
