/*
 * Sends a Google Play purchase to the server for verification when call() runs, through
 * ApiService.chargeGoogle. The response is mapped with a SearchDispatcher built from the token,
 * the SKU and code 2. The section is read from preferences inside call(), so it reflects the value
 * at execution time.
 */
package com.elritix.data

import app.network.ApiService
import app.data.PaymentOrderUpdate
import app.search.SearchDispatcher
import java.util.concurrent.Callable

class PurchaseVerifyCallable(
    val owner: PaymentRepository,
    val packageName: String,
    val sku: String,
    val purchaseToken: String,
    val orderId: String?,
    val bookId: String?,
) : Callable<Any> {

    override fun call(): Any {
        val section = owner.coreStore.preferences.getSection()
        return ((owner.coreStore.network.api as ApiService).chargeGoogle(
                mutableMapOf(
                    "package_name" to packageName,
                    "product_id" to sku,
                    "purchase_token" to purchaseToken,
                    "order_id" to (orderId ?: ""),
                    "section" to section.toString()
                ).apply {
                    // book_id is added only when bookId is non-null, so the key is absent rather
                    // than empty. order_id is always present, with the default value when null.
                    bookId?.let {
                        put("book_id", it)
                    }
                }
            )).map(SearchDispatcher(
                PaymentOrderUpdate(
                    purchaseToken,
                    sku,
                    2
                ), 12
            ))
    }
}
