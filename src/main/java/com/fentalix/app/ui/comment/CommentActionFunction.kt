/*
 * Maps comment-list events to view-model updates, choosing what to do from kind. Kind 0 turns a
 * Pagination into a ComponentResource with an empty, no-more-data or success status. Kinds 1 to 5
 * pass their argument on to one of the owner's subjects. Kind 4 also stores the next page in
 * owner.pageIndex, which kind 0 later reads. Any other kind sends a like or unlike request and
 * handles its outcome with two CommentResultFunction instances.
 */
package com.fentalix.app.ui.comment

import app.resource.ComponentResource
import resource.EmptyState
import app.resource.NoMoreDataResource
import resource.SuccessState
import app.model.Book
import app.model.Comment
import app.model.Pagination

/**
 * 评论列表的回调函数：
 *   0 — 将分页结果映射为资源状态（空 / 没有更多 / 成功）
 *   1 — pageSubject.onNext
 *   2 — toastSubject.onNext
 *   3 — messageSubject.onNext
 *   4 — resultSubject.onNext 并更新 pageIndex
 *   5 — refreshSubject.onNext
 *   其他 — 点赞/取消点赞
 */
internal class CommentActionFunction(
    private val owner: CommentViewModel,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p0: Any?): Any {
        when (kind) {
            0 -> {
                val pagination = p0 as Pagination
                // A total of 0 always gives the empty state, whatever data holds.
                if (pagination.total == 0) return ComponentResource<Any>(EmptyState.instance)
                val next = pagination.next
                // No-more-data needs all three conditions. For example, next = -1, pageIndex = 2
                // and empty data gives NoMoreDataResource. The same page with pageIndex 0 falls
                // through to success.
                if (next != null && next < 0 && owner.pageIndex != 0 && pagination.data.isEmpty()) {
                    return ComponentResource<Any>(NoMoreDataResource)
                }
                return ComponentResource(SuccessState.instance, pagination)
            }

            1 -> {
                owner.pageSubject.onNext(p0 as ComponentResource<*>)
            }

            2 -> {
                owner.toastSubject.onNext(p0 as ComponentResource<*>)
            }

            3 -> {
                owner.messageSubject.onNext(p0 as ComponentResource<*>)
            }

            4 -> {
                val resource = p0 as ComponentResource<*>
                owner.resultSubject.onNext(resource)
                // If data or next is null, pageIndex resets to 0, so the next kind 0 call treats
                // its page as the first.
                val pagination = resource.data as Pagination?
                owner.pageIndex = pagination?.next ?: 0
            }

            5 -> {
                owner.refreshSubject.onNext(p0 as Book)
            }

            else -> {
                // 点赞/取消点赞
                @Suppress("UNCHECKED_CAST")
                val pair = p0 as Pair<Int, Comment>
                val item = pair.second
                // This only asks for the opposite of the current vote; the item itself changes in
                // CommentResultFunction after a successful response.
                val nextVote = !item.isVoted
                val source = owner.commentApi.setLikeState(item.commentId, nextVote)
                val resultFn = CommentResultFunction(item, owner, pair, 1)
                val withSuccess = source.doOnSuccess { resultFn.invoke(it) }
                val errorFn = CommentResultFunction(item, owner, pair, 0)
                // The result is handled only in the doOnSuccess and doOnError hooks. The
                // disposable goes into owner.disposables so it is released along with the owner's
                // other subscriptions.
                val d = withSuccess.doOnError { errorFn.invoke(it) }.subscribe()
                owner.disposables.add(d)
            }
        }
        return Unit
    }
}
