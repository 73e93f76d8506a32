/*
 * Error handler for the grouped genre load: a null genre passes the error to the emitter, while a
 * non-null one drops it and completes.
 */
package com.elritix.data

import com.elritix.data.network.model.NewGenreListModel
import io.reactivex.Emitter

class NewGenreErrorCallback(
    private val genre: NewGenreListModel?,
    private val emitter: Emitter<NewGenreListModel>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (genre == null) {
            emitter.onError(it)
        } else {
            emitter.onComplete()
        }
    }
}
