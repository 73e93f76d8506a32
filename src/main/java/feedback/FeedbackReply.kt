/*
 * Wraps an AdminReply as a FeedbackItem constructed with the value 2.
 */
package feedback

import app.model.AdminReply

data class FeedbackReply(val reply: AdminReply) : FeedbackItem(2)
