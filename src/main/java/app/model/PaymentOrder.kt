package app.model

/**
 * PaymentOrder data model class
 */
data class PaymentOrder(
  val id: String,
  val skuId: String,
  val coin: Int,
  val premium: Int,
  val price: Double,
  val createTime: Long,
  val status: Int,
  val statusDesc: String,
  val expiryTime: Long,
  val channel: String,
  val paypalUrl: String
) {
  // Not part of equals, hashCode or toString
  var extraInfo: String = ""
}
