/*
 * Handles a successful network response: it stores the response as JSON in preferences together
 * with the current time, then emits it on the Flowable emitter and completes it. Kind 0 caches a
 * DiscoverChannelListModel under the keys that CacheLoadingSource reads for the discover channel
 * list. Any other kind caches the recommends list of a SubRecommendModel under keys built from the
 * language prefix, channelId, language and user id.
 */
package com.elritix.data

import androidx.work.MiscHelpers
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.DiscoverChannelListModelJsonAdapter
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import app.reflect.JsonUtil
import io.reactivex.FlowableEmitter
import strings.StringConcat

class RecommendCacheWriter(
    val owner: ContentRepository,
    val channelId: Int,
    val language: String,
    val emitter: FlowableEmitter<Any>,
    val kind: Int,
) : Function1<Any?, Any> {

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val data = value as DiscoverChannelListModel
                val preferences = owner.store.preferences
                // One timestamp is read per call and stored beside the data; the next load
                // compares it with cacheDurationMillis.
                val currentTimeMillis = System.currentTimeMillis()
                val json = DiscoverChannelListModelJsonAdapter(preferences.cacheContext.moshi).toJson(data)
                preferences.putLong(currentTimeMillis, "discover_channel_time_" + channelId + "_" + language)
                preferences.putString("discover_channel_list_" + channelId + "_" + language, json)
                // Completing here ends the stream started in CacheLoadingSource.subscribe, after
                // any cached value it already emitted.
                emitter.onNext(data)
                emitter.onComplete()
            }
            else -> {
                // Only recommends is serialised and emitted, not the whole SubRecommendModel.
                val data = value as SubRecommendModel
                val preferences = owner.store.preferences
                val currentTimeMillis = System.currentTimeMillis()
                val recommends = data.recommends
                val userId = owner.store.userId().toString()
                val prefix = preferences.getLanguage()
                val json = preferences.cacheContext.moshi
                    .adapter<List<StoreRecommendModel>>(MiscHelpers.parameterizedType(List::class.java, StoreRecommendModel::class.java), JsonUtil.NO_ANNOTATIONS, null)
                    .toJson(recommends)
                // The time key starts with the language prefix, ":exclusive_recommend_time",
                // channelId, "_" and language, and is passed to StringConcat.concat with "_" and
                // userId.
                preferences.putLong(
                    currentTimeMillis,
                    StringConcat.concat(
                        StringBuilder().append(prefix).append(":exclusive_recommend_time").append(channelId)
                            .append("_").append(language), "_", userId
                    )
                )
                // The list key is built on its own, with SharedHelpers.appendPairBetween adding
                // channelId and language after the prefix.
                val builder = StringBuilder()
                builder.append(prefix)
                androidx.room.util.SharedHelpers.appendPairBetween(builder, channelId, ":exclusive_recommend_", "_", language)
                preferences.putString(builder.append("_").append(userId).toString(), json)
                emitter.onNext(data.recommends)
                emitter.onComplete()
            }
        }
        return Unit
    }
}
