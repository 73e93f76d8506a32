/*
 * Adapts a stored target into an RxJava Consumer or Function, choosing what to call from the
 * integer type code given at construction. accept passes each value to the invoke of the target
 * cast to the class that the code selects, and apply does the same for mappers that return a
 * value. Every branch casts without checking, so each type code must be paired with a target of
 * the matching class.
 */
package com.fentalix.app.ui.ranking

import app.framework.common.ui.reader_group.payment.SkuMapFunction
import com.fentalix.app.ui.payment.dialog.ResultMapper
import com.fentalix.app.ui.reader.end.EndFragmentAction
import com.fentalix.app.ui.reader.end.EndViewModelAction
import com.fentalix.app.ui.search.hint.HintListCallback
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import app.resource.ComponentResource
import app.resource.ErrorResource
import app.dispatch3.ActionDispatcher
import app.dispatch3.SwitchedFunction

class RankingActionWrapper(
    val target: Any,
    val type: Int
) : Consumer<Any?>, Function<Any, Any?> {

    override fun accept(p1: Any?) {
        when (type) {
            0 -> (target as ActionDispatcher).invoke(p1)
            1, 4 -> (target as RankingResultMapper).invoke(p1)
            7, 8, 9, 10, 11, 12, 13, 14, 15 -> (target as EndFragmentAction).invoke(p1)
            16, 17, 18, 19, 20, 22, 24, 26 -> (target as EndViewModelAction).invoke(p1)
            21 -> (target as SkuMapFunction).invoke(p1)
            23 -> (target as SwitchedFunction).invoke(p1)
            27, 28 -> (target as HintListCallback).invoke(p1)
            else -> (target as HintListCallback).invoke(p1)
        }
    }

    override fun apply(p1: Any): Any? =
        when (type) {
            2 -> {
                (target as RankingResultMapper).invoke(p1)
            }

            // Type 3 turns a load failure into a ComponentResource holding an ErrorResource. The
            // page counter is lowered first unless it is already 1, so a failure on page 3 leaves
            // page at 2, and a failure on page 1 leaves it at 1.
            3 -> (target as RankingViewModel).run {
                val throwable = p1 as Throwable
                if (page > 1) {
                    page = page - 1
                }
                ComponentResource<Any>(
                    ErrorResource(
                        kotlin.reflect.ErrorAndPagerHelpers.resolveError(throwable).code,
                        message = androidx.room.util.SharedHelpers.errorDescription("desc", throwable)
                    )
                )
            }

            5, 6 -> {
                (target as ResultMapper).invoke(p1)
            }

            else -> {
                (target as EndViewModelAction).invoke(p1)
            }
        }
}
