package com.elritix.data

import com.elritix.data.network.model.GenreModel
import xd.f_2

class GenreErrorCallback(
    private val genre: MutableList<GenreModel>,
    private val emitter: f_2<List<GenreModel>>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // The error propagates only when genre is empty. Otherwise the stream completes quietly.
        if (genre.isEmpty()) {
            emitter.onError(it)
        } else {
            emitter.onComplete()
        }
    }
}
