/*
 * Gives the data layer one entry point over a shared AppStore, reaching its cache, local Room
 * database and remote API through coreStore. Device reads come back as Rx Singles run on the io
 * scheduler, or as Flowables that Room runs again whenever extend_book_shelf changes. Network
 * calls go through ApiService, and their errors are resumed through FunctionAdapter-wrapped
 * handlers after ErrorResolver.moshi is read. Most cache keys and queries include the user id,
 * which is read when each method is called. The companion's static functions take the repository
 * as their first argument and follow the same patterns as the instance methods.
 */
package com.elritix.data

import com.fentalix.app.FunctionAdapter
import androidx.room.RoomDatabase
import app.framework.common.ui.reader_group.ReaderLazyAction
import callbacks.ErrorMapping
import app.data.ShelfQueryAction
import com.fentalix.app.ui.bookdetail.BookDetailAction
import com.elritix.data.BookSyncHandler
import com.elritix.data.BookShelfSyncMapper
import shelfmapper.toSyncData
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.request.BookBatchModel
import a3.MessageMapper
import com.elritix.data.network.model.PersonalizedFilterModel
import com.elritix.data.network.request.PersonalizedBlockBookModel

import io.reactivex.BackpressureStrategy
import queries.BookShelfQuery
import app.network.rx.ErrorResolver
import request.SharedRequest
import app.network.ApiService
import app.database.factory.FolderEntryTask
import app.db.migrations.AppHelper
import com.fentalix.app.ui.splash.SplashDispatcher
import java.util.concurrent.TimeUnit

/**
 * coreStore is exposed as a plain field to Java callers, and the store getter at the end returns
 * this same object; variant only chooses what init computes and is not kept.
 */
