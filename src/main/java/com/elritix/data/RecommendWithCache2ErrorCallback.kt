/*
 * Error handler for the second recommendation load: the error reaches the emitter only when no
 * data is held and refresh is true; every other case completes instead.
 */
package com.elritix.data

import com.elritix.data.network.model.Recommend2Model
import io.reactivex.Emitter

class RecommendWithCache2ErrorCallback(
    private val recommend: Recommend2Model,
    private val refresh: Boolean,
    private val emitter: Emitter<Recommend2Model>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Null and empty data are treated alike here.
        if (recommend.data.isNullOrEmpty()) {
            if (refresh) {
                emitter.onError(it)
            } else {
                emitter.onComplete()
            }
        } else {
            emitter.onComplete()
        }
    }
}
