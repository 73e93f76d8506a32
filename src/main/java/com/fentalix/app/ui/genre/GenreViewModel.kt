/*
 * Loads the genre list from the repository and publishes each result as a Resource on a
 * BehaviorSubject, so a subscriber that arrives later gets the latest value. The first request
 * starts in init, and every request's subscription is added to disposables, which are cleared in
 * onCleared. Only Success and Error resources are pushed from here.
 */
package com.fentalix.app.ui.genre

import androidx.core.os.RequestErrorHelpers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.RecommendDataRepository
import domain.RecommendRepository
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import app.model.GenreGroupList
import resource.Resource
import resource.ResourceStatus

class GenreViewModel(repository: RecommendDataRepository) : ViewModel() {

    private val repository: RecommendRepository = repository

    private val disposables = CompositeDisposable()

    val genreListSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<GenreGroupList>>()

    init {
        requestGenreList()
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Each call starts an independent request without cancelling earlier ones, so the results
     * reach the subject in the order they complete.
     */
    fun requestGenreList() {
        repository.getGenreList(null)
            .map { Resource(ResourceStatus.Success, it) }
            .onErrorReturn {
                val code = androidx.room.util.SharedHelpers.errorCode(it, it)
                val desc = RequestErrorHelpers.errorDescription(it, "desc")
                Resource(ResourceStatus.Error(code, desc), null)
            }
            .doOnNext { genreListSubject.onNext(it) }
            .subscribe()
            .also(disposables::add)
    }

    /**
     * The factory builds only GenreViewModel and throws for any other class.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (modelClass.isAssignableFrom(GenreViewModel::class.java)) {
                GenreViewModel(RepositoryProvider.provideRecommendRepository()) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
    }
}
