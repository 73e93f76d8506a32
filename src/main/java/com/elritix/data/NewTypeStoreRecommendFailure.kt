/*
 * Error handler for a new-type recommend load. It fails the emitter only when the given recommend
 * list is null or empty, whatever the refresh state; otherwise it emits that list and completes.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.FlowableEmitter

internal class NewTypeStoreRecommendFailure(
    private val recommend: List<StoreRecommendModel>?,
    private val emitter: FlowableEmitter<List<StoreRecommendModel>>
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        if (recommend.isNullOrEmpty()) {
            emitter.onError(t)
        } else {
            recommend?.let {
                emitter.onNext(it)
            }
            emitter.onComplete()
        }
    }
}
