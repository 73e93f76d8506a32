package app.model

/**
 * The rewards page: daily tasks, one-time tasks, repeatable tasks, and an optional banner.
 */
data class Mission(
    val welfareList: List<BenefitItem>,
    val onceList: List<BenefitItem>,
    val reuseList: List<BenefitItem>,
    val banner: LinkBanner?
)
