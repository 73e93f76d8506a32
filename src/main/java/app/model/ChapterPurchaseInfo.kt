/*
 * Carries the chapter ids and price texts for a chapter purchase.
 */
package app.model

class ChapterPurchaseInfo (
    @JvmField val chapterIds: IntArray,
    val expireTime: Long,
    val discountRelief: String,
    @JvmField val isVip: Boolean,
    val discount: String,
    val originalPrice: String,
    val realPrice: String,
    val vipPrice: String
) {
    /**
     * When only ids and VIP status are known, expireTime is 0 and the price texts are empty.
     */
    constructor(chapterIds: IntArray, isVip: Boolean) : this(chapterIds, 0, "", isVip, "", "", "", "")
}
