/*
 * Wraps one delegate and exposes it through the RxJava Consumer and Function interfaces and
 * through ResultHandler and ResultTransformer. adapterKind picks which concrete delegate type each
 * entry point casts to. The kind must match both the delegate's real class and the interface the
 * caller uses, or the cast throws ClassCastException. accept discards the delegate's return value,
 * and apply usually forwards it.
 */
package app.framework.common.ui.reader_group

import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import functions.ResultHandler
import functions.ResultTransformer
import handlers.ChapterResultHandler
import model.BookState

/**
 * Adapts the wrapped [delegate] function to the callback interfaces;
 * [adapterKind] tells which function type the delegate has.
 */
class DelegatingFunctionAdapter(
        private val delegate: Function<*>,
        private val adapterKind: Int
) : Consumer<Any?>, Function<Any, Any?>, ResultHandler, ResultTransformer {
    /**
     * Every adapterKind casts to ReaderBookStateCallback here, because the branch for 10 and the
     * fallback are identical.
     */
    override fun apply(p1: Any, p2: Any, p3: Any): BookState {
        return when (adapterKind) {
            10 -> (delegate as ReaderBookStateCallback).invoke(p1, p2, p3) as BookState
            else -> (delegate as ReaderBookStateCallback).invoke(p1, p2, p3) as BookState
        }
    }

    /**
     * Only kinds 2 and 3 reach delegates other than ReaderRequestFunction or CommentListener. Any
     * kind not listed, such as 1 or 4, is cast to CommentListener.
     */
    override fun accept(p1: Any?) {
        when (adapterKind) {
            0 -> (delegate as ReaderRequestFunction).invoke(p1)
            2 -> (delegate as ChapterSwitchHandler).invoke(p1)
            // Kind 3 runs ChapterLoadCallback as a Consumer, so its returned ChapterState or Unit
            // is dropped.
            3 -> (delegate as ChapterLoadCallback).invoke(p1)
            5 -> (delegate as ReaderRequestFunction).invoke(p1)
            7 -> (delegate as ReaderRequestFunction).invoke(p1)
            8 -> (delegate as ReaderRequestFunction).invoke(p1)
            9 -> (delegate as ReaderRequestFunction).invoke(p1)
            12 -> (delegate as ReaderRequestFunction).invoke(p1)
            13 -> (delegate as ReaderRequestFunction).invoke(p1)
            14 -> (delegate as ReaderRequestFunction).invoke(p1)
            17 -> (delegate as ReaderRequestFunction).invoke(p1)
            18 -> (delegate as ReaderRequestFunction).invoke(p1)
            20 -> (delegate as ReaderRequestFunction).invoke(p1)
            21 -> (delegate as ReaderRequestFunction).invoke(p1)
            22 -> (delegate as ReaderRequestFunction).invoke(p1)
            23 -> (delegate as ReaderRequestFunction).invoke(p1)
            24 -> (delegate as ReaderRequestFunction).invoke(p1)
            27 -> (delegate as ReaderRequestFunction).invoke(p1)
            28 -> (delegate as ReaderRequestFunction).invoke(p1)
            else -> (delegate as CommentListener).invoke(p1)
        }
    }

    override fun apply(p1: Any): Any? {
        return when (adapterKind) {
            // Kind 1 keeps the callback's return value, so the ChapterState or Unit flows
            // downstream.
            1 -> (delegate as ChapterLoadCallback).invoke(p1)
            4 -> (delegate as ChapterResultHandler).invoke(p1)
            6 -> {
                (delegate as ChapterResultHandler).invoke(p1)
                throw NullPointerException()
            }
            11 -> (delegate as ChapterRequestHandler).invoke(p1)
            16 -> (delegate as ReaderRequestFunction).invoke(p1)
            19 -> (delegate as ReaderRequestFunction).invoke(p1)
            else -> {
                (delegate as ChapterResultHandler).invoke(p1)
                true
            }
        }
    }

    /**
     * test ignores adapterKind and casts the delegate's result to Boolean, so any non-Boolean
     * result throws ClassCastException.
     */
    override fun test(p1: Any): Boolean {
        return (delegate as androidx.work.impl.model.v_2).invoke(p1) as Boolean
    }
}
