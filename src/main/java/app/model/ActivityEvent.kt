package app.model

/**
 * One event of the activity center: its name and text, when it runs, its state, the page it
 * opens and whether that page needs a signed-in user.
 */
data class ActivityEvent(
    val eventId: Int,
    val eventName: String,
    val eventDesc: String,
    val activeTime: Long,
    val expiryTime: Long,
    val eventStatus: Int,
    val fireStatus: Int,
    val url: String,
    val isNeedLogin: Boolean,
    val image: String
)
