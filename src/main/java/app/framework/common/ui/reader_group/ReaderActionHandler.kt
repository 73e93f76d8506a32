/*
 * Turns values from reactive streams into updates on a shared ReaderViewModel, with one integer
 * kind choosing one of thirty branches. Most branches cast the incoming value, push it or a
 * wrapped result into a view model subject, or set view model fields. A few return new work
 * instead: kind 2 returns a chapter-list stream mapped through a kind-26 handler, kind 14 returns
 * the result of requestChapter, and kind 18 returns a history Completable. The casts are
 * unchecked, so a handler must only be attached to a stream that emits the type its kind expects,
 * or invoke throws ClassCastException.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ConsumerWrapper
import com.fentalix.app.FunctionWrapper
import app.dispatch2.ErrorResultFunction
import com.elritix.data.database.AppDatabase
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource as ErrorState
import resource.SuccessState
import app.model.BookAndExtension
import app.model.BookExtension
import app.model.Chapter
import app.model.ChapterDownloadItem
import app.model.ChapterDownloadList
import app.model.ChapterPurchaseInfo
import model.CommentPage
import app.model.Pagination
import app.model.ReserveChapter
import app.model.ReadLog
import app.model.RecentCollect
import app.model.TimedPrompt
import app.model.VipInfo
import app.book.entity.BookLibraryEntity
import scheduler.AppSchedulers
import reader.chapter.ChapterNeedAction
import reader.chapter.ChapterReady
import reader.chapter.ChapterState

/**
 * The kind is fixed at construction and never changes, so each instance always takes the same
 * branch; any kind outside 0 to 28 falls to the last branch, which expects a BookAndExtension.
 */
