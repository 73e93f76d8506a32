package com.elritix.data.comment

import com.elritix.data.comment.database.AppDatabase
import app.model.Comment
import model.CommentPage

private class GetCommentsCacheWriter(private val repository: CommentDataRepository) :
    (CommentPage<Comment>) -> CommentPage<Comment> {
    override fun invoke(it: CommentPage<Comment>): CommentPage<Comment> {
        // Drop the locally stored like state of every comment on the page.
        it.list.map { item ->
            (repository.dataSource.database as AppDatabase).commentDao().delete(item.commentId)
        }
        // The page passes through unchanged, so this step can sit mid-chain purely for its side
        // effect.
        return it
    }
}
