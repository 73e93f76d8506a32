package com.elritix.data

import com.elritix.data.network.model.BannerModel
import io.reactivex.FlowableEmitter

internal class StoreBannerFailure(
    private val banner: List<BannerModel>?,
    private val refresh: Boolean,
    private val emitter: FlowableEmitter<List<BannerModel>>
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        // Errors only on refresh with no cached banners. Otherwise the cached banners (or an empty
        // list when there are none) are emitted, and the stream completes.
        if (banner.isNullOrEmpty() && refresh) {
            emitter.onError(t)
        } else {
            emitter.onNext(banner ?: emptyList())
            emitter.onComplete()
        }
    }
}
