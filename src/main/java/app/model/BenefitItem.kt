package app.model

/**
 * One task of the rewards page: what it pays, how far the user is, and what it opens (an ad, a
 * url or a deep link).
 */
data class BenefitItem(
    val id: Int,
    val unit: String,
    val rewardValue: Int,
    val statusCode: String,
    val taskName: String,
    val desc: String,
    val icon: String,
    val max: Int,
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
)