class CoreDataRepository(
    @JvmField val coreStore: AppStore,
    variant: Int
) {
    init {
        // Variants 2 and 3 compute cache intervals that are not stored.
        when (variant) {
            2 -> {
                TimeUnit.MINUTES.toMillis(5L)
                TimeUnit.SECONDS.toMillis(0L)
            }

            3 -> TimeUnit.SECONDS.toMillis(0L)
        }
    }

    companion object {

        /**
         * Chains three steps onto loadFromCache: flatMap swaps the cached value for a second
         * Single, and doOnSuccess runs a side step on that result. doFinally then runs a
         * BookDetailAction for the same id after success, error or disposal.
         */
        @JvmStatic
        fun loadCached(repository: CoreDataRepository, id: Int): io.reactivex.Single<*> {
            // The unchecked cast lets flatMap and doOnSuccess be typed on the untyped Single that
            // loadFromCache returns.
            val cached = loadFromCache(repository, id) as io.reactivex.Single<Any>
            val mapped = cached.flatMap(FunctionAdapter(17, BookSyncHandler(repository, 1)) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>)
            val observed = mapped.doOnSuccess(FunctionAdapter(18, BookSyncHandler(repository, 2)))
            return observed.doFinally(FunctionAdapter(19, BookDetailAction(repository, id, 6)))
        }

        /**
         * Sends the block options for the cache's current section; a null bookIds or uid is passed
         * through as it is. On error the Completable switches to whatever source the ErrorMapping
         * adapter returns.
         */
        @JvmStatic
        fun submitPersonalizedBlock(
            repository: CoreDataRepository,
            productType: Int,
            label: String,
            bookIds: List<String>?,
            uid: Int?
        ): io.reactivex.Completable {
            val coreStore = repository.coreStore
            val sectionId = coreStore.cache.getSection()
            val remote = coreStore.remote
            val request = (remote.api as ApiService).saveBlockBookOptions(
                PersonalizedBlockBookModel(sectionId, productType, label, bookIds, uid)
            )
            // Reading the resolver initialises the shared error handling.
            ErrorResolver.moshi
            val errorHandler = FunctionAdapter(ErrorMapping(25), 24)
            return request.onErrorResumeNext(errorHandler)
        }

        /**
         * fromCallable defers the loader until subscription and runs it again for each subscriber;
         * subscribeOn keeps that work on the io scheduler.
         */
        @JvmStatic
        fun loadFromCache(repository: CoreDataRepository, id: Int): io.reactivex.Single<*> {
            val loader = androidx.work.impl.utils.BookPurchaseLoader(repository, id, 3)
            return io.reactivex.Single.fromCallable(loader).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        }

        @JvmStatic
        fun observeExtendBookShelf(repository: CoreDataRepository): io.reactivex.Flowable<*> {
            val coreStore = repository.coreStore
            val local = coreStore.local
            val userId = coreStore.getUserId()
            val database: RoomDatabase =
                local.database
            // The flow watches the "extend_book_shelf" table, so Room runs the query again
            // whenever that table changes. The query (v_2's last kind) takes the folders (bookId <= 0)
            // with the books, as the library's shelf shows both.
            val flow = androidx.room.coroutines.createFlow(database, false, arrayOf("extend_book_shelf"), androidx.work.impl.model.v_2(userId, 29))
            val wrappedFlow = androidx.work.impl.constraints.FilterNotNullFlow(flow, 3)
            // The flow is collected in the database's query context, not on the subscriber's
            // thread.
            val queryContext = database.getQueryContext()
            val source = kotlinx.coroutines.rx2.FlowObservableSource(queryContext, wrappedFlow)
            // LATEST keeps only the newest shelf snapshot when the consumer falls behind; older
            // snapshots are dropped.
            val flowable = io.reactivex.Observable.create(source).toFlowable(BackpressureStrategy.LATEST)
            return flowable.map(FunctionAdapter(4, EntityConverter(28)))
        }

        // Bit 4 of flags drops the size argument.
        @JvmStatic
        fun observeRecommend(
            repository: CoreDataRepository,
            appPage: String?,
            flags: Int
        ): io.reactivex.Flowable<*> {
            val defaultSize: Int? = 6
            // Example: flags 4 gives a null size, and flags 0 gives 6.
            val size = if ((flags and 4) != 0) null else defaultSize
            // BUFFER keeps every item the source emits until downstream requests it, and the
            // source runs on the io scheduler.
            val source = io.reactivex.Flowable.create(
                androidx.credentials.playservices.PageRecommendSource(null, repository, appPage, size),
                BackpressureStrategy.BUFFER
            ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            return source.map(FunctionAdapter(ModelConverter(26), 5))
        }

        // Bit 0x20 of flags selects an empty page name.
        @JvmStatic
        fun fetchPersonalizedFilter(
            repository: CoreDataRepository,
            index: Int,
            sex: IntArray?,
            finished: Int,
            order: String?,
            flags: Int
        ): io.reactivex.Single<*> {
            // Example: flags 0x20 sends an empty page name, and flags 0 sends the fixed default
            // name.
            val page = if ((flags and 0x20) != 0) "" else "首页"
            val coreStore = repository.coreStore
            val sectionId = coreStore.cache.getSection()
            val remote = coreStore.remote
            val api = remote.api as ApiService
            // An IntArray of 1 and 2 becomes "1,2"; a null array stays null.
            val sexIds = sex?.joinToString(",")
            val request: io.reactivex.Single<PersonalizedFilterModel> =
                api.fetchPersonalizedFilterList(sectionId, index, sexIds, finished, order, 10, page)
            ErrorResolver.moshi
            // The error handler is built from the request before it is attached to that same
            // request.
            val errorMapping = androidx.room.util.SharedHelpers.resolvedErrorResume(request)
            val resumed = request.onErrorResumeNext(FunctionAdapter(errorMapping, 25))
            return resumed.map(FunctionAdapter(15, ModelConverter(5)))
        }
    }

    /**
     * Runs the FolderEntryTask inside one Room transaction, so its writes for this user are
     * committed together or rolled back together. override and bookIds are handed to the task
     * unchanged.
     */
    fun saveFolderBooks(
        folderName: String,
        bookIds: Set<Int>,
        override: Boolean
    ) {
        val local = coreStore.local
        val userId = coreStore.getUserId()
        val database: RoomDatabase = local.database
        val task = FolderEntryTask(SplashDispatcher(AppHelper(local.database), 0), userId, override, folderName, bookIds)
        database.runInTransaction(androidx.room.TransactionBody(task, 1))
    }

    /**
     * Uses the same table-watching pipeline as observeExtendBookShelf, but with a BookShelfQuery
     * built from length and a different converter. Each change to extend_book_shelf yields a new
     * mapped snapshot.
     */
    fun observeBookShelfChanges(length: Int): io.reactivex.Flowable<*> {
        val local = coreStore.local
        val userId = coreStore.getUserId()
        val database: RoomDatabase =
            local.database
        val flow = androidx.room.coroutines.createFlow(
            database, false,
            arrayOf("extend_book_shelf"),
            BookShelfQuery(userId, length, 16)
        )
        val wrappedFlow = androidx.work.impl.constraints.FilterNotNullFlow(flow, 3)
        val queryContext = database.getQueryContext()
        val source = kotlinx.coroutines.rx2.FlowObservableSource(queryContext, wrappedFlow)
        val flowable = io.reactivex.Observable.create(source).toFlowable(BackpressureStrategy.LATEST)
        return flowable.map(FunctionAdapter(24, EntityConverter(22)))
    }

    /**
     * The share key includes length, so each length gets its own key in SharedRequest.
     */
    fun observeActOperation(length: Int): io.reactivex.Flowable<*> {
        return SharedRequest.share(
            "act_operation:$length",
            ReaderLazyAction(this, length, 3)
        )
    }

    /**
     * Loads this user's shelf as sync data on io and keeps it only if the filter passes; otherwise
     * the Maybe completes empty. BookShelfSyncMapper then receives the data together with the
     * migration flag. Errors are resumed, and doFinally runs a BookSyncHandler step in every
     * outcome.
     */
    fun checkMigration(): io.reactivex.Maybe<*> {
        val cache = coreStore.cache
        val userId = coreStore.getUserId()
        // The flag is read once, when checkMigration is called rather than at subscription, and it
        // is false when nothing has been stored for this user.
        val migrated = cache.getBoolean("uer_is_migration:$userId", false)
        val local = coreStore.local
        val currentUserId = coreStore.getUserId()
        val books = io.reactivex.Single.fromCallable {
            local.database.bookShelfDao().positionQueryCallable(currentUserId).toSyncData()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val filtered = books.filter(FunctionAdapter(6, ModelConverter(0)))
        val migrating = filtered.doOnSuccess(FunctionAdapter(7, BookShelfSyncMapper(this, migrated, 1)))
        ErrorResolver.moshi
        val resumed = migrating.onErrorResumeNext(FunctionAdapter(ErrorMapping(26), 25))
        return resumed.doFinally(FunctionAdapter(8, BookSyncHandler(this, 8)))
    }

    /**
     * The key starts with the user id, so each user keeps a separate sort value.
     */
    fun getPersonalizedFilterSort(): Int {
        val cache = coreStore.cache
        val userId = coreStore.getUserId()
        return cache.getInt(0, "${userId}_personalized_filter_sort")
    }

    /**
     * Follows the same pattern as getPersonalizedFilterSort, but with the
     * _personalized_filter_state suffix.
     */
    fun getPersonalizedFilterState(): Int {
        val cache = coreStore.cache
        val userId = coreStore.getUserId()
        return cache.getInt(0, "${userId}_personalized_filter_state")
    }

    /** The book's details kept on the device (the book table): one row, or none. */
    fun getBookRecords(bookId: Int): io.reactivex.Single<List<app.book.entity.BookEntity>> =
        io.reactivex.Single.fromCallable { listOfNotNull(coreStore.local.database.chapterDao().findById(bookId)) }

    /** Fetches the book's details and keeps them on the device, replacing any earlier row. */
    fun addBookRecord(bookId: Int): io.reactivex.Completable =
        coreStore.remote.api.getBooksBatch(BookBatchModel(intArrayOf(bookId), true))
            .doOnSuccess { books -> books.forEach { coreStore.local.database.chapterDao().insert(MessageMapper.toBookEntity(it)) } }
            .ignoreElement()

    /** Sends the user's shelf of the current section to the cloud (BookshelfPushWorker). */
    fun pushBookshelf(): io.reactivex.Completable =
        BookShelfDataRepository(coreStore).pushCloudBookShelfAllWithResponse(coreStore.preferences.getSection().toString())

    /** Takes the cloud shelf of the current section (BookshelfPullWorker). */
    fun pullBookshelf(): io.reactivex.Completable =
        BookShelfDataRepository(coreStore).pullCloudBookShelfAllWithResponse(coreStore.preferences.getSection().toString())

    /** The shared store, under the name the book detail actions read. */
    val store: AppStore get() = coreStore
}
