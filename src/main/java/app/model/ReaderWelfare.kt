package app.model

/**
 * Reader Welfare model class
 */
data class ReaderWelfare(
  val deepLink: String,
  val isOpen: Boolean
)
