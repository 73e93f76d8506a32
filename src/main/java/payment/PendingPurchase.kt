package payment

/**
 * A store purchase that is not acknowledged yet: its order id, product id and token.
 */
data class PendingPurchase(
    val orderId: String,
    val productId: String,
    val purchaseToken: String,
)
