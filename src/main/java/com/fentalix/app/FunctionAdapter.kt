package com.fentalix.app

import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate

/**
 * Hands a Kotlin function to RxJava: as a Consumer, Function, Predicate, zipper or Action, it calls
 * [function] with the values it gets and gives back its result (of type [R], the function's).
 * [kind] only tells the call sites apart; the function must take as many values as the interface
 * hands on.
 */
@Suppress("UNCHECKED_CAST")
class FunctionAdapter<R>(@JvmField val kind: Int, @JvmField val function: kotlin.Function<R>) :
    Consumer<Any?>, Function<Any?, R>, Predicate<Any?>, BiFunction<Any?, Any?, R>,
    Function3<Any?, Any?, Any?, R>, Action {

    constructor(function: kotlin.Function<R>, kind: Int) : this(kind, function)

    /** For a lambda written at the call: its one value is typed Any?. */
    constructor(kind: Int, function: (Any?) -> R) : this(kind, function as kotlin.Function<R>)

    override fun accept(t: Any?) {
        (function as (Any?) -> Any?).invoke(t)
    }

    override fun apply(t: Any): R = (function as (Any?) -> R).invoke(t)

    override fun test(t: Any): Boolean = (function as (Any?) -> Any?).invoke(t) as Boolean

    override fun apply(t1: Any, t2: Any): R & Any = (function as (Any?, Any?) -> R & Any).invoke(t1, t2)

    override fun apply(t1: Any, t2: Any, t3: Any): R & Any =
        (function as (Any?, Any?, Any?) -> R & Any).invoke(t1, t2, t3)

    override fun run() {
        (function as () -> Any?).invoke()
    }
}

typealias ConsumerAdapter<R> = FunctionAdapter<R>

typealias FunctionConsumer<R> = FunctionAdapter<R>

typealias ReaderRxAdapter<R> = FunctionAdapter<R>

typealias MapperFunction<R> = FunctionAdapter<R>

typealias FunctionWrapper<R> = FunctionAdapter<R>

typealias RxCallback<R> = FunctionAdapter<R>

typealias ConsumerWrapper<R> = FunctionAdapter<R>

typealias ChapterRxAdapter<R> = FunctionAdapter<R>

typealias CallbackBridge<R> = FunctionAdapter<R>

typealias ResumeFunction<R> = FunctionAdapter<R>

typealias DataFunction<R> = FunctionAdapter<R>

typealias MapperAdapter<R> = FunctionAdapter<R>

typealias RxFunctionAdapter<R> = FunctionAdapter<R>

typealias ConsumerLambda<R> = FunctionAdapter<R>

typealias CommentRxFunction<R> = FunctionAdapter<R>

typealias RxBridge<R> = FunctionAdapter<R>

typealias ObservableConsumer<R> = FunctionAdapter<R>

typealias RxCallbackAdapter<R> = FunctionAdapter<R>

typealias BookDetailRxFunction<R> = FunctionAdapter<R>

typealias CommentConsumerDispatcher<R> = FunctionAdapter<R>

typealias TransformAdapter<R> = FunctionAdapter<R>

typealias ResponseFunction<R> = FunctionAdapter<R>
