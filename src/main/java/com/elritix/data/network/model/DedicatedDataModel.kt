package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The dedicated-voucher offer: its book and its event, either may be absent.
 */
@JsonClass(generateAdapter = true)
data class DedicatedDataModel(
    @Json(name = "book") val book: DedicatedBookModel? = null,
    @Json(name = "event") val event: DedicatedEventModel? = null
)
