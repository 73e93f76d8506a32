package app.payment

/**
 * One store purchase as the billing manager reports it: the product, its token, whether the store
 * completed it, and the profile id (the order id) given when the flow was launched.
 */
data class PurchaseInfo(
  val productId: String,
  val purchaseToken: String,
  val purchaseCompleted: Boolean,
  val profileId: String
)
