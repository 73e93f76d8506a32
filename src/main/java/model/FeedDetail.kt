package model

/** One step of a feedback thread: the staff's reply, the user's post, or both. */
data class FeedDetail(
    val reply: FeedDetailReply?,
    val feed: UserFeed?
)
