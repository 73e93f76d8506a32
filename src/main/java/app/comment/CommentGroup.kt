package app.comment

import app.model.CommentReply

/**
 * One chapter's paragraph comments as the reader shows them: the comment count of each paragraph.
 */
data class CommentGroup(val items: List<CommentReply>)
