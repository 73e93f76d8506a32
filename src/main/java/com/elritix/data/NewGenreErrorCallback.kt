package com.elritix.data

import com.elritix.data.network.model.NewGenreListModel
import xd.f_2

class NewGenreErrorCallback(
    private val genre: NewGenreListModel?,
    private val emitter: f_2<NewGenreListModel>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Only a null cached value lets the error through. Otherwise the stream completes.
        if (genre == null) {
            emitter.onError(it)
        } else {
            emitter.onComplete()
        }
    }
}
