/*
 * Success handler for the grouped genre load: stores the adapter's e result under
 * "<prefix>:newGenre:<sectionId>", stamps the time under that key plus ":time", then emits the
 * model and completes.
 */
package com.elritix.data

import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.NewGenreListModelJsonAdapter
import xd.f_2

class NewGenreSaveCallback(
    private val repository: RecommendDataRepository,
    private val sectionId: Int,
    private val emitter: f_2<NewGenreListModel>
) : (NewGenreListModel) -> Unit {
    override fun invoke(it: NewGenreListModel) {
        repository.coreStore.apply {
            cacheManager.run {
                val k = keyPrefix()
                val key = "$k:newGenre:$sectionId"
                putString(
                    key, NewGenreListModelJsonAdapter(app.moshi()).e(it)
                )
                putTime(
                    System.currentTimeMillis(),
                    "$k:${key}:time"
                )
            }
        }
        // Emission comes after both cache writes, so an exception in either write skips onNext and
        // onComplete.
        emitter.onNext(it)
        emitter.onComplete()
    }
}
