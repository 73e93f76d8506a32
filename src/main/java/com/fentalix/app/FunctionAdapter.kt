package com.fentalix.app

import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate

/**
 * Hands a Kotlin function to RxJava: as a Consumer, Function, Predicate, zipper or Action, it calls
 * [function] with the values it gets and gives back its result. [kind] only tells the call sites
 * apart; the function must take as many values as the interface hands on.
 */
@Suppress("UNCHECKED_CAST")
class FunctionAdapter(@JvmField val kind: Int, @JvmField val function: kotlin.Function<*>) :
    Consumer<Any?>, Function<Any?, Any?>, Predicate<Any?>, BiFunction<Any?, Any?, Any?>,
    Function3<Any?, Any?, Any?, Any?>, Action {

    constructor(function: kotlin.Function<*>, kind: Int) : this(kind, function)

    /** For a lambda written at the call: its one value is typed Any?. */
    constructor(kind: Int, function: (Any?) -> Any?) : this(kind, function as kotlin.Function<*>)

    override fun accept(t: Any?) {
        (function as (Any?) -> Any?).invoke(t)
    }

    override fun apply(t: Any): Any? = (function as (Any?) -> Any?).invoke(t)

    override fun test(t: Any): Boolean = (function as (Any?) -> Any?).invoke(t) as Boolean

    override fun apply(t1: Any, t2: Any): Any = (function as (Any?, Any?) -> Any).invoke(t1, t2)

    override fun apply(t1: Any, t2: Any, t3: Any): Any =
        (function as (Any?, Any?, Any?) -> Any).invoke(t1, t2, t3)

    override fun run() {
        (function as () -> Any?).invoke()
    }
}

typealias ConsumerAdapter = FunctionAdapter

typealias FunctionConsumer = FunctionAdapter

typealias ReaderRxAdapter = FunctionAdapter

typealias MapperFunction = FunctionAdapter

typealias FunctionWrapper = FunctionAdapter

typealias RxCallback = FunctionAdapter

typealias ConsumerWrapper = FunctionAdapter

typealias ChapterRxAdapter = FunctionAdapter

typealias CallbackBridge = FunctionAdapter

typealias ResumeFunction = FunctionAdapter

typealias DataFunction = FunctionAdapter

typealias MapperAdapter = FunctionAdapter

typealias RxFunctionAdapter = FunctionAdapter

typealias ConsumerLambda = FunctionAdapter

typealias CommentRxFunction = FunctionAdapter

typealias RxBridge = FunctionAdapter

typealias ObservableConsumer = FunctionAdapter

typealias RxCallbackAdapter = FunctionAdapter

typealias BookDetailRxFunction = FunctionAdapter

typealias CommentConsumerDispatcher = FunctionAdapter

typealias TransformAdapter = FunctionAdapter

typealias ResponseFunction = FunctionAdapter
