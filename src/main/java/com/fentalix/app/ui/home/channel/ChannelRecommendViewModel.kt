/*
 * Loads one channel's recommendation page when the view model is created and pushes it, wrapped as
 * a success or error resource, to a subject that observers read; the factory supplies the store
 * repository.
 */
package com.fentalix.app.ui.home.channel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.StoreDataRepository
import group.deny.fentalix.injection.RepositoryProvider
import resource.Resource
import resource.ResourceStatus
import io.reactivex.subjects.PublishSubject
import app.model.Book
import model.RecommendPage
import repository.ChannelRepository
import java.lang.IllegalArgumentException

class ChannelRecommendViewModel(private val channelId: String, repository: StoreDataRepository) : ViewModel() {

    private val repository: ChannelRepository = repository
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Keeps the latest page, so a view that subscribes after loading has finished still receives
     * it.
     */
    val resultSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<RecommendPage>>()
    val moreRecommendsSubject = PublishSubject.create<Resource<List<Book>>>()

    init {
        requestChannelRecommend()
    }

    override fun onCleared() {
        // Disposes a pending request so it stops emitting after the view model is gone.
        disposables.clear()
    }

    fun requestChannelRecommend() {
        // Errors become an Error resource with null data, so the chain never fails and the result
        // subject is never terminated.
        val subscribe = repository.getChannelRecommend(channelId, null)
            .map { Resource(ResourceStatus.Success, it) }
            .onErrorReturn { Resource(ResourceStatus.Error, null) }
            .doOnSuccess { resultSubject.onNext(it) }
            .subscribe()
        disposables.add(subscribe)
    }

    class Factory(private val channelId: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ChannelRecommendViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ChannelRecommendViewModel(
                    channelId,
                    repository = RepositoryProvider.provideStoreRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