class ReaderActionHandler(val viewModel: ReaderViewModel, val kind: Int) :
    Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                (value as List<Chapter>).apply {
                    viewModel.catalogResult.onNext(ComponentResource(SuccessState.instance, this))
                }
                Unit
            }
            1 -> {
                (value as Throwable).apply {
                    // The failure is published on the same subject as successes, wrapped in an
                    // ErrorState resource, so subscribers receive errors as ordinary items and the
                    // subject keeps emitting.
                    val code = androidx.room.util.SharedHelpers.errorCode(this, this)
                    val desc = androidx.room.util.SharedHelpers.errorDescription("desc", this)
                    viewModel.catalogResult.onNext(ComponentResource(ErrorState(code, desc)))
                }
                Unit
            }
            2 -> {
                val refresh = value as Boolean
                // The refresh flag is passed straight to the repository, and each emitted list is
                // mapped through a kind-26 handler, which links cached chapters and wraps the list
                // in a SuccessState resource.
                val source = viewModel.bookRepository.getChapterList(viewModel.bookId, refresh)
                val mapper = FunctionWrapper(ReaderActionHandler(viewModel, 26), 3)
                val mapped = source.map(mapper)
                // This branch returns the stream rather than subscribing to it, so the caller
                // decides when it runs; failures become the value produced by ErrorResultFunction
                // instead of ending the stream.
                mapped.onErrorReturn(ErrorResultFunction(10) as io.reactivex.functions.Function<Throwable, Any>)
            }
            3 -> {
                (value as ComponentResource<*>).apply {
                    viewModel.contentResult.onNext(this)
                }
                Unit
            }
            4 -> {
                (value as ComponentResource<List<Chapter>>).apply {
                    data?.let {
                        val chapterId = it.firstOrNull()?.id
                        // Throws when the current chapter has not been set yet
                        viewModel.mCurrentChapter
                    }
                    // The resource is forwarded unchanged whether or not it carries data.
                    viewModel.chapterListResult.onNext(this)
                }
                Unit
            }
            5 -> {
                (value as List<Chapter>).apply {
                    // An empty list is sent as EmptyState rather than as a SuccessState.instance holding no
                    // items.
                    if (isEmpty()) {
                        viewModel.pagedListResult.onNext(ComponentResource(EmptyState.instance))
                    } else {
                        viewModel.pagedListResult.onNext(ComponentResource(SuccessState.instance, this))
                    }
                }
                Unit
            }
            6 -> {
                (value as Throwable).apply {
                    val code = androidx.room.util.SharedHelpers.errorCode(this, this)
                    val desc = androidx.room.util.SharedHelpers.errorDescription("desc", this)
                    viewModel.pagedListResult.onNext(ComponentResource(ErrorState(code, desc)))
                }
                Unit
            }
            7 -> {
                (value as TimedPrompt).apply {
                    viewModel.timedPromptSubject.onNext(this)
                }
                Unit
            }
            8 -> {
                // This set lives on the view model, so it persists across calls; with reported
                // holding 1 and 2, a list [2, 3] emits [3] and adds 3, and a later [1, 2] emits
                // nothing; a null list does nothing.
                val reported = viewModel.reportedChapterIds
                (value as List<Int>?)?.let {
                    // Only chapter ids that were not reported before are passed on
                    val fresh = it.filter { id -> !reported.contains(id) }
                    if (fresh.isNotEmpty()) {
                        reported.addAll(fresh)
                        viewModel.newChapterIdsSubject.onNext(fresh)
                    }
                }
                Unit
            }
            9 -> {
                (value as RecentCollect).apply {
                    viewModel.recentCollectSubject.onNext(this)
                }
                Unit
            }
            10 -> {
                // A null value throws NullPointerException here, before the flag or the database
                // is touched.
                val autoSubscribe = (value as Boolean?)!!
                viewModel.isAutoBuyEnabled = autoSubscribe
                val repository = viewModel.bookRepository
                val bookId = viewModel.bookId
                val userId = repository.dataSources.currentUserId()
                val dao = repository.dataSources.local.database.libraryDao()
                // Acts as an upsert: the existing library row for this user and book is updated,
                // otherwise a new entity is inserted; the DAO calls run on whichever thread
                // invokes this handler.
                if (dao.get(userId, bookId) != null) {
                    dao.updateAutoSubscribe(userId, bookId, autoSubscribe)
                } else {
                    dao.insert(
                        BookLibraryEntity(bookId = bookId, autoSubscribe = autoSubscribe, uid = userId)
                    )
                }
                Unit
            }
            11 -> {
                val error = value as Throwable?
                val code = kotlin.reflect.ErrorAndPagerHelpers.resolveError(error!!).code
                val desc = kotlin.reflect.ErrorAndPagerHelpers.resolveError(error).desc
                viewModel.errorSubject.onNext(ErrorState(code, desc))
                Unit
            }
            12 -> {
                (value as CommentPage<*>).apply {
                    // Only the page's total is published; the comments themselves are not passed
                    // on.
                    viewModel.totalResult.onNext(ComponentResource(SuccessState.instance, total))
                }
                Unit
            }
            13 -> {
                (value as Long).apply { viewModel.timerFinished = true }
                Unit
            }
            14 -> {
                (value as BookExtension).run {
                    // With requested 0, chapterId 57 and chapterPosition 3 this calls
                    // requestChapter(57, autoSubscribe, 3, 0); with requested 12 it calls
                    // requestChapter(12, autoSubscribe, 0, 0); with requested 0 and chapterId 0
                    // the first argument becomes -1.
                    val requested = viewModel.requestedChapterId
                    val rewardTaskCount =
                        if (requested > 0 || chapterId <= 0) requested else chapterId
                    val rewardBookCoupon =
                        if (requested <= 0) chapterPosition else 0
                    viewModel.requestChapter(
                        if (rewardTaskCount == 0) -1 else rewardTaskCount,
                        autoSubscribe, rewardBookCoupon, 0
                    )
                }
            }
            15 -> {
                (value as Set<*>).apply {
                    // The set is forwarded unchanged.
                    viewModel.updateSubject.onNext(this)
                }
                Unit
            }
            16 -> {
                val error = value as Throwable?
                val code = kotlin.reflect.ErrorAndPagerHelpers.resolveError(error!!).code
                val desc = kotlin.reflect.ErrorAndPagerHelpers.resolveError(error).desc
                viewModel.errorSubject.onNext(ErrorState(code, desc))
                Unit
            }
            17 -> {
                (value as ChapterState).apply {
                    // Loading is hidden for every state. Ready and need-action states, and the
                    // cover a book not read on this device opens on, ask the cloud's reading log.
                    viewModel.showLoading(false)
                    if (this is ChapterReady) {
                        viewModel.syncReadLog(chapterId)
                    } else if (this is ChapterNeedAction || this is reader.chapter.ChapterCover) {
                        viewModel.syncReadLog(chapterId)
                    }
                }
                Unit
            }
            18 -> {
                // The VIP detail stream is subscribed here, and each item goes to vipInfoSubject
                // through a kind-25 handler; the disposable is kept in the view model's
                // disposables.
                val vipInfo = group.deny.fentalix.injection.RepositoryProvider.provideUserRepository().getUserVIPDetailInfo()
                val consumer = ConsumerWrapper(ReaderActionHandler(viewModel, 25), 28)
                val disposable = vipInfo.doOnNext(consumer).subscribe()
                viewModel.disposables.add(disposable)
                val action = io.reactivex.functions.Action { viewModel.bookRepository.addToHistory(viewModel.bookId) }
                // The history write is returned as a Completable on the background scheduler and
                // only runs once the caller subscribes.
                io.reactivex.Completable.fromAction(action).subscribeOn(AppSchedulers.background)
            }

            19 -> {
                (value as ChapterPurchaseInfo).apply {
                    // Purchased ids accumulate across calls; isVip can only set
                    // isFullBookPurchased to true here, while kind 22 sets it to true or false.
                    viewModel.purchasedChapterIds.addAll(chapterIds.toList())
                    if (isVip) {
                        viewModel.isFullBookPurchased = true
                    }
                    viewModel.purchaseChanged.onNext(Unit)
                }
                Unit
            }
            20 -> {
                (value as ChapterDownloadList).apply {
                    // Discounts [1.0, 0.8, 0.9] give 0.8, and the first item priced at 0.8
                    // supplies the tip text; an empty list, or one where every item is at 1.0,
                    // leaves downloadTipContent unchanged.
                    var lowestDiscount = 1.0F
                    for (item in data as List<ChapterDownloadItem>) {
                        lowestDiscount = Math.min(lowestDiscount, item.discount)
                    }
                    if (lowestDiscount != 1.0F) {
                        (data as List<ChapterDownloadItem>).firstOrNull { it.discount == lowestDiscount }
                            ?.let {
                                it.discountRelief.let { text ->
                                    viewModel.downloadTipContent = text
                                }
                            }
                    }
                }
                Unit
            }
            21 -> {
                (value as Throwable).apply {
                    val code = androidx.room.util.SharedHelpers.errorCode(this, this)
                    val desc = androidx.room.util.SharedHelpers.errorDescription("desc", this)
                    // Batch failures are published as an ErrorState resource on batchResult.
                    viewModel.batchResult.onNext(ComponentResource<Any>(ErrorState(code, desc)))
                }
                Unit
            }
            22 -> {
                (value as ChapterPurchaseInfo).apply {
                    viewModel.purchasedChapterIds.addAll(chapterIds.toList())
                    viewModel.purchaseChanged.onNext(Unit)
                    // Unlike kind 19, this also sets purchaseStatus and overwrites
                    // isFullBookPurchased with isVip in both directions.
                    viewModel.purchaseStatus = if (isVip) 1 else 0
                    viewModel.isFullBookPurchased = isVip
                }
                Unit
            }
            23 -> {
                (value as ReadLog).apply {
                    viewModel.readerEventSubject.onNext(this)
                }
                Unit
            }
            24 -> {
                (value as List<*>?)!!.apply {
                    // A null list throws; otherwise the same emptiness test drives both the
                    // subject and hasBookmarks.
                    viewModel.libraryStateSubject.onNext(isNotEmpty())
                    viewModel.hasBookmarks = isNotEmpty()
                }
                Unit
            }
            25 -> {
                (value as VipInfo).apply {
                    viewModel.vipInfoSubject.onNext(this)
                }
                Unit
            }
            26 -> {
                // Fills in missing neighbour ids for cached chapter states; with ids [5, 6, 7] and
                // a cached state for 6 whose neighbours are null, its pre becomes 5 and its next
                // becomes 7, and neighbours already set are kept.
                val list = value as List<Chapter>
                val size = list.size
                val cache = viewModel.chapterCache
                // Fill in the previous and next chapter ids of cached chapters from the loaded list
                val ids = list.mapIndexed { index, chapter ->
                    if (index == 0) {
                        // The entry under key 0 takes the second chapter's id as its next id, and
                        // it becomes the current chapter while the current chapter's id is still
                        // 0.
                        val first = cache.get(0) as ChapterState?
                        if (first != null) {
                            if (first.nextChapterId == null && 1 < size) {
                                first.nextChapterId = list[1].id
                            }
                            cache.put(0, first)
                            if (viewModel.mCurrentChapter.chapterId == 0) {
                                viewModel.mCurrentChapter = first
                            }
                        }
                    }
                    val id = chapter.id
                    val state = cache.get(id) as ChapterState?
                    if (state != null) {
                        if (state.nextChapterId == null && index < size - 1) {
                            state.nextChapterId = list[index + 1].id
                        }
                        if (state.preChapterId == null && index > 0) {
                            state.preChapterId = list[index - 1].id
                        }
                        cache.put(id, state)
                        // Each updated state is written back to the cache and replaces
                        // mCurrentChapter when the ids match, so the reader holds the linked copy.
                        if (viewModel.mCurrentChapter.chapterId == state.chapterId) {
                            viewModel.mCurrentChapter = state
                        }
                    }
                    id
                }
                // Every id in the list is recorded, cached or not, and the wrapped list is what
                // kind 2's stream emits.
                viewModel.loadedChapterIds.addAll(ids)
                ComponentResource(SuccessState.instance, list)
            }
            27 -> {
                // The map is replaced only when the page has data, so an empty page keeps the
                // earlier entries; entries are keyed by chapterId, so a later entry with the same
                // id overwrites an earlier one.
                val entries = viewModel.pageEntries
                (value as Pagination).apply {
                    if (data.isNotEmpty()) {
                        entries.clear()
                        for (entry in data as List<ReserveChapter>) {
                            entries[entry.chapterId] = entry
                        }
                    }
                }
                Unit
            }
            28 -> {
                (value as BookAndExtension).apply {
                    // Only sets the loaded flag; the book itself is not stored.
                    viewModel.bookLoaded = true
                }
                Unit
            }
            else -> {
                (value as BookAndExtension).run {
                    // The auto-buy flag and the update state come from the book's extension and
                    // book parts before the whole pair is published.
                    viewModel.isAutoBuyEnabled = extension.autoSubscribe
                    viewModel.isUpdated = book.bookUpdateState
                    viewModel.bookSubject.onNext(this)
                }
                Unit
            }
        }
    }
}
