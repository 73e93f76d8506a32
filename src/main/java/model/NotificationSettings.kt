package model

/**
 * The user's push switches: all notifications, comment replies and book updates.
 */
data class NotificationSettings(
    val notificationSwitch: Boolean,
    val commentSwitch: Boolean,
    val updateSwitch: Boolean,
)
