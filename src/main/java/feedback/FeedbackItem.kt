package feedback

/**
 * One row of the feedback detail list. viewType picks the row's layout: 1 the feedback itself,
 * 2 an admin reply, 3 a user reply.
 */
abstract class FeedbackItem(val viewType: Int)
