/*
 * Declares the book calls the screens make. One-shot reads and server calls return Single.
 * saveParagraphComments, getLastChapterState, downloadBookChapters and syncBookHistory return
 * Completable, which reports only completion or failure. rxBook and getBookHistorys return
 * Flowable streams that can emit more than once. The remaining Unit methods (progress, history,
 * cache, read and subscribed marks, download removal) give the caller nothing to wait on and no
 * failure to observe.
 */
package repository

import app.book.entity.BookEntity
import app.book.entity.BookLibraryEntity
import app.model.Book
import app.model.BookAndExtension
import app.model.BookReward
import app.model.Chapter
import app.model.DedicatedCouponInfo
import app.model.FanRanksList
import app.model.LastPageBookInfo
import app.model.Message2
import app.model.NewBook
import app.model.ReadLog
import app.model.ReadLogItem
import app.model.RewardTopThree
import app.model.SubscribeIds
import app.model.TimedPrompt
import app.model.TortBookInfo
import app.model.UserScoreInfo
import com.elritix.data.network.model.ChapterDetailNewModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/** A book's data for the screens: detail, chapters, progress, history, rewards, scores and reports. */
interface BookRepository {
    /**
     * The counts are keyed by a String id, and the map has the same shape that
     * saveParagraphComments takes, so a loaded map can be written back as it is.
     */
    fun getParagraphComments(bookId: Int, chapterId: Int): Single<Map<String, Int>>

    fun getBookBatchShelf(ids: IntArray, updateCheck: Boolean): Single<List<Int>>

    fun postBookScore(bookId: Int, score: Int): Single<Message2>

    fun getBookRewardRanking(bookId: Int): Single<FanRanksList>

    fun getReadLog(bookId: Int): Single<ReadLog>

    /**
     * progress is nullable, so a caller can save without a progress value. Nothing is returned to
     * wait on or to learn of a failure from.
     */
    fun saveChapterProgress(bookId: Int, chapterId: Int, content: String, paragraphId: Int, progress: Int?)

    fun saveParagraphComments(bookId: Int, chapterId: Int, comments: Map<String, Int>): Completable

    fun getBookDetail(bookId: Int, useCloudData: Boolean): Single<Book>

    fun getBookRewardList(bookId: Int, lastId: Int): Single<List<BookReward>>

    fun getLastChapterState(bookId: Int, chapterId: Int): Completable

    fun getLasePageBookInfo(bookId: Int): Single<LastPageBookInfo>

    fun clearHistory()

    fun searchBookScore(bookId: Int): Single<UserScoreInfo>

    fun pullCloudHistory(limit: Int, type: String, page: String): Single<List<ReadLogItem>>

    fun getDedicatedCouponPrize(bookId: Int, time: Int): Single<Message2>

    fun rewardTopThree(bookId: Int): Single<RewardTopThree>

    fun getBookFreeInfo(bookId: Int): Single<TimedPrompt>

    fun addToHistory(bookId: Int)

    fun getReportInfo(bookId: Int): Single<List<TortBookInfo>>

    fun clearChapterCache(bookId: Int)

    /**
     * The three cache flags are separate Booleans and are not checked against each other here. The
     * result is the same ChapterDetailNewModel that RemoteSource's chapter requests give.
     */
    fun getBookChapter(
        bookId: Int,
        chapterId: Int,
        saveToLocalRecent: Boolean,
        useLocalCache: Boolean,
        useCloudCache: Boolean,
        usePermanentCache: Boolean
    ): Single<ChapterDetailNewModel>

    /**
     * A Flowable, so a caller must keep and later dispose of the subscription to stop getting new
     * lists.
     */
    fun rxBook(bookId: Int): Flowable<List<BookEntity>>

    fun setChapterSubscribed(bookId: Int, subscription: Boolean)

    fun getBookHistorys(): Flowable<List<BookAndExtension>>

    fun setChapterRead(bookId: Int, chapterId: Int)

    fun getDedicatedCouponInfo(bookId: Int): Single<DedicatedCouponInfo>

    fun isNewBook2(bookId: Int): Single<NewBook>

    fun removeDownloadedBook(bookId: Int)

    fun downloadBookChapters(bookId: Int): Completable

    fun clearBookProgress(bookId: Int)

    fun getChapterSubscriptionState(bookId: Int, base: Boolean): Single<List<Chapter>>

    fun syncBookHistory(bookId: Int): Completable

    fun getSubscriptionChapterIds(bookId: Int): Single<SubscribeIds>

    /**
     * The second element is nullable, so callers must handle a Book with no BookLibraryEntity.
     */
    fun getBookAndExtension(bookId: Int): Single<Pair<Book, BookLibraryEntity?>>
}
