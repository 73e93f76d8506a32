/*
 * Describes one purchasable product with its pricing, badge, bonus, discount and VIP fields, and
 * derives bonusPercent from them. bonusPercent adds premiumNum, prizePremiumNum and, only when
 * isOpenVip, vipPremiumNum, divides the sum by coinNum and scales it by 100. For example, 100 + 20
 * over a coinNum of 1000 gives 12. Non-numeric premiumNum or coinNum text throws
 * NumberFormatException on construction.
 */
package app.model

data class PurchaseProduct(
    val id: String,
    val name: String,
    val premium: String,
    val priceValue: Int,
    val first: Boolean,
    val currencyCode: String,
    val type: ProductType,
    val badgeText: String,
    val badgeColor: String,
    val isOpenVip: Boolean,
    val vipPremium: String,
    val prize: String,
    val coinNum: String,
    val premiumNum: String,
    val isActivity: Boolean,
    val expiryTime: Long,
    val currentTime: Long,
    val isNewUserEvent: Boolean,
    val defaultSelected: Boolean,
    val prizePremium: String,
    val prizePremiumNum: Int,
    val prizeExpireTime: Long,
    val vipPremiumNum: Int,
    val coinUnit: String,
    val discount: Double,
    val discountDays: String,
    val discountDesc: String,
    val discountRelief: String,
    val eventId: Int,
    val isMost: Int,
    val orderSubjectNum: String,
    val premiumUnit: String,
    val vipTimeType: Int,
    val isFirstMonth : Boolean,
    val firstMonthPrice : Int,
    val originPrice : Int
    ) {
    /**
     * Fills every other field with empty text, "0", zero or false, except defaultSelected, which
     * is true. Here both numeric strings are "0", so 0/0 gives NaN and bonusPercent becomes 0.
     */
    constructor(
        id: String,
        priceValue: Int,
        currencyCode: String,
        type: ProductType
    ) : this(
        id, "", "",
        priceValue, first = false,
        currencyCode, type, "", "",
        false, "", "", "0", "0", false,
        0L, 0L, false, true, "0",
        0, 0, 0, "", 0.0,
        "", "", "", 0, 0, "",
        "", 0, false, 0, 0
    )

    // 计算性价比
    val bonusPercent: Int =
        (((premiumNum.toFloat() + prizePremiumNum + if (isOpenVip) vipPremiumNum else 0) / coinNum.toFloat()) * 100).toInt()

    companion object {
        @JvmStatic
        fun copyWithType(item: PurchaseProduct, type: ProductType): PurchaseProduct {
            // copy builds a new instance, so the body initializer runs again and bonusPercent is
            // recomputed rather than carried over.
            return item.copy(type = type)
        }

    }

    /** What a product sells: a one-time coin pack, a weekly pass, or a fuel bag. */
    enum class ProductType { INAPP, WEEK, FUELBAG }

}
