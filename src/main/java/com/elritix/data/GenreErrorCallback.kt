/*
 * Error handler for genre loading: when no genres have been collected the error is passed to the
 * emitter; otherwise it is dropped and the emitter completes.
 */
package com.elritix.data

import com.elritix.data.network.model.GenreModel
import io.reactivex.Emitter

class GenreErrorCallback(
    private val genre: MutableList<GenreModel>,
    private val emitter: Emitter<List<GenreModel>>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (genre.isEmpty()) {
            emitter.onError(it)
        } else {
            emitter.onComplete()
        }
    }
}
