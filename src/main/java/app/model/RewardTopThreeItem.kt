/*
 * One reward entry: a user's id, name and avatar URL, plus a count.
 */
package app.model

data class RewardTopThreeItem(
    val num: Int,
    val userId: Int,
    val avatarUrl: String,
    val name: String
)
