package com.elritix.data.comment

import a3.MessageMapper
import com.elritix.common.network.model.CommentModel
import kc.Comment

/**
 * Maps a user's comment models one to one, preserving order.
 */
private object UserCommentListMapper : (List<CommentModel>) -> List<Comment> {
    override fun invoke(it: List<CommentModel>): List<Comment> {
        return it.map { item -> MessageMapper.toComment(item) }
    }
}
