package feedback

import app.model.FeedItem

/**
 * Passes 3 to FeedbackItem, while Header passes 1 and Reply passes 2.
 */
data class UserReply(val userReply: FeedItem) : FeedbackItem(3)
