/*
 * Supplies store, channel and recommend data for ChannelRepository, mostly as remote API calls
 * passed through SingleExceptionTransformer and mapped to app models. A missing language falls
 * back to the cache's section. The exclusive, new-type and banner loads are Flowables on the io
 * scheduler that may emit a cached list before a fetched one, and they write fetched results back
 * with a timestamp. cacheDuration and refreshDuration decide how long such a cached list counts as
 * fresh.
 */
package com.elritix.data

import com.elritix.data.util.CacheTimeUtil
import com.elritix.common.transform.SingleExceptionTransformer
import com.squareup.moshi.Types
import com.elritix.data.network.model.DiscoverChannelListModelJsonAdapter
import com.elritix.data.network.model.StoreRecommendModel
import repository.ChannelRepository
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.TimeUnit
import mapping.toBook
import mapping.toChannelList
import mapping.toRecommend3
import mapping.toRecommendPage
import app.model.Book
import model.BookPage
import app.model.DiscoverChannelList
import model.Recommend3
import model.RecommendPage

class StoreDataRepository(val dataSource: CoreStore) : ChannelRepository {
    companion object {
        /**
         * Drives one exclusive-recommend subscription. It reads the cached list and its save time,
         * may emit the cache, then either completes or fetches the channel index. It emits at most
         * twice per subscription.
         */
        private fun loadExclusiveRecommend(
            languageId: Int?, repository: StoreDataRepository,
            channelId: String, refresh: Boolean, emitter: FlowableEmitter<List<StoreRecommendModel>>
        ) {
            val cacheStore = repository.dataSource.cache

            val lang = languageId ?: cacheStore.getSection()
            val id = repository.dataSource.userId().toString()

            // Pairs the saved time with the decoded list. A blank stored string yields 0L to null,
            // so a missing cache counts as both stale and empty.
            val list = cacheStore.keyPrefix().let {
                cacheStore.getString("$it:exclusive_recommend_${lang}_${channelId}_$id", "")
                    .run {
                        if (isBlank()) {
                            0L to null
                        } else {
                            // The time key has no underscore before lang, unlike the data key. For
                            // lang 1, channel "5" and user 42 it is
                            // <prefix>:exclusive_recommend_time1_5_42.
                            val time = cacheStore.getLong("$it:exclusive_recommend_time${lang}_${channelId}_$id")
                            val cacheValue: List<StoreRecommendModel>? =
                                cacheStore.cacheContext.moshi.adapter<List<StoreRecommendModel>>(
                                    Types.newParameterizedType(
                                        MutableList::class.java,
                                        StoreRecommendModel::class.java
                                    )
                                ).fromJson(this)
                            time to cacheValue
                        }
                    }
            }
            val cache = list.second

            // On refresh the cache is not shown up front, so only fetched data, or the fallback in
            // doOnError, reaches the subscriber.
            if (!cache.isNullOrEmpty() && !refresh) {
                emitter.onNext(cache)
            }

            val time = list.first
            // With refresh, the 0 ms window keeps a cache fresh only within the millisecond it was
            // written. Without refresh, a list saved at 1,000,000 stays fresh while now is at most
            // 1,300,000.
            val expire = if (refresh) repository.refreshDuration else repository.cacheDuration

            // A fresh, non-empty cache ends the stream; otherwise the list is fetched again.
            if (CacheTimeUtil.isValid(time) && time + expire >= System.currentTimeMillis() &&
                !cache.isNullOrEmpty()
            ) {
                emitter.onComplete()
            } else {
                val languageId = languageId ?: cacheStore.getSection()
                (
                    repository.dataSource.remote.api.getChannelIndex(
                        channelId,
                        languageId
                    )
                ).compose(SingleExceptionTransformer())
                    .doOnSuccess {
                        val time = System.currentTimeMillis()
                        val recommend = it.recommends
                        // Writes the recommends as JSON and the success time under the same keys
                        // read above, so the next subscription finds them.
                        cacheStore.keyPrefix().let { fix ->
                            val userId = repository.dataSource.userId().toString()
                            val json = cacheStore.cacheContext.moshi.adapter<List<StoreRecommendModel>>(
                                Types.newParameterizedType(
                                    MutableList::class.java,
                                    StoreRecommendModel::class.java
                                )
                            ).toJson(recommend)
                            cacheStore.putLong(
                                time,
                                "$fix:exclusive_recommend_time${lang}_${channelId}_${userId}"
                            )
                            cacheStore.putString(
                                "$fix:exclusive_recommend_${lang}_${channelId}_$userId",
                                json
                            )
                        }

                        // If a cache was emitted earlier, this second onNext replaces it
                        // downstream.
                        emitter.onNext(it.recommends)
                        emitter.onComplete()
                    }
                    .doOnError {
                        // The stream fails only on refresh with no cache. Otherwise any cache is
                        // emitted (again, unless refresh is set) and the stream completes. The
                        // chain below discards the error after this, so subscribe() does not raise
                        // it.
                        if (cache.isNullOrEmpty() && refresh) {
                            emitter.onError(it)
                        } else {
                            cache?.let {
                                emitter.onNext(it)
                            }
                            emitter.onComplete()
                        }
                    }
                    .ignoreElement()
                    .onErrorComplete()
                    .subscribe()
            }
        }
    }

