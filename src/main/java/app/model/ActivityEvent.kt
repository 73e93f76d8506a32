package app.model

/**
 * Activity event model class
 *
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
