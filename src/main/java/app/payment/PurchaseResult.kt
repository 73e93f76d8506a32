/*
 * Holds the outcome of a purchase for one SKU, with optional purchase details and an error code,
 * and compares, hashes and prints by all five properties.
 */
package app.payment

import group.deny.platform_api.payment.model.ActionStatus

class PurchaseResult(
  val status: ActionStatus,
  val skuId: String,
  val purchaseInfo: PurchaseInfo? = null,
  val errorCode: String? = null
) {
  val errorMsg: String? = null

  /**
   * Two results are equal only when status, skuId, purchaseInfo, errorMsg and errorCode all match;
   * the identity test is just a shortcut.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PurchaseResult) return false

    if (status != other.status) return false
    if (skuId != other.skuId) return false
    if (purchaseInfo != other.purchaseInfo) return false
    if (errorMsg != other.errorMsg) return false
    if (errorCode != other.errorCode) return false

    return true
  }

  override fun hashCode(): Int {
    // Folds the same fields that equals compares, multiplying by 31 at each step and using 0 for a
    // null, so equal results always hash alike.
    var result = status.hashCode()
    result = 31 * result + skuId.hashCode()
    result = 31 * result + (purchaseInfo?.hashCode() ?: 0)
    result = 31 * result + (errorMsg?.hashCode() ?: 0)
    result = 31 * result + (errorCode?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    val sb = StringBuilder()
    sb.append("PurchaseResult(status=").append(status)
    sb.append(", skuId=").append(skuId)
    sb.append(", purchaseInfo=").append(purchaseInfo)
    sb.append(", errorMsg=").append(errorMsg)
    sb.append(", errorCode=").append(errorCode)
    sb.append(")")
    return sb.toString()
  }
}
