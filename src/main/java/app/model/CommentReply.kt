package app.model

/**
 * The comment count of one paragraph; marked is set when the author commented on it.
 */
data class CommentReply(val paragraphId: Int, val count: Int, val marked: Boolean)
