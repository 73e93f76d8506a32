package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import xd.f_2

class RecommendWithCacheErrorCallback(
    private val recommend: RecommendModel,
    private val emitter: f_2<RecommendModel>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // A null or empty b counts as having no cached data, so the error propagates.
        if (recommend.b.isNullOrEmpty()) {
            emitter.onError(it)
        } else {
            emitter.onComplete()
        }
    }
}
