/*
 * Describes one entry of SkuItem.offers by id and two price forms.
 */
package app.payment

data class SkuOffer(
  val id: String,
  val price: String,
  val microsPrice: Long
)
