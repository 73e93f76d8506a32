/*
 * Loads one recommendation's full book list from RecommendDataRepository and publishes each
 * outcome as a Resource on a BehaviorSubject. Loading starts in init, so the first request is
 * already running when the fragment subscribes. Each later call replaces the subject's value with
 * the newer result. Factory passes the id from the fragment into the constructor.
 */
package com.fentalix.app.ui.home.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.RecommendDataRepository
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import model.Recommend3
import resource.Resource
import resource.ResourceStatus

class HomeMoreViewModel(
    private val repository: RecommendDataRepository,
    private val id: String
) : ViewModel() {
    /**
     * Holds only the most recent Resource and replays it to each new subscriber.
     */
    val listSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<Recommend3>>()
    private val disposables = CompositeDisposable()

    init {
        requestMoreList()
    }

    override fun onCleared() {
        disposables.clear()
    }

    // Failures are turned into error resources, so the subject only ever receives results.
    fun requestMoreList() {
        // Each call adds its own subscription, so when two requests overlap, the one that finishes
        // last sets the value.
        val subscribe = repository
            .getMoreList(id, null)
            .map<Resource<Recommend3>> { Resource(ResourceStatus.Success, it) }
            .onErrorReturn { Resource(ResourceStatus.Error(it), null) }
            .doOnSuccess { listSubject.onNext(it) }
            .subscribe()
        disposables.add(subscribe)
    }

    class Factory(private val moreId: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Asking for any other class throws.
            if (modelClass.isAssignableFrom(HomeMoreViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return HomeMoreViewModel(
                    RepositoryProvider.provideRecommendRepository(),
                    moreId
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
