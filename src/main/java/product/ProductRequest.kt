package product

import group.deny.platform_api.payment.SkuType

/**
 * One product to look up in the store: its id and the kind of product it is.
 */
data class ProductRequest(val id: String, val type: SkuType)
