/*
 * Loads a channel's recommendation sections into items, publishes each new list through
 * listSubject and reports failures through errorSubject. Construction starts loadChannels at once.
 * loadPage then swaps ranking books into one section: it reuses pageCache when the page was
 * already fetched, and otherwise requests it with ChannelAction callbacks for the result and for
 * failure. handleAppLink reads keyword and section from a link and either serves a cached search
 * or starts a new one, emitting on linkStateSubject. Each subscription these three methods make
 * goes into disposables, which onCleared clears along with the paging fields.
 */
package app.channel

import com.fentalix.app.RxCallback
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.elritix.data.ContentRepository
import com.elritix.data.ExclusiveRecommendLoader
import com.elritix.data.LambdaAdapter
import com.elritix.data.ModelMapper3
import com.elritix.data.DispatchLambda
import com.elritix.data.SocialRepository
import com.elritix.domain.model.State
import io.reactivex.BackpressureStrategy
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState
import app.model.Book
import app.model.StoreRecommend
import app.provider3.ServiceLocator
import unlocked.ResultMapper
import app.mapping2.ModelMapper

class ChannelViewModel(
    val repository: ContentRepository,
    val channelId: String,
    val adapter: com.elritix.data.search.SearchDataRepository
) : ViewModel() {

    val disposables = io.reactivex.disposables.CompositeDisposable()
    val dataSource = SocialRepository(ServiceLocator.store, 3)
    /**
     * BehaviorSubject replays the latest list to a new subscriber. The PublishSubjects below
     * deliver only to subscribers present at emission.
     */
    val listSubject = io.reactivex.subjects.BehaviorSubject.create<ComponentResource<List<StoreRecommend>>>()
    val resultSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    val errorSubject = io.reactivex.subjects.PublishSubject.create<ComponentResource<ErrorResource>>()
    /**
     * handleAppLink reads this to answer a repeated keyword without a new search.
     */
    val searchCache = mutableMapOf<String, List<Book>>()
    val linkStateSubject = io.reactivex.subjects.PublishSubject.create<ComponentResource<List<Book>>>()

    var appLink: String = ""

    public override fun onCleared() {
        offset = 0
        appLink = ""
        currentPage = 0
        // clear, unlike dispose, leaves the composite reusable, so disposables added later are
        // still tracked.
        disposables.clear()
    }

    val items = mutableListOf<StoreRecommend>()

    var offset = 0
    var currentPage = 0
    /**
     * Maps a page index to its converted ranking books. ChannelAction kind 2 fills it, and only
     * with non-empty results.
     */
    val pageCache = mutableMapOf<Int, List<Book>>()

    /**
     * Kotlin runs initializers in declaration order, so every property above already exists when
     * loadChannels starts.
     */
    init {
        loadChannels(false)
    }

    fun updateItems(newItems: List<StoreRecommend>) {
        // An empty list is dropped: nothing is emitted and items keeps its contents. The emit
        // comes before items is replaced, so a subscriber that reads items synchronously during
        // onNext still sees the previous list.
        if (newItems.isNotEmpty()) {
            listSubject.onNext(ComponentResource(SuccessState.instance, newItems))
            items.clear()
            items.addAll(newItems)
        }
    }

    fun loadChannels(isRefresh: Boolean) {
        // BUFFER keeps every emission until downstream takes it, and the upstream work runs on the
        // io scheduler.
        val source = io.reactivex.Flowable.create(ExclusiveRecommendLoader(repository, channelId, isRefresh), BackpressureStrategy.BUFFER)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val mapped = source.map(LambdaAdapter(ModelMapper3(0), 22))
        val withState = mapped.map(CallbackDispatcher(BookListLoadFunction(this, 0), 9))
        // onErrorReturn turns a failure into one fallback value and then completes, so
        // subscribe(), which has no error handler, gets no error from the steps above.
        val withFallback = withState.onErrorReturn(CallbackDispatcher(ModelMapper(20), 15))
        val disposable = withFallback.doOnNext(CallbackDispatcher(BookListLoadFunction(this, 2), 16)).subscribe()

        disposables.add(disposable)
    }

    fun loadPage(positionStart: Int, currentPageIndex: Int) {
        this.currentPage = currentPageIndex

        // For example, loadPage(3, 7) looks up pageCache[7]. On a hit, section 3 gets those books
        // at once. On a miss, section 3 is set to LOADING and page "7" is requested.
        val pageData = pageCache[currentPageIndex]
        if (pageData != null) {
            val newItems = items.mapIndexed { i, s ->
                if (i == positionStart) {
                    s.copy(books = pageData, rankTitles = s.rankTitles.map { it })
                } else s
            }
            updateItems(newItems)
        } else {
            val newItems2 = items.mapIndexed { i, s ->
                if (i == positionStart) {
                    // copy comes first, so the LOADING state goes on a new object and the old
                    // instance in items stays unchanged.
                    s.copy(rankTitles = s.rankTitles.map { it }).apply { state = com.elritix.domain.model.State.LOADING }
                } else s
            }
            updateItems(newItems2)

            val rankBooks = SocialRepository.getRankingBooks(
                dataSource,
                currentPageIndex.toString(),
                12, 0, 10
            )
            // Kind 2 gets the page index, so results are cached under that index. The error and
            // success actions below get positionStart so they update the right section.
            val mapped = rankBooks.map(CallbackDispatcher(ChannelAction(this, currentPageIndex, 2), 10))
            val withError = mapped.doOnError(CallbackDispatcher(ChannelAction(this, positionStart, 3), 11))
            val disposable = withError.doOnSuccess(CallbackDispatcher(ChannelAction(this, positionStart, 4), 12)).subscribe()

            disposables.add(disposable)
        }
    }

    fun handleAppLink(appLink: String) {
        this.appLink = appLink

        // A missing query parameter gives an empty string through the elvis operators.
        val uri = Uri.parse(appLink.trim())
        val decodedKeyword = uri.getQueryParameter("keyword") ?: ""
        val section = uri.getQueryParameter("section") ?: ""

        // onNext returns Unit, which is non-null, so run executes only when the keyword has no
        // cached entry.
        searchCache[decodedKeyword]?.let {
            linkStateSubject.onNext(ComponentResource(SuccessState.instance, it))
        } ?: run {
            linkStateSubject.onNext(ComponentResource(LoadingState.instance))

            val search = adapter.k(decodedKeyword, 0, null, section, null, null, null)
            val mapped = search.map(CallbackDispatcher(ModelMapper(21), 17))
            // A failed search becomes a fallback value, so the doOnSuccess step below still runs.
            val withFallback = mapped.onErrorReturn(ResultMapper(3)::apply)
            val disposable = withFallback.doOnSuccess(CallbackDispatcher(DispatchLambda(25, this, decodedKeyword), 4)).subscribe()

            disposables.add(disposable)
        }
    }
}
