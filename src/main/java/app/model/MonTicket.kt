package app.model

/**
 * The user's monthly tickets: how many are left to vote with.
 */
data class MonTicket(val count: Int)