    /**
     * Freshness window without refresh, 300,000 ms. refreshDuration below applies on refresh
     * instead.
     */
    val cacheDuration = TimeUnit.MINUTES.toMillis(5)
    val refreshDuration = TimeUnit.SECONDS.toMillis(0)


    /**
     * Fetches the channel index for id, as a string, in the given or cached language and maps it
     * to a RecommendPage, with no caching.
     */
    override fun getSubRecommend(id: Int, languageId: Int?): Single<RecommendPage> =
        dataSource.run {
            val lang = languageId ?: cache.getSection()
            (
                remote.api.getChannelIndex(id.toString(), lang)
            ).compose(SingleExceptionTransformer())
        }.map { it.toRecommendPage() }

    /**
     * Requests more books for recommend id in the given or cached language, keeps only the
     * response's books and maps each one to a Book.
     */
    override fun getStoreMoreRecommend(
        id: Int,
        languageId: Int?,
        channelId: String,
        num: Int?
    ): Single<List<Book>> {
        return dataSource.run {
            val lang = languageId ?: cache.getSection()
            val numPage = num ?: 12
            (
                remote.api.getMoreRecommend(
                    id.toString(),
                    lang,
                    0
                ).map { it.books }
            ).compose(SingleExceptionTransformer())


        }.map { it.map { book -> book.toBook() } }

    }

    /**
     * Converts exclusive recommends into Recommend3 lists. BUFFER keeps both possible emissions
     * (cache, then network or fallback) if the consumer lags.
     */
    override fun getExclusiveRecommend(
        channelId: String,
        languageId: Int?,
        refresh: Boolean
    ): Flowable<List<Recommend3>> =
        Flowable.create<List<StoreRecommendModel>>(
            { emitter ->
                loadExclusiveRecommend(
                    languageId,
                    this,
                    channelId,
                    refresh,
                    emitter
                )
            },
            BackpressureStrategy.BUFFER
        ).subscribeOn(Schedulers.io())
            .map {
                // Books of a group named "tj" are shuffled in a new mutable copy, so each
                // emission, cached or fetched, gets its own order.
                it.map { recommend3 ->
                    if (recommend3.name == "tj") {
                        val list = recommend3.books.toMutableList()
                        Collections.shuffle(list)
                        recommend3.copy(books = list).toRecommend3()
                    } else
                        recommend3.toRecommend3()
                }
            }

    /**
     * Same request as getSubRecommend, but the channel id is already a string.
     */
    override fun getChannelRecommend(
        channelId: String,
        languageId: Int?
    ): Single<RecommendPage> =
        dataSource.run {
            val lang = languageId ?: cache.getSection()
            (
                remote.api.getChannelIndex(
                    channelId,
                    lang
                )
            ).compose(SingleExceptionTransformer())
        }.map { it.toRecommendPage() }

