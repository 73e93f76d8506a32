/*
 * Holds new-book status, its limit time, and vote, reward and month-ticket counts.
 */
package app.model

data class NewBook(
    val isNewBook: Boolean,
    val newBookLimitTime: Long,
    val voteNumber: Int,
    val fuzzyVoteNumber: String,
    val rewardNum: Int,
    val fuzzyRewardNum: String,
    val bookMonthTicket: String
)
