/*
 * Loads paged comments for a paragraph, a whole chapter or one comment's thread, and reports,
 * blocks and deletes comments. Every reply is pushed as a ComponentResource onto one of its
 * subjects for the comment dialogs to observe. Each request is an Rx chain kept in disposables,
 * and CommentResponseResult turns replies into success resources and failures into error
 * resources, so no chain ends in an error. The mutable page and orderType are shared by
 * loadComments, loadNextPage, loadMore and reload: each paged reply advances page, and reload
 * resets both before fetching again. Construction already starts the first fetch, chosen by
 * fromCommentId, and wires refreshSubject to reload.
 */
package app.comment.request

import androidx.lifecycle.ViewModel
import app.model.CommentPagination
import app.model.Pagination
import resource.LoadingState
import app.resource.ComponentResource
import resource.SuccessState
import io.reactivex.subjects.Subject
import app.resource.ErrorResource
import a3.toApiError
import com.fentalix.app.ui.splash.SplashDispatcher
import repository.BookReportRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class CommentViewModel(
    val requestCommentModel: RequestCommentModel,
    val commentRepository: SplashDispatcher,
    val blockRepository: BookReportRepository,
    fromCommentId: Boolean
) : ViewModel() {

    /**
     * A loaded page of comments or of the comment's replies moves it to the next page the server
     * names (-1 past the last); only reload sets it back to 0.
     */
    var page = 0
    /**
     * Sort order sent with every paged fetch; reload puts it back to 1, so an order set just
     * before calling reload is lost.
     */
    var orderType = 1
    val disposables = CompositeDisposable()
    /**
     * BehaviorSubjects replay their latest resource to an observer that subscribes later; the
     * PublishSubjects here deliver only to observers already subscribed.
     */
    val loadingSubject = BehaviorSubject.create<ComponentResource<*>>()
    val resultSubject = BehaviorSubject.create<ComponentResource<*>>()
    val refreshSubject = PublishSubject.create<Boolean>()
    val pageSubject = PublishSubject.create<ComponentResource<*>>()
    val errorSubject = BehaviorSubject.create<ComponentResource<*>>()
    val pageResultSubject = PublishSubject.create<ComponentResource<*>>()
    val chapterSubject = BehaviorSubject.create<ComponentResource<*>>()
    val refreshStateSubject = BehaviorSubject.create<ComponentResource<*>>()
    val loadMoreSubject = BehaviorSubject.create<ComponentResource<*>>()
    /** The results that ActionHandler hands on: replies, more comments, a comment, status, action, more replies. */
    val replySubject = BehaviorSubject.create<ComponentResource<*>>()
    val moreSubject = BehaviorSubject.create<ComponentResource<*>>()
    val commentSubject = BehaviorSubject.create<ComponentResource<*>>()
    val statusSubject = BehaviorSubject.create<ComponentResource<*>>()
    val actionSubject = PublishSubject.create<ComponentResource<*>>()
    val moreReplySubject = BehaviorSubject.create<ComponentResource<*>>()
    var lastResult = Pair(0, "")

    init {
        // True pages through one comment's thread via fetchCommentPage into refreshStateSubject;
        // false pages through paragraph comments into loadingSubject.
        if (fromCommentId) {
            loadMore()
        } else {
            loadComments()
        }
        // 刷新请求经过时间处理后重新加载
        disposables.add(refreshSubject.hide()
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .doOnNext {
                reload(it)
            }
            .subscribe())
    }

    fun reportComment(bookGroup: Int, commentId: Int) {
        // Both results reach errorSubject as a resource: the report's reply on success, or the
        // API error on failure.
        disposables.add(
            blockRepository.reportComment(bookGroup, commentId)
                .map { CommentResponseResult.warp(it) }
                .onErrorReturn { CommentResponseResult.warpError(it) }
                .doOnSuccess {
                    errorSubject.onNext(it)
                }
                .subscribe()
        )
    }

    public override fun onCleared() {
        // Disposing stops every pending request, so a reply that arrives after this is not pushed
        // onto any subject.
        disposables.dispose()
        lastResult = 0 to ""
    }

    /**
     * 加载段落评论
     */
    fun loadComments() {
        // Only a first page emits the loading state; later pages emit just their result, which
        // also goes to loadingSubject and replaces that state.
        if (page == 0) {
            loadingSubject.onNext(ComponentResource<Any>(LoadingState.instance))
        }
        // page is read when the request is built and changes only in doOnSuccess, so a failure
        // leaves it as it was and the next call asks for the same page again. Example: page 0 with
        // a reply whose next is 1 leaves page at 1 for the following call. onErrorReturn turns any
        // failure into an error resource, as the bare subscribe() has no error handler.
        disposables.add(
                commentRepository.fetchComments(
                        requestCommentModel.bookId,
                        requestCommentModel.chapterId,
                        page,
                        requestCommentModel.indexOfParagraph,
                        requestCommentModel.type,
                        orderType
                )
                        .doOnSuccess { (it as Pagination).next?.let { next -> page = next } }
                        .map { CommentResponseResult.warp(it) }
                        .onErrorReturn { CommentResponseResult.warpError(it) }
                        .doOnSuccess { CommentResponseResult
                        .warpResult(it, loadingSubject) }
                        .subscribe())
    }

    /**
     * 加载某章所有评论
     */
    fun loadChapterComments(bookId: Int, chapterId: Int) {
        // Always asks for the first page with no paragraph index, type or order, and leaves page
        // alone; the reply travels with bookId and chapterId.
        disposables.add(commentRepository.fetchComments(bookId, chapterId, 0, null, null, 0)
                .map { CommentResponseResult.warp(it, bookId, chapterId) }
                .onErrorReturn { CommentResponseResult.warpError(it) }
                .doOnSuccess {
                    CommentResponseResult.warpResult(it, chapterSubject)
                }
                .subscribe())
    }

    /**
     * 加载当前页评论
     */
    fun loadNextPage(fromCommentId: Boolean) {
        if (fromCommentId) {
            // Comment-based paging reports to loadMoreSubject. The return
            // stops the paragraph fetch below from running as well.
            disposables.add(commentRepository.fetchCommentPage(requestCommentModel.bookId, requestCommentModel.commentId, page, orderType)
                .doOnSuccess { (it as CommentPagination).next?.let { next -> page = next } }
                .map { CommentResponseResult.warp(it) }
                .onErrorReturn { CommentResponseResult.warpError(it) }
                .doOnSuccess {
                    CommentResponseResult.warpResult(it, loadMoreSubject)
                }
                .subscribe())
            return
        }
        // Paragraph paging reports to resultSubject and emits no loading state. The delay argument
        // is evaluated when the chain is built, so only a request for page 0 is held back 400 ms,
        // error resources included since they arrive as values; delay without a scheduler emits on
        // RxJava's computation scheduler.
        disposables.add(commentRepository.fetchComments(
                requestCommentModel.bookId,
                requestCommentModel.chapterId,
                page,
                requestCommentModel.indexOfParagraph,
                requestCommentModel.type,
                orderType
        )
            .doOnSuccess { (it as Pagination).next?.let { next -> page = next } }
            .map { CommentResponseResult.warp(it) }
            .onErrorReturn { CommentResponseResult.warpError(it) }
            .delay(if (page == 0) 400L else 0L, TimeUnit.MILLISECONDS)
            .doOnSuccess {
                CommentResponseResult.warpResult(it, resultSubject)
            }
            .subscribe())
    }

    /**
     * 加载更多评论
     */
    fun loadMore() {
        // Starting a thread from page 0 emits the loading state on refreshStateSubject, the same
        // subject that receives the result 400 ms after a first-page reply.
        if (page == 0) {
            refreshStateSubject.onNext(ComponentResource<Any>(LoadingState.instance))
        }
        disposables.add(commentRepository.fetchCommentPage(requestCommentModel.bookId, requestCommentModel.commentId, page, orderType)
            .doOnSuccess { (it as CommentPagination).next?.let { next -> page = next } }
            .map { CommentResponseResult.warp(it) }
            .onErrorReturn { CommentResponseResult.warpError(it) }
            .delay(if (page == 0) 400L else 0L, TimeUnit.MILLISECONDS)
            .doOnSuccess {
                CommentResponseResult.warpResult(it, refreshStateSubject)
            }
            .subscribe())
    }

    /**
     * 刷新
     */
    fun reload(fromCommentId: Boolean) {
        // Because page is 0 again, the fetch chosen by the flag emits its loading state once more.
        page = 0
        orderType = 1
        if (fromCommentId) loadMore() else loadComments()
    }

    fun blockUser(bookId: Int, chapterId: Int, blockUserId: String) {
        // The reply goes to chapterSubject in the same Triple(bookId, chapterId, reply) shape as
        // loadChapterComments, so only the payload tells the two apart.
        disposables.add(blockRepository.blockUser(blockUserId)
                .map { CommentResponseResult.warp(it, bookId, chapterId) }
                .onErrorReturn { CommentResponseResult.warpError(it) }
                .doOnSuccess {
                    CommentResponseResult.warpResult(it, chapterSubject)
                }
                .subscribe())
    }

    /** Deletes the user's comment [commentId] shown at [position]; the answer goes to pageResultSubject. */
    fun deleteComment(position: Int, commentId: Int) {
        disposables.add(commentRepository.deleteComment(commentId)
                .map { CommentResponseResult.warp(it, position, commentId) }
                .onErrorReturn { CommentResponseResult.warpError(it) }
                .doOnSuccess {
                    CommentResponseResult.warpResult(it, pageResultSubject)
                }
                .subscribe())
    }
}

/**
 * Wraps the comment requests' replies into the resources the comment dialogs observe: a success
 * with the reply (or with the reply and the two ids it concerns), or an error with the API's code
 * and description.
 */
object CommentResponseResult {

    /**
     * Plain success carrying the reply as is, used for paged fetches and reports.
     */
    fun warp(data: Any?): ComponentResource<*> = ComponentResource(SuccessState.instance, data)

    /** The two ids travel first, so a handler knows which row the reply concerns. */
    fun warp(data: Any?, first: Int, second: Int): ComponentResource<*> =
        ComponentResource(SuccessState.instance, Triple(first, second, data))

    /**
     * The error resource holds only the code and desc that toApiError extracts from the throwable.
     */
    fun warpError(error: Throwable): ComponentResource<*> {
        val apiError = error.toApiError()
        return ComponentResource<Any>(ErrorResource(apiError.code, apiError.desc))
    }

    /** Hands the resource to the subject whose observers handle it. */
    fun warpResult(result: ComponentResource<*>, subject: Subject<ComponentResource<*>>) {
        subject.onNext(result)
    }
}
