/*
 * Loads the reading preference list from the preference repository and publishes each step as a
 * Resource on a PublishSubject. Loading is sent first, then Empty for an empty list, Success with
 * the items, or Error with a code and description. The first load starts in init, and later loads
 * come from explicit calls. Every request's subscription goes into one CompositeDisposable, which
 * is disposed when the view model is cleared.
 */
package com.fentalix.app.ui.reading_preference

import androidx.core.os.RequestErrorHelpers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.preference.PreferenceDataRepository
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import model.ReadingPreference
import resource.Resource
import resource.ResourceStatus

class ReadingPreferenceViewModel(private val preferenceRepository: PreferenceDataRepository) :
    ViewModel() {
    private val disposables = CompositeDisposable()
    private val userRepository = RepositoryProvider.provideUserRepository()
    /**
     * Public so the fragment can subscribe; states are pushed only from loadReadingPreferences.
     */
    val readingPrefersSubject = PublishSubject.create<Resource<List<ReadingPreference>>>()

    init {
        loadReadingPreferences()
    }

    fun loadReadingPreferences() {
        readingPrefersSubject.onNext(Resource(ResourceStatus.Loading, null))
        // The user repository's cacheVersion goes with each request; results are published from
        // doOnSuccess and doOnError.
        val disposable = preferenceRepository.getReadingPreferences(userRepository.cacheVersion).doOnSuccess {
            if (it.items.isEmpty()) {
                readingPrefersSubject.onNext(Resource(ResourceStatus.Empty, null))
            } else {
                readingPrefersSubject.onNext(Resource(ResourceStatus.Success, it.items))
            }
        }.doOnError {
            readingPrefersSubject.onNext(
                Resource(
                    ResourceStatus.Error(
                        RequestErrorHelpers.requireErrorCode(it, "it", it),
                        RequestErrorHelpers.errorDescription(it, "desc")
                    ),
                    null
                )
            )
        }.subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Builds the view model with the repository from RepositoryProvider. The check rejects any
     * requested class that ReadingPreferenceViewModel can't be assigned to, so the unchecked cast
     * always returns a compatible type.
     */
    class ReadingPreferenceViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(ReadingPreferenceViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            @Suppress("UNCHECKED_CAST")
            return ReadingPreferenceViewModel(RepositoryProvider.providePreferenceRepository()) as T
        }
    }
}
