package com.fentalix.app.ui.ranking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.model.Book2
import app.model.RankingBookList
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import app.resource.ErrorResource
import com.elritix.data.ChapterDataRepository
import com.elritix.data.ModelMapper
import com.elritix.data.SocialRepository
import com.elritix.domain.model.RankingTab
import resource.EmptyState
import resource.LoadingState
import resource.Resource
import resource.ResourceStatus
import resource.SuccessState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The ranking tabs and one ranking's books. With [rankGroupId] 0 (the ranking screen)
 * rankingSubject carries the tabs; a page of one ranking group (rankGroupId of its tab) gets that
 * tab's rankings instead. errorSubject carries the pages of books that getRankings loads.
 */
class RankingViewModel(repository: SocialRepository, val rankGroupId: Int = 0) : ViewModel() {
    val repository: SocialRepository = repository
    val items = ArrayList<Any>()
    var page = 1
    val disposables = CompositeDisposable()
    val tabStateSubject = BehaviorSubject.create<Resource<List<RankingTab>>>()
    val listStateSubject = PublishSubject.create<Resource<List<Book2>>>()
    val rankingSubject = BehaviorSubject.create<ComponentResource<*>>()
    val errorSubject = PublishSubject.create<ComponentResource<*>>()

    /**
     * Tabs are requested once per ViewModel. A recreated fragment gets the last state replayed
     * from tabStateSubject.
     */
    init {
        requestRankingTabList()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /** Loads the tabs again (the retry of a failed load). */
    fun loadRankings() = requestRankingTabList()

    fun requestRankingTabList() {
        // Emitted before the request starts, with no data.
        tabStateSubject.onNext(Resource(ResourceStatus.Loading2, null))
        rankingSubject.onNext(ComponentResource<Any>(LoadingState.instance))
        val subscribe = ChapterDataRepository(repository.store).getRankingTabList(null).map<Resource<List<RankingTab>>> { tabList ->
            if (tabList.tabs.isEmpty()) {
                Resource(ResourceStatus.Loading, null)
            } else {
                Resource(ResourceStatus.Success, tabList.tabs)
            }
        }.onErrorReturn { throwable ->
            Resource(
                ResourceStatus.Error(
                    androidx.room.util.SharedHelpers.errorCode(throwable, throwable),
                    androidx.core.os.RequestErrorHelpers.errorDescription(throwable, "desc")
                ),
                null
            )
        }
            .doOnNext { onNext ->
                tabStateSubject.onNext(onNext)
                RankingResultMapper(this, 2).invoke(toRankingState(onNext))
            }
            .subscribe()
        disposables.add(subscribe)
    }

    /** The tab state as rankingSubject carries it: the tabs, or the rankings of this page's group. */
    private fun toRankingState(tabs: Resource<List<RankingTab>>): ComponentResource<*> {
        val list: List<Any>? = if (rankGroupId == 0) tabs.data else tabs.data?.firstOrNull { it.rankGroupId == rankGroupId }?.rankingSelectList
        val status = tabs.status
        return when {
            status is ResourceStatus.Error -> ComponentResource<Any>(ErrorResource(status.code, status.message))
            list.isNullOrEmpty() -> ComponentResource<Any>(EmptyState.instance)
            else -> ComponentResource(SuccessState.instance, list)
        }
    }

    /**
     * Loads one page of the ranking's books (15 a page). Page 1 starts the list over; a failed page
     * steps the page back so that it is asked for again.
     */
    fun getRankings(rankId: Int, page: Int) {
        this.page = page
        if (page == 1) {
            items.clear()
            errorSubject.onNext(ComponentResource<Any>(LoadingState.instance))
        }
        val store = repository.store
        val request = store.network.api.getRankingBooksV2(rankId.toString(), store.preferences.getSection(), 15, page)
            .map { ModelMapper(17).invoke(it) as RankingBookList }
            .map(RankingActionWrapper(RankingResultMapper(this, 0), 2))
            .onErrorReturn { RankingActionWrapper(this, 3).apply(it) }
            .doOnSuccess(RankingActionWrapper(RankingResultMapper(this, 1), 1))
            .subscribe()
        disposables.add(request)
    }

    class ViewModelFactory(val rankGroupId: Int = 0) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only RankingViewModel is supported. Any other class throws.
            if (modelClass.isAssignableFrom(RankingViewModel::class.java)) {
                return RankingViewModel(SocialRepository(ServiceLocator.store, 3), rankGroupId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
