/*
 * Turns a comment list response into BookDetailComments, converting hot and ordinary comments
 * separately through MessageMapper.toComment.
 */
package com.elritix.data.comment

import a3.MessageMapper
import com.elritix.data.comment.network.model.CommentListModel
import kc.BookDetailComments

private object BookDetailCommentsMapper : (CommentListModel) -> BookDetailComments {
    override fun invoke(it: CommentListModel): BookDetailComments {
        // A null list is passed on as null, not as an empty list.
        return BookDetailComments(
            it.hotComments?.map { item -> MessageMapper.toComment(item) },
            it.comments?.map { item -> MessageMapper.toComment(item) }
        )
    }
}
