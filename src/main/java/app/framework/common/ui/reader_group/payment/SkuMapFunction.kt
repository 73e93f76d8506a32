/*
 * Joins SkuItem details onto the PurchaseProduct list held in userInfo, giving one SkuWrapper per
 * product in product order. Indices 0 to 3 all do this join, index 4 appends an EndPageBook to
 * userInfo, and any other index only iterates the list. The join first builds a map keyed by item
 * id, so each product lookup avoids scanning the detail list.
 */
package app.framework.common.ui.reader_group.payment

import com.fentalix.app.ui.payment.SkuWrapper
import app.model.EndPageBook
import app.model.PurchaseProduct
import app.payment.SkuItem

class SkuMapFunction(
    val userInfo: ArrayList<*>,
    val index: Int
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any {
        when (index) {
            0 -> {
                val skuItems = it as List<SkuItem>
                // For a duplicate id, associateBy keeps the last item. For example, A and then B,
                // both with id "p1", map "p1" to B.
                val skuById = skuItems.associateBy { item -> item.id }
                // The output size equals the number of products, not the number of details.
                // Details whose ids match no product are dropped, and unmatched products get null.
                return (userInfo as ArrayList<PurchaseProduct>).map { product ->
                    SkuWrapper(product, skuById[product.id])
                }
            }
            1 -> {
                val skuItems = it as List<SkuItem>
                // Building pairs and calling toMap keeps the last item for each id, the same
                // result as associateBy.
                val skuById = skuItems.map { item -> item.id to item }.toMap()
                return (userInfo as ArrayList<PurchaseProduct>).map { product ->
                    SkuWrapper(product, skuById[product.id])
                }
            }
            2 -> {
                val skuItems = it as List<SkuItem>
                val skuById = skuItems.associateBy { item -> item.id }
                return (userInfo as ArrayList<PurchaseProduct>).map { product ->
                    SkuWrapper(product, skuById[product.id])
                }
            }
            3 -> {
                val skuItems = it as List<SkuItem>
                val skuById = skuItems.associateBy { item -> item.id }
                return (userInfo as ArrayList<PurchaseProduct>).map { product ->
                    SkuWrapper(product, skuById[product.id])
                }
            }
            4 -> {
                val book = it as EndPageBook
                (userInfo as ArrayList<Any?>).add(book)
                // userInfo is changed in place, so whoever holds that list sees the added book.
                return Unit
            }
            else -> {
                // The entries are walked without being used.
                for (entry in userInfo as ArrayList<String>) {
                }
                return Unit
            }
        }
    }
}
