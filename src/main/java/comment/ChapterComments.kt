package comment

import com.elritix.common.network.model.CommentModel

/**
 * The comments shown at a chapter's end and the users who wrote them; the chapter end shows the
 * first user's avatar.
 */
data class ChapterComments(val comments: List<CommentModel>, val users: List<CommentUser>)

/** A comment writer: user id, nick, avatar URL and VIP level. */
data class CommentUser(val uid: Int, val nick: String, val avatar: String, val level: Int)
