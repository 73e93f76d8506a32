/*
 * Loads a book's comments page by page, toggles votes, and deletes and reports comments, pushing
 * each outcome into a subject the screen subscribes to. Every repository call is turned into a
 * Resource whose status is Success, Error or a paging state, so a failure arrives as a value and
 * does not end a stream. The cursor field links successive getAllComments calls: each non-error
 * page stores the next offset, and a zero cursor sends the result to the first-page subject. All
 * subscriptions go into one CompositeDisposable, which onCleared disposes.
 */
package com.fentalix.app.ui.reader.dialog.comment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.BookReportDataRepository
import com.elritix.data.comment.CommentDataRepository
import group.deny.fentalix.injection.RepositoryProvider
import resource.Resource
import resource.ResourceStatus
import io.reactivex.internal.operators.observable.n_2
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import jc.CommentRepository
import app.model.Comment
import model.ApiError
import model.CommentPage
import app.model.ReportResult
import pc.BookReportRepository

class CommentsViewModel(
    private val requestCommentModel: CommentRequest,
    commentDataRepository: CommentDataRepository,
    bookReportDataRepository: BookReportDataRepository
) :
    ViewModel() {
    private val commentRepository: CommentRepository = commentDataRepository
    private val reportRepository: BookReportRepository = bookReportDataRepository
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Paging offset passed to getComments, where 0 means the first page. It is public and
     * writable, so setting it back to 0 makes the next getAllComments load the first page again.
     */
    var cursor = 0

    /**
     * BehaviorSubjects replay their latest result, so a subscriber that attaches after a load has
     * finished still receives it.
     */
    val firstPageSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<CommentPage<Comment>>>()
    val morePageSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<CommentPage<Comment>>>()

    /**
     * PublishSubjects deliver only to current subscribers and replay nothing.
     */
    val voteClickSubject = PublishSubject.create<Comment>()
    val voteResultSubject = PublishSubject.create<Resource<Comment>>()

    val reportResultSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<ReportResult>>()

    val deleteResultSubject = PublishSubject.create<Resource<Pair<Int, ApiError>>>()

    init {
        getAllComments()

        // throttleFirst passes the first click in each 400 ms window and drops the rest, so a
        // quick double tap sends one request. Each click that passes starts its own request, and
        // that request's subscription is added to disposables.
        n_2(voteClickSubject)
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .doOnNext { comment ->
                val vote = !comment.isVoted()
                commentRepository.voteComment(comment.id, vote)
                    .doOnSuccess {
                        comment.isVoting = false
                        // The Comment is changed in place. One that reports isVoted gets
                        // voteStatus 0 and one fewer vote. Any other gets voteStatus 1 and one
                        // more, so an unvoted comment with count 7 ends with status 1 and count 8.
                        if (comment.isVoted()) {
                            comment.voteStatus = 0
                            comment.voteCount--
                        } else {
                            comment.voteStatus = 1
                            comment.voteCount++
                        }
                        voteResultSubject.onNext(
                            Resource(
                                status = ResourceStatus.Success,
                                data = comment
                            )
                        )
                    }
                    .doOnError {
                        comment.isVoting = false
                        // Re-emit the unchanged comment so the vote state is restored before the error.
                        voteResultSubject.onNext(
                            Resource(
                                status = ResourceStatus.Success,
                                data = comment
                            )
                        )
                        // The throwable is reduced to a code and a description for the Error
                        // status. deleteComment, getAllComments and reportComment convert errors
                        // the same way.
                        val code = androidx.core.os.RequestErrorHelpers.requireErrorCode(it, "it", it)
                        val desc = androidx.core.os.RequestErrorHelpers.errorDescription(it, "desc")
                        voteResultSubject.onNext(
                            Resource(
                                status = ResourceStatus.Error(code, desc),
                                data = null
                            )
                        )
                    }
                    .subscribe()
                    .also { disposables.add(it) }
            }
            .subscribe()
            .also { disposables.add(it) }
    }

    /**
     * On success the deleted id is paired with the response, so the subscriber knows which comment
     * it refers to. On failure data is null and no id is carried.
     */
    fun deleteComment(commentId: Int) {
        commentRepository.deleteComment(commentId = commentId)
            .map { Resource(status = ResourceStatus.Success, data = Pair(first = commentId, second = it)) }
            .onErrorReturn {
                val code = androidx.core.os.RequestErrorHelpers.requireErrorCode(it, "it", it)
                val desc = androidx.core.os.RequestErrorHelpers.errorDescription(it, "desc")
                Resource(status = ResourceStatus.Error(code, desc), data = null)
            }
            .doOnSuccess { t: Resource<Pair<Int, ApiError>> ->
                deleteResultSubject.onNext(t)
            }
            .subscribe()
            .also { disposables.add(it) }
    }

    /**
     * Loads the page at cursor. Only a first-page load emits Loading2 beforehand and is delayed by
     * 400 ms.
     */
    fun getAllComments() {
        if (cursor == 0) {
            firstPageSubject.onNext(
                Resource(status = ResourceStatus.Loading2, data = null)
            )
        }

        commentRepository
            .getComments(
                requestCommentModel.bookId,
                cursor,
                1,
                requestCommentModel.chapterId,
                requestCommentModel.position,
                requestCommentModel.type
            )
            .map<Resource<CommentPage<Comment>>> {
                // A total of 0 yields Loading with no data. A next below 0 on a later page with no
                // items yields Empty: cursor 20, next -1 and empty data give Empty. A first page
                // (cursor 0) never yields Empty here. Any other page is Success with its data.
                when {
                    it.total == 0 -> Resource(status = ResourceStatus.Loading, data = null)
                    it.next?.toInt() ?: 0 < 0 && cursor != 0 && it.data.isEmpty() ->
                        Resource(status = ResourceStatus.Empty, data = null)
                    else -> Resource(status = ResourceStatus.Success, data = it)
                }
            }
            .onErrorReturn {
                val code = androidx.core.os.RequestErrorHelpers.requireErrorCode(it, "it", it)
                val desc = androidx.core.os.RequestErrorHelpers.errorDescription(it, "desc")
                Resource(status = ResourceStatus.Error(code, desc), data = null)
            }
            .delay(if (cursor == 0) 400L else 0L, TimeUnit.MILLISECONDS)
            .doOnSuccess { t: Resource<CommentPage<Comment>> ->
                if (cursor == 0) {
                    firstPageSubject.onNext(t)
                } else {
                    morePageSubject.onNext(t)
                }
                // Offset of the next page; 0 when the page carries none. A failed load keeps it.
                if (t.status !is ResourceStatus.Error) {
                    cursor = t.bean?.next?.toIntOrNull() ?: 0
                }
            }
            .subscribe()
            .also { disposables.add(it) }
    }

    /**
     * Follows the same pattern as deleteComment. Because reportResultSubject is a BehaviorSubject,
     * the last report outcome is replayed to new subscribers.
     */
    fun reportComment(commentId: Int, reason: Int) {
        reportRepository.reportComment(commentId, reason)
            .map { Resource(status = ResourceStatus.Success, data = it) }
            .onErrorReturn {
                val code = androidx.core.os.RequestErrorHelpers.requireErrorCode(it, "it", it)
                val desc = androidx.core.os.RequestErrorHelpers.errorDescription(it, "desc")
                Resource(status = ResourceStatus.Error(code, desc), data = null)
            }
            .doOnSuccess { t: Resource<ReportResult> ->
                reportResultSubject.onNext(t)
            }
            .subscribe()
            .also { disposables.add(it) }
    }

    override fun onCleared() {
        // Disposing cancels pending requests and the click pipeline. A disposed
        // CompositeDisposable stays disposed, so any subscription added by a later call is
        // disposed as soon as it is added.
        disposables.dispose()
        super.onCleared()
    }

    class Factory(
        private val requestCommentModel: CommentRequest
    ) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts supertypes such as ViewModel itself. Any other class
            // throws ClassCastException.
            if (modelClass.isAssignableFrom(CommentsViewModel::class.java)) {
                return CommentsViewModel(
                    requestCommentModel,
                    RepositoryProvider.provideCommentRepository(),
                    RepositoryProvider.provideBookReportRepository()
                ) as T
            } else {
                throw ClassCastException("not CommentsViewModel")
            }
        }
    }
}
