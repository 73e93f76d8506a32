package com.fentalix.app.ui.library

import com.fentalix.app.ObservableConsumer
import com.fentalix.app.FunctionConsumer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider


import com.fentalix.app.ui.history.RemoveHistoryTask
import com.elritix.data.AppConfigRepository
import com.elritix.data.CoreDataRepository
import com.elritix.data.ReaderRepository

import group.deny.fentalix.injection.RepositoryProvider


import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantReadWriteLock

import app.model.ActOperationList
import app.model.ExtendBookShelf
import app.model.Recommend
import io.reactivex.schedulers.Schedulers

/**
 * ViewModel behind the library shelf. Every subscription it opens goes into disposables, so d()
 * ends all of them together.
 */
class BookshelfViewModel(
    val bookRepository: ReaderRepository,
    val cacheRepository: CoreDataRepository,
    val configRepository: AppConfigRepository,
    val bookshelfStore: CoreDataRepository,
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

    /** True after a removal, false after a move (LibraryLoadAction 1 and 4). */
    val shelfSubject = io.reactivex.subjects.PublishSubject.create<Boolean>()

    val folderSubject = io.reactivex.subjects.PublishSubject.create<Boolean>()

    val selectionSubject = io.reactivex.subjects.BehaviorSubject.create<Recommend>()
    val refreshSubject = io.reactivex.subjects.BehaviorSubject.create<Recommend>()

    /** The shelf's operation banners. */
    val guideSubject = io.reactivex.subjects.BehaviorSubject.create<ActOperationList>()


    val store = RepositoryProvider.provideBannerRepository()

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

    val messageSubject = io.reactivex.subjects.PublishSubject.create<Boolean>()

    // The names the library screen (LibraryFragment) and its tasks give the members above.
    val readerRepository get() = bookRepository
    val coreDataRepository get() = cacheRepository
    val settingsRepository get() = configRepository
    val repository get() = bookshelfStore
    val removeResult get() = shelfSubject
    val renameResult get() = folderSubject
    val moveResult get() = messageSubject
    val selectionChanged get() = bookListSubject
    val loadState get() = progressSubject

    /** The starter recommendations of a fresh install (the fragment fetches them). */
    val recommendResult = io.reactivex.subjects.PublishSubject.create<app.model.Recommend>()

    /** The recommendations an empty shelf shows (the fragment fetches them). */
    val emptyRecommends = io.reactivex.subjects.BehaviorSubject.create<Any>()

    /** The books of the folder opened, and its name. */
    val folderBooks = io.reactivex.subjects.PublishSubject.create<List<ExtendBookShelf>>()
    val folderOpened = io.reactivex.subjects.PublishSubject.create<String>()

    fun removeBook(book: ExtendBookShelf) = removeBooks(setOf(book.bookShelf.bookId), true)

    /** Removes the books ticked on the shelf and in the open folder. */
    fun removeSelected(bookIds: Set<Int>) = removeBooks(bookIds, true)

    /** Moves the ticked books out of their folders, back to the shelf's top level (folder name ""). */
    fun moveSelected(bookIds: Set<Int>) = moveBooksToFolder("", bookIds, false)

    /** Builds the shelf's view model as LibraryViewModelFactory does, with the app's install time. */
    class Factory(installTime: Long = 0L) : ViewModelProvider.Factory by LibraryViewModelFactory(installTime)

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

        val recommendFlow = bookRepository.observeDownloads()
        val onRecommend = LibraryUpdateHandler(this, 4)
        val consumer = FunctionConsumer(onRecommend, 0)
        val onError = io.reactivex.internal.functions.Functions.emptyConsumer<Throwable>()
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
        val action = RemoveHistoryTask(this, bookIds, removeHistory)
        val disposable = io.reactivex.Completable.fromAction(action).subscribeOn(Schedulers.io())
            .subscribe(LibraryLoadAction(this, 1))
        disposables.add(disposable)
    }

    /**
     * Runs on the io scheduler like removeBooks. isNewFolder tells FolderMoveAction whether
     * folderName must be created.
     */
    fun moveBooksToFolder(folderName: String, bookIds: Set<Int>, isNewFolder: Boolean) {
        val disposable = io.reactivex.Completable.fromAction { bookshelfStore.saveFolderBooks(folderName, bookIds, isNewFolder) }.subscribeOn(Schedulers.io())
            .subscribe(LibraryLoadAction(this, 4))
        disposables.add(disposable)
    }

    /** Renames folder oldName to newName in the store (PaymentTaskRunnable 1) on the io scheduler; renameResult tells it is done. */
    fun updateFolderName(oldName: String, newName: String) {
        val action = app.framework.common.ui.reader_group.payment.PaymentTaskRunnable(this, oldName, newName, 1)
        disposables.add(io.reactivex.Completable.fromAction(action).subscribeOn(Schedulers.io()).subscribe(LibraryLoadAction(this, 0)))
    }

    fun observeSortChanges() {
        val unit = TimeUnit.MILLISECONDS
        val sortSubject = this.sortSubject
        val scheduler = Schedulers.computation()
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null")
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        // unit and scheduler are null-checked before the source is built.
        val source = sortSubject.observeOn(scheduler)
        val handler = LibraryUpdateHandler(this, 3)
        // Every value pushed to sortSubject reaches handler 3.
        val consumer = ObservableConsumer(29, handler)
        val onError = io.reactivex.internal.functions.Functions.emptyConsumer<Throwable>()
        val onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val disposable = source.doOnNext(consumer).subscribe()
        disposables.add(disposable)
    }

    fun observeBookshelfUpdates() {
        // Operation results go to handler 0. Errors are swallowed; an error still ends this
        // stream without reaching the UI.
        val handler = LibraryUpdateHandler(this, 0)
        disposables.add(bookshelfStore.observeActOperation(18).subscribe({ handler.invoke(it) }, {}))
    }

    fun loadGradeBooks() {
        // Without a login no request is made, and no grade books are delivered.
        if (!RepositoryProvider.isLoggedIn()) {
            return
        }
        val handler = LibraryUpdateHandler(this, 5)
        disposables.add(store.getGradeBooks().subscribeOn(Schedulers.io()).subscribe({ handler.invoke(it) }, {}))
    }

    fun observeShelfBooks() {
        // Room re-runs the query whenever the extend_book_shelf table changes, so the shelf
        // updates on every write.
        val handler = LibraryUpdateHandler(this, 7)
        disposables.add(CoreDataRepository.observeExtendBookShelf(bookshelfStore).subscribe({ handler.invoke(it) }, {}))
    }
}
