/*
 * Applies the response of one like request to its comment and redraws it. Both branches clear
 * item.selected and push a success resource carrying pendingPair to owner.sortSubject. The failure
 * branch then emits an ErrorResource built from the throwable. The success branch flips isVote and
 * moves voteNum by one.
 */
package com.fentalix.app.ui.comment

import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.SuccessState
import app.model.Comment

/**
 * 评论点赞请求的结果处理：
 *   0 — 请求失败：刷新该条目并发出错误
 *   其他 — 请求成功：切换点赞状态和点赞数后刷新该条目
 */
internal class CommentResultFunction(
    private val item: Comment,
    private val owner: CommentViewModel,
    private val pendingPair: Pair<Int, Comment>,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p0: Any?): Any {
        when (kind) {
            0 -> {
                // 错误处理
                val throwable = p0 as Throwable
                item.selected = false
                val pageSubject = owner.sortSubject
                // The row is redrawn with its unchanged vote state before the error resource goes
                // out on the same subject.
                pageSubject.onNext(ComponentResource(SuccessState.instance, pendingPair))
                val code = kotlin.reflect.ErrorAndPagerHelpers.resolveError(throwable).code
                val desc = androidx.room.util.SharedHelpers.errorDescription("desc", throwable)
                pageSubject.onNext(ComponentResource<Any>(ErrorResource(code, desc)))
            }
            else -> {
                // 成功处理
                item.selected = false
                // The branch reads the vote state from before the request. For example, voted with
                // voteNum 10 becomes isVote 0 and 9; not voted with 10 becomes isVote 1 and 11.
                if (item.isVoted) {
                    item.isVote = 0
                    item.voteNum--
                } else {
                    item.isVote = 1
                    item.voteNum++
                }
                owner.sortSubject.onNext(ComponentResource(SuccessState.instance, pendingPair))
            }
        }
        return Unit
    }
}
