/*
 * Adapts one stored callback to RxJava's Consumer and Function interfaces, so the same wrapper can
 * be passed to a subscribe step or a map step. The kind, fixed at construction, decides which
 * concrete callback type the function is cast to before it is invoked. accept discards the
 * callback's result, while apply returns it downstream.
 */
package com.fentalix.app.ui.history

import com.fentalix.app.ui.main.MainActivityResultCallback
import com.fentalix.app.ui.main.MainCallback
import com.fentalix.app.ui.main.MainRequestCallback
import com.fentalix.app.ui.main.MainResultMapper
import com.fentalix.app.ui.message.NotificationFragmentCallback
import com.fentalix.app.ui.feedback.submit.FeedbackMapper
import app.dispatch3.ActionDispatcher
import app.dispatch3.SwitchedFunction
import app.framework.common.ui.reader_group.payment.OrderReceiptFunction


import io.reactivex.functions.Function
import io.reactivex.functions.Consumer

// Forwards values to the callback; kind tells which callback type it holds.
class HistoryDispatcher(val kind: Int, val callback: Function1<Any?, Any?>) : Consumer<Any?>, Function<Any, Any?> {
    /**
     * Kinds 11 and 15 have their own casts, and every other kind, 19 and 20 included, casts to
     * MainResultMapper. A callback that is not of the type its kind expects fails with
     * ClassCastException.
     */
    override fun apply(t: Any): Any? {
        when (kind) {
            11  ->  {
                return (callback as MainRequestCallback).invoke(t);
            }
            15  ->  {
                return (callback as FeedbackMapper).invoke(t);
            }
            19, 20  ->  {
                return (callback as MainResultMapper).invoke(t);
            }
            else  ->  {
                return (callback as MainResultMapper).invoke(t);
            }
        }
    }

    /**
     * Kinds share one numbering with apply, and any kind not listed here, such as 11, 15, 19, 20
     * or anything above 23, is cast to NotificationFragmentCallback.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0, 1, 2, 3  ->   (callback as HistoryUiUpdater).invoke(t)
            4  ->   (callback as ActionDispatcher).invoke(t)
            5  ->  {
                (callback as MainActivityResultCallback).invoke(t);
            }
            6, 7, 8  ->   (callback as MainCallback).invoke(t)
            9, 10, 12, 13, 14, 16  ->   (callback as MainRequestCallback).invoke(t)
            17, 18  ->  {
                (callback as OrderReceiptFunction).invoke(t);
            }
            21, 23  ->   (callback as MainResultMapper).invoke(t)
            22  ->  {
                (callback as SwitchedFunction).invoke(t);
            }
            else  ->   (callback as NotificationFragmentCallback).invoke(t)
        }
    }
}
