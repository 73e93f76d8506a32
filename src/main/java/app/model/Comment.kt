/*
 * Models a comment with its author, votes, optional chapter and nested replies, plus mutable flags
 * for on-screen state.
 */
package app.model

data class Comment(
    val commentId: Int,
    val type: Int,
    val target: Int,
    val top: Int,
    val good: Int,
    val parentId: Int,
    val userId: Int,
    val commentTitle: String,
    val commentContent: String,
    val commentTimeSeconds: Int,
    val commentTime: String,
    val sender: Int,
    var voteNum: Int,
    var isVote: Int,
    val userNick: String,
    val userAvatar: String,
    val isVip: Boolean,
    val isAuthor: Boolean,
    val chapter: Chapter?,
    val reply: List<Comment>?,
    val discountVip: Boolean,
    val commentBook: CommentBook?,
    val userVipLevel: Int,
    val userVipType: Int,
    val isAuthorVote: Boolean,
    val replyCount: Int,
    val replyUserNick: String,
    val replyUserId: Int
) {
    /**
     * Builds a new local comment; chapterId is parsed into commentId, so non-numeric text throws
     * NumberFormatException, and the time is now in epoch seconds.
     */
    constructor(
        chapterId: String, content: String, userId: Int, userNick: String, userAvatar: String, isVip: Boolean, replyUserNick: String
    ):this(
        chapterId.toInt(),
        0,
        0,
        0,
        0,
        0,
        userId ,
        "" , content,
        (System.currentTimeMillis() / 1000).toInt(),
        "" ,
        0,
        0,
        0,
        userNick ,
        userAvatar ,
        false,
        isVip,
        null,
        null,
        false,
        null,
        0,
        0,
        false,
        0,
        replyUserNick,
        0,
    )
    /**
     * These flags are declared in the body, so equals, hashCode and copy ignore them.
     */
    var selected = false
    var replyDraft = ""
    var isChildShow = false
    var isChanged = false

    // Computed once from the initial values
    val voteStatus: Int = when {
        // Branches are tried in order, so isAuthor outranks isAuthorVote; for example, a
        // non-author comment with no author vote and voteNum 5 yields 3.
        isAuthor -> 2
        isAuthorVote -> 1 // Author has voted
        voteNum < 3 -> 0 // Vote count is less than 3
        else -> 3 // Vote count is 3 or more
    }

    /**
     * Evaluated on each read, so it follows changes to isVote; only the value 1 counts as voted.
     */
    val isVoted: Boolean
        get() = isVote == 1
}
