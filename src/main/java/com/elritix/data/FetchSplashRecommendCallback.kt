/*
 * Caches a SplashModel for the current user, storing the adapter's e result as a string under a
 * key built from the key prefix, "splash" and the user id.
 */
package com.elritix.data

import com.elritix.data.network.model.SplashModel
import com.elritix.data.network.model.SplashModelJsonAdapter

class FetchSplashRecommendCallback(private val repository: RecommendDataRepository) : (SplashModel) -> Unit {
    override fun invoke(it: SplashModel) {
        repository.coreStore.apply {
            cacheManager.run {
                val userId = userId()
                val k = keyPrefix()
                // Key example: prefix "p" and user 7 give "p:splash:7".
                putString(
                    "$k:splash:$userId", SplashModelJsonAdapter(app.moshi()).e(it)
                )
            }
        }
    }
}
