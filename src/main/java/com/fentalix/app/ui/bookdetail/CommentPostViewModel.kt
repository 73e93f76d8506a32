package com.fentalix.app.ui.bookdetail

import adapter.FunctionAdapter
import androidx.lifecycle.ViewModel
import com.fentalix.app.ui.splash.ServiceHolder
import com.elritix.data.comment.network.model.CommentPostModel
import convert.ResultConverter
import network.ApiDefaults
import network.NetworkClient
import service.CommentService
import transform.ResponseFunction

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
        val transformed = io.reactivex.internal.operators.single.f_2(single, ResponseFunction(transformer, 25), 1)
        val converter = FunctionAdapter(ResultConverter(7), 11)
        val converted = io.reactivex.internal.operators.single.f_2(transformed, converter, 2)
        val withConsumer = io.reactivex.internal.operators.single.e_2(
            converted, HandlerConsumer(16, CommentPostModelHandler(this, 0)), 1)
        val disposable = io.reactivex.internal.operators.single.e_2(
            withConsumer, HandlerConsumer(17, CommentPostModelHandler(this, 1)), 0).f()
        // The subscription is held in disposables, which onCleared handles when this view model is
        // cleared.
        disposables.add(disposable)
    }
}
