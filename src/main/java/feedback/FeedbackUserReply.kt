/*
 * Wraps a FeedItem as a FeedbackItem constructed with 3, unlike FeedbackHeader's 1.
 */
package feedback

import app.model.FeedItem

data class FeedbackUserReply(val userReply: FeedItem) : FeedbackItem(3)
