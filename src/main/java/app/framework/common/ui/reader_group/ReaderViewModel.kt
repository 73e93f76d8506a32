/*
 * Holds the reader screen's state for one book and hands it to the screen through Rx subjects. The
 * two init blocks load the book, settings, free info, comments, bookmarks and purchase data.
 * refresh clears every subscription and builds them again, and onCleared tears them down. Chapter
 * loads run through requestChapter or loadChapter, then fetchChapter, then withDownloadList.
 * fetchChapter keeps chapterCache, purchaseInfoCache and chapterStateSubject in step, and it can
 * set the lateinit mCurrentChapter. mCurrentChapter must be set before currentChapter,
 * isFirstVipChapter or isLastFreeChapter are called; hasCurrentChapter tells whether it is.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ChapterRxAdapter
import com.fentalix.app.ReaderRxAdapter
import android.content.SharedPreferences

import androidx.collection.LruCache
import androidx.lifecycle.ViewModel

import com.fentalix.app.FunctionAdapter as MapAdapter
import com.elritix.data.BookShelfDataRepository
import com.fentalix.app.RxBridge
import app.framework.common.ui.reader_group.ChapterLoadCallback
import reader.chapter.ChapterCover as IntroChapter
import reader.chapter.ChapterLoading as LoadingChapter
import reader.chapter.ChapterState as ReaderChapter
import com.luhuiguo.chinese.Converter
import com.fentalix.app.ui.splash.SplashDispatcher
import com.elritix.common.network.model.CommentModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.BatchActions
import com.elritix.data.BookDataRepository
import com.elritix.data.BookFunctions
import a3.MessageMapper
import com.elritix.data.ChapterContentCallable
import com.elritix.data.ChapterDataRepository
import com.elritix.data.DataMapper as DataMappers
import com.elritix.data.ModelMapper2 as EntityMappers
import com.fentalix.app.FunctionAdapter
import com.fentalix.app.MapperAdapter
import com.fentalix.app.TransformAdapter
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.BookFreeInfoModel
import com.elritix.data.network.model.ReadLogModel
import com.elritix.data.network.model.RecentCollectModel
import com.elritix.data.network.model.ReserveChapterModel
import com.elritix.data.network.request.ChapterBatchModel
import com.elritix.domain.model.ChapterDetail
import api.BookApi
import app.data.Counter
import group.deny.fentalix.injection.RepositoryProvider as Injection
import mapping.ReaderMapper
import app.model.ChapterPurchaseInfo
import model.ChapterStatus
import app.model.Book
import app.model.BookAndExtension
import app.network.ApiService
import paragraph.ParagraphComment
import paragraph.ParagraphComments
import query.DaoQuery
import resource.LoadingState
import resource.EmptyState
import com.elritix.data.ReaderRepository
import app.provider3.ServiceLocator
import resource.Resource
import com.fentalix.app.ResumeFunction
import app.db.migrations.AppHelper
import state.ChapterLink
import state.ChapterLoadState
import task.ChapterFollowTask

import io.reactivex.BackpressureStrategy
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * bookId stays fixed for the ViewModel's life. chapterIndex is also read by fetchChapter: a cached
 * chapter with a detail is reused only while chapterIndex is above 0, whatever chapter id is asked
 * for.
 */
class ReaderViewModel(val bookId: Int, var chapterIndex: Int) : ViewModel() {
    /**
     * updateAutoBuy ORs this into every value it pushes, so while it is true the auto-buy choice
     * stays true.
     */
    var allowAutoBuy = false
    /**
     * Set to the cover by requestChapter(-1, ...), and to a loading placeholder by fetchChapter
     * when direction is 0. Reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCurrentChapter: ReaderChapter
    var chapterDetail: ChapterDetail? = null
    var isChapterEnd = false
    var isPaused = false
    /**
     * formatContent reads this: 1 or 2 turns on space stripping and the conversion to traditional
     * characters, and any other value leaves the text as it is.
     */
    var convertMode = 0
    var isMenuShown = false
    var isInitialized = false
    var hasReportedRead = false
    var lastReadUserId = 0
    var autoReadSpeed = 0f
    var isAutoScrolling = false
    /**
     * fetchChapter sends the scene "read" when this is 0 and "auto_reading" for any other value.
     */
    var autoReadMode = 0
    /**
     * Kept outside the composite so that observeChapterList can replace just this one
     * subscription. refresh and onCleared dispose it on its own, before clearing the composite.
     */
    var chapterListDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * When true, fetchChapter asks for every chapter as unlocked, whatever purchasedChapterIds
     * holds.
     */
    var isFullBookPurchased = false
    /**
     * Held in epoch seconds: isInFreeTrial compares it with the current milliseconds divided by
     * 1000.
     */
    var freeTrialEndTime = 0L
    /**
     * When true, fetchChapter never asks for purchase info, and loadChapter skips preloading a
     * paid previous chapter outside the free trial.
     */
    var isAutoBuyEnabled = false

    val defaultChapterId = -100
    val pageSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val bookRepository: BookDataRepository = Injection.provideBookRepository()
    val subscriptionRepository: ChapterDataRepository = Injection.provideChapterRepository()
    val chapterRepository: ChapterDataRepository = Injection.provideChapterRepository()
    /**
     * Built here rather than taken from the injector. The chapterStore below and every bookmark
     * read and write use this repository's local database.
     */
    val bookmarkRepository = ChapterDataRepository(Injection.store, 2)
    val userRepository: SplashDispatcher = ServiceLocator.provideCommentRepository()

    /**
     * Property initializers and init blocks run in source order, so this call runs after
     * userRepository and before settingsRepository is set. Its result is not kept.
     */
    init {
        ServiceLocator.provideReadingRepository()
    }

