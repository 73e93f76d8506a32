package com.fentalix.app.ui.ranking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.ChapterDataRepository
import com.elritix.domain.model.RankingTab
import group.deny.fentalix.injection.RepositoryProvider
import resource.Resource
import resource.ResourceStatus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import mc.RankingBook
import pc.RankingRepository

class RankingViewModel(repository: ChapterDataRepository) : ViewModel() {
    val repository: RankingRepository = repository
    val items = ArrayList<RankingBook>()
    var page = 1
    val disposables = CompositeDisposable()
    val tabStateSubject = BehaviorSubject.create<Resource<List<RankingTab>>>()
    val listStateSubject = PublishSubject.create<Resource<List<RankingBook>>>()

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

    fun requestRankingTabList() {
        // Emitted before the request starts, with no data.
        tabStateSubject.onNext(Resource(ResourceStatus.Loading2, null))
        val subscribe = repository.getRankingTabList(null).map<Resource<List<RankingTab>>> { tabList ->
            if (tabList.tabs.isEmpty()) {
                Resource(ResourceStatus.Loading, null)
            } else {
                Resource(ResourceStatus.Success, tabList.tabs)
            }
        }.onErrorReturn { throwable ->
            Resource(
                ResourceStatus.Error(
                    androidx.core.splashscreen.b_2.c(throwable, "it", throwable),
                    androidx.core.os.j_2.h(throwable, "desc")
                ),
                null
            )
        }
            .doOnNext { onNext ->
                tabStateSubject.onNext(onNext)
            }
            .subscribe()
        disposables.add(subscribe)
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only RankingViewModel is supported. Any other class throws.
            if (modelClass.isAssignableFrom(RankingViewModel::class.java)) {
                return RankingViewModel(RepositoryProvider.provideChapterRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
