/*
 * Holds the state of a sectioned store page: the StoreRecommend sections, caches of ranking and
 * keyword results, and Rx subjects that the screen observes. init starts the first load.
 * loadItems, refreshRank and openAppLink each build an Rx chain whose steps are CallbackAdapter,
 * ItemUpdateFunction and other wrappers holding this view model, and each adds its subscription to
 * disposables. Banners, when any come back, are placed in front of the sections.
 */
package app.quasalix

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.fentalix.app.ui.feedback.submit.FeedbackTaskRunnable
import com.elritix.data.ContentRepository
import com.elritix.data.DispatchLambda
import com.elritix.data.LambdaAdapter
import com.elritix.data.ModelMapper
import com.elritix.data.SocialRepository
import com.elritix.data.StoreRecommendLoader
import com.elritix.domain.model.State
import com.fentalix.app.ConsumerAdapter
import io.reactivex.BackpressureStrategy
import app.mapping.ResultMapper
import app.model.Book
import app.model.StoreRecommend
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import resource.LoadingState
import resource.SuccessState
import java.util.ArrayList
import java.util.LinkedHashMap

class SectionViewModel(
    val repository: ContentRepository,
    val pageSize: Int,
    val recyclerPool: com.elritix.data.search.SearchDataRepository
) : ViewModel() {
    /**
     * onCleared calls clear, which disposes the held subscriptions but leaves this container
     * usable after reset.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()
    val bookDataSource = SocialRepository(ServiceLocator.store, 3)
    val bookmarkStore = ServiceLocator.provideBookmarkStore()
    val filterType = bookmarkStore.getPersonalizedFilterState()
    val sortType = bookmarkStore.getPersonalizedFilterSort()
    var currentPage = 0
    var pageIndex = 0
    val items = ArrayList<StoreRecommend>()
    var currentRankId: Int = 0
    /**
     * Ranking books keyed by rank id; ItemUpdateFunction kind 2 fills it and refreshRank reads it.
     */
    val rankCache = LinkedHashMap<Int, List<Book>>()
    /**
     * The BehaviorSubjects replay their latest value to new observers, while the PublishSubjects
     * deliver only later events.
     */
    val rankSubject = io.reactivex.subjects.BehaviorSubject.create<ComponentResource<*>>()
    var hasMore = true
    val pageData = ArrayList<Any>()
    val updateSubject = io.reactivex.subjects.BehaviorSubject.create<ComponentResource<List<StoreRecommend>>>()
    val errorSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    val stateSubject = io.reactivex.subjects.PublishSubject.create<ComponentResource<*>>()
    /**
     * Keyword results keyed by the link's keyword query value, read by openAppLink.
     */
    val sectionCache = LinkedHashMap<String, List<Book>>()
    val keywordSubject = io.reactivex.subjects.PublishSubject.create<ComponentResource<List<Book>>>()
    var appLink: String = ""
    /**
     * Read once at construction, so later preference changes do not reach this instance.
     */
    val uiType =
        ServiceLocator.provideTaskRepository().coreStore.preferences.getInt(
            2,
            "home_guess_you_like_ui_type"
        )
    val loadSubject = io.reactivex.subjects.BehaviorSubject.create<ComponentResource<*>>()


    /**
     * init sits after every property, so disposables, items and the subjects already exist when
     * loadItems runs.
     */
    init {
        loadItems(isRefresh = false)
    }

    /**
     * Only the counters, appLink and subscriptions are reset; items and both caches keep their
     * contents.
     */
    override fun onCleared() {
        currentPage = 0
        appLink = ""
        currentRankId = 0
        disposables.clear()
    }

    fun reset() = onCleared()

    /**
     * Emits before replacing items, so an observer that reads items during onNext still sees the
     * old contents. An empty list is ignored entirely.
     */
    fun updateItems(list: ArrayList<StoreRecommend>) {
        if (list.isNotEmpty()) {
            updateSubject.onNext(ComponentResource(SuccessState.instance, list))
            items.clear()
            items.addAll(list)
        }
    }

    fun loadItems(isRefresh: Boolean) {
        val source = io.reactivex.Flowable.create(StoreRecommendLoader(repository, isRefresh, pageSize), BackpressureStrategy.BUFFER)
            .subscribeOn(scheduler.SchedulerProvider.background)
        // combineLatest emits nothing until both sides have emitted, and it ends empty if either
        // side completes without a value. bannerSource maps errors and an empty stream to an empty
        // list, so missing banners do not hold back the sections.
        val mapped = io.reactivex.Flowable.combineLatest(source.map(LambdaAdapter(ModelMapper(28), 20)), bannerSource(isRefresh), io.reactivex.functions.BiFunction(::withBanners))
        val converted = mapped.map(CallbackAdapter(10, HomeStateMapper(this, 3)))
        // A failure anywhere above is replaced by one value from ResultMapper, and then the stream
        // completes.
        val resolved = converted.onErrorReturn(CallbackAdapter(11, ResultMapper(14)))
        val emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
        val emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val observed = resolved.doOnNext(ConsumerAdapter(HomeStateMapper(this, 4), 26))
        disposables.add(
            observed.doOnComplete(FeedbackTaskRunnable(this, 6)).subscribe()
        )
    }

    /**
     * Trace refreshRank(2, 7): on a cache miss, entry 2 becomes LOADING, kind 2 caches the fetched
     * list at rankCache[7], and kind 4 fills entry 2 with it. A later refreshRank(2, 7) uses the
     * cached list and returns without a request.
     */
    fun refreshRank(position: Int, rankId: Int) {
        this.currentRankId = rankId
        rankCache[rankId]?.let { snapshot ->
            updateItems(ArrayList<StoreRecommend>(items.size).apply {
                for ((index, element) in items.withIndex()) {
                    if (index == position) {
                        add(element.copy(books = snapshot, titles = ArrayList(element.titles).apply { }))
                    } else {
                        add(element)
                    }
                }
            })
            return
        }
        updateItems(ArrayList<StoreRecommend>(items.size).apply {
            for ((index, element) in items.withIndex()) {
                if (index == position) {
                    // State is set on the copy, so the entry held in the old list is unchanged.
                    add(element.copy(titles = ArrayList(element.titles).apply { }).apply {
                        state =
                            State.LOADING
                    })
                } else {
                    add(element)
                }
            }
        })
        // ItemUpdateFunction gets rankId here as the cache key, but position in the two handlers
        // below, where it picks the entry to change.
        val books = SocialRepository.getRankingBooks(bookDataSource, rankId.toString(), 12, 0, 10).map(CallbackAdapter(2, ItemUpdateFunction(this, rankId, 2)))
        val withError = books.doOnError(CallbackAdapter(3, ItemUpdateFunction(this, position, 3)))
        disposables.add(
            withError.doOnSuccess(CallbackAdapter(4, ItemUpdateFunction(this, position, 4))).subscribe()
        )
    }

    /**
     * A cached keyword is answered at once with SuccessState; otherwise LoadingState is sent
     * before the request starts.
     */
    fun openAppLink(appLink: String) {
        val uri = Uri.parse(appLink.trim())
        // Missing query parameters become empty strings, so a link without keyword or section
        // still runs.
        val keyword = uri.getQueryParameter("keyword") ?: ""
        val section = uri.getQueryParameter("section") ?: ""
        this.appLink = appLink

        val value = sectionCache[keyword]
        if (value != null) {
            keywordSubject.onNext(ComponentResource<List<Book>>(SuccessState.instance, value))
        } else {
            keywordSubject.onNext(ComponentResource(LoadingState.instance))
            val request = recyclerPool.k(
                    keyword, 0, null,
                    section, null, null, null
                ).map(CallbackAdapter(5, ResultMapper(13)))
            val fallback = request.onErrorReturn(TaggedCallback(8)::apply)
            disposables.add(
                fallback.doOnSuccess(CallbackAdapter(6, DispatchLambda(7, this, keyword))).subscribe()
            )
        }
    }

    /** The home page's banners (channel 0 of the section); none where they can't be had. */
    fun bannerSource(isRefresh: Boolean): io.reactivex.Flowable<List<app.model.Banner>> =
        group.deny.fentalix.injection.RepositoryProvider.provideStoreRepository().getStoreBanner(null, 0, isRefresh)
            .onErrorReturnItem(emptyList()).defaultIfEmpty(emptyList())

    /** The banners lead the page as a section of their own (HomeController shows a section with banners as a banner). */
    @Suppress("UNCHECKED_CAST")
    fun withBanners(sections: Any, banners: List<app.model.Banner>): Any = if (banners.isEmpty()) sections else
        listOf(StoreRecommend(0, "", "", 0, 0, "", "", 0L, 0L, "", "", emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), banners)) + sections as List<StoreRecommend>
}
