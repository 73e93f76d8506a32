/*
 * Immutable record of one user's count, cost time, ranking, avatar, prize text and VIP fields;
 * equality compares all nine.
 */
package app.model

data class BookReward(
    val userId: Int,
    val num: Int,
    val costTime: Long,
    val avatarUrl: String,
    val prizeDesc: String,
    val name: String,
    val ranking: Int,
    val userVipLevel: Int,
    val userVipType: Int
)
