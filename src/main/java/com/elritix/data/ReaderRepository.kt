package com.elritix.data

import androidx.room.util.performBlocking
import app.data.ShelfQueryAction
import app.model.HistoryOp
import app.model.ChapterPurchaseInfo
import app.model.Message
import app.storage.CacheContextWrapper
import com.elritix.common.transform.handleException
import com.elritix.data.network.request.HistoryCloudDelete
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.ReadingReportModel
import com.elritix.data.network.model.SimpleBookCatalogModel
import com.elritix.data.network.model.SimpleBookCatalogModelJsonAdapter
import com.elritix.data.network.model.SimpleChapterModel
import com.elritix.data.network.request.BookBatchModel
import com.elritix.data.network.request.HistoryCloudSave
import io.reactivex.Single
import mapping.ActOperationMapper
import entitymapper.toDownloadBook

/**
 * Reader-side repository over the shared store; ServiceLocator builds it per use (kind 0 account,
 * 1 subscription, 3 reading).
 */
class ReaderRepository(@JvmField val store: AppStore, @JvmField val kind: Int) : app.data.repository.ReadRepository {
    @JvmField
    val appStore: AppStore = store

    @JvmField
    val dataStore: AppStore = store

    /** Uploads reading history entries ("bookId_chapterId_readTime") to the cloud. */
    fun saveHistoryCloud(books: List<String>): Single<Message> =
        store.remote.api.batchSaveReadLogs(HistoryCloudSave(books.toTypedArray()))
            .map { ActOperationMapper.toMessage(it) }
            .handleException()

    /** Removes the given books (ids as text) from the cloud reading history. */
    fun deleteHistoryCloud(bookIds: List<String>): Single<Message> =
        store.remote.api.deleteReadLogs(HistoryCloudDelete(bookIds.toTypedArray()))
            .map { ActOperationMapper.toMessage(it) }
            .handleException()

    /**
     * Reports the reading time of the day that starts at [day] (seconds), the time read signed out included
     * ([ProgressCallable]); the token names the user. Once the server has it, the day's rows are marked reported.
     */
    @Suppress("UNCHECKED_CAST")
    fun reportReading(userId: Int, day: Int): Single<ReadingReportModel> =
        Single.fromCallable(ProgressCallable(userId, day, this))
            .flatMap { it as Single<ReadingReportModel> }
            .doOnSuccess { app.reader.ChapterLoadAction(userId, day, 2, this).invoke(it) }
            .handleException()

    /** The signed-in user's reading-history changes not yet sent to the cloud (history_op): the newest of each book, newest first. */
    @Suppress("UNCHECKED_CAST")
    fun getDownloadedBooks(): List<HistoryOp> =
        (performBlocking(store.local.database, true, false, ShelfQueryAction(store.userId, 1)) as List<HistoryOp>).distinctBy { it.bookId }

    /** Drops the signed-in user's pending reading-history changes once the cloud has them. */
    fun clearDownloads() {
        performBlocking(store.local.database, false, true, ShelfQueryAction(store.userId, 2))
    }

    /** The ids of the books in the cloud reading history of the current section, kept in the user's library (reading places) as they come. */
    fun pullHistoryCloud(): Single<List<Int>> =
        store.remote.api.pullReadLogs("", 100, store.preferences.getSection().toString())
            .doOnSuccess { store.local.saveCloudHistory(it, store.userId()) }
            .map { page -> page.data.map { it.bookId } }
            .handleException()

    /** The books of the given ids in one request, kept on the device; spreadShield asks the server to hold back shielded books. */
    fun getBooksBatch(bookIds: IntArray, spreadShield: Boolean): Single<List<BookModel>> =
        store.remote.api.getBooksBatch(BookBatchModel(bookIds, spreadShield)).handleException()
            .doOnSuccess { books -> books.forEach { store.local.database.chapterDao().insert(a3.MessageMapper.toBookEntity(it)) } }

    /** The chapters the user has bought of a book; isVip when the user is VIP or owns the whole book. */
    fun getBookSubscription(bookId: Int): Single<ChapterPurchaseInfo> =
        store.remote.api.getBookSubscription(bookId, true)
            .map { ChapterPurchaseInfo(it.subscribeChapterIds.toIntArray(), store.isVip || it.wholeSubscribe == 1) }
            .handleException()

