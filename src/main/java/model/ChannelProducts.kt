package model

import app.model.PaymentChannel
import app.model.PurchaseProduct

/**
 * The payment channels on offer with the products they sell, as the channel list request returns
 * them; isReview marks a store review build and userPrizeNumber the user's prize count.
 */
data class ChannelProducts(
    val channels: List<PaymentChannel>,
    val products: List<PurchaseProduct>,
    val isReview: Boolean,
    val userPrizeNumber: Int,
)
