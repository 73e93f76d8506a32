/*
 * Error handler for recommendation loading: null or empty data passes the error to the emitter;
 * otherwise it is dropped and the emitter completes.
 */
package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import io.reactivex.Emitter

class RecommendWithCacheErrorCallback(
    private val recommend: RecommendModel,
    private val emitter: Emitter<RecommendModel>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (recommend.data.isNullOrEmpty()) {
            emitter.onError(it)
        } else {
            emitter.onComplete()
        }
    }
}
