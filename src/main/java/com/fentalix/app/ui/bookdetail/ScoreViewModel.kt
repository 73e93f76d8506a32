/*
 * Holds a book's score state for a screen. searchScore and submit call the repository and turn
 * each outcome into a Resource pushed on one of two subjects, which the screen reads through
 * observeResults and observeSubmitResults. Neither method returns anything, so results arrive only
 * through those streams. Every request subscription goes into one CompositeDisposable, which
 * onCleared empties when the view model ends.
 */
package com.fentalix.app.ui.bookdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.BookDataRepository
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.model.UserScoreInfo as BookScore
import repository.BookRepository
import resource.Resource
import resource.ResourceStatus

class ScoreViewModel(
    repository: BookDataRepository
) : ViewModel() {
    private val repository: BookRepository = repository
    /**
     * A PublishSubject replays nothing, so a screen that subscribes after a request finishes
     * misses that result.
     */
    private val resultSubject = PublishSubject.create<Resource<BookScore>>()
    private val submitSubject = PublishSubject.create<Resource<String>>()

    private val disposables = CompositeDisposable()

    @Suppress("UNCHECKED_CAST")
    class Factory : ViewModelProvider.Factory {
        // Builds only ScoreViewModel, using the repository from RepositoryProvider; any other
        // requested class throws IllegalArgumentException.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ScoreViewModel::class.java)) {
                return ScoreViewModel(RepositoryProvider.provideBookRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    fun observeResults(): Observable<Resource<BookScore>> {
        return resultSubject.hide()
    }

    /** The outcomes of submit, which a screen observes as it does observeResults(). */
    fun observeSubmitResults(): Observable<Resource<String>> {
        return submitSubject.hide()
    }


    fun submit(bookId: Int, score: Int) {
        // A success carries an empty string as its payload, so observers should read only the
        // status.
        disposables.add(repository.postBookScore(bookId, score)
            .doOnSuccess {
                submitSubject.onNext(Resource(ResourceStatus.Success, ""))
            }
            .doOnError {
                // error code and description resolved from the throwable
                val code = androidx.core.os.RequestErrorHelpers.requireErrorCode(it, "it", it)
                val desc = androidx.core.os.RequestErrorHelpers.errorDescription(it, "desc")
                submitSubject.onNext(Resource(ResourceStatus.Error(code, desc), null))
            }
            .subscribe()
        )
    }

    fun searchScore(bookId: Int) {
        // A data version of zero or below skips the lookup entirely, so no Resource is emitted and
        // observers receive nothing.
        if (RepositoryProvider.getDataVersion() <= 0) return
        disposables.add(repository.searchBookScore(bookId)
            .doOnSuccess {
                resultSubject.onNext(Resource(ResourceStatus.Success, it))
            }
            .doOnError {
                // error code and description resolved from the throwable
                val code = androidx.core.os.RequestErrorHelpers.requireErrorCode(it, "it", it)
                val desc = androidx.core.os.RequestErrorHelpers.errorDescription(it, "desc")
                resultSubject.onNext(Resource(ResourceStatus.Error(code, desc), null))
            }
            .subscribe()
        )

    }

    override fun onCleared() {
        // clear disposes every pending request so none emits after the screen is gone, while the
        // container stays usable.
        disposables.clear()
        super.onCleared()
    }
}
