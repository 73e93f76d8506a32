/*
 * Builds Single requests for book and recommendation lists from the AppStore's network APIs. Each
 * one passes failures to onErrorResumeNext with a function from SharedHelpers.resolvedErrorResume,
 * then maps the response through a mapper adapter. It also holds the five-minute cache lifetime
 * that CacheLoadingSource checks.
 */
package com.elritix.data

import com.fentalix.app.FunctionWrapper
import app.network.rx.ErrorResolver
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class ContentRepository(coreStore: AppStore) {
    val store: AppStore = coreStore

    /**
     * Five minutes, i.e. 300000 ms; CacheLoadingSource adds this to the stored cache time to
     * decide whether to skip the network.
     */
    val cacheDurationMillis: Long = TimeUnit.MINUTES.toMillis(5)

    val retryDelayMillis: Long = TimeUnit.SECONDS.toMillis(0)

    fun fetchRecommend(version: Int, numOfElements: Int) = store.run {
        val single = network.second.getDiscountBooks(version, 10, numOfElements)
        val errorResolver = ErrorResolver.moshi
        val errorHandler = androidx.room.util.SharedHelpers.resolvedErrorResume(single)
        // The resume function is built from the same Single, so the map below runs on whatever
        // that function resumes with.
        val resumed = single.onErrorResumeNext(FunctionWrapper(errorHandler, 25))
        resumed.map(CacheLoadingSource(ModelMapper3(4), 4))
    }

    companion object {
        @JvmStatic
        fun fetchStoreRecommend(
            repository: ContentRepository, posName: String, showType: String, filterLevel: Int,
        ) = repository.store.run {
            val section = preferences.getSection()
            val api = network
            val single = api.second.refreshRecommendPosition(posName, section, showType, filterLevel, "home")
            val errorResolver = ErrorResolver.moshi
            val errorHandler = androidx.room.util.SharedHelpers.resolvedErrorResume(single)
            val resumed = single.onErrorResumeNext(FunctionWrapper(errorHandler, 25))
            // The kind 1 passed here has no effect, because CacheLoadingSource.apply always calls
            // its ModelMapper3.
            resumed.map(CacheLoadingSource(ModelMapper3(2), 1))
        }

        @JvmStatic
        fun fetchBookList(
            repository: ContentRepository, version: Int, channelId: String, filterLevel: Int,
        ) = repository.store.run {
            // Bit 8 of the mask means no channel id was given
            val id = if ((filterLevel and 8) != 0) "" else channelId
            val api = network
            val section = preferences.getSection()
            // With filterLevel 9, bit 8 is set and the request sends an empty id; with filterLevel
            // 2, it sends channelId.
            val single = api.second.getGuessYouLike(section, version, 10, id)
            val errorResolver = ErrorResolver.moshi
            val errorHandler = androidx.room.util.SharedHelpers.resolvedErrorResume(single)
            val resumed = single.onErrorResumeNext(FunctionWrapper(errorHandler, 25))
            resumed.map(LambdaAdapter(ModelMapper(27), 23))
        }
    }
}
