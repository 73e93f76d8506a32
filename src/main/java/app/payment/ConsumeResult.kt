/*
 * Pairs the status of a consume action with the SKU id it applied to.
 */
package app.payment

import group.deny.platform_api.payment.model.ActionStatus

@Suppress("MemberVisibilityCanBePrivate")
data class ConsumeResult(
  val status: ActionStatus,
  val skuId: String
)
