/*
 * Holds the main screen's state as Rx subjects and plain flags. The second init block starts three
 * subscriptions. Throttled countSubject events fetch the badge through MainEventHandler kind 2.
 * observeBookShelf feeds an Int from the book_shelf table into unreadSubject. The user stream
 * re-runs observeBookShelf when the user id changes. loadChannel fills channelsSubject, which
 * recordCurrentPage and homeTabPosition then read. Subscriptions live in disposables and
 * shelfDisposable, and onCleared clears both.
 */
package com.fentalix.app.ui.main

import androidx.lifecycle.ViewModel
import androidx.room.coroutines.createFlow
import kotlinx.coroutines.rx2.asObservable
import androidx.work.impl.model.v_2
import com.fentalix.app.ui.history.HistoryDispatcher
import com.elritix.data.ActivityDataSource
import com.elritix.data.AppConfigRepository
import com.elritix.data.ContentRepository
import com.elritix.data.CoreDataRepository
import com.elritix.data.database.AppDatabase
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import app.model.DiscoverChannel
import app.model.UserBadge
import app.provider3.ServiceLocator
import app.resource.ComponentResource

class MainViewModel(
    val appConfigRepository: AppConfigRepository,
    val activityDataSource: ActivityDataSource
) : ViewModel() {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this call runs
     * before the ServiceLocator lookups for contentRepository, coreRepository and userId.
     */
    init {
        ServiceLocator.ensureInitialized()
    }

    val contentRepository: ContentRepository = ServiceLocator.provideShelfRepository()
    val resourceSubject: BehaviorSubject<ComponentResource<*>> = BehaviorSubject.create()
    val disposables = CompositeDisposable()
    val badgeSubject: BehaviorSubject<UserBadge> = BehaviorSubject.create()
    val tabSubject: PublishSubject<Any?> = PublishSubject.create()
    val countSubject: PublishSubject<Unit?> = PublishSubject.create()
    val channelSubject: PublishSubject<Unit?> = PublishSubject.create()
    val stateFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    val bookShelfSubject: PublishSubject<Unit?> = PublishSubject.create()
    /**
     * hide() hands out the subject as a plain Observable, so callers cannot emit into it.
     */
    val shelfObservable = bookShelfSubject.hide()
    val tabObservable = tabSubject.hide()
    val channelsSubject: BehaviorSubject<List<DiscoverChannel>> = BehaviorSubject.create()
    val tabNames: Array<String> = arrayOf("bookshelf", "discover", "ranking", "user")
    val unreadSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    /** The library tab hides the bottom bar while it edits the shelf. */
    val bottomBarVisible: PublishSubject<Boolean> = PublishSubject.create()
    val scrollerSeekOffset: PublishSubject<Boolean> = PublishSubject.create()
    var showEditMenu: Boolean = false
    var position: Int = 0
    var restored: Boolean = false
    val coreRepository: CoreDataRepository = ServiceLocator.provideChapterStore()
    /**
     * Starts from ServiceLocator and is then updated by MainEventHandler kind 0 when the user
     * changes.
     */
    var userId: Int = ServiceLocator.getUserId()
    val shelfDisposable = CompositeDisposable()
    var noticeShown: Boolean = false
    /** Set by a ranking deep link; the ranking tab then opens the tab holding selectedRankId. */
    var needSelectRanking: Boolean = false
    var selectedRankId: Int = 0
    var tipShown: Boolean = false

    /**
     * Placed after the properties above, so every subject and userId already exists when these
     * subscriptions start.
     */
    init {
        val unit = TimeUnit.SECONDS
        val scheduler = io.reactivex.schedulers.Schedulers.computation()
        // At most one badge refresh a second; further requests within it are dropped.
        val throttled = countSubject.throttleFirst(1L, unit, scheduler)
        disposables.add(
            @Suppress("UNCHECKED_CAST")
            throttled.flatMapCompletable(HistoryDispatcher(11, MainEventHandler(this, 2)) as io.reactivex.functions.Function<Unit?, io.reactivex.CompletableSource>).subscribe()
        )
        // Runs once with the startup userId. Later runs happen only through the user stream, when
        // the id changes.
        observeBookShelf()
        val userFlowable = activityDataSource.observeUser()
        disposables.add(
            userFlowable.doOnNext(HistoryDispatcher(13, MainEventHandler(this, 0))).subscribe()
        )
        // Resets this preference to false each time a MainViewModel is created.
        appConfigRepository.coreStore.preferences.putBoolean(
            "home_personalized_edit_tip",
            false
        )
    }

    override fun onCleared() {
        disposables.clear()
        shelfDisposable.clear()
    }

    /**
     * Reads userId at call time. LATEST keeps only the newest value when the downstream lags, and
     * each value goes to unreadSubject through kind 4.
     */
    fun observeBookShelf() {
        val id = userId
        val roomDatabase = coreRepository.coreStore.local.database.bookShelfDao().database
        val shelfFlow = createFlow(roomDatabase, false, arrayOf("book_shelf"), v_2(id, 14))
        val countFlow = androidx.work.impl.constraints.FilterNotNullFlow(shelfFlow, 3)
        val countObservable = countFlow.asObservable(roomDatabase.getQueryContext())
        val countFlowable = countObservable
            .toFlowable(BackpressureStrategy.LATEST)
        val disposable =
            countFlowable.doOnNext(HistoryDispatcher(14, MainEventHandler(this, 4))).subscribe()
        // Clearing first disposes the previous user's query, so only one shelf subscription is
        // live at a time. The disposables container is left untouched.
        shelfDisposable.clear()
        shelfDisposable.add(disposable)
    }

    /** Loads the discover channels: the list, or "home" alone on an error, goes to channelsSubject. */
    fun loadChannel() {
        // Each call adds a new subscription. Success goes to the else branch (kind 6) and errors
        // go to kind 1.
        disposables.add(
            group.deny.fentalix.injection.RepositoryProvider.provideStoreRepository().getChannelList(false)
                .subscribe({ MainEventHandler(this, 6).invoke(it) }, { MainEventHandler(this, 1).invoke(it) })
        )
    }

    /** When the notification tip was last closed, as NoticeTipsDialogFragment stores it. */
    fun getLastNoticeTime(): Long = appConfigRepository.coreStore.preferences.getLong("show_push_notice")

    /** Keeps the channel shown at [index] as "ab_test_position", which homeTabPosition reads back. */
    fun recordCurrentPage(index: Int) {
        // If channels have not loaded yet or index is out of range, nothing is stored.
        channelsSubject.value?.getOrNull(index)?.let { appConfigRepository.coreStore.preferences.putString("ab_test_position", it.channelId) }
    }

    fun observeChannels() = androidx.room.util.SharedHelpers.hideObservable(channelSubject, channelSubject)

    /**
     * Nothing stored falls back to "home". With channels [home, a, b], a stored "a" gives 1. A
     * stored id missing from the list also gives 1, and no channel list yet gives 0.
     */
    val homeTabPosition: Int
        get() {
            return appConfigRepository.coreStore.preferences.getString("ab_test_position", "home")
                .let { id -> channelsSubject.value?.indexOfFirst { id == it.channelId } }
                .let { if (it == null) 0 else if (it < 0) 1 else it }
        }

    /** Set when the language changes, so that the next home load refreshes. */
    var forceRefresh: Boolean = false
}
