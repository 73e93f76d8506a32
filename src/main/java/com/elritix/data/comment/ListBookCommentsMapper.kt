/*
 * Returns the list property of a CommentPage, with each comment left as it is.
 */
package com.elritix.data.comment

import app.model.Comment
import model.CommentPage

private object ListBookCommentsMapper : (CommentPage<Comment>) -> List<Comment> {
    override fun invoke(it: CommentPage<Comment>): List<Comment> {
        return it.list
    }
}
