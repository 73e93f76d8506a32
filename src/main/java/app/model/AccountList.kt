package app.model

/**
 *
 *
Account name and site
 */
data class AccountList(
  val nick: String,
  val site: String
)