    /**
     * Asks the server to refresh one recommend position, with the page argument fixed to "home",
     * and maps the single result to Recommend3.
     */
    override fun refreshRecommend(
        posName: String,
        showType: String,
        posValue: Int,
        languageId: Int?
    ): Single<Recommend3> =
        dataSource.run {
            val lang = languageId ?: cache.getSection()
            (
                remote.api.refreshRecommendPosition(
                    posName,
                    lang,
                    showType,
                    posValue,
                    "home"
                )
            ).compose(SingleExceptionTransformer())
        }.map {
            it.toRecommend3()
        }

    /**
     * Works like getExclusiveRecommend, but the cache and fetch logic lives in
     * NewTypeRecommendSource, created for each call with the given type. The "tj" shuffle applies
     * the same way.
     */
    override fun getNewTypeStoreRecommend(
        languageId: Int?,
        refresh: Boolean,
        type: Int
    ): Flowable<List<Recommend3>> =
        Flowable.create(
            NewTypeRecommendSource(
                languageId,
                this,
                refresh,
                type
            ),
            BackpressureStrategy.BUFFER
        ).subscribeOn(Schedulers.io())
            .map {
                it.map { recommend3 ->
                    if (recommend3.name == "tj") {
                        val list = recommend3.books.toMutableList()
                        Collections.shuffle(list)
                        recommend3.copy(books = list).toRecommend3()
                    } else
                        recommend3.toRecommend3()
                }
            }

    /**
     * Loads one page of discount books, 10 per page, in the explicit languageId, with no fallback
     * to the cached section.
     */
    override fun getDiscountList(
        page: Int,
        languageId: Int
    ): Single<Recommend3> =
        dataSource.run {
            (
                remote.api.getDiscountBooks(
                    page,
                    10,
                    languageId
                )
            ).compose(SingleExceptionTransformer())
        }.map {
            it.toRecommend3()
        }

    /**
     * Same request as getStoreMoreRecommend, but it keeps the response title and returns it with
     * the books as a BookPage.
     */
    override fun getChannelMoreRecommend(
        id: Int,
        languageId: Int?,
        channelId: String,
        num: Int?
    ): Single<BookPage> =
        dataSource.run {
            val lang = languageId ?: cache.getSection()
            val numPage = num ?: 12
            (
                remote.api.getMoreRecommend(
                    id.toString(),
                    lang,
                    0
                )
            ).compose(SingleExceptionTransformer())
        }.map {
            BookPage(it.title, it.books.map { book -> book.toBook() })
        }

    /**
     * Returns the cached discover channel list unless refresh is set or nothing is cached. A
     * fetched list is saved back without a timestamp, so without refresh a cached list never
     * expires.
     */
    fun getChannelList(refresh: Boolean): Single<DiscoverChannelList> {
        val cacheStore = dataSource.cache
        val languageId = cacheStore.getSection()
        // keyPrefix is appended right after the section with no separator: section 1 and prefix p
        // give discover_channel_list1p.
        val userId = cacheStore.keyPrefix()
        val cache =
            cacheStore.getString("discover_channel_list${languageId}$userId", "").run {
                // A blank string means no cache. A non-blank one is parsed with the generated
                // adapter, and a null result also forces a fetch.
                if (isBlank()) null else DiscoverChannelListModelJsonAdapter(cacheStore.cacheContext.moshi).fromJson(
                    this
                )
            }
        return if (refresh || cache == null) {
            (
                dataSource.remote.api.getDiscoverChannels(
                    languageId
                )
            ).compose(SingleExceptionTransformer())
                .doOnSuccess { model ->
                    dataSource.cache.also {
                        val channelListAdapter =
                            DiscoverChannelListModelJsonAdapter((it.cacheContext.moshi)).toJson(model)
                        it.putString("discover_channel_list${languageId}$userId", channelListAdapter)
                    }
                }.map { it.toChannelList() }
        } else Single.just(cache.toChannelList())
    }

    /**
     * The banners of a channel's page (channel 0: the section's home page), the cached ones first unless refresh is
     * set, as getNewTypeStoreRecommend.
     */
    fun getStoreBanner(languageId: Int?, channelId: Int, refresh: Boolean): Flowable<List<app.model.Banner>> =
        Flowable.create(StoreBannerSource(languageId, this, channelId, refresh), BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map(StoreBannerMapper())
}
