/*
 * Error handler for a recommend load. It fails the stream only on refresh with no given
 * recommends; otherwise it completes without emitting anything.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.FlowableEmitter

private class StoreRecommendFailure(
    private val recommend: List<StoreRecommendModel>?,
    private val refresh: Boolean,
    private val emitter: FlowableEmitter<List<StoreRecommendModel>>
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        if (recommend.isNullOrEmpty() && refresh) {
            emitter.onError(t)
        } else {
            emitter.onComplete()
        }
    }
}
