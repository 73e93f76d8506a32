/*
 * Holds one payment message's code, texts, coin and premium amounts, order type and price as
 * read-only values.
 */
package app.model

data class PaymentMessage(
  val code: Int, val desc: String, val message: String,
  val coin: Int, val premium: Int, val orderType: Int,
  val orderPrice: String
)