    val settingsRepository = Injection.providePreferenceRepository()
    val bookSubject = io.reactivex.subjects.BehaviorSubject.create<BookAndExtension>()
    /**
     * fetchChapter looks up a chapter's status here: an unknown chapter or status 1 makes purchase
     * info needed. isFirstLockedChapter walks the same list.
     */
    val chapterListSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<List<ChapterStatus>>>()
    val bookmarkSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val extendBookSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val freeInfoSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val messageSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    val progressSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    val autoBuySubject = io.reactivex.subjects.PublishSubject.create<Boolean>()
    val readEventSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    val shieldSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    /**
     * fetchChapter checks this set twice: a chapter in it needs no purchase info and is asked for
     * as unlocked.
     */
    val purchasedChapterIds = LinkedHashSet<Int>()
    /**
     * Holds at most five chapters; putting a sixth evicts the one used least recently.
     * fetchChapter also stores its loading placeholders here.
     */
    val chapterCache = LruCache<Int, ReaderChapter>(5)
    /**
     * Keyed by chapter id. loadChapterInfo fills it; addParagraphComment reads it to build the new
     * counts.
     */
    val paragraphCommentCache = LruCache<Int, ParagraphComments>(5)
    /**
     * Keyed by the chapter id as a string: fetchChapter looks up chapter 42 under "42".
     */
    val purchaseInfoCache = LruCache<String, ChapterPurchaseInfo>(5)
    /**
     * The order is the catalog order and ids are unique. adjacentChapters walks it by position,
     * and currentChapterId returns its first id.
     */
    val chapterIds = LinkedHashSet<Int>()
    val similarBooksSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    /**
     * Each pair is a load state and a chapter code. fetchChapter pushes code 0 for a chapter it
     * must load, and the cached chapter's code when only its purchase info is missing.
     */
    val chapterStateSubject = io.reactivex.subjects.BehaviorSubject.create<Pair<ChapterLoadState, Int?>>()
    val readLogSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val commentsSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val followSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    val errorSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    val reserveSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    // the auto-unlock choice: observeProgress saves what progressSubject carries, and the reader's catalog reads it
    val autoSubscribeSubject = progressSubject
    /**
     * refresh and onCleared call clear, not dispose. clear leaves the composite usable, which
     * refresh depends on when it adds the new subscriptions.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()
    val chapterStates = LinkedHashMap<Any, Any>()
    val paragraphCommentSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val purchaseInfoSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val reportedChapterIds = LinkedHashSet<Any>()
    val failedIds = LinkedHashSet<Any>()
    val libraryStateSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val chapterFollowSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    val batchSubscribeSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    val freeTrialSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    val toastSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    val pageLineCache = LruCache<Any, Any>(5)
    val unlockSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    var contentText = ""
    val catalogResult = io.reactivex.subjects.PublishSubject.create<app.resource.ComponentResource<List<app.model.Chapter>>>()
    val contentResult = io.reactivex.subjects.PublishSubject.create<app.resource.ComponentResource<*>>()
    val chapterListResult = io.reactivex.subjects.BehaviorSubject.create<app.resource.ComponentResource<List<app.model.Chapter>>>()
    val pagedListResult = io.reactivex.subjects.PublishSubject.create<app.resource.ComponentResource<List<app.model.Chapter>>>()
    val totalResult = io.reactivex.subjects.BehaviorSubject.create<app.resource.ComponentResource<*>>()
    val batchResult = io.reactivex.subjects.PublishSubject.create<app.resource.ComponentResource<*>>()
    /** The pages loaded for the screen; the last few are kept for a screen that subscribes after they came (a chapter can load before the view is made). */
    internal val chapterResultSubject = io.reactivex.subjects.ReplaySubject.createWithSize<Pair<app.reader.page.ContentItem, Int>>(3)
    val timedPromptSubject = io.reactivex.subjects.PublishSubject.create<app.model.TimedPrompt>()
    val newChapterIdsSubject = io.reactivex.subjects.PublishSubject.create<List<Int>>()
    val recentCollectSubject = io.reactivex.subjects.PublishSubject.create<app.model.RecentCollect>()
    val updateSubject = io.reactivex.subjects.PublishSubject.create<Set<*>>()
    val purchaseChanged = io.reactivex.subjects.PublishSubject.create<Unit>()
    val readerEventSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    val vipInfoSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    // the catalog's chapter ids, in order, as the chapter list fills them (adjacentChapters reads them)
    val loadedChapterIds get() = chapterIds
    val downloadIds = LinkedHashSet<Int>()
    val pageEntries = LinkedHashMap<Any?, Any?>()
    /**
     * Starts from the constructor's chapterIndex.
     */
    var requestedChapterId = chapterIndex
    var purchaseStatus = 0
    var timerFinished = false
    var hasBookmarks = false
    var bookLoaded = false
    var isUpdated = false
    var isVipUser = false
    var downloadTipContent = ""
    val readChapterIds = LinkedHashSet<Int>()
    var userFirstRead = false
    var adFree = false
    val repository: ReaderRepository = ServiceLocator.provideReadingRepository()

    /**
     * True while chapters of the book are being downloaded; the reader's download menu follows it.
     */
    val downloadSubject = io.reactivex.subjects.BehaviorSubject.create<Boolean>()

    /**
     * Chapter ids saved for download, passed on to the reader.
     */
    val idsSubject = io.reactivex.subjects.PublishSubject.create<IntArray>()

    /** A chapter's end comments as (chapter id, comments); the reader shows them on the chapter's pages. */
    val giftSubject = io.reactivex.subjects.BehaviorSubject.create<Pair<Int, comment.ChapterComments>>()

    /** The auto-unlock setting of the payment page; it is pushed as the auto-buy choice. */
    val settingsSubject get() = autoBuySubject

    /** Set from the book's whole-subscribe flag; the payment refresh then subscribes the whole book. */
    var isNightMode by this::isFullBookPurchased

    /** The bookmarks of the open book in the local database; their positions mark the chapter's pages. */
    val chapterStore = ChapterStore(bookmarkRepository.store.local.database)

    /**
     * Runs bookmark queries straight on the Room database, outside the Rx pipelines of the
     * ViewModel.
     */
    class ChapterStore(val database: androidx.room.RoomDatabase) {
        // The query result comes back untyped and is cast to a bookmark list. performBlocking runs
        // it read-only, without a transaction, and blocks the calling thread until it returns.
        @Suppress("UNCHECKED_CAST")
        fun getDownloadTasks(chapterId: Int, bookId: Int, userId: Int): List<app.book.entity.BookmarkEntity> =
            androidx.room.util.performBlocking(database, true, false) {
                app.data.QueryBookmarks(chapterId, bookId, userId).invoke(it) as List<app.book.entity.BookmarkEntity>
            }
    }

    /** After a whole-book purchase, every chapter of the book is subscribed. */
    fun downloadChapterBatch() = subscribeAllChapters()

