/*
 * Returns only the list property of a CommentPage, with the comments left as they are.
 */
package com.elritix.data.comment

import app.model.Comment
import model.CommentPage

private object ListRecommendNewCommentsMapper : (CommentPage<Comment>) -> List<Comment> {
    override fun invoke(it: CommentPage<Comment>): List<Comment> {
        return it.list
    }
}
