package app.comment.request

import kotlin.Pair
import kotlin.reflect.ErrorAndPagerHelpers

import app.model.Comment


/**
 * mAction 0 handles a successful vote. Any other value handles a failed vote, and value must then
 * be a Throwable.
 */
class ResultHandler(
    private val comment: Comment,
    private val viewModel: CommentViewModel,
    private val mHandler: Pair<*, *>,
    private val mAction: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any {
        if (mAction == 0) {
            comment.selected = false
            // The local vote state is flipped to match the request. For example, a voted comment
            // with voteNum 5 becomes unvoted with 4, and an unvoted one with 5 becomes voted
            // with 6.
            if (comment.isVoted) {
                comment.isVote = 0
                comment.voteNum--
            } else {
                comment.isVote = 1
                comment.voteNum++
            }
            viewModel.pageSubject.onNext(app.resource.ComponentResource(resource.SuccessState.instance, mHandler))
        } else {
            val throwable = value as Throwable
            comment.selected = false
            val chapterSubject = viewModel.pageSubject
            // The pair is sent as success first, so observers see the selection cleared before the
            // error that follows.
            chapterSubject.onNext(app.resource.ComponentResource(resource.SuccessState.instance, mHandler))
            val code = ErrorAndPagerHelpers.resolveError(throwable).code
            val desc = androidx.room.util.SharedHelpers.errorDescription("desc", throwable)
            chapterSubject.onNext(app.resource.ComponentResource<Any>(app.resource.ErrorResource(code, desc)))
        }
        return Unit
    }
}
