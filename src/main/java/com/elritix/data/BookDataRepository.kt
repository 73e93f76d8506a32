/*
 * Serves as the app's book repository: it turns book, chapter, history, subscription and download
 * requests into calls on the remote API, the local database and the key-value cache held by one
 * CoreStore. Remote results come back as RxJava Single or Completable values. Most are passed
 * through ExceptionTransform, and ActOperationMapper converts them into app models. Several
 * network calls also write the response into local storage in doOnSuccess, doOnComplete or map
 * before emitting, so that storage is only updated after a successful reply. Local and cache keys
 * are scoped by the current user id, read when each call runs or is subscribed. Some methods touch
 * storage synchronously on the caller's thread, while others defer and subscribe on the io
 * scheduler.
 */
package com.elritix.data

import app.storage.CacheContextWrapper
import com.tencent.mmkv.MMKV
import com.elritix.common.transform.ExceptionTransform
import app.network.rx.KeyedStreams
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.request.ChapterBatchModel
import com.elritix.data.network.request.HistoryCloudDelete
import com.elritix.data.network.request.HistoryCloudSave
import a3.MessageMapper
import app.book.entity.BookLibraryEntity
import entity.ChapterSubscriptionEntity
import entity.HistoryRecordEntity
import app.book.entity.ReadingStatistic
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import mapping.ActOperationMapper
import app.model.TimedPrompt
import app.model.HistoryOp as HistoryRecord
import app.model.SubscribeIds
import org.json.JSONObject
import repository.BookRepository

/**
 * Keeps no mutable state of its own. Every method reaches storage and the network through
 * dataSources, which supplies remote, local, cache and currentUserId().
 */
