package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * Batch item list with a total; both take defaults when absent from JSON.
 */
@JsonClass(generateAdapter = true)
data class BatchSubscribeCountModel(
    val data: List<BatchSubscribeItemModel> = emptyList(),
    val total: Int = 0
)
