/*
 * Holds the library screen's state and exposes it as Rx subjects that the UI subscribes to.
 * Construction starts the grade-book, bookshelf, act-operation and download loads and the
 * menu-click throttle. Each result is pushed into a subject. shelfBooks and gradeBooks are shared
 * by requestBookGradeBook and requestBookshelf under a lock on gradeBooks, and both drop grade
 * books whose tId matches a shelf entry, so they end up consistent whichever load finishes first.
 * Every subscription goes into disposables, which onCleared disposes.
 */
package com.fentalix.app.ui.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.TaskDataRepository

import group.deny.fentalix.injection.RepositoryProvider

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

import app.model.ActOperationList
import app.model.BookShelf
import app.model.ExtendBookShelf
import app.model.Recommend


class LibraryViewModel(
    bookRepository: BookDataRepository,
    recommendRepository: RecommendDataRepository,
    taskRepository: TaskDataRepository,
    benefitsRepository: BenefitsDataRepository
) : ViewModel() {
    val bookRepository = bookRepository
    val recommendRepository = recommendRepository
    val taskRepository = taskRepository
    val benefitsRepository = benefitsRepository

    /**
     * Collects every subscription made here. After dispose, RxJava disposes anything added at
     * once.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * BehaviorSubjects replay their latest value to late subscribers, while the PublishSubjects
     * only deliver values emitted after subscribing.
     */
    val bookShelfSubject: BehaviorSubject<List<ExtendBookShelf>> = BehaviorSubject.create()
    val folderNamesSubject: BehaviorSubject<Set<String>> = BehaviorSubject.create()
    val editSubject = PublishSubject.create<Boolean>()
    val selectSubject = PublishSubject.create<Boolean>()
    val recommendDialogSubject: BehaviorSubject<Recommend> = BehaviorSubject.create()
    val recommendListSubject: BehaviorSubject<Recommend> = BehaviorSubject.create()
    val actOperationSubject: BehaviorSubject<ActOperationList> = BehaviorSubject.create()

    /**
     * folderNameSet and folderBooks are cleared and rebuilt on each bookshelf emission.
     * folderBooks maps a folder name to a copy of its books.
     */
    val folderNameSet = HashSet<String>()
    val folderBooks = HashMap<String, MutableList<ExtendBookShelf>>()
    /**
     * menuClickSubject is the raw input, and menuItemSubject receives the throttled clicks.
     */
    val menuItemSubject = PublishSubject.create<Boolean>()
    val menuClickSubject = PublishSubject.create<Boolean>()
    /**
     * Emits true when the shelf holds more than 100 real books.
     */
    val hasManyBooksSubject = PublishSubject.create<Boolean>()
    /**
     * Filled by DownloadListObserver with ids of books that have at least one downloaded chapter.
     */
    val downloadIdsSubject: BehaviorSubject<List<Int>> = BehaviorSubject.create()

    /**
     * Top-level shelf entries from the last bookshelf emission, without empty folders. The
     * grade-book load filters against this list.
     */
    val shelfBooks = ArrayList<ExtendBookShelf>()
    /**
     * Also the lock object that serialises the grade and bookshelf handlers.
     */
    val gradeBooks = ArrayList<ExtendBookShelf>()
    val gradeBookSubject = PublishSubject.create<List<ExtendBookShelf>>()
    val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    var recommendDialogBooks: Recommend? = null

    /**
     * While false, each bookshelf emission puts the remaining grade books in front of the shelf
     * entries.
     */
    var isGradeBookLoaded = false

    /**
     * Taken from RepositoryProvider, not the constructor. It serves grade books, the bookshelf
     * stream and folder deletion.
     */
    val bannerRepository = RepositoryProvider.provideBannerRepository()

    /**
     * Grade books load on the io scheduler, so either they or the shelf can arrive first. Both
     * handlers filter against the other's list, so the order doesn't matter.
     */
    init {
        requestBookGradeBook()
        requestBookshelf()
        requestActOperation()
        observeClickMenuItemAction()

        // Publish the ids of books that have downloaded content
        val download = DownloadListObserver(this)
        // Each download list is passed through DownloadListObserver, which republishes the ids on
        // downloadIdsSubject.
        bookRepository.getDownloadList()
            .doOnNext { download(it) }
            .subscribe()
            .also {
                disposables.add(it)
            }
    }

    /**
     * Disposing stops the pending io work, so callbacks no longer touch the cleared view model.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Runs the mark action for the given books in the background.
     */
    fun markBooks(ids: Set<Int>, selected: Boolean) {
        // MarkBooksAction runs on an io thread. LibraryActionCallback with 0 runs only after it
        // completes without error.
        Completable.fromAction(MarkBooksAction(this, ids, selected))
            .subscribeOn(Schedulers.io())
            .doOnComplete(LibraryActionCallback(this, 0))
            .subscribe()
            .also {
                disposables.add(it)
            }
    }

    /**
     * Moves the given books into the folder in the background.
     */
    fun moveBooksToFolder(folderName: String, bookIds: Set<Int>, isNewFolder: Boolean) {
        // MoveBooksAction runs on an io thread, and MoveBooksCallback follows on completion.
        Completable.fromAction(MoveBooksAction(this, folderName, bookIds, isNewFolder))
            .subscribeOn(Schedulers.io())
            .doOnComplete(MoveBooksCallback(this))
            .subscribe()
            .also {
                disposables.add(it)
            }
    }

    /**
     * Only the first click in each 500 ms window passes. For example, clicks at 0, 200 and 600 ms
     * forward the ones at 0 and 600.
     */
    fun observeClickMenuItemAction() {
        menuClickSubject
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .doOnNext { menuItemSubject.onNext(it) }
            .subscribe()
            .also {
                disposables.add(it)
            }
    }

    /**
     * Load act operations
     */
    fun requestActOperation() {
        // Success is replayed to late subscribers through actOperationSubject. Failures go to
        // ActOperationErrorHandler, so an error ends the stream quietly.
        benefitsRepository.getActOperation(18)
            .subscribe(
                { actOperationSubject.onNext(it) },
                { ActOperationErrorHandler(it) }
            ).also {
                disposables.add(it)
            }
    }

    /**
     * Load grade books
     */
    fun requestBookGradeBook() {
        // When grade books are disabled, gradeBooks stays empty and bookshelf emissions carry
        // shelf entries only.
        if (!RepositoryProvider.isGradeBookEnabled()) {
            return
        }

        bannerRepository.getGradeBooks()
            .subscribeOn(Schedulers.io())
            .doOnSuccess { gradeBookList ->
                synchronized(gradeBooks) {
                // Runs on an io thread, so it holds the gradeBooks lock shared with the bookshelf
                // handler while it replaces the list.
                gradeBooks.clear()
                gradeBookList.toMutableList().also { bookList ->
                    for (ma in bookList) {
                        // Wraps each grade item as a shelf entry. Book id, cover, name, intro and
                        // label come from the item, the other fields are zero, empty or false, and
                        // sex is copied afterwards.
                        gradeBooks.add(
                            ExtendBookShelf(
                                BookShelf(
                                    ma.bookId, 0, 0L, 0, 0, "", 0, ma.cover, ma.name, ma.intro,
                                    ma.id.toString(), -1, "", 0, ma.label, "", 0.0f, 0.0f, 0, 0L,
                                    false, bookChecked = false, totalPv = "", sourceTotalPv = 0
                                ),
                                0, 0, 0, "", 0L, false, false, 0L
                            ).apply {
                                this.sex = ma.sex
                            }
                        )
                    }

                    // Drops grade books already on the shelf. For example, grade tIds {a, b} with
                    // b on the shelf leave only a. If the shelf hasn't loaded yet,
                    // requestBookshelf does this filtering later.
                    if (shelfBooks.isNotEmpty()) {
                        gradeBooks.removeAll(gradeBooks.filter { gradeBook ->
                            shelfBooks.find {
                                it.bookShelf.tId == gradeBook.bookShelf.tId
                            } != null
                        })
                    }

                    // Emits nothing when the list is empty or every grade book is already shelved.
                    // The emitted list is gradeBooks itself.
                    if (gradeBooks.isNotEmpty()) {
                        gradeBookSubject.onNext(gradeBooks)
                    }
                }
                }
            }
            .subscribe()
            .also {
                disposables.add(it)
            }
    }

    fun requestBookshelf() {
        // Each emission rebuilds all shelf state. Entries with bookId 0 are folders, and entries
        // with bookId above 0 are books.
        bannerRepository.getBookshelf()
            .doOnNext { bookShelfs ->
                synchronized(gradeBooks) {
                // Cleared under the same lock as the grade handler so it never reads half-rebuilt
                // lists.
                folderBooks.clear()
                shelfBooks.clear()
                folderNameSet.clear()

                //Whether the shelf holds more than 100 books
                val db: List<ExtendBookShelf> = bookShelfs.filter {
                    // Only entries with a positive bookId count. 101 books give true, and 100 give
                    // false.
                    it.bookShelf.bookId > 0
                }
                hasManyBooksSubject.onNext(db.count() > 100)

                //Folder name list
                val folderNames = LinkedHashSet<String>()
                // Top-level entries are folders plus books with an empty folderName. Books inside
                // folders appear only in their folder's list.
                val bookList = bookShelfs
                    .filter {
                        (it.bookShelf.bookId > 0 && it.bookShelf.folderName.isEmpty()) || it.bookShelf.bookId == 0
                    }
                val deleteBooks = ArrayList<ExtendBookShelf>()
                // For each folder, its list is refilled with all books carrying its folderName.
                // This relies on sf.list being mutable at runtime.
                bookList.filter { it.bookShelf.bookId == 0 }
                    .forEach { sf ->
                        folderNames.add(sf.bookShelf.folderName)   // 书籍或目录在归属目录的名字
                        (sf.list as MutableList<ExtendBookShelf>).clear()
                        (sf.list as MutableList<ExtendBookShelf>).addAll(bookShelfs.filter { f -> f.bookShelf.folderName == sf.bookShelf.folderName && f.bookShelf.bookId != 0 })
                        //If no books are added to the directory, delete it
                        if ((sf.list as MutableList<ExtendBookShelf>).isEmpty()) {
                            // A folder with no books is kept off the shelf and queued for
                            // deletion.
                            deleteBooks.add(sf)
                        } else {
                            //Cache the folder's books
                            val mSfs = folderBooks[sf.bookShelf.folderName]
                            // folderBooks was cleared at the start, so an entry exists here only
                            // if the same folder name appeared earlier in this emission.
                            if (mSfs == null) {
                                val sfs = ArrayList<ExtendBookShelf>()
                                sfs.addAll((sf.list as MutableList<ExtendBookShelf>))
                                folderBooks[sf.bookShelf.folderName] = sfs
                            } else {
                                mSfs.clear()
                                mSfs.addAll((sf.list as MutableList<ExtendBookShelf>))
                            }
                        }

                        (sf.list as MutableList<ExtendBookShelf>).forEach {
                            // A folder is flagged as updated if any contained book is. The flag is
                            // only ever set here, never reset.
                            if (it.bookShelf.bookUpdateState) {
                                sf.bookShelf.bookUpdateState = true
                            }
                        }
                    }

                //Bookshelf data
                val sfs = bookList.filterNot { deleteBooks.contains(it) }
                // Stored for the grade handler, which filters grade books against it.
                shelfBooks.addAll(sfs)

                // For example, grade tIds {a, b} with b on the shelf emit [a, followed by the
                // shelf entries]. The removal also shrinks gradeBooks for later emissions.
                if (gradeBooks.isNotEmpty() && !isGradeBookLoaded) {
                    val newSfs = mutableListOf<ExtendBookShelf>()
                    gradeBooks.removeAll(gradeBooks.filter { gradeBook ->
                        sfs.find {
                            it.bookShelf.tId == gradeBook.bookShelf.tId
                        } != null
                    })
                    newSfs.addAll(gradeBooks)
                    newSfs.addAll(sfs)
                    bookShelfSubject.onNext(newSfs)
                } else {
                    bookShelfSubject.onNext(sfs)
                }
                // folderNames keeps first-seen order because it is a LinkedHashSet.
                folderNamesSubject.onNext(folderNames)
                folderNameSet.addAll(folderNames)

                //Delete empty folders
                if (deleteBooks.isNotEmpty()) {
                    // Removes the emptied folders by name after the shelf has been published,
                    // still inside the lock.
                    bannerRepository.deleteFolders(deleteBooks.map { it.bookShelf.folderName })
                }
                }
            }
            .subscribe()
            .also {
                disposables.add(it)
            }
    }

    /**
     * Builds LibraryViewModel with repositories from RepositoryProvider. The cast to T is
     * unchecked.
     */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts LibraryViewModel or any supertype such as ViewModel. Any other class throws
            // IllegalArgumentException.
            if (!modelClass.isAssignableFrom(LibraryViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            return LibraryViewModel(
                RepositoryProvider.provideBookRepository(),
                RepositoryProvider.provideRecommendRepository(),
                RepositoryProvider.provideTaskRepository(),
                RepositoryProvider.provideBenefitsRepository()
            ) as T
        }
    }
}
