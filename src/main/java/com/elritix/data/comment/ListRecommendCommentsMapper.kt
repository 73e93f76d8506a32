/*
 * Reduces a CommentPage to its list property and does not change any comment.
 */
package com.elritix.data.comment

import app.model.Comment
import model.CommentPage

private object ListRecommendCommentsMapper : (CommentPage<Comment>) -> List<Comment> {
    override fun invoke(it: CommentPage<Comment>): List<Comment> {
        return it.list
    }
}
