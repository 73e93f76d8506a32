/*
 * Does the same as GetCommentsItems for the new-comments path: invoking it maps the response data
 * to app Comments, in order.
 */
package com.elritix.data.comment

import a3.MessageMapper
import com.elritix.common.network.model.PaginationModel
import com.elritix.common.network.model.CommentModel
import app.model.Comment

internal class GetNewCommentsItems(private val page: PaginationModel<CommentModel>) : () -> List<Comment> {
    override fun invoke(): List<Comment> {
        return page.data.map { item -> MessageMapper.toComment(item) }
    }
}
