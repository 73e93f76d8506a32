package com.elritix.data.comment

import com.android.billingclient.api.d0_2
import io.reactivex.disposables.Disposable
import kb.DatabaseHolder
import comment.CommentLikeEntity

private class UpdateCommentLikeCallback(
    private val repository: CommentDataRepository,
    private val id: Int,
    private val liked: Boolean
) : (Disposable) -> Unit {
    /**
     * The Disposable is unused; each call upserts the like row for id, overwriting any earlier
     * state.
     */
    override fun invoke(disposable: Disposable) {
        val client = repository.dataSource.client as d0_2
        (client.a as DatabaseHolder).database.commentLikeDao().upsert(
            CommentLikeEntity(
                id = id,
                isLiked = liked
            )
        )
    }
}
