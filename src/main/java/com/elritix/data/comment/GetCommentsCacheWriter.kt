package com.elritix.data.comment

import com.android.billingclient.api.d0_2
import kb.DatabaseHolder
import app.model.Comment
import model.CommentPage

private class GetCommentsCacheWriter(private val repository: CommentDataRepository) :
    (CommentPage<Comment>) -> CommentPage<Comment> {
    override fun invoke(it: CommentPage<Comment>): CommentPage<Comment> {
        // Drop the locally stored like state of every comment on the page.
        it.list.map { item ->
            val client = repository.dataSource.client as d0_2
            (client.a as DatabaseHolder).database.commentLikeDao().delete(item.id)
        }
        // The page passes through unchanged, so this step can sit mid-chain purely for its side
        // effect.
        return it
    }
}