class BookDataRepository(
    val dataSources: CoreStore
) : BookRepository {

    /**
     * Freshness window for cached paragraph comments: 30 * 60 * 1000 = 1,800,000 ms, which is 30
     * minutes.
     */
    private val cacheExpiryMillis: Long = 30 * 60 * 1000L
    /**
     * Key under which getCachedChapterIds registers its KeyedStreams observation. It is the same
     * for every book because bookId is not part of it.
     */
    internal val cachedChapterIdsKey = "cached_chapter_ids"

    /**
     * Returns a count per paragraph key for one chapter. A fresh cached copy wins; otherwise the
     * server is asked and its answer is written back to the cache for the current user.
     */
    override fun getParagraphComments(
        bookId: Int,
        chapterId: Int
    ): Single<Map<String, Int>> {
        // defer moves the MMKV read, the timestamp lookup and the user id lookup to subscription
        // time on the io thread. Any exception thrown inside, such as a JSON parse error, becomes
        // an error of the returned Single.
        return Single.defer<Map<String, Int>> {
            val cache = dataSources.cache
            val userId = dataSources.currentUserId()
            // The JSON is keyed per book and chapter, without the user, while the timestamp key on
            // the next branch also includes the user id.
            val json = MMKV.mmkvWithID("book:$bookId:chapter:paragraph").decodeString(chapterId.toString())
            // A missing or empty JSON string yields time 0 and a null map, and the null map alone
            // forces the remote branch.
            val (time, comments) = if (json.isNullOrEmpty()) {
                Pair(0L, null)
            } else {
                val time = cache.getLong("book:$bookId:chapter:$chapterId:comments_time:$userId")
                // LinkedHashMap keeps the keys in the order JSONObject iterates them. Each value
                // must be a JSON integer for the Int cast to succeed.
                val map = LinkedHashMap<String, Int>()
                val jsonObject = JSONObject(json)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    map[key] = jsonObject.get(key) as Int
                }
                Pair(time, map)
            }
            // Cached comments are used until they are older than cacheExpiryMillis
            if (com.elritix.data.util.CacheTimeUtil.isValid(time) && time + cacheExpiryMillis >= System.currentTimeMillis() && comments != null) {
                Single.just<Map<String, Int>>(comments)
            } else {
                // On success the server result is saved through the cache, with the user id read
                // again at that moment.
                dataSources.remote.api.getCommentParagraph(bookId, chapterId)
                    .compose(ExceptionTransform.singleObserver())
                    .doOnSuccess {
                        dataSources.cache.saveParagraphComments(bookId, chapterId, dataSources.currentUserId(), it)
                    }
            }
        }.subscribeOn(Schedulers.io()).compose(ExceptionTransform.singleObserver())
    }

    /**
     * Fetches several books at once and stores them locally as entities, forwarding updateCheck to
     * saveBooks. It then emits only their ids, in the order the server returned the models.
     */
    override fun getBookBatchShelf(
        ids: IntArray,
        updateCheck: Boolean
    ): Single<List<Int>> =
        dataSources.remote.getBookBatchShelf(ids)
            .doOnSuccess { list: List<BookModel> ->
                dataSources.local.saveBooks(list.map { model -> MessageMapper.toBookEntity(model) }, updateCheck)
            }
            .map { books -> books.map { it.id } }
            .compose(ExceptionTransform.singleObserver())

    /**
     * The 0 is passed unchanged on every call, and the result is mapped into a message model
     * without ExceptionTransform.
     */
    override fun postBookScore(bookId: Int, score: Int) =
        dataSources.remote.api.postScore(bookId, 0, score).map { ActOperationMapper.toMessage(it) }

    override fun getBookRewardRanking(bookId: Int) =
        dataSources.remote.api.getFanRanks(bookId, 20).map { ActOperationMapper.toRewardRanking(it) }

    override fun getReadLog(bookId: Int) =
        dataSources.remote.api.getReadLog(bookId)
            .compose(ExceptionTransform.singleObserver())
            .map { ActOperationMapper.toReadLog(it) }

    /**
     * Fire-and-forget: the method returns at once and the write runs later on the io scheduler.
     * The subscription has no error handler, so a failing write goes to RxJava's global error
     * handler.
     */
    override fun saveChapterProgress(
        bookId: Int,
        chapterId: Int,
        content: String,
        paragraphId: Int,
        progress: Int?
    ) {
        Completable.fromAction {
            dataSources.local.saveChapterProgress(bookId, chapterId, content, paragraphId, progress)
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Cold Completable: nothing is written until a caller subscribes, and the user id is read at
     * that moment.
     */
    override fun saveParagraphComments(
        bookId: Int,
        chapterId: Int,
        comments: Map<String, Int>
    ): Completable {
        return Completable.fromAction {
            dataSources.cache.saveParagraphComments(bookId, chapterId, dataSources.currentUserId(), comments)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * The remote book request is built only on subscription and runs on the io scheduler.
     */
    override fun getBookDetail(
        bookId: Int,
        useCloudData: Boolean
    ) = Single.defer {
        dataSources.remote.getBook(bookId, useCloudData)
    }.subscribeOn(Schedulers.io())

    /**
     * The arguments 1 and 15 are fixed for every call; only bookId and lastId vary.
     */
    override fun getBookRewardList(
        bookId: Int,
        lastId: Int
    ) = dataSources.remote.api.getRewardHistory(bookId,
        1,
        15,
        lastId).map { ActOperationMapper.toRewardList(it) }

    /**
     * The ids are copied into an array for the HistoryCloudDelete request body.
     */
    fun deleteCloudHistory(bookIdList: ArrayList<String>) =
        dataSources.remote.api.deleteReadLogs(HistoryCloudDelete(bookIdList.toTypedArray()))
            .map { ActOperationMapper.toMessage(it) }

    /**
     * Wraps the cache lookup for one book in KeyedStreams.observeKey under cachedChapterIdsKey.
     */
    fun getCachedChapterIds(bookId: Int) =
        KeyedStreams.observeKey(cachedChapterIdsKey) {
            dataSources.cache.getCachedChapterIds(bookId)
        }

    /**
     * Shortcut for getChapterContent with the cloud cache always off.
     */
    fun getChapter(
        bookId: Int,
        chapterId: Int,
        useLocalCache: Boolean,
        usePermanentCache: Boolean
    ) = getChapterContent(bookId, chapterId, useLocalCache, useCloudCache = false, usePermanentCache = usePermanentCache)

    /**
     * The remote method takes its flags in a different order: usePermanentCache comes before
     * useCloudCache, so check that order when changing the call below.
     */
    fun getChapterContent(
        bookId: Int,
        chapterId: Int,
        useLocalCache: Boolean,
        useCloudCache: Boolean,
        usePermanentCache: Boolean
    ) = Single.defer {
        dataSources.remote.getChapterContent(bookId, chapterId, useLocalCache, usePermanentCache, useCloudCache)
    }.subscribeOn(Schedulers.io()).compose(ExceptionTransform.singleObserver())

    /**
     * Reads, synchronously, the ids written by saveDownloadedChapterIds under the same per-user,
     * per-book key. A blank string or an unparsable result gives an empty list.
     */
    fun getDownloadedChapterIds(bookId: Int): List<Int> {
        val cache = dataSources.cache
        val userId = dataSources.currentUserId()
        val json = cache.getString("download_chapters:${userId}_$bookId", "")
        return if (json.isBlank()) {
            emptyList()
        } else {
            // javaObjectType gives java.lang.Integer, the boxed type a generic list element needs
            // for the JSON adapter.
            com.google.android.play.core.appupdate.ConversionHelpers.listFromJson(cache.cacheContext.moshi, Int::class.javaObjectType, json)
                ?.map { it }
                ?: emptyList()
        }
    }

    fun getHistoryBook(bookId: Int) =
        dataSources.local.source.db.bookHistoryDao().getBookHistory(dataSources.currentUserId(), bookId)
            .map { ActOperationMapper.toBookHistory(it) }

    /**
     * Runs synchronously. distinctBy keeps only the first record of each bookId in the order the
     * DAO returns them, and a null record id is turned into 0L.
     */
    fun getHistoryRecords(): ArrayList<HistoryRecord> {
        val userId = dataSources.currentUserId()
        val records = dataSources.local.source.db.historyRecordDao().getAll(userId).distinctBy { it.bookId }
        // The target ArrayList is presized to the deduplicated count.
        return records.mapTo(ArrayList(records.size)) {
            HistoryRecord(it.id ?: 0L, it.bookId, it.chapterId, it.position)
        }
    }

    fun getListChapterDownload(
        bookId: Int,
        chapterId: Int?
    ) = dataSources.remote.api.getChapterDownloadList(bookId, chapterId)
        .map { ActOperationMapper.toChapterDownloads(it) }

    fun getReserveChapter(bookId: Int) =
        dataSources.remote.api.getUserFreeChapters(bookId)
            .compose(ExceptionTransform.singleObserver())
            .map { it.toEntity() }

    /**
     * The declared Single<*> hides the element type, so callers must cast the value. The user id
     * comes from the caller and is not read from dataSources.
     */
    fun getSimilarHotUnreadBook(
        bookId: Int,
        user_id: Int
    ): Single<*> {
        val remote = dataSources.remote
        dataSources.cache.getUserPreference()
        return remote.api.getSimilarHotUnread(bookId, user_id)
            .compose(ExceptionTransform.singleObserver())
            .map { ActOperationMapper.toRecentCollect(it) }
    }

    /**
     * After a successful report, the chapter is marked read locally through setChapterRead.
     * Because ExceptionTransform is applied first, the local write only happens for a success that
     * passed the transform.
     */
    fun reportReadingTime(bookId: Int, chapterId: Int, free: Boolean) =
        Single.defer {
            dataSources.remote.api.reportReadingTime(bookId, chapterId, free)
        }.subscribeOn(Schedulers.io())
            .compose(ExceptionTransform.singleObserver())
            .doOnSuccess { setChapterRead(bookId, chapterId) }
            .map { ActOperationMapper.toMessage(it) }

    fun rxDownloadBookInfo(bookId: Int) =
        dataSources.local.source.db.downloadDao().getDownload(bookId, dataSources.currentUserId())
            .map { ActOperationMapper.toDownloadBook(it) }

    fun rxDownloadList() =
        dataSources.local.source.db.downloadDao().getDownloads(dataSources.currentUserId())
            .map { ActOperationMapper.toDownloadBooks(it) }

    /**
     * The ids are sent as an array inside HistoryCloudSave, and the reply is mapped into a message
     * model.
     */
    fun saveCloudHistory(bookIdList: ArrayList<String>) =
        bookIdList.toString().let {
            dataSources.remote.api.batchSaveReadLogs(HistoryCloudSave(bookIdList.toTypedArray()))
                .doOnSuccess { bookIdList.toString() }
                .map { ActOperationMapper.toMessage(it) }
        }

    /**
     * Writes the list as JSON under the key that getDownloadedChapterIds reads. An empty list is
     * still written and replaces earlier ids, which removeDownloadedBook relies on.
     */
    fun saveDownloadedChapterIds(bookId: Int, chapters: List<Int>) {
        val cache = dataSources.cache
        val userId = dataSources.currentUserId()
        val moshi = cache.cacheContext.moshi
        val json = com.google.android.play.core.appupdate.ConversionHelpers.listToJson(moshi, Int::class.javaObjectType, chapters.map { it })
        cache.putString("download_chapters:${userId}_$bookId", json)
    }

    /**
     * Adds reading seconds for one book to a per-user statistic row. The user id comes from
     * userDao's user, or 0 when there is none. Example: an existing row with total 100 and pending
     * 40 plus a reading time of 30 becomes total 130 and pending 70; with no row, both start at
     * the reading time.
     */
    fun updateReadingTime(bookId: Int, duration: Int) {
        val db = dataSources.local.source.db
        val userId = db.userDao().user?.uid ?: 0
        // Math.min caps the stored amount at duration or lower.
        val readingTime = Math.min(duration, (System.currentTimeMillis() / 1000 - bookId).toInt())
        val dao = db.readingTimeDao()
        val statement = dao.get(userId, bookId)
        if (statement == null) {
            dao.insert(ReadingStatistic(bookId, userId, readingTime, readingTime))
        } else {
            dao.update(statement.copy(totalTimeSeconds = statement.totalTimeSeconds + readingTime, pendingTimeSeconds = statement.pendingTimeSeconds + readingTime))
        }
    }

    /**
     * clearBooks runs inside the database's runInTransaction, so its writes are grouped into one
     * transaction.
     */
    fun clearLocalBooks() {
        val local = dataSources.local
        val userId = dataSources.currentUserId()
        local.source.db.runInTransaction { local.clearBooks(userId) }
    }

    /**
     * The response body is dropped, and only completion matters. The cached last-chapter state is
     * cleared only after a completion that passed ExceptionTransform.
     */
    override fun getLastChapterState(bookId: Int, chapterId: Int): Completable {
        return dataSources.remote.api.getLastChapterState(bookId, chapterId)
            .ignoreElement()
            .compose(ExceptionTransform.completableObserver())
            .doOnComplete { dataSources.cache.clearLastChapterState() }
    }

    /**
     * Synchronous write that adds the current user id to the progress data.
     */
    fun saveBookProgress(bookId: Int, chapterId: Int, index: Int, offset: Int, chapterTitle: String) {
        dataSources.local.saveBookProgress(bookId, dataSources.currentUserId(), chapterId, index, offset, chapterTitle)
    }

    override fun getLasePageBookInfo(bookId: Int) =
        dataSources.remote.api.getLastPageBookInfo(bookId)
            .compose(ExceptionTransform.singleObserver())
            .map { ActOperationMapper.toLastPageBookInfo(it) }

    /**
     * Removes history records of the current user only.
     */
    override fun clearHistory() {
        dataSources.local.source.db.historyRecordDao().deleteAll(dataSources.currentUserId())
    }

    override fun searchBookScore(bookId: Int) =
        dataSources.remote.api.getUserScore(bookId).map { ActOperationMapper.toBookScore(it) }

    /**
     * The API takes type before limit. The raw response is stored locally inside map before it is
     * converted, so a failing save turns the whole Single into an error.
     */
    override fun pullCloudHistory(limit: Int, type: String, page: String) =
        dataSources.remote.api.pullReadLogs(type, limit, page)
            .compose(ExceptionTransform.singleObserver())
            .map {
                dataSources.local.saveCloudHistory(it)
                ActOperationMapper.toCloudHistory(it)
            }

    override fun getDedicatedCouponPrize(bookId: Int, time: Int) =
        dataSources.remote.api.getDedicatedCouponPrize(bookId, time)
            .compose(ExceptionTransform.singleObserver())
            .map { ActOperationMapper.toMessage(it) }

    override fun rewardTopThree(bookId: Int) =
        dataSources.remote.api.getRewardTopThree(bookId).map { ActOperationMapper.toRewardTopThree(it) }

    /**
     * map runs before ExceptionTransform, so mapping failures also pass through the transform.
     */
    override fun getBookFreeInfo(bookId: Int): Single<TimedPrompt> =
        dataSources.remote.api.getBookFreeInfo(bookId)
            .map { ActOperationMapper.toBookFreeInfo(it) }
            .compose(ExceptionTransform.singleObserver())

    override fun addToHistory(bookId: Int) {
        val db = dataSources.local.source.db
        val userId = dataSources.currentUserId()
        // -1 marks a record without chapter and position
        db.historyRecordDao().insert(HistoryRecordEntity(null, userId, bookId, -1, -1))
        // Adding a book to history also deletes the user's settings row for that book, the row
        // that setChapterSubscribed creates or updates.
        db.bookSettingDao().delete(userId, bookId)
    }

    override fun getReportInfo(bookId: Int) =
        dataSources.remote.api.getTortBookInfo(bookId).map { ActOperationMapper.toReportInfo(it) }

    /**
     * Clears the chapter cache and the paragraph cache for the book. Downloaded chapter ids and
     * the MMKV paragraph comments stay in place.
     */
    override fun clearChapterCache(bookId: Int) {
        val cache = dataSources.cache
        CacheContextWrapper.chapterCache(bookId).clearAll()
        cache.client.paragraphCache(bookId).clearAll()
    }

    /**
     * The remote call expects useLocalCache, saveToLocalRecent, usePermanentCache and then
     * useCloudCache, an order different from these parameters.
     */
    override fun getBookChapter(
        bookId: Int,
        chapterId: Int,
        saveToLocalRecent: Boolean,
        useLocalCache: Boolean,
        useCloudCache: Boolean,
        usePermanentCache: Boolean
    ) = Single.defer {
        dataSources.remote.getChapter(bookId, chapterId, useLocalCache, saveToLocalRecent, usePermanentCache, useCloudCache)
    }.subscribeOn(Schedulers.io()).compose(ExceptionTransform.singleObserver())

    /**
     * The user id is read when the Flowable is subscribed, so a user change needs a new
     * subscription.
     */
    override fun rxBook(bookId: Int) =
        Flowable.defer {
            dataSources.local.source.db.bookDao().observeBook(bookId, dataSources.currentUserId())
        }.subscribeOn(Schedulers.io())

    /**
     * Upsert: an existing settings row only gets its autoSubscribe flag changed, while a missing
     * row is inserted with bookId, the flag and the user id.
     */
    override fun setChapterSubscribed(bookId: Int, subscription: Boolean) {
        val userId = dataSources.currentUserId()
        val dao = dataSources.local.source.db.bookSettingDao()
        dao.get(userId, bookId)?.let {
            dao.updateAutoSubscribe(userId, bookId, subscription)
        } ?: dao.insert(BookLibraryEntity(bookId = bookId, autoSubscribe = subscription, uid = userId))
    }

    override fun getBookHistorys() =
        dataSources.local.source.db.bookHistoryDao().getBookHistories(dataSources.currentUserId())
            .map { ActOperationMapper.toBookHistories(it) }

    /**
     * Writes a chapter entry with false into the same table that holds the whole-book entry (true,
     * chapter 0) written by getSubscriptionChapterIds.
     */
    override fun setChapterRead(bookId: Int, chapterId: Int) {
        val userId = dataSources.currentUserId()
        dataSources.local.source.db.chapterSubscriptionDao().insert(ChapterSubscriptionEntity(false, bookId, chapterId, userId))
    }

    override fun getDedicatedCouponInfo(bookId: Int) =
        dataSources.remote.api.getDedicatedCouponInfo(bookId).map { ActOperationMapper.toCouponInfo(it) }

    override fun isNewBook2(bookId: Int) =
        dataSources.remote.api.getBookExtension(bookId).map { ActOperationMapper.toNewBookInfo(it) }

    /**
     * Clears the stored downloaded chapter ids first, then deletes the download row. Both steps
     * run synchronously on the caller's thread.
     */
    override fun removeDownloadedBook(bookId: Int) {
        saveDownloadedChapterIds(bookId, emptyList())
        dataSources.local.source.db.downloadDao().delete(bookId, dataSources.currentUserId())
    }

    /**
     * The response body is ignored, and the book is marked downloaded locally only when the
     * request completes.
     */
    override fun downloadBookChapters(bookId: Int): Completable {
        return dataSources.remote.api.getChapterBatch(ChapterBatchModel(bookId, intArrayOf(1), true))
            .ignoreElement()
            .doOnComplete { dataSources.local.markBookDownloaded(bookId) }
            .compose(ExceptionTransform.completableObserver())
    }

    override fun clearBookProgress(bookId: Int) {
        dataSources.local.source.db.bookProgressDao().delete(bookId, dataSources.currentUserId())
    }

    override fun getChapterSubscriptionState(bookId: Int, base: Boolean) =
        Single.defer {
            dataSources.remote.getChapterSubscriptionState(bookId, base)
        }.subscribeOn(Schedulers.io())

    override fun syncBookHistory(bookId: Int): Completable {
        return Completable.fromAction {
            dataSources.local.syncBookHistory(dataSources.currentUserId(), bookId)
        }.subscribeOn(Schedulers.io())
    }

    override fun getSubscriptionChapterIds(bookId: Int): Single<SubscribeIds> {
        // With no signed-in user (id 0 or below), an empty BookSubscriptionModel is mapped and
        // emitted without any network call or local write.
        if (dataSources.currentUserId() <= 0) {
            return Single.just(ActOperationMapper.toSubscribeIds(BookSubscriptionModel()))
        }
        return dataSources.remote.api.getBookSubscription(bookId, true)
            .compose(ExceptionTransform.singleObserver())
            .doOnSuccess { item ->
                if (item.wholeSubscribe == 1) {
                    // The whole book is subscribed: replace the chapter entries by one entry for the book
                    val userId = dataSources.currentUserId()
                    val dao = dataSources.local.source.db.chapterSubscriptionDao()
                    // The delete comes before the insert so that the book entry is the only row
                    // left for this book and user.
                    dao.delete(bookId, userId)
                    dao.insert(ChapterSubscriptionEntity(true, bookId, 0, userId))
                } else {
                    // Otherwise the server's list of subscribed chapter ids is handed to local
                    // storage for the current user.
                    dataSources.local.saveSubscribedChapters(dataSources.currentUserId(), bookId, item.subscribeChapterIds)
                }
            }
            .map { ActOperationMapper.toSubscribeIds(it) }
    }

    /**
     * Always loads the book without cloud data, then reads the local extension when the book
     * arrives and pairs the two.
     */
    override fun getBookAndExtension(bookId: Int) =
        getBookDetail(bookId, false).map { book ->
            Pair(book, dataSources.local.getBookExtension(bookId))
        }

    /** The book's catalog from the server as reader chapters, in the server's order. */
    fun getChapterList(bookId: Int, refresh: Boolean): Single<List<app.model.Chapter>> =
        dataSources.remote.api.getSimpleCatalog(bookId, 0, null)
            .map { model -> model.data.map { android.support.v4.media.session.AppHelpers.toChapter(it, bookId) } }
            .subscribeOn(Schedulers.io())
}
