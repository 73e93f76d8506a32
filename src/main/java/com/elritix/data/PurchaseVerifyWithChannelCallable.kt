/*
 * Works like the Google Play verification, but sends the purchase through ApiService.chargeHuawei.
 * Its mapper is SearchDispatcher with PaymentOrderUpdate code 3 and dispatcher kind 16. An
 * optional channel_code is also accepted.
 */
package com.elritix.data

import app.network.ApiService
import app.data.PaymentOrderUpdate
import app.search.SearchDispatcher
import java.util.concurrent.Callable

class PurchaseVerifyWithChannelCallable(
    val owner: PaymentRepository,
    val packageName: String,
    val sku: String,
    val purchaseToken: String,
    val orderId: String?,
    val bookId: String?,
    val channelCode: String?,
) : Callable<Any> {

    override fun call(): Any {
        val section = owner.coreStore.preferences.getSection()
        return ((owner.coreStore.network.api as ApiService).chargeHuawei(
                mutableMapOf(
                    "package_name" to packageName,
                    "product_id" to sku,
                    "purchase_token" to purchaseToken,
                    "order_id" to (orderId ?: ""),
                    "section" to section.toString()
                ).apply {
                    // Optional keys are put only when non-null. With channelCode and bookId both
                    // null, the map holds just the five fixed entries; with both set, it holds
                    // seven.
                    channelCode?.let { put("channel_code", it) }
                    bookId?.let { put("book_id", it) }
                }
            )).map(SearchDispatcher(
                PaymentOrderUpdate(
                    purchaseToken,
                    sku,
                    3
                ), 16
            ))
    }
}
