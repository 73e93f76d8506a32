/*
 * Request body holding nullable book ids, which Moshi reads and writes under the "book_ids" key.
 */
package com.elritix.data.bookset.network.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BookSetPurchaseRequest(
    @Json(name = "book_ids")
    val purchaseBookIds: Array<Int?>? = null
)
