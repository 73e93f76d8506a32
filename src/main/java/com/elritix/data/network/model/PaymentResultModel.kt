package com.elritix.data.network.model

/**
 * A verified purchase as the app keeps it: the server's order id, amount and channel from the
 * recharge reply, the store's purchase token and SKU, and the result code, message and the
 * recommendation that comes with it.
 */
data class PaymentResultModel(
    val id: String = "",
    val amount: Int = 0,
    val channel: String = "",
    val purchaseToken: String = "",
    val skuId: String = "",
    val code: Int = 0,
    val message: String = "",
    val data: DialogRecommendModel? = null
)
