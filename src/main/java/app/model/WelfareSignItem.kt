/*
 * One sign-in day with premium values, status and date kept as strings, and flags for the check-in
 * ad.
 */
package app.model

data class WelfareSignItem(
    /*签到的天数*/
    val signedDay: Int,
    val premium: Int,
    val finalPremium: Int,
    val status: String,
    val iconUrl: String,
    val inActivity: Boolean,
    val date: String,
    val watchedCheckInAd: Boolean,
    val watchedCheckInAdVouchers: Int,
)
