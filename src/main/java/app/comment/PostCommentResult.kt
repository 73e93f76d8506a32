package app.comment

/**
 * The server's answer to a posted comment: its code and message, and the new comment when one
 * was made.
 */
data class PostCommentResult(val code: Int, val message: String, val comment: CommentData?)

/** The posted comment, by its id. */
data class CommentData(val id: Int)
