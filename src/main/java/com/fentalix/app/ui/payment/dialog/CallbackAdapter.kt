/*
 * Wraps one Kotlin function so RxJava operators can use it as a mapping function, a side-effect
 * consumer or a filter. Each interface method casts `delegate` to the class its `kind` selects and
 * forwards the value. `apply` and `test` return the delegate's result, and `accept` drops it. The
 * cast happens at call time, not at construction, so a `kind` that does not match the delegate's
 * class fails with a ClassCastException only when a value arrives. Kinds that no branch lists fall
 * back to the last type each method names.
 */
package com.fentalix.app.ui.payment.dialog

import com.fentalix.app.ui.personalized.dialog.DialogStateObserver
import com.fentalix.app.ui.personalized.dialog.TagEditCallback
import com.fentalix.app.ui.personalized.dialog.TagEditResultHandler
import com.fentalix.app.ui.profile.nickname.NickNameActions
import com.fentalix.app.ui.profile.nickname.NickNameRequests
import com.fentalix.app.ui.ranking.RankingTabsBinder
import app.dispatch3.ActionDispatcher
import app.dispatch3.SwitchedFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

// Adapts a callback to the function, consumer and predicate interfaces; [kind] selects the delegate's type.
class CallbackAdapter(
    val kind: Int,
    val delegate: Function1<Any?, Any?>,
) : Function<Any, Any?>, Consumer<Any?>, Predicate<Any> {
    /**
     * Used as a mapping step: the delegate's return value becomes the emitted item. Any kind other
     * than 0, 1, 5, 11, 18 or 25 is treated like 25 and cast to NickNameRequests.
     */
    override fun apply(t: Any): Any? = when (kind) {
        0 -> {
            (delegate as PaymentDialogHandler).invoke(t)
        }
        1 -> {
            (delegate as SwitchedFunction).invoke(t)
        }
        5 -> {
            (delegate as ResultMapper).invoke(t)
        }
        11 -> {
            (delegate as TagEditCallback).invoke(t)
        }
        18 -> {
            (delegate as NickNameActions).invoke(t)
        }
        25 -> {
            (delegate as NickNameRequests).invoke(t)
        }
        else -> {
            (delegate as NickNameRequests).invoke(t)
        }
    }
    /**
     * Used as a consumer: the delegate is run for its side effects, and whatever it returns is
     * ignored.
     */
    override fun accept(t: Any?) {
        when (kind) {
            2, 3 -> {
                (delegate as PaymentDialogHandler).invoke(t)
            }
            4, 6 -> {
                (delegate as ActionDispatcher).invoke(t)
            }
            7 -> {
                (delegate as ResultMapper).invoke(t)
            }
            // Only these kinds cast `t` to non-null `Any`, so a null value fails here, while the
            // other branches pass null through to the delegate.
            8, 9, 10 -> {
                (delegate as DialogStateObserver).invoke(t as Any)
            }
            12, 13, 14 -> {
                (delegate as TagEditCallback).invoke(t)
            }
            15 -> {
                (delegate as TagEditResultHandler).invoke(t)
            }
            16, 17, 19 -> {
                (delegate as NickNameActions).invoke(t)
            }
            21, 22, 23, 24, 26 -> {
                (delegate as NickNameRequests).invoke(t)
            }
            // Kind 28 and every kind not listed above, such as 20 or 27, go to RankingTabsBinder.
            28 -> {
                (delegate as RankingTabsBinder).invoke(t)
            }
            else -> {
                (delegate as RankingTabsBinder).invoke(t)
            }
        }
    }
    /**
     * Ignores `kind` entirely: the delegate is always cast to ResultMapper, and its result must be
     * a Boolean, or the cast throws. ResultMapper kinds 8, 14, 16 and 18 return one.
     */
    override fun test(t: Any): Boolean = when (kind) {
        else -> {
            (delegate as ResultMapper).invoke(t) as Boolean
        }
    }
}
