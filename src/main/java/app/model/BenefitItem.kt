package app.model

/**
 * One task of the rewards page: what it pays, how far the user is, and what it opens (an ad, a
 * url or a deep link). rewardName is the reward's unit, rewardCount its amount.
 */
data class BenefitItem(
    val id: Int,
    val rewardName: String,
    val rewardCount: Int,
    val status: String,
    val name: String,
    val desc: String,
    val icon: String,
    val maxProgress: Int,
    val progress: Int,
    val progressUnit: String,
    val actionName: String,
    val action: String,
    val adType: Int,
    val adId: String,
    val url: String,
    val deepLink: String,
    val taskType: Int,
    val groupId: Int,
    val taskReuseNum: Int,
    val taskFinishNum: Int,
    val taskSeconds: Long,
    val urlOpenType: Int
) {
    /** Whether the task was left hanging (started, not finished); kept across copies by hand. */
    var hasHang: Boolean = false
}
