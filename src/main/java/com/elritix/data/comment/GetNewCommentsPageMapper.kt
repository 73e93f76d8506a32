package com.elritix.data.comment

import a3.MessageMapper
import com.elritix.common.network.model.PaginationModel
import com.elritix.common.network.model.CommentModel
import kc.Comment
import model.CommentPage

private object GetNewCommentsPageMapper : (PaginationModel<CommentModel>) -> CommentPage<Comment> {
    override fun invoke(it: PaginationModel<CommentModel>): CommentPage<Comment> {
        // Same shape as GetCommentsPageMapper: the raw page plus a deferred item mapper.
        return MessageMapper.toCommentPage(it, GetNewCommentsItems(it))
    }
}
