/*
 * Error handler for a navigation load. With refresh set and no given navigation it fails the
 * stream; in every other case it emits an empty list and completes.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreNavigationModel
import io.reactivex.FlowableEmitter

private class StoreNavigationFailure(
    private val navigation: List<StoreNavigationModel>?,
    private val refresh: Boolean,
    private val emitter: FlowableEmitter<List<StoreNavigationModel>>
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        if (navigation.isNullOrEmpty() && refresh) {
            emitter.onError(t)
        } else {
            emitter.onNext(emptyList())
            emitter.onComplete()
        }
    }
}
