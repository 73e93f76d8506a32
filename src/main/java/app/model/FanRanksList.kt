/*
 * Carries a list of unchecked element type with exact and fuzzy reward counts.
 */
package app.model

data class FanRanksList(
    val list: ArrayList<*>,
    val rewardNum: Int,
    val fuzzyRewardNum: String,
)
