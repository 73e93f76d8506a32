/*
 * Applies the result of a comment like request to the local comment and reports it through
 * shelfStateSubject. Kind 0 runs on success and kind 1 on error, as wired by
 * BookDetailActionHandler kind 5.
 */
package com.fentalix.app.ui.bookdetail

import app.model.Comment
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.SuccessState

class FollowToggleHandler(@JvmField val item: Comment, @JvmField val viewModel: BookDetailViewModel3, @JvmField val pair: Pair<*, *>, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            // On success, the selection is cleared, the vote flag is flipped and the count moves
            // by one. For example, a voted comment with voteNum 10 becomes isVote 0 with voteNum
            // 9, and then the pair is emitted.
            0 -> item.apply {
                selected = false
                if (isVoted) {
                    isVote = 0
                    voteNum--
                } else {
                    isVote = 1
                    voteNum++
                }
                viewModel.shelfStateSubject.onNext(ComponentResource(SuccessState.instance, pair))
            }
            else -> item.apply {
                item.selected = false
                // The vote state is left unchanged on failure. A success with the pair is sent
                // first so the row refreshes, then the error state is sent.
                p1 as Throwable
                viewModel.shelfStateSubject.onNext(ComponentResource(SuccessState.instance, pair))
                // The code comes from resolveError while the description comes from SharedHelpers.
                viewModel.shelfStateSubject.onNext(ComponentResource<Any>(ErrorResource(kotlin.reflect.ErrorAndPagerHelpers.resolveError(p1).code, androidx.room.util.SharedHelpers.errorDescription("desc", p1))))
            }
        }
        return Unit
    }
}
