/*
 * A list of reward entries, plus a reward count given both as an Int and as a separate String.
 */
package app.model

data class RewardTopThree(
    val list: List<RewardTopThreeItem>,
    val rewardNum: Int,
    val fuzzyRewardNum: String
)
