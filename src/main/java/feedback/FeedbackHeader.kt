/*
 * Wraps a FeedItem as a FeedbackItem constructed with the value 1.
 */
package feedback

import app.model.FeedItem

data class FeedbackHeader(val feedback: FeedItem) : FeedbackItem(1)
