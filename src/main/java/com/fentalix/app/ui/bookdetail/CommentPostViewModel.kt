package com.fentalix.app.ui.bookdetail

import com.fentalix.app.FunctionAdapter
import androidx.lifecycle.ViewModel
import com.fentalix.app.ui.splash.ServiceHolder
import com.elritix.data.comment.network.model.CommentPostModel
import convert.ResultConverter
import network.ApiDefaults
import network.NetworkClient
import service.CommentService
import com.fentalix.app.ResponseFunction

class CommentPostViewModel(
    val serviceHolder: ServiceHolder
) : ViewModel() {
    val disposables = io.reactivex.disposables.CompositeDisposable()
    val commentSubject = io.reactivex.subjects.PublishSubject.create<Any>()

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * The nullable ids pass through unchanged. CommentPostModel takes its arguments in a different
     * order than this function's parameters: commentTarget first, then text, then commentType.
     */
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
        val client = (holder.services as com.google.common.reflect.x_2).b as NetworkClient
        val single = ((client.delegate as NetworkClient).createService(CommentService::class.java) as CommentService)
            .postComment(CommentPostModel(
                commentTarget, text, commentType, chapterId, whatParagraph, parentId, replyParentId, replyUserId))
        val defaults = ApiDefaults.instance
        val transformer = androidx.room.util.e_2.t(single)
        val transformed = single.onErrorResumeNext(ResponseFunction(transformer, 25))
        val converter = FunctionAdapter(ResultConverter(7), 11)
        val converted = transformed.map(converter)
        val withConsumer = converted.doOnSuccess(HandlerConsumer(16, CommentPostModelHandler(this, 0)))
        val disposable = withConsumer.doOnError(HandlerConsumer(17, CommentPostModelHandler(this, 1))).subscribe()
        // The subscription is held in disposables, which onCleared handles when this view model is
        // cleared.
        disposables.add(disposable)
    }
}
