package app.brirevel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import app.resource.ComponentResource
import app.resource.NoMoreDataResource
import resource.LoadingState
import resource.SuccessState

/**
 * The fragment observes the three subjects, and every loadPage result is sent to all of them.
 * The state subject replays what came before the fragment subscribed (init starts the first loads).
 */
class TagBookViewModel(
    val repository: com.elritix.data.search.SearchDataRepository,
    val tag: String,
    val extra: String?,
) : ViewModel() {

    val disposables = CompositeDisposable()
    private val stateSubject = ReplaySubject.create<Any>()
    private val refreshSubject = PublishSubject.create<Any>()
    private val loadMoreSubject = PublishSubject.create<Any>()
    var page = 0
    var selectedFilter: Pair<*, *>? = null
    var sortFilter: Pair<*, *>? = null
    fun getStateSubject(): ReplaySubject<Any> {
        return stateSubject
    }

    fun getRefreshSubject(): PublishSubject<Any> {
        return refreshSubject
    }

    fun getLoadMoreSubject(): PublishSubject<Any> {
        return loadMoreSubject
    }



    /**
     * loadPage runs first, so the loading state is emitted before anything else. Both requests
     * then push to stateSubject in whatever order they complete.
     */
    init {
        loadPage()

        val single = repository.l(page, tag, null, extra)
            .map<Any> { filters -> ComponentResource(SuccessState.instance, filters) }
            .onErrorReturn(ResponseMapper(0)::apply)
            .doOnSuccess {
                stateSubject.onNext(it)
            }
            .subscribe()

        disposables.add(single)


    }

    override fun onCleared() {
        disposables.clear()
    }

    fun loadPage() {
        // The loading state is shown only for page 0.
        if (page == 0) {
            stateSubject.onNext(ComponentResource<Any>(LoadingState.instance))
        }
        // Each filter pair's first value must be an Int or null. Any other type throws while the
        // arguments are built, before onErrorReturn is attached.
        disposables.add(
            repository.k(
                    "",
                    page,
                    null,
                    extra,
                    tag,
                    selectedFilter?.first as Int?,
                    sortFilter?.first as Int?
                )


                .map<Any> { page ->
                    // A negative next offset means there is no further page.
                    val next = page.next
                    if (next != null && next < 0) ComponentResource<Any>(NoMoreDataResource) else ComponentResource(SuccessState.instance, page)
                }
                .onErrorReturn(ResponseMapper(1)::apply)
                // Handed on from the main thread: init's first page would otherwise reach the load-more subject, which
                // keeps nothing, before onViewCreated has subscribed to it, and the list would stay empty.
                .observeOn(scheduler.UiSchedulers.mainThread())
                .doOnSuccess {
                    loadMoreSubject.onNext(it)
                    stateSubject.onNext(it)
                    refreshSubject.onNext(it)
                }
                .subscribe()


        )

    }


}
