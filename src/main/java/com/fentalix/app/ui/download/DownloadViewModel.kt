/*
 * Loads one book's detail, its chapter subscription ids and its chapter download list, then
 * publishes results through subjects the UI observes. On construction prepare zips the three
 * requests. If the first download-list item does not end at the last chapter id, the chapter ids
 * are fetched again with refresh and the download flags are computed there; otherwise they are
 * computed at once. Either branch then starts the user-info, balance-action, download-book-info
 * and download-list streams, all held in one CompositeDisposable disposed in onCleared.
 */
package com.fentalix.app.ui.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import errors.parseError

import group.deny.fentalix.injection.RepositoryProvider

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import app.model.Book
import model.DownloadBook
import model.DownloadList
import model.UserInfo

class DownloadViewModel(private val bookId: Int, private val chapterId: Int) : ViewModel() {
    private val compositeDisposable = CompositeDisposable()
    private val userRepository = RepositoryProvider.provideUserRepository()
    private val bookRepository = RepositoryProvider.provideBookRepository()

    val chaptersErrorSubject = PublishSubject.create<Pair<Int, String>>()
    val flatSubject = PublishSubject.create<Boolean>()
    val balanceActionSubject = PublishSubject.create<Int>()
    val userInfoSubject = BehaviorSubject.create<UserInfo>()

    val downloadListSubject = PublishSubject.create<DownloadList>()
    val downloadErrorSubject = PublishSubject.create<Pair<Int, String>>()
    val chapterIdsSubject = BehaviorSubject.create<List<Int>>()
    val bookInfoSubject = PublishSubject.create<DownloadBook>()
    val downloadBookListSubject = PublishSubject.create<List<DownloadBook>>()

    /**
     * Ordered chapter ids, replaced on every getChapterIds success; isChaptersDownloaded slices
     * ranges out of it.
     */
    private val chapterIds = ArrayList<Int>()
    /**
     * Filled from the repository inside the zip combiner, so flags computed after prepare succeeds
     * can read it.
     */
    private val downloadedChapterIds = ArrayList<Int>()
    var book: Book? = null
    var downloadBookInfo: DownloadBook? = null
    val downloadedBooks = ArrayList<DownloadBook>()

    init {
        prepare()
    }

    private fun getChapterIds(
        refresh: Boolean,
        downloadList: DownloadList?
    ): Single<List<Int>> {
        return bookRepository.getChapterSubscriptionState(bookId, refresh)
            .map { it.map { item ->  item.id } }
            .doOnSuccess {
                // Clearing before adding makes a refresh replace the ids instead of appending a
                // second copy.
                if(chapterIds.isNotEmpty()) chapterIds.clear()
                chapterIds.addAll(it)
                chapterIdsSubject.onNext(it)
                // Only the refresh call from prepare takes this path; it recomputes the flags with
                // the fresh ids and starts the observers, so they start from exactly one of the
                // two branches in prepare.
                if (refresh) {
                    downloadList?.let {d ->
                        d.items.map {
                            // map is used only for its side effect on each item; the mapped list
                            // is discarded.
                            it.downloaded = isChaptersDownloaded(it.chapterCount, it.endChapterId)
                        }
                        downloadListSubject.onNext(downloadList)
                    }
                    requestUserInfo()
                    observeBalanceAction()
                    observeDownloadBookInfo()
                    observeDownloadBookList()
                }
            }
    }

    private fun getDownloadList(): Single<DownloadList> {
        return bookRepository.getListChapterDownload(bookId, chapterId)
            .doOnSuccess { downloadListSubject.onNext(it) }
            .doOnError {
                // The error also reaches subscribers: in prepare it fails the zip, which then
                // reports to chaptersErrorSubject as well.
                downloadErrorSubject.onNext(Pair(it.parseError().code, it.parseError().desc))
            }
    }

    // Whether the chapters up to endChapterId (startIndex of them, all of them when negative) are downloaded.
    fun isChaptersDownloaded(startIndex: Int, endChapterId: Int): Boolean {
        // Example: ids [10,11,12,13,14], startIndex 2, endChapterId 13 gives chapterCount 2,
        // chapterIndex 4 and the slice [12,13]. When endChapterId is absent, the slice is the
        // first chapterCount ids.
        val chapterCount = if (startIndex >= 0) startIndex else chapterIds.size
        var chapterIndex = chapterCount
        val endId = chapterIds.firstOrNull { it == endChapterId }
        // endId is null unless the id is present, so this holds only when endChapterId is in the
        // list.
        if (endId == endChapterId) {
            chapterIndex = chapterIds.indexOfFirst { it == endChapterId } + 1
        }
        val downChapterIds = chapterIds.subList(chapterIndex - chapterCount, chapterIndex)
        // An empty slice yields true.
        return downChapterIds.all { downloadedChapterIds.contains(it) }
    }

