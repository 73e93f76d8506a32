package com.elritix.data.comment

import a3.MessageMapper
import com.elritix.common.network.model.CommentModel
import kc.Comment

/**
 * Maps each model in order; an empty list yields an empty list.
 */
private object FetchChapterCommentsMapper : (List<CommentModel>) -> List<Comment> {
    override fun invoke(it: List<CommentModel>): List<Comment> {
        return it.map { item -> MessageMapper.toComment(item) }
    }
}
