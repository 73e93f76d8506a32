/*
 * Success handler that caches a RecommendModel per page, section and user, storing the time and
 * then the adapter's e result, after which it emits the model and completes.
 */
package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.RecommendModelJsonAdapter
import xd.f_2

class RecommendWithCacheSaveCallback(
    private val repository: RecommendDataRepository,
    private val sect: Int,
    private val appPage: String,
    private val emitter: f_2<RecommendModel>
) : (RecommendModel) -> Unit {
    override fun invoke(it: RecommendModel) {
        repository.coreStore.apply {
            cacheManager.run {
                val currentTime = System.currentTimeMillis()
                val page = appPage
                val userId = userId().toString()
                val k = keyPrefix()
                val sectId = sect ?: defaultSection()
                val value = RecommendModelJsonAdapter(app.moshi()).e(it)
                // Keys embed the section passed in: prefix "p", page "home", section 4 and user 7
                // give "p:home:recommend_time:4_7" and "p:home:recommend:4_7".
                putTime(
                    currentTime, "$k:$page:recommend_time:${sectId}_$userId"
                )
                putString(
                    "$k:$page:recommend:${sectId}_$userId", value
                )
            }
            // Emission follows both writes, so an exception in either write keeps onNext from
            // running.
            emitter.onNext(it)
            emitter.onComplete()
        }
    }
}