    /**
     * Loads the paragraph comment counts of the chapter and pushes them as (chapterId, counts), and
     * the comments its end shows; [reload] drops the cached counts first, as after the user's own comment.
     */
    fun loadChapterInfo(chapterId: Int, reload: Boolean) {
        // Dropping the cached entry first means a failed load leaves no stale counts.
        // addParagraphComment then starts again from an empty entry.
        if (reload) paragraphCommentCache.remove(chapterId)
        // Each key is a paragraph id as a string and each value is its count. For example {"3": 5}
        // becomes ParagraphComment(3, 5, false), stamped with the current time. A key that is not
        // a number throws in toInt, and the error goes to errorSubject.
        val disposable = bookRepository.getParagraphComments(bookId, chapterId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map { counts -> ParagraphComments(System.currentTimeMillis(), counts.map { ParagraphComment(it.key.toInt(), it.value, false) }, emptyList()) }
            .subscribe({
                // The cache is written before the push, so a screen that reacts by reading the
                // cache finds the new counts.
                paragraphCommentCache.put(chapterId, it)
                paragraphCommentSubject.onNext(chapterId to it)
            }, { errorSubject.onNext(it) })
        disposables.add(disposable)
        // Starts at once, alongside the paragraph counts, and runs whether or not reload is set.
        loadEndComments(chapterId)
    }

    /**
     * Fields declared below this block, such as catalogSubject, mBatchCache and userProfile, are
     * only assigned after this block finishes, because initializers run in source order.
     */
    init {
        // The read log is marked LoadingState.instance before the subscription that fills it is made.
        readLogSubject.onNext(LoadingState.instance)
        val mapper = ReaderMapper(25)
        val function = ReaderRxAdapter(mapper, 6)
        // Each read event is turned into a Single by the mapper, and the Singles run together
        // through flatMapSingle.
        disposables.add(readEventSubject.flatMapSingle(function as io.reactivex.functions.Function<Any, io.reactivex.Single<Any>>).subscribe())
        observeChapterList()
        observeProgress()
        observeAutoBuy()
        // Only init subscribes to the purchased-chapter stream; refresh does not subscribe to it
        // again after it clears the composite.
        val purchased = chapterRepository.observePurchasedChapters(bookId)
        val callback = ReaderActionHandler(this, 15)
        val onNext = ReaderRxAdapter(callback, 22)
        val emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val withCallback = purchased.doOnNext(onNext)
        // Falls back to an empty set when the purchased chapters can't be loaded
        val fallback = io.reactivex.internal.functions.Functions.justFunction<Throwable, Set<Int>>(emptySet<Int>())
        // onErrorReturn turns a failure into one empty set, after which the stream completes, so
        // no later updates arrive.
        disposables.add(withCallback.onErrorReturn(fallback).subscribe())
        loadReaderState()
        observeFollowState()
        observeBookmarks()
        // Observable.timer fires one tick after 60 seconds and then completes; it does not repeat.
        // Like the purchased-chapter stream, refresh does not create it again.
        val interval = io.reactivex.Observable.timer(60L, TimeUnit.SECONDS)
        val tick = ReaderActionHandler(this, 13)
        val onTick = ReaderRxAdapter(tick, 14)
        disposables.add(interval.doOnNext(onTick).subscribe())
        // These loads and observers start in this order. The network-backed ones run on their own,
        // and their results arrive through the handlers in any order.
        loadFreeInfo()
        observeExtendBook()
        loadComments()
        loadSimilarBooks()
        observeShieldList()
        loadBookPurchaseInfo()
    }

    /**
     * 以第 0 个方向位请求章节，progress 等参数透传给回调
     */
    fun requestChapter(
        chapterId: Int,
        autoBuy: Boolean,
        progress: Int,
        direction: Int,
        notify: Boolean = true,
        forceUpdate: Boolean = false,
        pageIndex: Int = 0
    ): io.reactivex.Single<*> {
        // Id -1 stands for the book's cover. The cover is built locally and made current, so no
        // network request is made and no download list is attached.
        if (chapterId == -1) {
            // The cover gets the book id as a string and the id from currentChapterId().
            mCurrentChapter = IntroChapter(bookId.toString(), chapterId, currentChapterId())
            val just = io.reactivex.Single.just(mCurrentChapter)
            val result = ChapterLoadCallback(this, chapterId, progress, direction, 0)
            val mapper = ReaderRxAdapter(result, 1)
            return just.map(mapper)
        }
        // The returned Single is cold: nothing is fetched until the caller subscribes, as
        // preloadChapter does.
        val request = fetchChapter(chapterId, direction, autoBuy, forceUpdate).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val loaded = ChapterLoadCallback(this, chapterId, progress, direction, 0)
        val onLoaded = ReaderRxAdapter(loaded, 2)
        // The success and error callbacks are the same callback class, told apart by the last
        // argument, 0 or 1.
        val withLoaded = request.doOnSuccess(onLoaded)
        val failed = ChapterLoadCallback(this, chapterId, progress, direction, 1)
        val onFailed = ReaderRxAdapter(failed, 3)
        val withFailed = withLoaded.doOnError(onFailed)
        val mapper = ReaderMapper(24)
        val result = ReaderRxAdapter(mapper, 4)
        // The page handler gets notify, progress, direction and pageIndex, which the other
        // callbacks do not receive.
        val paged = ChapterLoadResultHandler(this, chapterId, notify, progress, direction, pageIndex)
        // Each mapped state is paired with its unlock options and handed to the page handler. The
        // chain then maps back to the bare state, so the caller sees the state and not the pair.
        return withFailed.map(result).flatMap { state -> withDownloadList(state).doOnSuccess { paged(it) }.map { state } }
    }

    /**
     * Runs after a whole-book purchase through downloadChapterBatch, and its subscription is kept
     * in the composite.
     */
    fun subscribeAllChapters() {
        val repository = chapterRepository
        val bookId = this.bookId
        // The request goes straight to the remote API of the chapter repository.
        val request: io.reactivex.Single<Any> = (repository.store.remote.api as ApiService)
            .batchSubscribe(ChapterBatchModel(bookId, intArrayOf(1), true))
        // The Single's value is dropped, and the local BatchActions step runs only after the
        // server call succeeds.
        val saved = io.reactivex.Completable.fromSingle(request)
            .andThen(io.reactivex.Completable.fromAction(BatchActions(bookId, 0, repository)))
        val transformer = Counter(25)
        val resume = ResumeFunction(transformer, 24)
        // Whether ReaderCompleteAction runs after a failed request depends on whether the resume
        // source completes.
        val resumed = saved.onErrorResumeNext(resume as io.reactivex.functions.Function<Throwable, io.reactivex.CompletableSource>)
            .doOnComplete(ReaderRxAdapter(ReaderCompleteAction(this, 0), 30))
        val onError = ReaderActionHandler(this, 21)
        // doOnError comes after the resume, so it sees only the errors that the resume passes on.
        val disposable = resumed.doOnError(ReaderRxAdapter(onError, 23)).subscribe()
        disposables.add(disposable)
    }

    /**
     * 根据章节id获取上一章和下一章的id，可能为null
     * @return Pair<上一章, 下一章>
     */
    @Synchronized
    fun adjacentChapters(chapterId: Int): Pair<Int?, Int?> {
        // With chapterIds [10, 11, 12]: 10 gives (-1, 11), 11 gives (10, 12) and 12 gives (11,
        // null). Id 0 is read as the first chapter and gives (-1, 11). Id -1 gives (null, 10). An
        // unknown id, or an empty list, gives (null, null).
        var previous: Int? = null
        var next: Int? = null
        if (chapterIds.isNotEmpty()) {
            // The cover comes before every chapter, so it has no previous chapter and its next one
            // is the first catalog id.
            if (chapterId == -1) {
                return Pair(null, chapterIds.first())
            }
            // indexOf and elementAt walk the set from its start, so each lookup costs time in
            // proportion to the catalog's length.
            val index = chapterIds.indexOf(if (chapterId == 0) chapterIds.first() else chapterId)
            if (index >= 0) {
                // The first chapter's previous id is -1, the cover's id.
                previous = if (index == 0) -1 else chapterIds.elementAt(index - 1)
                if (index < chapterIds.size - 1) {
                    next = chapterIds.elementAt(index + 1)
                }
            }
        }
        return Pair(previous, next)
    }

    /**
     * Loads a chapter next to the current one without handing a Single back. Every subscription it
     * makes goes into the composite.
     */
    fun loadChapter(chapterId: Int, direction: Int) {
        val disposables = this.disposables
        // The cover is handed to ChapterLoadCallback2 directly. Unlike requestChapter, this path
        // does not set mCurrentChapter itself.
        if (chapterId == -1) {
            val intro = IntroChapter(bookId.toString(), chapterId, currentChapterId())
            val just = io.reactivex.Single.just(intro)
            val callback = ChapterLoadCallback2(this, chapterId, direction, intro)
            val mapper = ChapterRxAdapter(callback, 0)
            disposables.add(just.map(mapper).subscribe())
            return
        }
        // When moving back with auto-buy on, this path reads currentChapter(), so it throws if no
        // chapter has been made current yet. Example: the previous chapter has vip 1 and
        // freeTrialEndTime has passed, so the method returns without loading it.
        if (isAutoBuyEnabled && direction == -1) {
            val detail = currentChapter().detail
            if (detail != null) {
                val prevChapter = detail.prevChapter
                // 上一章为付费章节且不在免费期内时不预加载
                if (prevChapter != null && prevChapter.vip == 1 && !isInFreeTrial()) {
                    return
                }
            }
        }
        // The auto-buy flag comes from the field, and forceUpdate is always false here.
        val request = fetchChapter(chapterId, direction, isAutoBuyEnabled, false).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val callback = ChapterLoadCallback(this, chapterId, 0, direction, 0)
        val onLoaded = ChapterRxAdapter(callback, 2)
        // This handler receives the (state, download list) pair from withDownloadList, with
        // progress fixed at 0.
        val paged = app.reader.ChapterLoadAction(chapterId, direction, 1, this)
        disposables.add(request.doOnSuccess(onLoaded).flatMap { withDownloadList(it) }.doOnSuccess { paged(it) }.subscribe())
    }

    /**
     * Book, auto-subscribe and reserve state are loaded together, and then the result is passed
     * through four handler steps.
     */
    fun loadReaderState() {
        val book = loadBook()
        val autoSubscribe = loadAutoSubscribe()
        val reserve = loadReserveState()
        val zipper = ReaderSettingsZipper(this, 1)
        // zip waits for all three Singles and fails if any of them fails. The auto-subscribe and
        // reserve loads turn errors into true, so in practice only a failure of loadBook fails the
        // zip.
        val zipped = io.reactivex.Single.zip(book, autoSubscribe, reserve, ReaderRxAdapter(zipper, 15))
        val mapper = ReaderActionHandler(this, 14)
        val mapped = zipped.flatMap(ReaderRxAdapter(mapper, 16) as io.reactivex.functions.Function<Any, io.reactivex.Single<Any>>)
        val onError = ReaderActionHandler(this, 16)
        // doOnError sits before doOnSuccess, so a failure in the flatMap reaches this handler and
        // the success handler is skipped.
        val withError = mapped.doOnError(ReaderRxAdapter(onError, 17))
        val onSuccess = ReaderActionHandler(this, 17)
        val withSuccess = withError.doOnSuccess(ReaderRxAdapter(onSuccess, 18))
        val finally = ReaderActionHandler(this, 18)
        val disposable = withSuccess.flatMapCompletable(ReaderRxAdapter(finally, 19) as io.reactivex.functions.Function<Any, io.reactivex.CompletableSource>).subscribe()
        disposables.add(disposable)
    }

    /**
     * Tears down and rebuilds the ViewModel's subscriptions. It does not reset mCurrentChapter,
     * chapterIds, purchasedChapterIds or the other flags.
     */
    fun refresh() {
        chapterListDisposable?.dispose()
        val disposables = this.disposables
        // Every subscription in the composite is disposed, including downloads or requests that
        // are still in flight.
        disposables.clear()

        // All four caches are emptied, so the next chapter load fetches both content and purchase
        // info again.
        chapterCache.evictAll()
        paragraphCommentCache.evictAll()
        purchaseInfoCache.evictAll()
        pageLineCache.evictAll()

        // The read log goes back to LoadingState.instance before its pipeline is resubscribed, the same order as
        // in init.
        readLogSubject.onNext(LoadingState.instance)
        val mapper = ReaderMapper(25)
        val function = ReaderRxAdapter(mapper, 6)
        disposables.add(readEventSubject.flatMapSingle(function as io.reactivex.functions.Function<Any, io.reactivex.Single<Any>>).subscribe())

        // Unlike init, loadReaderState runs before the chapter-list and progress observers, and
        // the purchased-chapter stream and the 60-second timer are not created again.
        loadReaderState()
        observeFollowState()
        observeChapterList()
        observeProgress()
        observeAutoBuy()
        observeBookmarks()
        loadFreeInfo()
        observeExtendBook()
        loadComments()
        loadSimilarBooks()
        observeShieldList()
        loadBookPurchaseInfo()
    }

    /**
     * Reloads the book settings and switches to chapterId without clearing the paragraph comment
     * cache or the other subscriptions.
     */
    fun reloadChapter(chapterId: Int, flag: Boolean) {
        // Emptying both caches makes the next fetchChapter load the content and the purchase info
        // from scratch.
        chapterCache.evictAll()
        purchaseInfoCache.evictAll()
        val book = loadBook()
        val autoSubscribe = loadAutoSubscribe()
        val reserve = loadReserveState()
        val zipper = ReaderSettingsZipper(this, 0)
        // This is the same zip as loadReaderState, merged by zipper variant 0 instead of 1.
        val zipped = io.reactivex.Single.zip(book, autoSubscribe, reserve, ReaderRxAdapter(zipper, 10))
        // The zipped result waits 20 ms before the switch. delay emits on the computation
        // scheduler by default, so the switch handler runs there.
        val delayed = zipped.delay(20L, TimeUnit.MILLISECONDS)
        // flag and chapterId reach only the switch handler.
        val reload = ChapterSwitchHandler(this, flag, chapterId)
        val mapped = delayed.flatMap(ReaderRxAdapter(reload, 11) as io.reactivex.functions.Function<Any, io.reactivex.Single<Any>>)
        val onError = ReaderActionHandler(this, 11)
        val disposable = mapped.doOnError(ReaderRxAdapter(onError, 12)).subscribe()
        disposables.add(disposable)
    }

    /**
     * The book's free info is fetched once; the value is handled by handler 7 and errors go to the
     * resume function.
     */
    fun loadFreeInfo() {
        val freeInfo: io.reactivex.Single<BookFreeInfoModel> =
            (chapterRepository.store.remote.api as ApiService).getBookFreeInfo(bookId)
        val mapper = FunctionAdapter(21, DataMappers(0))
        val mapped = freeInfo.map(mapper)
        val resume = ResumeFunction(Counter(26), 25)
        val resumed = mapped.onErrorResumeNext(resume as io.reactivex.functions.Function<Throwable, io.reactivex.Single<Nothing>>)
        val onSuccess = ReaderActionHandler(this, 7)
        val disposable = resumed.doOnSuccess(ReaderRxAdapter(onSuccess, 5)).subscribe()
        disposables.add(disposable)
    }

    /**
     * Follows the user's bookmarks for this book in the local database and passes every new list
     * to handler 5.
     */
    fun observeBookmarks() {
        // The user id is read once, when the method runs, so a change of account is only seen
        // after refresh subscribes again.
        val userId = Injection.getUserId()
        val database = bookmarkRepository.store.local.database
        // Room's flow runs the query again each time the bookmark table changes, so addBookmark,
        // removeBookmark and deleteBookmark each lead to a new list.
        val flow = androidx.room.coroutines.createFlow(database, false, arrayOf("bookmark"), DaoQuery(bookId, userId, 11))
        val mappedFlow = androidx.work.impl.constraints.FilterNotNullFlow(flow, 3)
        val context = database.getQueryContext()
        val source = kotlinx.coroutines.rx2.FlowObservableSource(context, mappedFlow)
        // LATEST keeps only the newest list when the consumer lags behind.
        val bookmarks = io.reactivex.Observable.create(source).toFlowable(BackpressureStrategy.LATEST)
        // Each bookmark entity is turned into the app's model through MessageMapper.
        val mapper = TransformAdapter(9) { list: Any? -> (list as List<app.book.entity.BookmarkEntity>).map(MessageMapper::mapper) }
        // From here on, the handlers run on the io scheduler.
        val mapped = bookmarks.map(mapper).observeOn(io.reactivex.schedulers.Schedulers.io())
        val onNext = RxBridge(ReaderActionHandler(this, 5), 29)
        val emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val withNext = mapped.doOnNext(onNext)
        val onError = ReaderRxAdapter(ReaderActionHandler(this, 6), 0)
        val disposable = withNext.doOnError(onError).subscribe()
        disposables.add(disposable)
    }

    /**
     * Example: updateAutoBuy(false) while allowAutoBuy is true pushes true. observeAutoBuy then
     * takes the value through handler 2.
     */
    fun updateAutoBuy(autoBuy: Boolean) {
        // A Loading resource replaces the chapter list first, so fetchChapter and
        // isFirstLockedChapter stop seeing the old statuses.
        chapterListSubject.onNext(Resource(resource.ResourceStatus.Loading))
        // allowAutoBuy forces true, so a false argument cannot turn auto-buy off while it is set.
        // The chapter list is set to LoadingState.instance before the new value is pushed.
        autoBuySubject.onNext(autoBuy || allowAutoBuy)
    }

    /**
     * Asks for purchase info with chapter id 0, the same request observeChapterList makes. The
     * result goes to handler 22.
     */
    fun loadBookPurchaseInfo() {
        val purchaseInfo = chapterRepository.getPurchaseInfo(bookId, 0)
        val onSuccess = ReaderActionHandler(this, 22)
        val disposable = purchaseInfo.doOnSuccess(ReaderRxAdapter(onSuccess, 21)).subscribe()
        disposables.add(disposable)
    }

    /**
     * Fetches the server's read log for the book and passes it on only when the predicate built
     * from chapterId accepts it.
     */
    fun syncReadLog(chapterId: Int) {
        // Signed-out users (id 0 or below) make no request.
        if (Injection.getUserId() <= 0) {
            return
        }
        val readLog: io.reactivex.Single<ReadLogModel> = (chapterRepository.store.remote.api as ApiService).getReadLog(bookId)
        val resume = ResumeFunction(androidx.room.util.SharedHelpers.resolvedErrorResume(readLog), 25)
        val resumed = readLog.onErrorResumeNext(resume as io.reactivex.functions.Function<Throwable, io.reactivex.Single<Nothing>>)
        val mapper = MapperAdapter(9, DataMappers(15))
        val mapped = resumed.map(mapper)
        // filter turns the Single into a Maybe: when the predicate rejects the log, the Maybe
        // completes empty and handler 23 never runs.
        val predicate = ReaderRxAdapter(androidx.work.impl.model.v_2(chapterId, 1), 26)
        val filtered = mapped.filter(predicate)
        val onSuccess = ReaderRxAdapter(ReaderActionHandler(this, 23), 27)
        val maybe = filtered.doOnSuccess(onSuccess)
        // The observer is itself a Disposable, and adding it to the composite lets refresh and
        // onCleared cancel it.
        val observer = MaybeCallbackObserver<Any>(
            io.reactivex.internal.functions.Functions.emptyConsumer<Any?>(),
            io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
            io.reactivex.internal.functions.Functions.EMPTY_ACTION
        )
        maybe.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Loads similar books only when the reader_similar_switch preference is on.
     */
    fun loadSimilarBooks() {
        val preferences: SharedPreferences = com.facebook.appevents.internal.AppGlobalHelpers.globalPreferences2
        // The switch defaults to false, so with no saved preference nothing is requested.
        if (!preferences.getBoolean("reader_similar_switch", false)) {
            return
        }
        val store = chapterRepository.store
        val remote = store.remote
        val similar: io.reactivex.Single<RecentCollectModel> = (remote.api as ApiService).getSimilarHotUnread(bookId, 9)
        val resume = ResumeFunction(androidx.room.util.SharedHelpers.resolvedErrorResume(similar), 25)
        val resumed = similar.onErrorResumeNext(resume as io.reactivex.functions.Function<Throwable, io.reactivex.Single<Nothing>>)
        val mapper = FunctionAdapter(13, EntityMappers(25))
        val mapped = resumed.map(mapper).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val onSuccess = ReaderActionHandler(this, 9)
        val disposable = mapped.doOnSuccess(ReaderRxAdapter(onSuccess, 8)).subscribe()
        disposables.add(disposable)
    }

    /**
     * Always yields a value: true for signed-out users and for any failure, otherwise the server's
     * setting after mapping.
     */
    fun loadAutoSubscribe(): io.reactivex.Single<*> {
        // Signed-out users (id 0 or below) get true at once, with no request.
        if (Injection.getUserId() <= 0) {
            return io.reactivex.Single.just(true)
        }
        val autoSubscribe = chapterRepository.getAutoSubscribe(bookId)
        // The server's value first goes through handler 10, the same handler variant that
        // observeProgress uses for values pushed on progressSubject.
        val onSuccess = ReaderActionHandler(this, 10)
        val saved = autoSubscribe.doOnSuccess(ReaderRxAdapter(onSuccess, 24))
        val mapper = ReaderMapper(26)
        val mapped = saved.map(ReaderRxAdapter(mapper, 25))
        // Any failure, from the request or from the mapping, gives true, so loadReaderState's zip
        // never fails here.
        return mapped.onErrorReturnItem(true)
    }

    /**
     * 段落评论数加一，没有缓存时新建
     */
    fun addParagraphComment(chapterId: Int, paragraphId: Int) {
        // Example: with cached [(3, 5, false)], adding to paragraph 3 gives (3, 6, false), and
        // adding to 7 appends (7, 1, isLastReadUser()). With no cache, a new entry with time 0 is
        // made for the one paragraph.
        val cached = paragraphCommentCache.get(chapterId)
        val updated = if (cached != null) {
            val comments = cached.comments
            val index = comments.indexOfFirst { it.id == paragraphId }
            // An existing paragraph keeps its own flag; only its count goes up by one.
            val list = if (index >= 0) {
                comments.map {
                    if (it.id == paragraphId) ParagraphComment(it.id, it.count + 1, it.isOwn) else it
                }
            } else {
                // A new paragraph is appended after the existing ones, so the order of the others
                // stays the same.
                val toMutableList = comments.toMutableList()
                toMutableList.add(ParagraphComment(paragraphId, 1, isLastReadUser()))
                toMutableList
            }
            cached.copy(comments = list)
        } else {
            // A time of 0 marks counts built locally, not loaded; loadChapterInfo stamps its
            // entries with the current time.
            ParagraphComments(0, listOf(ParagraphComment(paragraphId, 1, isLastReadUser())), emptyList())
        }
        val userId = Injection.getUserId()
        // The updated comments are saved through the book repository. The cache is not written in this
        // method.
        val save = bookRepository.saveParagraphComments(bookId, chapterId, updated.comments.associate { it.id.toString() to it.count })
        // Only ids and counts are saved, for example {"3": 6, "7": 1}; the own flag is not part of
        // what is sent. ChapterCommentAction runs only after the save completes.
        val disposable = save
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnComplete(ChapterCommentAction(this, chapterId, 2))
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * The framework calls this when the screen's ViewModel is destroyed. The subjects are left as
     * they are and are not completed.
     */
    override fun onCleared() {
        chapterListDisposable?.dispose()

        // This also cancels any bookmark writes and chapter loads that are still in flight.
        disposables.clear()

        chapterCache.evictAll()
        purchaseInfoCache.evictAll()
        paragraphCommentCache.evictAll()
        pageLineCache.evictAll()
    }

    /**
     * Adds the book to the shelf on the io scheduler, with ThrowableDispatcher for failures and
     * ReaderCompleteAction variant 1 on success.
     */
    fun addToLibrary() {
        val completable = subscriptionRepository.addToBookshelf(bookId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val onError = ThrowableDispatcher(this, 0)
        val disposable = completable
            .doOnError(ChapterRxAdapter(onError, 8))
            .doOnComplete(ReaderRxAdapter(ReaderCompleteAction(this, 1), 31))
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * progressSubject is a PublishSubject, so only values pushed after this subscription reach
     * handler 10.
     */
    fun observeProgress() {
        val observed = progressSubject.observeOn(io.reactivex.schedulers.Schedulers.io())
        // The handler runs on the io scheduler because of the observeOn above.
        val onNext = ReaderRxAdapter(ReaderActionHandler(this, 10), 9)
        val emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val disposable = observed.doOnNext(onNext).subscribe()
        disposables.add(disposable)
    }

    /**
     * Each auto-buy value is turned into a request through handler 2, and each result is then
     * passed to handler 4.
     */
    fun observeAutoBuy() {
        val mapper = RxBridge(ReaderActionHandler(this, 2), 27)
        // flatMapSingle runs the Singles together, so when two values arrive close together their
        // results can come back in either order.
        val mapped = autoBuySubject.flatMapSingle(mapper as io.reactivex.functions.Function<Boolean, io.reactivex.Single<Any>>)
        val onNext = RxBridge(ReaderActionHandler(this, 4), 28)
        val emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val disposable = mapped.doOnNext(onNext).subscribe()
        disposables.add(disposable)
    }

    /**
     * Returns null until bookSubject has a value, which happens only after the book has been
     * loaded.
     */
    fun currentBook(): Book? {
        val book = bookSubject.value
        if (book != null) {
            return book.book
        }
        return null
    }

    /**
     * Shows or hides the reader's loading state.
     */
    fun showLoading(show: Boolean) {
        readLogSubject.onNext(if (show) LoadingState.instance else EmptyState.instance)
    }

    /**
     * The saved reading progress of the book, null before the book is loaded.
     */
    fun readLog() = bookSubject.value?.extension

    /**
     * Throws until mCurrentChapter has been set; call hasCurrentChapter first when that is not
     * certain.
     */
    fun currentChapter(): ReaderChapter {
        return mCurrentChapter
    }

    /**
     * 获取当前阅读章节id
     */
    fun currentChapterId(): Int {
        // Example: with chapterIds [10, 11], this returns 10 wherever the reader is. The book's
        // saved chapter is used only while the catalog is still empty, and 0 only when there is no
        // book yet.
        if (chapterIds.isNotEmpty()) {
            return chapterIds.first()
        }
        // The saved chapter id comes from the book's extension.
        val book = bookSubject.value
        if (book != null) {
            return book.extension.chapterId
        }
        return 0
    }

    /**
     * Fetches the book's first page of comments through an API proxy made from the comment
     * repository and passes a CommentPage to handler 12.
     */
    fun loadComments() {
        // Reaches the service through two casts. If the objects are not of these types, a
        // ClassCastException is thrown right away, before any Rx chain exists.
        val service = (userRepository.target as com.google.common.reflect.ProviderTriple).b as AppHelper
        val comments: io.reactivex.Single<PaginationModel<CommentModel>> =
            ((service.wrapped as AppHelper).createApiProxy(BookApi::class.java) as BookApi)
                .getComments(bookId, 1, 2, 0, 1, null, null, 1, 1, 0)
        val resume = ResumeFunction(androidx.room.util.SharedHelpers.resolvedErrorResume(comments), 25)
        val resumed = comments.onErrorResumeNext(resume as io.reactivex.functions.Function<Throwable, io.reactivex.Single<Nothing>>)
        // Each comment is mapped through MessageMapper.toComment, and the total and next cursor
        // are copied as they are.
        val mapper = MapAdapter(13) { page: Any? -> (page as PaginationModel<CommentModel>).let { model.CommentPage(it.data.map(MessageMapper::toComment), it.total, it.next) } }
        val mapped = resumed.map(mapper)
        val onSuccess = ReaderActionHandler(this, 12)
        val disposable = mapped.doOnSuccess(ReaderRxAdapter(onSuccess, 13)).subscribe()
        disposables.add(disposable)
    }

    /**
     * Returns a cold Single, so the book is only read when a caller subscribes, as the zips in
     * loadReaderState and reloadChapter do.
     */
    fun loadBook(): io.reactivex.Single<*> {
        val repository = chapterRepository
        val bookId = this.bookId
        // The book is read through a shelf repository built on the chapter repository's store.
        val book = BookShelfDataRepository(repository.store).getBook(bookId)
        val writer = MapperAdapter(11, BookFunctions(bookId, 4, repository))
        val cached = book.map(writer)
        val onSuccess = ReaderActionHandler(this, 29)
        // Handler 29 runs for each success, before the zip that called this method sees the book.
        return cached.doOnSuccess(ChapterRxAdapter(onSuccess, 7))
    }

    /**
     * First updates the cache and the load state at once, then returns a cold Single that zips the
     * chapter content with its purchase info.
     */
    fun fetchChapter(chapterId: Int, direction: Int, autoBuy: Boolean, forceUpdate: Boolean): io.reactivex.Single<*> {
        val cache = chapterCache
        val chapter = cache.get(chapterId)
        val status = chapterListSubject.value?.data?.firstOrNull { it.id == chapterId }?.status
        val purchased = purchasedChapterIds
        // Purchase info is needed only when all of these hold: the purchase feature is on, the
        // chapter is not bought, its status is unknown or 1, the id is not 0, and auto-buy is off.
        // Example: chapter 12 with status 1, not bought, auto-buy off, needs it; status 0 does
        // not.
        val needPurchaseInfo = Injection.isChapterPurchaseEnabled() && !purchased.contains(chapterId) &&
                (status == null || status == 1) && chapterId != 0 && !isAutoBuyEnabled
        // The key is the id as a string, matching purchaseInfoCache.
        val purchaseInfo = purchaseInfoCache.get(chapterId.toString())
        val detail = chapter?.detail
        val bookId = this.bookId
        val states = chapterStateSubject
        // A cached chapter with readable content is left in place. A missing chapter, or one with
        // blank content, is replaced by a loading placeholder.
        if (chapter != null && detail != null && !detail.content.isBlank()) {
            // The cached chapter's code is pushed so the screen learns that the chapter still
            // lacks its purchase info.
            if (needPurchaseInfo && purchaseInfo == null) {
                val link = ChapterLink(chapterId, chapter.preChapterId, chapter.nextChapterId)
                val state = ChapterLoadState(chapterId, -1, direction, forceUpdate, link)
                states.onNext(Pair(state, detail.chapterCode))
            }
        } else {
            // Neighbor ids come from the cached chapter when it has them, and from
            // adjacentChapters otherwise.
            var prevId = chapter?.preChapterId
            var nextId = chapter?.nextChapterId
            if (chapter?.preChapterId == null) {
                prevId = adjacentChapters(chapterId).first
            }
            if (chapter?.nextChapterId == null) {
                nextId = adjacentChapters(chapterId).second
            }
            val loading = LoadingChapter(chapterId, prevId, bookId.toString(), nextId)
            // Only a load in direction 0 replaces the current chapter; a neighbor being loaded
            // leaves it alone.
            if (direction == 0) {
                mCurrentChapter = loading
            }
            // The placeholder takes the chapter's slot in the LRU cache, which can evict another
            // chapter.
            cache.put(chapterId, loading)
            val link = ChapterLink(chapterId, prevId, nextId)
            val state = ChapterLoadState(chapterId, -1, direction, forceUpdate, link)
            states.onNext(Pair(state, 0))
        }

        // Read again, because the branch above may have just stored a placeholder.
        val cachedChapter = cache.get(chapterId)
        val repository = chapterRepository
        val content: io.reactivex.Single<*>
        // Reuse depends on the constructor's chapterIndex being above 0, not on which chapter is
        // being fetched.
        if (cachedChapter?.detail != null && chapterIndex > 0) {
            content = io.reactivex.Single.just(cachedChapter)
        } else {
            // Auto-subscribe is on when either the argument or the field asks for it.
            val subscribe = autoBuy || isAutoBuyEnabled
            // Example: isFullBookPurchased is false and chapter 12 is not in purchasedChapterIds,
            // so locked is true.
            val locked = !(isFullBookPurchased || purchased.contains(chapterId))
            // autoReadMode 0 sends "read"; any other mode sends "auto_reading".
            val scene = if (autoReadMode == 0) "read" else "auto_reading"
            val loader = ChapterContentCallable(repository, this.bookId, chapterId, locked, subscribe, scene)
            // The callable runs on the io scheduler, and its result is mapped through
            // ChapterIdCallback variant 0.
            val request = io.reactivex.Single.fromCallable(loader).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            val resume = ResumeFunction(Counter(26), 25)
            val resumed = request.onErrorResumeNext(resume as io.reactivex.functions.Function<Throwable, io.reactivex.Single<Nothing>>)
            val mapper = RxBridge(ChapterIdCallback(this, chapterId, 0), 22)
            content = resumed.map(mapper)
        }

        val purchase: io.reactivex.Single<*>
        // When no purchase info is needed, an empty info with no ids and false stands in, so the
        // zip still gets two values.
        if (!needPurchaseInfo) {
            purchase = io.reactivex.Single.just(ChapterPurchaseInfo(IntArray(0), false))
        } else if (purchaseInfo != null) {
            purchase = io.reactivex.Single.just(purchaseInfo)
        } else {
            // The fetched info is handed to ChapterIdCallback variant 2 for each success.
            val request = repository.getPurchaseInfo(bookId, chapterId)
            val onSuccess = RxBridge(ChapterIdCallback(this, chapterId, 2), 21)
            val saved = request.doOnSuccess(onSuccess)
            val fallback = ChapterPurchaseInfo(IntArray(0), false)
            // A failed purchase info request yields the empty info, so the zip fails only when the
            // content fails.
            purchase = saved.onErrorReturnItem(fallback)
        }
        val zipper = ChapterZipper(0)
        // zip waits for both sources, and ChapterZipper merges the content and the purchase info
        // into one result.
        return io.reactivex.Single.zip(content, purchase, ChapterRxAdapter(zipper, 6))
    }

    /**
     * 重拉当前章节
     */
    fun preloadChapter(progress: Long, chapterId: Int, autoBuy: Boolean) {
        // progress is cut to an Int: 5,000,000,000 becomes 705,032,704. Direction 0 makes the
        // chapter current, with notify on and page 0.
        val disposable = requestChapter(chapterId, autoBuy, progress.toInt(), 0).subscribe()
        disposables.add(disposable)
    }

    /**
     * Yields true for signed-out users and for any failure, otherwise the mapped free-chapter
     * list.
     */
    fun loadReserveState(): io.reactivex.Single<*> {
        if (Injection.getUserId() <= 0) {
            return io.reactivex.Single.just(true)
        }
        val reserved: io.reactivex.Single<PaginationModel<ReserveChapterModel>> =
            (chapterRepository.store.remote.api as ApiService).getUserFreeChapters(bookId)
        val resume = ResumeFunction(androidx.room.util.SharedHelpers.resolvedErrorResume(reserved), 25)
        val resumed = reserved.onErrorResumeNext(resume as io.reactivex.functions.Function<Throwable, io.reactivex.Single<Nothing>>)
        val mapper = MapperAdapter(12, DataMappers(17))
        val mapped = resumed.map(mapper)
        val onSuccess = ReaderActionHandler(this, 27)
        val saved = mapped.doOnSuccess(ChapterRxAdapter(onSuccess, 4))
        val result = ReaderMapper(27)
        val converted = saved.map(ChapterRxAdapter(result, 5))
        // Errors from the mapping or from either handler step also give true, so the zips that use
        // this never fail here.
        return converted.onErrorReturnItem(true)
    }

    /**
     * 获取内容的处理(处理空内容及繁体转换)
     */
    fun formatContent(content: String): String {
        var str = content
        // Blank content is replaced by a notice to report the problem, and the notice then goes
        // through the same conversion as chapter text.
        if (str.isBlank()) {
            val locale = Injection.userLocale
            // Only the simplified and traditional Chinese locales get the Chinese notice; every
            // other locale gets the English one.
            str = if (locale != Locale.SIMPLIFIED_CHINESE && locale != Locale.TRADITIONAL_CHINESE) {
                "Content is empty, please report the error to us."
            } else {
                "章节内容为空，您可向我们反馈该问题。"
            }
        }
        val mode = convertMode
        // Modes 1 and 2 act the same way here.
        if (mode in 1..2) {
            // Removes every character in the bracket class, such as ideographic spaces (U+3000)
            // and ASCII spaces.
            str = str.replace(Regex("[\u3000|\u0020]*"), "")
            // Example: mode 1 with the TRADITIONAL_CHINESE locale strips the text and converts it;
            // with SIMPLIFIED_CHINESE it is only stripped.
            if (Injection.userLocale != Locale.SIMPLIFIED_CHINESE) {
                str = Converter.TRADITIONAL.convert(str)
            }
        }
        return str
    }

    /**
     * True only when both ids are non-zero and equal: lastReadUserId 42 with signed-in user 42
     * gives true, and a signed-out user (0) always gives false.
     */
    fun isLastReadUser(): Boolean {
        return this.lastReadUserId != 0 && Injection.getUserId() != 0
                && this.lastReadUserId == Injection.getUserId()
    }

    /**
     * Whether the signed-in reader wrote the book: its user id is the book's author id.
     */
    fun isAuthor(): Boolean {
        val userId = Injection.getUserId()
        return userId > 0 && currentBook()?.userId == userId
    }

    /**
     * Example: an end time of 1000 seconds with the clock at 999 seconds gives true, and at 1000
     * seconds gives false.
     */
    fun isInFreeTrial(): Boolean {
        return freeTrialEndTime > System.currentTimeMillis() / 1000L
    }

    /**
     * 当前章节为付费章节，且上一章免费或不存在
     */
    fun isFirstVipChapter(): Boolean {
        // Needs mCurrentChapter to be set. A paid chapter with no previous chapter gives true, and
        // so does one whose previous chapter has vip 0. A previous chapter with any other vip
        // value gives false.
        val detail = mCurrentChapter.detail
        if (detail != null && detail.vip == 1) {
            if (mCurrentChapter.detail?.prevChapter != null) {
                val current = mCurrentChapter.detail ?: return false
                val prevChapter = current.prevChapter
                // The null check repeats the one above, so only a non-zero vip on the previous
                // chapter reaches false here.
                if (prevChapter == null || prevChapter.vip != 0) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * 该章节是否是第一个付费章节
     * @param chapterId 章节id
     */
    fun isFirstLockedChapter(chapterId: Int): Boolean {
        val statuses = chapterListSubject.value?.data
        if (statuses != null) {
            // Returns false when the chapter list has no data or the id is not in it.
            val index = statuses.indexOfFirst { it.id == chapterId }
            // Status 1 is taken as locked and 0 as free. A locked first chapter gives true. A
            // previous chapter with any status other than 0 gives false.
            return index >= 0 && statuses[index].status == 1
                    && (index == 0 || statuses[index - 1].status == 0)
        }
        return false
    }

    /**
     * 当前章节免费且下一章付费
     */
    fun isLastFreeChapter(): Boolean {
        val detail = mCurrentChapter.detail
        if (detail != null && detail.vip == 0) {
            val current = mCurrentChapter.detail
            if (current != null) {
                val nextChapter = current.nextChapter
                // A last chapter has no next chapter, so it never counts as the last free chapter.
                if (nextChapter != null && nextChapter.vip == 1) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Follows or unfollows one chapter for the signed-in user, and hands the result to
     * ChapterIdCallback variant 1.
     */
    fun followChapter(chapterId: Int, follow: Boolean) {
        // Unlike syncReadLog, there is no check for a signed-out user here; the id is passed on as
        // it is.
        val userId = Injection.getUserId()
        val task = ChapterFollowTask(userRepository, bookId, chapterId, userId, follow)
        val request = io.reactivex.Single.fromCallable(task).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val resume = ResumeFunction(Counter(26), 25)
        val resumed = request.onErrorResumeNext(resume as io.reactivex.functions.Function<Throwable, io.reactivex.Single<Nothing>>)
        val onSuccess = ReaderRxAdapter(ChapterIdCallback(this, chapterId, 1), 29)
        val disposable = resumed.doOnSuccess(onSuccess).subscribe()
        disposables.add(disposable)
    }

    /**
     * Passes every emission of the user's shield list for this book to handler 8.
     */
    fun observeShieldList() {
        val repository = bookRepository
        val shieldList = Injection.provideUserRepository().rxBookShieldList(bookId)
        val onNext = ReaderRxAdapter(ReaderActionHandler(this, 8), 7)
        val emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        disposables.add(shieldList.doOnNext(onNext).subscribe())
    }

    /**
     * Subscribes to the book's chapter info and passes each item to handler 19.
     */
    fun observeChapterList() {
        // Any earlier subscription is disposed first, so only one is ever active.
        chapterListDisposable?.dispose()
        val repository = chapterRepository
        // This is the purchase info request with chapter id 0. As a Flowable it emits its one item
        // and then completes, so the list is not followed after that.
        val source = repository.getPurchaseInfo(bookId, 0).toFlowable()
        val chapters = io.reactivex.Flowable.fromPublisher(source).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val onNext = ReaderRxAdapter(ReaderActionHandler(this, 19), 20)
        val emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        // Kept in its own field, outside the composite; refresh and onCleared dispose it on their
        // own.
        chapterListDisposable =
            chapters.doOnNext(onNext).subscribe()
    }

    fun observeFollowState() {
        // the book's rows on the user's shelf (none while it is not in the library), again on each shelf change
        val follow = ServiceLocator.provideChapterStore().observeBookShelfChanges(bookId)
        // Handler 24 gets every emission, including an empty one while the book is not on the
        // shelf.
        val onNext = ChapterRxAdapter(ReaderActionHandler(this, 24), 1)
        val emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val disposable = follow.doOnNext(onNext).subscribe()
        disposables.add(disposable)
    }

    /**
     * Follows the extend_book table for this book and user, and passes each mapped row to handler
     * 28.
     */
    fun observeExtendBook() {
        val store = chapterRepository.store
        val local = store.local
        // The user id comes from the store and is read once, when the method runs.
        val userId = store.userId()
        val database = local.database
        val flow = androidx.room.coroutines.createFlow(database, false, arrayOf("extend_book"), DaoQuery(bookId, userId, 15))
        val mappedFlow = androidx.work.impl.constraints.FilterNotNullFlow(flow, 3)
        val context = database.getQueryContext()
        val source = kotlinx.coroutines.rx2.FlowObservableSource(context, mappedFlow)
        // LATEST keeps only the newest row when the consumer lags. Unlike observeBookmarks there
        // is no observeOn, so the handler runs on the thread that emits.
        val extendBooks = io.reactivex.Observable.create(source).toFlowable(BackpressureStrategy.LATEST)
        val mapper = FunctionAdapter(18, EntityMappers(27))
        val mapped = extendBooks.map(mapper)
        val onNext = ChapterRxAdapter(ReaderActionHandler(this, 28), 10)
        val emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val disposable = mapped.doOnNext(onNext).subscribe()
        disposables.add(disposable)
    }

    /** Whether the chapter-end reward ad is attached to the current chapter's end. */
    var chapterEndAdShown = false

    /** Bookmarks the current page: its chapter, position in the chapter and catalog index, title and text. */
    fun addBookmark(chapterId: Int, position: Int, index: Int, title: String, desc: String) {
        // Each bookmark is stamped with the current time in milliseconds and the user id read at
        // call time.
        val entity = app.book.entity.BookmarkEntity(
            bookId, chapterId, position, index, title, desc, System.currentTimeMillis(), Injection.getUserId()
        )
        val database = bookmarkRepository.store.local.database
        disposables.add(io.reactivex.Completable.fromAction {
            // The insert runs in a write transaction on the io scheduler. The write to the
            // bookmark table makes observeBookmarks emit a new list.
            androidx.room.util.performBlocking(database, false, true) { connection ->
                androidx.work.impl.model.TableInsertAdapter(11).insert(connection, entity)
            }
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe())
    }

    /** Removes the bookmarks of the chapter at the given positions. */
    fun removeBookmark(chapterId: Int, positions: Set<Int>) {
        // The user id is read once, so every delete in the set matches the same user.
        val userId = Injection.getUserId()
        val database = bookmarkRepository.store.local.database
        disposables.add(io.reactivex.Completable.fromAction {
            // All deletes run inside one write transaction and apply together; an empty set makes
            // no changes.
            androidx.room.util.performBlocking(database, false, true) { connection ->
                positions.forEach { app.data.DeleteBookmark(bookId, userId, it, chapterId).invoke(connection) }
            }
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe())
    }

    /** Removes one bookmark by its row id. */
    fun deleteBookmark(id: Int) {
        val database = bookmarkRepository.store.local.database
        disposables.add(io.reactivex.Completable.fromAction {
            androidx.room.util.performBlocking(database, false, true) { connection ->
                val statement = connection.prepare("delete from bookmark where id=?")
                // The statement binds the row id as its only parameter.
                try {
                    statement.bindLong(1, id.toLong())
                    statement.step()
                } finally {
                    // Closed in finally, so the statement is released even if step throws.
                    statement.close()
                }
            }
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe())
    }

    /** Chapters that became readable, for the reader's unlock tracking. */
    val catalogSubject = io.reactivex.subjects.PublishSubject.create<Any>()

    /** Server refusals to show the reader as (code, description). */
    val voteSubject = io.reactivex.subjects.PublishSubject.create<Pair<Int, String>>()

    /** The chapter-end comments already loaded, by chapter id. */
    val mBatchCache = LruCache<Int, comment.ChapterComments>(5)

    /** The reader's profile while one is loaded for the page callbacks; empty until then. */
    val userProfile = io.reactivex.subjects.BehaviorSubject.create<Any>()

    /** A loaded chapter with its unlock options, which only a locked chapter's page lists; the pair the page handlers take. */
    fun withDownloadList(state: Any?): io.reactivex.Single<Pair<Any?, app.model.ChapterDownloadList>> {
        // The empty list stands in for a chapter with no unlock options, so the pair can always be
        // built.
        val none = app.model.ChapterDownloadList(emptyList(), 0, 0, 0)
        // Only a ChapterNeedAction state triggers a request; a failed request also yields the
        // empty list.
        val list = if (state is reader.chapter.ChapterNeedAction) bookRepository.getListChapterDownload(bookId, state.chapterId).onErrorReturnItem(none) else io.reactivex.Single.just(none)
        return list.map { state to it }
    }

    /** Loads the chapter's own comments, which its end shows, and hands them on (EndCommentsLoadAction). */
    fun loadEndComments(chapterId: Int) {
        // Reaches the API through the same proxy chain as loadComments.
        val service = (userRepository.target as com.google.common.reflect.ProviderTriple).b as AppHelper
        val api = (service.wrapped as AppHelper).createApiProxy(BookApi::class.java) as BookApi
        // Each comment's author fields become a CommentUser, kept in the same order as the
        // comments. Results go to EndCommentsLoadAction, and errors go to errorSubject.
        disposables.add(api.getComments(bookId, chapterId, 2, 0, 20, null, 2, 1, 0, 0)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map { page -> comment.ChapterComments(page.data, page.data.map { comment.CommentUser(it.userId, it.userNick, it.userAvatar, it.userVipLevel) }) }
            .subscribe(EndCommentsLoadAction(chapterId, this)::invoke) { errorSubject.onNext(it) })
    }

    /** Whether a chapter (or the cover) is current yet: mCurrentChapter is set by the first load. */
    fun hasCurrentChapter() = ::mCurrentChapter.isInitialized
}
