/*
 * Reduces a CommentPage to its list property and leaves the comments themselves unchanged.
 */
package com.elritix.data.comment

import app.model.Comment
import model.CommentPage

private object ListAllCommentsMapper : (CommentPage<Comment>) -> List<Comment> {
    override fun invoke(it: CommentPage<Comment>): List<Comment> {
        return it.list
    }
}
