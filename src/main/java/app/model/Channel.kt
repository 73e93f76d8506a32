package app.model

/**
 * App channel model
 */
data class Channel(
  val appLink: String,
  val channelId: Int,
  val channelName: String,
  val img: String
)
