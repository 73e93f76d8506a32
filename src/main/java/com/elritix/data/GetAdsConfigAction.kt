/*
 * Reads the ad configuration from a string cache, parsing the stored JSON with Moshi and falling
 * back to an empty model. If the stored time plus the repository's cache duration has passed, or
 * the cached model's a is zero, it starts a network fetch. When that fetch succeeds, it rewrites
 * the JSON and the timestamp and then emits the key through KeyedStreams. The caller always
 * receives the value read before that fetch, so fresh data is seen only on a later call.
 */
package com.elritix.data

import app.network.rx.KeyedStreams
import com.elritix.data.network.model.AdsConfigModel
import com.elritix.data.network.model.AdsConfigModelJsonAdapter
import model.AdConfigItem
import model.AdsConfig

internal class GetAdsConfigAction(private val repository: SystemDataRepository, private val key: String)
    : () -> AdsConfig {

    override fun invoke(): AdsConfig {
        val (time, cacheData) = repository.sources.cache
          .getString("config.ads", "")
          .let {
              if (it.isBlank()) {
                  // A blank cache gives time 0, which always counts as stale.
                  Pair(0L, AdsConfigModel())
              } else {
                  val time =
                    repository.sources.cache.getLong("config.ads:time")
                  Pair(
                    time, try {
                        AdsConfigModelJsonAdapter(repository.sources.cache.cacheContext.moshi)
                          .fromJson(it)
                    } catch (e: Exception) {
                        // Any parse failure yields an empty model but keeps the stored time.
                        null
                    }
                      ?: AdsConfigModel()
                  )
              }
          }
        // Refresh the cached config in the background when it is stale or empty
        if (time.plus(repository.cacheDuration) < System.currentTimeMillis() || cacheData.a == 0L) {
            repository.sources.network.service
              .adsConfig()
              .doOnSuccess { result ->
                  run {
                      repository.sources.cache.putString("config.ads",
                        AdsConfigModelJsonAdapter(repository.sources.cache.cacheContext.moshi)
                          .toJson(result))
                      repository.sources.cache.putLong(System.currentTimeMillis(),
                        "config.ads:time")
                      KeyedStreams.emitKey(key)
                  }
              }
              .subscribe()
        }
        return cacheData
          .let {
              AdsConfig(it.a, it.b.map { item ->
                  AdConfigItem(item.a,
                    item.b == 1,
                    item.c,
                    item.d.trim(),
                    item.e)
              })
          }
    }
}
