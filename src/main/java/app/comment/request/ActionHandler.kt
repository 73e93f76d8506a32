/*
 * Feeds values into a CommentViewModel, picking the subject by the type fixed at construction.
 * Paging types push the resource and then store the next page in viewModel.page, while other
 * listed types only forward. An unlisted type toggles a comment's like and lets ResultHandler
 * update the local state.
 */
package app.comment.request

import kotlin.Pair

import app.model.Comment
import app.model.Pagination
import app.model.CommentPagination


class ActionHandler(private val viewModel: CommentViewModel, private val type: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any {
        when (type) {
            0 -> {
                val resource = value as app.resource.ComponentResource<*>
                viewModel.loadingSubject.onNext(resource)
                // A null data or a null next resets page to 0, while data whose next is 3 sets
                // page to 3.
                val pagination = resource.data as Pagination?
                viewModel.page = pagination?.next ?: 0
            }

            1 -> {
                val resource = value as app.resource.ComponentResource<*>
                viewModel.replySubject.onNext(resource)
                val pagination = resource.data as CommentPagination?
                viewModel.page = pagination?.next ?: 0
            }

            2 -> {
                val resource = value as app.resource.ComponentResource<*>
                viewModel.moreSubject.onNext(resource)
                val pagination = resource.data as Pagination?
                viewModel.page = pagination?.next ?: 0
            }

            3 -> viewModel.commentSubject.onNext(value as app.resource.ComponentResource<*>)

            4 -> viewModel.statusSubject.onNext(value as app.resource.ComponentResource<*>)

            5 -> viewModel.actionSubject.onNext(value as app.resource.ComponentResource<*>)

            6 -> {
                val resource = value as app.resource.ComponentResource<*>
                viewModel.moreReplySubject.onNext(resource)
                val pagination = resource.data as CommentPagination?
                viewModel.page = pagination?.next ?: 0
            }

            else -> {
                // Expects a Pair whose second item is the Comment; any other value fails the cast.
                val pair = value as Pair<*, *>
                val comment = pair.second as Comment
                // Sends the opposite of the current vote, so a voted comment is unvoted.
                val request = viewModel.commentRepository.setLikeState(comment.commentId, !comment.isVoted)
                // SwitchDelegate types 3 and 4 call ResultHandler, whose action 0 flips the local
                // vote on success and action 1 reports the error.
                val onSuccess = request.doOnSuccess(SwitchDelegate(ResultHandler(comment, viewModel, pair, 0), 3))
                val disposable = onSuccess.doOnError(SwitchDelegate(ResultHandler(comment, viewModel, pair, 1), 4)).subscribe()
                // Kept in viewModel.disposables so it is disposed along with the view model's
                // other subscriptions.
                viewModel.disposables.add(disposable)
            }
        }
        return Unit
    }
}
