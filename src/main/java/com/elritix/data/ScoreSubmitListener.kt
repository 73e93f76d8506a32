package com.elritix.data

import io.reactivex.FlowableEmitter

/**
 * The error step of a cached load (kind 2: the motion menu). A cached list that is not empty is
 * emitted again and completes the stream; without one the error ends it.
 */
class ScoreSubmitListener(
    val cached: Any?,
    val emitter: FlowableEmitter<Any>,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(error: Any?): Any? {
        val list = cached as List<*>?
        if (list != null && list.isNotEmpty()) {
            emitter.onNext(list)
            emitter.onComplete()
        } else {
            emitter.onError(error as Throwable)
        }
        return Unit
    }
}
