/*
 * Wraps one Function1 target so a single object can act as an RxJava Consumer and Function and as
 * a ResultMapper. actionType decides which handler class the target is cast to before it is
 * invoked. The cast is unchecked, so a target of another class throws ClassCastException at call
 * time.
 */
package com.fentalix.app.ui.library

import com.fentalix.app.ui.feedback.submit.FeedbackMapper
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import jk.ResultMapper

/**
 * Adapts a [Function1<Any?, Any?>] target to the consumer, mapper and predicate interfaces.
 */
class LibraryDelegatingCallback(val actionType: Int, val target: Function1<Any?, Any?>) :
    Consumer<Any?>, ResultMapper, Function<Any, Any?> {

    override fun apply(obj: Any): Any? {

        return when (actionType) {
            26 -> (target as FeedbackMapper).invoke(obj)
            else -> (target as LibraryRequestHandler).invoke(obj)
        }
    }

    override fun test(obj: Any): Boolean {

        return when (actionType) {
            // Both branches cast the target to FeedbackMapper and cast its result to Boolean, so a
            // non-Boolean result throws ClassCastException.
            2 -> (target as FeedbackMapper).invoke(obj) as Boolean
            else -> (target as FeedbackMapper).invoke(obj) as Boolean
        }
    }

    override fun accept(obj: Any?) {

        when (actionType) {
            // These ids route to LibraryFragmentHandler, and 28 and every other id route to
            // LibraryRequestHandler.
            4, 0, 19, 3, 12, 1, 6, 8, 9, 7, 14, 24, 18, 13, 25, 21, 10, 15, 22, 17, 11, 16, 23, 20 ->
                (target as LibraryFragmentHandler).invoke(obj)
            28 -> (target as LibraryRequestHandler).invoke(obj)
            else -> (target as LibraryRequestHandler).invoke(obj)
        }
    }
}
