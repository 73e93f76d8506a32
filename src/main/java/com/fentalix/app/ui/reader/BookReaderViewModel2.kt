/*
 * Drives a book reader screen: it loads book detail, subscription ids and the shield list, picks a
 * chapter, fetches its content or lock state, and publishes pages, catalog, comments, bookmarks
 * and status through Rx subjects. Construction subscribes the long-lived observers into
 * compositeDisposable and starts prepare(), whose zip waits for book detail, subscribe ids and
 * shield list before any chapter is requested. Chapter fetches go through getChapter, which checks
 * a small LRU cache before the repository, and requestChapter or preloadChapter then turns each
 * result into a BookPage on pageSubject. Mutable fields such as subscribedIds, shieldedSet,
 * autoSubscribe and freeEndTime are written by these streams and read when later fetches are
 * built. reload() disposes everything and rebuilds the same wiring.
 */
package com.fentalix.app.ui.reader

import androidx.collection.LruCache
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.BookDataRepository
import com.elritix.data.BookReportDataRepository
import com.elritix.data.BookmarkDataRepository
import com.elritix.data.ChapterDataRepository
import com.elritix.data.TaskDataRepository
import com.elritix.data.UserDataRepository
import content.ChapterContent
import content.ChapterResult
import content.LockedChapter
import errors.ErrorResolver
import group.deny.app.reader.BookPage
import group.deny.app.reader.ChapterLockInfo
import group.deny.app.reader.ReaderChapter
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.model.Book
import model.BookDetail
import model.BookSettings
import app.model.Bookmark
import app.model.Chapter
import model.ChapterInfo
import model.FreeInfo
import app.model.ReadLog
import app.model.ReportResult
import repository.BookRepository
import repository.TaskRepository
import resource.Resource
import resource.ResourceStatus

/**
 * bookId is fixed for the view model's life; chapterId starts as the requested chapter and is
 * overwritten by each shown chapter, and a value of 0 or less makes prepare fall back to the saved
 * or first chapter.
 */
