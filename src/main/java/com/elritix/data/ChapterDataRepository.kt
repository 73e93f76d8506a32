package com.elritix.data

import androidx.room.InvalidationTracker
import app.book.entity.BookLibraryEntity
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import app.model.ChapterPurchaseInfo
import model.RankingTabList

/**
 * The chapter repository over the shared store; RepositoryProvider builds kind 0, the reader's
 * bookmark repository kind 2.
 */
class ChapterDataRepository(val store: CoreStore, val kind: Int = 0) {

    /** The ranking tabs of the current section: the cached ones first, then fresh ones unless the cache is under 10 minutes old. */
    fun getRankingTabList(section: Int?): Observable<RankingTabList> =
        Observable.create(LambdaAdapter(SocialRepository(store, 3), 0)).map { ModelMapper(18).invoke(it) as RankingTabList }

    /** The reader's "add to library": the shelf repository's add. */
    fun addToBookshelf(bookId: Int) = BannerDataRepository(store).addToLibrary(bookId)

    /** The chapter ids the signed-in user has bought of the book; none for a guest. */
    fun observePurchasedChapters(bookId: Int): Flowable<Set<Int>> =
        if (store.userId <= 0) Flowable.just(emptySet())
        else store.remote.api.getBookSubscription(bookId, true).map { it.subscribeChapterIds.toSet() }.toFlowable()

    /** What the user has bought of the book (the whole book counts for each chapter), the same for any chapter of it. */
    fun getPurchaseInfo(bookId: Int, chapterId: Int): Single<ChapterPurchaseInfo> = ReaderRepository(store, 1).getBookSubscription(bookId)

    /** Whether the reader may buy the book's locked chapters on the way. */
    fun getAutoSubscribe(bookId: Int): Single<Boolean> =
        store.remote.api.getBookSubscription(bookId, true).map { it.autoSubscribe == 1 }

    /** The user's library row of the book (reading place, favourite, auto-subscribe), or none; again on each library change (read off the main thread, as Room's flowables). */
    fun observeBookExtension(bookId: Int): Flowable<List<BookLibraryEntity>> = Flowable.create({ emitter ->
        val database = store.local.database
        val read = { listOfNotNull(database.libraryDao().findBook(store.userId, bookId)) }
        val observer = object : InvalidationTracker.Observer("library") {
            override fun onInvalidated(tables: Set<String>) {
                emitter.onNext(read())
            }
        }
        database.invalidationTracker.addObserver(observer)
        emitter.setCancellable { database.invalidationTracker.removeObserver(observer) }
        emitter.onNext(read())
    }, BackpressureStrategy.LATEST).subscribeOn(io.reactivex.schedulers.Schedulers.io())
}
