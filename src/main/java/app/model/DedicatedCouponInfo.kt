package app.model

/** The dedicated coupon a book offers: its premium, when it runs out (seconds) and its text. */
data class DedicatedCouponInfo(
    val bookId: Int,
    val dedicatedPremium: Int,
    val expiryTime: Long,
    val desc: String
)
