/*
 * Holds a reward string together with a premium name as plain text.
 */
package app.model

data class DailyRewards(
    val reward: String,
    val premiumName: String
)
