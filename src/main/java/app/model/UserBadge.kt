/*
 * Groups seven nullable BadgeItem entries, one for each user area such as pay, feedback and
 * messages.
 */
package app.model

data class UserBadge(
    val pay: BadgeItem?,
    val feedback: BadgeItem?,
    val taskDaily: BadgeItem?,
    val message: BadgeItem?,
    val eventCenter: BadgeItem?,
    val prizeCenter: BadgeItem?,
    val userPremium: BadgeItem?,
)
