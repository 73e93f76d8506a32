package com.elritix.data.comment

import a3.MessageMapper
import com.elritix.common.network.model.PaginationModel
import com.elritix.common.network.model.CommentModel
import kc.Comment
import model.CommentPage

private object GetCommentsPageMapper : (PaginationModel<CommentModel>) -> CommentPage<Comment> {
    override fun invoke(it: PaginationModel<CommentModel>): CommentPage<Comment> {
        // Items go in as a deferred mapper, not a ready list, beside the page.
        return MessageMapper.toCommentPage(it, GetCommentsItems(it))
    }
}