    private fun prepare() {
        // The combiner runs only when all three requests succeed; any failure goes to
        // chaptersErrorSubject.
        val prepare = Single.zip(
            bookRepository.getBookDetail(bookId, false)
                .doOnSuccess {
                    this@DownloadViewModel.book = it
                },
            getChapterIds(refresh = false, downloadList = null),
            getDownloadList(),
            Function3<Book, List<Int>, DownloadList, Pair<DownloadList, Boolean>> { _, ids, downList ->
                if (downloadedChapterIds.isNotEmpty()) downloadedChapterIds.clear()
                // Read synchronously inside the combiner, before either branch below computes
                // download flags.
                downloadedChapterIds.addAll(bookRepository.getDownloadedChapterIds(bookId))
                // The flag is true when the first item already ends at the last known chapter, or
                // when there are neither items nor chapter ids.
                return@Function3 Pair(downList, downList.items.firstOrNull()?.endChapterId == ids.lastOrNull())
            }
        ).doOnSuccess {
            // A false flag means the chapter ids may be stale, so they are fetched again with
            // refresh before the flags are computed.
            if (!it.second) {
                compositeDisposable.add(getChapterIds(refresh = true, it.first).subscribe({ }, { e ->
                    chaptersErrorSubject.onNext(Pair(e.parseError().code, e.parseError().desc))
                }))
            } else {
                it.first.items.map {
                    it.downloaded = isChaptersDownloaded(it.chapterCount, it.endChapterId)
                }
                downloadListSubject.onNext(it.first)
                requestUserInfo()
                observeBalanceAction()
                observeDownloadBookInfo()
                observeDownloadBookList()
            }
        }.subscribe({ }, {
            chaptersErrorSubject.onNext(Pair(it.parseError().code, it.parseError().desc))
        })
        compositeDisposable.add(prepare)
    }

    private fun observeBalanceAction() {
        // After one action, further actions within 300 ms are dropped; each kept one reloads the
        // download list, then refreshes user info, and errors complete quietly so the stream stays
        // alive.
        val disposable = balanceActionSubject.throttleFirst(300, TimeUnit.MILLISECONDS)
            .flatMapMaybe {
                getDownloadList().toMaybe().onErrorComplete()
            }.flatMapCompletable {
                userRepository.refreshUserInfo().ignoreElement().onErrorComplete()
            }.subscribe()
        compositeDisposable.add(disposable)

    }

    private fun requestUserInfo() {
        // userInfoSubject is a BehaviorSubject, so a late observer still receives the latest info.
        val disposable = userRepository.observeUserInfo().doOnNext {
            userInfoSubject.onNext(it)
        }.subscribe()
        compositeDisposable.add(disposable)
    }

    private fun observeDownloadBookInfo() {
        val downloadBookInfo = bookRepository.rxDownloadBookInfo(bookId)
            .doOnNext {
                // Cached so callers can read the latest info without subscribing.
                this.downloadBookInfo = it
                bookInfoSubject.onNext(it)
            }.subscribe()
        compositeDisposable.add(downloadBookInfo)
    }

    private fun observeDownloadBookList() {
        val subscribe = bookRepository.rxDownloadList().doOnNext {
            downloadedBooks.clear()
            // downloadedBooks keeps only books with a nonzero downloadedCount, while the subject
            // below receives the full list.
            downloadedBooks.addAll(it.filter { i -> i.downloadedCount != 0 })
            downloadBookListSubject.onNext(it)
        }.subscribe()
        compositeDisposable.add(subscribe)
    }

    override fun onCleared() {
        // Disposes every subscription started by prepare and the observe methods.
        compositeDisposable.dispose()
    }

    class Factory(private val bookId: Int, private val chapterId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only DownloadViewModel or its supertypes are served; any other class throws.
            if (modelClass.isAssignableFrom(DownloadViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return DownloadViewModel(bookId, chapterId) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
