/*
 * Takes a CommentPage and yields its list property, without changing any comment.
 */
package com.elritix.data.comment

import app.model.Comment
import model.CommentPage

private object ListChapterCommentsMapper : (CommentPage<Comment>) -> List<Comment> {
    override fun invoke(it: CommentPage<Comment>): List<Comment> {
        return it.list
    }
}
