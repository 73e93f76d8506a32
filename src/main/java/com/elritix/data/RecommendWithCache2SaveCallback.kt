/*
 * Success handler that caches a Recommend2Model per page, default section and user, writing the
 * time and then the JSON from the adapter, after which it emits the model and completes.
 */
package com.elritix.data

import com.elritix.data.network.model.Recommend2Model
import com.elritix.data.network.model.Recommend2ModelJsonAdapter
import xd.f_2

class RecommendWithCache2SaveCallback(
    private val repository: RecommendDataRepository,
    private val appPage: String,
    private val emitter: f_2<Recommend2Model>
) : (Recommend2Model) -> Unit {
    override fun invoke(it: Recommend2Model) {
        repository.coreStore.apply {
            cacheManager.run {
                val currentTime = System.currentTimeMillis()
                val page = appPage
                val userId = userId().toString()
                val k = keyPrefix()
                val value = Recommend2ModelJsonAdapter(app.moshi()).toJson(it)
                // Both keys share page, default section and user: prefix "p", page "home", section
                // 2 and user 7 give "p:home:recommend2_time:2_7" and "p:home:recommend2:2_7".
                putTime(
                    currentTime, "$k:$page:recommend2_time:${defaultSection()}_$userId"
                )
                putString(
                    "$k:$page:recommend2:${defaultSection()}_$userId", value
                )
            }
            emitter.onNext(it)
            emitter.onComplete()
        }
    }
}
