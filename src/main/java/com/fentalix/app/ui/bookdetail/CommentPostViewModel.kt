/*
 * Posts a comment or reply and reports the outcome through handlers, keeping the subscription so
 * that clearing the view model disposes it. postComment builds the request from its arguments and
 * resumes failures through an error function before mapping the response. A success then goes to
 * CommentPostModelHandler kind 0 and an error to kind 1.
 */
package com.fentalix.app.ui.bookdetail

import com.fentalix.app.FunctionAdapter
import androidx.lifecycle.ViewModel
import com.fentalix.app.ui.splash.SplashDispatcher
import com.elritix.data.comment.network.model.CommentPostModel
import app.mapping.ResultMapper
import app.network.rx.ErrorResolver
import app.provider3.ServiceLocator
import com.fentalix.app.ResponseFunction

class CommentPostViewModel(
    val serviceHolder: SplashDispatcher
) : ViewModel() {
    /**
     * Holds every postComment subscription. onCleared clears it, disposing any that are still
     * running.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()
    val commentSubject = io.reactivex.subjects.PublishSubject.create<Any>()

    override fun onCleared() {
        disposables.clear()
    }

    fun postComment(
        commentType: Int,
        commentTarget: Int,
        chapterId: Int?,
        text: String,
        whatParagraph: Int?,
        parentId: Int?,
        replyParentId: Int?,
        replyUserId: Int?,
    ) {
        val holder = serviceHolder
        val client = ServiceLocator.store.remote
        @Suppress("UNCHECKED_CAST")
        val single = client.api
            .postComment(CommentPostModel(
                commentTarget, text, commentType, chapterId, whatParagraph, parentId, replyParentId, replyUserId)) as io.reactivex.Single<Any?>
        val defaults = ErrorResolver.moshi
        val transformer = androidx.room.util.SharedHelpers.resolvedErrorResume(single)
        // Errors are resumed through ResponseFunction kind 25 before the map, so ResultMapper kind
        // 7 receives both normal responses and whatever that resume emits.
        val transformed = single.onErrorResumeNext(ResponseFunction(transformer, 25))
        val converter = FunctionAdapter(ResultMapper(7), 11)
        val converted = transformed.map(converter)
        val withConsumer = converted.doOnSuccess(HandlerConsumer(16, CommentPostModelHandler(this, 0)))
        val disposable = withConsumer.doOnError(HandlerConsumer(17, CommentPostModelHandler(this, 1))).subscribe()
        disposables.add(disposable)
    }
}
