package app.comment

import app.model.Comment
import app.model.CommentReply

/**
 * One chapter's comments as the reader shows them: the chapter's comment count, the comment
 * count of each paragraph and the chapter's first comments.
 */
data class CommentGroup(val count: Int, val items: List<CommentReply>, val comments: List<Comment>)
