/*
 * Holds search state and publishes it through subjects that the screen observes. Its first two
 * pipelines are built during construction: recommend hints flow through `SearchEventHandler` type
 * 4 into `hintSubject`, and values on `keywordSubject` are filtered and debounced before type 2
 * starts a book-name search. `search` runs the filtered request, publishing a loading state first
 * and the result later through handler type 0. Each of those searches keeps its subscription so
 * the next call can cancel it. `onCleared` clears the `disposables` composite.
 */
package app.search

import app.resource.ComponentResource
import androidx.lifecycle.ViewModel
import com.elritix.data.CoreDataRepository
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantReadWriteLock
import resource.LoadingState
import com.fentalix.app.CallbackBridge
import app.model.Recommend
import com.google.firebase.sessions.ErrorResourceFallback
import app.data.ModelTransforms
import scheduler.SchedulerProvider

class SearchViewModel(
    val repository: com.elritix.data.search.SearchDataRepository,
    coreRepository: CoreDataRepository,
) : ViewModel() {
    /**
     * Written from the page's `next` by handler types 0 and 3, and reset to 0 at the start of
     * `search`.
     */
    var total = 0
    /**
     * Only `second` of `filter` and only `first` of `minFilter` and `maxFilter` are read by
     * `search`; null leaves that argument null.
     */
    var filter: Pair<Int, String?>? = null
    var minFilter: Pair<Int, String?>? = null
    var maxFilter: Pair<Int, String?>? = null

    /**
     * The pending keyword search, so that the next keyword can remove it from `disposables`.
     */
    var searchObserver: ConsumerSingleObserver<*>? = null
    /**
     * The pending `search` request, removed from `disposables` when a new one starts.
     */
    private var searchRequest: io.reactivex.disposables.Disposable? = null
    val disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        val lock = ReentrantReadWriteLock()
        lock.readLock()
        lock.writeLock()
        AtomicReference<Any>()
        AtomicReference<Any>()
        AtomicReference<Any>()
    }

    val loadingSubject = io.reactivex.subjects.PublishSubject.create<ComponentResource<*>>()
    val stateSubject = io.reactivex.subjects.PublishSubject.create<ComponentResource<*>>()
    val pageStateSubject = io.reactivex.subjects.PublishSubject.create<ComponentResource<*>>()
    val resultSubject = io.reactivex.subjects.PublishSubject.create<ComponentResource<*>>()
    /**
     * Being a `BehaviorSubject`, it replays the latest hint to a new observer, unlike the other
     * subjects, which only deliver later events.
     */
    val hintSubject = io.reactivex.subjects.BehaviorSubject.create<Recommend>()
    val keywordSubject = io.reactivex.subjects.PublishSubject.create<String>()
    var keyword = ""

    init {
        val hintSource = CoreDataRepository.observeRecommend(coreRepository, "search_hint", 4)
        val hintConsumer = CallbackBridge<Any?>(SearchEventHandler(this, 4), 21)
        val errorConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
        val completeAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        hintSource.doOnNext(hintConsumer).subscribe()

        // Typed keywords are debounced for a second before the book-name search runs.
        val keywords = keywordSubject.filter(CallbackBridge(ModelTransforms(5), 25))
        val unit = TimeUnit.MILLISECONDS
        val scheduler = SchedulerProvider.DEFAULT
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null")
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        // A keyword passes only after 1000 ms with no newer one. For example, "a", "ab" and "abc"
        // sent 300 ms apart let only "abc" through, one second after it arrives.
        val debounced = keywords.debounce(1000L, unit, scheduler)
        // Kind 0 makes the dispatcher call this handler's type 2, which starts the book-name
        // search.
        val keywordConsumer = SearchDispatcher(SearchEventHandler(this, 2), 0)
        disposables.add(
            debounced.doOnNext(keywordConsumer).subscribe(),
        )
    }

    override fun onCleared() {
        // `clear` disposes every tracked subscription but leaves the composite usable, unlike
        // `dispose`.
        disposables.clear()
    }

    fun search(keyword: String) {
        total = 0
        // LoadingState.instance is published before the request is subscribed, so observers see it first.
        loadingSubject.onNext(ComponentResource<Any>(LoadingState.instance))

        // `total` was just reset, so this argument is always 0 here; the comma-separated string is
        // passed unchanged.
        val request = repository.k(
            keyword,
            total,
            null,
            "1,2,7,9,11,13,17,21,25",
            filter?.second,
            minFilter?.first,
            maxFilter?.first,
        )
        val withResult = request.doOnSuccess(CallbackBridge(SearchCallbacks(this, keyword), 22))
        val mapped = withResult.map(CallbackBridge(ModelTransforms(6), 23))
        // Errors are replaced with a fallback resource, so the type-0 handler runs on failure too
        // and `subscribe()` gets no error.
        val recovered = mapped.onErrorReturn(ErrorResourceFallback(5))
        // Removing the previous request disposes it, so an older response cannot overwrite the
        // state published for this keyword.
        searchRequest?.let(disposables::remove)
        val disposable = recovered.doOnSuccess(CallbackBridge(SearchEventHandler(this, 0), 24)).subscribe()
        searchRequest = disposable
        disposables.add(disposable)
    }
}
