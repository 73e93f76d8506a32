/*
 * Lets one Kotlin function serve as an RxJava Function, Consumer or Predicate, or as a Play
 * services OnSuccessListener. The constructor stores a numeric kind and a Function1, and each
 * interface method casts the function to the class that kind expects before invoking it. accept,
 * apply and test branch on kind, while onSuccess ignores it. The kind must match the real class of
 * callback, or the cast throws ClassCastException the first time the callback runs.
 */
package app.quasalix

import com.elritix.data.DispatchLambda as EventCallback
import androidx.work.impl.model.TagBookExposeTask
import com.fentalix.app.ui.bookdetail.BookDetailAction
import com.elritix.data.DispatchLambda
import com.elritix.data.RecommendSideEffect
import group.deny.ad.admob.AdDelegateCallback
import group.deny.ad.admob.AdEventFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import app.mapping.ResultMapper
import app.resource.ComponentResource
import io.reactivex.CompletableSource as Completion
import io.reactivex.ObservableSource
import com.google.android.gms.tasks.OnSuccessListener
import app.quasalix.ItemUpdateFunction
import app.quasalix.ItemUpdateFunction as SectionResultHandler
import app.quasalix.ItemUpdateFunction as SectionUpdateHandler
import app.quasalix.ItemUpdateFunction as SectionStateHandler

// Forwards to the wrapped callback, chosen by kind.
class CallbackAdapter(

    val kind: Int,
    val callback: Function1<Any?, Any?>
     ): Function<Any, Any?>, Consumer<Any?>, Predicate<Any>, OnSuccessListener<Any?> {
    /**
     * Trace for this path: CallbackAdapter(8, ItemUpdateFunction(vm, 3, 6)) fed a timer tick 0L
     * takes the kind 8 branch and calls ItemUpdateFunction.invoke(0L). Kind 6 is not listed there,
     * so that call falls to its else branch and marks entry 3 as ERROR.
     */
    override fun accept(p0: Any?)  {
        when (kind) {
            1 -> (callback as HomeStateMapper).invoke(p0)
            3 -> (callback as ItemUpdateFunction).invoke(p0)
            4 -> (callback as ItemUpdateFunction).invoke(p0)
            6 -> (callback as DispatchLambda).invoke(p0)
            7 -> (callback as ItemUpdateFunction).invoke(p0)
            8 -> (callback as ItemUpdateFunction).invoke(p0)
            9 -> (callback as HomeStateMapper).invoke(p0)
            // 12, 13 and 16 name ItemUpdateFunction through import aliases, and 20 names
            // DispatchLambda the same way, so they act like 3, 4, 7, 8 and 6.
            12 -> (callback as SectionResultHandler).invoke(p0)
            13 -> (callback as SectionUpdateHandler).invoke(p0)
            14 -> (callback as TagBookExposeTask).invoke(p0)
            15 -> (callback as RecommendSideEffect).invoke(p0)
            16 -> (callback as SectionStateHandler).invoke(p0)
            17 -> (callback as AdDelegateCallback).invoke(p0)
            18 -> (callback as AdDelegateCallback).invoke(p0)
            20 -> (callback as EventCallback).invoke(p0)
            21 -> (callback as AdEventFunction).invoke(p0)
            24 -> (callback as AdEventFunction).invoke(p0)
            26 -> (callback as ResultMapper).invoke(p0)

            else -> (callback as ResultMapper).invoke(p0)
        }
    }

    /**
     * The trailing cast only checks the result type and returns the same object, so a callback
     * that returns another type throws here. Kind 2 must yield a List, 22 an ObservableSource, and
     * 25 or any unlisted kind a CompletableSource.
     */
    override fun apply(p0: Any): Any {
        return  when (kind) {
            0 -> (callback as HomeStateMapper).invoke(p0) as ComponentResource<*>
            2 -> (callback as ItemUpdateFunction).invoke(p0) as List<*>
            5 -> (callback as ResultMapper).invoke(p0) as ComponentResource<*>
            10 -> (callback as HomeStateMapper).invoke(p0) as ComponentResource<*>
            11 -> (callback as ResultMapper).invoke(p0) as ComponentResource<*>
            22 -> (callback as ResultMapper).invoke(p0) as ObservableSource<*>
            25 -> (callback as ResultMapper).invoke(p0) as Completion
            else -> (callback as ResultMapper).invoke(p0) as Completion
        }
    }

    /**
     * Uses no kind, so any adapter given as an OnSuccessListener must wrap a BookDetailAction.
     */
    override fun onSuccess(p0: Any?) {
        (callback as BookDetailAction).invoke(p0)
    }

    /**
     * A null or non-Boolean result fails the cast rather than counting as false.
     */
    override fun test(p0: Any): Boolean {
        return when (kind) {
            19 -> (callback as ResultMapper).invoke(p0) as Boolean
            else -> (callback as AdEventFunction).invoke(p0) as Boolean
        }

    }
}
