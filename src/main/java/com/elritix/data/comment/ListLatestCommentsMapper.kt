/*
 * Strips a CommentPage down to its list property, leaving the comments themselves unchanged.
 */
package com.elritix.data.comment

import app.model.Comment
import model.CommentPage

private object ListLatestCommentsMapper : (CommentPage<Comment>) -> List<Comment> {
    override fun invoke(it: CommentPage<Comment>): List<Comment> {
        return it.list
    }
}