class BookReaderViewModel2(
    val bookId: Int,
    var chapterId: Int,
    bookDataRepository: BookDataRepository,
    taskDataRepository: TaskDataRepository
) : ViewModel() {
    /**
     * The two constructor repositories are exposed through interfaces; readerSettings is asked
     * only isNight() in this class.
     */
    val bookRepository: BookRepository = bookDataRepository
    val readerSettings: TaskRepository = taskDataRepository
    val bookReportRepository: BookReportDataRepository = RepositoryProvider.provideBookReportRepository()
    /**
     * Built directly over RepositoryProvider.store rather than taken from a provider method like
     * the repositories around it.
     */
    val bookmarkRepository = BookmarkDataRepository(RepositoryProvider.store)
    val chapterRepository: ChapterDataRepository = RepositoryProvider.provideChapterRepository()
    val userRepository: UserDataRepository = RepositoryProvider.provideUserRepository()

    /**
     * Replays the latest book detail; currentBook() reads the book from its value.
     */
    val bookSubject: BehaviorSubject<BookDetail> = BehaviorSubject.create()
    val catalogSubject: BehaviorSubject<Resource<List<Chapter>>> = BehaviorSubject.create()
    val cachedChapterIdsSubject: BehaviorSubject<Set<String>> = BehaviorSubject.create()
    /**
     * Values pushed here are consumed by autoSubscribeAction, which stores and persists them;
     * requestChapter pushes false in its 9006 branch.
     */
    val autoSubscribeSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Each value is a refresh flag for one catalog load; updateReloadState is the producer and
     * catalogAction the consumer.
     */
    val catalogRequestSubject: PublishSubject<Boolean> = PublishSubject.create()
    val reportSubject: BehaviorSubject<Resource<ReportResult>> = BehaviorSubject.create()
    /**
     * Emits only ids newly added to shieldedSet by observeShieldList, never the whole list.
     */
    val shieldedIdsSubject: PublishSubject<List<Int>> = PublishSubject.create()
    /**
     * Emits chapter content that getChapter fetched with response.purchased set.
     */
    val chapterCachedSubject: PublishSubject<ChapterContent> = PublishSubject.create()
    val subscribeIdsSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Union of ids from requestSubscribeIds and observeSubscribeIds; nothing in this class removes
     * entries, so they survive reload().
     */
    val subscribedIds = LinkedHashSet<Int>()
    /**
     * Holds up to five successful chapter responses keyed by the chapter id as a string; locked
     * results are not stored, and onCleared and reload empty it.
     */
    val chapterCache = LruCache<String, ChapterContent>(5)
    /**
     * Per chapter id, maps a paragraph id string to its comment count; loadParagraphComments fills
     * it and the add and remove methods change the cached map in place.
     */
    val paragraphCommentCache = LruCache<Int, MutableMap<String, Int>>(5)
    /**
     * Starts at 7 until prepare copies book.pageSize; every BookPage built here uses the current
     * value.
     */
    var pageSize: Int = 7
    val readLogSubject: BehaviorSubject<ReadLog> = BehaviorSubject.create()
    val pageSubject: BehaviorSubject<ReaderChapter> = BehaviorSubject.create()
    val commentsSubject: BehaviorSubject<Pair<Int, Map<String, Int>>> = BehaviorSubject.create()
    val stateSubject: BehaviorSubject<ResourceStatus> = BehaviorSubject.create()
    val freeInfoSubject: BehaviorSubject<FreeInfo> = BehaviorSubject.create()
    val prepareSubject: PublishSubject<Resource<Boolean>> = PublishSubject.create()
    /**
     * Carries true when the book is not finished and freeEndTime is not later than the current
     * time in seconds.
     */
    val canLoadNextSubject: PublishSubject<Boolean> = PublishSubject.create()
    val bookmarkSubject: BehaviorSubject<Resource<List<Bookmark>>> = BehaviorSubject.create()
    val compositeDisposable = CompositeDisposable()
    val bookshelfSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Stays -1 until a catalog loads, then holds how many chapters have isFree == 1.
     */
    var freeChapterCount: Int = -1
    val hasExtensionSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Records chapters whose content requestChapter displayed; preloaded chapters are not added.
     */
    val readChapterIds = LinkedHashSet<Int>()
    /**
     * Union of requestShieldList and observeShieldList results; ids are only added, and a shielded
     * chapter is fetched with the shielded flag and shown with empty text.
     */
    val shieldedSet = LinkedHashSet<Int>()

    /**
     * Set by requestChapter for content and for the three handled lock codes; isFirstVipChapter
     * and isLastFreeChapter throw UninitializedPropertyAccessException if called before that.
     */
    lateinit var mCurrentChapter: ChapterInfo
    /**
     * Updated only when a chapter's content, not a lock, was shown.
     */
    var lastReadableChapter: ChapterInfo? = null
    var isTagEmpty: Boolean = false
    /**
     * Assigned for every locked result, including codes that end in the error branch.
     */
    var lockedChapter: ChapterInfo? = null
    var subscribeIdsDisposable: Disposable? = null
    /**
     * requestSubscribeIds assigns it directly, so it can go back to false, while
     * observeSubscribeIds only ever sets it to true; when true, getChapter treats every chapter as
     * subscribed.
     */
    var subscribeAll: Boolean = false
    /**
     * Compared with System.currentTimeMillis() / 1000, so it is read as seconds; 0 until subscribe
     * ids arrive.
     */
    var freeEndTime: Long = 0
    var autoSubscribe: Boolean = false
    /**
     * Set by getBook when the server and local chapter counts differ; updateReloadState ORs it
     * into every catalog request.
     */
    var forceRefreshCatalog: Boolean = false

    /**
     * autoSubscribeSubject and catalogRequestSubject are PublishSubjects, so their consumers must
     * be subscribed before prepare's chain pushes into them, or those values are dropped.
     */
    init {
        stateSubject.onNext(ResourceStatus.Loading)
        observeSubscribeIds()
        autoSubscribeAction()
        catalogAction()
        observerCachedChapterIds()
        prepare()
        requestBookFreeInfo()
        startOneMinTimer()
        observerBookExtension()
        requestBookmark()
        observeShieldList()
    }

    /**
     * Forwards each cached-id set into cachedChapterIdsSubject; on error the empty fallback set
     * comes after doOnNext, so it never reaches the subject, which keeps its last value.
     */
    private fun observerCachedChapterIds() {
        val disposable = bookRepository.observeCachedChapterIds(bookId)
            .doOnNext { cachedChapterIdsSubject.onNext(it) }
            .onErrorReturnItem(emptySet())
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * Fires once after 60 seconds; clearing compositeDisposable cancels it, and reload() does not
     * start it again.
     */
    private fun startOneMinTimer() {
        val timer = Observable.timer(60L, TimeUnit.SECONDS)
            // The tick itself triggers no work.
            .doOnNext { }
            .subscribe()
        compositeDisposable.add(timer)
    }

    /**
     * Runs only for signed-in users (id above 0) and publishes the cloud read log only when it
     * points elsewhere: opening chapter 12 with a cloud log at 15 emits it, while a log at 12 is
     * filtered out and nothing is emitted.
     */
    private fun requestReadLogFromCloud(chapterId: Int) {
        if (RepositoryProvider.getUserId() > 0) {
            val disposable = bookRepository.getReadLog(bookId)
                .filter { it.chapterId != chapterId }
                .doOnSuccess { readLogSubject.onNext(it) }
                .subscribe()
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Fetches a chapter through getChapter and, on the io scheduler, turns the result into the
     * displayed page: content becomes a normal BookPage at the given position and direction, while
     * handled lock codes become a locked page with purchase info. The result passes through
     * unchanged so callers can chain on it.
     */
    private fun requestChapter(
        chapterId: Int,
        subscribe: Boolean,
        position: Int,
        direction: Int,
        initChapterIdFirst: Boolean = true
    ): Single<ChapterResult> {
        // Everything in doOnSuccess, including the synchronous bookmark lookup and isNight(), runs
        // on the io scheduler.
        return getChapter(chapterId, subscribe)
            .observeOn(Schedulers.io())
            .doOnSuccess { result ->
                if (result is ChapterContent) {
                    val chapter = result.chapter
                    // Only bookmark positions are kept, with duplicates dropped: positions 40, 40
                    // and 120 become [40, 120].
                    val bookmarks = bookmarkRepository.getChapterBookmarks(
                        chapter.id,
                        bookId,
                        RepositoryProvider.getUserId()
                    ).map { it.position }.distinct().toMutableList()
                    // A shielded chapter is paged with empty text and its shielded flag set, so
                    // its content is never laid out.
                    val shielded = shieldedSet.contains(chapter.id)
                    mCurrentChapter = chapter
                    lastReadableChapter = chapter
                    readChapterIds.add(chapter.id)
                    if (initChapterIdFirst) {
                        this.chapterId = chapter.id
                    }
                    this.chapterId = chapter.id
                    // The fourth argument is true only when the chapter has no previous chapter;
                    // night mode comes from readerSettings.
                    val page = BookPage(
                        chapter.id,
                        chapter.title,
                        if (shielded) "" else chapter.content,
                        chapter.prev == null,
                        pageSize,
                        RepositoryProvider.getCurrentLocale(),
                        readerSettings.isNight(),
                        bookmarks,
                        shielded,
                        false
                    )
                    // Shown chapters carry the caller's position and direction and a fourth
                    // argument of true, whereas preloadChapter sends -1 and false; comment counts
                    // then arrive separately through commentsSubject.
                    pageSubject.onNext(ReaderChapter(chapter.id, position, direction, true, page, null))
                    stateSubject.onNext(ResourceStatus.Complete)
                    loadParagraphComments(chapter.id)
                } else if (result is LockedChapter) {
                    val chapter = result.chapter
                    // Recorded before the code is examined, so even an unhandled code leaves the
                    // chapter here.
                    lockedChapter = chapter
                    val message = result.message
                    val balance = result.balance
                    val price = result.price
                    // The three handled codes each publish a locked page with night mode off, no
                    // bookmarks, shielded false and a final flag of true; any other code only
                    // sends Error with the code and message, and pageSubject gets nothing.
                    when (result.code) {
                        5002 -> {
                            mCurrentChapter = chapter
                            if (initChapterIdFirst) {
                                this.chapterId = chapter.id
                            }
                            // When the chapter text is blank the server message is paged instead:
                            // content "  " shows message.
                            val text = if (chapter.content.isBlank()) message else chapter.content
                            val page = BookPage(
                                chapter.id,
                                chapter.title,
                                text,
                                chapter.prev == null,
                                pageSize,
                                RepositoryProvider.getCurrentLocale(),
                                false,
                                null,
                                false,
                                true
                            )
                            // Lock info exists only when a price came back; a missing balance
                            // counts as 0 coins and 0 premium, and this branch passes false as the
                            // last argument where the other two pass true.
                            val lockInfo = if (price != null) ChapterLockInfo(
                                chapter.id,
                                price.price,
                                price.priceText,
                                price.coins,
                                price.originalCoins,
                                price.discount,
                                price.vipCoins,
                                balance?.coins ?: 0,
                                balance?.premium ?: 0,
                                false
                            ) else null
                            // Locked pages always use direction 0, whatever direction the caller
                            // passed.
                            pageSubject.onNext(ReaderChapter(chapter.id, position, 0, true, page, lockInfo))
                            stateSubject.onNext(ResourceStatus.Complete)
                        }
                        9006 -> {
                            // Unlike the other lock codes, this one pushes false into
                            // autoSubscribeSubject, so autoSubscribeAction clears autoSubscribe
                            // and persists that for the book.
                            autoSubscribeSubject.onNext(false)
                            mCurrentChapter = chapter
                            if (initChapterIdFirst) {
                                this.chapterId = chapter.id
                            }
                            lockedChapter = chapter
                            val page = BookPage(
                                chapter.id,
                                chapter.title,
                                chapter.content,
                                chapter.prev == null,
                                pageSize,
                                RepositoryProvider.getCurrentLocale(),
                                false,
                                null,
                                false,
                                true
                            )
                            val lockInfo = if (price != null) ChapterLockInfo(
                                chapter.id,
                                price.price,
                                price.priceText,
                                price.coins,
                                price.originalCoins,
                                price.discount,
                                price.vipCoins,
                                balance?.coins ?: 0,
                                balance?.premium ?: 0,
                                true
                            ) else null
                            pageSubject.onNext(ReaderChapter(chapter.id, position, 0, true, page, lockInfo))
                            stateSubject.onNext(ResourceStatus.Complete)
                        }
                        // Builds the same page and lock info as the branch above but leaves
                        // auto-subscribe unchanged.
                        9008 -> {
                            mCurrentChapter = chapter
                            if (initChapterIdFirst) {
                                this.chapterId = chapter.id
                            }
                            val page = BookPage(
                                chapter.id,
                                chapter.title,
                                chapter.content,
                                chapter.prev == null,
                                pageSize,
                                RepositoryProvider.getCurrentLocale(),
                                false,
                                null,
                                false,
                                true
                            )
                            val lockInfo = if (price != null) ChapterLockInfo(
                                chapter.id,
                                price.price,
                                price.priceText,
                                price.coins,
                                price.originalCoins,
                                price.discount,
                                price.vipCoins,
                                balance?.coins ?: 0,
                                balance?.premium ?: 0,
                                true
                            ) else null
                            pageSubject.onNext(ReaderChapter(chapter.id, position, 0, true, page, lockInfo))
                            stateSubject.onNext(ResourceStatus.Complete)
                        }
                        else -> stateSubject.onNext(ResourceStatus.Error(result.code, message))
                    }
                }
            }
    }

    /**
     * Signed-out users (id 0 or less) get true at once with no state touched; for signed-in users
     * any error also maps to true, so this Single never fails the zip in prepare or
     * refreshChapter.
     */
    fun requestSubscribeIds(): Single<Boolean> {
        if (RepositoryProvider.getUserId() <= 0) {
            return Single.just(true)
        }
        return bookRepository.getSubscribeIds(bookId)
            .doOnSuccess { subscribeIds ->
                subscribedIds.addAll(subscribeIds.chapterIds.toList())
                subscribeIdsSubject.onNext(Unit)
                freeEndTime = subscribeIds.freeEndTime
                subscribeAll = subscribeIds.wholeSubscribe
            }
            .map { true }
            .onErrorReturnItem(true)
    }

    /**
     * Raises one paragraph's comment count and saves the chapter's whole map: cached {"3":2}
     * becomes {"3":3} for paragraph 3, and paragraph 5 gets {"5":1} added. Once the save
     * completes, loadParagraphComments refetches so the cache and commentsSubject follow the
     * stored data.
     */
    fun addParagraphComment(chapterId: Int, paragraphId: Int) {
        val cached = paragraphCommentCache.get(chapterId)
        val map: Map<String, Int>
        if (cached != null) {
            val count = cached[paragraphId.toString()]
            if (count == null) {
                cached[paragraphId.toString()] = 1
            } else {
                cached[paragraphId.toString()] = count + 1
            }
            map = cached
        } else {
            // With no cached map, a one-entry map is saved and not cached; the reload after the
            // save repopulates the cache.
            map = mapOf(paragraphId.toString() to 1)
        }
        val disposable = bookRepository.saveParagraphComments(bookId, chapterId, map)
            .doOnComplete { loadParagraphComments(chapterId) }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * Does nothing when the chapter's comments are not cached; a count above 1 drops by one (3
     * becomes 2), while a count of 1 or a missing key removes the entry.
     */
    fun removeParagraphComment(chapterId: Int, paragraphId: Int) {
        val map = paragraphCommentCache.get(chapterId) ?: return
        val count = map[paragraphId.toString()]
        if (count != null && count != 1) {
            map[paragraphId.toString()] = count - 1
        } else {
            map.remove(paragraphId.toString())
        }
        val disposable = bookRepository.saveParagraphComments(bookId, chapterId, map)
            .doOnComplete { loadParagraphComments(chapterId) }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * subscribeIdsDisposable is held outside compositeDisposable, so it is disposed separately.
     */
    override fun onCleared() {
        subscribeIdsDisposable?.dispose()
        compositeDisposable.clear()
        chapterCache.evictAll()
        paragraphCommentCache.evictAll()
    }

    /**
     * Publishes true once the add completes; on error it publishes false only when the resolved
     * code is -3, and any other error publishes nothing.
     */
    fun addToBookshelf() {
        val disposable = chapterRepository.addToBookshelf(bookId)
            .subscribeOn(Schedulers.io())
            .doOnError {
                if (ErrorResolver.resolve(it).code == -3) {
                    bookshelfSubject.onNext(false)
                }
            }
            .doOnComplete { bookshelfSubject.onNext(true) }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * Every value pushed into autoSubscribeSubject updates the local flag and is persisted for the
     * book on the io scheduler.
     */
    fun autoSubscribeAction() {
        val disposable = autoSubscribeSubject.observeOn(Schedulers.io())
            .doOnNext { enabled ->
                autoSubscribe = enabled
                bookRepository.updateAutoSubscribe(bookId, enabled)
            }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * Each refresh flag starts a catalog fetch; flatMapSingle lets fetches overlap and publishes
     * them as they finish. Errors become an Error resource so the outer stream keeps running, and
     * freeChapterCount changes only on success: 30 chapters with 10 marked isFree == 1 give 10.
     */
    fun catalogAction() {
        val disposable = catalogRequestSubject
            .flatMapSingle { refresh ->
                bookRepository.getCatalog(bookId, refresh)
                    .doOnSuccess { chapters ->
                        freeChapterCount = chapters.count { it.isFree == 1 }
                    }
                    .map { Resource<List<Chapter>>(ResourceStatus.Success, it) }
                    .onErrorReturn {
                        val error = ErrorResolver.resolve(it)
                        Resource<List<Chapter>>(ResourceStatus.Error(error.code, error.desc), null)
                    }
            }
            .doOnNext { catalogSubject.onNext(it) }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * Null until the first book detail has been published.
     */
    fun currentBook(): Book? = bookSubject.value?.book

    /**
     * A cache hit returns at once whatever the subscribe flag is. Otherwise the third argument is
     * true if the caller asked or autoSubscribe is on, and the fourth is false when the whole book
     * or this chapter is subscribed. Only successful responses are cached, so locked chapters are
     * requested again on each call.
     */
    fun getChapter(chapterId: Int, subscribe: Boolean): Single<ChapterResult> {
        val cached = chapterCache.get(chapterId.toString())
        if (cached != null) {
            return Single.just<ChapterResult>(cached)
        }
        val shielded = shieldedSet.contains(chapterId)
        return bookRepository.getChapterContent(
            bookId,
            chapterId,
            subscribe || autoSubscribe,
            !(subscribeAll || subscribedIds.contains(chapterId)),
            shielded
        ).map { response ->
            val result: ChapterResult
            if (response.success) {
                val content = ChapterContent(
                    bookId.toString(),
                    chapterId.toString(),
                    response.meta,
                    response.purchased,
                    response.chapter
                )
                chapterCache.put(chapterId.toString(), content)
                // Purchased content is also announced on chapterCachedSubject and marked read in
                // the repository.
                if (response.purchased) {
                    chapterCachedSubject.onNext(content)
                    bookRepository.setChapterRead(bookId, chapterId)
                }
                result = content
            } else {
                result = LockedChapter(
                    bookId.toString(),
                    chapterId.toString(),
                    response.code,
                    response.message,
                    response.chapter,
                    response.price,
                    response.balance
                )
            }
            result
        }
    }

    /**
     * Narrows the Long position to Int, uses direction 0, and sends any failure to stateSubject as
     * an Error.
     */
    fun getCurrentChapter(position: Long, chapterId: Int, subscribe: Boolean) {
        val disposable = requestChapter(chapterId, subscribe, position.toInt(), 0)
            .doOnError {
                stateSubject.onNext(
                    ResourceStatus.Error(ErrorResolver.resolve(it).code, ErrorResolver.resolve(it).desc)
                )
            }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * True when the current chapter has vip 1 and either no previous chapter or a previous chapter
     * with vip 0.
     */
    fun isFirstVipChapter(): Boolean {
        if (mCurrentChapter.vip == 1) {
            val prev = mCurrentChapter.prev
            return prev == null || prev.vip == 0
        }
        return false
    }

    /**
     * True only for a vip 0 chapter whose next chapter exists with vip 1; with no next chapter,
     * null == 1 gives false.
     */
    fun isLastFreeChapter(): Boolean {
        if (mCurrentChapter.vip == 0) {
            return mCurrentChapter.next?.vip == 1
        }
        return false
    }

    /**
     * Replaces the cached map with a mutable copy, so later add and remove calls change that copy,
     * then publishes the chapter id with the comments.
     */
    fun loadParagraphComments(chapterId: Int) {
        val disposable = bookRepository.getParagraphComments(bookId, chapterId)
            .doOnSuccess { comments ->
                paragraphCommentCache.put(chapterId, comments.toMutableMap())
                commentsSubject.onNext(Pair(chapterId, comments))
            }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * Diffs each list against shieldedSet so only new ids are added and announced: with {4}
     * stored, [4, 9] adds and emits [9]. Ids missing from a later list stay shielded.
     */
    fun observeShieldList() {
        val disposable = userRepository.observeShieldList(bookId)
            .doOnNext { list: List<Int>? ->
                if (list != null) {
                    val added = list.filter { !shieldedSet.contains(it) }
                    if (added.isNotEmpty()) {
                        shieldedSet.addAll(added)
                        shieldedIdsSubject.onNext(added)
                    }
                }
            }
            .subscribe()
        compositeDisposable.addAll(disposable)
    }

    /**
     * Disposes any previous subscription first, so only one stays live; this disposable is kept
     * outside compositeDisposable, and here subscribeAll can only become true.
     */
    fun observeSubscribeIds() {
        subscribeIdsDisposable?.dispose()
        subscribeIdsDisposable = bookRepository.observeSubscribeIds(bookId)
            .doOnNext { subscribeIds ->
                subscribedIds.addAll(subscribeIds.chapterIds.toList())
                if (subscribeIds.wholeSubscribe) {
                    subscribeAll = true
                }
                subscribeIdsSubject.onNext(Unit)
            }
            .subscribe()
    }

    /**
     * Publishes whether the book's extension list is non-empty.
     */
    fun observerBookExtension() {
        val disposable = chapterRepository.observeBookExtension(bookId)
            .doOnNext { hasExtensionSubject.onNext(it.isNotEmpty()) }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * Fetches a neighbouring chapter using the stored autoSubscribe flag and publishes it with
     * position -1 and a fourth argument of false. It leaves mCurrentChapter, chapterId,
     * readChapterIds and stateSubject untouched, always passes false as the first-chapter flag,
     * and ignores locked results.
     */
    fun preloadChapter(chapterId: Int, direction: Int) {
        val disposable = getChapter(chapterId, autoSubscribe)
            .observeOn(Schedulers.io())
            .doOnSuccess { result ->
                when (result) {
                    is ChapterContent -> {
                        val chapter = result.chapter
                        val bookmarks = bookmarkRepository.getChapterBookmarks(
                            chapter.id,
                            bookId,
                            RepositoryProvider.getUserId()
                        ).map { it.position }.distinct().toMutableList()
                        val shielded = shieldedSet.contains(chapter.id)
                        val night = readerSettings.isNight()
                        val page = BookPage(
                            chapter.id,
                            chapter.title,
                            if (shielded) "" else chapter.content,
                            false,
                            pageSize,
                            RepositoryProvider.getCurrentLocale(),
                            night,
                            bookmarks,
                            shielded,
                            false
                        )
                        pageSubject.onNext(ReaderChapter(chapter.id, -1, direction, false, page, null))
                        loadParagraphComments(chapter.id)
                    }
                    // Locked chapters are not preloaded.
                    is LockedChapter -> {
                    }
                }
            }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * Side effects come before the detail is published: autoSubscribe from the settings, and
     * forceRefreshCatalog set when the counts differ, as with 120 server chapters against 118
     * local ones.
     */
    private fun getBook(): Single<BookDetail> {
        return bookRepository.getBookDetail(bookId)
            .doOnSuccess { detail ->
                val settings = detail.settings
                autoSubscribe = settings.autoSubscribe
                val book = detail.book
                forceRefreshCatalog = book.chapterCount != book.localChapterCount
                isTagEmpty = settings.tag.isEmpty()
                bookSubject.onNext(detail)
            }
    }

    /**
     * The zip waits for book detail, subscribe ids and shield list; the last two never fail, so
     * only a getBook error fails it. Its combiner stores pageSize and computes canLoadNext: with
     * freeEndTime 1000 and a current time of 2000 seconds, an unfinished book gives true.
     */
    fun prepare() {
        val disposable = Single.zip(
            getBook(),
            requestSubscribeIds(),
            requestShieldList(),
            Function3<BookDetail, Boolean, Boolean, BookSettings> { detail, _, _ ->
                val book = detail.book
                pageSize = book.pageSize
                val canLoadNext = !book.isFinished && freeEndTime <= System.currentTimeMillis() / 1000L
                canLoadNextSubject.onNext(canLoadNext)
                detail.settings
            }
        )
            .delay(20L, TimeUnit.MILLISECONDS)
            .flatMap { settings ->
                val current = chapterId
                // A positive chapterId wins and opens at position 0; otherwise the saved
                // settings.chapterId is used when positive, else firstChapterId, and either opens
                // at the saved position.
                val target = if (current <= 0) {
                    if (settings.chapterId > 0) settings.chapterId else settings.firstChapterId
                } else {
                    current
                }
                val position = if (current <= 0) settings.position else 0
                requestChapter(target, settings.autoSubscribe, position, 0)
            }
            .doOnError {
                stateSubject.onNext(
                    ResourceStatus.Error(ErrorResolver.resolve(it).code, ErrorResolver.resolve(it).desc)
                )
            }
            .doOnSuccess { result ->
                updateReloadState(false)
                if (result is ChapterContent) {
                    requestReadLogFromCloud(result.chapter.id)
                } else if (result is LockedChapter) {
                    requestReadLogFromCloud(result.chapter.id)
                }
            }
            .flatMapCompletable { bookRepository.markBookRead(bookId) }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * Disposes every subscription and empties both caches, then rebuilds the same wiring as init
     * except the one-minute timer; subscribedIds, shieldedSet and readChapterIds keep their
     * contents.
     */
    fun reload() {
        subscribeIdsDisposable?.dispose()
        compositeDisposable.clear()
        chapterCache.evictAll()
        paragraphCommentCache.evictAll()
        stateSubject.onNext(ResourceStatus.Loading)
        prepare()
        observeSubscribeIds()
        autoSubscribeAction()
        catalogAction()
        observerCachedChapterIds()
        requestBookFreeInfo()
        observerBookExtension()
        requestBookmark()
        observeShieldList()
    }

    /**
     * Refetches book detail, subscribe ids and shield list, then requests the chapter with
     * settings.position whichever chapter is chosen. Unlike prepare it does not update pageSize,
     * load the catalog, request the read log or mark the book read, and the caches are kept, so a
     * cached chapter is not fetched again.
     */
    fun refreshChapter() {
        val disposable = Single.zip(
            getBook(),
            requestSubscribeIds(),
            requestShieldList(),
            Function3<BookDetail, Boolean, Boolean, BookSettings> { detail, _, _ ->
                val canLoadNext = !detail.book.isFinished && freeEndTime <= System.currentTimeMillis() / 1000L
                canLoadNextSubject.onNext(canLoadNext)
                detail.settings
            }
        )
            .delay(20L, TimeUnit.MILLISECONDS)
            .flatMap { settings ->
                var target = chapterId
                if (target <= 0) {
                    target = settings.chapterId
                    if (target <= 0) {
                        target = settings.firstChapterId
                    }
                }
                requestChapter(target, settings.autoSubscribe, settings.position, 0)
            }
            .doOnError {
                stateSubject.onNext(
                    ResourceStatus.Error(ErrorResolver.resolve(it).code, ErrorResolver.resolve(it).desc)
                )
            }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    fun requestBookFreeInfo() {
        val disposable = bookRepository.getBookFreeInfo(bookId)
            .doOnSuccess { freeInfoSubject.onNext(it) }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * The user id is read once, when this method is called; an empty list publishes Empty with
     * null data.
     */
    fun requestBookmark() {
        val userId = RepositoryProvider.getUserId()
        val disposable = bookmarkRepository.observeBookmarks(bookId, userId)
            .subscribeOn(Schedulers.io())
            .doOnNext { bookmarks ->
                if (bookmarks.isEmpty()) {
                    bookmarkSubject.onNext(Resource(ResourceStatus.Empty, null))
                } else {
                    bookmarkSubject.onNext(Resource(ResourceStatus.Success, bookmarks))
                }
            }
            .doOnError {
                val code = ErrorResolver.resolve(it).code
                val desc = ErrorResolver.resolve(it).desc
                bookmarkSubject.onNext(Resource(ResourceStatus.Error(code, desc), null))
            }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * Publishes Loading before the request so observers clear the old catalog; passing false while
     * forceRefreshCatalog is true still asks getCatalog to refresh.
     */
    fun updateReloadState(refresh: Boolean) {
        catalogSubject.onNext(Resource(ResourceStatus.Loading, null))
        catalogRequestSubject.onNext(refresh || forceRefreshCatalog)
    }

    /**
     * Reads the shield list synchronously on the io scheduler; a null list adds nothing, and
     * errors map to true so the zip callers never fail on it.
     */
    fun requestShieldList(): Single<Boolean> {
        return Single.fromCallable { userRepository.getShieldList(bookId) }
            .subscribeOn(Schedulers.io())
            .doOnSuccess { shieldList: List<Int>? ->
                if (shieldList != null) {
                    shieldedSet.addAll(shieldList)
                }
            }
            .map { true }
            .onErrorReturnItem(true)
    }

    /**
     * Builds the view model with repositories from RepositoryProvider; the unchecked cast to T
     * holds only when the requested class is BookReaderViewModel2.
     */
    class Factory(val bookId: Int, val chapterId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BookReaderViewModel2(
                bookId,
                chapterId,
                RepositoryProvider.provideBookRepository(),
                RepositoryProvider.provideTaskRepository()
            ) as T
        }
    }
}
