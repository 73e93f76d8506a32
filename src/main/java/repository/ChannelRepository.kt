/*
 * Declares the store's list reads. Pages and single lists come back as Single, while
 * getExclusiveRecommend and getNewTypeStoreRecommend take a refresh flag and return Flowable, so
 * they can emit more than once.
 */
package repository

import app.model.Book
import io.reactivex.Flowable
import io.reactivex.Single
import model.BookPage
import model.Recommend3
import model.RecommendPage

/**
 * The store's channel and recommendation lists. A null languageId means the section the cache
 * holds.
 */
interface ChannelRepository {
    fun getSubRecommend(id: Int, languageId: Int?): Single<RecommendPage>

    fun getStoreMoreRecommend(id: Int, languageId: Int?, channelId: String, num: Int?): Single<List<Book>>

    fun getExclusiveRecommend(channelId: String, languageId: Int?, refresh: Boolean): Flowable<List<Recommend3>>

    fun getChannelRecommend(channelId: String, languageId: Int?): Single<RecommendPage>

    fun refreshRecommend(posName: String, showType: String, posValue: Int, languageId: Int?): Single<Recommend3>

    fun getNewTypeStoreRecommend(languageId: Int?, refresh: Boolean, type: Int): Flowable<List<Recommend3>>

    /**
     * languageId is a non-null Int here, unlike the other reads, so the cache-held section cannot
     * be asked for.
     */
    fun getDiscountList(page: Int, languageId: Int): Single<Recommend3>

    fun getChannelMoreRecommend(id: Int, languageId: Int?, channelId: String, num: Int?): Single<BookPage>
}
