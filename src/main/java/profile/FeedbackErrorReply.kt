package profile

/**
 * Holds an error code and message on top of ReaderRequestFunction.
 */
class FeedbackErrorReply(val code: Int, val message: String) : ReaderRequestFunction()
