package profile

/**
 * Holds an error code and message.
 */
class FeedbackErrorReply(val code: Int, val message: String)
