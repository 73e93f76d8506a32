/*
 * Each of the three requests runs as one chain. The repository's single result is mapped by its
 * helper into a Resource, and onErrorReturn turns any failure from the request or that map into an
 * Error resource. doOnSuccess then hands that resource, success or error alike, to a helper given
 * this view model. The subscriptions collect in disposables, which onCleared clears, so a request
 * still running when the view model goes is disposed and reports nothing.
 */
package com.fentalix.app.ui.bookdetail

import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import model.ApiError
import app.model.ReportResult
import repository.BookReportRepository
import repository.IssueReportRepository
import resource.Resource
import resource.ResourceStatus

/**
 * Reports a comment or a chapter issue and blocks a comment's author. Each result, or the failure
 * as an Error resource, goes out on its own subject.
 */
class ReportBookViewModel(
    private val reportRepository: BookReportRepository,
    private val issueRepository: IssueReportRepository
) : ViewModel() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    val commentReportSubject = PublishSubject.create<Resource<ReportResult>>()
    val chapterIssuesSubject = PublishSubject.create<Resource<ApiError>>()
    val blockUserSubject = PublishSubject.create<Resource<Triple<Int, Int, ApiError>>>()

    override fun onCleared() {
        disposables.clear()
    }

    fun reportComment(commentId: Int, type: Int) {
        // Subscribing without an error handler is enough here, because onErrorReturn has already
        // made failures of the request and the map into values.
        disposables.add(reportRepository.reportComment(commentId, type)
            .map(ReportBookViewModelReportCommentDisposable1)
            .onErrorReturn { Resource(ResourceStatus.Error(it), null) }
            .doOnSuccess(ReportBookViewModelReportCommentDisposable3(this))
            .subscribe())
    }

    fun reportChapterIssues(bookId: Int, chapterId: Int, feedType: Int, feedContent: String, chapterErrorContent: String) {
        disposables.add(issueRepository.reportChapterIssues(bookId, chapterId, feedType, feedContent, chapterErrorContent)
            .map(ReportBookViewModelReportChapterIssuesDisposable1)
            .onErrorReturn { Resource(ResourceStatus.Error(it), null) }
            .doOnSuccess(ReportBookViewModelReportChapterIssuesDisposable3(this))
            .subscribe())
    }

    // position and commentId come back in the result so the caller can drop that row.
    fun blockUser(position: Int, commentId: Int, userId: String) {
        disposables.add(reportRepository.blockUser(userId)
            .map(ReportBookViewModelBlockUserDisposable1(position, commentId))
            .onErrorReturn { Resource(ResourceStatus.Error(it), null) }
            .doOnSuccess(ReportBookViewModelBlockUserDisposable3(this))
            .subscribe())
    }
}
