/*
 * Holds a payment outcome with its purchase token and SKU id.
 */
package app.model

import com.elritix.domain.model.DialogRecommend

data class PaymentResult(
    val code: Int,
    val message: String,
    val data: DialogRecommend?,
    val purchaseToken: String,
    val skuId: String,
) {

    /**
     * Body vars start empty and are left out of equals and copy.
     */
    var errorDetail: String = ""

    var remark = ""
}
