/*
 * Describes a SKU by id, currency, two price forms and its offers.
 */
package app.payment

data class SkuItem(
  val id: String,
  val currency: String,
  val price: String,
  val microsPrice: Long,
  val introductory: Boolean = true,
  val isVersion5Subs: Boolean = true,
  val offers: List<SkuOffer> = emptyList()
)
