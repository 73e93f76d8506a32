package com.fentalix.app.ui.library

import com.fentalix.app.ObservableConsumer
import com.fentalix.app.FunctionConsumer
import androidx.lifecycle.ViewModel

import api.BookApi

import com.fentalix.app.ui.history.BookRemovalAction
import com.elritix.data.BookRepository
import com.elritix.data.DataMappers
import com.elritix.data.FlowableMapper
import com.elritix.data.SettingsRepository
import com.elritix.data.ShelfRepository
import com.elritix.data.SingleMapper
import com.elritix.data.database.AppDatabase

import app.network.rx.ErrorResolver
import handler.ErrorResumeFunction
import injection.RepositoryProvider

import io.reactivex.BackpressureStrategy
import io.reactivex.internal.operators.flowable.FlowableInternalHelper

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantReadWriteLock

import app.model.ActOperationList
import app.model.ExtendBookShelf
import app.model.Recommend
import scheduler.AppSchedulers
import storage.DatabaseProvider

/**
 * ViewModel behind the library shelf. Every subscription it opens goes into disposables, so d()
 * ends all of them together.
 */
class BookshelfViewModel(
    val bookRepository: BookRepository,
    val cacheRepository: ShelfRepository,
    val configRepository: SettingsRepository,
    val bookshelfStore: ShelfRepository,
    installTime: Long
) : ViewModel() {
    var sortType: Int
    var recommend: Recommend? = null
    var editing: Boolean = false
    val disposables = io.reactivex.disposables.CompositeDisposable()

    /** The shelf as shown: grade books first until the shelf has loaded, then folders and books. */
    val loadingSubject = io.reactivex.subjects.BehaviorSubject.create<List<ExtendBookShelf>>()

    /** The names of the shelf's folders. */
    val emptySubject = io.reactivex.subjects.BehaviorSubject.create<Set<String>>()

    val shelfSubject = io.reactivex.subjects.PublishSubject.create<List<ExtendBookShelf>>()

    val folderSubject = io.reactivex.subjects.PublishSubject.create<Pair<Boolean, List<ExtendBookShelf>>>()

    val selectionSubject = io.reactivex.subjects.BehaviorSubject.create<Recommend>()
    val refreshSubject = io.reactivex.subjects.BehaviorSubject.create<Recommend>()

    /** The shelf's operation banners. */
    val guideSubject = io.reactivex.subjects.BehaviorSubject.create<ActOperationList>()


    val store = RepositoryProvider.shelfRepository()

    init {
        // Created and discarded; has no further effect
        val lock = ReentrantReadWriteLock()
        lock.readLock()
        lock.writeLock()
        AtomicReference<Any>()
        AtomicReference<Any>()
        AtomicReference<Any>()
    }

    val selectedBooks = HashSet<String>()

    val folderMap = HashMap<String, ArrayList<ExtendBookShelf>>()

    val bookListSubject = io.reactivex.subjects.PublishSubject.create<Boolean>()
    val sortSubject = io.reactivex.subjects.PublishSubject.create<Int>()
    /** True while the shelf holds more than 100 books (it is full). */
    val deleteSubject = io.reactivex.subjects.PublishSubject.create<Boolean>()

    /** The ids of the shelf's books that have downloaded chapters. */
    val moveSubject = io.reactivex.subjects.BehaviorSubject.create<List<Int>>()

    val books = ArrayList<ExtendBookShelf>()
    val folders = ArrayList<ExtendBookShelf>()

    /** The recommendation the shelf shows, kept to be shown again. */
    var loadTask: Recommend? = null
    var loaded = false

    /** The grade books shown ahead of the shelf. */
    val progressSubject = io.reactivex.subjects.PublishSubject.create<List<ExtendBookShelf>>()

    val messageSubject = io.reactivex.subjects.BehaviorSubject.create<String>()

    init {
        // Without a saved sort of 1 or 2, use 1 during the first day after installTime and -1 afterwards
        val savedSort = store.coreStore.preferences.getInt(-2, "library_book_sort")
        var sort = 1
        if (savedSort != 1) {
            if (savedSort != 2) {
                // Reached for any saved value other than 1 or 2, including the -2 passed to
                // getInt.
                if (System.currentTimeMillis() >= installTime + 86400000) {
                    sort = -1
                }
            } else {
                sort = 2
            }
        }
        sortType = sort

        // These start only after sortType has been assigned above.
        loadGradeBooks()
        observeShelfBooks()
        observeBookshelfUpdates()
        observeSortChanges()

        val recommendFlow = bookRepository.observeRecommend()
        val onRecommend = LibraryUpdateHandler(this, 4)
        val consumer = FunctionConsumer(onRecommend, 0)
        val onError = io.reactivex.internal.functions.Functions.emptyConsumer()
        val onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        // The recommendation stream goes to handler 4. Its disposable is held until d().
        disposables.add(recommendFlow.doOnNext(consumer).subscribe())
    }

    /**
     * Disposes every subscription added to disposables. Nothing stays subscribed after this.
     */
    public override fun onCleared() {
        disposables.clear()
    }

    /**
     * The removal runs on the io scheduler and its completion goes to action 1. removeHistory is
     * passed through unchanged.
     */
    fun removeBooks(bookIds: Set<Int>, removeHistory: Boolean) {
        val action = BookRemovalAction(this, bookIds, removeHistory)
        val disposable = io.reactivex.Completable.fromAction(action).h(AppSchedulers.io)
            .c(BookshelfViewModelAction(this, 1)).e()
        disposables.add(disposable)
    }

    /**
     * Runs on the io scheduler like removeBooks. isNewFolder tells FolderMoveAction whether
     * folderName must be created.
     */
    fun moveBooksToFolder(folderName: String, bookIds: Set<Int>, isNewFolder: Boolean) {
        val action = FolderMoveAction(this, folderName, bookIds, isNewFolder)
        val disposable = io.reactivex.Completable.fromAction(action).h(AppSchedulers.io)
            .c(BookshelfViewModelAction(this, 4)).e()
        disposables.add(disposable)
    }

    fun observeSortChanges() {
        val unit = TimeUnit.MILLISECONDS
        val sortSubject = this.sortSubject
        val scheduler = AppSchedulers.computation
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null")
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        // unit and scheduler are null-checked before the source is built.
        val source = io.reactivex.Observable(sortSubject, scheduler)
        val handler = LibraryUpdateHandler(this, 3)
        // Every value pushed to sortSubject reaches handler 3.
        val consumer = ObservableConsumer(29, handler)
        val onError = io.reactivex.internal.functions.Functions.emptyConsumer()
        val onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val disposable = source.doOnNext(consumer).subscribe()
        disposables.add(disposable)
    }

    fun observeBookshelfUpdates() {
        // Operation results go to handler 0.
        val operations = bookshelfStore.getActOperation(18)
        val handler = LibraryUpdateHandler(this, 0)
        val consumer = FunctionConsumer(handler, 1)
        // Errors are swallowed by the empty consumer. An error still ends this stream without
        // reaching the UI. RequestMax requests items without a limit.
        val disposable = operations.subscribe(
            consumer,
            LambdaConsumer(2) { _: Throwable -> },
            FlowableInternalHelper.RequestMax.INSTANCE
        )
        disposables.add(disposable)
    }

    fun loadGradeBooks() {
        // Without a login no request is made, and no grade books are delivered.
        if (!RepositoryProvider.isLoggedIn()) {
            return
        }
        val coreStore = store.coreStore
        val remoteSource = coreStore.remoteSource
        // The user id is read from preferences at call time.
        val userId = coreStore.preferences.readUserId()
        val request = (remoteSource.api as BookApi).getShelfGradeBooks(userId)
        val resolver = ErrorResolver.instance
        val errorMapper = androidx.room.util.e_2.t(request)
        val resumeFunction = ErrorResumeFunction(errorMapper, 25)
        // Request errors pass through ErrorResumeFunction before the result is mapped with
        // DataMappers(25).
        val withErrors = request.onErrorResumeNext(resumeFunction)
        val mapper = SingleMapper(29, DataMappers(25))
        val mapped = withErrors.map(mapper)
            .i(AppSchedulers.io)
        val handler = LibraryUpdateHandler(this, 5)
        val consumer = FunctionConsumer(handler, 2)
        val disposable = mapped.doOnSuccess(consumer).subscribe()
        disposables.add(disposable)
    }

    fun observeShelfBooks() {
        val coreStore = store.coreStore
        val localSource = coreStore.localSource
        val userId = coreStore.currentUserId()
        val db = ((localSource.databaseHolder as DatabaseProvider).database as AppDatabase).extendBookShelfDao().db
        // Room re-runs the query whenever the extend_book_shelf table changes, so the shelf
        // updates on every write.
        val shelfFlow = androidx.room.coroutines.createFlow(
            db, false, arrayOf("extend_book_shelf"),
            androidx.work.impl.model.v_2(userId, 29)
        )
        val mappedFlow = androidx.work.impl.constraints.n_2(shelfFlow, 3)
        val context = db.i()
        val observable = kotlinx.coroutines.rx2.d_2(context, mappedFlow)
        // LATEST keeps only the newest shelf list when the consumer falls behind, so intermediate
        // lists are dropped.
        val shelfBooks = io.reactivex.Observable.create(observable).h(BackpressureStrategy.LATEST)
        val mapper = FlowableMapper(3, DataMappers(27))
        val source = shelfBooks.map(mapper)
        val handler = LibraryUpdateHandler(this, 7)
        val consumer = FunctionConsumer(handler, 4)
        val onError = io.reactivex.internal.functions.Functions.emptyConsumer()
        val onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val disposable = source.doOnNext(consumer).subscribe()
        disposables.add(disposable)
    }
}