    /** The ids (as text, sorted) of the book's chapters held in the chapter cache. */
    fun observeCachedChapterIds(bookId: Int): Single<Set<String>> =
        Single.fromCallable { CacheContextWrapper.chapterCache(bookId).allKeys()?.toSortedSet() ?: sortedSetOf() }

    fun getDownloadChapterIds(bookId: Int): List<Int> = BookDataRepository(store).getDownloadedChapterIds(bookId)

    fun saveChapterDownloads(bookId: Int, chapterIds: List<Int>) =
        BookDataRepository(store).saveDownloadedChapterIds(bookId, chapterIds)

    /**
     * Takes the book out of the signed-in user's reading history (its library row keeps no chapter)
     * and queues the removal (history_op with no chapter) for the cloud.
     */
    fun deleteHistory(bookId: Int) {
        val userId = store.userId().toLong()
        performBlocking(store.local.database, false, true) { connection ->
            connection.prepare("update library set chapterId=0, readTime=0 where bookId=? and uid=?").use {
                it.bindLong(1, bookId.toLong())
                it.bindLong(2, userId)
                it.step()
            }
            connection.prepare("insert into history_op (uid, bookId, chapterId, readTime) values (?, ?, 0, 0)").use {
                it.bindLong(1, userId)
                it.bindLong(2, bookId.toLong())
                it.step()
            }
        }
    }

    /** Drops the book's cached chapters and paragraphs. */
    fun deleteCache(bookId: Int) = BookDataRepository(store).clearChapterCache(bookId)

    /** Replaces the book's cached catalog with the given chapters. */
    fun updateChapters(bookId: Int, chapters: List<SimpleChapterModel>) {
        CacheContextWrapper.catalogCache(bookId).encode(bookId.toString(),
            SimpleBookCatalogModelJsonAdapter(store.cache.cacheContext.moshi).toJson(SimpleBookCatalogModel(chapters, chapters.size)))
    }

    /**
     * The book's chapters: the kept catalog when [useCache] and one is kept, else the server's, which
     * then replaces the kept one.
     */
    fun getBookDetail(bookId: Int, useCache: Boolean): Single<List<app.model.Chapter>> {
        val cached = if (useCache) store.cache.getBookCatalog(bookId) else null
        if (!cached.isNullOrEmpty()) {
            return Single.just(cached.map { android.support.v4.media.session.AppHelpers.toChapter(it as SimpleChapterModel, bookId) })
        }
        return store.remote.api.getSimpleCatalog(bookId, 0, false)
            .doOnSuccess { updateChapters(bookId, it.data) }
            .map { catalog -> catalog.data.map { android.support.v4.media.session.AppHelpers.toChapter(it, bookId) } }
            .handleException()
    }

    /** What a share shows (title, text, link, image); shareType 1 is a book (targetId its id), 2 the app. */
    fun getShareInfo(shareType: Int, targetId: Int): Single<app.model.ShareInfo> =
        store.remote.api.getShareInfo(shareType, targetId)
            .map { ModelMapper(10).invoke(it) as app.model.ShareInfo }
            .handleException()

    /** The signed-in user's downloads, read at once and again on each change of the download table. */
    fun observeDownloads(): io.reactivex.Flowable<List<app.model.Download>> = io.reactivex.Flowable.create<List<app.model.Download>>({ emitter ->
        val database = store.local.database
        val read = { database.progressDao().readPositionQueryCallable(store.userId).map { it.toDownloadBook() } }
        val observer = object : androidx.room.InvalidationTracker.Observer("download") {
            override fun onInvalidated(tables: Set<String>) {
                if (!emitter.isCancelled) emitter.onNext(read())
            }
        }
        database.invalidationTracker.addObserver(observer)
        emitter.setCancellable { database.invalidationTracker.removeObserver(observer) }
        emitter.onNext(read())
    }, io.reactivex.BackpressureStrategy.LATEST).subscribeOn(io.reactivex.schedulers.Schedulers.io())
}
