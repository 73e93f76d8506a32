package app.bookdetail2

import androidx.lifecycle.ViewModel
import app.book.entity.DownloadEntity
import app.model.Book
import app.model.ChapterDownloadList
import app.model.Download
import app.model.User
import app.provider3.ServiceLocator
import com.elritix.data.DataMapper
import com.elritix.domain.model.Image
import com.fentalix.app.ui.comment.dialog.CommentDialogFunction
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import mapping.ActOperationMapper
import java.util.concurrent.TimeUnit

/**
 * The chapter download screen of one book (DownloadChapterFragment; ReaderViewModelFactory type 2
 * builds it with the book and the chapter the screen opened at): the signed-in user for the
 * balance, the batches offered for download, the book's chapter ids, the chapters already
 * downloaded and the download records. Each result goes through DownloadChapterCallback's kind
 * for it.
 */
class BookDetailViewModel(val bookId: Int, val startChapterId: Int) : ViewModel() {
    val disposables = CompositeDisposable()
    val repository = ServiceLocator.provideReadingRepository()

    val stateSubject = BehaviorSubject.create<User>()
    val downloadSubject = BehaviorSubject.create<ChapterDownloadList>()
    /** Code and message of a failed batch list. */
    val progressSubject = PublishSubject.create<Pair<Int, String>>()
    /** Code and message of a failed download list or purchase; code 0 says nothing. */
    val bookSubject = PublishSubject.create<Pair<Int, String>>()
    val chapterSubject = PublishSubject.create<List<Int>>()
    val clickSubject = PublishSubject.create<Download>()
    val refreshSubject = PublishSubject.create<List<Download>>()
    /** Emits on every resume of the screen. */
    val debounceSubject = PublishSubject.create<Int>()
    val completeSubject = PublishSubject.create<Boolean>()

    /** The book's chapter ids in reading order. */
    val chapterList = ArrayList<Int>()
    /** Ids of the book's chapters already downloaded. */
    val allowedIds = ArrayList<Int>()
    /** Download records of other books still waiting or running. */
    val pendingIds = ArrayList<Download>()
    /** This book's download record, if it has one. */
    var navigator: Download? = null
    var listener: Book? = null

    private var userSubscription: Disposable? = null
    private var refreshSubscription: Disposable? = null

    init {
        loadUserInfo()
        loadDownloadList()
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun loadUserInfo() {
        userSubscription?.let { disposables.remove(it) }
        val subscription = ServiceLocator.provideUserDao().observeUser()
            .subscribe({ DownloadChapterCallback(this, 2)(it) }, { })
        userSubscription = subscription
        disposables.add(subscription)
    }

    /** The user fetched anew from the server (the balance shown); the observed user brings it to the screen. */
    fun loadProfile() {
        disposables.add(ServiceLocator.provideUserDao().loadUserInfo().subscribeOn(Schedulers.io()).subscribe({ }, { }))
    }

    /**
     * The book, its chapter ids and the batches are fetched together; the batches count as current
     * when the first one ends at the book's last chapter, otherwise the chapter ids are fetched
     * again before the batches are shown.
     */
    fun loadDownloadList() {
        val api = repository.store.remote.api
        val book = api.getBook(bookId).map { ActOperationMapper.toBook(it) }
            .doOnSuccess { DownloadChapterCallback(this, 0)(it) }
        val batches = api.getChapterDownloadList(bookId, startChapterId.takeIf { it > 0 })
            .map { DataMapper(5)(it) as ChapterDownloadList }
        @Suppress("UNCHECKED_CAST")
        val loaded = Single.zip(book, loadChapterIds(), batches,
            io.reactivex.functions.Function3<Book, List<Int>, ChapterDownloadList, Pair<ChapterDownloadList, Boolean>> { _, ids, list ->
                CommentDialogFunction(receiver = this, kind = 10).invoke(null, ids, list) as Pair<ChapterDownloadList, Boolean>
            })
        disposables.add(loaded.subscribeOn(Schedulers.io())
            .subscribe({ DownloadChapterCallback(this, 9)(it) }, { DownloadChapterCallback(this, 8)(it) }))
    }

    fun loadChapters(refresh: Boolean, list: ChapterDownloadList): Single<Pair<ChapterDownloadList, Boolean>> =
        loadChapterIds().subscribeOn(Schedulers.io())
            .map { Pair(list, true) }
            .doOnSuccess { DownloadChapterCallback(this, 9)(it) }

    private fun loadChapterIds(): Single<List<Int>> =
        repository.store.remote.api.getSimpleCatalog(bookId, 0, false)
            .map { catalog -> catalog.data.map { it.id } }
            .doOnSuccess {
                chapterList.clear()
                chapterList.addAll(it)
                chapterSubject.onNext(it)
            }

    /**
     * Whether the batch of chapterNum chapters ending at chapterId (every chapter when chapterNum
     * is negative) is downloaded already. With chapters 1..100 and chapter 50 ending a batch of 10,
     * chapters 41..50 are checked.
     */
    fun isSelectionValid(chapterNum: Int, chapterId: Int): Boolean {
        val index = chapterList.indexOf(chapterId)
        val end = if (index < 0) chapterList.size else index + 1
        val count = if (chapterNum < 0) chapterList.size else chapterNum
        val batch = chapterList.subList(maxOf(0, end - count), end)
        return batch.isNotEmpty() && allowedIds.containsAll(batch)
    }

    /** Every resume of the screen reloads the batches, at most once a second. */
    fun startDebouncedRefresh() {
        if (refreshSubscription != null) return
        val subscription = debounceSubject.debounce(1, TimeUnit.SECONDS)
            .subscribe { DownloadChapterCallback(this, 4)(it) }
        refreshSubscription = subscription
        disposables.add(subscription)
    }

    fun refreshState() = startDebouncedRefresh()

    fun loadCategories(): Any {
        loadDownloadList()
        return Unit
    }

    /** The signed-in user's download records: this book's record and the others still pending. */
    fun observeDownloads() {
        val store = repository.store
        val records = Single.fromCallable {
            store.local.database.progressDao().readPositionQueryCallable(store.getUserId()).map { it.toDownload() }
        }
        disposables.add(records.subscribeOn(Schedulers.io()).subscribe({ downloads ->
            downloads.firstOrNull { it.bookId == bookId }?.let { DownloadChapterCallback(this, 1)(it) }
            DownloadChapterCallback(this, 3)(downloads.filter { it.bookId != bookId })
        }, { }))
    }

    fun loadProgress() {
        disposables.add(loadDownloadedChapters().subscribeOn(Schedulers.io()).subscribe({ }, { }))
    }

    fun loadDownloadedChapters(): Single<List<Int>> =
        Single.fromCallable { repository.getDownloadChapterIds(bookId) }
            .doOnSuccess {
                allowedIds.clear()
                allowedIds.addAll(it)
            }

    private fun DownloadEntity.toDownload() = Download(
        userId, bookId, bookName, subClassName, cover?.let { Image(it.vert, it.horz) }, downloadState,
        downloadedChapterNum, chapterId, updateTime, downloadingChapterNum
    )
}
