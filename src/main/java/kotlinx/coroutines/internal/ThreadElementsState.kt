package kotlinx.coroutines.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The thread state of one coroutine context while its thread elements are applied: the context
 * [a], the values the elements saved [b], the elements themselves [c], and [d], the next free slot
 * of both arrays.
 */
class ThreadElementsState(@JvmField val a: CoroutineContext, size: Int) {

    @JvmField
    val b = arrayOfNulls<Any?>(size)

    @JvmField
    val c = arrayOfNulls<ThreadContextElement<*>>(size)

    @JvmField
    var d = 0
}
