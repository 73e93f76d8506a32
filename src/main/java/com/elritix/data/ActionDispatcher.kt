/*
 * Adapts one wrapped Kotlin function to RxJava's Consumer and Function interfaces, so a single
 * instance can be passed to subscribe or to map. Before each call, kind picks the class the
 * delegate is cast to. If kind and the delegate's real class disagree, the cast throws
 * ClassCastException when the stream calls it, not at construction. accept discards the delegate's
 * result, while apply passes it downstream.
 */
package com.elritix.data

import com.fentalix.app.ui.bookdetail.BookDetailAction
import app.comment.request.ActionHandler
import com.fentalix.app.ui.payment.dialog.ResultMapper
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer

// kind selects which wrapped callback the delegate is and how its result is passed on.
class ActionDispatcher(
    val kind: Int,
    val delegate: Function1<Any?, Any?>,
) : Consumer<Any>, Function<Any, Any?> {

    /**
     * Kinds 11, 16, 18 and every unlisted value all route to ActionHandler, so only 0, 2, 5, 8 and
     * 10 pick another class.
     */
    override fun accept(t: Any) {
        when (kind) {
            0 -> (delegate as ResponseHandler).invoke(t)
            2 -> (delegate as AuthModelHandler).invoke(t)
            5 -> (delegate as AuthModelHandler).invoke(t)
            8 -> (delegate as AuthModelHandler).invoke(t)
            10 -> (delegate as BookDetailAction).invoke(t)
            11 -> (delegate as ActionHandler).invoke(t)
            16 -> (delegate as ActionHandler).invoke(t)
            18 -> (delegate as ActionHandler).invoke(t)
            else -> (delegate as ActionHandler).invoke(t)
        }
    }

    override fun apply(t: Any): Any? = when (kind) {
        1 -> (delegate as ResultMapper).invoke(t)
        // The delegate still runs, but its result is replaced by Boolean.TRUE, so downstream
        // always receives the same constant for kind 3.
        3 -> (delegate as ModelMapper2).invoke(t).let { java.lang.Boolean.TRUE }
        4 -> (delegate as ModelMapper2).invoke(t)
        6 -> (delegate as ModelMapper2).invoke(t)
        7 -> (delegate as AuthModelHandler).invoke(t)
        9 -> (delegate as ModelMapper2).invoke(t)
        12, 13, 15, 17, 21 -> (delegate as ModelMapper2).invoke(t)
        14 -> (delegate as ModelMapper2).invoke(t)
        19 -> (delegate as ModelMapper2).invoke(t)
        22 -> (delegate as ModelMapper2).invoke(t)
        23 -> (delegate as ModelMapper2).invoke(t)
        24 -> (delegate as ModelMapper2).invoke(t)
        25 -> (delegate as ModelMapper2).invoke(t)
        26 -> (delegate as DataMapper).invoke(t)
        27 -> (delegate as ModelMapper2).invoke(t)
        28 -> (delegate as MessageStore).invoke(t)
        else -> (delegate as ModelMapper2).invoke(t)
    }
}
