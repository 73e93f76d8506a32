package com.elritix.data

import app.book.entity.BookEntity
import app.book.entity.BookShelfEntity
import app.data.ChapterDao
import app.model.Book
import app.model.ExtendBookShelf
import app.storage.KeyValueCache
import androidx.room.coroutines.createFlow
import io.reactivex.Completable
import io.reactivex.Flowable
import kotlinx.coroutines.rx2.asFlowable
import io.reactivex.Single
import remote.RemoteSource
import shelfmapper.toSyncData

/**
 * The user's bookshelf: the book_shelf rows of the signed-in user, the cloud add (v1/bookshelf.save)
 * and the whole-shelf sync with the cloud (v1/bookshelf.pull, v1/bookshelf.sync).
 */
class BookShelfDataRepository(store: AppStore) {
    @JvmField
    val sources = Sources(store)

    /** What the shelf steps read: the local shelf, the API, the key-value cache and the user. */
    class Sources(private val store: AppStore) {
        val bookDao = BookShelfLocalSource(store.local)
        val bookNetworkSource: RemoteSource = store.remote
        val cacheManager: KeyValueCache = store.cache
        fun userId(): Int = store.userId()
    }

    /** The shelf rows and stored books in the app database. */
    class BookShelfLocalSource(val store: LocalDataSource) {

        /** The name of the user's default folder (its top-2 row), empty when there is none. */
        fun defaultFolderName(userId: Int): String = store.database.bookShelfDao().defaultFolderName(userId)

        /** Stores the book and shelves it in the folder, after all the user's other books. */
        fun addToBookShelf(book: BookEntity, userId: Int, folderName: String) {
            saveBook(book)
            val shelf = store.database.bookShelfDao()
            shelf.saveBookmarks(
                BookShelfEntity(
                    userId, book.sectionId, book.status, book.bookUpdateTime, book.chapterCount, book.lastChapterId,
                    book.lastChapterTitle, 0, book.bookId, book.name, book.subcategory, book.cover, "", "",
                    book.bookId.toString(), folderName, shelf.getScore(userId) + 1f, shelf.getRating(userId) + 1f, 0,
                    System.currentTimeMillis() / 1000L, book.bookUpdateState
                )
            )
        }

        /** Stores the book (replacing the row of its id) and hands it back. */
        fun saveBook(book: BookEntity): BookEntity {
            ChapterDao(store.database).insert(book)
            return book
        }

        /**
         * Puts the cloud shelf (books and folders) in place of the user's. Emits true when the cloud had no
         * books but this device had, so the local shelf is to be pushed up instead.
         */
        fun replaceCloudBookShelf(userId: Int, books: List<BookShelfEntity>): Single<Boolean> = Single.fromCallable {
            val shelf = store.database.bookShelfDao()
            val local = shelf.getFolders(userId)
            if (books.isEmpty() && local.any { it.bookId > 0 }) return@fromCallable true
            // One transaction: the shelf's watchers, which delete a folder row without books, never see it half written.
            store.database.runInTransaction {
                local.forEach { shelf.deleteBook(userId, it.bookId) }
                books.forEach { shelf.saveBookmarks(it.copy(userId = userId)) }
            }
            false
        }

        /**
         * Joins the cloud shelf to this device's on a first pull: cloud rows the device lacks are
         * added, the device's own rows stay. Emits the user's folder rows afterwards.
         */
        fun migrateCloudBookShelf(userId: Int, books: List<BookShelfEntity>): Single<List<BookShelfEntity>> = Single.fromCallable {
            val shelf = store.database.bookShelfDao()
            val local = shelf.getFolders(userId)
            books.filter { cloud -> local.none { it.tId == cloud.tId } }.forEach { shelf.saveBookmarks(it.copy(userId = userId)) }
            shelf.getFolders(userId).filter { it.bookId <= 0 }
        }

        /** Sets the book_type state of the user's shelf row of the book. */
        fun updateBookShelfState(userId: Int, bookId: Int, state: Int) {
            androidx.room.util.performBlocking(store.database, false, true) { connection ->
                connection.prepare("update book_shelf set book_type=? where userId=? and bookId=?").use {
                    it.bindLong(1, state.toLong())
                    it.bindLong(2, userId.toLong())
                    it.bindLong(3, bookId.toLong())
                    it.step()
                }
            }
        }
    }

    /** The user's shelf (books and folder rows, highest order first), again on every change of book_shelf. */
    fun getBookShelfAll(): Flowable<List<ExtendBookShelf>> {
        val database = sources.bookDao.store.database
        val userId = sources.userId()
        return createFlow(database, false, arrayOf("book_shelf")) { database.bookShelfDao().getFolders(userId) }
            .asFlowable()
            .map { BookShelfDataRepositoryGetBookShelfAll1(it) }
    }

    /** Shelves the book in the user's default folder, locally and for a signed-in user in the cloud. */
    fun addToDefaultLibrary(bookId: Int): Completable = getBook(bookId)
        .flatMap { BookShelfDataRepositoryAddToDefaultLibrary1(this)(it) }
        .doOnSuccess { BookShelfDataRepositoryAddToDefaultLibrary2(this)(it) }
        .flatMapCompletable { BookShelfDataRepositoryAddToDefaultLibrary3(this, bookId)(it) }

    /** Shelves the book in the named folder, locally and for a signed-in user in the cloud. */
    fun addToLibrary(bookId: Int, folderName: String): Completable = getBook(bookId)
        .flatMap { BookShelfDataRepositoryAddToLibrary1(this)(it) }
        .doOnSuccess { BookShelfDataRepositoryAddToLibrary2(this, folderName)(it) }
        .flatMapCompletable { BookShelfDataRepositoryAddToLibrary3(this, bookId, folderName)(it) }

    /** The book, fetched and stored; the stored copy stands in when the fetch fails. */
    fun getBook(bookId: Int): Single<Book> {
        return sources.bookNetworkSource.api.getBook(bookId)
            .map { BookShelfDataRepositoryGetBook1_1(this)(it) }
            .onErrorResumeNext(io.reactivex.functions.Function { BookShelfDataRepositoryGetBook1_2(ChapterDao(sources.bookDao.store.database).findById(bookId))(it) })
            .map { BookShelfDataRepositoryGetBook1_3(it) }
    }

    /** Sends the user's whole shelf to the cloud and keeps the cloud's answer as the local shelf. */
    fun pushCloudBookShelfAllWithResponse(section: String): Completable {
        val userId = sources.userId()
        val isFirst = sources.cacheManager.getBoolean("uer_is_migration:$userId", false)
        return Single.just(sources.bookDao.store.database.bookShelfDao().getFolders(userId).toSyncData())
            .filter { BookShelfDataRepositoryPushCloudBookShelfAllWithResponse1(it) }
            .flatMapSingle { BookShelfDataRepositoryPushCloudBookShelfAllWithResponse2(this, isFirst, section)(it) }
            .flatMapCompletable { BookShelfDataRepositoryPushCloudBookShelfAllWithResponse3(this)(it) }
    }

    /** Takes the cloud shelf of the section in place of the local one, pushing the local one up where due. */
    fun pullCloudBookShelfAllWithResponse(section: String): Completable =
        sources.bookNetworkSource.api.pullBookShelf(1, section)
            .map { BookShelfDataRepositoryPullCloudBookShelfAllWithResponse1(this)(it) }
            .flatMapCompletable { BookShelfDataRepositoryPullCloudBookShelfAllWithResponse2(this, section)(it) }
}
