/*
 * Sends a web-page problem report through the issue-report repository and publishes the outcome as
 * a Resource on a subject the screen observes. Each request's subscription is kept in a composite
 * container that is cleared along with the view model, so pending requests stop delivering
 * results.
 */
package com.fentalix.app.ui.web

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.IssueReportDataRepository
import group.deny.fentalix.injection.RepositoryProvider
import java.io.File
import model.ApiError
import resource.Resource
import resource.ResourceStatus

class ReportWebViewViewModel : ViewModel() {

    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    private val repository = IssueReportDataRepository(RepositoryProvider.store)

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * A BehaviorSubject replays its latest value, so an observer that subscribes after a
     * submission finished still receives that outcome.
     */
    val reportResults = io.reactivex.subjects.BehaviorSubject.create<Resource<ApiError>>()

    /**
     * Failures become an Error resource, with the resolved code and message and null data, so the subject never receives an error and
     * stays open; each call emits exactly one result.
     */
    fun submitReport(content: String, webPageUrl: String?, photoFile: File?) {
        disposables.add(
            repository.reportWebError(content, webPageUrl, photoFile).map {
                Resource(ResourceStatus.Success, it)
            }.onErrorReturn { Resource(ResourceStatus.Error(androidx.room.util.SharedHelpers.errorCode(it, it), androidx.room.util.SharedHelpers.errorDescription("it", it)), null) }
                .doOnSuccess { reportResults.onNext(it) }
                .subscribe()
        )
    }

    class ReportWebViewViewModelFactory : ViewModelProvider.Factory {
        /**
         * The requested class is ignored and a new instance of this view model is returned.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ReportWebViewViewModel() as T
        }
    }
}
