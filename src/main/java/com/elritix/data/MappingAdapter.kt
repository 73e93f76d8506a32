/*
 * Wraps one function object so that RxJava can use it either as a Function or as a Consumer. apply
 * uses id to pick the concrete type of base, casts base to that type and calls its invoke with the
 * argument. accept always treats base as a ChapterCallbacks. The id must therefore match the
 * object passed as base, because a mismatch fails at the cast with a ClassCastException.
 */
package com.elritix.data

import com.fentalix.app.ui.bookdetail.BookDetailAction
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import transform.ModelTransformer

/**
 * Adapts a wrapped function to the function and consumer interfaces;
 * [id] selects which kind of function [base] is.
 */
class MappingAdapter(
    val id: Int,
    val base: Function1<*, *>,
) : Function<Any, Any?>, Consumer<Any?> {

    /**
     * Ids 26 and 3 cast to ErrorFallbackMapper, 2 to MessageStore, 11 to ResponseMapper, 14 to
     * ModelTransformer and 19 to BookDetailAction. Ids 17, 20–23 and 25 cast to ChapterCallbacks,
     * and every other value, such as 29 or -1, reaches DataMapper through else.
     */
    override fun apply(p: Any): Any? = when (id) {
        26 -> (base as ErrorFallbackMapper).invoke(p)
        25 -> (base as ChapterCallbacks).invoke(p)
        17 -> (base as ChapterCallbacks).invoke(p)
        3 -> (base as ErrorFallbackMapper).invoke(p)
        22 -> (base as ChapterCallbacks).invoke(p)
        23 -> (base as ChapterCallbacks).invoke(p)
        2 -> (base as MessageStore).invoke(p)
        21 -> (base as ChapterCallbacks).invoke(p)
        20 -> (base as ChapterCallbacks).invoke(p)
        13 -> (base as DataMapper).invoke(p)
        0 -> (base as DataMapper).invoke(p)
        24 -> (base as DataMapper).invoke(p)
        11 -> (base as ResponseMapper).invoke(p)
        7 -> (base as DataMapper).invoke(p)
        27 -> (base as DataMapper).invoke(p)
        4 -> (base as DataMapper).invoke(p)
        28 -> (base as DataMapper).invoke(p)
        5 -> (base as DataMapper).invoke(p)
        12 -> (base as DataMapper).invoke(p)
        9 -> (base as DataMapper).invoke(p)
        1 -> (base as DataMapper).invoke(p)
        16 -> (base as DataMapper).invoke(p)
        10 -> (base as DataMapper).invoke(p)
        14 -> (base as ModelTransformer).invoke(p)
        8 -> (base as DataMapper).invoke(p)
        15 -> (base as DataMapper).invoke(p)
        19 -> (base as BookDetailAction).invoke(p)
        6 -> (base as DataMapper).invoke(p)
        else -> (base as DataMapper).invoke(p)
    }

    /**
     * Ignores id, so base must be a ChapterCallbacks whenever this adapter is used as a Consumer,
     * even if apply would cast it to another type.
     */
    override fun accept(p: Any?) {
        (base as ChapterCallbacks).invoke(p)
    }
}
