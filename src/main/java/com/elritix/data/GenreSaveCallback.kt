/*
 * Success handler for genre loading: stores the list, converted by ConversionHelpers.listToJson,
 * under a section-scoped key, records the time, then emits the list and completes the emitter.
 */
package com.elritix.data

import com.google.android.play.core.appupdate.ConversionHelpers
import com.elritix.data.network.model.GenreModel
import xd.f_2

class GenreSaveCallback(
    private val repository: RecommendDataRepository,
    private val sectionId: Int,
    private val emitter: f_2<List<GenreModel>>
) : (List<GenreModel>) -> Unit {
    override fun invoke(it: List<GenreModel>) {
        repository.coreStore.apply {
            cacheManager.run {
                val k = keyPrefix()
                val key = "$k:genre:$sectionId"
                putString(
                    key,
                    ConversionHelpers.listToJson(
                        app.moshi(), GenreModel::class.java, it
                    )
                )
                // The time key appends ":time" to the whole genre key behind the prefix: prefix
                // "p" and section 3 give "p:genre:3" and "p:p:genre:3:time".
                putTime(
                    System.currentTimeMillis(),
                    "$k:${key}:time"
                )

            }
            emitter.onNext(it)
            emitter.onComplete()
        }
    }
}
