/*
 * Adapts one Kotlin function to RxJava's Consumer, Function and Predicate interfaces, with the
 * action code choosing which concrete callback type is cast to before the call. One instance can
 * serve any of the three interfaces, but the callback passed in must match the type expected for
 * the action and the interface used, or the cast throws ClassCastException.
 */
package com.fentalix.app.ui.message

import com.fentalix.app.ui.feedback.submit.FeedbackMapper
import com.fentalix.app.ui.mine.MineActionHandler
import com.fentalix.app.ui.mine.MineEventFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class NotificationCallbackAdapter(
        private val action: Int,
        private val callback: Function1<*, *>
) : Consumer<Any>, Function<Any, Any>, Predicate<Any> {

    override fun accept(data: Any) {
        when (action) {
            0, 1, 3, 5, 6 -> {
                (callback as NotificationStateHandler).invoke(data)
            }
            2 -> {
                (callback as MessageDispatchFunction).invoke(data)
            }
            7 -> {
               @Suppress("UNCHECKED_CAST")
               (callback as Function1<Any?, Any?>).invoke(data)
            }

            // Codes in none of the listed sets, such as 4, 12 and 14, fall to the else branch and
            // need a MineActionHandler.
            8, 9, 10, 11, 13, 15, 16, 17 -> {
                (callback as MineEventFunction).invoke(data)
            }

            else -> {
                (callback as MineActionHandler).invoke(data)
            }
        }
    }

    override fun apply(data: Any): Any {
        return when (action) {
            4 -> {
              (callback as NotificationStateHandler).invoke(data)
            }
            else -> {
                // The !! turns a null result into a NullPointerException, since an RxJava Function
                // may not return null.
                return (callback as MineEventFunction).invoke(data)!!
            }
        }
    }

    override fun test(data: Any): Boolean {
        // test ignores action, so the callback must be a FeedbackMapper.
        return (callback as FeedbackMapper).invoke(data) as Boolean
    }
}
